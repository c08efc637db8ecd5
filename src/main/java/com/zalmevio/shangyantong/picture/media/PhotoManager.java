/*
 * Keeps the device's photos and albums in memory for the picker screens, filled from MediaStore.
 * scanAndNotify runs scanPhotos on a new thread, then calls each registered Listener on that same
 * thread. scanPhotos reads image rows, skips missing files and groups photos by parent folder
 * name, with the all-photos key mapped to the full list. addPhoto appends a single photo after a
 * scan attempt. getPhotosInAlbum returns a copy, while getAlbums exposes the live map.
 */
package com.zalmevio.shangyantong.picture.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片管理者
 */
public class PhotoManager {

    /**
     * Created on the first getInstance call, with no locking around the null check.
     */
    private static PhotoManager instance = null;
    private final Context context;

    /**
     * Interface definition for a callback to be invoked when directory changed.
     */
    public static interface Listener {
        /**
         * Called when something changes in the directory
         */
        void onChanged();
    }

    /**
     * Added to and removed from on the caller's thread, and iterated on the scan thread.
     */
    private List<Listener> listeners = new ArrayList<>();

    private static final String[] imageProjection = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

    private static final String[] thumbnailProjection = {MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA};

    /**
     * The same list object is stored under the all-photos key, so adding here also grows that
     * album.
     */
    final List<PhotoModel> photos = new ArrayList<>();
    final Map<String, List<PhotoModel>> albums = new HashMap<>();

    private boolean scanning = false;

    private PhotoManager(final Context context) {
        this.context = context;
    }

    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager(AppContext.getInstance().getApplicationContext());
        }

        return instance;
    }

    /**
     * Looks up the first thumbnail row for the image id; returns null when none exists.
     */
    public String getThumbnailPath(int photoId) {
        String thumbnailPath = null;
        ContentResolver cr = context.getContentResolver();
        String selection = MediaStore.Images.Thumbnails.IMAGE_ID + " = ?";
        Cursor thumbnails = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection,
                selection,
                new String[]{"" + photoId},
                null);
        if (thumbnails.getCount() > 0) {
            thumbnails.moveToFirst();
            int thumImageId = thumbnails.getInt(0);
            thumbnailPath = thumbnails.getString(1);
            thumbnails.close();
        } else {
            thumbnails.close();
        }
        return thumbnailPath;
    }

    /**
     * Return list of photos
     *
     * @return list of photos. Returns a copy of the media list
     */
    public List<PhotoModel> getPhotosInAlbum(String albumName) {

        // Returns a fresh list, never null: empty for an empty name or an unknown album, so
        // callers may modify it freely.
        List<PhotoModel> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(albumName)) {
            List<PhotoModel> mediaList = albums.get(albumName);
            if (mediaList != null) {
                photos.addAll(mediaList);
            }
        }
        return photos;
    }

    /**
     * Return albums of photos
     *
     * @return map of album name to its photos
     */
    public Map<String, List<PhotoModel>> getAlbums() {
        // The live map, not a copy, so callers see and can change the shared state.
        return albums;
    }

    /**
     * Add a change listener for directories
     *
     * @param listener
     */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Remove a change listener previously added with addListener(Listener).
     *
     * @param listener The listener to remove.
     */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Scan media and call Listeners
     */
    public void scanAndNotify() {
        // begin directory scan in new thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // scan directory
                instance.scanPhotos();
                // notify listeners
                for (Listener listener : listeners) {
                    listener.onChanged();
                }
            }
        }).start();
    }

    /**
     * A photo taken in the app joins the all-photos album and its folder's album, after the first
     * scan so that the scan still runs.
     */
    public synchronized void addPhoto(PhotoModel photo) {
        // Ensures the initial MediaStore scan has been tried before the photo is appended;
        // scanPhotos is synchronized on the same object, so the nested call is allowed.
        scanPhotos();
        for (PhotoModel known : photos) {
            if (photo.originalUri.equals(known.originalUri)) {
                return;
            }
        }
        photos.add(photo);
        // Albums are keyed by folder name only. For example, /sdcard/DCIM/Camera/a.jpg goes to
        // "Camera", so two folders with the same name share one album.
        String folderPath = new File(photo.originalUri).getParentFile().getName();
        if (!albums.containsKey(folderPath)) {
            albums.put(folderPath, new ArrayList<PhotoModel>());
        }
        albums.get(folderPath).add(photo);
        albums.put("全部照片", photos);
    }

    public boolean hasPhotos() {
        // True once any album exists, including one created by addPhoto or the all-photos entry
        // alone.
        return albums.size() > 0;
    }

    public synchronized void scanPhotos() {

        if (scanning) {
            return;
        }
        scanning = true;
        // After any scan that got a cursor, the map holds at least the all-photos entry, so later
        // calls return here without querying.
        final boolean hasPhotos = hasPhotos();
        if (hasPhotos) {
            return;
        }

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor != null) {
            int id;
            String path;
            while (cursor.moveToNext()) {
                id = cursor.getInt(0);
                path = cursor.getString(1);
                File file = new File(path);
                // Rows whose file no longer exists on disk are skipped.
                if (!file.exists()) {
                    continue;
                }
                String folderPath = file.getParentFile().getName();
                // The orientation comes from each file's EXIF data, not from the ORIENTATION
                // column in the projection.
                PhotoModel photo = new PhotoModel(id, path, PhotoFileUtils.readPictureDegree(path));
                photos.add(photo);
                if (albums.containsKey(folderPath)) {
                    albums.get(folderPath).add(photo);
                } else {
                    List<PhotoModel> list = new ArrayList<>();
                    list.add(photo);
                    albums.put(folderPath, list);
                }
            }
            // The full list is put under the all-photos key only after a cursor was read; a null
            // cursor leaves albums empty.
            albums.put("全部照片", photos);
            cursor.close();
        }
        scanning = false;
    }
}
