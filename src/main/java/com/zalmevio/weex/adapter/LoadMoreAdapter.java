/*
 * Extends the Weex recycler adapter with one trailing "load more" footer row, shown only while
 * loading more is enabled, more data is flagged and the list has items. Base view types are
 * shifted up by one so type 0 is free for the footer, and the shift is undone when creating base
 * holders. Binding the footer stores its view and fires the listener. Clearing hasMore while a
 * footer view is held collapses it over 500 ms, then drops the flag and notifies the removal.
 */
package com.zalmevio.weex.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.weex.R;
import com.taobao.weex.ui.view.listview.adapter.IRecyclerAdapterListener;
import com.taobao.weex.ui.view.listview.adapter.ListBaseViewHolder;
import com.taobao.weex.ui.view.listview.adapter.RecyclerViewBaseAdapter;

public class LoadMoreAdapter extends RecyclerViewBaseAdapter {
	/**
	 * Type 0 is free for the footer because getItemViewType adds one to every base type.
	 */
	public static final int TYPE_LOAD_MORE = 0;

	private boolean loadMoreEnable = true;
	private boolean hasMore = false;
	/**
	 * Base adapter count cached by the last getItemCount call; shouldShowLoadMore reads this
	 * cached value rather than asking the base adapter again.
	 */
	private int itemCount = 0;

	private OnLoadMoreListener onLoadMoreListener;

	/**
	 * Footer view captured at bind time; non-null means a footer was bound and has not yet been
	 * animated away.
	 */
	private View loadView;

	public LoadMoreAdapter(IRecyclerAdapterListener iAdapterListener) {
		super(iAdapterListener);
	}

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	class LoadMoreViewHolder extends ListBaseViewHolder {

		public LoadMoreViewHolder(View view, int position) {
			super(view, position);
		}
	}

	/**
	 * is support load more
	 */
	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	/**
	 * set has more data
	 */
	public void setHasMore(boolean hasMore) {
		// With a footer view held, the flag stays true until removeLoadView's animation ends, so
		// the count keeps the footer row until notifyItemRemoved; otherwise the flag changes at
		// once.
		if (!hasMore && loadView != null) {
			removeLoadView();
		} else {
			this.hasMore = hasMore;
		}
	}

	/**
	 * @param onLoadMoreListener
	 *            callback
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	/**
	 * Example: enabled, hasMore true and 10 cached items gives true; with 0 items the footer is
	 * never shown.
	 */
	protected boolean shouldShowLoadMore() {
		return loadMoreEnable && hasMore && itemCount > 0;
	}

	@Override
	public int getItemCount() {

		itemCount = super.getItemCount();

		// Example: 10 base items with the footer shown gives 11, putting the footer at position
		// 10.
		return shouldShowLoadMore() ? itemCount + 1 : itemCount;
	}

	@Override
	public long getItemId(int position) {
		if (getItemViewType(position) == TYPE_LOAD_MORE) {
			// The footer has no stable id of its own, so it gets -1 instead of a base id.
			return -1;
		}

		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {

		// shouldShowLoadMore runs first on the cached count; getItemCount then refreshes it, so
		// with 10 items only position 10 is the footer.
		if (shouldShowLoadMore() && position == getItemCount() - 1) {
			return TYPE_LOAD_MORE;
		}

		// Base type 0 becomes 1, so a base row can never report TYPE_LOAD_MORE.
		return super.getItemViewType(position) + 1;
	}

	@Override
	public void onBindViewHolder(ListBaseViewHolder holder, int position) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == TYPE_LOAD_MORE) {
			if (onLoadMoreListener != null) {
				// The listener fires on every bind of the footer, including after it scrolls back
				// into view; without a listener the view is not stored, so setHasMore(false) just
				// clears the flag.
				loadView = holder.getView();
				onLoadMoreListener.onLoadMore();
			}
		} else {
			super.onBindViewHolder(holder, position);
		}

	}

	@Override
	public ListBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ListBaseViewHolder holder = null;
		if (viewType == TYPE_LOAD_MORE) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_load_more, parent, false);
			holder = new LoadMoreViewHolder(view, TYPE_LOAD_MORE);
		} else {
			// Undo the +1 shift so the base adapter sees its own view types.
			holder = super.onCreateViewHolder(parent, viewType - 1);
		}

		return holder;
	}

	@Override
	public boolean onFailedToRecycleView(ListBaseViewHolder holder) {
		if (holder instanceof LoadMoreViewHolder) {
			// Footer holders are never reported as recyclable after a failed recycle; base rows
			// keep the base behaviour.
			return false;
		}
		return super.onFailedToRecycleView(holder);
	}

	@Override
	public void onViewRecycled(ListBaseViewHolder holder) {
		// Footer holders skip the base recycling logic; only base rows are handed to it.
		if (holder instanceof LoadMoreViewHolder) {

		} else {
			super.onViewRecycled(holder);
		}
	}
	
	private void removeLoadView() {
		// Starting height is kept so the view can be reset after the collapse, leaving a reused
		// footer view at full height.
		final int h = loadView.getHeight();
		ValueAnimator valueAnimator = ValueAnimator.ofInt(h, 0);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams params = loadView.getLayoutParams();
				params.height = (Integer) animation.getAnimatedValue();
				loadView.setLayoutParams(params);
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Clearing the flag first makes getItemCount return the base count, which equals
				// the old footer position, e.g. 10 items gives notifyItemRemoved(10).
				hasMore = false;
				notifyItemRemoved(getItemCount());
				ViewGroup.LayoutParams params = loadView.getLayoutParams();
				params.height = h;
				loadView.setLayoutParams(params);
				loadView = null;
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		valueAnimator.setDuration(500);
		valueAnimator.start();
	}
}
