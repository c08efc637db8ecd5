/*
 * Holds the one view a presenter talks to, plus empty lifecycle hooks that subclasses override.
 */
package com.zalmevio.mvp;

/**
 * Base of every presenter. The host screen hands in its view with {@link #attachView} when it is
 * created and takes it back with {@link #detachView} when it is destroyed; between those it calls
 * the lifecycle hooks (onAttach/onStart when shown, onResume, onPause, onDetach/onStop when hidden,
 * onDestroy at the end).
 */
public class BasePresenter2<V> {

    /**
     * Null before attachView and after detachView.
     */
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Can return null once the screen is gone, so check isViewAttached before using it after async
     * work.
     */
    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Stops the requests this presenter has running; called before it is destroyed. */
    public void cancelRequests() {
    }

    public void onDestroy() {
    }
}
