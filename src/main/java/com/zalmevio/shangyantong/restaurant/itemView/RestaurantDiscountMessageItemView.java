/*
 * Holds the views of one discount message item and fills them from either a restaurant detail or a
 * menu model. The constructor injects the annotated fields from the passed view through
 * ButterKnife; bindData then writes the store name, cook style and average spend, and builds a new
 * DiscountMessageDialogAdapter over the model's notices for the list view.
 */
package com.zalmevio.shangyantong.restaurant.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.datamodel.MenuModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.adapter.DiscountMessageDialogAdapter;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class RestaurantDiscountMessageItemView {

    @InjectView(R.id.restaurant_name)
    TextView restaurantName;

    @InjectView(R.id.discount_menu)
    TextView discountMenu;

    @InjectView(R.id.discount_price)
    TextView discountPrice;

    @InjectView(R.id.bottom_layout)
    public TextView btn;

    @InjectView(R.id.resturant_list_view)
    ListView restaurantListView;

    private Context context;

    /**
     * Injection runs before the context is stored; the view must contain every annotated id or the
     * required-view lookup throws.
     */
    public RestaurantDiscountMessageItemView(Context context, View view) {
        ButterKnife.inject(this, view);
        this.context = context;
    }

    /**
     * Both branches copy the same three fields; for null or any other type the text views keep
     * their current text and the adapter receives a null list.
     */
    public void bindData(Object object) {
        List<NoticeModel> noticeList = null;
        if (object != null && object instanceof RestaurantDetailModel) {
            RestaurantDetailModel model = (RestaurantDetailModel) object;
            noticeList = (model.noticeList!=null)?model.noticeList:new ArrayList<NoticeModel>();
            restaurantName.setText(model.storeName);
            discountMenu.setText(model.cookStyle);
            // Prefixes the spend, so a consume of "88" shows as "人均 ¥88".
            discountPrice.setText("人均 ¥"+model.consume);
        } else if (object != null && object instanceof MenuModel) {
            MenuModel model = (MenuModel) object;
            noticeList = (model.noticeList != null)?model.noticeList:new ArrayList<NoticeModel>();
            restaurantName.setText(model.storeName);
            discountMenu.setText(model.cookStyle);
            discountPrice.setText("人均 ¥"+model.consume);
        }
        DiscountMessageDialogAdapter adapter=new DiscountMessageDialogAdapter(context,noticeList);
        restaurantListView.setAdapter(adapter);
    }

}
