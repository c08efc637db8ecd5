/*
 * Contract between a paging loader and its source: the loader sets a callback, asks for pages by
 * index, and reads the next index and whether more pages remain.
 */
package com.zalmevio.pager.source;

/**
 * A source of data that is loaded one page at a time. Page 0 starts the list afresh; results go to
 * the callback that the loader sets.
 */
public interface PageDataSource<T> {

    /** Stops a page load that is still running. */
    interface Cancelable {
        void cancel();
    }

    interface Callback<T> {
        void onDataLoaded(Object tag, T data, int page);

        void onLoadFailed(Object tag, Exception error);
    }

    /**
     * The returned handle is how the caller stops this one load.
     */
    Cancelable loadPage(int page);

    /** The page that the next load-more asks for. */
    int getPageIndex();

    boolean hasMore();

    void setCallback(Callback<T> callback);
}
