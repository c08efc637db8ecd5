// Stand-in for SlideAndDragListView (com.yydcdut.sdlv), which no registry serves: the slide menu of the rows of one
// adapter view type.
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    /** What OnMenuItemClickListener returns: leave the menu open. */
    public static final int ITEM_NOTHING = 0;
    /** What OnMenuItemClickListener returns: close the menu. */
    public static final int ITEM_SCROLL_BACK = 1;

    final boolean overRow;
    final int viewType;
    final List<MenuItem> items = new ArrayList<>();

    /**
     * @param overRow                  true: the open menu covers the row's end; false: the row moves aside for it
     * @param transparentWhileDragging kept for the caller; rows are not dragged in this stand-in
     * @param viewType                 the adapter view type whose rows get this menu
     */
    public Menu(boolean overRow, boolean transparentWhileDragging, int viewType) {
        this.overRow = overRow;
        this.viewType = viewType;
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
