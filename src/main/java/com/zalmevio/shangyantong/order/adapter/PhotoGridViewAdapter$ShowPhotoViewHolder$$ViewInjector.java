/*
 * Binds ShowPhotoViewHolder's showPhotoImg to the view with id show_photo_img when inject runs,
 * failing through findRequiredView if that view is absent, and sets the field back to null on
 * reset.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.QCImageView;
import com.zalmevio.sytlilly.R;

public class PhotoGridViewAdapter$ShowPhotoViewHolder$$ViewInjector<T extends PhotoGridViewAdapter.ShowPhotoViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_photo_img, "field 'showPhotoImg'");
    target.showPhotoImg = (QCImageView) finder.castView(view, R.id.show_photo_img, "field 'showPhotoImg'");
  }

  @Override public void reset(T target) {
    target.showPhotoImg = null;
  }
}
