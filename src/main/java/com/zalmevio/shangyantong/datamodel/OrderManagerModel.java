/*
 * Plain string holder for one entry; sort is kept as text, not as a number.
 */
package com.zalmevio.shangyantong.datamodel;

public class OrderManagerModel {

    public String title;
    public String icon;
    public String url;
    public String color;
    public String sort;
}
