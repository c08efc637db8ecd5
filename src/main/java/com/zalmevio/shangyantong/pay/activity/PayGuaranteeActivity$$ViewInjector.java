/*
 * Connects PayGuaranteeActivity's three TextView fields and its phone button to views by id.
 * inject must run after the layout is set, because findRequiredView throws when an id is missing.
 * The click goes through a debouncing listener to target.onClick, and reset nulls the fields
 * again.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class PayGuaranteeActivity$$ViewInjector<T extends PayGuaranteeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_money_text, "field 'moneyText'");
    target.moneyText = finder.castView(view, R.id.pay_money_text, "field 'moneyText'");
    view = finder.findRequiredView(source, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
    target.invoiceTitleText = finder.castView(view, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
    view = finder.findRequiredView(source, R.id.pay_restaurant_invoice_title_text, "field 'restaurantInvoiceTitleText'");
    target.restaurantInvoiceTitleText = finder.castView(view, R.id.pay_restaurant_invoice_title_text, "field 'restaurantInvoiceTitleText'");
    view = finder.findRequiredView(source, R.id.pay_guarantee_phone_btn, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, then forwards the view to onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the three fields are cleared; the phone button's listener stays attached to its view.
   */
  @Override public void reset(T target) {
    target.moneyText = null;
    target.invoiceTitleText = null;
    target.restaurantInvoiceTitleText = null;
  }
}
