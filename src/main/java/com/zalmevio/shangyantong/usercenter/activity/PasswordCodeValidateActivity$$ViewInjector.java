/*
 * Binds the phone input and the get-code button of PasswordCodeValidateActivity to its fields by
 * view id, failing if either view is absent, and routes clicks on the button to the activity's
 * onClick; reset nulls both fields again.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class PasswordCodeValidateActivity$$ViewInjector<T extends PasswordCodeValidateActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_code_validate_phone_edit_text, "field 'phoneEditText'");
    target.phoneEditText = finder.castView(view, R.id.password_code_validate_phone_edit_text, "field 'phoneEditText'");
    view = finder.findRequiredView(source, R.id.password_code_validate_gain_code_btn, "field 'gainCodeBtn' and method 'onClick'");
    target.gainCodeBtn = finder.castView(view, R.id.password_code_validate_gain_code_btn, "field 'gainCodeBtn'");
    // DebouncingOnClickListener drops taps that come too soon after a previous one before calling
    // onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.phoneEditText = null;
    target.gainCodeBtn = null;
  }
}
