/*
 * Binds the three views of VerifyCodeFragment's layout into its fields by id, and routes clicks on
 * the get-code view to the fragment's onClick through a debouncing listener. ButterKnife's
 * findRequiredView throws if a view is missing. reset clears the fields again.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class VerifyCodeFragment$$ViewInjector<T extends VerifyCodeFragment> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verification_code_phone_edit_text, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.verification_code_phone_edit_text, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.verification_code_get_code_text, "field 'getCodeText' and method 'onClick'");
    target.getCodeText = finder.castView(view, R.id.verification_code_get_code_text, "field 'getCodeText'");
    // DebouncingOnClickListener ignores clicks that come too soon after a handled one, which
    // limits repeated code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.verification_code_code_edit_text, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.verification_code_code_edit_text, "field 'codeEditText'");
  }

  /**
   * Only clears the fields; the click listener stays on the view.
   */
  @Override public void reset(T target) {
    target.phoneEditText = null;
    target.getCodeText = null;
    target.codeEditText = null;
  }
}
