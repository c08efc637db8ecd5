/*
 * Holds the list of card-issuing banks from one response.
 */
package com.zalmevio.shangyantong.pay.model;

import java.util.List;

/**
 * 发卡银行列表
 */
public class PayCardListModel {
    public List<PayCardModel> list;
}
