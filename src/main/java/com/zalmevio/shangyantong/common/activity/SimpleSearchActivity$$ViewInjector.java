/*
 * Binds SimpleSearchActivity's search box, result list and loading view. inject looks up each id
 * in the source, casts the view to the field's type and stores it in the target's field, and reset
 * sets all three back to null. A layout without any of these ids makes findRequiredView fail, and
 * the message names the missing field.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class SimpleSearchActivity$$ViewInjector<T extends SimpleSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = (ClearEditText) finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = (View) finder.findRequiredView(source, R.id.search_list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.search_list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.search_loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.search_loading_view, "field 'loadingView'");
  }

  @Override public void reset(T target) {
    target.searchEditText = null;
    target.listView = null;
    target.loadingView = null;
  }
}
