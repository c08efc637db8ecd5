/*
 * Adapter that shows a list of user profiles, one row per entry, with name and contact text chosen
 * by the client channel and a thin divider under each row. Rows come from a list set through
 * setItems, and getView casts each entry to UserProfileModel, so the list must hold only those.
 * Although it extends the loading-footer adapter, its count adds no footer row.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FellowListAdapter extends LoadingFooterAdapter {
	
	private Context context;
	private List<Object> items = new ArrayList<Object>();
	
	public FellowListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 清除列表
	 */
	public void clear() {
		// Empties the current list in place; since setItems keeps the caller's list itself, this
		// also empties that caller's list.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	/**
	 * 设置列表
	 */
	public void setItems(List<Object> items) {
		// A null argument is ignored, keeping the previous list.
		if (items != null) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FellowViewHolder holder;
		// Reuses a row only when its tag is this holder type; otherwise it inflates a new row and
		// stores the holder in its tag.
		if (convertView != null && convertView.getTag() instanceof FellowViewHolder) {
			holder = (FellowViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fellow_view, null);
			holder = new FellowViewHolder(convertView);
			convertView.setTag(holder);
		}
		UserProfileModel model = (UserProfileModel) items.get(position);
		
		// The job-number channel shows jobNum(username) with the mobile as Tel; other channels
		// show username(mobile) with the email.
		if (ClientChannel.getInstance().isJobNumberChannel()) {
			holder.nameText.setText(model.jobNum + "(" + model.username + ")");
			holder.emailText.setText("Tel:  " + model.mobile);
		} else {
			holder.nameText.setText(model.username + "(" + model.mobile + ")");
			holder.emailText.setText(model.email);
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The divider runs full width under the last row; every other row's divider is inset 15dp
		// from the left.
		if (position == items.size() - 1) {
			lp.setMargins(0, 0, 0, 0);
		} else {
			lp.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
		}
		holder.lineView.setLayoutParams(lp);
		return convertView;
	}
	class FellowViewHolder {
		public TextView nameText;
		public View lineView;
		public TextView emailText;

		public FellowViewHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.name_text);
			lineView = (View) view.findViewById(R.id.item_restaurant_line_view);
			emailText = (TextView) view.findViewById(R.id.email_text);
		}
	}

}
