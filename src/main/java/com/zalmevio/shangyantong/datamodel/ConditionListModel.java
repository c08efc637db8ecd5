/*
 * Gson-mapped wrapper whose list field holds restaurant ConditionModel entries.
 */
package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public class ConditionListModel {

	public List<ConditionModel> list;
}
