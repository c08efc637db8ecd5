/*
 * Binds SearchLandmarkActivity's views for ButterKnife. inject finds the search box, the list and
 * the loading view, casts each into the target's field, and routes clicks on the back image to
 * target.onClick through a debouncing listener. reset sets the three fields back to null. Every
 * lookup is required, so a layout lacking any of these ids makes inject fail.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class SearchLandmarkActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.SearchLandmarkActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.searchKeyEditText = finder.castView(finder.findRequiredView(source, R.id.search_landmark_search_key_edit_text, "field 'searchKeyEditText'"), R.id.search_landmark_search_key_edit_text, "field 'searchKeyEditText'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.search_landmark_list_view, "field 'listView'"), R.id.search_landmark_list_view, "field 'listView'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.search_landmark_loading_view, "field 'loadingView'"), R.id.search_landmark_loading_view, "field 'loadingView'");
    // The back image gets a click handler only and no field, so reset leaves it alone.
    view = finder.findRequiredView(source, R.id.search_landmark_back_image_view, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.searchKeyEditText = null;
    target.listView = null;
    target.loadingView = null;
  }
}
