/*
 * A lazily created singleton that turns a file path into a PhotoModel, groups it by its parent
 * directory path in its own album map and forwards it to PhotoManager. Paths to files that do not
 * exist are ignored. The orientation comes from ImageUtils, and the thumbnail path is whatever the
 * caller supplied.
 */
package com.zalmevio.shangyantong.picture.media;

import android.content.Context;
import android.provider.MediaStore;

import com.zalmevio.image.ImageUtils;
import com.zalmevio.io.FileUtils;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.picture.model.PhotoAlbumModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoCacheManager {

    /**
     * The holder class is first loaded by getInstance, so the instance is built on first use, and
     * JVM class initialization runs only once.
     */
    private static class SingletonHolder {
        private static final PhotoCacheManager INSTANCE = new PhotoCacheManager();
    }

    public static final PhotoCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static final String[] imageProjection = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

    private static final String[] thumbnailProjection = {MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA};

    /**
     * Keyed by the full parent path, while PhotoManager keys its albums by folder name only.
     */
    private Map<String, PhotoAlbumModel> albums = new HashMap<>();

    private int version = 1;

    private Context context = AppContext.getInstance();
    public static int count;
    public void addPhoto(String path) {
        addPhotoWithThumbnail(path, null);
    }

    protected void addPhotoWithThumbnail(String path, String thumbnailPath) {
        if (FileUtils.isFileExists(path)) {
            PhotoModel photoModel = new PhotoModel();
            photoModel.uri = path;
            photoModel.originalUri = path;
            photoModel.type = PhotoModel.TYPE_PATH;
            photoModel.orientation = ImageUtils.getOrientation(path);
            photoModel.thumbnailUri = thumbnailPath;
            String albumPath = FileUtils.getParentPath(path);
            PhotoAlbumModel album = albums.get(albumPath);
            if (album == null) {
                album = new PhotoAlbumModel();
                album.name = FileUtils.getFileName(albumPath);
                album.path = albumPath;
                album.photoList = new ArrayList<>();
                albums.put(albumPath, album);
            }
            // Whether a photo counts as already present depends on PhotoModel's equals.
            if (!album.photoList.contains(photoModel)) {
                album.photoList.add(photoModel);
            }
            // PhotoManager.addPhoto first runs a scan, then skips the photo if its originalUri is
            // already known.
            PhotoManager.getInstance().addPhoto(photoModel);
        }
    }

}
