/*
 * Shows a list of region names as plain text rows in an adapter derived from LoadingFooterAdapter.
 * setRegions replaces the contents with the given names and notifies observers. getView reuses
 * convertView when present and sets the name into the title view.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class CityRegionAdapter extends LoadingFooterAdapter{
    private Context context;
    /**
     * Created up front so getCount returns 0 before setRegions is ever called.
     */
    private List<String> regions=new ArrayList<String>();
    public CityRegionAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return regions.size();
    }

    public String getRegion(int position){
        return regions.get(position);
    }

    /**
     * Copies the names into the adapter's own list, so later changes to the caller's list are not
     * seen; a null list simply empties the adapter.
     */
    public void setRegions(List<String> list){
        regions.clear();
        if(list!=null){
            regions.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return getRegion(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view==null){
            // With a null root, the item layout's root layout_width and layout_height are not
            // applied as LayoutParams.
            view= LayoutInflater.from(context).inflate(R.layout.item_city_region,null);
        }
        // The title id is resolved from com.zalmevio.weex.R, so item_city_region must contain a view
        // with that id.
        TextView tvRegion=(TextView)view.findViewById(com.zalmevio.weex.R.id.title);
        tvRegion.setText(getRegion(i));
        return view;
    }


}
