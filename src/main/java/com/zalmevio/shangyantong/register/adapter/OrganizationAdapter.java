/*
 * Turns a list of OrganizationModel into ListView rows, each a single TextView showing the title,
 * 60dp tall with a 15dp left margin. Each row caches its TextView in its tag, so recycled rows
 * skip the lookup. getCount reads the list directly, so the constructor needs a non-null list.
 */
package com.zalmevio.shangyantong.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
	private List<OrganizationModel> organizations;
	private Context context;
	/**
	 * The field is static and so shared by every instance. getView reassigns it before each use
	 * and only uses it within that call.
	 */
	static TextView itemTextView;

	public OrganizationAdapter(Context context, List<OrganizationModel> list) {
		this.context = context;
		organizations = list;
	}

	@Override
	public int getCount() {
		return organizations.size();
	}

	@Override
	public Object getItem(int i) {
		return organizations.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			// The row is inflated without a parent. Its TextView is stored as the tag so a
			// recycled convertView gives it back at once.
			convertView = View.inflate(context, R.layout.item_select_city, null);
			itemTextView = (TextView) convertView.findViewById(R.id.text_item_select_city);
			convertView.setTag(itemTextView);
		} else {
			itemTextView = (TextView) convertView.getTag();
		}
		OrganizationModel organization = organizations.get(i);
		itemTextView.setText(organization.title);
		// dip2px turns the dp sizes into pixels for the screen density. New layout params are
		// applied on every bind, recycled rows included.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60.0F));
		listParams.leftMargin = DensityUtil.dip2px(context, 15.0F);
		itemTextView.setLayoutParams(listParams);

		return convertView;
	}
}
