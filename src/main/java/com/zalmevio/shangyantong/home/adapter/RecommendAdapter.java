/*
 * Shows a mixed list of restaurant entries and recommendation navigation entries. Items are copied
 * into a private list, and the two view types are chosen by item class. Restaurant rows use a
 * RestaurantItemView, reused when convertView is one; navigation rows inflate a new layout on
 * every call. Both kinds set a 1px divider that is full width on the last row and inset 15dp on
 * all others.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.RecommendNavigationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter{
    /**
     * The adapter's own copy, filled only through setItems.
     */
    private List<Object> items=new ArrayList<Object>();
    private BaseActivity context;
    public RecommendAdapter(BaseActivity context,List<Object> items){
        this.context=context;
        setItems(items);
    }

    /**
     * Does not call notifyDataSetChanged, so after a later call the caller must refresh the list
     * itself.
     */
    public void setItems(List<Object> items){
        this.items.clear();
        if(items!=null){
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values returned by getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item=getItem(position);
        int result;
        // Anything that is not a RestaurantDetailModel gets type 1, and getView then casts it to
        // RecommendNavigationModel.
        if(item instanceof RestaurantDetailModel){
            result=0;
        }else{
            result=1;
        }
        return result;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View resultView=view;
        switch (getItemViewType(i)){
            case 0:
                // convertView is reused only if it is already a RestaurantItemView; otherwise a
                // new one is built.
                RestaurantItemView restaurantView = (view != null && (view instanceof RestaurantItemView)) ? (RestaurantItemView) view : new RestaurantItemView(context);
                restaurantView.bindRestaurant((RestaurantDetailModel) items.get(i),1);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // With 3 items, only index 2 satisfies i + 1 == 3 and gets the zero-margin
                // divider.
                if (i + 1 == getCount()) {
                    layoutParams.setMargins(0, 0, 0, 0);
                    restaurantView.line.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
                    restaurantView.line.setLayoutParams(layoutParams);
                }
                resultView=restaurantView;
                break;
            case 1:
                // The holder's fields are reassigned below from the newly inflated view v, which
                // is tagged and returned in place of convertView.
                RecommendViewHolder holder = (view != null && !(view.getTag() instanceof RecommendViewHolder)) ? (RecommendViewHolder) view.getTag() : new RecommendViewHolder();
                View v=LayoutInflater.from(context).inflate(R.layout.item_recommend_nacigation, viewGroup, false);
                holder.imageView = (NetworkImageView) v.findViewById(R.id.item_recommend_image);
                holder.titleView = (TextView) v.findViewById(R.id.item_recommend_title);
                holder.infoView = (TextView) v.findViewById(R.id.item_recommend_info);
                holder.dividerView = v.findViewById(R.id.item_restaurant_line_view);

                v.setTag(holder);

                RecommendNavigationModel model = (RecommendNavigationModel) items.get(i);
                // The image URL is the plain concatenation of thumbUrl and thumbPostfix.
                holder.imageView.setImageUrl(model.thumbUrl + model.thumbPostfix);
                holder.titleView.setText(model.title);
                holder.infoView.setText(model.info);

                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (i + 1 == getCount()) {
                    layoutParams.setMargins(0, 0, 0, 0);
                    holder.dividerView.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
                    holder.dividerView.setLayoutParams(layoutParams);
                }
                resultView=v;
                break;
            default:
                break;
        }
        return resultView;
    }




    /**
     * Holds the four views of a navigation row and is stored as the row's tag.
     */
    class RecommendViewHolder{
        NetworkImageView imageView;
        TextView titleView;
        TextView infoView;
        View dividerView;
    }
}
