/*
 * Drives a booking screen. loadPreOrderInfo posts a restaurant id to /order/preOrderInfo, and on
 * success showPreOrderInfo fills the view from the reply and from the ClientChannel option flags.
 * submitOrder checks the view, may divert to hints or an interception, and otherwise posts the
 * view's order parameters to /order/book. The presenter is the listener for both requests; the
 * Request callbacks forward to handle methods, which tell the two apart by comparing against the
 * stored request fields and clear a field once handled. splitDateAndTime supplies the opening and
 * closing times that the booking reply uses to word its result message.
 */
package com.zalmevio.shangyantong.order.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.PreOrderInfoModel;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.shangyantong.order.view.PreOrderView;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreOrderPresenter extends BasePresenter<PreOrderView> implements
        RequestListener {
    /**
     * Executes and cancels both requests, passing this presenter as the listener each time.
     */
    private ApiService requestManager;
    /**
     * date and time hold the text before and after the hyphen given to splitDateAndTime; both stay
     * empty until it is called.
     */
    private String date = "";
    private String time = "";
    /**
     * Set from the preOrderInfo reply. showPreOrderInfo and showTimesForDate read it without a
     * null check, so they rely on that reply having arrived.
     */
    private PreOrderInfoModel preOrderInfo;
    /**
     * These two fields identify which request a callback belongs to; each is null when no request
     * of that kind is pending.
     */
    private ApiRequest preOrderInfoRequest;
    private ApiRequest orderRequest;

    public PreOrderPresenter(ApiService requestManager) {
        super();
        this.requestManager = requestManager;
    }

    /**
     * paymentType 0 is the path that may show hints or be intercepted. Any other value skips both
     * checks and books straight away once canSubmit passes.
     */
    public void submitOrder(int paymentType) {
        if (!getView().canSubmit()) {
            return;
        }
        // validate orderHintList
        if (OrderHintModel.getHintList().size() != 0 && paymentType == 0) {
            getView().showOrderHints(); // 进入预定提示界面
            return;
        }

        if (getView().shouldInterceptBooking() && paymentType == 0) {
            getView().onBookingIntercepted();
        } else {
            // orderRequest is assigned before execute so that handleRequestStart and the finish
            // and fail handlers recognise this request by identity.
            orderRequest = new ApiRequest("/order/book", "POST");
            Map<String, String> optionParams = getView().buildOrderParams(paymentType);
            orderRequest.setParams(optionParams);
            requestManager.execute(orderRequest, this);
        }

    }

    /**
     * Only the booking request shows a progress dialog; the info request uses the loading view
     * shown in loadPreOrderInfo.
     */
    public void handleRequestStart(BaseApiRequest request) {
        if (request == orderRequest) {
            getView().showProgressDialog(true);
        }
    }

    public void handleRequestProgress(BaseApiRequest request,
                                      int finished, int total) {
    }

    public void handleRequestFinish(BaseApiRequest request,
                                    ApiResponse response) {
        // Requests are matched by reference, because one listener serves both requests.
        if (request == orderRequest) {
            ResultModel result = response.getResultModel();
            getView().dismissProgressDialog();
            if (result.status == 0) {

                // The oid from the reply data is passed to showBookingResult as its title.
                String string = result.data.getAsJsonObject().get("oid").getAsString();

                String today = DateUtils.getCurrentDate();
                // Both times are built from today's date plus the split text. For example, after
                // splitDateAndTime("10:00-21:30"), openTime combines today with "10:00" and
                // closeTime combines today with "21:30".
                Date openTime = DateUtils.parse(today + "" + date,
                        DateUtils.DATE_TIME_FORMAT);
                Date closeTime = DateUtils.parse(today + "" + time,
                        DateUtils.DATE_TIME_FORMAT);
                Date currentTime = new Date();

                String message = "商宴通将在2到10分钟内\n以短信通知您预订结果";

                // 判断当前时间在哪个区间内
                try {
                    // The closing check runs second, so it overrides the before-opening wording.
                    // With 10:00 to 21:30, a reply at 09:00 gets the not-yet-open text, one at
                    // 15:00 the default text and one at 22:00 the closed text. If a check throws,
                    // the message stays as it was at that point.
                    if (DateUtils.isBefore(currentTime, openTime)) { // 在开门之前
                        message = "餐厅未营业，商宴通将在营业后10分钟之内以短信通知你预订结果";
                    } else {
                        message = "商宴通将在2到10分钟内\n以短信通知您预订结果";
                    }
                    if (DateUtils.isBefore(closeTime, currentTime)) {
                        message = "餐厅已打烊，商宴通将在次日营业后10分钟之内以短信通知你预订结果";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getView().showBookingResult(string, message);

            } else if (result.status == 33022) {
                // Two different status codes lead to the same delisted-restaurant message; 33025
                // goes to showHint and 40001 to showMessage, both with the server's text.
                getView().showMessage("餐厅已下架，请选择其他餐厅订座");
            } else if (result.status == 31021) {
                getView().showMessage("餐厅已下架，请选择其他餐厅订座");
            } else if (result.status == 33025) {
                getView().showHint(result.message);
            } else if (result.status == 40001) {
                getView().showMessage(result.message);
            } else {
                // An unmatched status with no server message shows nothing; otherwise an alert
                // with an empty positive label and a no-op listener is shown.
                if (TextUtils.isEmpty(result.message)) return;
                getView().showAlertDialog(result.message, "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }, null, null);
            }
            // Once cleared, the field no longer matches any later callback for the same request
            // object.
            orderRequest = null;
        }
        if (request == preOrderInfoRequest) {
            ResultModel result = response.getResultModel();
            getView().dismissLoadingView();
            if (result.status == 0) {
                preOrderInfo = JsonHelper.fromJson(result.data, PreOrderInfoModel.class);
                // An empty date list is handled like a failed reply: a message is shown, then the
                // view is closed.
                if (preOrderInfo.getDates().size() == 0) {
                    getView().showMessage("该餐厅暂不可用，如有问题请联系客服");
                    getView().finish();
                    return;
                }
                showPreOrderInfo();
            } else {
                getView().showMessage("该餐厅暂不可用，如有问题请联系客服");
                getView().finish();
            }
            preOrderInfoRequest = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and their fields cleared, so the identity checks in the
        // handlers no longer match them.
        if (preOrderInfoRequest != null) {
            requestManager.cancel(preOrderInfoRequest, this, false);
            preOrderInfoRequest = null;
        }
        if (orderRequest != null) {
            requestManager.cancel(orderRequest, this, false);
            orderRequest = null;
        }
    }

    /**
     * id is sent as rid. The loading view stays up until handleRequestFinish dismisses it or
     * handleRequestFailed shows the failure state.
     */
    public void loadPreOrderInfo(String id) {
        getView().showLoadingView();
        preOrderInfoRequest = new ApiRequest("/order/preOrderInfo", "POST");
        HashMap param = new HashMap<String, String>();
        param.put("rid", id);
        preOrderInfoRequest.setParams(param);
        requestManager.execute(preOrderInfoRequest, this);
    }

    public void showPreOrderInfo() {
        // Options are reset first, then each one the ClientChannel singleton enables is shown, so
        // only the current flags take effect.
        getView().resetOptions();
        if (ClientChannel.getInstance().hasReceiptOption()) {
            getView().showReceiptOption();
        }
        if (ClientChannel.getInstance().hasSeatOption()) {
            getView().showSeatOption();
        }
        if (ClientChannel.getInstance().hasTakeoutOption()) {
            getView().showTakeoutOption();
        }
        if (ClientChannel.getInstance().hasDeliveryOption()) {
            getView().showDeliveryOption();
        }
        if (ClientChannel.getInstance().hasBoxOption()) {
            getView().showBoxOption();
        }
        if (ClientChannel.getInstance().hasNoticeOption()) {
            getView().showNoticeOption();
        }
        // The prompt text is passed to showPrompt even when it is empty and hidden.
        getView().setPromptVisible(!TextUtils.isEmpty(preOrderInfo.prompt));
        getView().showPrompt(preOrderInfo.prompt);

        getView().showInvoiceTitle(preOrderInfo.companyInvoiceTitle,
                preOrderInfo.identifyNumber);
        getView().showNoticeAndDates(preOrderInfo.notice, preOrderInfo.getDates(),
                preOrderInfo.getMap());
        // The box row shows only when haveBox equals 1; any other value hides it.
        getView().setBoxVisible(preOrderInfo.haveBox == 1);
        getView().showContent();

    }

    public void showDelivery() {
        // Delivery needs loaded info with at least one date. Before the info reply arrives,
        // preOrderInfo is null and the message is shown instead.
        if (preOrderInfo == null || preOrderInfo.getDates().size() == 0) {
            getView().showMessage("该餐厅暂不能配送，请联系客服");
            return;
        }
        getView().navigateDelivery();
    }

    /**
     * Splits at the first hyphen: "10:00-21:30" gives date "10:00" and time "21:30". Without a
     * hyphen, indexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public void splitDateAndTime(String dateTime) {
        date = dateTime.substring(0, dateTime.indexOf("-"));
        time = dateTime.substring(dateTime.indexOf("-") + 1, dateTime.length());
    }

    /**
     * index must be in range for getDates. That date string is the key for getMap, and a date
     * missing from the map yields an empty array rather than null.
     */
    public void showTimesForDate(int index) {
        List<String> times = preOrderInfo.getMap().get(preOrderInfo.getDates().get(index));
        if (times == null) {
            times = new ArrayList<String>();
        }
        String[] array = new String[times.size()];
        times.toArray(array);
        getView().showTimes(array);
    }

    /**
     * The default submission uses paymentType 0, so the hint and interception checks apply.
     */
    public void submitDefault() {
        submitOrder(0);
    }

    /**
     * Each of the four RequestListener callbacks only casts to the API request and response types
     * and forwards to the matching handle method.
     */
    @Override
    public void onRequestFailed(Request req, Response result) {
        handleRequestFailed((BaseApiRequest) req, (ApiResponse) result);
    }

    @Override
    public void onRequestFinish(Request req, Response result) {
        handleRequestFinish((BaseApiRequest) req, (ApiResponse) result);

    }

    @Override
    public void onRequestProgress(Request req, int finished, int total) {
        handleRequestProgress((BaseApiRequest) req, finished, total);

    }

    @Override
    public void onRequestStart(Request req) {
        handleRequestStart((BaseApiRequest) req);

    }

    /**
     * A failed booking closes the progress dialog and shows the view's own failure text. A failed
     * info load switches to the loading-failure state rather than closing the screen.
     */
    public void handleRequestFailed(BaseApiRequest request,
                                    ApiResponse result) {
        if (request == orderRequest) {
            getView().dismissProgressDialog();
            getView().showMessage(getView().getRequestFailedMessage());
            orderRequest = null;
        }
        if (request == preOrderInfoRequest) {
            getView().showLoadingFailure();
            preOrderInfoRequest = null;
        }
    }

}
