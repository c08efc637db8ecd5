/*
 * Holds a text string and an int icon value for a loading page.
 */
package com.zalmevio.shangyantong.common.model;

/**
 * 列表加载填充page
 */
public class ListFullLoadingModel {

    public String text;
    public int icon;
}
