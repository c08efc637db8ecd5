/*
 * Holds hotel suggestions with a total, plus the search keywords and city, from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class SearchHotelListModel {

    public int total;
    public List<SearchHotelSuggestModel> list;
    public String keywords;
    public String city;
}
