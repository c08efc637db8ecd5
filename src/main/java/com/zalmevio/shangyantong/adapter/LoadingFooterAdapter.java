/*
 * Base adapter that supplies a footer row reflecting list paging: a loading row, an end row or a
 * full error view, chosen by the state field. Subclasses call getFooterView or getStateFooterView
 * from getView. The state is set from outside through setState, or reset to loading when the user
 * taps the end or error view, which also calls the retry listener. The error and end views are
 * inflated once and cached in fields, while the loading row is rebuilt unless a reusable view is
 * passed in.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;

public abstract class LoadingFooterAdapter extends BaseAdapter {
	/**
	 * States are compared by identity, so only these three objects are valid states.
	 */
	public static final Object STATE_LOADING = new Object();
	public static final Object STATE_ERROR = new Object();
	public static final Object STATE_END = new Object();

	public Object state = STATE_LOADING;
	protected OnLoadingShownListener loadingShownListener;
	protected OnRetryListener retryListener;

	protected View fullLoadingView;
	View endItemView;
	protected ListFullLoadingModel loadingModel;

	private View createFullLoadingView(final ViewGroup parent) {
		if (fullLoadingView == null) {
			fullLoadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_loading_layout, parent,
					false);
		}
		// When a model is set, its icon and text replace those on the cached view; with no model
		// the view keeps whatever it last showed.
		if (loadingModel != null) {
			ImageView errorIcon = (ImageView) fullLoadingView.findViewById(R.id.full_loading_icon);
			errorIcon.setImageResource(loadingModel.icon);

			TextView errorText = (TextView) fullLoadingView.findViewById(R.id.full_loading_text);
			errorText.setText(loadingModel.text);
		}
		fullLoadingView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the error view switches back to loading, asks for a retry and drops the
				// model, so the next error footer needs a fresh one.
				state = STATE_LOADING;
				if (retryListener != null) {
					retryListener.onRetry();
				}
				loadingModel = null;
			}
		});
		return fullLoadingView;
	}

	private View createEndView(final ViewGroup parent) {
		if (endItemView == null) {
			endItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.full_loading_item, parent, false);
		}
		endItemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				state = STATE_LOADING;
				if (retryListener != null) {
					retryListener.onRetry();
				}
				// Redraws the list so the footer is rebuilt as a loading row.
				notifyDataSetChanged();
			}
		});
		return endItemView;
	}

	private View createLoadingView(ViewGroup parent, View convertView, String text) {
		View loadingView = null;
		// A passed-in view is reused only if its tag is the STATE_LOADING object; a reused view
		// keeps its earlier text.
		if (convertView != null && convertView.getTag() == STATE_LOADING) {
			loadingView = convertView;
		}
		if (loadingView == null) {
			loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_item, parent,
					false);
			final TextView textView = (TextView) loadingView.findViewById(R.id.text_view);
			if (TextUtils.isEmpty(text)) {
				textView.setText("加载中...");
			} else {
				textView.setText(text);
			}
		}
		// Fires on every call, so the listener runs each time the loading footer is drawn.
		if (loadingShownListener != null) {
			loadingShownListener.onLoadingShown();
		}
		return loadingView;
	}

	protected View getDefaultFooterView(ViewGroup parent, View convertView) {
		return getFooterView(parent, convertView, null);
	}

	/**
	 * 创建特定类型的加载View
	 * @param viewType
	 *            1:grid, 2:list
	 */
	protected View createTypedLoadingView(ViewGroup parent, View convertView, int viewType) {
		View loadingView = null;
		if (convertView != null && convertView.getTag() == STATE_LOADING) {
			loadingView = convertView;
		}
		// Any viewType other than 1 or 2, with nothing to reuse, returns null.
		if (loadingView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			if (viewType == 1) {// grid
				loadingView = inflater.inflate(R.layout.gridview_loading_item, parent, false);
			} else if (viewType == 2) {// list
				loadingView = inflater.inflate(R.layout.listview_loading_item, parent, false);
			}

		}
		return loadingView;
	}

	protected View getStateFooterView(ViewGroup parent, View convertView, ListFullLoadingModel loadingModel, String tip) {
		// Stores the model before dispatching so an error footer uses it; getFooterView passes
		// null here. A state other than the three constants returns null.
		this.loadingModel = loadingModel;
		View result = null;
		if (state == STATE_LOADING) {
			result = createLoadingView(parent, convertView, tip);
		} else if (state == STATE_END) {
			result = createEndView(parent);
		} else if (state == STATE_ERROR) {
			result = createFullLoadingView(parent);
		}
		return result;
	}

	protected View getFooterView(ViewGroup parent, View convertView, String tip) {
		return getStateFooterView(parent, convertView, null, tip);
	}

	/**
	 * 显示居中的 Toast
	 */
	public void showToast(Context mContext, String text) {
		// The text is padded with a newline on each side and the toast is centered on screen.
		Toast mToast = Toast.makeText(mContext, "\n" + text + "\n", Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	public interface OnLoadingShownListener {
		void onLoadingShown();
	}

	public interface OnRetryListener {
		void onRetry();
	}

	public void setLoadingShownListener(OnLoadingShownListener loadingShownListener) {
		this.loadingShownListener = loadingShownListener;
	}

	public void setRetryListener(OnRetryListener retryListener) {
		this.retryListener = retryListener;
	}

	public void setState(Object state) {
		this.state = state;
	}

}
