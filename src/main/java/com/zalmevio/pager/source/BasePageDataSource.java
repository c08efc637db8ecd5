/*
 * Base page source that passes load results and failures to the one callback the loader set;
 * subclasses call the two notify methods when a page load ends.
 */
package com.zalmevio.pager.source;

/**
 * Page source that hands its results to the callback the loader sets.
 */
public abstract class BasePageDataSource<T> implements PageDataSource<T> {

    private Callback<T> callback;

    @Override
    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    protected void notifyDataLoaded(Object tag, T data, int page) {
        // When no callback has been set, or it was set to null, the result is dropped without an
        // error.
        if (callback != null) {
            callback.onDataLoaded(tag, data, page);
        }
    }

    protected void notifyLoadFailed(Object tag, Exception error) {
        if (callback != null) {
            callback.onLoadFailed(tag, error);
        }
    }
}
