/*
 * Defines what PreOrderPresenter calls on the booking screen: queries that gate and shape a
 * booking, loading and progress states, messages and dialogs, and setters for options, prompt,
 * invoice, dates and times.
 */
package com.zalmevio.shangyantong.order.view;

import android.content.DialogInterface;

import com.zalmevio.shangyantong.common.view.BaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PreOrderView extends BaseView {
    /**
     * Checked first in submitOrder; false stops the booking with no message.
     */
    boolean canSubmit();

    void showProgressDialog(boolean cancelable);

    void dismissProgressDialog();

    void showLoadingView();

    void dismissLoadingView();

    void showLoadingFailure();

    String getRequestFailedMessage();

    /**
     * 进入预订提示界面
     */
    void showOrderHints();

    /**
     * When shouldInterceptBooking returns true for paymentType 0, this is called instead of
     * sending the booking.
     */
    void onBookingIntercepted();

    boolean shouldInterceptBooking();

    /**
     * The returned map becomes the POST parameters of /order/book.
     */
    Map<String, String> buildOrderParams(int paymentType);

    void navigateDelivery();

    void finish();

    void setPromptVisible(boolean visible);

    void showPrompt(String prompt);

    void showContent();

    void setBoxVisible(boolean visible);

    void showAlertDialog(String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                         String negativeText, DialogInterface.OnClickListener negativeListener);

    /**
     * title receives the order's oid from the booking reply.
     */
    void showBookingResult(String title, String message);

    void showHint(String hint);

    void showInvoiceTitle(String invoiceTitle, String companyIdentifyNumber);

    /**
     * 显示公告和日期，以及时间
     */
    void showNoticeAndDates(String notice, List<String> dates, HashMap<String, List<String>> times);

    /**
     * Called before the show option methods, so only the options enabled for the current channel
     * remain visible.
     */
    void resetOptions();

    void showReceiptOption();

    void showDeliveryOption();

    void showSeatOption();

    void showNoticeOption();

    void showBoxOption();

    void showTakeoutOption();

    /**
     * Receives, as an array, the time slots that showTimesForDate looked up for one date; the
     * array is empty when that date has none.
     */
    void showTimes(String[] times);
}
