/*
 * Lists saved takeout delivery addresses in two row kinds chosen by deliveryType. Old-address
 * entries get a single text row; all others get a full row with a landmark title, the address, a
 * divider and an edit button. The edit button starts EditTakeoutAddressActivity for a result,
 * carrying the chosen model, so the hosting BaseActivity gets the outcome with request code 1111.
 * setAddresses swaps in the caller's list without notifying the list view.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.takeaway.activity.EditTakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class TakeoutAddressAdapter extends LoadingFooterAdapter {

	/**
	 * Serves as the context for inflating rows, as the analytics source and as the activity that
	 * launches the edit screen.
	 */
	private BaseActivity activity;

	private List<TakeoutAddressModel> addresses;

	public TakeoutAddressAdapter(BaseActivity activity){
		this.activity = activity;
	}

	public TakeoutAddressModel getAddress(int pos) {
		return addresses.get(pos);
	}

	public void setAddresses(List<TakeoutAddressModel> addresses) {
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		// Reports zero rows until setAddresses supplies a list.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An old-address match uses the plain old-address row; every other type uses the full row.
		return getAddress(position).deliveryType == TakeoutAddressModel.DELIVERY_TYPE_OLD_ADDRESS ? 1 : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		switch (getItemViewType(position)) {
			case 0:
				if (convertView == null) {
					// A full row is inflated with no parent, and its ButterKnife holder is kept in
					// the tag for reuse.
					convertView = LayoutInflater.from(activity).inflate(R.layout.takeout_address_item, null);
					viewHolder = new ViewHolder(convertView);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				viewHolder.bindAddress(getAddress(position));
				// The divider is pinned to the row's bottom. With 4 addresses, position 3 gets a
				// full-width border_line_color line, while the others are inset 15dp in
				// line_color.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				if (position + 1 == addresses.size()) {
					lp.setMargins(0, 0, 0, 0);
					viewHolder.lineView.setBackgroundResource(R.color.border_line_color);
				} else {
					lp.setMargins(DensityUtil.dip2px(activity, 15), 0, 0, 0);
					viewHolder.lineView.setBackgroundResource(R.color.line_color);
				}
				viewHolder.lineView.setLayoutParams(lp);
				// The listener is rebound on every call, so getAddress(position) picks the address
				// of the row now shown. The extras carry the model and a "type" value of 2.
				viewHolder.editImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Analytics.onEvent(activity, "btn_modify_address");
						Intent intent = new Intent(activity, EditTakeoutAddressActivity.class);
						intent.putExtra("model", getAddress(position));
						intent.putExtra("type", 2);
						activity.startActivityForResult(intent, 1111);
					}
				});
				break;
			case 1:
				// An old-address row is inflated fresh each time, whether or not a recycled view
				// is offered, and shows only the address text.
				convertView = LayoutInflater.from(activity).inflate(R.layout.takeout_old_address_item, null);
				TextView textView = (TextView) convertView.findViewById(R.id.txt_address_name);
				textView.setText(getAddress(position).address);
				break;
		}
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.takeout_address_landmark_title_text)TextView titleText;
		@InjectView(R.id.takeout_address_address_text)TextView addressText;
		@InjectView(R.id.takeout_address_edit_image_view)ImageView editImageView;
		@InjectView(R.id.takeout_address_not_in_scope_mask_view)View maskView;
		@InjectView(R.id.takeout_address_not_in_scope_icon)View notInScopeIcon;
		@InjectView(R.id.takeout_address_line_view) View lineView;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void bindAddress(TakeoutAddressModel takeoutAddressModel) {
			titleText.setText(takeoutAddressModel.landmark.title);
			// The address line is the landmark title, two spaces, then the address.
			addressText.setText(takeoutAddressModel.landmark.title + "  " + takeoutAddressModel.address);

			// deliveryType 3 shows the mask and the out-of-scope icon and hides the edit button;
			// any other type reverses all three. All three are set every time because rows are
			// recycled.
			if (takeoutAddressModel.deliveryType == 3) {
				maskView.setVisibility(View.VISIBLE);
				notInScopeIcon.setVisibility(View.VISIBLE);
				editImageView.setVisibility(View.GONE);
			} else {
				maskView.setVisibility(View.GONE);
				notInScopeIcon.setVisibility(View.GONE);
				editImageView.setVisibility(View.VISIBLE);
			}
		}
	}
}
