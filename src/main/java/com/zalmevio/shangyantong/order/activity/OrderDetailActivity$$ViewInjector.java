/*
 * Binds the order detail screen's view fields to views found by id, wires its click targets, and
 * later clears those fields again. inject does one required lookup per id on the given source
 * through the ButterKnife Finder. It casts each result to the field's declared type and stores it
 * on the target. Five ids also get a debouncing listener that forwards to the target's onClick.
 * reset sets back to null every field that inject assigned, so the target stops holding those
 * views. inject must run after the target's layout is in place, because every lookup is required.
 */
package com.zalmevio.shangyantong.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

/**
 * Generic over T so the same injector serves OrderDetailActivity and any subclass of it. The
 * fields are written directly, so they must stay non-private in the activity.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches, and target receives the fields and the click
   * forwarding. A missing id, or a view of the wrong type, makes the Finder fail with an error
   * whose text includes the quoted description, so a layout change shows up at inject time rather
   * than as a later null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each field binding is a required lookup followed by castView, which converts the found View
    // to the field's type. The id and description are passed to both calls so either step can
    // report which field failed.
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.order_loading, "field 'loadingView'"), R.id.order_loading, "field 'loadingView'");
    // statusTopLayout is declared as a plain View, so there is no cast step and the lookup result
    // is stored directly.
    target.statusTopLayout = (View) finder.findRequiredView(source, R.id.order_detail_status_top_layout, "field 'statusTopLayout'");
    target.imageOrderStatusIcon = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_status_icon_img, "field 'imageOrderStatusIcon'"), R.id.order_detail_status_icon_img, "field 'imageOrderStatusIcon'");
    target.hintMessageText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_hint_message_text, "field 'hintMessageText'"), R.id.order_detail_hint_message_text, "field 'hintMessageText'");
    target.txtMessageOrderStatus = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_status_message_text, "field 'txtMessageOrderStatus'"), R.id.order_detail_status_message_text, "field 'txtMessageOrderStatus'");
    target.restaurantNameText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_restaurant_name_text, "field 'restaurantNameText'"), R.id.order_detail_basis_restaurant_name_text, "field 'restaurantNameText'");
    target.restaurantStyleText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_restaurant_style_text, "field 'restaurantStyleText'"), R.id.order_detail_basis_restaurant_style_text, "field 'restaurantStyleText'");
    target.consumeMoneyText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_consume_money_text, "field 'consumeMoneyText'"), R.id.order_detail_basis_consume_money_text, "field 'consumeMoneyText'");
    target.addressText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_address_text, "field 'addressText'"), R.id.order_detail_basis_address_text, "field 'addressText'");
    target.diningRoomPhoneText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_phone_text, "field 'diningRoomPhoneText'"), R.id.order_detail_basis_phone_text, "field 'diningRoomPhoneText'");
    // view is reused for every id that has a click handler, so the same found instance receives
    // both the field assignment and the listener.
    View view;
    // The description names both the field and the onClick method because this one lookup serves
    // both bindings.
    view = (View) finder.findRequiredView(source, R.id.order_detail_basis_phone_text_layout, "field 'phoneTextLayout' and method 'onClick'");
    target.phoneTextLayout = finder.castView(view, R.id.order_detail_basis_phone_text_layout, "field 'phoneTextLayout'");
    // DebouncingOnClickListener ignores further clicks until the current click has been handled
    // and a re-enable has run on the main thread, so a quick double tap starts only one action.
    // doClick passes the clicked view on, and the activity's onClick tells the five sources apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reservationTimeText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_reservation_time_text, "field 'reservationTimeText'"), R.id.order_detail_basis_reservation_time_text, "field 'reservationTimeText'");
    target.personNumberText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_person_number_text, "field 'personNumberText'"), R.id.order_detail_basis_person_number_text, "field 'personNumberText'");
    target.payTimeLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_pay_time_layout, "field 'payTimeLayout'"), R.id.order_detail_basis_pay_time_layout, "field 'payTimeLayout'");
    target.orderTxtDate = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_pay_time_text, "field 'orderTxtDate'"), R.id.order_detail_basis_pay_time_text, "field 'orderTxtDate'");
    target.agentMessageLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_agent_message_layout, "field 'agentMessageLayout'"), R.id.order_detail_basis_agent_message_layout, "field 'agentMessageLayout'");
    target.agentMessageText = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_basis_agent_message_text, "field 'agentMessageText'"), R.id.order_detail_basis_agent_message_text, "field 'agentMessageText'");
    target.phonePayFailureLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_phone_pay_failure_layout, "field 'phonePayFailureLayout'"), R.id.order_detail_phone_pay_failure_layout, "field 'phonePayFailureLayout'");
    // The pay-failure entry uses the same pattern: a stored field plus a forwarded click.
    view = (View) finder.findRequiredView(source, R.id.order_detail_pay_failure_entrance_text, "field 'payFailureText' and method 'onClick'");
    target.payFailureText = finder.castView(view, R.id.order_detail_pay_failure_entrance_text, "field 'payFailureText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneText is both a displayed field and a click target. Its click reaches the same onClick
    // as the other four targets.
    view = (View) finder.findRequiredView(source, R.id.order_detail_phone_text, "field 'phoneText' and method 'onClick'");
    target.phoneText = finder.castView(view, R.id.order_detail_phone_text, "field 'phoneText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_hint_layout, "field 'hintLayout'"), R.id.order_detail_hint_layout, "field 'hintLayout'");
    target.bottomBtnLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_bottom_btn_layout, "field 'bottomBtnLayout'"), R.id.order_detail_bottom_btn_layout, "field 'bottomBtnLayout'");
    // vCodeInfo is cast to the screen's own OrderCodeInfoView type, so the layout must use that
    // widget class at this id or the cast step fails.
    target.vCodeInfo = finder.castView((View) finder.findRequiredView(source, R.id.v_code_info, "field 'vCodeInfo'"), R.id.v_code_info, "field 'vCodeInfo'");
    target.customersLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_details_customers_layout, "field 'customersLayout'"), R.id.order_details_customers_layout, "field 'customersLayout'");
    target.clientInfoNameText = finder.castView((View) finder.findRequiredView(source, R.id.order_client_info_name_text, "field 'clientInfoNameText'"), R.id.order_client_info_name_text, "field 'clientInfoNameText'");
    target.contentTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_txt_client_info_content, "field 'contentTxt'"), R.id.order_txt_client_info_content, "field 'contentTxt'");
    target.remarksLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_remarks_layout, "field 'remarksLayout'"), R.id.order_remarks_layout, "field 'remarksLayout'");
    target.remarksText = finder.castView((View) finder.findRequiredView(source, R.id.order_remarks_text, "field 'remarksText'"), R.id.order_remarks_text, "field 'remarksText'");
    target.approvalCodeText = finder.castView((View) finder.findRequiredView(source, R.id.approval_code_text, "field 'approvalCodeText'"), R.id.approval_code_text, "field 'approvalCodeText'");
    target.approvalCodeTypeText = finder.castView((View) finder.findRequiredView(source, R.id.approval_code_type_text, "field 'approvalCodeTypeText'"), R.id.approval_code_type_text, "field 'approvalCodeTypeText'");
    target.orderNumberText = finder.castView((View) finder.findRequiredView(source, R.id.order_number_text, "field 'orderNumberText'"), R.id.order_number_text, "field 'orderNumberText'");
    target.invoiceTitleText = finder.castView((View) finder.findRequiredView(source, R.id.order_company_invoice_title_text, "field 'invoiceTitleText'"), R.id.order_company_invoice_title_text, "field 'invoiceTitleText'");
    target.compartmentText = finder.castView((View) finder.findRequiredView(source, R.id.order_compartment_text, "field 'compartmentText'"), R.id.order_compartment_text, "field 'compartmentText'");
    target.photoGridViewLayout = finder.castView((View) finder.findRequiredView(source, R.id.order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'"), R.id.order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
    target.addPhoto = finder.castView((View) finder.findRequiredView(source, R.id.add_photo, "field 'addPhoto'"), R.id.add_photo, "field 'addPhoto'");
    target.scoreLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'"), R.id.item_score_layout, "field 'scoreLayout'");
    // appraiseServer, like statusTopLayout, is kept as a plain View; the activity only toggles its
    // visibility.
    target.appraiseServer = (View) finder.findRequiredView(source, R.id.appraise_serve_view, "field 'appraiseServer'");
    target.ratingTimeTxt = finder.castView((View) finder.findRequiredView(source, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'"), R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
    target.ratingContentText = finder.castView((View) finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContentText'"), R.id.rating_content_text, "field 'ratingContentText'");
    target.replyContentLinear = finder.castView((View) finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'"), R.id.reply_content_linear, "field 'replyContentLinear'");
    target.replyContentText = finder.castView((View) finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContentText'"), R.id.reply_content_text, "field 'replyContentText'");
    // The address and restaurant rows are bound for clicks only. No field keeps them, which is why
    // the description names just the method.
    view = (View) finder.findRequiredView(source, R.id.order_detail_basis_address_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the five click targets; the activity matches it by this id in its
    // onClick switch.
    view = (View) finder.findRequiredView(source, R.id.order_detail_basis_restaurant_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * reset clears each field assigned in inject. The click listeners stay on the views and still
   * reach the target through the anonymous listeners.
   */
  @Override public void reset(T target) {
    // Fields are nulled in the same order they were assigned. Any field added to inject needs a
    // matching line here.
    target.scrollView = null;
    target.loadingView = null;
    target.statusTopLayout = null;
    target.imageOrderStatusIcon = null;
    target.hintMessageText = null;
    target.txtMessageOrderStatus = null;
    target.restaurantNameText = null;
    target.restaurantStyleText = null;
    target.consumeMoneyText = null;
    target.addressText = null;
    target.diningRoomPhoneText = null;
    target.phoneTextLayout = null;
    target.reservationTimeText = null;
    target.personNumberText = null;
    target.payTimeLayout = null;
    target.orderTxtDate = null;
    target.agentMessageLayout = null;
    target.agentMessageText = null;
    target.phonePayFailureLayout = null;
    target.payFailureText = null;
    target.phoneText = null;
    target.hintLayout = null;
    target.bottomBtnLayout = null;
    target.vCodeInfo = null;
    target.customersLayout = null;
    target.clientInfoNameText = null;
    target.contentTxt = null;
    target.remarksLayout = null;
    target.remarksText = null;
    target.approvalCodeText = null;
    target.approvalCodeTypeText = null;
    target.orderNumberText = null;
    target.invoiceTitleText = null;
    target.compartmentText = null;
    target.photoGridViewLayout = null;
    target.addPhoto = null;
    target.scoreLayout = null;
    target.appraiseServer = null;
    target.ratingTimeTxt = null;
    target.ratingContentText = null;
    target.replyContentLinear = null;
    target.replyContentText = null;
  }
}
