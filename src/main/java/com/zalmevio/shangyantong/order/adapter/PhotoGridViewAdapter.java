/*
 * Fills a photo grid where each item is a remote URL, a local path loaded through PhotoLoader, or
 * an "add photo" tile drawn from a bitmap decoded once in the constructor. setPhotos replaces the
 * adapter's own list with a copy of the input and, in mode 1, may append the add tile at the end.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.picture.media.PhotoLoader;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.widget.QCImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridViewAdapter extends LoadingFooterAdapter {

    private Context context;
    PhotoLoader photoLoader;

    private List<PhotoModel> photos;

    Bitmap addPhotoBitmap;

    private int mode;//显示模式，为1时末尾显示添加照片按钮


    public PhotoGridViewAdapter(Context context,int mode) {
        super();
        this.context = context;
        photoLoader = new PhotoLoader();
        photos = new ArrayList<>();
        addPhotoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_cost_add_photo);
        this.mode = mode;
    }

    public void setPhotos(List<PhotoModel> photos) {
        if (photos != null) {
            this.photos.clear();
            this.photos.addAll(photos);
            // With mode 1 and 5 photos, the add tile is appended at index 5, giving 6 items. With
            // 8 or more photos, or any other mode, no tile is added. A null input leaves the
            // current list unchanged but still refreshes.
            if (this.photos.size() < 8 && mode == 1) {
                this.photos.add(this.photos.size(), new PhotoModel(PhotoModel.TYPE_ADD));
            }
        }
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
        ShowPhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_grid_view_item, parent, false);
            holder = new ShowPhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShowPhotoViewHolder) convertView.getTag();
        }
        PhotoModel model = photos.get(position);
        if (model.type == PhotoModel.TYPE_ADD) {
            holder.showPhotoImg.setTag("");
            holder.showPhotoImg.setImageBitmap(addPhotoBitmap);
        } else {
            if (model.type == PhotoModel.TYPE_URL) {
                String imgUrl = model.uri;
                // A non-empty postfix is appended to the URI to request the thumbnail. Otherwise
                // the full URI is loaded.
                if (!TextUtils.isEmpty(model.thumbPostfix)) {
                    imgUrl = model.uri + model.thumbPostfix;
                }
                holder.showPhotoImg.setImageUrl(imgUrl);
            } else if (model.type == PhotoModel.TYPE_PATH) {
                // Path-type photos pass the whole model to PhotoLoader rather than just its URI.
                photoLoader.displayImage(model, holder.showPhotoImg);
            }
        }
        return convertView;
    }

    /**
     * The image field is filled by ButterKnife during construction, so the holder must be built
     * from an inflated photo_grid_view_item view.
     */
    class ShowPhotoViewHolder {

        @InjectView(R.id.show_photo_img)
        QCImageView showPhotoImg;

        public ShowPhotoViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
