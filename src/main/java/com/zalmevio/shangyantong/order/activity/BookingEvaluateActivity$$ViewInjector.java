/*
 * Wires BookingEvaluateActivity's layout into the activity. It looks up three title texts, three
 * StarRatingViews, the review EditText and the character-count text, and routes submit-button
 * clicks to the activity's onClick.
 */
package com.zalmevio.shangyantong.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;

public class BookingEvaluateActivity$$ViewInjector<T extends BookingEvaluateActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view is fetched with findRequiredView, so a layout missing any of these ids fails during
   * injection and not later when the field is used. castView converts each result to the declared
   * field type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvMenuTitle'");
    target.tvMenuTitle = finder.castView(view, R.id.tv_menu_title, "field 'tvMenuTitle'");
    view = finder.findRequiredView(source, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
    target.tvRestaurantEnvironmentTitle = finder.castView(view, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
    view = finder.findRequiredView(source, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
    target.txSytServiceTitle = finder.castView(view, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
    view = finder.findRequiredView(source, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
    target.srvMenuEvaluateStar = finder.castView(view, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
    view = finder.findRequiredView(source, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
    target.srvRestaurantEvaluateStar = finder.castView(view, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
    view = finder.findRequiredView(source, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
    target.srvServiceEvaluateStar = finder.castView(view, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
    view = finder.findRequiredView(source, R.id.evaluate_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.evaluate_edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.evaluate_count_text, "field 'countText'");
    target.countText = finder.castView(view, R.id.evaluate_count_text, "field 'countText'");
    // The submit button is bound only for its click method, not stored in a field.
    // DebouncingOnClickListener ignores rapid repeat taps, which keeps a quick double tap from
    // sending the evaluation twice through onClick.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls the eight view fields. The click listener set in inject stays attached to the button
   * view itself.
   */
  @Override public void reset(T target) {
    target.tvMenuTitle = null;
    target.tvRestaurantEnvironmentTitle = null;
    target.txSytServiceTitle = null;
    target.srvMenuEvaluateStar = null;
    target.srvRestaurantEvaluateStar = null;
    target.srvServiceEvaluateStar = null;
    target.editText = null;
    target.countText = null;
  }
}
