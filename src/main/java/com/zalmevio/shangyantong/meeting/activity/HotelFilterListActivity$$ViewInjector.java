/*
 * Binds the hotel filter list screen's views into the activity's fields and clears those fields
 * again on reset. Each field is looked up as a required view by its resource id and cast to its
 * declared type. The search text, the delete icon and the back image also get debounced click
 * listeners. All three listeners forward to the activity's single onClick, which branches on the
 * clicked view's id.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

/**
 * The type parameter lets the same binder serve subclasses of the activity, because inject and
 * reset only touch fields and the onClick method that the activity declares.
 */
public class HotelFilterListActivity$$ViewInjector<T extends HotelFilterListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.overallLoadingView = (QCLoadingView) finder.castView(finder.findRequiredView(source, R.id.hotel_filter_overall_loading_view, "field 'overallLoadingView'"), R.id.hotel_filter_overall_loading_view, "field 'overallLoadingView'");
    target.loadingView = (QCLoadingView) finder.castView(finder.findRequiredView(source, R.id.hotel_filter_list_loading_view, "field 'loadingView'"), R.id.hotel_filter_list_loading_view, "field 'loadingView'");
    target.filterBar = (FilterBar) finder.castView(finder.findRequiredView(source, R.id.hotel_filter_list_filter_bar, "field 'filterBar'"), R.id.hotel_filter_list_filter_bar, "field 'filterBar'");
    target.enquiryView = (EnquiryView) finder.castView(finder.findRequiredView(source, R.id.hotel_filter_enquiry_view, "field 'enquiryView'"), R.id.hotel_filter_enquiry_view, "field 'enquiryView'");
    View view;
    // One lookup serves both the field and the click listener, so the message given for a missing
    // view names both of them.
    view = finder.findRequiredView(source, R.id.meeting_filter_search_text, "field 'searchText' and method 'onClick'");
    target.searchText = finder.castView(view, R.id.meeting_filter_search_text, "field 'searchText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so only the
        // first tap of a rapid double tap reaches onClick.
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_filter_text_delete_icon, "field 'textDeleteIcon' and method 'onClick'");
    target.textDeleteIcon = finder.castView(view, R.id.meeting_filter_text_delete_icon, "field 'textDeleteIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    target.listView = (ListView) finder.castView(finder.findRequiredView(source, R.id.hotel_list_view, "field 'listView'"), R.id.hotel_list_view, "field 'listView'");

    // The back image is bound only for its click, so it has no field, and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.hotel_filter_back_image, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity stops holding the views. The click
   * listeners set on the views stay attached to them.
   */
  @Override public void reset(T target) {
    target.overallLoadingView = null;
    target.loadingView = null;
    target.filterBar = null;
    target.enquiryView = null;
    target.searchText = null;
    target.textDeleteIcon = null;
    target.listView = null;
  }
}
