/*
 * The field thumb_postfix matches its JSON key by name, so no annotation is needed.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 *
 * 搜索家乡版本
 */
public class SearchIndoorModel {

    public int total;
    public List<String> list;// 内部就一个url
    public String thumb_postfix;
}
