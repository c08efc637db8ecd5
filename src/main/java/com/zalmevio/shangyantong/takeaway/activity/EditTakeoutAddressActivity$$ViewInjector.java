/*
 * Binds EditTakeoutAddressActivity's views for ButterKnife. inject looks up each required view in
 * source, casts it into the matching field of the target, and routes clicks on the landmark text
 * and the submit button to target.onClick through debouncing listeners. reset sets the four view
 * fields back to null. Each description string names the field or method that needs the id, for
 * the error raised when a required view is missing.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class EditTakeoutAddressActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.EditTakeoutAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The landmark view is both a field and a click source, so it is kept in `view` for the
    // listener set below.
    view = finder.findRequiredView(source, R.id.tv_edit_takeout_address_landmark, "field 'tvLandmark' and method 'onClick'");
    target.tvLandmark = finder.castView(view, R.id.tv_edit_takeout_address_landmark, "field 'tvLandmark'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.etAddress = finder.castView(finder.findRequiredView(source, R.id.et_edit_takeout_address_address, "field 'etAddress'"), R.id.et_edit_takeout_address_address, "field 'etAddress'");
    target.tvOldAddressName = finder.castView(finder.findRequiredView(source, R.id.tv_edit_takeout_old_address_name, "field 'tvOldAddressName'"), R.id.tv_edit_takeout_old_address_name, "field 'tvOldAddressName'");
    target.llOldAddress = finder.castView(finder.findRequiredView(source, R.id.ll_edit_takeout_old_address, "field 'llOldAddress'"), R.id.ll_edit_takeout_old_address, "field 'llOldAddress'");
    // The submit button gets a click handler only. It has no field, so reset does not touch it.
    view = finder.findRequiredView(source, R.id.btn_edit_takeout_address_submit, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.tvLandmark = null;
    target.etAddress = null;
    target.tvOldAddressName = null;
    target.llOldAddress = null;
  }
}
