/*
 * Binds PhotoFragment's entrance text, grid layout and grid view from the given source. Each is a
 * required view cast to its field's type, and reset nulls all three fields.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.MeasuredGridView;

public class PhotoFragment$$ViewInjector<T extends PhotoFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, because the error raised for
        // a missing view reports both uses.
        view = finder.findRequiredView(source, R.id.photo_entrance_layout, "field 'photoEntranceLayout' and method 'onClick'");
        target.photoEntranceLayout = finder.castView(view, R.id.photo_entrance_layout, "field 'photoEntranceLayout'");
        // The entrance view gets a debouncing listener that forwards to the fragment's onClick.
        // This drops repeated taps that arrive too close together.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // The grid layout and grid view are bound without click handlers, since the fragment sets
        // the grid's item listener itself.
        view = finder.findRequiredView(source, R.id.photo_grid_view_layout, "field 'photoGridViewLayout'");
        target.photoGridViewLayout = finder.castView(view, R.id.photo_grid_view_layout, "field 'photoGridViewLayout'");
        view = finder.findRequiredView(source, R.id.photo_grid_view, "field 'photoGridView'");
        target.photoGridView = finder.castView(view, R.id.photo_grid_view, "field 'photoGridView'");
    }

    @Override public void reset(T target) {
        target.photoEntranceLayout = null;
        target.photoGridViewLayout = null;
        target.photoGridView = null;
    }
}
