/*
 * Loads the payment channels for an order and drives a PayChannelView list. requestPayChannels
 * posts the order number, and the reply fills in the channels, the problem link and optional
 * pre-payment text. Lists longer than three start collapsed, with a "more" control, until
 * reloadChannels expands them. selectedIndex is shared by the highlight logic and
 * onChannelSelected, which calls openAlipay for type 1 or openWechatPay for type 2. Replies are
 * matched against the stored request, which detachView clears so that late replies are ignored.
 */
package com.zalmevio.shangyantong.pay.presenter;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.pay.model.PayChannelListModel;
import com.zalmevio.shangyantong.pay.model.PayChannelModel;
import com.zalmevio.shangyantong.pay.view.PayChannelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayChannelPresenter extends BasePresenter<PayChannelView>
        implements RequestListener {
    /**
     * Replaced only by a non-null list from a successful reply; failed replies keep the previous
     * list.
     */
    private List<PayChannelModel> channels = new ArrayList<PayChannelModel>();
    private ApiRequest request;
    private ApiService apiService;
    /**
     * Number of channels shown while the list is collapsed.
     */
    private int collapsedCount = 3;
    /**
     * Kept across list reloads; starting at 0 means the first channel is highlighted by default.
     */
    private int selectedIndex = 0;

    private String problemUrl;

    public PayChannelPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * With 5 channels and showAll false, the more control shows and only i = 0, 1, 2 pass i + 1 <=
     * 3. With showAll true all five are added and the control hides. The boolean & and | here give
     * the same results as && and ||.
     */
    private void updateChannelList(boolean showAll) {
        getView().setMoreVisible(channels.size() > collapsedCount & !showAll);
        getView().clearChannels();

        //未展开时只显示前collapsedCount个支付方式
        for (int i = 0; i < channels.size(); i++) {
            if ((i + 1 <= collapsedCount) | showAll) {
                PayChannelModel paymentType = channels.get(i);
                getView().addChannel(paymentType);
            }
        }
        // An empty list has no row to highlight.
        if (channels.size() != 0) {
            getView().setChannelSelected(selectedIndex, true);
        }
    }


    /**
     * The index is a position in the view list, which matches the channel list because rows are
     * added in order from the start.
     */
    public void selectChannel(int index){
        //再元选中位置设置非选中样式
        getView().setChannelSelected(selectedIndex, false);
        //重设选中位置
        selectedIndex = index;
        //设置位置选中样式
        getView().setChannelSelected(selectedIndex, true);
    }

    public void handleRequestStart(BaseApiRequest apiRequest) {
    }

    public void handleRequestProgress(BaseApiRequest apiRequest, int progress, int max) {
    }

    public void handleRequestFinish(BaseApiRequest apiRequest, ApiResponse apiResponse) {
        // Replies to any other request, including one cleared by detachView, are ignored.
        if (apiRequest == request) {
            ResultModel resultModel = apiResponse.getResultModel();
            getView().dismissLoading();
            if (resultModel.status == 0) {
                PayChannelListModel resultList = JsonHelper.parseElement(resultModel.data,
                        PayChannelListModel.class);

                problemUrl = resultList.problemUrl;
                getView().setProblemLinkVisible(!TextUtils.isEmpty(problemUrl));

                if (resultList.list != null) {
                    channels = resultList.list;
                }

                // Three or fewer channels are shown in full; more than three start collapsed.
                updateChannelList(channels.size() > collapsedCount ? false : true);
                // Pre-payment text needs both the server flag and this client's channel check.
                if (resultList.needPrePaymentInfo && ClientChannel.getInstance().isPrePaymentChannel()) {
                    getView().showPrePaymentInfo(resultList.prePaymentInfo);
                }
            } else {
                // The error view appears only when there is nothing to show; otherwise the earlier
                // list stays on screen.
                if (channels.size() == 0)
                    getView().showErrorView();
            }
            // Clearing the request means a repeated callback for the same request is not handled
            // twice.
            request = null;
        }
    }

    public void handleRequestFailed(BaseApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == request) {
            if (channels.size() == 0)
                getView().showErrorView();
            request = null;
        }
    }

    public void requestPayChannels(String orderNum) {
        getView().showLoading();
        request = new ApiRequest("/qcpay/config", "POST");
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_num", orderNum);
        request.setParams(params);

        apiService.exec(request, this);
    }

    @Override
    public void detachView() {
        super.detachView();
        request = null;
    }

    public void reloadChannels() {
        updateChannelList(true);
    }

    public void onChannelSelected() {

        // Channel types other than 1 and 2 do nothing.
        switch (channels.get(selectedIndex).type) {
            case 1:
                getView().openAlipay();
                break;
            case 2:
                getView().openWechatPay(channels.get(selectedIndex));
                break;
            default:
                break;
        }
    }

    /**
     * Passes whatever the last successful reply set, which is null before any reply arrives.
     */
    public void openProblemUrl() {
        getView().showProblemUrl(problemUrl);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        handleRequestProgress((BaseApiRequest) request, progress, max);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }
}
