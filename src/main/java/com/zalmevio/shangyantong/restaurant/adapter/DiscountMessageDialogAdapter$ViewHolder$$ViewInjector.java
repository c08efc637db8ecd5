/*
 * Binds the three views of a DiscountMessageDialogAdapter row holder by resource id through
 * ButterKnife's Finder. findRequiredView fails if an id is absent from the source view, so the row
 * layout must contain all three ids.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

public class DiscountMessageDialogAdapter$ViewHolder$$ViewInjector<T extends DiscountMessageDialogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.describe_title, "field 'describeTitle'");
    target.describeTitle = (TextView) finder.castView(view, R.id.describe_title, "field 'describeTitle'");
    view = finder.findRequiredView(source, R.id.img_url, "field 'imgUrl'");
    target.imgUrl = (NetworkImageView) finder.castView(view, R.id.img_url, "field 'imgUrl'");
    view = finder.findRequiredView(source, R.id.describe_content, "field 'describeContent'");
    target.describeContent = (TextView) finder.castView(view, R.id.describe_content, "field 'describeContent'");
  }

  /**
   * Clears exactly the fields inject sets, letting the holder drop its view references.
   */
  @Override public void reset(T target) {
    target.describeTitle = null;
    target.imgUrl = null;
    target.describeContent = null;
  }
}
