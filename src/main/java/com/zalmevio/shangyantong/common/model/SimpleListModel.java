/*
 * Pairs a list of SimpleModel items with the int field totil.
 */
package com.zalmevio.shangyantong.common.model;

import java.util.List;

public class SimpleListModel {
	public int totil;
	public List<SimpleModel> list;
}
