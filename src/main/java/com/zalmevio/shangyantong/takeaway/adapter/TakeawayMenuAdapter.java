/*
 * Renders a takeaway menu as one list that mixes dish rows (MenuDishesModel) with category header
 * rows, which can be any other object shown by its toString. A dish row shows the name, the
 * description, the price, a count switch and an optional image. Tapping a row whose isShow is 1
 * opens a centered popup with the dish's details. A count change from either the row switch or the
 * popup updates the MenuDishesModel in items and reports to that dish's OnCheckedChangeListener
 * through onDishAdded or onDishRemoved. Only the popup path also calls notifyDataSetChanged.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayMenuActivity;
import com.zalmevio.shangyantong.widget.AnimatedPopupWindow;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.RoundedImageView;
import com.zalmevio.shangyantong.widget.SwitchButton;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class TakeawayMenuAdapter extends BaseAdapter {
	class DishViewHolder {
		View divider;
		LinearLayout itemLayout;
		TextView nameText;
		TextView priceText;
		TextView describeText;
		SwitchButton countSwitch;
		NetworkImageView image;
	}

	private TakeawayMenuActivity activity;
	/**
	 * Holds dishes and category titles in display order, kept by reference from the caller.
	 */
	private List<Object> items;
	/**
	 * These suffixes are appended to a dish's url to form the list thumbnail address and the
	 * detail image address.
	 */
	private String listImageSuffix;
	private String detailImageSuffix;

	/**
	 * detailView is inflated once and reused across popups. detailPopup is non-null only while a
	 * popup exists, because the dismiss listener clears it.
	 */
	private View detailView = null;
	private AnimatedPopupWindow detailPopup;

	public TakeawayMenuAdapter(TakeawayMenuActivity activity, List<Object> items,
							   String listImageSuffix, String detailImageSuffix) {
		this.activity = activity;
		this.items = items;
		this.listImageSuffix = listImageSuffix;
		this.detailImageSuffix = detailImageSuffix;
	}


	/**
	 * Does nothing while a popup is already open. Otherwise it builds a centered popup as wide as
	 * the screen minus 50dp and 400dp tall, fills it from the dish and shows it dimmed.
	 */
	public void showDishDetail(final MenuDishesModel dishes, final int position) {
		if (detailPopup == null) {
			if (detailView == null) {
				detailView = LayoutInflater.from(activity).inflate(R.layout.item_menu_detail, null);
			}
			detailPopup = new AnimatedPopupWindow(activity, detailView, DensityUtil.getScreenWidth(activity) - DensityUtil.dip2px(activity, 50), DensityUtil.dip2px(activity, 400));
			detailPopup.setPopupGravity(Gravity.CENTER);
			detailPopup.initPopup();
			// Clearing the field on dismiss lets the next call build a fresh popup around the same
			// detailView.
			detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					detailPopup = null;
				}
			});
			RoundedImageView image = (RoundedImageView) detailView.findViewById(R.id.img_takeaway_item);
			image.setImageUrl(dishes.url + detailImageSuffix);
			TextView hintText = (TextView) detailView.findViewById(R.id.menu_detail_hint_text);
			// The hint line shows only for dishes that have an image url.
			if (!TextUtils.isEmpty(dishes.url)) {
				hintText.setVisibility(View.VISIBLE);
			} else {
				hintText.setVisibility(View.GONE);
			}
			((TextView) detailView.findViewById(R.id.name)).setText(dishes.menuName);
			((TextView) detailView.findViewById(R.id.food_describe)).setText(dishes.menuDescribed);
			((TextView) detailView.findViewById(R.id.money)).setText("¥" + dishes.price + "/份");
			SwitchButton countSwitchButton = ((SwitchButton) detailView.findViewById(R.id.takeaway_food_switch_btn));
			countSwitchButton.setState(1);
			countSwitchButton.setCount(dishes.getCount());
			// Each handler reads the dish at position from items rather than the captured one,
			// changes its count by one and reports the change. A count of 2 becomes 3 on increase
			// and calls onDishAdded. notifyDataSetChanged then refreshes the row switches behind
			// the popup.
			countSwitchButton.setOnCountChangeListener(new SwitchButton.OnCountChangeListener() {
				@Override
				public void onDecrease() {
					MenuDishesModel dishesModel = (MenuDishesModel) items.get(position);
					int count = dishesModel.getCount() - 1;
					dishesModel.setCount(count);
					((MenuDishesModel) items.get(position)).setCount(count);
					dishesModel.getOnCheckedChangeListener().onDishRemoved(dishesModel);
					notifyDataSetChanged();
				}

				@Override
				public void onIncrease() {
					MenuDishesModel dishesModel = (MenuDishesModel) items.get(position);
					int count = dishesModel.getCount() + 1;
					dishesModel.setCount(count);
					((MenuDishesModel) items.get(position)).setCount(count);
					dishesModel.getOnCheckedChangeListener().onDishAdded(dishesModel);
					notifyDataSetChanged();
				}
			});

			// Dismissing here also fires the dismiss listener, which clears detailPopup; the list
			// then refreshes to show the final counts.
			detailView.findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					detailPopup.dismiss();
					notifyDataSetChanged();
				}
			});
			detailPopup.showDimmed();
		}

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types, 0 for a dish and 1 for a header, so the list view hands getView only a
	 * recycled row of the matching kind.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// This is an exact class match, so a subclass of MenuDishesModel would be treated as a
		// header.
		boolean isDish = items.get(position).getClass().equals(MenuDishesModel.class);
		if (isDish) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0:
				DishViewHolder holder;
				if (convertView == null) {
					holder = new DishViewHolder();
					convertView = LayoutInflater.from(activity).inflate(R.layout.item_takeaway_food, parent, false);
					holder.nameText = (TextView) convertView.findViewById(R.id.tv_takeaway_food_name);
					holder.describeText = (TextView) convertView.findViewById(R.id.tv_takeaway_food_describe);
					holder.priceText = (TextView) convertView.findViewById(R.id.tv_takeaway_food_money);
					holder.countSwitch = (SwitchButton) convertView.findViewById(R.id.takeaway_food_switchbutton);
					holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
					holder.divider = convertView.findViewById(R.id.takeaway_food_view);
					holder.image = (NetworkImageView) convertView.findViewById(R.id.img_takeaway_item);
					convertView.setTag(holder);
				} else {
					holder = (DishViewHolder) convertView.getTag();
				}
				// A dish's divider shows only when the next item is also a dish. For [header,
				// dish, dish, header], position 1 shows its divider and position 2 hides it; the
				// last item always hides it.
				if(position + 1< items.size()) {
					if(getItemViewType(position + 1) == 1) {
						holder.divider.setVisibility(View.GONE);
					} else {
						holder.divider.setVisibility(View.VISIBLE);
					}
				} else {
					holder.divider.setVisibility(View.GONE);
				}
				final MenuDishesModel dish = (MenuDishesModel) items.get(position);
				holder.nameText.setText(dish.menuName);
				// Visibility is set in both branches, because a recycled row may have hidden or
				// shown the description for another dish.
				if(!TextUtils.isEmpty(dish.menuDescribed)){
					holder.describeText.setText(dish.menuDescribed);
					holder.describeText.setVisibility(View.VISIBLE);
				}else {
					holder.describeText.setVisibility(View.GONE);
				}
				holder.priceText.setText("￥" + dish.price);
				holder.countSwitch.setCount(dish.getCount());
				// Without an image url, the image is hidden and the text gets 15dp of left
				// padding; with one, it gets 5dp.
				if (TextUtils.isEmpty(dish.url)) {
					holder.image.setVisibility(View.GONE);
					holder.itemLayout.setPadding(DensityUtil.dip2px(activity, 15), 0, 0, 0);
				} else {
					holder.image.setVisibility(View.VISIBLE);
					holder.image.setImageUrl(dish.url + listImageSuffix);
					holder.itemLayout.setPadding(DensityUtil.dip2px(activity, 5), 0, 0, 0);
				}
				// The listeners are replaced on every bind, so the captured dish and position
				// always match the row now shown.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(dish.isShow == 1)
							showDishDetail(dish, position);
					}
				});
				// The row switch updates the dish in items and reports to its listener, but does
				// not call notifyDataSetChanged.
				holder.countSwitch.setOnCountChangeListener(new SwitchButton.OnCountChangeListener() {
					@Override
					public void onDecrease() {
						MenuDishesModel dishesModel = (MenuDishesModel) items.get(position);
						int count = dishesModel.getCount() - 1;
						dishesModel.setCount(count);
						((MenuDishesModel) items.get(position)).setCount(count);
						dishesModel.getOnCheckedChangeListener().onDishRemoved(dishesModel);
					}

					@Override
					public void onIncrease() {
						MenuDishesModel dishesModel = (MenuDishesModel) items.get(position);
						int count = dishesModel.getCount() + 1;
						dishesModel.setCount(count);
						((MenuDishesModel) items.get(position)).setCount(count);
						dishesModel.getOnCheckedChangeListener().onDishAdded(dishesModel);
					}
				});
				break;
			case 1:
				TextView classifyText;
				// A header row stores its TextView directly in the tag instead of a holder.
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(R.layout.takeaway_classify_title_item, parent, false);
					classifyText = (TextView) convertView.findViewById(R.id.tv_takeaway_classify_name);
					convertView.setTag(classifyText);
				} else {
					classifyText = (TextView) convertView.getTag();
				}
				Object classifyName = items.get(position);
				classifyText.setText(classifyName.toString());
				break;
		}
		return convertView;
	}

}
