/*
 * Binds the three text views of a waiting-applicant row into JNJUnApproveAdapter.ViewHolder by
 * layout id, and nulls them on reset. ButterKnife.inject in the holder's constructor reaches
 * inject through this class's name.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class JNJUnApproveAdapter$ViewHolder$$ViewInjector<T extends JNJUnApproveAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if un_approve_fragment_item lacks the id or holds a view of another
        // type.
        view = (View) finder.findRequiredView(source, R.id.applicant_name, "field 'applicantName'");
        target.applicantName = finder.castView(view, R.id.applicant_name, "field 'applicantName'");
        view = (View) finder.findRequiredView(source, R.id.applicant_num, "field 'applicantNum'");
        target.applicantNum = finder.castView(view, R.id.applicant_num, "field 'applicantNum'");
        view = (View) finder.findRequiredView(source, R.id.un_approve_cost, "field 'unApproveCost'");
        target.unApproveCost = finder.castView(view, R.id.un_approve_cost, "field 'unApproveCost'");
    }

    @Override
    public void reset(T target) {
        target.applicantName = null;
        target.applicantNum = null;
        target.unApproveCost = null;
    }
}
