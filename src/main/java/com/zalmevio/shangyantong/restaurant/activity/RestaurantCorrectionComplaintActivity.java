/*
 * Shows a restaurant correction and complaint form, records which option rows the user ticks, and
 * posts the ticked labels to the feedback endpoint. onCreate reads the restaurant id, builds the
 * title bar and the option rows, then draws correction mode. Every tab switch or icon tap goes
 * through onClick. onClick changes the shared flags and calls showMode, which redraws the whole
 * form from currentMode and those flags. submit reads the same state to build the request, and the
 * listener callbacks show the outcome and close the screen on success.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 纠错与投诉
 */
public class RestaurantCorrectionComplaintActivity extends BaseActivity implements View.OnClickListener, RequestListener {
    private View correctionLineView, complaintLineView;// 纠错分隔线和投述分隔线
    private TextView correctionNameTxt, complaintNameTxt, promptTxt;// 纠错标题、投诉标题和提示文字
    /**
     * txtIds and imgIds are paired by index, and each index becomes one OptionItem row, so the two
     * arrays must stay the same length and in the same order.
     */
    private int[] txtIds = new int[] { R.id.restaurant_correction_complaint_item_txt1, R.id.restaurant_correction_complaint_item_txt2,
            R.id.restaurant_correction_complaint_item_txt3, R.id.restaurant_correction_complaint_item_txt4,
            R.id.restaurant_correction_complaint_item_txt5 };
    private int[] imgIds = new int[] { R.id.restaurant_correction_complaint_item_img1, R.id.restaurant_correction_complaint_item_img2,
            R.id.restaurant_correction_complaint_item_img3, R.id.restaurant_correction_complaint_item_img4,
            R.id.restaurant_correction_complaint_item_img5 };
    /**
     * Holds correctionMode (1) or complaintMode (2); the number itself is sent as the "type"
     * parameter.
     */
    private int currentMode;// 当前模式，是纠错还是投诉
    private int correctionMode = 1;
    private int complaintMode = 2;
    /**
     * Filled once by initViews in array order, so row i lines up with label i of whichever options
     * array is active.
     */
    private List<OptionItem> items = new ArrayList<OptionItem>();
    /**
     * There are five correction labels but four complaint labels, so the fifth row is only shown
     * in correction mode.
     */
    private String[] correctionOptions = new String[] { "餐厅地址错误", "包厢数量错误", "包厢低消错误", "服务费用错误", "停车信息错误", };
    private String[] complaintOptions = new String[] { "可以私开用餐发票", "餐厅不合规", "可以购买会员卡", "私自篡改用餐费用", };
    private LinearLayout itemLayout;
    private String restaurantId;

    /**
     * One row's views plus two selection flags. Correction mode reads and toggles
     * complaintChecked, while complaint mode reads and toggles correctionChecked. Each mode
     * therefore keeps its own ticks when the user switches tabs.
     */
    public class OptionItem {
        public TextView titleView;
        public ImageView iconView;
        public boolean correctionChecked;
        public boolean complaintChecked;
    }

    /**
     * Must run after setContentView and before the first showMode, because showMode dereferences
     * every view found here.
     */
    private void initViews() {
        for (int i = 0; i < txtIds.length; i++) {
            OptionItem item = new OptionItem();
            item.titleView = (TextView) findViewById(txtIds[i]);
            item.iconView = (ImageView) findViewById(imgIds[i]);
            // Icon taps land in onClick, which finds the row by comparing view ids.
            item.iconView.setOnClickListener(this);
            item.correctionChecked = false;
            item.complaintChecked = false;
            items.add(item);
        }
        ((Button) findViewById(R.id.restaurant_correction_complaint_btn)).setOnClickListener(this);
        correctionNameTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_name_txt_1);
        complaintNameTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_name_txt_2);
        correctionLineView = findViewById(R.id.restaurant_correction_complaint_line_view_1);
        complaintLineView = findViewById(R.id.restaurant_correction_complaint_line_view_2);
        promptTxt = (TextView) findViewById(R.id.restaurant_correction_complaint_prompt_txt);
        itemLayout = (LinearLayout) findViewById(R.id.item_linear_layout);
        findViewById(R.id.restaurant_complaint_view).setOnClickListener(this);
        findViewById(R.id.restaurant_correction_view).setOnClickListener(this);
    }

    /**
     * 更新模式
     */
    private void showMode(int mode) {
        // Storing the mode here is what later onClick and submit calls rely on.
        currentMode = mode;
        if (mode == correctionMode) {
            correctionNameTxt.setTextColor(getResources().getColor(R.color.custom_title_background));
            complaintNameTxt.setTextColor(getResources().getColor(R.color.service_text));
            correctionLineView.setBackgroundResource(R.color.custom_title_background);
            complaintLineView.setBackgroundResource(com.zalmevio.weex.R.color.white);
            promptTxt.setText("收到纠错提醒后，我们会在3个工作日内核对纠错信息，并更正餐厅信息");
            // The index guard covers all five rows here, and setting them VISIBLE restores any row
            // that complaint mode hid.
            for (int i = 0; i < items.size(); i++) {
                if (i < correctionOptions.length) {
                    OptionItem item = items.get(i);
                    item.titleView.setText(correctionOptions[i]);
                    if (item.complaintChecked) {
                        item.iconView.setImageResource(R.drawable.choose_checked);
                    } else {
                        item.iconView.setImageResource(R.drawable.choose_unchecked);
                    }
                    item.iconView.setVisibility(View.VISIBLE);
                    item.titleView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (mode == complaintMode) {
            correctionNameTxt.setTextColor(getResources().getColor(R.color.service_text));
            complaintNameTxt.setTextColor(getResources().getColor(R.color.custom_title_background));
            correctionLineView.setBackgroundResource(com.zalmevio.weex.R.color.white);
            complaintLineView.setBackgroundResource(R.color.custom_title_background);
            promptTxt.setText("收到投诉后，我们会立即对餐厅进行查证，并将查证结果反馈给您");
            for (int i = 0; i < items.size(); i++) {
                OptionItem item = items.get(i);
                // Rows beyond the four complaint labels (index 4) are hidden rather than
                // relabelled.
                if (i < complaintOptions.length) {
                    item.titleView.setText(complaintOptions[i]);
                    if (item.correctionChecked) {
                        item.iconView.setImageResource(R.drawable.choose_checked);
                    } else {
                        item.iconView.setImageResource(R.drawable.choose_unchecked);
                    }
                } else {
                    item.iconView.setVisibility(View.GONE);
                    item.titleView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setupTitleBar() {
        getTitleBar().setTitle("投诉与纠错");
        // The menu item and the bottom button both lead to submit.
        getTitleBar().addMenuItem("item", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * Joins the labels of the rows ticked in the current mode with commas. For example, correction
     * rows 0 and 2 ticked gives "餐厅地址错误,包厢低消错误,", and the trailing comma is trimmed below.
     */
    private void submit() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (currentMode == correctionMode && items.get(i).complaintChecked) {
                builder.append(correctionOptions[i] + ",");
            } else if (currentMode == complaintMode && items.get(i).correctionChecked) {
                builder.append(complaintOptions[i] + ",");
            }
        }
        // An empty builder means nothing is ticked, so the user gets a mode-specific toast and no
        // request is sent.
        if (TextUtils.isEmpty(builder.toString())) {
            if (currentMode == correctionMode) {
                showToast("请选择纠错信息");
            } else {
                showToast("请选择投诉信息");
            }
            return;
        }
        // The builder is known to be non-empty here, so dropping the last character only removes
        // the final comma.
        String content = builder.substring(0, builder.length() - 1);
        AppApiRequest request = new AppApiRequest("/tool/restaurantFeedback", "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rid", restaurantId);
        params.put("content", content);
        params.put("type", "" + currentMode);
        request.setParams(params);
        // The outcome arrives through the RequestListener methods below, with this activity as the
        // listener.
        getApiService().send(request, this);
        AppLogger.log(params.toString());
    }

    @Override
    public void onRequestStart(Request request) {
        // The casts assume every request this activity sends is an ApiRequest and every response
        // an ApiResponse.
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int downloadSize, int totalSize) {
        handleRequestProgress((ApiRequest) request, downloadSize, totalSize);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestStart(ApiRequest request) {
        // The progress indicator opened here is closed in both the finish and failure handlers.
        showProgress(false);
    }

    public void handleRequestProgress(ApiRequest request, int downloadSize, int totalSize) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        dismissProgress();
        ResultModel resultModel = response.getResultModel();
        // Status 0 counts as success: a thank-you toast matching the mode is shown and the screen
        // closes. Any other status shows the server's message and leaves the selections in place
        // so the user can resubmit.
        if (resultModel.status == 0) {
            if (currentMode == correctionMode) {
                showToast("感谢您的纠正，我们会在3个工作日内确认纠错信息");
            } else {
                showToast("感谢您的投诉，我们会立即对餐厅进行查证");
            }
            finish();
        } else {
            showToast(resultModel.message);
        }

    }

    public void handleRequestFailure(ApiRequest request, ApiResponse response) {
        dismissProgress();
        // On a network failure the screen stays open with its selections intact.
        showToast("网络异常");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_correction_complanint);
        // getStringExtra returns null when the "id" extra is absent, and that value is sent
        // unchanged as "rid".
        restaurantId = getIntent().getStringExtra("id");
        setupTitleBar();
        initViews();
        // The form always opens in correction mode.
        showMode(correctionMode);
    }

    @Override
    public void onClick(View view) {
        // Tab and submit views match no row icon here, so they fall through to the id checks
        // below.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).iconView.getId() == view.getId()) {
                if (currentMode == correctionMode) {
                    if (items.get(i).complaintChecked) {
                        items.get(i).complaintChecked = false;
                    } else {
                        items.get(i).complaintChecked = true;
                    }
                    // showMode leaves currentMode as it was, so the complaint-mode check that
                    // follows stays false and one tap toggles only one flag.
                    showMode(correctionMode);
                }

                if (currentMode == complaintMode) {
                    if (items.get(i).correctionChecked) {
                        items.get(i).correctionChecked = false;
                    } else {
                        items.get(i).correctionChecked = true;
                    }
                    showMode(complaintMode);
                }
            }
        }
        // Besides redrawing, the correction tab shows itemLayout and the complaint tab hides it.
        if (view.getId() == R.id.restaurant_correction_view) {
            showMode(correctionMode);
            itemLayout.setVisibility(View.VISIBLE);
        }

        if (view.getId() == R.id.restaurant_complaint_view) {
            showMode(complaintMode);
            itemLayout.setVisibility(View.GONE);
        }

        if (view.getId() == R.id.restaurant_correction_complaint_btn) {
            submit();
        }
    }
}
