/*
 * Gson-mapped meeting list response: a total count and the entries.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class MeetingListModel {

	public int total;
	public List<MeetingModel> list;
}
