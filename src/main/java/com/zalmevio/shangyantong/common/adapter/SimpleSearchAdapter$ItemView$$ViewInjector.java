/*
 * Binds a SimpleSearchAdapter row to its ItemView. inject looks up both required views in the
 * given source, casts the text view and stores both fields, and reset nulls the two fields again.
 */
package com.zalmevio.shangyantong.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class SimpleSearchAdapter$ItemView$$ViewInjector<T extends SimpleSearchAdapter.ItemView> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_item_select_city, "field 'textView'");
        target.textView = finder.castView(view, R.id.text_item_select_city, "field 'textView'");
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.lineView = view;
    }

    @Override public void reset(T target) {
        target.textView = null;
        target.lineView = null;
    }
}
