/*
 * Holds one place returned by a search. Field names such as store_name and poi_id match the JSON
 * keys as written, so no @SerializedName is needed.
 */
package com.zalmevio.shangyantong.datamodel;

/**
 * 百度地图搜索时商家
 */
public class SearchPointsModel {

    public LocationModel location;
    public String title;
    public String distance;
    public String area;
    public String thumb;
    public String thumb_postfix;
    public String rid;
    public String address;
    public String consume;
    public String identity;
    public String store_name;
    public String cook_style;
    public String poi_id;


}
