/*
 * Payment result screen opened by a URI. The query carries the order id, amount, two invoice
 * titles and order type. onCreate inflates the layout, injects the views, adds a close button to
 * the title bar and fills the three texts from the query. Leaving by the back key or the close
 * button goes through navigateBack, which opens the matching order detail screen and then
 * finishes.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.sytlilly.R;

public class PayGuaranteeActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.pay_money_text)
    TextView moneyText;
    @InjectView(R.id.pay_invoice_title_text)
    TextView invoiceTitleText;
    @InjectView(R.id.pay_restaurant_invoice_title_text)
    TextView restaurantInvoiceTitleText;

    /**
     * Read from the "ordertype" query parameter. 0 opens OrderDetailActivity with "order_id", 1
     * opens TakeoutOrderDetailActivity with "oid", and any other value just finishes.
     */
    int orderType;
    String orderId;

    public void navigateBack() {
        switch (orderType) {
            case 0: {
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing detail activity in the task is brought
                // forward and every activity above it is closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("order_id", orderId);
                intent.putExtra("home", true);
                startActivity(intent, 2);
                break;
            }
            case 1: {
                Intent intent = new Intent(this, TakeoutOrderDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("oid", orderId);
                intent.putExtra("home", true);
                startActivity(intent, 2);
                break;
            }
            default:
                break;
        }
        // Runs for every order type, so this screen always closes, even when no detail page was
        // opened.
        finish();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @OnClick(R.id.pay_guarantee_phone_btn)
    @Override
    public void onClick(View v) {
        // The id check keeps the phone action tied to pay_guarantee_phone_btn even if another view
        // is given this listener.
        switch (v.getId()) {
            case R.id.pay_guarantee_phone_btn:
                callServicePhone();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_guarantee_activity);
        // Must follow setContentView, since injection looks the ids up in the inflated layout and
        // fails if they are absent.
        ButterKnife.inject(this);

        getTitleBar().setTitle("支付");
        View backView = LayoutInflater.from(this).inflate(R.layout.title_text, null);
        TextView tv = (TextView) backView.findViewById(com.zalmevio.weex.R.id.text);
        tv.setText("关闭");
        getTitleBar().setCustomButton(backView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });

        // Query names are lowercase. "invoicetitle" fills the restaurant invoice text and
        // "companyinvoicetitle" fills invoiceTitleText.
        Uri urlData = getIntent().getData();

        orderId = urlData.getQueryParameter("orderid");
        String money = urlData.getQueryParameter("consumenum");
        String restaurantInvoiceTitle = urlData.getQueryParameter("invoicetitle");
        String invoiceTitle = urlData.getQueryParameter("companyinvoicetitle");
        // parseInt throws NumberFormatException when "ordertype" is missing or is not an integer.
        orderType = Integer.parseInt(urlData.getQueryParameter("ordertype"));

        moneyText.setText(money);
        invoiceTitleText.setText(invoiceTitle);
        restaurantInvoiceTitleText.setText(restaurantInvoiceTitle);
    }
}
