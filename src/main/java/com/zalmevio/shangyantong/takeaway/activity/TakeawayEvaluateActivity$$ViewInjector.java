/*
 * Binds the evaluation screen's views to the target activity's fields and links its submit button
 * to the activity's click handler. inject looks up each view by id in source, casts it to the
 * field's type and stores it on target. reset sets the same fields back to null.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;

public class TakeawayEvaluateActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.TakeawayEvaluateActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findRequiredView fails with the given description if the id is not in source. Every layout
      // used with this injector must therefore contain all nine ids looked up here.
      view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvMenuTitle'");
      // castView converts to the field's declared type, which is inferred from the assignment. The
      // label text is set later by the activity, not here.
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
      // The submit button gets only a listener and no field, so reset has nothing to clear for it.
      view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
      // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
      // which cuts down on repeated submits from fast taps.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Clears the eight fields assigned in inject. The listener stays on the button view.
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
