/*
 * A ListView that draws a copy of the current section header over its top edge. After the normal
 * children are drawn, dispatchDraw looks back from the first visible row for the nearest row the
 * adapter marks as pinned. If that row has scrolled above the top padding, it builds and caches a
 * view for it, lays it out at the list's inner width, and draws it plus an optional shadow.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题可固定在顶部的 ListView：适配器实现 PinnedSectionCallback，
 * 首个可见行之前（含）最近的固定行滚出顶部后，绘制在列表顶端。
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionCallback {
        boolean isItemViewTypePinned(int position);
    }

    private boolean shadowVisible = true;
    /**
     * A top-to-bottom gradient drawn just under the pinned copy when the shadow is on.
     */
    private final GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    private View pinnedView;
    /**
     * -1 means no view is cached; pinnedView and pinnedPosition always change together.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any cached view belongs to the old adapter's rows, so it is dropped before the switch.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * Walks backward from fromPosition to 0 and returns the first pinned row. Adapters that do not
     * implement the callback always get -1, so nothing is pinned.
     */
    private int findPinnedPosition(ListAdapter adapter, int fromPosition) {
        if (!(adapter instanceof PinnedSectionCallback)) {
            return -1;
        }
        for (int position = fromPosition; position >= 0; position--) {
            if (((PinnedSectionCallback) adapter).isItemViewTypePinned(position)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        if (adapter == null || getChildCount() == 0 || adapter.getCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        // Clamps to the last row so the backward search never starts past the adapter's end.
        int position = findPinnedPosition(adapter, Math.min(first, adapter.getCount() - 1));
        // The section row itself still at or below the top edge needs no pinned copy.
        if (position < 0 || (position == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        if (position != pinnedPosition || pinnedView == null) {
            // The cached view is passed as convertView only when the position is the same; a new
            // section passes null, which makes the adapter build a fresh view.
            pinnedView = adapter.getView(position, position == pinnedPosition ? pinnedView : null, this);
            pinnedPosition = position;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Measured on every draw at the list's inner width with unbounded height, so the copy is
        // as tall as its content needs.
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        if (shadowVisible) {
            // 4 dp in pixels; at density 3.0 this gives a 12-pixel shadow below the copy.
            int shadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
            shadowDrawable.setBounds(0, pinnedView.getMeasuredHeight(), width, pinnedView.getMeasuredHeight() + shadowHeight);
            shadowDrawable.draw(canvas);
        }
        canvas.restore();
    }
}
