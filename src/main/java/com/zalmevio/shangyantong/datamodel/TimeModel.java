/*
 * Gson fills the date and the list of time strings; a missing time key leaves the list null.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 某一天及其可选时间点
 */
public class TimeModel {

    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public List<String> time;
}
