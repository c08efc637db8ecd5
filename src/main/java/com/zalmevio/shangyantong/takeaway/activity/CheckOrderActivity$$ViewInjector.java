/*
 * Wires the check-order screen's views into a CheckOrderActivity. Each view is looked up by its
 * layout id and cast to the type of its field. Five of the views (address, invoice, head count,
 * time and submit) also get a debouncing click listener that hands the click to the activity's
 * single onClick, which switches on the view id. reset clears the eighteen fields set in inject
 * and leaves the listeners on the views.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredListView;

/**
 * Generic in T, so one injector serves CheckOrderActivity and any subclass of it. ButterKnife
 * calls inject once the content view exists and reset when the bindings are released.
 */
public class CheckOrderActivity$$ViewInjector<T extends CheckOrderActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source. castView throws when the view
        // is not the field's type. In both cases the quoted description ends up in the error
        // message.
        target.loadingView = finder.castView((View) finder.findRequiredView(source, R.id.order_loading_view, "field 'loadingView'"), R.id.order_loading_view, "field 'loadingView'");
        target.messageLayout = finder.castView((View) finder.findRequiredView(source, R.id.check_order_message_layout, "field 'messageLayout'"), R.id.check_order_message_layout, "field 'messageLayout'");
        target.messageText = finder.castView((View) finder.findRequiredView(source, R.id.check_order_message_text, "field 'messageText'"), R.id.check_order_message_text, "field 'messageText'");

        target.llStandardConfiguration = finder.castView((View) finder.findRequiredView(source, R.id.ll_standard_configuration, "field 'llStandardConfiguration'"), R.id.ll_standard_configuration, "field 'llStandardConfiguration'");

        target.userNameItemView = finder.castView((View) finder.findRequiredView(source, R.id.check_order_username_item_view, "field 'userNameItemView'"), R.id.check_order_username_item_view, "field 'userNameItemView'");
        target.phoneItemView = finder.castView((View) finder.findRequiredView(source, R.id.check_order_phone_item_view, "field 'phoneItemView'"), R.id.check_order_phone_item_view, "field 'phoneItemView'");
        // Views that are both a field and a click target are kept in a local variable, so the
        // field and the listener are set on the same instance. That is also why the description
        // names both the field and onClick.
        View view = finder.findRequiredView(source, R.id.check_order_address_item_view, "field 'addressItemView' and method 'onClick'");
        target.addressItemView = finder.castView(view, R.id.check_order_address_item_view, "field 'addressItemView'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been handled. It then forwards the view to target.onClick, where the id picks
        // the branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.check_order_invoice_item_view, "field 'companyInvoiceEntranceView' and method 'onClick'");
        target.companyInvoiceEntranceView = finder.castView(view, R.id.check_order_invoice_item_view, "field 'companyInvoiceEntranceView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.check_order_person_number_item_view, "field 'personNumberItemView' and method 'onClick'");
        target.personNumberItemView = finder.castView(view, R.id.check_order_person_number_item_view, "field 'personNumberItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view = finder.findRequiredView(source, R.id.check_order_time_item_view, "field 'timeItemView' and method 'onClick'");
        target.timeItemView = finder.castView(view, R.id.check_order_time_item_view, "field 'timeItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        target.deliveryRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.check_order_delivery_radio_group, "field 'deliveryRadioGroup'"), R.id.check_order_delivery_radio_group, "field 'deliveryRadioGroup'");
        target.atOnceRadioBtn = finder.castView((View) finder.findRequiredView(source, R.id.check_order_at_once_radio_btn, "field 'atOnceRadioBtn'"), R.id.check_order_at_once_radio_btn, "field 'atOnceRadioBtn'");
        target.reservationRadioBtn = finder.castView((View) finder.findRequiredView(source, R.id.check_order_reservation_radio_btn, "field 'reservationRadioBtn'"), R.id.check_order_reservation_radio_btn, "field 'reservationRadioBtn'");

        target.claimEditText = finder.castView((View) finder.findRequiredView(source, R.id.check_order_claim_edit_text, "field 'claimEditText'"), R.id.check_order_claim_edit_text, "field 'claimEditText'");

        target.menuListView = finder.castView((View) finder.findRequiredView(source, R.id.check_order_list_view, "field 'menuListView'"), R.id.check_order_list_view, "field 'menuListView'");
        target.takeoutMoneyText = finder.castView((View) finder.findRequiredView(source, R.id.check_order_money_text, "field 'takeoutMoneyText'"), R.id.check_order_money_text, "field 'takeoutMoneyText'");
        target.moneyHintText = finder.castView((View) finder.findRequiredView(source, R.id.check_order_money_hint_text, "field 'moneyHintText'"), R.id.check_order_money_hint_text, "field 'moneyHintText'");

        // Because of the debouncing, a fast second tap on submit is dropped before it reaches
        // onClick and can start a second order request.
        view = finder.findRequiredView(source, R.id.check_order_submit_text, "field 'takeoutSubmitText' and method 'onClick'");
        target.takeoutSubmitText = finder.castView(view, R.id.check_order_submit_text, "field 'takeoutSubmitText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void reset(T target) {
        target.loadingView = null;
        target.messageLayout = null;
        target.messageText = null;
        target.llStandardConfiguration = null;
        target.userNameItemView = null;
        target.phoneItemView = null;
        target.addressItemView = null;
        target.companyInvoiceEntranceView = null;
        target.personNumberItemView = null;
        target.timeItemView = null;
        target.deliveryRadioGroup = null;
        target.atOnceRadioBtn = null;
        target.reservationRadioBtn = null;
        target.claimEditText = null;
        target.menuListView = null;
        target.takeoutMoneyText = null;
        target.moneyHintText = null;
        target.takeoutSubmitText = null;
    }
}
