/*
 * Gson-mapped filter condition that can nest distance and business-area lists of itself. toString,
 * equals and hashCode share one key built from sid, pid, value and type.
 */
package com.zalmevio.shangyantong.restaurant.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConditionModel {
    public String value;

    public String title;

    @SerializedName("category_tips")
    public String categoryTips;

    @SerializedName("default")
    public String id;

    public String type;

    public String sid;

    public String pid;

    @SerializedName("distance_list")
    public List<ConditionModel> distanceList;

    @SerializedName("business_area_list")
    public List<ConditionModel> businessAreaList;

    @SerializedName("default_id")
    public String defaultId;
    /**
     * Prefers defaultId when it is non-empty, otherwise falls back to id, which Gson fills from
     * the JSON key default.
     */
    public String getDefault(){
        return !TextUtils.isEmpty(defaultId)?defaultId:id;
    }

    @Override
    public String toString() {
        // Joins the fields with no separator, and a null field appears as the text null: sid "1",
        // pid null, value "a", type "b" gives "1nullab".
        return sid+pid+value+type;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only sid, pid, value and type. It casts without checking; hashCode
        // hashes the same key.
        return toString().equals(((ConditionModel)o).toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
