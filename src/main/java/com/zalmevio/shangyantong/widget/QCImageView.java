/*
 * An image view that can decode a picture scaled to a given size on a background AsyncTask,
 * alongside the parent NetworkImageView's own loading through setImageUrl. loadState switches
 * between the two: 1 means sized loading is in use and stops the parent's attach and visibility
 * hooks from loading, while setImageUrl sets it to 0. The view tag holds the url of the latest
 * sized request, so a decode that finishes after a different url was set is discarded.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.zalmevio.shangyantong.picture.media.PhotoFileUtils;

public class QCImageView extends NetworkImageView {
	/**
	 * Starts at 1, so a view fed only through setImageUrlWithSize never runs the parent's hooks.
	 */
	private int loadState = 1;
	private String imageUrl;

	public QCImageView(Context context) {
		super(context);
	}

	public QCImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private void loadScaledBitmap(final int width, final int height) {
		if (!TextUtils.isEmpty(imageUrl)) {
			// Copied into a final local so the task checks against the url it was started for,
			// even if imageUrl changes meanwhile.
			final String url = imageUrl;
			if (getTag().equals(imageUrl))
				this.setImageResource(placeholderEmpty);

			new AsyncTask<String, Void, Bitmap>() {

				@Override
				protected Bitmap doInBackground(String... params) {
					return decodeBitmap(params);
				}

				@Override
				protected void onPostExecute(Bitmap result) {
					applyBitmap(result);
				}

				// 压缩生成的Bitmap
				protected Bitmap decodeBitmap(String... params) {
					// Decodes at the requested size, applying the rotation degree that
					// readPictureDegree reports for the same url.
					return PhotoFileUtils.decodeRotatedBitmap(url, width, height, PhotoFileUtils.readPictureDegree(url));
				}

				protected void applyBitmap(Bitmap bitmap) {
					// The result is applied only if decoding produced a bitmap, setImageUrl has
					// not since switched to network mode, and the tag still names this url.
					if (bitmap != null && loadState == 1 && url.equals(getTag())) {
						QCImageView.this.setImageBitmap(bitmap);
					}
				}
			}.execute(imageUrl);
		}
	}

	public void setImageUrlWithSize(String url, final int width, final int height) {
		// An empty url is ignored, leaving the current image and state untouched.
		if (!TextUtils.isEmpty(url)) {
			loadState = 1;
			imageUrl = url;
			setTag(url);
			// 对图片做优化处理
			loadScaledBitmap(width, height);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		/**
		 * Avoid super() loading image when setImageUrlWithSize(...)
		 */
		if (loadState != 1) {
			super.onAttachedToWindow();
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		/**
		 * Avoid super() loading image when setImageUrlWithSize(...)
		 */
		if (loadState != 1) {
			super.onWindowVisibilityChanged(visibility);
		}
	}

	@Override
	public void setImageUrl(String url) {
		// Network mode lets the parent's hooks run again and makes any pending sized decode drop
		// its result.
		loadState = 0;
		super.setImageUrl(url);
	}

}
