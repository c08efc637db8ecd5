/*
 * Pairs a user name, an amount string and an integer total with a list of JNJApproveModel entries.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JNJApproveListModel {

    @SerializedName("user_name")
    public String userName;

    public String amount;

    public int total;

    public List<JNJApproveModel> list;

}
