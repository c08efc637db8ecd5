/*
 * Binds the five text views of an already-approved applicant row into the adapter's ViewHolder,
 * and clears them again. ButterKnife.inject in the holder's constructor reaches inject through
 * this class's name, and each field is found in the source view by its layout id.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class JNJAlreadyApproveAdapter$ViewHolder$$ViewInjector<T extends JNJAlreadyApproveAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from the inflated row, and castView
        // throws when the view does not fit the field's type, so the layout must hold all five
        // ids.
        view = (View) finder.findRequiredView(source, R.id.already_approve_name, "field 'applicantName'");
        target.applicantName = finder.castView(view, R.id.already_approve_name, "field 'applicantName'");
        view = (View) finder.findRequiredView(source, R.id.already_approve_pass_num, "field 'passNum'");
        target.passNum = finder.castView(view, R.id.already_approve_pass_num, "field 'passNum'");
        view = (View) finder.findRequiredView(source, R.id.already_approve_pass_money, "field 'passMoney'");
        target.passMoney = finder.castView(view, R.id.already_approve_pass_money, "field 'passMoney'");
        view = (View) finder.findRequiredView(source, R.id.already_approve_refuse_num, "field 'refuseNum'");
        target.refuseNum = finder.castView(view, R.id.already_approve_refuse_num, "field 'refuseNum'");
        view = (View) finder.findRequiredView(source, R.id.already_approve_refuse_money, "field 'refuseMoney'");
        target.refuseMoney = finder.castView(view, R.id.already_approve_refuse_money, "field 'refuseMoney'");
    }

    @Override
    public void reset(T target) {
        // Nulls every bound field so the holder no longer refers to the row's views.
        target.applicantName = null;
        target.passNum = null;
        target.passMoney = null;
        target.refuseNum = null;
        target.refuseMoney = null;
    }
}
