/*
 * Binds the three annotated views of SimpleListActivity. inject finds each id in the source, casts
 * the view to the field's type and stores it in the target's field, and reset sets those fields
 * back to null. findRequiredView fails when an id is absent from the inflated layout, and the
 * "field ..." text names the field in that error.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class SimpleListActivity$$ViewInjector<T extends SimpleListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.simple_list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.simple_list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.simple_loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.simple_loading_view, "field 'loadingView'");
    view = (View) finder.findRequiredView(source, R.id.simple_title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.simple_title_text, "field 'titleText'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.loadingView = null;
    target.titleText = null;
  }
}
