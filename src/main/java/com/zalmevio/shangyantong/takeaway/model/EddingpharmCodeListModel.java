/*
 * Wraps a list of EddingpharmCodeModel items with a total count.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

public class EddingpharmCodeListModel {

    public List<EddingpharmCodeModel> list;
    public int total;
}
