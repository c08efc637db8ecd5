/*
 * Supplies list rows for a set of ConditionModel filter choices, showing each title and
 * highlighting the row whose toString() equals selectedKey. Callers swap data through
 * setConditions or setSelectedKey, and neither calls notifyDataSetChanged, so the caller must
 * refresh the list afterwards. Taps are reported to the registered OnConditionClickListener as a
 * row position, which the caller can map back through getItem.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class BusinessAreaConditionAdapter extends BaseAdapter {

    public Context context;
    public List<ConditionModel> conditions;
    public String selectedKey;

    OnConditionClickListener listener;

    public BusinessAreaConditionAdapter(Context context) {
        this.context = context;
        conditions = new ArrayList<>();
        // Until a key is set, a row is highlighted only if its toString() equals "0".
        selectedKey = "0";
    }

    public void setOnConditionClickListener(OnConditionClickListener listener) {
        this.listener = listener;
    }


    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;

    }

    /**
     * Keeps the given list reference as it is; a null list gives zero rows through getCount.
     */
    public void setConditions(List<ConditionModel> conditions, String selectedKey) {
        this.conditions = conditions;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return conditions != null ? conditions.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and kept in the view tag, so a recycled
        // convertView from this adapter always carries a ConditionViewHolder.
        ConditionViewHolder holder = null;
        if (convertView == null) {
            holder = new ConditionViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.business_area_condition, parent, false);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.area_condition_text);
            holder.hintText = (TextView)
                    convertView.findViewById(R.id.tv_special_hint);
            holder.conditionView = convertView.findViewById(R.id.condition_view);
            convertView.setTag(holder);
        } else {
            holder = (ConditionViewHolder) convertView.getTag();
        }

        ConditionModel condition = conditions.get(position);

        // Selection is matched on the model's toString(), not its title. Both branches set the
        // text color and the indicator background, so a recycled row never keeps an earlier
        // highlight.
        if (condition.toString().equals(selectedKey)) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.filter_bar_text_color));
            holder.conditionView.setBackgroundResource(R.color.filter_bar_text_color);

        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.text_color_tab));
            holder.conditionView.setBackgroundResource(R.color.category_false);
        }

        // Only visibility is set here; the hint view shows whatever text its layout holds whenever
        // categoryTips is non-empty.
        if (!TextUtils.isEmpty(condition.categoryTips)) {
            holder.hintText.setVisibility(View.VISIBLE);
        } else {
            holder.hintText.setVisibility(View.GONE);
        }

        convertView.setBackgroundResource(com.zalmevio.weex.R.color.white);
        holder.titleText.setText(condition.title);

        // The click listener is replaced on every bind so a recycled row reports its current
        // position, and the null check runs at click time, so a listener set after binding still
        // receives taps.
        final int selectPosition = position;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConditionClick(selectPosition);
                }
            }
        });
        return convertView;
    }

    class ConditionViewHolder {
        TextView titleText, hintText;
        View conditionView;
    }


    public interface OnConditionClickListener {
        void onConditionClick(int pos);
    }
}
