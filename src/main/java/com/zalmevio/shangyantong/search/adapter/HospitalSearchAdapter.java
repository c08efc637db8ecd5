/*
 * Lists hospital search matches under a header. Item 0 is drawn as a plain grey text header using
 * its toString, and every later item is cast to HospitalModel and shown in the hospital row
 * layout. setItems swaps the list without calling notifyDataSetChanged.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

/**
 * 按名字搜索医院
 *
 */
public class HospitalSearchAdapter extends BaseAdapter {

    private List<Object> items;
    private Context context;

    public HospitalSearchAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header TextView is built fresh on each call and never tagged, so it is never reused
        // as a row.
        if (position == 0) {
            TextView titlteText = new TextView(context);
            convertView = titlteText;
            titlteText.setText(items.get(position).toString());
            titlteText.setTextColor(Color.parseColor("#bbbbbb"));
            titlteText.setBackgroundResource(R.color.background_color);
            titlteText.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), 0,
                    DensityUtil.dip2px(context, 10));
        } else {
            HospitalViewHolder viewHolder;
            // A null tag marks a recycled header view; it is replaced by a newly inflated row
            // rather than cast to the holder.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new HospitalViewHolder();
                convertView = View.inflate(context, R.layout.hsopit_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.hospit_item_name);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (HospitalViewHolder) convertView.getTag();
            // Precondition: every item after the first is a HospitalModel, or this cast throws
            // ClassCastException.
            HospitalModel hospital = (HospitalModel) items.get(position);
            viewHolder.nameText.setText(hospital.name);
        }
        return convertView;
    }

    /**
     * Caches the name TextView so recycled rows skip the findViewById lookup.
     */
    class HospitalViewHolder {
        TextView nameText;
    }
}
