/*
 * Shows a restaurant approval screen with two tabs, pending and approved, each backed by an
 * ApprovalListFragment that gets its list kind through the "type" argument. onCreate builds both
 * fragments and reuses the pair the FragmentManager already holds under the same tags when both
 * are found; otherwise it adds both to one container. It then opens the pending tab. Switching
 * tabs keeps both fragments added, hides one and shows the other, and swaps the highlight colour
 * of the tab text and underline.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.databinding.ActivityLillyApprovalBinding;
import com.zalmevio.shangyantong.lillyrestaurant.fragment.ApprovalListFragment;
import com.zalmevio.sytlilly.R;

public class ApprovalActivity extends BaseActivity implements View.OnClickListener {

	private ActivityLillyApprovalBinding binding;

	/**
	 * After onCreate these fields point at the fragments that are actually in the container,
	 * because restored instances replace the freshly built ones.
	 */
	private ApprovalListFragment waitApproveFragment;
	private ApprovalListFragment approvedFragment;

	private FragmentManager fragmentManager;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ActivityLillyApprovalBinding) DataBindingUtil.setContentView(this, R.layout.activity_lilly_approval);
		binding.setClickListener(this);
		
		getTitleBar().setTitle("餐厅审批");
		
		waitApproveFragment = new ApprovalListFragment();
		Bundle args1 = new Bundle();
		args1.putString("type", "RESTAURANT_WAIT_APPROVE");
		waitApproveFragment.setArguments(args1);
		
		approvedFragment = new ApprovalListFragment();
		Bundle args2 = new Bundle();
		args2.putString("type", "RESTAURANT_APPROVED");
		approvedFragment.setArguments(args2);
		
		fragmentManager = getSupportFragmentManager();
		// The tags match the type strings, so after a recreation the manager can hand back the
		// fragments it restored. Both must be found to reuse them; otherwise the new pair is
		// added.
		ApprovalListFragment restoredWait = (ApprovalListFragment) fragmentManager.findFragmentByTag("RESTAURANT_WAIT_APPROVE");
		ApprovalListFragment restoredApproved = (ApprovalListFragment) fragmentManager.findFragmentByTag("RESTAURANT_APPROVED");
		if (restoredWait != null && restoredApproved != null) {
			waitApproveFragment = restoredWait;
			approvedFragment = restoredApproved;
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.ll_approval_fragment, waitApproveFragment, "RESTAURANT_WAIT_APPROVE");
			transaction.add(R.id.ll_approval_fragment, approvedFragment, "RESTAURANT_APPROVED");
			transaction.commit();
		}
		
		// This runs after the add commit is queued, so the hide/show transaction applies to
		// fragments already scheduled for the container. Without it, both added fragments would be
		// visible in the same layout.
		showWaitApproveTab();
	}
	
	/**
	 * 显示待审核tab
	 */
	private void showWaitApproveTab() {
		// The selected tab gets the title colour on its text and underline, while the other tab
		// gets the plain text colour and a white underline. showApprovedTab does the mirror image.
		binding.waitApproveText.setTextColor(getResources().getColor(R.color.custom_title_background));
		binding.waitApproveLine.setBackgroundResource(R.color.custom_title_background);
		
		binding.approvedText.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
		binding.approvedLine.setBackgroundResource(com.zalmevio.weex.R.color.white);
		
		fragmentManager.beginTransaction()
			.hide(approvedFragment)
			.show(waitApproveFragment)
			.commit();
	}
	
	/**
	 * 显示已审核tab
	 */
	private void showApprovedTab() {
		binding.waitApproveText.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
		binding.waitApproveLine.setBackgroundResource(com.zalmevio.weex.R.color.white);
		
		binding.approvedText.setTextColor(getResources().getColor(R.color.custom_title_background));
		binding.approvedLine.setBackgroundResource(R.color.custom_title_background);
		
		fragmentManager.beginTransaction()
			.hide(waitApproveFragment)
			.show(approvedFragment)
			.commit();
	}
	
	@Override
	public void onClick(View v) {
		// The ids are the two tab containers that the layout wires to this listener through
		// binding.setClickListener. Any other click is ignored.
		switch (v.getId()) {
		case R.id.ll_tab_wait_approve:
			showWaitApproveTab();
			break;
		case R.id.ll_tab_approved:
			showApprovedTab();
			break;
		
		default:
			break;
		}
	}

}
