/*
 * Gson shape of the list of sort options, each with a title, a type and an sid.
 */
package com.zalmevio.shangyantong.meeting.model;

import java.util.List;

public class HotelFilterSortListModel {

    public List<HotelFilterSortModel> list;

    public static class HotelFilterSortModel {
        public String title;
        public String type;
        public String sid;
    }
}
