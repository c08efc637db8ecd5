/*
 * Builds the order-approval screen as a two-tab activity. setupContentView sets a bottom-tab
 * layout whose content frame is bound by Butter Knife. Two tabs are then added, hosting the
 * fragments for unapproved and already-approved orders, over a background colour.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.app.BaseTabActivity;
import com.zalmevio.shangyantong.approve.jnj.fragment.JNJAlreadyApproveFragment;
import com.zalmevio.shangyantong.approve.jnj.fragment.JNJUnApproveFragment;
import com.zalmevio.weex.R;

public class JNJApplicantActivity extends BaseTabActivity {

    @InjectView(R.id.realtabcontent)
    FrameLayout contentFrameLayout;

    private void setTitle() {
        getTitleBar().setTitle("订单审批");
    }

    private void initViewGroup() {
        contentFrameLayout.setBackgroundResource(com.zalmevio.sytlilly.R.color.background_color);
        addTab("un_approve", com.zalmevio.sytlilly.R.layout.un_approve, JNJUnApproveFragment.class, null);
        addTab("already_approve", com.zalmevio.sytlilly.R.layout.already_approve, JNJAlreadyApproveFragment.class, null);
    }

    @Override
    protected void setupContentView() {
        setContentView(com.zalmevio.sytlilly.R.layout.fragment_qctabs_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate and must precede initViewGroup, which dereferences
        // contentFrameLayout.
        ButterKnife.inject(this);
        setTitle();
        initViewGroup();
    }
}
