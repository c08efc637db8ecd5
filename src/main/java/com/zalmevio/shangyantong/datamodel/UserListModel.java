/*
 * A total count together with one list of user profiles.
 */
package com.zalmevio.shangyantong.datamodel;

import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import java.util.List;

public class UserListModel {
    public int total;
    public List<UserProfileModel> list;
}
