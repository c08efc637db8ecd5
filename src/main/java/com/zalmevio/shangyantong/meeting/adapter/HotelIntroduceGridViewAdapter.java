/*
 * Adapts an array of service names to a grid, one plain TextView per name; a null array shows an
 * empty grid.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.sytlilly.R;

/**
 * The services of one configuration group, one name a cell.
 */
public class HotelIntroduceGridViewAdapter extends BaseAdapter {

    private Context context;
    private String[] services;

    public HotelIntroduceGridViewAdapter(Context context, String[] services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        // A null array counts as zero cells, so the grid asks getItem and getView for no
        // positions.
        return services != null ? services.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return services[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when there is one. The color is set on every call so new and
        // reused cells look the same.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.text_color));
        textView.setText(services[position]);
        return textView;
    }
}
