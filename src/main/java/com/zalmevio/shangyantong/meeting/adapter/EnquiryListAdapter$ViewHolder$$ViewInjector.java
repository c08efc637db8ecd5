/*
 * Fills each view field of an enquiry-list row holder by looking up its ID in the row view, and
 * can clear those fields again. The holder's constructor triggers inject through
 * ButterKnife.inject, and reset nulls the same seven fields, so a field added to one method must
 * be added to the other.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

/**
 * Typed on the holder so every assignment below writes straight into the holder's package-visible
 * fields.
 */
public class EnquiryListAdapter$ViewHolder$$ViewInjector<T extends EnquiryListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup is required: findRequiredView fails with the quoted field description when
        // the ID is absent from the row, and castView fails when the found view is not the field's
        // declared type.
        target.imagePhoto = (NetworkImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_image_photo, "field 'imagePhoto'"), R.id.item_image_photo, "field 'imagePhoto'");
        target.itemTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'"), R.id.item_title, "field 'itemTitle'");
        target.itemPeopleNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_people_num, "field 'itemPeopleNum'"), R.id.item_people_num, "field 'itemPeopleNum'");
        target.itemHotelType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_hotel_type, "field 'itemHotelType'"), R.id.item_hotel_type, "field 'itemHotelType'");
        target.itemHotelAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_hotel_address, "field 'itemHotelAddress'"), R.id.item_hotel_address, "field 'itemHotelAddress'");
        target.imageDelete = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_image_delete, "field 'imageDelete'"), R.id.item_image_delete, "field 'imageDelete'");
        // The divider is kept as a plain View, so it needs only the lookup and no cast.
        target.bottomLine = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    public void reset(T target) {

        // Nulling every field drops the holder's references to the row's views.
        target.imagePhoto = null;
        target.itemTitle = null;
        target.itemPeopleNum = null;
        target.itemHotelType = null;
        target.itemHotelAddress = null;
        target.imageDelete = null;
        target.bottomLine = null;
    }
}
