/*
 * Binds the activity's views from the layout by id onto its fields and routes clicks on the reject
 * and agree buttons to the activity's onClick. inject must run after the content view is set, and
 * reset drops every reference it made.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class JNJWaitApproveOrderListActivity$$ViewInjector<T extends JNJWaitApproveOrderListActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is of another type; the quoted text names the field in that error.
        target.userNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jnj_wait_approve_order_user_name_text, "field 'userNameText'"), R.id.jnj_wait_approve_order_user_name_text, "field 'userNameText'");
        target.amountText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jnj_wait_approve_order_amount_text, "field 'amountText'"), R.id.jnj_wait_approve_order_amount_text, "field 'amountText'");
        target.listView = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.jnj_wait_approve_order_list_view, "field 'listView'"), R.id.jnj_wait_approve_order_list_view, "field 'listView'");
        // One lookup serves both the field and the click handler, so the description names both
        // uses.
        View view = (View) finder.findRequiredView(source, R.id.jnj_wait_approve_reject_btn, "field 'rejectBtn' and method 'onClick'");
        target.rejectBtn = (Button) finder.castView(view, R.id.jnj_wait_approve_reject_btn, "field 'rejectBtn'");
        // DebouncingOnClickListener swallows rapid repeat taps, so one quick double tap cannot
        // open two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jnj_wait_approve_agree_btn, "field 'agreeBtn' and method 'onClick'");
        target.agreeBtn = (Button) finder.castView(view, R.id.jnj_wait_approve_agree_btn, "field 'agreeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.userNameText = null;
        target.amountText = null;
        target.listView = null;
        target.rejectBtn = null;
        target.agreeBtn = null;
    }
}
