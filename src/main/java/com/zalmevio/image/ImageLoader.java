/*
 * Loads a URL into an ImageView through Glide as a bitmap, applying the loading and error
 * placeholders from ImageOptions. An optional listener hears the outcome only after the view has
 * been updated. The class also measures and clears Glide's photo cache. getCacheSize walks the
 * cache directory and adds up file lengths. clearCache drops the memory cache, then deletes
 * everything inside that directory while keeping the directory itself.
 */
package com.zalmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 网络图片加载（Glide）
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, null, null);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView, null, null);
    }

    public static void load(Context context, final String url, ImageView imageView, ImageOptions options,
                            final ImageLoadListener listener) {
        // Glide.with(context) ties the request to that context's lifecycle. asBitmap makes the
        // target receive a Bitmap, which is then passed on to the listener.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap();
        if (options != null) {
            // Zero fields are skipped, so Glide is never handed resource 0. Passing null options
            // skips both placeholders.
            if (options.placeholderLoading != 0) {
                request = request.placeholder(options.placeholderLoading);
            }
            if (options.placeholderError != 0) {
                request = request.error(options.placeholderError);
            }
        }
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // super puts the bitmap into the view first, so the listener sees the view already
                // updated.
                super.onResourceReady(resource, glideAnimation);
                if (listener != null) {
                    listener.onImageLoaded(resource, url);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super shows the error placeholder, if one was set, before the listener is told
                // of the failure.
                super.onLoadFailed(e, errorDrawable);
                if (listener != null) {
                    listener.onImageLoadFailed(e, url);
                }
            }
        });
    }

    /**
     * Size in bytes of the image disk cache.
     */
    public static long getCacheSize(Context context) {
        return sizeOf(Glide.getPhotoCacheDir(context));
    }

    /**
     * Clears the memory cache and deletes the disk cache files.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
        deleteContents(Glide.getPhotoCacheDir(context));
    }

    /**
     * Works recursively. A file adds its length and a directory adds the sizes of its children. A
     * missing path counts as 0, and so does a directory whose listFiles returns null. For example,
     * files of 100 and 250 bytes plus a subfolder holding one 50-byte file give 400.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes depth first, so each subdirectory is emptied before its own delete, since
     * File.delete does not remove a non-empty directory. The results of delete are ignored, so a
     * file that cannot be removed stays in place without any error. A plain file passed in has no
     * listing and returns at once.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
