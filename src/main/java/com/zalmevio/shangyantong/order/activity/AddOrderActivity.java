/*
 * Restaurant booking form driven by PreOrderPresenter, with this activity as its PreOrderView.
 * onCreate passes the business hours to the presenter when they contain "-" and asks it to load
 * the booking info. The presenter answers through showNoticeAndDates and showTimes, which fill
 * selectedDate and selectedTime. canSubmit and buildOrderParams are the view methods that check
 * and supply the form values for a submission. A booking result arrives in showBookingResult,
 * which opens SubmitSuccessActivity and closes this screen. The delivery, seat, notice, box and
 * takeout callbacks are empty here.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.order.adapter.OrderHintAdapter;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.shangyantong.order.presenter.PreOrderPresenter;
import com.zalmevio.shangyantong.order.view.PreOrderView;
import com.zalmevio.shangyantong.widget.NumberPickerDialog;
import com.zalmevio.shangyantong.databinding.AddOrderBinding;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 餐厅订座：餐厅详情以 store_id（和营业时间 business_hours）打开它，提交后进入提交成功页。
 */
public class AddOrderActivity extends BaseActivity2<PreOrderPresenter> implements PreOrderView, View.OnClickListener {

    private AddOrderBinding binding;
    private String storeId;
    /**
     * Dates supplied by the presenter; a position in this list is the index passed to
     * showTimesForDate.
     */
    private List<String> dates;
    private String selectedDate;
    private String selectedTime;
    /**
     * Set when the user picks a date, so the next showTimes call also opens a time picker. The
     * initial load leaves it false, so the first date's first time is chosen without a dialog.
     */
    private boolean pickingTime;

    @Override
    protected PreOrderPresenter createPresenter() {
        return new PreOrderPresenter(getApiService());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_order);
        getTitleBar().setTitle("餐厅订座");
        binding.setClickHandler(this);
        binding.itemFirst.setTitleText("用餐时间");
        binding.itemSecond.setTitleText("用餐人数");
        binding.btnFirst.setText("提交订单");
        storeId = getIntent().getStringExtra("store_id");
        String businessHours = getIntent().getStringExtra("business_hours");
        if (!TextUtils.isEmpty(businessHours) && businessHours.contains("-")) {
            // Business hours without a dash, or no extra at all, are not split.
            presenter.splitDateAndTime(businessHours);
        }
        presenter.loadPreOrderInfo(storeId);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnFirst) {
            presenter.submitDefault();
        } else if (v == binding.itemFirst && dates != null && !dates.isEmpty()) {
            new AlertDialog.Builder(this).setItems(dates.toArray(new String[0]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedDate = dates.get(which);
                    pickingTime = true;
                    // The flag is set before asking the presenter, so its showTimes reply follows
                    // up with a time picker for this date.
                    presenter.showTimesForDate(which);
                }
            }).show();
        } else if (v == binding.itemSecond) {
            NumberPickerDialog peopleDialog = new NumberPickerDialog(this);
            peopleDialog.setSelectListener(new NumberPickerDialog.OnNumberSelectListener() {
                @Override
                public void onNumberSelected(int count) {
                    // The count is kept only as the row's text with a "人" suffix (6 shows as
                    // "6人"); buildOrderParams strips the suffix again.
                    binding.itemSecond.setValueText(count + "人");
                }
            });
            peopleDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean canSubmit() {
        // Time is checked first, so when both are missing only the time message shows. A date with
        // no times leaves selectedTime null and keeps the order blocked here.
        if (TextUtils.isEmpty(selectedTime)) {
            showToast("请选择用餐时间");
            return false;
        }
        if (TextUtils.isEmpty(binding.itemSecond.getValueText())) {
            showToast("请填写用餐人数");
            return false;
        }
        return true;
    }

    @Override
    public void showOrderHints() {
        ListView list = new ListView(this);
        list.setAdapter(new OrderHintAdapter(this, OrderHintModel.getHintList()));
        new AlertDialog.Builder(this).setView(list).setPositiveButton("我已知晓", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the hints dialog submits with payment type 1, which buildOrderParams
                // sends as payment_type.
                presenter.submitOrder(1);
            }
        }).show();
    }

    @Override
    public void onBookingIntercepted() {
    }

    @Override
    public boolean shouldInterceptBooking() {
        return false;
    }

    @Override
    public Map<String, String> buildOrderParams(int paymentType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rid", storeId);
        params.put("date", selectedDate);
        params.put("time", selectedTime);
        // Strips the suffix added by the people picker, so "6人" is sent as "6"; remark is the
        // free-text field and may be empty.
        params.put("people", binding.itemSecond.getValueText().replace("人", ""));
        params.put("remark", binding.etOtherNeed.getText().toString());
        params.put("payment_type", String.valueOf(paymentType));
        return params;
    }

    @Override
    public void navigateDelivery() {
    }

    @Override
    public void setPromptVisible(boolean visible) {
        binding.llPrompt.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrompt(String prompt) {
        binding.tvPrompt.setText(prompt);
    }

    @Override
    public void setBoxVisible(boolean visible) {
        binding.orderBoxLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAlertDialog(String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                                String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(positiveText) ? "确定" : positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
    }

    @Override
    public void showBookingResult(String title, String message) {
        Intent intent = new Intent(this, SubmitSuccessActivity.class);
        intent.putExtra("text", message);
        intent.putExtra("id", title);
        intent.putExtra("status", "AddOrderActivity");
        // The presenter's title goes out as the "id" extra and its message as "text", while
        // "status" names this screen.
        startActivity(intent, 1);
        finish();
    }

    @Override
    public void showHint(String hint) {
        // A null listener just dismisses the dialog, and with null negative text no negative
        // button is shown.
        showAlertDialog(hint, "确定", (DialogInterface.OnClickListener) null, null, null);
    }

    @Override
    public void showInvoiceTitle(String invoiceTitle, String companyIdentifyNumber) {
        // The money row is reused here to show the invoice title.
        binding.moneyItemView.setTitleText("发票抬头");
        binding.moneyItemView.setValueText(invoiceTitle);
    }

    @Override
    public void showNoticeAndDates(String notice, List<String> dates, HashMap<String, List<String>> times) {
        // Expects at least one date. The first date becomes the default, and its times are
        // requested straight away with pickingTime false, so no dialog opens.
        this.dates = dates;
        binding.otherTitleText.setText(notice);
        selectedDate = dates.get(0);
        presenter.showTimesForDate(0);
    }

    @Override
    public void showTimes(final String[] array) {
        // When the date has no times, the row shows the date alone and selectedTime is cleared, so
        // canSubmit blocks the order until another date is chosen.
        if (array.length == 0) {
            selectedTime = null;
            binding.itemFirst.setValueText(selectedDate);
            return;
        }
        // The first time is preselected even when a picker follows, so backing out of the picker
        // still leaves a time selected.
        selectedTime = array[0];
        binding.itemFirst.setValueText(selectedDate + " " + selectedTime);
        if (pickingTime) {
            // Reset before the dialog opens, so later showTimes calls from the presenter do not
            // reopen it.
            pickingTime = false;
            new AlertDialog.Builder(this).setItems(array, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedTime = array[which];
                    binding.itemFirst.setValueText(selectedDate + " " + selectedTime);
                }
            }).show();
        }
    }

    @Override
    public void resetOptions() {
        // Clears any company configuration views added earlier; the option callbacks below add
        // nothing on this screen.
        binding.llCompanyConfiguration.removeAllViews();
    }

    @Override
    public void showReceiptOption() {
    }

    @Override
    public void showDeliveryOption() {
    }

    @Override
    public void showSeatOption() {
    }

    @Override
    public void showNoticeOption() {
    }

    @Override
    public void showBoxOption() {
    }

    @Override
    public void showTakeoutOption() {
    }
}
