/*
 * Backs a paged hospital list with one name row per hospital. While the server total exceeds the
 * hospitals held locally, a trailing loading footer from LoadingFooterAdapter is added.
 * setHospitals supplies both the list and that total, and getCount derives the footer from them.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class HospitalListAdapter extends LoadingFooterAdapter {
	private List<HospitalModel> hospitals = null;

	private int total = 0;

	private Context context;

	public HospitalListAdapter(Context context) {
		this.context = context;
	}

	public HospitalModel getHospital(int index) {
		return hospitals.get(index);
	}

	public void setHospitals(int total, List<HospitalModel> hospitals) {
		this.hospitals = hospitals;
		this.total = total;
	}

	@Override
	public int getCount() {
		// Example: total 25 with 20 loaded gives 21 rows, the last being the footer; total 20 with
		// 20 loaded gives 20 rows. A null list gives 0.
		int count = 0;
		if (hospitals != null) {
			count += hospitals.size();
			if (total > hospitals.size()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getHospital(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The index one past the last hospital is the footer row, which exists only when getCount
		// added it.
		if (position == hospitals.size()) {
			convertView = getFooterView(parent, convertView, null);
		} else {
			if (convertView == null || convertView.getTag() != "item") {
				convertView = LayoutInflater.from(context).inflate(R.layout.hsopit_item, null);
				convertView.setTag("item");
			}
			TextView nameText = (TextView) convertView.findViewById(R.id.hospit_item_name);
			View bottomLine = convertView.findViewById(R.id.bottom_line);
			nameText.setText(getHospital(position).name);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// Only the row at the last count position gets a full-width divider; other rows are
			// inset 15dp. Because getCount includes the footer, no hospital row is full width
			// while the footer is present.
			params.setMargins(position + 1 == getCount() ? 0 : DensityUtil.dip2px(context, 15), 0, 0, 0);
			bottomLine.setLayoutParams(params);
		}
		return convertView;
	}
}
