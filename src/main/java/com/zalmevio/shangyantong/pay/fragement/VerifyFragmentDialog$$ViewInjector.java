/*
 * Binds the verification dialog's views from an inflated layout. inject looks up each required
 * view by id and stores the edit text and the code link in the target's fields. Clicks on the code
 * link, cancel button and submit button all go to the target's single onClick method. reset clears
 * the two fields again.
 */
package com.zalmevio.shangyantong.pay.fragement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class VerifyFragmentDialog$$ViewInjector<T extends com.zalmevio.shangyantong.pay.fragement.VerifyFragmentDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_code_edit_text, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.verify_code_edit_text, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'getVerifyCodeText' and method 'onClick'");
    target.getVerifyCodeText = finder.castView(view, R.id.verify_code_text, "field 'getVerifyCodeText'");
    // Each click listener is a debouncing wrapper, so taps repeated in quick succession are
    // filtered before they reach onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verify_cancel_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.verify_submit_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two field bindings are nulled here; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.codeEditText = null;
    target.getVerifyCodeText = null;
  }
}
