/*
 * Binds the three views of a SearchLandmarkAdapter.ViewHolder from a row. inject looks up each id
 * and assigns it to the holder, casting the two text views to their field types. reset sets all
 * three fields back to null. Because findRequiredView is used, a row lacking any of these ids
 * fails inside inject, with the field name in the message.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class SearchLandmarkAdapter$ViewHolder$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.adapter.SearchLandmarkAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_landmark_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.search_landmark_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.search_landmark_landmark_text, "field 'landmarkText'");
    target.landmarkText = finder.castView(view, R.id.search_landmark_landmark_text, "field 'landmarkText'");
    view = finder.findRequiredView(source, R.id.search_landmark_line_view, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.addressText = null;
    target.landmarkText = null;
    target.lineView = null;
  }
}
