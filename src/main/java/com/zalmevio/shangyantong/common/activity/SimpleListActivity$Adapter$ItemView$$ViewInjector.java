/*
 * Binds the row text view and divider of a SimpleListActivity.Adapter.ItemView from an inflated
 * row, and clears both again on reset.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class SimpleListActivity$Adapter$ItemView$$ViewInjector<T extends SimpleListActivity.Adapter.ItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_item_select_city, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.text_item_select_city, "field 'textView'");
    view = (View) finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // The divider is kept as a plain View, so it is assigned without a castView step.
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.textView = null;
    target.lineView = null;
  }
}
