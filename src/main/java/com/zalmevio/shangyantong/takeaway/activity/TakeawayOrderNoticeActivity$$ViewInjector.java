/*
 * Binds the order-notice screen's views to its activity. inject finds the web view by id and
 * stores it in the target's webView field, then sends both the confirm and no-order buttons to the
 * target's single onClick through debouncing listeners. reset clears only the stored web view.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class TakeawayOrderNoticeActivity$$ViewInjector<T extends TakeawayOrderNoticeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takeaway_order_notice_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.takeaway_order_notice_web_view, "field 'webView'");
    // Each button id must be in the layout; the finder is asked for a required view, so the lookup
    // cannot quietly skip a button.
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.no_order_btn, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    // The click listeners stay on the buttons; only the field reference is dropped.
    target.webView = null;
  }
}
