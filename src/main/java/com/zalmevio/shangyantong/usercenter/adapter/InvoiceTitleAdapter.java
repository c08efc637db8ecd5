/*
 * Backs the invoice-title list. It holds the fetched SimpleModel rows and the chosen title text,
 * and draws each row with its title, a checked or unchecked mark and a divider. The activity
 * changes the selection and calls notifyDataSetChanged, so getView recomputes the marks from
 * selectedTitle instead of storing them per row.
 */
package com.zalmevio.shangyantong.usercenter.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.ItemInvoiceTitleBinding;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class InvoiceTitleAdapter extends LoadingFooterAdapter {
    private List<SimpleModel> titles;
    private String selectedTitle;
    private Context context;

    public InvoiceTitleAdapter(Context context) {
        titles = new ArrayList<>();
        // The selection starts as the account's saved title, so that row is checked as soon as
        // rows arrive, and getSelectedTitle returns it until a row is picked.
        selectedTitle = UserAccountManager.getInstance().getInvoiceTitle();
        this.context = context;
    }

    public SimpleModel getTitleModel(int position) {
        return titles.get(position);
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public void setTitles(List<SimpleModel> titles) {
        if (titles != null) {
            // Keeps the caller's list itself, not a copy; null is ignored, so getCount never sees
            // a null list.
            this.titles = titles;
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return getTitleModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ItemInvoiceTitleBinding binding = null;
        // Reuses a recycled row through the binding stored as its view tag, and inflates a new row
        // only when none is passed in.
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_invoice_title, parent, false);
            view = binding.getRoot();
            view.setTag(binding);
        } else {
            view = convertView;
            binding = (ItemInvoiceTitleBinding) view.getTag();
        }

        binding.tvInvoiceTitle.setText(getTitleModel(position).title);

        if (getTitleModel(position).title.equals(selectedTitle)) {
            binding.ivChoiceStatus.setImageResource(R.drawable.choose_checked);
        } else {
            binding.ivChoiceStatus.setImageResource(R.drawable.choose_unchecked);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);;
        // The divider is a 1-pixel line that runs edge to edge only on the last row; the others
        // start 15dp in. With 3 titles, rows 0 and 1 are inset and row 2 is not.
        if (getCount() == position + 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
        }
        binding.viewItemLine.setLayoutParams(params);

        return view;
    }
}
