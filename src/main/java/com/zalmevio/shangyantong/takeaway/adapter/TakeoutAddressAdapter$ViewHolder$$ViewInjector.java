/*
 * Binds the six views of a TakeoutAddressAdapter.ViewHolder from an address row. inject finds each
 * id with findRequiredView, casting the title, address and edit views to their field types. It
 * assigns the mask, the out-of-scope icon and the divider as plain views. reset sets all six
 * fields back to null. A row missing any of these ids fails inside inject, with the field name in
 * the message.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class TakeoutAddressAdapter$ViewHolder$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.adapter.TakeoutAddressAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takeout_address_landmark_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.takeout_address_landmark_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.takeout_address_address_text, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.takeout_address_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.takeout_address_edit_image_view, "field 'editImageView'");
    target.editImageView = finder.castView(view, R.id.takeout_address_edit_image_view, "field 'editImageView'");
    view = finder.findRequiredView(source, R.id.takeout_address_not_in_scope_mask_view, "field 'maskView'");
    target.maskView = view;
    view = finder.findRequiredView(source, R.id.takeout_address_not_in_scope_icon, "field 'notInScopeIcon'");
    target.notInScopeIcon = view;
    view = finder.findRequiredView(source, R.id.takeout_address_line_view, "field 'lineView'");
    target.lineView = view;
  }

  /**
   * Setting every field to null drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.addressText = null;
    target.editImageView = null;
    target.maskView = null;
    target.notInScopeIcon = null;
    target.lineView = null;
  }
}
