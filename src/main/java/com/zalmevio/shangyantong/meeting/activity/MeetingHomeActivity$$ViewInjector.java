/*
 * Looks up the meeting list, title bar and badge views in the given source by resource ID and
 * stores them in the target's fields. It also attaches click listeners that send taps on the
 * search input, enquiry button and back icon to the target's single onClick, which tells them
 * apart by view ID.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.R;

public class MeetingHomeActivity$$ViewInjector<T extends MeetingHomeActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises when the ID is absent, so
    // a layout missing any of these views fails here at injection rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.meeting_home_pager_list_view, "field 'meetingListView'");
    target.meetingListView = finder.castView(view, R.id.meeting_home_pager_list_view, "field 'meetingListView'");
    view = finder.findRequiredView(source, R.id.meeting_home_title_bar, "field 'titleBarLayout'");
    target.titleBarLayout = view;
    view = finder.findRequiredView(source, R.id.meeting_home_dot_view, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.meeting_home_dot_view, "field 'badgeView'");
    view = finder.findRequiredView(source, R.id.meeting_home_pager_input, "method 'onClick'");
    // The debouncing listener ignores a further click delivered in quick succession, so a double
    // tap opens one screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_shopping, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_back_icon, "method 'onClick'");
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
   * Clears the three fields set in inject; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.meetingListView = null;
    target.titleBarLayout = null;
    target.badgeView = null;
  }
}
