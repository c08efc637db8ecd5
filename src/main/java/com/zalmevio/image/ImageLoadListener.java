/*
 * ImageLoader calls onImageLoaded or onImageLoadFailed with the requested URL; onError forwards to
 * onImageLoadFailed unless it is overridden.
 */
package com.zalmevio.image;

import android.graphics.Bitmap;

/**
 * 图片加载结果回调
 */
public interface ImageLoadListener {

    void onImageLoaded(Bitmap bitmap, String url);

    void onImageLoadFailed(Exception exception, String url);

    default void onError(Exception exception, String url) {
        onImageLoadFailed(exception, url);
    }
}
