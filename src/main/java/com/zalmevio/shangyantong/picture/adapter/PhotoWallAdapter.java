/*
 * Keeps a selection of photos, keyed by originalUri, for a grid where tapping a cell's check icon
 * adds or removes that photo. getView binds each cell to the current selection and routes the
 * icon's click to toggle. toggle changes the map, reports the new count to the listener and asks
 * the grid to redraw. The selection map is returned and stored by reference, so callers and the
 * adapter share the same instance.
 */
package com.zalmevio.shangyantong.picture.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalmevio.shangyantong.picture.media.PhotoLoader;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片墙：每格一张照片，点选择框选中或取消，选中的照片以 originalUri 为键。
 */
public class PhotoWallAdapter extends BaseAdapter {

    public interface SelectCountListener {
        void onCountChanged(int count);
    }

    private Context context;
    private List<PhotoModel> photos;
    /**
     * LinkedHashMap keeps photos in the order they were picked; removing a photo and picking it
     * again moves it to the end.
     */
    private Map<String, PhotoModel> selectedPhotos = new LinkedHashMap<>();
    private PhotoLoader photoLoader = new PhotoLoader();
    /**
     * -1 means no limit, because toggle checks the cap only when maxCount >= 0; a value of 0
     * blocks every new selection.
     */
    private int maxCount = -1;
    private SelectCountListener countListener;

    public PhotoWallAdapter(Context context, List<PhotoModel> photos) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and nothing is bound.
        this.photos = photos == null ? new ArrayList<PhotoModel>() : photos;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCountListener(SelectCountListener countListener) {
        this.countListener = countListener;
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos == null ? new ArrayList<PhotoModel>() : photos;
    }

    public void clearSelectedPhotos() {
        selectedPhotos.clear();
        notifyCount();
    }

    public Map<String, PhotoModel> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * The given map is stored as is and must not be null, because toggle and getView call
     * containsKey on it directly.
     */
    public void setSelectedPhotos(Map<String, PhotoModel> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
        notifyCount();
    }

    private void notifyCount() {
        if (countListener != null) {
            countListener.onCountChanged(selectedPhotos.size());
        }
    }

    /**
     * Removal is checked first, so a selected photo can always be unchecked. With maxCount 3 and
     * three photos selected, tapping a fourth photo shows the limit toast and returns without
     * notifying; tapping a selected photo leaves two.
     */
    private void toggle(PhotoModel photo) {
        if (selectedPhotos.containsKey(photo.originalUri)) {
            selectedPhotos.remove(photo.originalUri);
        } else if (maxCount >= 0 && selectedPhotos.size() >= maxCount) {
            Toast.makeText(context, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedPhotos.put(photo.originalUri, photo);
        }
        // Only a real change reaches this point, so the listener and the redraw are skipped when
        // the limit blocks a selection.
        notifyCount();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and only new ones are inflated, so every field below must be
        // rebound on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        }
        final PhotoModel photo = photos.get(position);
        photoLoader.displayImage(photo, (ImageView) convertView.findViewById(R.id.iv_image));
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_photo_check);
        // The icon is set on every bind because a recycled cell still shows the state of the photo
        // it held before.
        check.setImageResource(selectedPhotos.containsKey(photo.originalUri) ? R.drawable.choose_checked : R.drawable.choose_unchecked);
        // Each bind attaches a new listener that captures this position's photo, replacing the
        // listener from the cell's previous use.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(photo);
            }
        });
        return convertView;
    }
}
