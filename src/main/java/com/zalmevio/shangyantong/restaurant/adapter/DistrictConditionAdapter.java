/*
 * Supplies rows for a list of district ConditionModel entries, giving the selected district a
 * white background and the others the category_false color. Selection is held as a string key
 * compared with each district's sid, and taps are passed to the OnDistrictClickListener by
 * position. The setters only change fields, so the caller must refresh the list after using them.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class DistrictConditionAdapter extends BaseAdapter {

    public Context context;
    public List<ConditionModel> districts = new ArrayList<>();
    /**
     * Default key "0"; only a district whose sid converts to "0" starts out selected.
     */
    public String selectedKey = "0";

    OnDistrictClickListener listener;

    public DistrictConditionAdapter(Context context) {
        this.context = context;
    }

    public void setOnDistrictClickListener(OnDistrictClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    /**
     * A null list gives zero rows through getCount.
     */
    public void setDistricts(List<ConditionModel> districts) {
        this.districts = districts;
    }

    @Override
    public int getCount() {
        return districts != null ? districts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder is used: the root of district_condition is itself the TextView that receives
        // the title.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.district_condition, parent, false);
        }
        ConditionModel district = districts.get(position);

        // sid is converted with String.valueOf before comparing, so sid 12 matches the key "12".
        // Both branches set the background, so recycled rows drop an earlier highlight.
        if (!String.valueOf(district.sid).equals(selectedKey)) {
            convertView.setBackgroundResource(R.color.category_false);
        } else {
            convertView.setBackgroundResource(com.zalmevio.weex.R.color.white);
        }


        ((TextView) convertView).setText(district.title);

        // The listener is reset on each bind so a recycled row reports its new position.
        final int selectPosition = position;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDistrictClick(selectPosition);
                }
            }
        });
        return convertView;
    }

    public interface OnDistrictClickListener {
        void onDistrictClick(int pos);
    }
}
