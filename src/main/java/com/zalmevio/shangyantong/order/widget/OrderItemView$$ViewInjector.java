/*
 * Connects the fields of OrderItemView to child views by id and clears them again, implementing
 * ButterKnife's Injector contract. inject looks up each id under the given source, fails with the
 * quoted field description when a view is absent, and casts the view to the field's type. reset
 * nulls exactly the eleven fields that inject sets.
 */
package com.zalmevio.shangyantong.order.widget;

import com.zalmevio.sytlilly.R;

public class OrderItemView$$ViewInjector<T extends com.zalmevio.shangyantong.order.widget.OrderItemView> implements butterknife.ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A lookup that throws stops the remaining assignments, leaving the later fields null.
        target.storeNameText = finder.castView(finder.findRequiredView(source, R.id.order_item_store_name_text, "field 'storeNameText'"), R.id.order_item_store_name_text, "field 'storeNameText'");
        target.agentOrderText = finder.castView(finder.findRequiredView(source, R.id.order_item_agent_order_text, "field 'agentOrderText'"), R.id.order_item_agent_order_text, "field 'agentOrderText'");
        target.orderStatusImg = finder.castView(finder.findRequiredView(source, R.id.order_item_order_status_img, "field 'orderStatusImg'"), R.id.order_item_order_status_img, "field 'orderStatusImg'");
        target.statusMessageText = finder.castView(finder.findRequiredView(source, R.id.order_item_order_status_message_text, "field 'statusMessageText'"), R.id.order_item_order_status_message_text, "field 'statusMessageText'");
        target.arrowsImg = finder.castView(finder.findRequiredView(source, R.id.order_item_arrows_img, "field 'arrowsImg'"), R.id.order_item_arrows_img, "field 'arrowsImg'");
        target.reservationDateText = finder.castView(finder.findRequiredView(source, R.id.order_item_reservation_date_text, "field 'reservationDateText'"), R.id.order_item_reservation_date_text, "field 'reservationDateText'");
        target.reservationWeekText = finder.castView(finder.findRequiredView(source, R.id.order_item_reservation_week_text, "field 'reservationWeekText'"), R.id.order_item_reservation_week_text, "field 'reservationWeekText'");
        target.reservationTimeText = finder.castView(finder.findRequiredView(source, R.id.order_item_reservation_time_text, "field 'reservationTimeText'"), R.id.order_item_reservation_time_text, "field 'reservationTimeText'");
        target.reservationPeopleNumText = finder.castView(finder.findRequiredView(source, R.id.order_item_reservation_people_num_text, "field 'reservationPeopleNumText'"), R.id.order_item_reservation_people_num_text, "field 'reservationPeopleNumText'");
        // lineView is a plain View field, so no cast is needed and the found view is assigned
        // directly.
        target.lineView = finder.findRequiredView(source, R.id.order_item_line_view, "field 'lineView'");
        target.hintText = finder.castView(finder.findRequiredView(source, R.id.order_item_order_status_hint_text, "field 'hintText'"), R.id.order_item_order_status_hint_text, "field 'hintText'");
    }

    @Override
    public void reset(T target) {
        target.storeNameText = null;
        target.agentOrderText = null;
        target.orderStatusImg = null;
        target.statusMessageText = null;
        target.arrowsImg = null;
        target.reservationDateText = null;
        target.reservationWeekText = null;
        target.reservationTimeText = null;
        target.reservationPeopleNumText = null;
        target.lineView = null;
        target.hintText = null;
    }
}
