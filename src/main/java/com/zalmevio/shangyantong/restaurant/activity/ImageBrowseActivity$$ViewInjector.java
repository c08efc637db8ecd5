/*
 * Binds ImageBrowseActivity's view pager, title text and index layout to their views by id, and
 * sends clicks on the back image to the activity's onClick. findRequiredView fails when an id is
 * missing from the layout, and castView checks that the view has the field's type. reset clears
 * the three fields but leaves the click listener on the back image.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.widget.QCViewPager;
import com.zalmevio.sytlilly.R;

public class ImageBrowseActivity$$ViewInjector<T extends ImageBrowseActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.image_browse_view_pager, "field 'viewPager'");
        target.viewPager = (QCViewPager) finder.castView(view, R.id.image_browse_view_pager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.image_browse_title_text, "field 'titleText'");
        target.titleText = (TextView) finder.castView(view, R.id.image_browse_title_text, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.image_browse_index_layout, "field 'indexLayout'");
        target.indexLayout = (LinearLayout) finder.castView(view, R.id.image_browse_index_layout, "field 'indexLayout'");
        view = (View) finder.findRequiredView(source, R.id.image_browse_back_img, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back calls
        // onClick only once.
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              View clickedView
            ) {
              target.onClick(clickedView);
            }
          });
    }

    @Override public void reset(T target) {
        target.viewPager = null;
        target.titleText = null;
        target.indexLayout = null;
    }
}
