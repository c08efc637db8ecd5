/*
 * Binds the hotel detail screen's layout views into the activity's fields and sends clicks on six
 * views to its single onClick handler. inject looks up each view by id in source and stores it on
 * target. A lookup fails with the quoted field or method description if the view is missing or has
 * the wrong type. reset sets the same fields back to null. inject has to run after the layout is
 * set, because every lookup is required, and reset leaves the click listeners attached.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCScrollView;
import com.zalmevio.sytlilly.R;

/**
 * Typed on the activity or any subclass, so the same binding serves subclasses that keep these
 * fields.
 */
public class HotelDetailActivity$$ViewInjector<T extends HotelDetailActivity> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws instead of returning null when the id is absent. castView
        // converts the found View to the field's type and reports the description string on a
        // mismatch; that string appears only in such error messages.
        target.scrollView = (QCScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_scroll_view, "field 'scrollView'"), R.id.hotel_detail_scroll_view, "field 'scrollView'");
        // titleLayout, backBackgroundView and collectingBackgroundView are kept as plain View and
        // need no cast; the activity only changes their alpha.
        target.titleLayout = (View) finder.findRequiredView(source, R.id.hotel_detail_title_layout, "field 'titleLayout'");
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_title_text, "field 'titleText'"), R.id.hotel_detail_title_text, "field 'titleText'");
        target.backBackgroundView = (View) finder.findRequiredView(source, R.id.hotel_detail_back_background_view, "field 'backBackgroundView'");
        target.collectingBackgroundView = (View) finder.findRequiredView(source, R.id.hotel_detail_collecting_background_view, "field 'collectingBackgroundView'");
        target.collectingImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_collecting_image, "field 'collectingImageView'"), R.id.hotel_detail_collecting_image, "field 'collectingImageView'");
        target.outDoorLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_out_door_layout, "field 'outDoorLayout'"), R.id.hotel_detail_out_door_layout, "field 'outDoorLayout'");
        target.outDefaultIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_out_default_icon, "field 'outDefaultIcon'"), R.id.hotel_detail_out_default_icon, "field 'outDefaultIcon'");
        target.outDoorImageView = (NetworkImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_out_door_image, "field 'outDoorImageView'"), R.id.hotel_detail_out_door_image, "field 'outDoorImageView'");
        target.addressText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_address_text, "field 'addressText'"), R.id.hotel_detail_address_text, "field 'addressText'");
        target.serviceConfigurationTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_service_configuration_title_text, "field 'serviceConfigurationTitleText'"), R.id.hotel_detail_service_configuration_title_text, "field 'serviceConfigurationTitleText'");
        target.addEnquiryLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_add_enquiry_Layout, "field 'addEnquiryLayout'"), R.id.hotel_detail_add_enquiry_Layout, "field 'addEnquiryLayout'");
        target.floatNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_hotel_float_name_text, "field 'floatNameText'"), R.id.hotel_detail_hotel_float_name_text, "field 'floatNameText'");
        target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_hotel_name_text, "field 'nameText'"), R.id.hotel_detail_hotel_name_text, "field 'nameText'");
        target.floatLevelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_float_level_text, "field 'floatLevelText'"), R.id.hotel_detail_float_level_text, "field 'floatLevelText'");
        target.levelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_level_text, "field 'levelText'"), R.id.hotel_detail_level_text, "field 'levelText'");
        // A single local is reused for each view that needs both a field and a listener, or only a
        // listener.
        View view;
        // The description names both the field and onClick, so a missing view reports which
        // binding needed it.
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_float_add_enquiry_button, "field 'floatAddEnquiryBtn' and method 'onClick'");
        target.floatAddEnquiryBtn = (Button) finder.castView(view, R.id.hotel_detail_float_add_enquiry_button, "field 'floatAddEnquiryBtn'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap is not delivered twice. doClick passes the view on, so onClick can switch on
        // its id.
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
        // Both enquiry buttons share this handler, and onClick treats their two ids as one case.
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_add_enquiry_button, "field 'addEnquiryBtn' and method 'onClick'");
        target.addEnquiryBtn = (Button) finder.castView(view, R.id.hotel_detail_add_enquiry_button, "field 'addEnquiryBtn'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
        // The activity registers itself as this view's update listener. That callback sets the
        // enabled state of both enquiry buttons.
        target.enquiryView = (EnquiryView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_enquiry_view, "field 'enquiryView'"), R.id.hotel_detail_enquiry_view, "field 'enquiryView'");
        target.metingListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_meting_list_view, "field 'metingListView'"), R.id.hotel_detail_meting_list_view, "field 'metingListView'");
        target.guestRoomListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_detail_guest_room_list_view, "field 'guestRoomListView'"), R.id.hotel_detail_guest_room_list_view, "field 'guestRoomListView'");
        // The next four views are looked up only to attach listeners and are not kept in fields,
        // so reset has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_back_layout, "method 'onClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_collecting_layout, "method 'onClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_address_layout, "method 'onClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
        view = (View) finder.findRequiredView(source, R.id.hotel_detail_service_configuration_title_layout, "method 'onClick'");
        view.setOnClickListener( new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick( View view ) { target.onClick(view); }
        });
    }

    /**
     * Nulls every field that inject set, so the activity stops holding the views; the listeners on
     * those views are not removed here.
     */
    @Override public void reset(T target) {
        target.scrollView = null;
        target.titleLayout = null;
        target.titleText = null;
        target.backBackgroundView = null;
        target.collectingBackgroundView = null;
        target.collectingImageView = null;
        target.outDoorLayout = null;
        target.outDefaultIcon = null;
        target.outDoorImageView = null;
        target.addressText = null;
        target.serviceConfigurationTitleText = null;
        target.addEnquiryLayout = null;
        target.floatNameText = null;
        target.nameText = null;
        target.floatLevelText = null;
        target.levelText = null;
        target.floatAddEnquiryBtn = null;
        target.addEnquiryBtn = null;
        target.enquiryView = null;
        target.metingListView = null;
        target.guestRoomListView = null;
    }
}
