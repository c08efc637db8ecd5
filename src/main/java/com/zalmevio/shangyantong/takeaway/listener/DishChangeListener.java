package com.zalmevio.shangyantong.takeaway.listener;

import com.zalmevio.shangyantong.datamodel.MenuDishesModel;

public interface DishChangeListener {

	/**
	 * Called with the dish that was added.
	 */
	void onDishAdded(MenuDishesModel dish);
	/**
	 * Called with the dish that was removed.
	 */
	void onDishRemoved(MenuDishesModel dish);
}
