/*
 * Butter Knife injector for JNJApproveOrderListActivity. inject finds the view with id
 * approve_order_list_view in the source, casts it to PullToRefreshListView and assigns it to
 * orderListView; reset sets the field back to null. A missing id or a view of another type makes
 * the lookup or cast fail, with the field name in the message.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class JNJApproveOrderListActivity$$ViewInjector<T extends com.zalmevio.shangyantong.approve.jnj.activity.JNJApproveOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.approve_order_list_view, "field 'orderListView'");
    target.orderListView = (PullToRefreshListView) finder.castView(view, R.id.approve_order_list_view, "field 'orderListView'");
  }

  @Override public void reset(T target) {
    target.orderListView = null;
  }
}
