/*
 * Shows an album of ImageBrowseModel thumbnails with optional titles, plus a loading footer row
 * while fewer images than the limit are held. Two view types keep footer and image rows in
 * separate recycling pools. Tapping an image opens ImageBrowseActivity with the whole list and the
 * tapped index, and binding the footer notifies loadingShownListener.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.restaurant.activity.ImageBrowseActivity;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumAdapter extends LoadingFooterAdapter {
	
	private List<ImageBrowseModel> images = new ArrayList<ImageBrowseModel>();
	private Context context;
	private int limit;
	
	public ImageAlbumAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * A null list is ignored, leaving both the images and the limit unchanged.
	 */
	public void setImages(List<ImageBrowseModel> images, int limit) {
		if (images != null) {
			this.limit = limit;
			this.images = images;
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// The position equal to images.size() is the footer (type 0); every lower position is an
		// image (type 1).
		return position == images.size() ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * With 10 images and a limit of 20 this gives 11 rows, row 10 being the footer; with 20 images
	 * and a limit of 20 it gives 20 rows and no footer.
	 */
	@Override
	public int getCount() {
		// one extra row for the loading footer while fewer images than the limit are shown
		return images.size() < limit ? images.size() + 1 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return position == images.size() ? STATE_LOADING : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// STATE_LOADING is compared by reference, and the loading listener fires each time the
		// footer row is bound.
		if (getItem(position) == STATE_LOADING) {
			if (loadingShownListener != null)
				loadingShownListener.onLoadingShown();
			convertView = createTypedLoadingView(parent, convertView, 1);
		} else {
			AlbumViewHolder holder;
			// Image positions always have type 1, so in practice this tests only for a missing
			// convertView; recycled views come from the type-1 pool and already carry an
			// AlbumViewHolder.
			if(convertView == null && getItemViewType(position) == 1){
				holder = new AlbumViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.album_item, null);
				holder.titleView = (TextView)convertView.findViewById(com.zalmevio.weex.R.id.title_text);
				holder.imageView = (NetworkImageView)convertView.findViewById(R.id.img_item_tuce);
				convertView.setTag(holder);
			} else {
				holder = (AlbumViewHolder)convertView.getTag();
			}
			String imageUrl = images.get(position).url;
			String titleText = images.get(position).title;
			// The thumbnail address is url followed by thumbPostfix; with an empty url setImageUrl
			// is not called at all.
			if (!TextUtils.isEmpty(imageUrl)) {
				holder.imageView.setImageUrl(imageUrl + images.get(position).thumbPostfix);
			}
			if (TextUtils.isEmpty(titleText)) {
				holder.titleView.setVisibility(View.GONE);
			} else {
				holder.titleView.setVisibility(View.VISIBLE);
				holder.titleView.setText(titleText);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ImageBrowseActivity.class);
					// The cast needs the list passed to setImages to be an ArrayList of Parcelable
					// elements, otherwise the click throws ClassCastException.
					intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) images);
					intent.putExtra("index", position);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
	class AlbumViewHolder {
		NetworkImageView imageView;
		TextView titleView;
	}
}
