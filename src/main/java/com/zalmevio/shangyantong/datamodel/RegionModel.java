package com.zalmevio.shangyantong.datamodel;

/**
 * 团购 餐厅筛选 不同 地点 列表
 */
public class RegionModel {

    /**
     * A region entry. sid is an int, while pid is a String.
     */
    public String type;
    public int sid;
    public String title;
    public String pid;
}
