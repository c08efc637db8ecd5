/*
 * Gson shape of the location filter: area groups, each holding DistanceModel entries. The JSON key
 * default maps to the int defaultId because default is a Java keyword.
 */
package com.zalmevio.shangyantong.meeting.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.datamodel.DistanceModel;

import java.util.List;

/**
 * Areas of the location tab, each with its entries; defaultId is the sid selected at first.
 */
public class RegionFieldsModel {

    @SerializedName("area_list")
    public List<RegionListModel> areaList;
    @SerializedName("default")
    public int defaultId;

    public static class RegionListModel {
        public String title;
        public List<DistanceModel> list;
    }
}
