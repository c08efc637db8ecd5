/*
 * Gson-mapped city list response: the cities plus a total count.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class CityListModel {
	public List<CityModel> list;
	public int total;
}
