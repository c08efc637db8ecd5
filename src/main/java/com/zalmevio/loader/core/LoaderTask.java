/*
 * Holds one page request, recording which page it asked for and how to stop it.
 */
package com.zalmevio.loader.core;

import com.zalmevio.pager.source.PageDataSource;

/**
 * One page load in progress: the page asked for and the hook that stops it.
 */
public class LoaderTask {

    /** Stops the work behind a page load. */
    public interface Canceller extends PageDataSource.Cancelable {
    }

    public final int page;
    private PageDataSource.Cancelable canceller;

    public LoaderTask(int page) {
        this.page = page;
    }

    /**
     * Set by PageLoader.start only if the load is still pending when loadPage returns.
     */
    void setCanceller(PageDataSource.Cancelable canceller) {
        this.canceller = canceller;
    }

    public void cancel() {
        if (canceller != null) {
            // Nulled after use, so a second cancel does nothing.
            canceller.cancel();
            canceller = null;
        }
    }
}
