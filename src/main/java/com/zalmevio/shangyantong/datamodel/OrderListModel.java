/*
 * Pairs a list of order details with a total count from JSON.
 */
package com.zalmevio.shangyantong.datamodel;

import java.util.List;

/**
 * 订单详情之前，预订已选人订单详情信息（订单详情，点击所有餐单返回的list列表组装而成
 */
public class OrderListModel {

    public List<OrderDetailModel> list;
    public int total;
}
