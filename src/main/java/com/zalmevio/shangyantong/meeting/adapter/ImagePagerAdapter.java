/*
 * Shows one ViewPager page per image URL. Each page is inflated from a layout, gets the URL at its
 * position, is added to the pager and is removed again when the pager discards it. The inflated
 * layout is itself the key object the pager tracks, so isViewFromObject compares the two by
 * equality.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

public class ImagePagerAdapter extends PagerAdapter {

	private String[] imageUrls;
	private Context context;

	public ImagePagerAdapter(Context context, String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null array gives zero pages rather than failing.
		return imageUrls != null ? imageUrls.length : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = LayoutInflater.from(context).inflate(R.layout.item_pager_image_hotel, container, false);
		NetworkImageView imageView = (NetworkImageView) imageLayout.findViewById(com.zalmevio.weex.R.id.image);
		// The position indexes the array directly, so it must stay below getCount.
		imageView.setImageUrl(imageUrls[position]);
		((ViewPager) container).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
}
