/*
 * Shows a list of EddingpharmCodeModel entries through data binding, each row built from
 * eddingpharm_code_item. Data arrives through setData, which replaces or extends the adapter's own
 * list and then notifies the list view. getView reuses a recycled row only when its binding is of
 * this item type. It then fills in the code, the budget, the validity and the status icon.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.databinding.EddingpharmCodeItemBinding;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;
import com.zalmevio.sytlilly.R;

import android.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

public class EddingpharmCodeAdapter extends BaseAdapter implements DataCallback<List<EddingpharmCodeModel>> {
    Context context;
    private List<EddingpharmCodeModel> items;

    public EddingpharmCodeAdapter(Context context) {
        this.context = context;
        // The adapter owns this list, so getCount is 0 until setData first runs.
        this.items = new ArrayList<>();
    }

    public EddingpharmCodeModel getEddingpharmCode(int position) {
        return items.get(position);
    }

    @Override
    public void setData(List<EddingpharmCodeModel> data, boolean refresh) {
        // When refresh is true the old entries are dropped first; otherwise new entries are
        // appended, e.g. 10 existing plus 10 new gives 20 rows.
        if (refresh) {
            this.items.clear();
        }
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEddingpharmCode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EddingpharmCodeItemBinding itemBinding;
        // The binding type is checked before casting, so a row without this binding is never
        // reused; in that case a new row is inflated with no parent.
        if (convertView != null && DataBindingUtil.getBinding(convertView) instanceof EddingpharmCodeItemBinding){
            itemBinding = (EddingpharmCodeItemBinding) DataBindingUtil.getBinding(convertView);
        } else {
            itemBinding =  DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.eddingpharm_code_item, null, false);
        }
        EddingpharmCodeModel eddingpharmCode = getEddingpharmCode(position);
        itemBinding.setCode(eddingpharmCode.code);
        // The budget gets a yuan suffix, while validTime is shown as given.
        itemBinding.setSubtitle("预    算："+eddingpharmCode.budget+"元");
        itemBinding.setTitle("有效期："+eddingpharmCode.validTime);
        EddingpharmCodeModel.StatusModel statusModel = eddingpharmCode.getStatusModel();
        // The icon comes from the drawable resource id that the model's status supplies.
        itemBinding.setIcon(context.getResources().getDrawable(statusModel.statusIcon));
        return itemBinding.getRoot();
    }
}
