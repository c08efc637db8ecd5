/*
 * Binds the nine view fields of a hotel row holder to the views with matching IDs in the row, and
 * clears them again. HotelAdapter's ItemView calls inject from its constructor for each newly
 * inflated row, after which bind writes hotel data into these fields; reset nulls the same fields
 * so the holder no longer holds the row's views.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

/**
 * The type bound lets each assignment write directly into the ItemView fields, which are
 * package-visible.
 */
public class HotelAdapter$ItemView$$ViewInjector<T extends HotelAdapter.ItemView> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails with the quoted field name when an ID is missing from the row
        // layout, and castView fails when the view found is not the field's type, so layout and
        // holder must stay in step.
        target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_name_text, "field 'nameText'"), R.id.hotel_name_text, "field 'nameText'");
        target.peopleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_people_text, "field 'peopleText'"), R.id.hotel_people_text, "field 'peopleText'");
        target.levelText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_level_text, "field 'levelText'"), R.id.hotel_level_text, "field 'levelText'");
        target.moneyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_money_text, "field 'moneyText'"), R.id.hotel_money_text, "field 'moneyText'");
        target.distanceText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_distance_text, "field 'distanceText'"), R.id.hotel_distance_text, "field 'distanceText'");
        target.regionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_region_text, "field 'regionText'"), R.id.hotel_region_text, "field 'regionText'");
        // The divider is kept as a plain View and needs no cast; HotelAdapter later replaces its
        // layout params to set the left margin.
        target.lineView = (View) finder.findRequiredView(source, R.id.hotel_line_view, "field 'lineView'");
        target.imageView = (NetworkImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_image_view, "field 'imageView'"), R.id.hotel_image_view, "field 'imageView'");
        // This is the icon whose click handler in HotelAdapter toggles the hotel in the enquiry
        // selection.
        target.enquiryIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hotel_add_enquiry_icon, "field 'enquiryIcon'"), R.id.hotel_add_enquiry_icon, "field 'enquiryIcon'");
    }

    @Override
    public void reset(T target) {

        // Every field that inject assigns is cleared here as well.
        target.nameText = null;
        target.peopleText = null;
        target.levelText = null;
        target.moneyText = null;
        target.distanceText = null;
        target.regionText = null;
        target.lineView = null;
        target.imageView = null;
        target.enquiryIcon = null;
    }
}
