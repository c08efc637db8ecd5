/*
 * Renders a mixed list of search suggestions in the hospital row layout. SearchSuggestModel items
 * show a store name plus an extra marker when flagged, and any other item is treated as a
 * SearchAutoModel showing its content text. The adapter holds the list it is given by reference:
 * clearItems empties that same list and refreshes, while setItems only swaps the reference.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.SearchAutoModel;
import com.zalmevio.shangyantong.datamodel.SearchSuggestModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.BaseActivity;

import java.util.List;

/**
 * 搜索关键词
 *
 */
public class SearchSuggestAdapter extends BaseAdapter {
    private BaseActivity activity;
    private List<Object> items;

    public SearchSuggestAdapter(BaseActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    public void clearItems(){
        // Empties the list object passed in by the caller, since items holds that reference rather
        // than a copy.
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Logs at info level on every count query.
        Log.i("dev","getCount");
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the Integer 0 rather than an item.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestViewHolder suggestViewHolder;
        // Rows are inflated against the parent without attaching to it, and the holder caches
        // three views; any recycled view is assumed to carry this holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.hsopit_item, parent, false);
            suggestViewHolder = new SuggestViewHolder();
            suggestViewHolder.nameText = (TextView) convertView.findViewById(R.id.hospit_item_name);
            suggestViewHolder.specialText = (TextView) convertView.findViewById(R.id.hospit_item_special);
            suggestViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(suggestViewHolder);
        } else {
            suggestViewHolder = (SuggestViewHolder) convertView.getTag();
        }

        // Hides the divider under the last row only; for example, with 3 items the row at position
        // 2 has no line.
        if (position == getCount() - 1) {
            suggestViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            suggestViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Both branches set specialText visibility, because a recycled row may still show the
        // marker from a previous item.
        if (items.get(position) instanceof SearchSuggestModel) {
            SearchSuggestModel suggestModel = (SearchSuggestModel) items.get(position);
            suggestViewHolder.nameText.setText(suggestModel.storeName);
            if (suggestModel.isAglaia == 1)
                suggestViewHolder.specialText.setVisibility(View.VISIBLE);
            else
                suggestViewHolder.specialText.setVisibility(View.GONE);
        } else {
            // Anything that is not a SearchSuggestModel is cast to SearchAutoModel, so any other
            // type throws ClassCastException.
            SearchAutoModel searchAuto = (SearchAutoModel) items.get(position);
            suggestViewHolder.nameText.setText(searchAuto.getContent());
            suggestViewHolder.specialText.setVisibility(View.GONE);
        }


        return convertView;
    }

    private class SuggestViewHolder {
        TextView nameText;
        TextView specialText;
        View bottomLine;
    }
}
