package com.zalmevio.shangyantong.takeaway.listener;

import com.zalmevio.shangyantong.datamodel.MenuDishesModel;

public interface DishChangeListener {

	/**
	 * Called with a dish whose count has just gone up by one.
	 */
	void onDishAdded(MenuDishesModel dish);
	/**
	 * Called with a dish whose count has just gone down by one.
	 */
	void onDishRemoved(MenuDishesModel dish);
}
