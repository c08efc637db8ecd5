/*
 * Binds a paged data source to a list adapter and turns each page result into a screen state that
 * a subclass draws. The inner PageLoader is the source's callback and owns the single in-flight
 * LoaderTask. reload, refresh and loadMore start tasks, and onDataLoaded or onLoadFailed settle
 * them. The source must be set with setPager before anything loads; without it, start does
 * nothing. Results are matched to the current task, never to the page number the source reports.
 */
package com.zalmevio.loader.core;

import android.content.Context;
import android.view.View;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.mvp.callback.ListCallback;
import com.zalmevio.pager.source.PageDataSource;

import java.util.Collection;

/**
 * Loads a list page by page from a {@link PageDataSource} into a {@link DataCallback} adapter and
 * shows the states on the way: loading, empty, failed, refreshing and loading more. Subclasses
 * draw each state.
 */
public abstract class BaseLoadingController {

    protected Context context;
    /**
     * Registered as the callback of every source given to setPager, so all page results arrive
     * here.
     */
    protected PageLoader dataLoader = new PageLoader();
    private PageDataSource source;
    private DataCallback adapter;
    private ListCallback callback;

    public BaseLoadingController(Context context) {
        this.context = context;
    }

    // ---- the states a subclass shows ----

    public abstract void showFailure(int errorCode);

    public abstract View getContentView();

    public abstract void showLoading();

    public abstract void dismissLoading();

    public abstract void showEmpty();

    public abstract void startRefreshing();

    public abstract void refreshComplete();

    // A list without a load-more footer shows none of these four.

    public void startLoadMore() {
    }

    public void finishLoadMore() {
    }

    public void showLoadMoreFailed() {
    }

    public void showNoMoreData() {
    }

    // ---- setup ----

    @SuppressWarnings("unchecked")
    public void setPager(PageDataSource source) {
        // Cancelling first clears the task, so a late answer from the old source finds no task and
        // is ignored.
        dataLoader.cancel();
        this.source = source;
        if (source != null) {
            source.setCallback(dataLoader);
        }
    }

    public void setLoader(PageDataSource source) {
        setPager(source);
    }

    public void setDataLoader(PageDataSource source) {
        setPager(source);
    }

    public void setAdapter(DataCallback adapter) {
        this.adapter = adapter;
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    // ---- loading ----

    /** Loads the first page, showing the loading state. */
    public void load() {
        reload();
    }

    /** Drops what is loading and loads the first page again, showing the loading state. */
    public void reload() {
        dataLoader.reload();
    }

    /** Loads the next page when there is one and nothing is loading. */
    public void loadMore() {
        dataLoader.loadMore();
    }

    public void destroy() {
        dataLoader.cancel();
    }

    /** Drives the source: one page load at a time, page 0 replacing the list. */
    public class PageLoader implements PageDataSource.Callback {
        /**
         * Non-null exactly while a page load is in flight; each result handler takes it and sets
         * it back to null.
         */
        private LoaderTask task;
        private boolean refreshing;
        /**
         * Stays false until page 0 succeeds, so loadMore can never run ahead of the first page.
         */
        private boolean firstPageLoaded;

        public boolean isLoading() {
            return task != null;
        }

        public void reload() {
            cancel();
            refreshing = false;
            showLoading();
            start(0);
        }

        /** Reloads the first page behind the pull-to-refresh indicator. */
        public void refresh() {
            cancel();
            refreshing = true;
            start(0);
        }

        public void loadMore() {
            // Does nothing while a load runs, before the first page has loaded, or when the source
            // reports no more pages.
            if (task != null || source == null || !firstPageLoaded || !source.hasMore()) {
                return;
            }
            startLoadMore();
            // The source decides the next page index; page 0 would instead replace the list.
            start(source.getPageIndex());
        }

        public void cancel() {
            if (task != null) {
                // The field is cleared before cancelling, so a callback fired from inside cancel
                // is dropped.
                LoaderTask running = task;
                task = null;
                running.cancel();
            }
        }

        private void start(int page) {
            if (source == null) {
                return;
            }
            LoaderTask newTask = new LoaderTask(page);
            task = newTask;
            if (callback != null) {
                callback.onLoadStart();
            }
            PageDataSource.Cancelable canceller = source.loadPage(page);
            // A source may answer before loadPage returns; the task is then already done.
            if (task == newTask) {
                newTask.setCanceller(canceller);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onDataLoaded(Object tag, Object data, int page) {
            // The page argument is not used; done.page, recorded when the task started, decides
            // whether the list is replaced.
            LoaderTask done = task;
            if (done == null) {
                return;
            }
            task = null;
            boolean clear = done.page == 0;
            if (clear) {
                firstPageLoaded = true;
                if (refreshing) {
                    refreshing = false;
                    refreshComplete();
                }
                // Only page 0 shows the full loading state, so only a page 0 result dismisses it.
                dismissLoading();
            }
            if (adapter != null) {
                adapter.setData(data, clear);
            }
            // Null, or an empty Collection, counts as empty. A non-collection value is never
            // empty.
            boolean empty = data == null || (data instanceof Collection && ((Collection) data).isEmpty());
            if (callback != null) {
                callback.onRequestFinish(done.page, tag, true, null);
                callback.onPageLoaded();
            }
            // Empty is shown only for page 0. A later empty page falls through to the hasMore
            // check.
            if (clear && empty) {
                showEmpty();
            } else if (source.hasMore()) {
                finishLoadMore();
            } else {
                showNoMoreData();
            }
        }

        @Override
        public void onLoadFailed(Object tag, Exception error) {
            LoaderTask done = task;
            if (done == null) {
                return;
            }
            task = null;
            if (callback != null) {
                callback.onRequestFinish(done.page, tag, false, error);
                callback.onRequestError(done.page, tag, error);
            }
            if (done.page == 0) {
                if (refreshing) {
                    refreshing = false;
                    refreshComplete();
                }
                // Always passes error code 0. A failed later page keeps the list and shows the
                // footer failure instead.
                showFailure(0);
            } else {
                showLoadMoreFailed();
            }
        }
    }
}
