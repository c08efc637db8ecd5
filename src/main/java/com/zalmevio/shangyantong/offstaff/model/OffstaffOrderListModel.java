/*
 * Holds one page of offstaff orders, with a total count and hint text.
 */
package com.zalmevio.shangyantong.offstaff.model;

import java.util.List;

public class OffstaffOrderListModel {
    public int total;
    public String hintText;
    public List<OffstaffOrderModel> list;
}
