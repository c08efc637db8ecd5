/*
 * A list of UserModel items together with an int total.
 */
package com.zalmevio.shangyantong.common.model;

import java.util.List;

public class UserListModel {
	public int total;
	public List<UserModel> list;
}
