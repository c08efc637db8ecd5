/*
 * Shows the confirmation screen after an order is submitted, reading the order id, hint text and
 * source screen name from the launching intent. The source name, either "AddOrderActivity" or
 * "CheckOrderActivity", chooses the analytics page name, the logged events, the broadcast action
 * and which detail screen the check-order button opens. onCreate must call setupFromIntent before
 * initViews, which displays hintContent, and bindListeners last, once the buttons have been found.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.sytlilly.R;

public class SubmitSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button checkOrderButton;// 查看订单按钮
    private Button startHomeButton;// 回到主页按钮

    private String orderId;// 订单号
    private String hintContent;// 提示内容

    private String sourceActivity;// 源activity名称

    private TextView hintText;// 提示内容文本

    /**
     * Reads the three extras. "status" must be present, because getPageName, onClick and onResume
     * call equals on it and would throw on null.
     */
    public void setupFromIntent() {
        setContentView(R.layout.submit_success);
        getTitleBar().setTitle("提交成功");
        getTitleBar().setLeftButton(-1, null);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        hintContent = intent.getStringExtra("text");
        sourceActivity = intent.getStringExtra("status");
    }

    public void initViews() {
        hintText = (TextView) findViewById(R.id.tv_submit_success_hint_content);
        hintText.setText(hintContent);
        checkOrderButton = (Button) findViewById(R.id.btn_submit_success_check_order);
        startHomeButton = (Button) findViewById(R.id.btn_submit_success_start_home);
    }

    public void bindListeners() {
        checkOrderButton.setOnClickListener(this);
        startHomeButton.setOnClickListener(this);
    }

    // 不分发任何按键事件，返回键无法离开此页面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true, meaning consumed, for every key except back. super.dispatchKeyEvent is
        // never called, so no key reaches the views or the default back handling.
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public String getPageName() {
        // Any source other than the two known names falls back to the base class page name.
        if (sourceActivity.equals("AddOrderActivity")) {
            return "page_reservation_success";
        } else if (sourceActivity.equals("CheckOrderActivity")) {
            return "page_takeaway_success";
        }
        return super.getPageName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_success_check_order:
            // 查看订单
            {
                // The broadcast goes out while the intent carries only its action. The same object
                // then gets the explicit class, CLEAR_TOP and the "home" flag. Takeout details
                // take the id under "oid", booking details under "order_id".
                if (sourceActivity.equals("CheckOrderActivity")) {
                    Analytics.trackEvent(this, "btn_takeaway_suc_view_order");
                    Intent intent = new Intent();
                    intent.setAction("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE");
                    sendBroadcast(intent);
                    intent.setClass(this, TakeoutOrderDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("oid", orderId);
                    intent.putExtra("home", true);
                    startActivity(intent, 0);
                }else if (sourceActivity.equals("AddOrderActivity")) {
                    Analytics.trackEvent(this, "btn_rese_succ_view_order");
                    Intent intent = new Intent();
                    intent.setAction("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE");
                    sendBroadcast(intent);
                    intent.setClass(this, OrderDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("home", true);
                    startActivity(intent, 0);
                }
                // Runs for either source, and also when neither name matched and nothing was
                // started.
                SubmitSuccessActivity.this.finish(2);
                break;
            }

            case R.id.btn_submit_success_start_home:
            // 回到主页
            {
                if (sourceActivity.equals("AddOrderActivity")) {
                    Analytics.trackEvent(this, "btn_rese_succ_back_home");
                }else if (sourceActivity.equals("CheckOrderActivity")) {
                    Analytics.trackEvent(this, "btn_takeaway_suc_back_home");
                }
                startActivity(ClientChannel.getInstance().getChannel() + "://main?title=home", null, 4);
                break;
            }

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFromIntent();
        initViews();
        bindListeners();

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Logs the page display on every resume, so returning to this screen logs it again.
        if (sourceActivity.equals("CheckOrderActivity")) {
            AnalysisLogger.log("订外卖", "页面展示","提交成功","外卖下单成功页",null);
        }else if (sourceActivity.equals("AddOrderActivity")){
            AnalysisLogger.log("餐厅订座", "页面展示", "提交成功", "订座下单成功页", null);
        }
    }

}
