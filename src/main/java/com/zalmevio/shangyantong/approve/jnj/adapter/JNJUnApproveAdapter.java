/*
 * Feeds a paged list of applicants whose orders await approval, each row showing the name, the
 * number of waiting orders and their total spend. getCount reserves one trailing footer row while
 * fewer items are loaded than totalCount. getView sends that row and any ListFullLoadingModel
 * entry to the inherited footer builder, and binds every other row through a tag-cached
 * ViewHolder.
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
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;
import java.util.List;

public class JNJUnApproveAdapter extends LoadingFooterAdapter {

	private Context context;
	private List<Object> waitingApplicants;
	private LayoutInflater inflater;
	private int totalCount = 0;

	public JNJUnApproveAdapter(Context context,
			List<Object> waitingApplicants) {
		this.context = context;
		this.waitingApplicants = waitingApplicants;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list without notifying the list view. A null list yields 0 rows.
	 */
	public void setData(List<Object> waitingApplicants, int totalCount) {
		this.waitingApplicants = waitingApplicants;
		this.totalCount = totalCount;
	}

	@Override
	public int getCount() {
		// Example: totalCount 12 with 10 loaded gives 11 rows, and position 10 is the footer.
		return waitingApplicants != null ? (totalCount > waitingApplicants.size()) ? waitingApplicants
				.size() + 1 : waitingApplicants.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return waitingApplicants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The size test runs first so get is never reached with an index equal to the size; that
		// footer row gets a null model.
		if (waitingApplicants.size() == position
				|| waitingApplicants.get(position) instanceof ListFullLoadingModel) {
			convertView = getStateFooterView(parent, convertView, (waitingApplicants
					.size() != position ? (ListFullLoadingModel) waitingApplicants
					.get(position) : null), null);
		} else {
			ViewHolder holder = null;
			// A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
			// inflated and tagged.
			if (convertView != null
					&& convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.un_approve_fragment_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			JNJWaitApplicantModel waitApplicantInfo = (JNJWaitApplicantModel) waitingApplicants.get(position);

			if (waitApplicantInfo != null) {
				holder.bindData(waitApplicantInfo);
			}
		}

		return convertView;
	}

    class ViewHolder {
        @InjectView(R.id.applicant_name)
        TextView applicantName;
        @InjectView(R.id.applicant_num)
        TextView applicantNum;
        @InjectView(R.id.un_approve_cost)
        TextView unApproveCost;

        /**
         * Groups digits in threes and keeps at most two fraction digits, with the default locale's
         * symbols, so 4580.25 shows as 4,580.25.
         */
        DecimalFormat amountFormat = new DecimalFormat("##,###,###.##");

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }

        public void bindData(JNJWaitApplicantModel waitApplicantInfo) {
            applicantName.setText("申请人: " + waitApplicantInfo.userName);
            applicantNum.setText("共计" + waitApplicantInfo.count + "笔订单等待审批");
            unApproveCost.setText("总消费:  ¥ " + amountFormat.format(Double.valueOf(waitApplicantInfo.amount)));
        }
    }
}
