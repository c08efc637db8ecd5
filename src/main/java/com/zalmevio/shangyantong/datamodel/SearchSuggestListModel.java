/*
 * Pairs a list of SearchSuggestModel entries with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class SearchSuggestListModel {

    public List<SearchSuggestModel> list;
    public int total;
}
