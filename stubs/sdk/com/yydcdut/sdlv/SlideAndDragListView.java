// Stand-in for SlideAndDragListView (com.yydcdut.sdlv), which no registry serves: a ListView whose rows open the slide menu
// set for their adapter view type. A horizontal swipe on a row opens it (to the left: the DIRECTION_RIGHT buttons; to the
// right: the DIRECTION_LEFT ones) or closes it; a tap on a button reports it to the OnMenuItemClickListener, and a tap on a
// row reports it to the OnListItemClickListener (or closes an open menu). Rows are not dragged.
// Test hooks: openMenu(position, direction), closeMenu(), performMenuItemClick(position, buttonPosition, direction).
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SlideAndDragListView extends ListView {

    public interface OnListItemClickListener {
        void onListItemClick(View v, int position);
    }

    public interface OnMenuItemClickListener {
        /**
         * @param buttonPosition index of the button among those on its side
         * @return Menu.ITEM_SCROLL_BACK to close the menu, Menu.ITEM_NOTHING to leave it open
         */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    private final SparseArray<Menu> menus = new SparseArray<>();
    private final int touchSlop;
    private OnMenuItemClickListener menuItemClickListener;
    private OnListItemClickListener listItemClickListener;
    private ListAdapter innerAdapter;
    private int openPosition = INVALID_POSITION;
    private int openDirection;
    private float downX;
    private float downY;
    private boolean swiping;
    private final DataSetObserver closeOnChange = new DataSetObserver() {
        @Override
        public void onChanged() {
            openPosition = INVALID_POSITION;
        }

        @Override
        public void onInvalidated() {
            openPosition = INVALID_POSITION;
        }
    };

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (openPosition != INVALID_POSITION) {
                    closeMenu();
                } else if (listItemClickListener != null) {
                    listItemClickListener.onListItemClick(view, position);
                }
            }
        });
    }

    public void setMenu(Menu... menuList) {
        menus.clear();
        for (Menu menu : menuList) {
            menus.put(menu.viewType, menu);
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterDataSetObserver(closeOnChange);
        }
        innerAdapter = adapter;
        openPosition = INVALID_POSITION;
        if (adapter != null) {
            adapter.registerDataSetObserver(closeOnChange);
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter());
    }

    /** Opens the menu of the row at position on the given side; false when that row has no such buttons. */
    public boolean openMenu(int position, int direction) {
        Menu menu = innerAdapter == null || position < 0 || position >= innerAdapter.getCount() ? null
                : menus.get(innerAdapter.getItemViewType(position));
        if (menu == null || width(menu, direction) == 0) {
            return false;
        }
        closeMenu();
        openPosition = position;
        openDirection = direction;
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof Row) {
            ((Row) row).show(direction);
        }
        return true;
    }

    public void closeMenu() {
        View row = getChildAt(openPosition - getFirstVisiblePosition());
        if (openPosition != INVALID_POSITION && row instanceof Row) {
            ((Row) row).show(0);
        }
        openPosition = INVALID_POSITION;
    }

    /** Opens the shown row's menu and taps its button; false when there is no such row or button. */
    public boolean performMenuItemClick(int position, int buttonPosition, int direction) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (!(row instanceof Row) || !openMenu(position, direction)) {
            return false;
        }
        LinearLayout side = ((Row) row).side(direction);
        return buttonPosition < side.getChildCount() && side.getChildAt(buttonPosition).performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                swiping |= isHorizontalSwipe(ev);
                if (swiping) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swiping) {
                    swiping = false;
                    // The menu snaps fully open or shut only when the finger lifts, whatever the
                    // swipe's length past the touch slop, while the library moves the row with the
                    // finger and settles it with a scroll animation.
                    onSwipe(pointToPosition((int) downX, (int) downY),
                            ev.getX() < downX ? MenuItem.DIRECTION_RIGHT : MenuItem.DIRECTION_LEFT);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void onSwipe(int position, int direction) {
        if (position == INVALID_POSITION) {
            return;
        }
        if (position == openPosition && direction != openDirection) {
            closeMenu();
        } else {
            openMenu(position, direction);
        }
    }

    private static int width(Menu menu, int direction) {
        int width = 0;
        for (MenuItem item : menu.items) {
            width += item.direction == direction ? item.width : 0;
        }
        return width;
    }

    private void onMenuButtonClick(View row, int position, int buttonPosition, int direction) {
        int result = menuItemClickListener == null ? Menu.ITEM_NOTHING
                : menuItemClickListener.onMenuItemClick(row, position, buttonPosition, direction);
        // Any other result leaves the menu open here, while the library also takes
        // ITEM_DELETE_FROM_BOTTOM_TO_TOP, which animates the row away.
        if (result == Menu.ITEM_SCROLL_BACK) {
            closeMenu();
        }
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return innerAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return innerAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return innerAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return innerAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return innerAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return innerAdapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return innerAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return innerAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            innerAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            innerAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.bind(position, innerAdapter.getView(position, row.content, parent),
                    menus.get(innerAdapter.getItemViewType(position)));
            row.show(position == openPosition ? openDirection : 0);
            // a reused row may still carry the height a collapse animation left on it
            if (row.getLayoutParams() != null) {
                row.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return row;
        }
    }

    private class Row extends FrameLayout {
        View content;
        private Menu menu;
        private final LinearLayout left;
        private final LinearLayout right;

        Row(Context context) {
            super(context);
            left = new LinearLayout(context);
            right = new LinearLayout(context);
            addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
            addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        LinearLayout side(int direction) {
            return direction == MenuItem.DIRECTION_LEFT ? left : right;
        }

        void bind(final int position, View newContent, Menu newMenu) {
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                if (newContent.getParent() instanceof ViewGroup) {
                    ((ViewGroup) newContent.getParent()).removeView(newContent);
                }
                content = newContent;
                addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            menu = newMenu;
            left.removeAllViews();
            right.removeAllViews();
            if (menu == null) {
                return;
            }
            for (final MenuItem item : menu.items) {
                final LinearLayout side = side(item.direction);
                final int buttonPosition = side.getChildCount();
                // Buttons show only text here, while the library's MenuItem can also carry an
                // icon.
                TextView button = new TextView(getContext());
                button.setText(item.text);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                button.setTextColor(item.textColor);
                button.setGravity(Gravity.CENTER);
                if (item.background != null) {
                    Drawable.ConstantState state = item.background.getConstantState();
                    button.setBackground(state != null ? state.newDrawable() : item.background);
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButtonClick(Row.this, position, buttonPosition, item.direction);
                    }
                });
                side.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /** Shows the buttons of one side (0: none), moving the content aside unless the menu covers it. */
        void show(int direction) {
            left.setVisibility(direction == MenuItem.DIRECTION_LEFT ? VISIBLE : GONE);
            right.setVisibility(direction == MenuItem.DIRECTION_RIGHT ? VISIBLE : GONE);
            float shift = 0;
            if (menu != null && !menu.overRow && direction != 0) {
                shift = direction == MenuItem.DIRECTION_RIGHT ? -width(menu, direction) : width(menu, direction);
            }
            if (content != null) {
                content.setTranslationX(shift);
            }
        }
    }
}
