/*
 * Turns integer status codes into display text, and into a StatusStyle holding drawable and color
 * resource ids, so a row can set its label, icon, background and text color from one code. Two
 * numberings coexist: getOrderStatusText reads 1–7 and getPaymentStatusText reads 1–9 and 11, and
 * the same number can mean different states in each. For a code it does not list, each method
 * returns an empty string or a StatusStyle with zero ids, never null.
 */
package com.zalmevio.shangyantong.text;

import com.zalmevio.sytlilly.R;

// 根据订单状态来处理订单图标，背景色，文本色等
public class OrderStatusHelper {
	/**
	 * A second name for getOrderStatusText; both return the same string for every code.
	 */
	public static String getStatusText(int orderStatus) {
		return getOrderStatusText(orderStatus);
	}

	/**
	 * Uses order-status numbering, where 3 is 支付中 and 5 is 支付成功, while getPaymentStatusText reads
	 * 3 as 待支付 and 5 as 支付失败, so callers must pass the code from the matching field. Codes outside
	 * 1–7, including 0 and negatives, give "".
	 */
	public static String getOrderStatusText(int orderStatus) {
		String statusString = "";
		switch (orderStatus) {
		case 1:
			statusString = "待确认";
			break;
		case 2:
			statusString = "预订成功";
			break;
		case 3:
			statusString = "支付中";
			break;
		case 4:
			statusString = "支付失败";
			break;
		case 5:
			statusString = "支付成功";
			break;
		case 6:
			statusString = "已取消";
			break;
        case 7:
            statusString = "待核对";
            break;
		default:
			statusString = "";
			break;
		}

		return statusString;
	}

	/**
	 * Uses payment-status numbering, as listed in the comment below; 10 and anything above 11 fall
	 * to the default and give "".
	 */
	public static String getPaymentStatusText(int paymentStatus) {
		String statusString = "";

		// 待下单:9, 支付中:4, 支付失败:5, 预订失败:8, 等待消费确认:11, 待确认:1, 预订成功:2, 取消预订:7, 待支付:3, 支付成功:6
		switch (paymentStatus) {
        // The cases are not in numeric order, which is harmless because the switch picks by value.
        case 9:
            statusString = "待下单";
            break;
		case 3:
			statusString = "待支付";
			break;
		case 4:
			statusString = "支付中";
			break;
		case 5:
			statusString = "支付失败";
            break;
        case 1:
			statusString = "待确认";
			break;
		case 2:
			statusString = "预订成功";
			break;
		case 6:
			statusString = "支付成功";
			break;
		case 7:
			statusString = "取消预订";
			break;
		case 8:
			statusString = "预订失败";
			break;
		case 11:
            statusString = "等待消费确认";
			break;
		default:
			statusString = "";
			break;
		}

		return statusString;
	}

	/**
	 * Builds a fresh StatusStyle on each call, so callers may change its fields freely. The
	 * resource names chosen per case follow getPaymentStatusText's labels rather than
	 * getOrderStatusText's: 3 待支付 gets wait_pay, 4 支付中 gets paying and 9 待下单 gets wait_order.
	 * Cases 3 and 11 set identical resources, as do 7 and 8, so a change meant for both cases of a
	 * pair must be made in both.
	 */
	public static StatusStyle getOrderStatusStyle(int orderStatus) {
        StatusStyle statusStyle = new StatusStyle();

        switch (orderStatus) {
            case 1:
                statusStyle.iconRes = R.drawable.order_status_wait_confirm_icon;
                statusStyle.backgroundColorRes = R.color.order_status_wait_confirm_background_color;
                statusStyle.textColorRes = R.color.order_status_wait_confirm_text_color;
                break;
            case 2:
                statusStyle.iconRes = R.drawable.order_status_destine_success_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_success_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_success_text_color;
                break;
            case 3:
                statusStyle.iconRes = R.drawable.order_status_wait_pay_icon;
                statusStyle.backgroundColorRes = R.color.order_status_wait_pay_background_color;
                statusStyle.textColorRes = R.color.order_status_wait_pay_text_color;
                break;
            case 4:
                statusStyle.iconRes = R.drawable.order_status_paying_icon;
                statusStyle.backgroundColorRes = R.color.order_status_paying_background_color;
                statusStyle.textColorRes = R.color.order_status_paying_text_color;
                break;
            case 5:
                statusStyle.iconRes = R.drawable.order_status_pay_failed_icon;
                statusStyle.backgroundColorRes = R.color.order_status_pay_failed_background_color;
                statusStyle.textColorRes = R.color.order_status_pay_failed_text_color;
                break;
            case 6:
                statusStyle.iconRes = R.drawable.order_status_finish_icon;
                statusStyle.backgroundColorRes = R.color.order_status_finish_background_color;
                statusStyle.textColorRes = R.color.order_status_finish_text_color;
                break;
            case 7:
                statusStyle.iconRes = R.drawable.order_status_destion_failed_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_failed_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_failed_text_color;
                break;
            case 8:
                statusStyle.iconRes = R.drawable.order_status_destion_failed_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_failed_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_failed_text_color;
                break;
            case 9:
                statusStyle.iconRes = R.drawable.order_status_wait_order_failed_icon;
                statusStyle.backgroundColorRes = R.color.order_status_wait_orders_background_color;
                statusStyle.textColorRes = R.color.order_status_wait_orders_text_color;
                break;
            case 11://待消费
                statusStyle.iconRes = R.drawable.order_status_wait_pay_icon;
                statusStyle.backgroundColorRes = R.color.order_status_wait_pay_background_color;
                statusStyle.textColorRes = R.color.order_status_wait_pay_text_color;
                break;
            // An unknown code leaves all three ids at 0, a value Android never assigns to a
            // resource, so callers cannot apply them as they are.
            default:
                break;
        }

        return statusStyle;
    }

	/**
	 * The resource names here follow getOrderStatusText's numbering instead: 3 支付中 gets paying, 4
	 * 支付失败 gets pay_failed, 5 支付成功 gets finish, 6 已取消 gets the failed look and 7 待核对 gets
	 * wait_confirm, as 1 does. Codes 8, 9 and 11 fall to the default here.
	 */
	public static StatusStyle getPaymentStatusStyle(int paymentStatus) {
		StatusStyle statusStyle = new StatusStyle();

		switch (paymentStatus) {
		case 1:
			statusStyle.iconRes = R.drawable.order_status_wait_confirm_icon;
			statusStyle.backgroundColorRes = R.color.order_status_wait_confirm_background_color;
			statusStyle.textColorRes = R.color.order_status_wait_confirm_text_color;
			break;
		case 2:
			statusStyle.iconRes = R.drawable.order_status_destine_success_icon;
			statusStyle.backgroundColorRes = R.color.order_status_destine_success_background_color;
			statusStyle.textColorRes = R.color.order_status_destine_success_text_color;
			break;
		case 3:
			statusStyle.iconRes = R.drawable.order_status_paying_icon;
			statusStyle.backgroundColorRes = R.color.order_status_paying_background_color;
			statusStyle.textColorRes = R.color.order_status_paying_text_color;
			break;
		case 4:
			statusStyle.iconRes = R.drawable.order_status_pay_failed_icon;
			statusStyle.backgroundColorRes = R.color.order_status_pay_failed_background_color;
			statusStyle.textColorRes = R.color.order_status_pay_failed_text_color;
			break;
		case 5:
			statusStyle.iconRes = R.drawable.order_status_finish_icon;
			statusStyle.backgroundColorRes = R.color.order_status_finish_background_color;
			statusStyle.textColorRes = R.color.order_status_finish_text_color;
			break;
		case 6:
			statusStyle.iconRes = R.drawable.order_status_destion_failed_icon;
			statusStyle.backgroundColorRes = R.color.order_status_destine_failed_background_color;
			statusStyle.textColorRes = R.color.order_status_destine_failed_text_color;
			break;
		case 7:
			statusStyle.iconRes = R.drawable.order_status_wait_confirm_icon;
			statusStyle.backgroundColorRes = R.color.order_status_wait_confirm_background_color;
			statusStyle.textColorRes = R.color.order_status_wait_confirm_text_color;
			break;
		default:
			break;
		}

		return statusStyle;
	}

    /**
     * Styles an approval state from its own 1–5 numbering, which none of the text methods here
     * covers; 2 reuses the booking-success look and 4 the booking-failed look.
     */
    public static StatusStyle getApprovalStatusStyle(int orderStatus) {
        StatusStyle statusStyle = new StatusStyle();

        switch (orderStatus) {
            case 1:
                statusStyle.iconRes = R.drawable.order_status_approve_wait_icon;
                statusStyle.backgroundColorRes = R.color.order_status_approve_wait_background_color;
                statusStyle.textColorRes = R.color.order_status_approve_wait_text_color;
                break;
            case 2:
                statusStyle.iconRes = R.drawable.order_status_destine_success_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_success_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_success_text_color;
                break;
            case 3:
                statusStyle.iconRes = R.drawable.order_status_approve_reject_icon;
                statusStyle.backgroundColorRes = R.color.order_status_approve_reject_background_color;
                statusStyle.textColorRes = R.color.order_status_approve_reject_text_color;
                break;
            case 4:
                statusStyle.iconRes = R.drawable.order_status_destion_failed_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_failed_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_failed_text_color;
                break;
            // The only case that mixes looks: it has its own icon but takes the booking-failed
            // background and text colors of case 4.
            case 5:
                statusStyle.iconRes = R.drawable.offstaff_oder_finish_icon;
                statusStyle.backgroundColorRes = R.color.order_status_destine_failed_background_color;
                statusStyle.textColorRes = R.color.order_status_destine_failed_text_color;
                break;
            default:
                break;
        }

        return statusStyle;
    }

	/**
	 * Holds three Android resource ids, a drawable in iconRes and colors in the other two; each
	 * starts at 0 and is set only by the switches above.
	 */
	public static class StatusStyle {
		public int iconRes;
		public int backgroundColorRes;
		public int textColorRes;
	}
}
