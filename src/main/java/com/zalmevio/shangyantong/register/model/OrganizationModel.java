/*
 * One top-level organization entry read with Gson: a title, a numeric id from the JSON key
 * "title_id" and its sub-entries from "sub_list".
 */
package com.zalmevio.shangyantong.register.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrganizationModel implements Serializable {
    @SerializedName("sub_list")
    public List<OrganizationSubModel> subList;
    public String title;
    @SerializedName("title_id")
    public int titleId;
}
