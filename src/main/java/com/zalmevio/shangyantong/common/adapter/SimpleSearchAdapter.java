/*
 * Shows SimpleModel entries either as section headers or as text rows, chosen by each model's
 * titleId. setItems copies entries into the adapter's own list and notifies the list view. getView
 * asks getItemViewType which layout to use. Text rows keep an ItemView as their view tag, and the
 * view injector fills that ItemView's fields.
 */
package com.zalmevio.shangyantong.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SimpleSearchAdapter extends LoadingFooterAdapter {

    public class ItemView {
        @InjectView(R.id.text_item_select_city)
        TextView textView;
        @InjectView(R.id.line_view)
        View lineView;

        public ItemView(View view) {
            ButterKnife.inject(this, view);
            // -1 is MATCH_PARENT, so the text fills the row's width. Its height is
            // dipToPx(context, 45) and its left margin dipToPx(context, 15). The adapter's context
            // field is used here, so an ItemView can only be built from an adapter instance.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DensityUtil.dipToPx(context, 45.0F));
            params.leftMargin = DensityUtil.dipToPx(context, 15.0F);
            textView.setLayoutParams(params);
            textView.setTextSize(16);
        }
    }

    private List<SimpleModel> items;
    private Context context;

    public SimpleSearchAdapter(Context context) {
        super();
        this.items = new ArrayList<>();
        this.context = context;
    }

    public SimpleModel getModel(int position) {
        return items.get(position);
    }

    public List<SimpleModel> getItems() {
        return items;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show here. With null the list is only emptied.
     */
    public void setItems(List<SimpleModel> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 计算cellType
     */
    @Override
    public int getItemViewType(int position) {
        // titleId "-1" gives 0 (section header), "-2" gives 1 (centered row) and any other value
        // gives 2 (left-aligned row). A null titleId throws NullPointerException.
        return getModel(position).titleId.equals("-1") ? 0
                : (getModel(position).titleId.equals("-2") ? 1 : 2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // Section rows are inflated again on every call, even when convertView could be
            // reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.city_list_section, parent, false);
            ((TextView) convertView.findViewById(R.id.section_name)).setText(getModel(position).title);
        } else {
            ItemView itemView;
            // A recycled convertView may be a section view whose tag is not an ItemView. Such a
            // view is replaced with a freshly inflated row instead of being cast.
            if (convertView != null && convertView.getTag() instanceof ItemView) {
                itemView = (ItemView) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.item_select_city, null);
                itemView = new ItemView(convertView);
                convertView.setTag(itemView);
            }
            SimpleModel model = getModel(position);
            // Gravity is set in both branches because a recycled row may have been shown as the
            // other type before.
            if (getItemViewType(position) == 1) {
                itemView.textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            } else {
                itemView.textView.setGravity(Gravity.CENTER_VERTICAL);
            }
            itemView.textView.setText(model.title);
            // The divider is made visible every time, since the same view is reused for other
            // positions.
            itemView.lineView.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
            // The divider is inset 15 dip on every row except the last, which spans the full
            // width. For example, with 5 items, position 3 gets 15 and position 4 gets 0.
            int i = (position + 1 != getCount())? 15 : 0;
            lp.setMargins(DensityUtil.dipToPx(context, i),0,0,0);
            itemView.lineView.setLayoutParams(lp);
        }
        return convertView;
    }

}
