/*
 * Binds the eight view fields of a RestaurantScoreItem to views found under a source by resource
 * id, and sets them back to null in reset. Each lookup goes through findRequiredView, which in
 * ButterKnife throws when the id is missing, so a layout lacking any of these ids fails at inject
 * time rather than later.
 */
package com.zalmevio.shangyantong.restaurant.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class RestaurantScoreItem$$ViewInjector<T extends RestaurantScoreItem> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.ratingTimeTxt = finder.castView((View) finder.findRequiredView(source, R.id.rating_time_txt, "field 'ratingTimeTxt'"), R.id.rating_time_txt, "field 'ratingTimeTxt'");
        target.typeNameTxt = finder.castView((View) finder.findRequiredView(source, R.id.type_name_txt, "field 'typeNameTxt'"), R.id.type_name_txt, "field 'typeNameTxt'");
        target.ratingContent = finder.castView((View) finder.findRequiredView(source, R.id.rating_content_text, "field 'ratingContent'"), R.id.rating_content_text, "field 'ratingContent'");
        target.replyContent = finder.castView((View) finder.findRequiredView(source, R.id.reply_content_text, "field 'replyContent'"), R.id.reply_content_text, "field 'replyContent'");
        // The two layout fields are cast to the LinearLayout type declared on the target; a view
        // of any other type makes the cast fail.
        target.replyContentLinear = finder.castView((View) finder.findRequiredView(source, R.id.reply_content_linear, "field 'replyContentLinear'"), R.id.reply_content_linear, "field 'replyContentLinear'");
        target.scoreLayout = finder.castView((View) finder.findRequiredView(source, R.id.item_score_layout, "field 'scoreLayout'"), R.id.item_score_layout, "field 'scoreLayout'");
        // The line views are plain View fields, so they are taken as found, with no castView step.
        target.topLineView = finder.findRequiredView(source, R.id.top_line_view, "field 'topLineView'");
        target.bottomLineView = finder.findRequiredView(source, R.id.bottom_line_view, "field 'bottomLineView'");
    }

    @Override
    public void reset(T target) {
        target.ratingTimeTxt = null;
        target.typeNameTxt = null;
        target.ratingContent = null;
        target.replyContent = null;
        target.replyContentLinear = null;
        target.scoreLayout = null;
        target.topLineView = null;
        target.bottomLineView = null;
    }
}
