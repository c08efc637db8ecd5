/*
 * Binds the ten views of one approval-order row into JNJApproveAdapter.ItemView and clears them
 * again. ButterKnife.inject in the ItemView constructor reaches inject through this class's name.
 * Each field is found by its id in the inflated row and then cast to the field's declared type:
 * two ImageViews, two LinearLayouts and six TextViews.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class JNJApproveAdapter$ItemView$$ViewInjector<T extends JNJApproveAdapter.ItemView>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing, and castView throws when the found view
        // does not fit the field. jnj_approve_item must therefore contain all ten ids with
        // matching widget types.
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_details_image, "field 'detailsImageView'");
        target.detailsImageView = finder.castView(view, R.id.jnj_approve_details_image, "field 'detailsImageView'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_store_name_text, "field 'storeNameText'");
        target.storeNameText = finder.castView(view, R.id.jnj_approve_store_name_text, "field 'storeNameText'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_dining_type_text, "field 'diningTypeText'");
        target.diningTypeText = finder.castView(view, R.id.jnj_approve_dining_type_text, "field 'diningTypeText'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.jnj_approve_time_text, "field 'timeText'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_person_num_text, "field 'dinnerPersonNumText'");
        target.dinnerPersonNumText = finder.castView(view, R.id.jnj_approve_person_num_text, "field 'dinnerPersonNumText'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_money_text, "field 'moneyText'");
        target.moneyText = finder.castView(view, R.id.jnj_approve_money_text, "field 'moneyText'");
        // The reason container is bound apart from its text so that bindData can hide the whole
        // block when no reason is given.
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_dining_reason_layout, "field 'diningReasonLayout'");
        target.diningReasonLayout = finder.castView(view, R.id.jnj_approve_dining_reason_layout, "field 'diningReasonLayout'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_dining_reason_text, "field 'diningReasonText'");
        target.diningReasonText = finder.castView(view, R.id.jnj_approve_dining_reason_text, "field 'diningReasonText'");
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_status_image, "field 'approveStatusImageView'");
        target.approveStatusImageView = finder.castView(view, R.id.jnj_approve_status_image, "field 'approveStatusImageView'");
        // bindData shows this overlay layout in result mode and hides it in selection mode.
        view = (View) finder.findRequiredView(source, R.id.jnj_approve_supernatant_layout, "field 'supernatantLayout'");
        target.supernatantLayout = finder.castView(view, R.id.jnj_approve_supernatant_layout, "field 'supernatantLayout'");
    }

    @Override
    public void reset(T target) {
        // Nulls all ten fields so the ItemView no longer refers to the row's views.
        target.detailsImageView = null;
        target.storeNameText = null;
        target.diningTypeText = null;
        target.timeText = null;
        target.dinnerPersonNumText = null;
        target.moneyText = null;
        target.diningReasonLayout = null;
        target.diningReasonText = null;
        target.approveStatusImageView = null;
        target.supernatantLayout = null;
    }
}
