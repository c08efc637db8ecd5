/*
 * Wraps a list of TakeoutAddressModel items with a total count.
 */
package com.zalmevio.shangyantong.takeaway.model;

import java.util.List;

public class TakeoutAddressListModel {

    public List<TakeoutAddressModel> list;
    public int total;
}
