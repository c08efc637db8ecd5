/*
 * One organization sub-entry read with Gson: a title, a numeric id from the JSON key "title_id",
 * and pid and pname as received.
 */
package com.zalmevio.shangyantong.register.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrganizationSubModel implements Serializable {

    public int pid;
    public String title;
    @SerializedName("title_id")
    public int titleId;
    public String pname;
}
