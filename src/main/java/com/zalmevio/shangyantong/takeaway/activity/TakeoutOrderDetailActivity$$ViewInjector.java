/*
 * Binds the order-detail activity's layout views to its fields and attaches the one click handler.
 * inject looks up each view by resource id in the source, casts it to the field's declared type
 * and assigns it on the target. reset later sets every one of those fields back to null. The
 * activity's fields are package-private, and this class is in the same package, which lets it
 * write them directly. inject has to run after the layout is set, because every lookup here is
 * required.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

/**
 * The generic bound lets one injector serve the activity or any subclass of it. ButterKnife finds
 * this class by adding its suffix to the target's class name.
 */
public class TakeoutOrderDetailActivity$$ViewInjector<T extends TakeoutOrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the views are searched in, and finder decides how that search is done.
     * When the activity injects itself, source is the activity. Each required lookup throws if its
     * id is missing from the inflated layout. The quoted field text is used only in that error
     * message.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every lookup. castView converts it to the type of the field
        // being filled, so a layout widget of the wrong class fails here at injection time rather
        // than at first use.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_Layout, "field 'stateLayout'");
        target.stateLayout = finder.castView(view, R.id.takeout_order_detail_status_Layout, "field 'stateLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_image, "field 'stateImage'");
        target.stateImage = finder.castView(view, R.id.takeout_order_detail_status_image, "field 'stateImage'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_status_text_text, "field 'stateTextText'");
        target.stateTextText = finder.castView(view, R.id.takeout_order_detail_status_text_text, "field 'stateTextText'");
        view = finder.findRequiredView(source, R.id.takeout_order_restaurant_name_text, "field 'restaurantNameText'");
        target.restaurantNameText = finder.castView(view, R.id.takeout_order_restaurant_name_text, "field 'restaurantNameText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_date_text, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.takeout_order_detail_date_text, "field 'dateText'");
        view = finder.findRequiredView(source, R.id.takeout_order_help_others_hint_text, "field 'helpOthersHintText'");
        target.helpOthersHintText = finder.castView(view, R.id.takeout_order_help_others_hint_text, "field 'helpOthersHintText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_question_layout, "field 'questionLayout'");
        target.questionLayout = finder.castView(view, R.id.takeout_order_detail_question_layout, "field 'questionLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_phone_text, "field 'phoneText'");
        target.phoneText = finder.castView(view, R.id.takeout_order_detail_phone_text, "field 'phoneText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_pay_failure_entrance_text, "field 'payFailureEntranceText'");
        target.payFailureEntranceText = finder.castView(view, R.id.takeout_order_detail_pay_failure_entrance_text, "field 'payFailureEntranceText'");
        // menuListView is declared as a MeasuredListView, so this cast checks for that class, not
        // for a plain ListView.
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_list_view, "field 'menuListView'");
        target.menuListView = finder.castView(view, R.id.takeout_order_detail_menu_list_view, "field 'menuListView'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_count_text, "field 'menuCountText'");
        target.menuCountText = finder.castView(view, R.id.takeout_order_detail_menu_count_text, "field 'menuCountText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_menu_money_text, "field 'menuMoneyText'");
        target.menuMoneyText = finder.castView(view, R.id.takeout_order_detail_menu_money_text, "field 'menuMoneyText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_reality_money_text, "field 'realityMoneyText'");
        target.realityMoneyText = finder.castView(view, R.id.takeout_order_detail_reality_money_text, "field 'realityMoneyText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_pay_explain_text, "field 'payExplainText'");
        target.payExplainText = finder.castView(view, R.id.takeout_order_detail_pay_explain_text, "field 'payExplainText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
        target.photoGridViewLayout = finder.castView(view, R.id.takeout_order_detail_photo_grid_view_layout, "field 'photoGridViewLayout'");
        // addPhoto is bound on its own and is separate from photoGridViewLayout. The activity
        // later detaches it and re-adds it into that layout.
        view = finder.findRequiredView(source, R.id.add_photo, "field 'addPhoto'");
        target.addPhoto = finder.castView(view, R.id.add_photo, "field 'addPhoto'");
        // scoreView is declared as a plain View, so it is assigned without a cast, unlike the
        // other fields.
        view = finder.findRequiredView(source, R.id.takeout_order_detail_score_view, "field 'scoreView'");
        target.scoreView = view;
        view = finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'");
        target.scoreLayout = finder.castView(view, R.id.item_score_layout, "field 'scoreLayout'");
        view = finder.findRequiredView(source, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
        target.ratingTimeTxt = finder.castView(view, R.id.order_score_rating_time_txt, "field 'ratingTimeTxt'");
        view = finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContentText'");
        target.ratingContentText = finder.castView(view, R.id.rating_content_text, "field 'ratingContentText'");
        view = finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContentText'");
        target.replyContentText = finder.castView(view, R.id.reply_content_text, "field 'replyContentText'");
        view = finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'");
        target.replyContentLinear = finder.castView(view, R.id.reply_content_linear, "field 'replyContentLinear'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_returns_layout, "field 'returnsLayout'");
        target.returnsLayout = finder.castView(view, R.id.takeout_order_detail_returns_layout, "field 'returnsLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_returns_text, "field 'returnsText'");
        target.returnsText = finder.castView(view, R.id.takeout_order_detail_returns_text, "field 'returnsText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_type_layout, "field 'approveTypeLayout'");
        target.approveTypeLayout = finder.castView(view, R.id.takeout_order_detail_approve_type_layout, "field 'approveTypeLayout'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_type_text, "field 'approveTypeText'");
        target.approveTypeText = finder.castView(view, R.id.takeout_order_detail_approve_type_text, "field 'approveTypeText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_approve_text, "field 'approveCodeText'");
        target.approveCodeText = finder.castView(view, R.id.takeout_order_detail_approve_text, "field 'approveCodeText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_order_number_text, "field 'orderNumberText'");
        target.orderNumberText = finder.castView(view, R.id.takeout_order_detail_order_number_text, "field 'orderNumberText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_user_name_text, "field 'userNameText'");
        target.userNameText = finder.castView(view, R.id.takeout_order_detail_user_name_text, "field 'userNameText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_user_phone_text, "field 'userPhoneText'");
        target.userPhoneText = finder.castView(view, R.id.takeout_order_detail_user_phone_text, "field 'userPhoneText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_people_number_text, "field 'peopleNumText'");
        target.peopleNumText = finder.castView(view, R.id.takeout_order_detail_people_number_text, "field 'peopleNumText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_address_text, "field 'addressText'");
        target.addressText = finder.castView(view, R.id.takeout_order_detail_address_text, "field 'addressText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_invoice_text, "field 'invoiceText'");
        target.invoiceText = finder.castView(view, R.id.takeout_order_detail_invoice_text, "field 'invoiceText'");
        view = finder.findRequiredView(source, R.id.takeout_order_detail_remark_text, "field 'remarkMessageText'");
        target.remarkMessageText = finder.castView(view, R.id.takeout_order_detail_remark_text, "field 'remarkMessageText'");
        view = finder.findRequiredView(source, R.id.takeout_order_bottom_btn_layout, "field 'bottomBtnLayout'");
        target.bottomBtnLayout = finder.castView(view, R.id.takeout_order_bottom_btn_layout, "field 'bottomBtnLayout'");
        // loading is the last field bound. The activity sets its retry listener right after inject
        // returns, so this field must not be null by then.
        view = finder.findRequiredView(source, R.id.order_loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.order_loading, "field 'loading'");
        // The store-name layout has no field. It is looked up only to attach the click handler,
        // and the description string names the handler method for the error text.
        view = finder.findRequiredView(source, R.id.takeout_order_store_name_layout, "method 'onClick'");
        // The debouncing listener drops clicks that arrive just after an accepted one, so a double
        // tap is handled once. Each accepted click is passed to the activity's onClick with the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    /**
     * Clears every field that inject set, so the activity stops holding references to the views.
     * The click listener on the store-name layout is not detached here. It stays with that view.
     */
    @Override public void reset(T target) {
        target.scrollView = null;
        target.stateLayout = null;
        target.stateImage = null;
        target.stateTextText = null;
        target.restaurantNameText = null;
        target.dateText = null;
        target.helpOthersHintText = null;
        target.questionLayout = null;
        target.phoneText = null;
        target.payFailureEntranceText = null;
        target.menuListView = null;
        target.menuCountText = null;
        target.menuMoneyText = null;
        target.realityMoneyText = null;
        target.payExplainText = null;
        target.photoGridViewLayout = null;
        target.addPhoto = null;
        target.scoreView = null;
        target.scoreLayout = null;
        target.ratingTimeTxt = null;
        target.ratingContentText = null;
        target.replyContentText = null;
        target.replyContentLinear = null;
        target.returnsLayout = null;
        target.returnsText = null;
        target.approveTypeLayout = null;
        target.approveTypeText = null;
        target.approveCodeText = null;
        target.orderNumberText = null;
        target.userNameText = null;
        target.userPhoneText = null;
        target.peopleNumText = null;
        target.addressText = null;
        target.invoiceText = null;
        target.remarkMessageText = null;
        target.bottomBtnLayout = null;
        target.loading = null;
    }
}
