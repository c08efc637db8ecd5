/*
 * Gson fills both fields by their own names, status and list.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class IndexListModel {

	/**
	 * 返回请求状态
	 */
	public int status;
	
	/**
	 * 首页使用的元素集合
	 */
	public List<IndexModel> list;
}
