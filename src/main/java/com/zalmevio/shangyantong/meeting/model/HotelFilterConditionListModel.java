/*
 * Gson shape of the filter condition groups. Each group carries a display title, an image, a
 * default choice and its condition array. The JSON key default maps to defaultId because default
 * is a Java keyword.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Condition groups of the condition tab. A group's type is the list request's parameter name, and
 * the sid of the chosen condition its value.
 */
public class HotelFilterConditionListModel {

    public List<HotelFilterConditionModel> list;

    public static class HotelFilterConditionModel {
        public String type;
        @SerializedName("default")
        public String defaultId;
        public String title;
        @SerializedName("img_url")
        public String imgUrl;
        public ConditionModel[] condition;
    }

    public static class ConditionModel {
        public String title;
        public String sid;
    }
}
