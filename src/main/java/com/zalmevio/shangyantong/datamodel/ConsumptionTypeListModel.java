/*
 * Gson-mapped wrapper whose list field holds ConsumptionTypeModel entries.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class ConsumptionTypeListModel {

	public List<ConsumptionTypeModel> list;
}
