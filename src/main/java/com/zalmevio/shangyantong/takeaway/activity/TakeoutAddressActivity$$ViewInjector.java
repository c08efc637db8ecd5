/*
 * Binds the address screen's views to its activity. inject stores the loading view and the
 * slide-and-drag list in the target's loadingView and listView fields, and routes the add-address
 * layout's clicks to the target's onClick through a debouncing listener. reset clears both stored
 * views.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.yydcdut.sdlv.SlideAndDragListView;

public class TakeoutAddressActivity$$ViewInjector<T extends TakeoutAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takeaway_address_loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.takeaway_address_loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.takeout_address_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.takeout_address_list_view, "field 'listView'");
    // The whole add-address layout is the click target, not a single button inside it.
    view = finder.findRequiredView(source, R.id.takeout_address_add_address_layout, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override public void reset(T target) {
    target.loadingView = null;
    target.listView = null;
  }
}
