/*
 * Lists service entries grouped under String titles. The list is held by reference, and a null
 * list becomes an empty one. A row gets type 1 only when its item's class is exactly ServiceModel;
 * every other item is type 0 and is cast to String as a title. Service rows set a badge and a
 * title, then choose between two line views based on whether the next item is a title or the row
 * is last.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends BaseAdapter{
    /**
     * Held by reference, not copied, so changes made by the caller show up on the next layout
     * pass.
     */
    private List<Object> items;
    private MainFragmentActivity activity;
    public ServiceAdapter(MainFragmentActivity activity,List<Object> items){
        if(items!=null){
            this.items=items;
        }else{
            this.items=new ArrayList<Object>();
        }
        this.activity=activity;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setItems(List<Object> items){
        if(items!=null){
            this.items=items;
        }else{
            this.items=new ArrayList<Object>();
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
        // Two types let ListView hand getView only a convertView that was built for the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object object=items.get(position);
        int viewType=0;
        // This is an exact class comparison, so a subclass of ServiceModel is treated as a title
        // and cast to String.
        if(object.getClass()== ServiceModel.class){
            viewType=1;
        }
        return viewType;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is used as is, which depends on getViewTypeCount and getItemViewType keeping
        // recycled views of the matching layout.
        View resultView=view;
        switch (getItemViewType(i)){
            case 0:
                if(resultView==null){
                    resultView= LayoutInflater.from(activity).inflate(R.layout.service_fragment_title_item,viewGroup, false);
                }
                TextView titleView=(TextView)resultView.findViewById(R.id.service_fragment_title_name_txt);
                titleView.setText((String) items.get(i));
                break;
            case 1:
                if(resultView==null){
                    resultView= LayoutInflater.from(activity).inflate(R.layout.service_fragment_item,viewGroup,false);
                }
                ServiceModel serviceModel=(ServiceModel) items.get(i);
                TextView contentView=(TextView)resultView.findViewById(R.id.service_fragment_name_txt);
                BadgeView dotView=(BadgeView) resultView.findViewById(R.id.service_fragment_dot_view);
                View lineView=resultView.findViewById(R.id.service_fragment_line);
                View lineViews=resultView.findViewById(R.id.service_fragment_lines);
                // The badge is set from serviceModel.badge on each bind, so a reused row does not
                // keep the previous item's badge.
                dotView.setBadgeModel(serviceModel.badge);
                // Example: for [title, s1, s2, title, s3], s1 shows lineView, while s2 (next is a
                // title) and s3 (last) show lineViews instead.
                if(i<items.size()-1){
                    if(getItemViewType(i+1)==0){
                        lineView.setVisibility(View.GONE);
                        lineViews.setVisibility(View.VISIBLE);
                    }else{
                        lineView.setVisibility(View.VISIBLE);
                        lineViews.setVisibility(View.GONE);
                    }
                }else{
                    lineView.setVisibility(View.GONE);
                    lineViews.setVisibility(View.VISIBLE);
                }
                contentView.setText(serviceModel.title);
                break;
            default:
                break;
        }
        return resultView;
    }
}
