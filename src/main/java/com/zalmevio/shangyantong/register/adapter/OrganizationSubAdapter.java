/*
 * Turns a list of OrganizationSubModel into ListView rows, each a single TextView showing the
 * title, 60dp tall with a 15dp left margin. A null list is treated as empty. Each row caches its
 * TextView in its tag for reuse.
 */
package com.zalmevio.shangyantong.register.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.register.model.OrganizationSubModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSubAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list, so a null argument gives zero rows instead of failing in getCount.
	 * CompanyActivity relies on this to reach its empty state.
	 */
	private List<OrganizationSubModel> items = new ArrayList<OrganizationSubModel>();
	private Context context;
	/**
	 * Static and shared by every instance. getView reassigns it before each use.
	 */
	static TextView itemTextView;

	public OrganizationSubAdapter(Context context, List<OrganizationSubModel> items) {
		this.context = context;
		if (items != null) {
			// A non-null list is stored as given, not copied.
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			// The row is inflated without a parent. Its TextView is stored as the tag, so recycled
			// rows skip findViewById.
			convertView = View.inflate(context, R.layout.item_select_city, null);
			itemTextView = (TextView) convertView.findViewById(R.id.text_item_select_city);
			convertView.setTag(itemTextView);
		} else {
			itemTextView = (TextView) convertView.getTag();
		}
		OrganizationSubModel eachModel = items.get(i);

		itemTextView.setText(eachModel.title);
		// Sizes go from dp to pixels through dip2px. The params are rebuilt and applied on every
		// bind, recycled rows included.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60.0F));
		listParams.leftMargin = DensityUtil.dip2px(context, 15.0F);
		itemTextView.setLayoutParams(listParams);

		return convertView;
	}
}
