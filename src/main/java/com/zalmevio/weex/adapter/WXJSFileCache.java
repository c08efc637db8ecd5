/*
 * Caches strings under string keys in two levels: an in-memory LruCache, and a DiskLruCache in a
 * "weex" cache directory that is only opened when a disk method first needs it. get tries memory,
 * then disk, and copies a disk hit into memory. put writes to both levels, and remove deletes from
 * both. Disk entries are keyed by a hash of the caller's key. Disk puts, removes and clears hold
 * diskCacheLock, and getDiskCache is also synchronized on the instance. One instance exists, built
 * from AppContext2 through the holder class.
 */
package com.zalmevio.weex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.util.LruCache;
import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.io.FileManager;
import com.zalmevio.log.AppLogger;
import com.zalmevio.utils.HexUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WXJSFileCache {

	/**
	 * Limit passed to the LruCache constructor for the memory level.
	 */
	private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 1024 * 3; // 3MB

	/**
	 * Used twice: as the maximum size given to DiskLruCache.open, and as the free space
	 * hasUsableSpace must find before the store is opened.
	 */
	private static final int DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB

	private LruCache<String, String> memoryCache;
	private File disCacheDir;
	private DiskLruCache diskCache;

	/**
	 * Serializes disk put, remove and clear, so the lookup-then-edit sequence in putToDiskCache
	 * cannot interleave with another writer.
	 */
	private final Object diskCacheLock = new Object();

	/**
	 * The instance is created when InstanceHolder is first initialized, which happens on the first
	 * call here.
	 */
	public static WXJSFileCache getInstance() {
		return InstanceHolder.instance;
	}

	private WXJSFileCache(Context context) {
		disCacheDir = FileManager.getDiskCacheDir(context, "weex");
		memoryCache = new LruCache<>(DEFAULT_MEM_CACHE_SIZE);
	}

	private LruCache<String, String> getMemoryCache() {
		return memoryCache;
	}

	/**
	 * Reopens the disk store when it was never opened or when isClosed() reports it unusable, such as
	 * after clearDiskCache nulls it. If the cache directory is null, this returns null and callers
	 * fail on the dereference.
	 */
	private synchronized DiskLruCache getDiskCache() throws IOException {
		if (diskCache == null || diskCache.isClosed()) {
			File cacheDir = disCacheDir;
			if (cacheDir != null) {
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				if (FileManager.hasUsableSpace(cacheDir.getPath(),
						DEFAULT_DISK_CACHE_SIZE)) {
					// App version 1 and one value per entry, so index 0 is the only slot that get
					// and set use.
					diskCache = DiskLruCache.open(cacheDir, 1,
							1, DEFAULT_DISK_CACHE_SIZE);
				} else {
					throw new IOException("have no usable space");
				}
			}
		}
		return diskCache;
	}

	/**
	 * Turns any key, such as a URL with characters not allowed in file names, into a hex digest
	 * usable as a DiskLruCache key; if MD5 is unavailable the decimal hashCode is used instead,
	 * and distinct keys can then share one entry.
	 */
	private static String hashKeyForDisk(String key) {
		String cacheKey;
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			cacheKey = HexUtils.bytesToHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	public void clear() {
		clearMemCache();
		clearDiskCache();
	}

	public void clearMemCache() {
		if (getMemoryCache() != null) {
			getMemoryCache().clearMemory();
			AppLogger.debug("Weex Js File Memory cache cleared");
		}
	}

	/**
	 * Opening the store first means files left by an earlier run are deleted even if nothing has
	 * touched the disk yet; delete() wipes the directory and closes the store, and nulling the
	 * field makes the next disk call reopen an empty one.
	 */
	public void clearDiskCache() {
		synchronized (diskCacheLock) {
			try {
				getDiskCache();
			} catch (IOException e) {
				AppLogger.error("Weex Js File Disk Cache clear - " + e);
			}
			if (diskCache != null && !diskCache.isClosed()) {
				try {
					diskCache.delete();
					AppLogger.debug("Weex Js File Disk cache cleared");
				} catch (IOException e) {
					AppLogger.error("Weex Js File Disk Cache clear - " + e);
				}
				diskCache = null;
			}
		}
	}

	/**
	 * Returns null when neither level has the key.
	 */
	public String get(String key) {
		String bitmap = getFromMemCache(key);
		if (bitmap == null) {
			bitmap = getFromDiskCache(key);
			if (bitmap != null) {
				putToMemCache(key, bitmap);
			}
		}
		return bitmap;
	}

	public String getFromMemCache(String key) {
		String memValue = null;
		if (getMemoryCache() != null) {
			memValue = getMemoryCache().get(key);
		}
		if (memValue != null) {
			AppLogger.debug("Weex Js File cache hit: Key " + key);
		}
		return memValue;
	}

	/**
	 * Takes no lock; an IOException is logged and treated the same as a miss, returning null.
	 */
	public String getFromDiskCache(String key) {
		String diskValue = null;
		String realkey = hashKeyForDisk(key);
		try {
			DiskLruCache.Value snapshot = getDiskCache()
					.get(realkey);
			if (snapshot != null) {
				diskValue = snapshot.getString(0);
				AppLogger.debug("Weex Js File Disk cache get: Key " + realkey);
			}
		} catch (IOException e) {
			AppLogger.error("get Weex Js File From Disk Cache - " + e);
		}

		return diskValue;

	}

	/**
	 * An empty or null key or value stores nothing and returns false; otherwise it returns true
	 * even if the disk write fails, because disk errors are only logged.
	 */
	public boolean put(String key, String value) {
		boolean result = false;
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			result = true;
			putToMemCache(key, value);
			putToDiskCache(key, value);
		}
		return result;
	}

	public void putToMemCache(String key, String value) {
		if (getMemoryCache() != null) {
			getMemoryCache().put(key, value);
		}
	}

	/**
	 * Write-once: an existing disk entry is left as is, so a newer value for the same key only
	 * reaches memory. The editor is always finished with abortUnlessCommitted() in finally, after commit(), even when the
	 * write throws.
	 */
	public void putToDiskCache(String key, String value) {
		String realkey = hashKeyForDisk(key);
		synchronized (diskCacheLock) {
			try {
				DiskLruCache.Value snapshot = getDiskCache()
						.get(realkey);
				if (snapshot == null) {
					DiskLruCache.Editor editor = getDiskCache()
							.edit(realkey);
					if (editor != null) {
						try {
							editor.set(0, value);
							editor.commit();
						} finally {
							editor.abortUnlessCommitted();
						}
					}
					AppLogger.debug("Weex Js File Disk cache put: Key " + realkey);
				}
			} catch (IOException e) {
				AppLogger.error("add Weex Js File To Disk Cache - " + e);
			}
		}
	}

	/**
	 * An empty key is ignored at both levels.
	 */
	public void remove(String key) {
		if (!TextUtils.isEmpty(key)) {
			removeMemCache(key);
			removeDiskCache(key);
		}
	}

	public void removeMemCache(String key) {
		if (getMemoryCache() != null) {
			getMemoryCache().remove(key);
			AppLogger.debug("Weex Js File Memory cache removed: Key " + key);
		}
	}

	public void removeDiskCache(String key) {
		String realkey = hashKeyForDisk(key);
		synchronized (diskCacheLock) {
			try {
				getDiskCache().remove(realkey);
				AppLogger.debug("Weex Js File Disk cache removed: Key " + key);
			} catch (IOException e) {
				AppLogger.error("Weex Js File Disk Cache remove - " + e);
			}
		}
	}

	/**
	 * Reports 0 until some disk call has opened the store, and again after clearDiskCache nulls
	 * it.
	 */
	public long getDiskCacheSize() {
		return diskCache != null ? diskCache.size() : 0;
	}

	/**
	 * The Object overloads only cast and delegate, so any non-String argument throws
	 * ClassCastException.
	 */
	public Object get(Object key) {
		return get((String) key);
	}

	public boolean put(Object key, Object value) {
		return put((String) key, (String) value);
	}

	public void remove(Object key) {
		remove((String) key);
	}

	private static class InstanceHolder {
		public static WXJSFileCache instance = new WXJSFileCache(
				AppContext2.getInstance());
	}
}
