/*
 * Fills HotelMeetingAdapter.ItemView's four text fields and its line view when ButterKnife.inject
 * is called on an ItemView, and clears them on reset. findRequiredView fails when an id is missing
 * from the layout, and castView converts each found view to its field's TextView type.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class HotelMeetingAdapter$ItemView$$ViewInjector<T extends HotelMeetingAdapter.ItemView> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.nameText = finder.castView(finder.findRequiredView(source, R.id.hotel_meeting_name_text, "field 'nameText'"), R.id.hotel_meeting_name_text, "field 'nameText'");
        target.areaText = finder.castView(finder.findRequiredView(source, R.id.hotel_meeting_area_text, "field 'areaText'"), R.id.hotel_meeting_area_text, "field 'areaText'");
        target.peopleNumText = finder.castView(finder.findRequiredView(source, R.id.hotel_meeting_people_num_text, "field 'peopleNumText'"), R.id.hotel_meeting_people_num_text, "field 'peopleNumText'");
        target.moneyDayText = finder.castView(finder.findRequiredView(source, R.id.hotel_meeting_money_day_text, "field 'moneyDayText'"), R.id.hotel_meeting_money_day_text, "field 'moneyDayText'");
        // The divider is assigned without a cast because the field is a plain View.
        target.lineView = finder.findRequiredView(source, R.id.hotel_meeting_line_view, "field 'lineView'");
    }

    /**
     * Nulls every field so the holder stops holding the row's views.
     */
    @Override public void reset(T target) {
        target.nameText = null;
        target.areaText = null;
        target.peopleNumText = null;
        target.moneyDayText = null;
        target.lineView = null;
    }
}
