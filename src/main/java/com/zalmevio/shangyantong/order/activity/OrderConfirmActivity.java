/*
 * Collects the bill total, the diner count, and any non-discountable amount with its reason. It
 * works out the amount payable and passes everything, with the order model, to
 * OrderConfirmDetailActivity, then finishes. The order model comes from the "model" extra, and the
 * discount level comes from "confirm_type", which defaults to 1.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.sytlilly.R;

import java.math.BigDecimal;

/**
 * 订单确认消费：订单详情和外卖订单详情打开它。
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private OrderDetailModel orderDetail;
    /**
     * Only levels 2 and 3 apply a discount; any other value charges the total unchanged.
     */
    private int confirmType;
    private EditText originalCostEdit, peopleEdit, nonDiscountAmountEdit, nonDiscountReasonEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_activity);
        getTitleBar().setTitle("确认消费");
        Intent intent = getIntent();
        orderDetail = intent.getParcelableExtra("model");
        confirmType = intent.getIntExtra("confirm_type", 1);
        originalCostEdit = (EditText) findViewById(R.id.et_confirm_original_cost);
        peopleEdit = (EditText) findViewById(R.id.et_confirm_people);
        nonDiscountAmountEdit = (EditText) findViewById(R.id.et_confirm_non_discount_amount);
        nonDiscountReasonEdit = (EditText) findViewById(R.id.et_confirm_non_discount_reason);
        findViewById(R.id.btn_confirm_next).setOnClickListener(this);
    }

    /**
     * 折扣档 2、3 按 discount_rate 给可打折部分打折，应付金额和节省金额随账单详情页一起带过去。
     */
    @Override
    public void onClick(View v) {
        String originalCost = originalCostEdit.getText().toString().trim();
        String people = peopleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(originalCost) || TextUtils.isEmpty(people)) {
            showToast("请填写消费总额和用餐人数");
            return;
        }
        String nonDiscount = nonDiscountAmountEdit.getText().toString().trim();
        BigDecimal total;
        BigDecimal fixed;
        try {
            total = new BigDecimal(originalCost);
            // A blank non-discountable amount counts as zero, and any unparseable amount stops
            // here with a toast.
            fixed = TextUtils.isEmpty(nonDiscount) ? BigDecimal.ZERO : new BigDecimal(nonDiscount);
        } catch (NumberFormatException e) {
            showToast("请填写正确的金额");
            return;
        }
        BigDecimal money = total;
        if ((confirmType == 2 || confirmType == 3) && !TextUtils.isEmpty(orderDetail.discountRate)) {
            // Example: total 500, non-discountable 100 and rate 0.8 give (500 − 100) × 0.8 + 100 =
            // 420.00, rounded half-up to two places. Without a rate, money stays 500.
            money = total.subtract(fixed).multiply(new BigDecimal(orderDetail.discountRate)).add(fixed)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        Intent intent = new Intent(this, OrderConfirmDetailActivity.class);
        intent.putExtra("model", orderDetail);
        intent.putExtra("money", money.toPlainString());
        intent.putExtra("people", people);
        // discount_money is the total minus the payable amount: 80.00 in the example above, or 0
        // when no discount applies. original_cost keeps the text exactly as typed.
        intent.putExtra("discount_money", total.subtract(money).toPlainString());
        intent.putExtra("original_cost", originalCost);
        intent.putExtra("non_discount_amount", fixed.toPlainString());
        intent.putExtra("non_discount_reason", nonDiscountReasonEdit.getText().toString());
        // Forwarded as a string, not as the int it was read as.
        intent.putExtra("confirm_type", String.valueOf(confirmType));
        startActivity(intent);
        finish();
    }
}
