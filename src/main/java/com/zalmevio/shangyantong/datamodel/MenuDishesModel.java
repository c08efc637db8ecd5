/*
 * One dish mapped by Gson from the menu_* keys. It also carries classify, count and a
 * DishChangeListener, which have no SerializedName and are reached through getters and setters.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.takeaway.listener.DishChangeListener;

public class MenuDishesModel {
	@SerializedName("menu_id")
	public String menuId;
	@SerializedName("menu_name")
	public String menuName;
	@SerializedName("price")
	public String price;
	@SerializedName("url")
	public String url;
	@SerializedName("is_show")
	public int isShow;
	@SerializedName("menu_description")
	public String menuDescribed;
	public int classify;
	/**
	 * Starts at zero and changes only through the setter or direct field writes; this class never
	 * updates it itself.
	 */
	public int count = 0;
	/**
	 * Public and only stored; this class never invokes it.
	 */
	public DishChangeListener onCheckedChangeListener;

	public int getClassify() {
		return classify;
	}

	public void setClassify(int classify) {
		this.classify = classify;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public DishChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	public void setOnCheckedChangeListener(DishChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

}
