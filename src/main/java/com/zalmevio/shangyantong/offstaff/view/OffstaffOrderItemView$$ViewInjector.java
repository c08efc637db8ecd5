/*
 * Binds the five views that OffstaffOrderItemView needs from its inflated layout into the view's
 * fields, and reset clears them again.
 */
package com.zalmevio.shangyantong.offstaff.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class OffstaffOrderItemView$$ViewInjector<T extends OffstaffOrderItemView> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails with an exception naming the field when the id is absent from the
   * source. castView converts the view to the field's TextView type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offstaff_order_name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.offstaff_order_name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.offstaff_order_status_text, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.offstaff_order_status_text, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.offstaff_order_date_text, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.offstaff_order_date_text, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvPredictCost'");
    target.tvPredictCost = finder.castView(view, R.id.tv_money, "field 'tvPredictCost'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // lineView is a plain View field, so it is assigned without a cast.
    target.lineView = view;
  }

  /**
   * Drops the view references held by the target.
   */
  @Override public void reset(T target) {
    target.nameTextView = null;
    target.statusTextView = null;
    target.dateTextView = null;
    target.tvPredictCost = null;
    target.lineView = null;
  }
}
