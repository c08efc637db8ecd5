/*
 * Fills HotelIntroduceDialogAdapter.ViewHolder's four view fields when ButterKnife.inject is
 * called on a holder, and clears them on reset. ButterKnife's findRequiredView fails when an id is
 * missing from the layout, and castView converts each view to its field type.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class HotelIntroduceDialogAdapter$ViewHolder$$ViewInjector<T extends HotelIntroduceDialogAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.itemTitle = finder.castView(finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'"), R.id.item_title, "field 'itemTitle'");
        target.itemImg = finder.castView(finder.findRequiredView(source, R.id.item_img, "field 'itemImg'"), R.id.item_img, "field 'itemImg'");
        target.itemGridView = finder.castView(finder.findRequiredView(source, R.id.item_grid_view, "field 'itemGridView'"), R.id.item_grid_view, "field 'itemGridView'");
        // bottomLine is a plain View, so it is assigned without a cast.
        target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override public void reset(T target) {
        target.itemTitle = null;
        target.itemImg = null;
        target.itemGridView = null;
        target.bottomLine = null;
    }
}
