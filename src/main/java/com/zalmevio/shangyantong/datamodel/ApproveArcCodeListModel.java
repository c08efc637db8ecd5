/*
 * Gson-mapped wrapper holding the approval-code entries read from the JSON key "list".
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApproveArcCodeListModel {

    @SerializedName("list")
    public List<ApproveArcCodeModel> list;
}
