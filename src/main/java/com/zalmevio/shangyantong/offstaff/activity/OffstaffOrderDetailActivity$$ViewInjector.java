/*
 * Binds the views of the order detail screen to the activity's fields, and later clears them.
 * inject looks up each required view by resource id in source, casts it to the field's type and
 * stores it on target. It then attaches a click listener to the phone row, which is not stored in
 * a field and only forwards clicks to the activity. reset later sets the same fields back to null.
 * inject has to run before the activity reads any of these fields.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

/**
 * Generic over T so one injector serves OffstaffOrderDetailActivity and any subclass of it.
 * ButterKnife.inject(this) in the activity's onCreate runs this injector, which sets every field
 * below before the activity uses it.
 */
public class OffstaffOrderDetailActivity$$ViewInjector<T extends OffstaffOrderDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Used only for the phone row. Every other view goes straight into a field on target and needs
    // no local variable.
    View view;
    // findRequiredView fails, naming the quoted field, if the layout lacks the id. castView then
    // converts the view to the field's declared type, so a type mismatch between layout and field
    // shows up here rather than at first use.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_refresh_scroll_view, "field 'scrollView'"), R.id.offstaff_order_detail_refresh_scroll_view, "field 'scrollView'");
    target.messageLayout = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_message_layout, "field 'messageLayout'"), R.id.offstaff_order_detail_message_layout, "field 'messageLayout'");
    target.messageText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_message_text, "field 'messageText'"), R.id.offstaff_order_detail_message_text, "field 'messageText'");
    target.statusIcon = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_status_icon, "field 'statusIcon'"), R.id.offstaff_order_detail_status_icon, "field 'statusIcon'");
    target.nameText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_store_name_text, "field 'nameText'"), R.id.offstaff_order_detail_store_name_text, "field 'nameText'");
    target.addressText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_address_text, "field 'addressText'"), R.id.offstaff_order_detail_address_text, "field 'addressText'");
    target.timeText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_order_time_text, "field 'timeText'"), R.id.offstaff_order_detail_order_time_text, "field 'timeText'");
    target.peopleNumText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_people_num_text, "field 'peopleNumText'"), R.id.offstaff_order_detail_people_num_text, "field 'peopleNumText'");
    // The field names here, such as llPedictCost, must match the activity's fields letter for
    // letter, because the injector assigns them directly.
    target.llMoney = finder.castView(finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'"), R.id.ll_money, "field 'llMoney'");
    target.moneyText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_money_text, "field 'moneyText'"), R.id.offstaff_order_detail_money_text, "field 'moneyText'");
    target.llPedictCost = finder.castView(finder.findRequiredView(source, R.id.ll_predict_cost, "field 'llPedictCost'"), R.id.ll_predict_cost, "field 'llPedictCost'");
    target.predictCostText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_predict_cost_text, "field 'predictCostText'"), R.id.offstaff_order_detail_predict_cost_text, "field 'predictCostText'");
    target.approvalCodeLayout = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_approval_code_layout, "field 'approvalCodeLayout'"), R.id.offstaff_order_detail_approval_code_layout, "field 'approvalCodeLayout'");
    target.approvalCodeText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_approval_code_text, "field 'approvalCodeText'"), R.id.offstaff_order_detail_approval_code_text, "field 'approvalCodeText'");
    target.orderNumText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_order_num_text, "field 'orderNumText'"), R.id.offstaff_order_detail_order_num_text, "field 'orderNumText'");
    target.clientLayout = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_client_layout, "field 'clientLayout'"), R.id.offstaff_order_client_layout, "field 'clientLayout'");
    target.contentTxt = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_client_info_content_text, "field 'contentTxt'"), R.id.offstaff_order_client_info_content_text, "field 'contentTxt'");
    target.txtClientName = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_client_info_name_text, "field 'txtClientName'"), R.id.offstaff_order_client_info_name_text, "field 'txtClientName'");
    target.diningTypeText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_dining_type_text, "field 'diningTypeText'"), R.id.offstaff_order_detail_dining_type_text, "field 'diningTypeText'");
    target.diningReasonLayout = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_dining_reason_layout, "field 'diningReasonLayout'"), R.id.offstaff_order_detail_dining_reason_layout, "field 'diningReasonLayout'");
    target.diningReasonText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_dining_reason_text, "field 'diningReasonText'"), R.id.offstaff_order_detail_dining_reason_text, "field 'diningReasonText'");
    target.needRecommendText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_need_recommend_text, "field 'needRecommendText'"), R.id.offstaff_order_detail_need_recommend_text, "field 'needRecommendText'");
    target.superiorEmailText = finder.castView(finder.findRequiredView(source, R.id.offstaff_order_detail_order_superior_email_text, "field 'superiorEmailText'"), R.id.offstaff_order_detail_order_superior_email_text, "field 'superiorEmailText'");
    target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    // The id bottom_btn_Layout has a capital L and must match the layout's id exactly.
    target.bottomBtnLayout = finder.castView(finder.findRequiredView(source, R.id.bottom_btn_Layout, "field 'bottomBtnLayout'"), R.id.bottom_btn_Layout, "field 'bottomBtnLayout'");
    // The phone row is looked up only to receive a listener. The quoted "method 'onClick'" names
    // the handler in the error message if the id is missing.
    view = finder.findRequiredView(source, R.id.phone_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive right after one it
        // has just handled, so a quick double tap reaches onClick once.
        @Override public void doClick(
          android.view.View p0
        ) {
          // Passes the tapped view on, so the activity's onClick can switch on its id.
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same 25 fields that inject set. The listener on the phone row is left in place,
   * because reset never touches that view. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.messageLayout = null;
    target.messageText = null;
    target.statusIcon = null;
    target.nameText = null;
    target.addressText = null;
    target.timeText = null;
    target.peopleNumText = null;
    target.llMoney = null;
    target.moneyText = null;
    target.llPedictCost = null;
    target.predictCostText = null;
    target.approvalCodeLayout = null;
    target.approvalCodeText = null;
    target.orderNumText = null;
    target.clientLayout = null;
    target.contentTxt = null;
    target.txtClientName = null;
    target.diningTypeText = null;
    target.diningReasonLayout = null;
    target.diningReasonText = null;
    target.needRecommendText = null;
    target.superiorEmailText = null;
    target.loadingView = null;
    target.bottomBtnLayout = null;
  }
}
