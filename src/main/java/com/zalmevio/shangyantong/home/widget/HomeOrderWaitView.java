/*
 * Shows a card for the user's upcoming order, hidden by default and filled from the order wait
 * endpoint. requestOrderWait sends the request. A successful reply with data is parsed into an
 * OrderWaitModel, and the card is shown with time, party size and store name; any other reply
 * hides the card. Taps are routed to the entrance view inside the card and open the order's url
 * through the host activity.
 */
package com.zalmevio.shangyantong.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.datamodel.OrderWaitModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;

public class HomeOrderWaitView extends LinearLayout implements RequestListener {

    private OrderWaitModel orderWait;

    private BaseActivity host;

    private View contentView;

    private View entranceView;

    private TextView timeText;

    private TextView nameText;

    private AppApiRequest waitRequest;

    public HomeOrderWaitView(Context context) {
        this(context, null);

    }

    public HomeOrderWaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOrderWaitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context must be a BaseActivity, which is used to open the order page and to reach
        // the API service.
        this.host = (BaseActivity) context;
        contentView = LayoutInflater.from(context).inflate(R.layout.home_order_wait, null, false);
        contentView.setVisibility(GONE);
        // The card must be added before the lookups below, because they search this view's
        // children.
        this.addView(contentView);

        entranceView = findViewById(R.id.ll_order_wait_entrance);

        timeText = (TextView) findViewById(R.id.home_order_wait_time_text);
        nameText = (TextView) findViewById(R.id.home_order_wait_name_text);

        // This call goes through the overridden setOnClickListener, so the listener lands on
        // entranceView, which must already be assigned above. The click reads orderWait, which
        // only a successful reply sets; until then the card stays hidden.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.zalmevio.log.analysis.AnalysisLogger.track("首页", "点击事件", "首页", "即将发生", null);
                host.startActivity(orderWait.url);
            }
        });
    }

    private void bindOrderWait() {
        contentView.setVisibility(VISIBLE);
        com.zalmevio.log.analysis.AnalysisLogger.track("首页", "控件展示", "首页", "即将发生", null);

        timeText.setText(orderWait.yuyueTime);
        // Party size and store name share one line: a party of 4 gives "4人  " followed by the
        // store name.
        nameText.setText(orderWait.peopleNum + "人  " + orderWait.storeName);

    }

    public void requestOrderWait() {
        // A new object per call, so only the reply to the latest request is handled.
        waitRequest = new AppApiRequest("/order/wait", "POST");
        host.getApiService().exec(waitRequest, this);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int responseBytesWritten,
                                      int responseBytesTotal) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (request == waitRequest) {
            // Needs both status 0 and non-null data; otherwise the card is hidden, which also
            // removes a card shown by an earlier reply.
            if (resultModel.status == 0 && resultModel.data != null) {
                orderWait = JsonHelper.parseElement(resultModel.data, OrderWaitModel.class);
                bindOrderWait();
            } else {
                contentView.setVisibility(GONE);
            }
            // Cleared after one reply, so a second callback for the same request is ignored.
            waitRequest = null;
        }
    }

    /**
     * Failures leave the card as it was.
     */
    public void handleRequestFailed(ApiRequest request, ApiResponse response) {

    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int responseBytesWritten,
                                  int responseBytesTotal) {
        handleRequestProgress((ApiRequest) request, responseBytesWritten, responseBytesTotal);

    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    /**
     * Listeners go to the entrance area only, not to this layout itself.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        entranceView.setOnClickListener(l);
    }
}
