/*
 * Binds the photo grid screen's views to its fields and wires its clicks. inject looks up each
 * required view by id in source and casts it into the matching field of target. It attaches
 * debounced click listeners to the preview and finish texts, and both forward to target.onClick.
 * reset nulls the same five fields again.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

public class PhotoGridActivity$$ViewInjector<T extends PhotoGridActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mPhotoWall = finder.castView(finder.findRequiredView(source, R.id.photo_wall_grid, "field 'mPhotoWall'"), R.id.photo_wall_grid, "field 'mPhotoWall'");
        target.countText = finder.castView(finder.findRequiredView(source, R.id.photo_count_text, "field 'countText'"), R.id.photo_count_text, "field 'countText'");
        // The preview view is looked up once and reused for both the field and the click listener,
        // so the description names both uses.
        View view = finder.findRequiredView(source, R.id.photo_preview_text, "field 'previewText' and method 'onClick'");
        target.previewText = finder.castView(view, R.id.photo_preview_text, "field 'previewText'");
        // A DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.photo_finish_text, "field 'finishText' and method 'onClick'");
        target.finishText = finder.castView(view2, R.id.photo_finish_text, "field 'finishText'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loadingView = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'");
    }

    /**
     * Only the fields are cleared here; the click listeners set in inject stay attached to their
     * views.
     */
    @Override
    public void reset(T target) {
        target.mPhotoWall = null;
        target.countText = null;
        target.previewText = null;
        target.finishText = null;
        target.loadingView = null;
    }
}
