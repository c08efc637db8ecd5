/*
 * Wraps a list of LandmarkModel items with a total count.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

public class LandmarkListModel {

    public List<LandmarkModel> list;
    public int total;
}
