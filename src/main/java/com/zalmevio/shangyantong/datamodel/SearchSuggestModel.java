/*
 * Gson reads store_name into storeName, is_aglaia into isAglaia and id by name; isAglaia stays 0
 * when built by the constructor.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 餐厅搜索联想词
 */
public class SearchSuggestModel {

    public String id;
    @SerializedName("store_name")
    public String storeName;
    @SerializedName("is_aglaia")
    public int isAglaia;

    public SearchSuggestModel(String id, String storeName) {
        this.id = id;
        this.storeName = storeName;
    }
}
