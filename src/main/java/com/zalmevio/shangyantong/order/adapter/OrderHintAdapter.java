/*
 * Shows a list of hint items through data binding. Each row's binding is created on first
 * inflation and recovered from the recycled view afterwards, then filled from the model at that
 * position.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.shangyantong.databinding.ItemOrderHintBinding;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class OrderHintAdapter extends BaseAdapter {

    private List<OrderHintModel> hints;
    Context context;

    public OrderHintAdapter(Context context,List<OrderHintModel> items) {
        this.hints = items;
        this.context = context;
    }

    public OrderHintModel getHint(int position) {
        return hints.get(position);
    }

    @Override
    public int getCount() {
        return hints.size();
    }

    @Override
    public Object getItem(int position) {
        return getHint(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemOrderHintBinding binding;
        if (convertView == null) {
            // Inflates against the parent without attaching, so the row gets its layout params
            // from the parent.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_order_hint, parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        // The binding's hint text takes the model's title and its title text takes the content;
        // the layout decides where each appears.
        binding.setHintText(getHint(position).title);
        binding.setTitleText(getHint(position).content);
        return binding.getRoot();
    }
}
