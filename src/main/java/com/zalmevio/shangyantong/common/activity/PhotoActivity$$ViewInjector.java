/*
 * Wires the upload button to PhotoActivity.onClick when ButterKnife injects; findRequiredView
 * fails if the view is absent, and reset leaves the target unchanged.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class PhotoActivity$$ViewInjector<T extends PhotoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_upload_but, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing wrapper drops rapid repeat taps before they reach onClick.
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
