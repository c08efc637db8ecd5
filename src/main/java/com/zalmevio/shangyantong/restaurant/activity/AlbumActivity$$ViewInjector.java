/*
 * Binds AlbumActivity's grid and loading views and releases them again. inject looks up each
 * required view by layout id and casts it to its field's type, passing the field name as the
 * description used when a lookup fails. reset nulls both fields so the target no longer holds the
 * views.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class AlbumActivity$$ViewInjector<T extends AlbumActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.album_grid_view, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.album_grid_view, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.album_loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.album_loading_view, "field 'loadingView'");
  }

  @Override
  public void reset(T target) {
    target.gridView = null;
    target.loadingView = null;
  }
}
