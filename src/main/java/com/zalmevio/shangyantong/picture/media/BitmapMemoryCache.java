/*
 * Keeps decoded bitmaps in memory, keyed by string, in an LRU cache capped at 10 MB. Each entry is
 * counted by its byte size, so the least recently used bitmaps are evicted when a put would go
 * over the cap. A miss returns null, and puts with a null key or value are refused.
 */
package com.zalmevio.shangyantong.picture.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import com.zalmevio.log.AppLogger;
import com.zalmevio.utils.DeviceUtils;

/**
 * Provides memory cache for bitmaps
 */
public class BitmapMemoryCache {

	private static final String TAG = BitmapMemoryCache.class.getSimpleName();
	private LruCache<String, Bitmap> cache;

	public BitmapMemoryCache() {
		initCache();
	}

    @TargetApi(Build.VERSION_CODES.KITKAT)
	public static int getBitmapSize(Bitmap bitmap) {
		if (DeviceUtils.hasKitKat()) {
			return bitmap.getAllocationByteCount();
		}
		if (DeviceUtils.hasHoneycombMR1()) {
			return bitmap.getByteCount();
		}
		// Pre HC-MR1
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	private void initCache() {
		// Counted in bytes because sizeOf returns bytes: 10485760 in all.
		final int memCacheSize = 1024 * 1024 * 10; // 10 Mb

		cache = new LruCache<String, Bitmap>(memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return getBitmapSize(bitmap);
			}
		};
	}

	/**
	 * Returns Bitmap stored for key or null
	 */
	public Bitmap getBitmap(String key) {
			return getCachedBitmap(key);
	}

	/**
	 * Stores Bitmap for key in the cache
	 */
	public boolean putBitmap(String key, Bitmap value) {
		// LruCache throws on a null key or value, so those are refused up front with false.
		if (key == null || value == null) {
			return false;
		}

		if (cache != null) {
			cache.put(key, value);
		}

		return true;
	}

	public Bitmap getCachedBitmap(String key) {
		Bitmap value = null;
		if (cache != null) {
			value = cache.get(key);
		}

		if (value != null) {
			AppLogger.debug("Memory cache hit: Key " + key);
		}

		return value;
	}
}
