/*
 * Feeds a list view with restaurants awaiting or past approval and tracks which ones are selected.
 * The type given at construction picks the row style. The pending type shows a checked or
 * unchecked icon per row, based on the selected ids; any other type shows a status badge and
 * status text colour instead. Selection is stored as restaurant ids, changed through
 * toggleSelection and selectAll, and read back as one comma-joined string.
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.databinding.ItemLillyApprovalBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import android.databinding.DataBindingUtil;

public class ApprovalAdapter extends LoadingFooterAdapter implements DataCallback<List<RestaurantModel>> {
	
	
	private List<RestaurantModel> restaurants = new ArrayList<>();
	/**
	 * Holds restaurant rid values rather than positions, so selections stay with their restaurant
	 * when rows are appended.
	 */
	private List<String> selectedIds = new ArrayList<>();
	
	/**
	 * Reused buffer for getSelectedIds; its length is reset on every call.
	 */
	private StringBuffer selectedIdsBuilder = new StringBuffer();

	private String type;
	
	private Drawable checkedDrawable;
	private Drawable uncheckedDrawable;
	
	private Drawable approvePassDrawable;
	private Drawable approveRejectDrawable;
	
	private Context context;
	
	public ApprovalAdapter(Context context, String type){
		
		this.type = type;
		
		checkedDrawable = context.getResources().getDrawable(R.drawable.choose_checked);
		uncheckedDrawable = context.getResources().getDrawable(R.drawable.choose_unchecked);
		
		approvePassDrawable = context.getResources().getDrawable(R.drawable.icon_lilly_restaurant_approve_pass);
		approveRejectDrawable = context.getResources().getDrawable(R.drawable.icon_lilly_restaurant_approve_reject);
		
		this.context = context;
		
	}
	
	/**
	 * 根据位置获取对应的餐厅
	 */
	public RestaurantModel getRestaurant(int position) {
		return restaurants.get(position);
	}
	
	/**
	 * 选中状态变化
	 */
	public void toggleSelection(String id) {
		// remove returns false when the id was absent, so one call unselects a selected id and
		// selects an unselected one.
		if (!selectedIds.remove(id)) {
			selectedIds.add(id);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public void setData(List<RestaurantModel> t, boolean clear) {
		// A clearing load also drops every selection, while an appending load keeps them.
		if (clear) {
			restaurants.clear();
			selectedIds.clear();
		}
		restaurants.addAll(t);
		notifyDataSetChanged();
	}
	
	/**
	 * 全选
	 */
	public void selectAll(boolean selectAll) {
		selectedIds.clear();
		if (selectAll) {
			for (RestaurantModel restaurant : restaurants) {
				selectedIds.add(restaurant.rid);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 是否全选
	 */
	public boolean isAllSelected() {
		// Compares counts only. With no restaurants and nothing selected it returns true (0 == 0).
		return selectedIds.size() == restaurants.size();
	}
	
	/**
	 * 获取选中的餐厅id
	 */
	public String getSelectedIds() {
		// Example: selected ids a, b and c give "a,b,c" with no trailing comma; no selection gives
		// an empty string.
		selectedIdsBuilder.setLength(0);
		for (int i = 0; i < selectedIds.size(); i++) {
			selectedIdsBuilder.append(selectedIds.get(i));
			if (i != selectedIds.size() - 1) {
				selectedIdsBuilder.append(",");
			}
		}
		return selectedIdsBuilder.toString();
	}
	
	@Override
	public int getCount() {
		return restaurants.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getRestaurant(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ItemLillyApprovalBinding binding;
		// The binding is stored as the row view's tag, so recycled rows reuse it instead of
		// inflating again.
		if (convertView == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_lilly_approval, parent, false);
			convertView = binding.getRoot();
			convertView.setTag(binding);
		} else {
			binding = (ItemLillyApprovalBinding) convertView.getTag();
		}
		binding.setRestaurant(getRestaurant(position));
		// Pending rows clear the badge and show the selection icon, chosen by looking up the row's
		// rid in selectedIds. Rows of any other type hide the icon.
		if (type.equals("RESTAURANT_WAIT_APPROVE")) {
			binding.setBadge(null);
			binding.setIconVisibility(View.VISIBLE);
			if (selectedIds.indexOf(getRestaurant(position).rid) >= 0) {
				binding.setIcon(checkedDrawable);
			} else {
				binding.setIcon(uncheckedDrawable);
			}
		} else {
            // Badge and text color are reset to the fresh-binding values when zero, so a recycled
            // row never keeps the previous row's values.
            if (getRestaurant(position).getStatusDrawable() != 0) {
                binding.setBadge(context.getResources().getDrawable(getRestaurant(position).getStatusDrawable()));
            } else {
                binding.setBadge(null);
            }

            if (getRestaurant(position).getStatusTextColor() != 0) {
                binding.setTextColor(context.getResources().getColor(getRestaurant(position).getStatusTextColor()));
            } else {
                binding.setTextColor(0);
            }
            
			binding.setIconVisibility(View.GONE);
		}
        
        // The divider gets a fresh 1-pixel-high params object on every call. Rows before the last
        // are inset 15dp on the left, while the last row's divider spans the full width. With 4
        // rows, positions 0 to 2 are inset and position 3 is not.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        layoutParams.setMargins(0, 0, 0, 0);
        
        if (position < getCount() - 1) {
            layoutParams.setMargins(DensityUtil.dp2px(context, 15), 0, 0, 0);
        }
        
        binding.viewLine.setLayoutParams(layoutParams);
		
		return convertView;
	}
	
}
