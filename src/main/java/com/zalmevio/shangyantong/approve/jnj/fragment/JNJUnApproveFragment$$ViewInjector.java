/*
 * Binds the view with id refresh_list_view in the inflated layout to the fragment's
 * refreshListView field through ButterKnife, and sets that field back to null on reset.
 */
package com.zalmevio.shangyantong.approve.jnj.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class JNJUnApproveFragment$$ViewInjector<T extends com.zalmevio.shangyantong.approve.jnj.fragment.JNJUnApproveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so the field is never silently left null.
    view = finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  @Override public void reset(T target) {
    // Drops the fragment's reference to the list view when the binding is reset.
    target.refreshListView = null;
  }
}
