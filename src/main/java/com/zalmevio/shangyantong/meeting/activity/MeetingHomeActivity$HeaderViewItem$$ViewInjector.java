/*
 * Binds the list header's image into HeaderViewItem and wires five header entries (needs, browse,
 * collect, hospital and company) to the item's onClick. Each entry passes the clicked view along
 * so onClick can branch on its ID. The header passed as source must contain every one of these
 * IDs, because each lookup is required.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;

public class MeetingHomeActivity$HeaderViewItem$$ViewInjector<T extends MeetingHomeActivity.HeaderViewItem> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meeting_home_image_view, "field 'imageView'");
    // castView checks the found view against the field's type, so a layout holding a different
    // widget under this ID fails here instead of at first use.
    target.imageView = finder.castView(view, R.id.meeting_home_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.meeting_home_page_needs, "method 'onClick'");
    // Each listener keeps the final target, so clicks reach the same HeaderViewItem for as long as
    // the header view exists.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_page_browse, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_collect, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_hospital, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_company, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Only imageView is cleared; the five click entries have no fields to reset.
   */
  @Override public void reset(T target) {
    target.imageView = null;
  }
}
