/*
 * Gson fills hotelId from the hotel_id key and storeName from hotel_name; the constructor sets
 * both fields directly.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 酒店名称联想词
 */
public class SearchHotelSuggestModel {

    @SerializedName("hotel_id")
    public String hotelId;
    @SerializedName("hotel_name")
    public String storeName;

    public SearchHotelSuggestModel(String hotelId, String storeName) {
        this.hotelId = hotelId;
        this.storeName = storeName;
    }
}
