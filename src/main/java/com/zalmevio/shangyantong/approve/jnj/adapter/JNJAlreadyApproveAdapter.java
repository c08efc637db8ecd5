/*
 * Feeds a paged list of approved applicants, each row showing a name with the counts and amounts
 * of passed and refused orders. setData swaps in the loaded items and the expected total. getCount
 * adds one trailing row while more items remain, and getView renders that row and any
 * ListFullLoadingModel entry through the inherited footer builder. Every other row binds a
 * JNJAlreadyApplicantModel through a tag-cached ViewHolder.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;
import java.util.List;

public class JNJAlreadyApproveAdapter extends LoadingFooterAdapter {

	private Context context;
	private List<Object> applicants;
	private LayoutInflater inflater;
	private int totalCount = 0;

	public JNJAlreadyApproveAdapter(Context context, List<Object> applicants) {
		this.context = context;
		this.applicants = applicants;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list view is not notified here. A null list makes getCount return 0.
	 */
	public void setData(List<Object> applicants, int totalCount) {
		this.applicants = applicants;
		this.totalCount = totalCount;
	}

	@Override
	public int getCount() {
		// Example: totalCount 25 with 20 loaded gives 21 rows, and the last of them is the footer;
		// totalCount 20 with 20 loaded gives exactly 20.
		return (applicants != null) ? (totalCount > applicants.size()) ? applicants
				.size() + 1 : applicants.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return applicants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The size test runs first so getItem is never called with an index equal to the size;
		// that footer row gets a null model.
		if (applicants.size() == position || getItem(position) instanceof ListFullLoadingModel) {
			convertView = getStateFooterView(parent, convertView, (applicants
					.size() != position ? (ListFullLoadingModel) getItem(position)
					: null), null);
		} else {
			ViewHolder holder = null;
			// A recycled view is reused only if its tag is a ViewHolder; any other view is
			// replaced by a freshly inflated and tagged row.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.already_approve_fragment_item,
						null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}

			JNJAlreadyApplicantModel applicant = (JNJAlreadyApplicantModel) applicants.get(position);
			if (applicant != null) {
				holder.bindData(applicant);
			}
		}

		return convertView;
	}

	class ViewHolder {
        @InjectView(R.id.already_approve_name)
		TextView applicantName;
        @InjectView(R.id.already_approve_pass_num)
		TextView passNum;
        @InjectView(R.id.already_approve_pass_money)
		TextView passMoney;
        @InjectView(R.id.already_approve_refuse_num)
		TextView refuseNum;
        @InjectView(R.id.already_approve_refuse_money)
		TextView refuseMoney;

		/**
		 * Groups digits in threes and keeps at most two fraction digits, with the default locale's
		 * symbols: 1234567.5 shows as 1,234,567.5 and 3.0 as 3.
		 */
		DecimalFormat amountFormat = new DecimalFormat("##,###,###.##");

		public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
		}

		public void bindData(JNJAlreadyApplicantModel applicant) {
			applicantName.setText("申请人: " + applicant.userName);
			passNum.setText(applicant.passCount + "笔");
			passMoney.setText("¥ " + amountFormat.format(Double.valueOf(applicant.passAmount)));
			refuseNum.setText(applicant.denyCount + "笔");
			refuseMoney.setText("¥ " + amountFormat.format(Double.valueOf(applicant.denyAmount)));
		}
	}
}
