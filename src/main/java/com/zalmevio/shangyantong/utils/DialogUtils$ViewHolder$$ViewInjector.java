/*
 * Binds DialogUtils.ViewHolder's five view fields from a view tree by resource id and clears them
 * again. ButterKnife.inject(this, view) in the ViewHolder constructor dispatches to this class,
 * which ButterKnife finds by the holder's class name followed by "$$ViewInjector".
 */
package com.zalmevio.shangyantong.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class DialogUtils$ViewHolder$$ViewInjector<T extends DialogUtils.ViewHolder>
        implements ButterKnife.Injector<T> {

    /**
     * findRequiredView throws when an id is missing from source, using the field description in
     * its message. castView then casts to the field's declared type, so a layout with a mismatched
     * view type fails here rather than at first use.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.iconImageView = finder.castView(
                (View) finder.findRequiredView(source, R.id.popup_window_icon_image_view, "field 'iconImageView'"),
                R.id.popup_window_icon_image_view, "field 'iconImageView'");
        target.titleText = finder.castView(
                (View) finder.findRequiredView(source, R.id.popup_window_title_text, "field 'titleText'"),
                R.id.popup_window_title_text, "field 'titleText'");
        target.contentText = finder.castView(
                (View) finder.findRequiredView(source, R.id.popup_window_content_text, "field 'contentText'"),
                R.id.popup_window_content_text, "field 'contentText'");
        target.rightBtn = finder.castView(
                (View) finder.findRequiredView(source, R.id.popup_window_right_btn, "field 'rightBtn'"),
                R.id.popup_window_right_btn, "field 'rightBtn'");
        target.leftBtn = finder.castView(
                (View) finder.findRequiredView(source, R.id.popup_window_left_btn, "field 'leftBtn'"),
                R.id.popup_window_left_btn, "field 'leftBtn'");
    }

    /**
     * The inverse of inject: it drops all five view references from the holder.
     */
    @Override
    public void reset(T target) {

        target.iconImageView = null;
        target.titleText = null;
        target.contentText = null;
        target.rightBtn = null;
        target.leftBtn = null;
    }
}
