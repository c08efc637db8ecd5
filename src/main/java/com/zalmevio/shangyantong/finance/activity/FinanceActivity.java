/*
 * Shows a finance summary screen and posts two requests on every resume: one for the current
 * detail and one for a six-bar trend. The RequestListener callbacks forward results to
 * handleResult. That method parses the JSON into the detail or trend field, then sends a message
 * to the handler, which updates the views. Because each field is assigned before its message is
 * sent, the handler always reads fresh data. onStart resets the bars to zero before onResume
 * reloads.
 */
package com.zalmevio.shangyantong.finance.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.datamodel.FinanceDetailModel;
import com.zalmevio.shangyantong.datamodel.FinanceTrendModel;
import com.zalmevio.shangyantong.finance.animation.CountUpAnimation;
import com.zalmevio.shangyantong.finance.view.HistogramView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

public class FinanceActivity extends BaseActivity implements RequestListener {
    /**
     * Kept so handleResult can tell by reference which call a response belongs to. loadData
     * replaces both on each resume, so a late reply to a replaced request matches neither branch
     * and only hides the loading view.
     */
    AppApiRequest loadDetailRequest;
    AppApiRequest loadTrendRequest;
    private LinearLayout moneyContainer;
    private TextView avgMoneyText, countText, dateText, rateText, spendingText;
    private ImageView sortImage;
    private String cityName;
    private HistogramView histogram1, histogram2, histogram3,
            histogram4, histogram5, histogram6;
    /**
     * These hold the last parsed results, written in handleResult and read by the handler when its
     * message arrives.
     */
    private FinanceDetailModel detail;
    private FinanceTrendModel trend;
    /**
     * Both lists are filled in initViews in screen order, and position i pairs with trend.data
     * entry i.
     */
    private List<TextView> monthTexts;
    private List<HistogramView> histograms;
    private ScrollView scrollView;
    private QCLoadingView loadingView;
    private LinearLayout consentView;

    /**
     * Final ints with constant initializers count as constant expressions, which is what lets them
     * serve as case labels in the handler's switch.
     */
    private final int detailMessageWhat = 1;
    private final int trendMessageWhat = 3;
    /**
     * Built with the looper of the thread creating the activity, so handleMessage and all the view
     * updates in it run on that thread.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case detailMessageWhat: {

                    avgMoneyText.setText(String.valueOf(detail.avgMoney));
                    dateText.setText(String.valueOf(detail.month));
                    rateText.setText(String.valueOf(detail.rate));
                    // A null or non-numeric money string makes parseDouble throw, and the spending
                    // text then shows 0 instead of animating.
                    try {
                        CountUpAnimation countUpAnimation = new CountUpAnimation(
                                spendingText, Double.parseDouble(detail.money));
                        // The amount counts up from zero to its full value over one second.
                        countUpAnimation.setDuration(1000);
                        countUpAnimation.start();
                    } catch (Exception e) {
                        spendingText.setText("0");
                    }
                    // Only a sort value of 1 selects the rise icon and color; any other value,
                    // including 0, selects drop.
                    if (detail.sort == 1) {
                        sortImage.setBackgroundResource(R.drawable.rise);
                        rateText.setTextColor(getResources().getColor(R.color.finance_rise));
                    } else {
                        sortImage.setBackgroundResource(R.drawable.drop);
                        rateText.setTextColor(getResources().getColor(R.color.finance_drop));
                    }

                    try {
                        // Cleared first because every resume reloads the detail; without this,
                        // icons from earlier loads would pile up.
                        moneyContainer.removeAllViews();
                        // Adds one money1 icon per bigBox unit, then one money2 icon only when
                        // smallBox is 1. For example, bigBox 3 and smallBox 1 give four icons,
                        // while bigBox 0 and smallBox 0 leave the row empty.
                        for (int i = 0; i < detail.bigBox; i++) {
                            ImageView imageView = new ImageView(
                                    getApplicationContext());
                            imageView
                                    .setBackgroundResource(R.drawable.money1);
                            imageView
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            moneyContainer.addView(imageView);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (detail.smallBox == 1) {
                            ImageView imageView = new ImageView(
                                    getApplicationContext());
                            imageView
                                    .setBackgroundResource(R.drawable.money2);
                            imageView
                                    .setLayoutParams(new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));
                            moneyContainer.addView(imageView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    countText.setText(detail.count);
                }
                break;

                case trendMessageWhat: {

                    // When data is null, the scroll view keeps its current visibility and the bars
                    // are left unchanged.
                    if (trend.data != null) {
                        scrollView.setVisibility(View.VISIBLE);
                        double max = trend.getMax();
                        int index = 0;
                        // Groups thousands and keeps two decimals, so 1234.5 shows as 1,234.50.
                        Format fNum = new DecimalFormat("#,###,##0.00");
                        for (HistogramView histogram : histograms) {
                            // Reads one entry per bar by position, so data must hold at least as
                            // many entries as there are bars, six here.
                            FinanceTrendModel.TrendModel trendModel = trend.data.get(index);
                            // Each bar's progress is its money divided by getMax(); with max 500,
                            // a month of 250 gives 0.5.
                            histogram.setProgress(trendModel.money / max);
                            histogram.setText(fNum.format(trendModel.money));
                            histogram.requestLayout();
                            index++;
                        }
                        index = 0;
                        // Month labels use the same positions as the bars, so label i names bar i.
                        for (TextView textView : monthTexts) {
                            textView.setText(trend.data.get(index).month);
                            index++;
                        }
                    }
                }
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_manage);
        getTitleBar().setTitle(getString(R.string.finance_name));
        UserAccountManager userAccountManager = UserAccountManager.getInstance();
        cityName = userAccountManager.getUid();
        initViews();
    }

    public void initViews() {
        // Shown before any request, so it covers the screen until handleResult or handleFailure
        // runs.
        loadingView = (QCLoadingView) findViewById(R.id.finance_my_loading);
        loadingView.showLoadingView();
        consentView = (LinearLayout) findViewById(R.id.give_tacit_consent_to_view);
        scrollView = (ScrollView) findViewById(R.id.finance_scroll);
        moneyContainer = (LinearLayout) findViewById(R.id.finance_manage_linear_money);
        sortImage = (ImageView) findViewById(R.id.finance_manage_img_sort);
        avgMoneyText = (TextView) findViewById(R.id.finance_manage_txt_avg_money);
        countText = (TextView) findViewById(R.id.finance_manage_txt_count);
        dateText = (TextView) findViewById(R.id.finance_manage_txt_date);
        rateText = (TextView) findViewById(R.id.finance_manage_txt_rate);
        spendingText = (TextView) findViewById(R.id.finance_manage_txt_spending);


        TextView month1 = (TextView) findViewById(R.id.finance_manage_txt_month1);
        TextView month2 = (TextView) findViewById(R.id.finance_manage_txt_month2);
        TextView month3 = (TextView) findViewById(R.id.finance_manage_txt_month3);
        TextView month4 = (TextView) findViewById(R.id.finance_manage_txt_month4);
        TextView month5 = (TextView) findViewById(R.id.finance_manage_txt_month5);
        TextView month6 = (TextView) findViewById(R.id.finance_manage_txt_month6);
        monthTexts = new ArrayList<>();
        monthTexts.add(month1);
        monthTexts.add(month2);
        monthTexts.add(month3);
        monthTexts.add(month4);
        monthTexts.add(month5);
        monthTexts.add(month6);


        // All six bars get the same fill color, vertical orientation and starting label 0. The
        // histograms list is created here and filled below in bar order.
        histogram1 = (HistogramView) findViewById(R.id.finance_hv1);
        histogram1.setRateBackgroundColor("#FF8F0B");
        histogram1.setOrientation(LinearLayout.VERTICAL);
        histograms = new ArrayList<>();
        histogram1.setText("0");
        histogram2 = (HistogramView) findViewById(R.id.finance_hv2);
        histogram2.setRateBackgroundColor("#FF8F0B");
        histogram2.setText("0");
        histogram2.setOrientation(LinearLayout.VERTICAL);
        histogram3 = (HistogramView) findViewById(R.id.finance_hv3);
        histogram3.setRateBackgroundColor("#FF8F0B");
        histogram3.setOrientation(LinearLayout.VERTICAL);
        histogram3.setText("0");
        histogram4 = (HistogramView) findViewById(R.id.finance_hv4);
        histogram4.setRateBackgroundColor("#FF8F0B");
        histogram4.setOrientation(LinearLayout.VERTICAL);
        histogram4.setText("0");
        histogram5 = (HistogramView) findViewById(R.id.finance_hv5);
        histogram5.setRateBackgroundColor("#FF8F0B");
        histogram5.setOrientation(LinearLayout.VERTICAL);
        histogram5.setText("0");
        histogram6 = (HistogramView) findViewById(R.id.finance_hv6);
        histogram6.setRateBackgroundColor("#FF8F0B");
        histogram6.setOrientation(LinearLayout.VERTICAL);
        histogram6.setText("0");
        histograms.add(histogram1);
        histograms.add(histogram2);
        histograms.add(histogram3);
        histograms.add(histogram4);
        histograms.add(histogram5);
        histograms.add(histogram6);

    }

    /**
     * Reached through onRequestStart; nothing is done when a request begins.
     */
    public void onStartRequest(ApiRequest request) {

    }

    public void onProgressUpdate(ApiRequest request, int bytesLoaded,
                                 int totalBytes) {

    }

    /**
     * Runs for either request. The detail is parsed from the result model's data element, while
     * the trend is parsed from the whole JSON element.
     */
    public void handleResult(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (request == loadDetailRequest) {
            detail = JsonHelper.parseElement(resultModel.data, FinanceDetailModel.class);
            Message message = new Message();
            message.what = detailMessageWhat;
            handler.sendMessage(message);
        }
        // The two conditions are checked separately rather than with else-if, but a request equals
        // at most one field, so at most one branch runs.
        if (request == loadTrendRequest) {
            trend = JsonHelper.parseElement(response.getJsonElement(), FinanceTrendModel.class);
            // this status shows the consent view instead of the trend chart
            if (trend.status == 31051) {
                consentView.setVisibility(View.VISIBLE);
            } else {
                Message message = new Message();
                message.what = trendMessageWhat;
                handler.sendMessage(message);
            }
        }
        // Hidden after either response, so the loading view goes away as soon as the first of the
        // two requests finishes.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the data each time the screen returns to
        // the foreground.
        loadData();

    }

    public void loadData() {

        // Both requests are sent back to back without waiting, so their results may arrive in
        // either order, and each one updates only its own views.
        loadDetailRequest = new AppApiRequest("/finance/detail", "POST");
        getApiService().sendRequest(loadDetailRequest, this);

        loadTrendRequest  = new AppApiRequest("/finance/trend", "POST");
        getApiService().sendRequest(loadTrendRequest, this);
    }

    /**
     * A failure of either request switches the loading view to its failure state and shows the
     * network error toast.
     */
    public void handleFailure(ApiRequest request, ApiResponse response) {
        loadingView.showLoadingFailure();
        showToast(getString(R.string.network_abnormity));
    }

    /**
     * The four listener callbacks cast the generic request and response to the Api types and
     * forward to the matching method above. They rely on receiving ApiRequest and ApiResponse
     * objects.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        handleFailure((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleResult((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestProgress(Request request, int bytesLoaded, int totalBytes) {
        onProgressUpdate((ApiRequest)request, bytesLoaded, totalBytes);
    }

    @Override
    public void onRequestStart(Request request) {
        onStartRequest((ApiRequest)request);
    }

    /**
     * Runs before onResume, so the bars are reset to zero before the reload sets them again.
     */
    @Override
    public void onStart() {
        super.onStart();
        for (HistogramView histogramView : histograms) {
            histogramView.setProgress(0);

        }
    }
}
