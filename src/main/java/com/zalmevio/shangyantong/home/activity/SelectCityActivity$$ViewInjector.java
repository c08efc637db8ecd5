/*
 * Binds six view fields of a SelectCityActivity to views found by resource id, and later clears
 * them. inject finds each view with findRequiredView and then casts it to the field's type with
 * castView, passing a label that names the target field. reset sets the same six fields back to
 * null.
 */
package com.zalmevio.shangyantong.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class SelectCityActivity$$ViewInjector<T extends SelectCityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each cast takes the view from the lookup just before it, so each find/cast pair must stay
    // together. The label string lets a missing view be reported against its field name.
    view = finder.findRequiredView(source, R.id.select_city_loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.select_city_loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.select_city_locate_layout, "field 'locateLayout'");
    target.locateLayout = finder.castView(view, R.id.select_city_locate_layout, "field 'locateLayout'");
    view = finder.findRequiredView(source, R.id.select_city_city_text, "field 'cityText'");
    target.cityText = finder.castView(view, R.id.select_city_city_text, "field 'cityText'");
    view = finder.findRequiredView(source, R.id.select_city_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.select_city_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityListView'");
    target.cityListView = finder.castView(view, R.id.city_list, "field 'cityListView'");
    view = finder.findRequiredView(source, R.id.index_bar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.index_bar, "field 'indexBar'");
  }

  @Override public void reset(T target) {
    // Clears exactly the fields that inject assigned, so the target stops holding these views
    // after reset.
    target.loadingView = null;
    target.locateLayout = null;
    target.cityText = null;
    target.progressBar = null;
    target.cityListView = null;
    target.indexBar = null;
  }
}
