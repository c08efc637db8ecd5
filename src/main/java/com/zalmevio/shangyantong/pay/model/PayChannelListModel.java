/*
 * Payment configuration: the available channels, plus a help link and an optional pre-payment
 * notice.
 */
package com.zalmevio.shangyantong.pay.model;

import java.util.List;

/**
 * /qcpay/config 的支付方式列表
 */
public class PayChannelListModel {
    public String problemUrl;
    public List<PayChannelModel> list;
    public boolean needPrePaymentInfo;
    public String prePaymentInfo;
}
