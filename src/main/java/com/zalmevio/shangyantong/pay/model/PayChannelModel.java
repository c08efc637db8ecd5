/*
 * Data for one payment method option as shown to the user.
 */
package com.zalmevio.shangyantong.pay.model;

/**
 * 支付方式: type 1 信用卡快捷支付, 2 微信支付; hint 1 先显示支付规则
 */
public class PayChannelModel {
    public String icon;
    public String title;
    public String description;
    public int hint;
    public int type;
}
