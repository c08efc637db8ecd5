/*
 * Renders one order row: store name, agent-order badge, reservation date, weekday and time, a
 * status icon and text colour from OrderStatusHelper, the status message, and a people count.
 * setOrderItemView is the only public binding call. It resets the hint text and peopleCount, lets
 * the per-status helper choose the count source and pay hint, then writes the count.
 */
package com.zalmevio.shangyantong.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;

public class OrderItemView extends LinearLayout {

    /**
     * Kept for the colour lookup in setOrderItemView.
     */
    public Context context;

    private DecimalFormat decimalFormat = new DecimalFormat("##.##");
    @InjectView(R.id.order_item_store_name_text)
    TextView storeNameText;
    @InjectView(R.id.order_item_agent_order_text)
    TextView agentOrderText;
    @InjectView(R.id.order_item_order_status_img)
    ImageView orderStatusImg;
    @InjectView(R.id.order_item_order_status_message_text)
    TextView statusMessageText;
    @InjectView(R.id.order_item_arrows_img)
    ImageView arrowsImg;
    @InjectView(R.id.order_item_reservation_date_text)
    TextView reservationDateText;
    @InjectView(R.id.order_item_reservation_week_text)
    TextView reservationWeekText;
    @InjectView(R.id.order_item_reservation_time_text)
    TextView reservationTimeText;
    @InjectView(R.id.order_item_reservation_people_num_text)
    TextView reservationPeopleNumText;
    @InjectView(R.id.order_item_line_view)
    public View lineView;
    @InjectView(R.id.order_item_order_status_hint_text)
    TextView hintText;

    /**
     * Written by the status helpers and read once at the end of setOrderItemView; it has no
     * meaning between binds.
     */
    private String peopleCount;

    public OrderItemView(Context context) {
        this(context, null);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        // Only this two-argument constructor inflates and injects. The layout has to be inflated
        // into this view before ButterKnife.inject, because the required-view lookups throw when a
        // child id is missing.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_item, this);
        this.context = context;
        ButterKnife.inject(this);
    }

    private void setFinishView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.actualPeople;
    }

    /**
     * Statuses 3 and 5 are the only ones that set the hint to the pay label. Like 4 and 6, they
     * count actual diners, while 1, 2, 7 and 8 use the booked peopleNum.
     */
    private void setWaitPayView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.actualPeople;
        hintText.setText("支付");
    }

    private void setPayingView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.actualPeople;
    }

    private void setPayFailedView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.actualPeople;
        hintText.setText("支付");
    }

    private void setCancelView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.peopleNum;
    }

    private void setReservationSuccessView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.peopleNum;
    }

    private void setFailedView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.peopleNum;
    }

    private void setWaitConfirmStatusView(OrderDetailModel orderDetailModel) {
        peopleCount = orderDetailModel.peopleNum;
    }

    public void setOrderItemView(OrderDetailModel orderDetailModel) {
        storeNameText.setText(orderDetailModel.storeName);
        // Order types other than 1 and 2 leave the badge visibility as it was from any earlier
        // bind.
        if (orderDetailModel.orderType == 1) {
            agentOrderText.setVisibility(GONE);
        } else if (orderDetailModel.orderType == 2) {
            agentOrderText.setVisibility(VISIBLE);
        }
        reservationDateText.setText(orderDetailModel.yuyueDate);
        reservationWeekText.setText(orderDetailModel.yuyueWeek);
        reservationTimeText.setText(orderDetailModel.yuyueClock);
        // Cleared before the status switch so a rebind with a status other than 3 or 5 does not
        // keep an earlier pay label.
        hintText.setText("");
        OrderStatusHelper.StatusStyle statusStyle = OrderStatusHelper.getOrderStatusStyle(orderDetailModel.status);
        orderStatusImg.setImageResource(statusStyle.iconRes);
        statusMessageText.setText(orderDetailModel.stateHint);
        // A colour state list lets the resource vary by view state rather than being a single
        // colour.
        statusMessageText.setTextColor(context.getResources().getColorStateList(statusStyle.textColorRes));

        // Statuses outside 1 to 8 leave peopleCount null for this bind.
        peopleCount = null;
        switch (orderDetailModel.status) {
            case 1:
                setWaitConfirmStatusView(orderDetailModel);
                break;
            case 2:
                setReservationSuccessView(orderDetailModel);
                break;
            case 3:
                setWaitPayView(orderDetailModel);
                break;
            case 4:
                setPayingView(orderDetailModel);
                break;
            case 5:
                setPayFailedView(orderDetailModel);
                break;
            case 6:
                setFinishView(orderDetailModel);
                break;
            case 7:
                setCancelView(orderDetailModel);
                break;
            case 8:
                setFailedView(orderDetailModel);
                break;
        }
        // A null or empty count falls back to zero: status 9 gives "0人", and status 6 with
        // actualPeople "4" gives "4人".
        reservationPeopleNumText.setText((TextUtils.isEmpty(peopleCount) ? "0" : peopleCount) + "人");


    }
}
