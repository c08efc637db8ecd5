/*
 * LinearLayout that shows one restaurant rating: time, type name, per-item star scores, rating
 * text and an optional reply. Construction inflates item_restaurant_score, injects the annotated
 * fields from it and adds it as the only child; setRestaurantScoreModel then fills those fields.
 * Star rows live in scoreLayout and are reused across calls: rows are added only when the list
 * outgrows the current count, are never removed, and extra rows are hidden instead.
 */
package com.zalmevio.shangyantong.restaurant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.sytlilly.R;

public class RestaurantScoreItem extends LinearLayout {
    @InjectView(R.id.rating_time_txt)
    TextView ratingTimeTxt;

    @InjectView(R.id.type_name_txt)
    TextView typeNameTxt;

    @InjectView(R.id.rating_content_text)
    TextView ratingContent;

    @InjectView(R.id.reply_content_text)
    TextView replyContent;

    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;

    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;

    public @InjectView(R.id.top_line_view)
    View topLineView;

    public @InjectView(R.id.bottom_line_view)
    View bottomLineView;

    private View contentView;

    public RestaurantScoreItem(Context context) {
        this(context, null);
    }

    public RestaurantScoreItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as parent but not attached, so the root's XML layout params are
        // resolved as LinearLayout params before addView below attaches it.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_restaurant_score,
                this, false);
        // The annotated ids must therefore be found inside item_restaurant_score.
        ButterKnife.inject(this, contentView);
        this.addView(contentView);
    }

    /**
     * The model must not be null; its list may be.
     */
    public void setRestaurantScoreModel(RestaurantScoreModel restaurantScoreModel) {
        if (restaurantScoreModel.list != null) {
            int count = scoreLayout.getChildCount();
            // Adds only the shortfall: with 5 scores and 3 existing rows the bound is 2, so two
            // rows are inflated; with fewer scores than rows the bound is negative and nothing is
            // added.
            for (int i = 0; i < restaurantScoreModel.list.size() - count; i++) {
                // Rows are inflated without a parent, so addView gives them scoreLayout's default
                // layout params rather than those of the row's XML root.
                View view = LayoutInflater.from(getContext()).inflate(
                        R.layout.star_rating_item, null);
                scoreLayout.addView(view);
            }
        }
        // A null list hides every existing row.
        for (int i = 0; i < scoreLayout.getChildCount(); i++) {
            if (restaurantScoreModel.list != null && i < restaurantScoreModel.list.size()) {
                ScoreModel scoreModel = restaurantScoreModel.list.get(i);
                scoreLayout.getChildAt(i).setVisibility(View.VISIBLE);
                ((TextView) scoreLayout.getChildAt(i).findViewById(R.id.score_title_text))
                        .setText(scoreModel.title);
                StarRatingView ratingStar = (StarRatingView) scoreLayout.getChildAt(i)
                        .findViewById(R.id.star_rating_view);
                ratingStar.setStarsClickable(false);
                ratingStar.setAppraise(scoreModel.score);
            } else {
                scoreLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        ratingTimeTxt.setText(restaurantScoreModel.ratingTime);
        typeNameTxt.setText(restaurantScoreModel.typeName);
        if (TextUtils.isEmpty(restaurantScoreModel.ratingContent)) {
            ratingContent.setVisibility(View.GONE);
        } else {
            ratingContent.setVisibility(View.VISIBLE);
            ratingContent.setText(restaurantScoreModel.ratingContent);
        }
        // The reply text is written only when shown, so a hidden reply block keeps whatever text
        // it had before.
        if (TextUtils.isEmpty(restaurantScoreModel.replyContent)) {
            replyContentLinear.setVisibility(View.GONE);
        } else {
            replyContentLinear.setVisibility(View.VISIBLE);
            replyContent.setText(restaurantScoreModel.replyContent);
        }
    }
}
