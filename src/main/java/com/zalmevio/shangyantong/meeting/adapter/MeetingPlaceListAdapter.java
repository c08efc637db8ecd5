/*
 * Lists meeting places from a list model. Each row is a MeetingPlaceItemView, created new or
 * reused, and is bound to the whole model plus its row position rather than to a single place. The
 * places field keeps the list reference taken from the model at construction, so assigning a new
 * list to the model's field afterwards does not change what is counted here.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceModel;
import com.zalmevio.shangyantong.meeting.view.MeetingPlaceItemView;

import java.util.List;

public class MeetingPlaceListAdapter extends LoadingFooterAdapter {


    public List<MeetingPlaceModel> places;
    private Context context;
    private MeetingPlaceListModel placeListModel;

    public MeetingPlaceListAdapter(Context context, MeetingPlaceListModel placeListModel) {
        this.places = placeListModel.list;
        this.placeListModel = placeListModel;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter instead of an exception.
        return places != null ? places.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingPlaceModel model = places.get(position);
        // Only a null convertView creates a new row. Any recycled view is cast to
        // MeetingPlaceItemView, which holds because this adapter produces no other view type.
        if (convertView == null) {
            convertView = new MeetingPlaceItemView(context);
        }
        ((MeetingPlaceItemView) convertView).bind(placeListModel, position);
        return convertView;
    }
}
