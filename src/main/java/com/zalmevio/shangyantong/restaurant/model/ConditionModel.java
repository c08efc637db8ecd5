package com.zalmevio.shangyantong.restaurant.model;

import android.text.TextUtils;

import com.c.a.a.c_2;

import java.util.List;

/**
 * Filter condition parsed from the server, which may nest distance and business-area sublists.
 */
public class ConditionModel {
    public String value;

    public String title;

    @c_2(a="category_tips")
    public String categoryTips;

    @c_2(a="default")
    public String id;

    public String type;

    public String sid;

    public String pid;

    @c_2(a = "distance_list")
    public List<ConditionModel> distanceList;

    @c_2(a = "business_area_list")
    public List<ConditionModel> businessAreaList;

    @c_2(a = "default_id")
    public String defaultId;
    /**
     * A non-empty default_id wins, otherwise the "default" field is used.
     */
    public String getDefault(){
        return !TextUtils.isEmpty(defaultId)?defaultId:id;
    }

    @Override
    public String toString() {
        // Nulls join as the text "null", so a missing sid and a literal "null" sid give the same
        // key.
        return sid+pid+value+type;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares only sid, pid, value and type. It casts without checking, and hashCode
        // is not overridden.
        return toString().equals(((ConditionModel)o).toString());
    }
}
