/*
 * Gson-mapped hospital list response: a total count and the hospitals.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class HospitalListModel {

	public int total;
	public List<HospitalModel> list;
}
