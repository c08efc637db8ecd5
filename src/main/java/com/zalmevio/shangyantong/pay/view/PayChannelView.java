/*
 * Operations the pay-channel presenter calls on its screen: build and highlight the channel list
 * by position, toggle the more and problem links, show errors or pre-payment text, and open the
 * chosen payment flow.
 */
package com.zalmevio.shangyantong.pay.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;

public interface PayChannelView extends BaseView {

    void setChannelSelected(int index, boolean selected);

    void addChannel(PayChannelModel model);

    void showPrePaymentInfo(String msg);

    void setMoreVisible(boolean visible);

    void setProblemLinkVisible(boolean visible);

    void showProblemUrl(String url);

    void clearChannels();

    void openWechatPay(PayChannelModel channel);

    void showErrorView();

    void openAlipay();

}
