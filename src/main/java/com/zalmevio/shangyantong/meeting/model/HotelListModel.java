/*
 * Gson shape of one page of hotels together with the total field.
 */
package com.zalmevio.shangyantong.meeting.model;

import java.util.List;

public class HotelListModel {

    public List<HotelDetailModel> list;
    public int total;
}
