/*
 * Binds the five view fields of a RestaurantDiscountMessageItemView to views found under a source
 * by resource id, and clears them again. inject looks up each id with findRequiredView, which in
 * ButterKnife throws when the id is absent, then castView casts the view to the field's type.
 * reset sets every field back to null so the target no longer holds the views.
 */
package com.zalmevio.shangyantong.restaurant.itemView;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.sytlilly.R;

public class RestaurantDiscountMessageItemView$$ViewInjector<T extends RestaurantDiscountMessageItemView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.restaurantName = finder.castView((View) finder.findRequiredView(source, R.id.restaurant_name, "field 'restaurantName'"), R.id.restaurant_name, "field 'restaurantName'");
        target.discountMenu = finder.castView((View) finder.findRequiredView(source, R.id.discount_menu, "field 'discountMenu'"), R.id.discount_menu, "field 'discountMenu'");
        target.discountPrice = finder.castView((View) finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'"), R.id.discount_price, "field 'discountPrice'");
        // The btn field is bound to the bottom_layout id; this is the one field whose name differs
        // from its id.
        target.btn = finder.castView((View) finder.findRequiredView(source, R.id.bottom_layout, "field 'btn'"), R.id.bottom_layout, "field 'btn'");
        target.restaurantListView = finder.castView((View) finder.findRequiredView(source, R.id.resturant_list_view, "field 'restaurantListView'"), R.id.resturant_list_view, "field 'restaurantListView'");
    }

    @Override
    public void reset(T target) {
        target.restaurantName = null;
        target.discountMenu = null;
        target.discountPrice = null;
        target.btn = null;
        target.restaurantListView = null;
    }
}
