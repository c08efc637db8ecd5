/*
 * Binds the seven views of a guest-room row holder to the matching IDs in the row and clears them
 * again. HotelGuestRoomAdapter's ItemView calls inject from its constructor for each newly
 * inflated room row, after which bind writes room data into these fields.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

/**
 * The type bound lets each assignment write straight into the ItemView fields.
 */
public class HotelGuestRoomAdapter$ItemView$$ViewInjector<T extends HotelGuestRoomAdapter.ItemView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // Each field needs its ID in the room row layout: findRequiredView fails naming the quoted
        // field when the view is missing, and castView fails when its type differs from the field.
        target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_name_text, "field 'nameText'"), R.id.hotel_guest_room_name_text, "field 'nameText'");
        target.areaText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_area_text, "field 'areaText'"), R.id.hotel_guest_room_area_text, "field 'areaText'");
        target.numText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_num_text, "field 'numText'"), R.id.hotel_guest_room_num_text, "field 'numText'");
        target.haveBreakfastText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_have_breakfast_text, "field 'haveBreakfastText'"), R.id.hotel_guest_room_have_breakfast_text, "field 'haveBreakfastText'");
        target.haveBroadbandText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_have_broadband_text, "field 'haveBroadbandText'"), R.id.hotel_guest_room_have_broadband_text, "field 'haveBroadbandText'");
        target.moneyDayText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_guest_room_money_day_text, "field 'moneyDayText'"), R.id.hotel_guest_room_money_day_text, "field 'moneyDayText'");
        // The divider is only looked up, not cast; the adapter replaces its layout params per
        // position.
        target.lineView = (View) finder.findRequiredView(source, R.id.hotel_guest_room_line_view, "field 'lineView'");
    }

    @Override
    public void reset(T target) {

        // Clearing all seven fields drops the holder's references to the row's views.
        target.nameText = null;
        target.areaText = null;
        target.numText = null;
        target.haveBreakfastText = null;
        target.haveBroadbandText = null;
        target.moneyDayText = null;
        target.lineView = null;
    }
}
