/*
 * Pairs a list of OrderManagerModel entries with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

public class OrderManagerListModel {

    public List<OrderManagerModel> list;
    public int total;
}
