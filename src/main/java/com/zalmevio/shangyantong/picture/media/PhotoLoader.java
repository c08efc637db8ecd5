/*
 * Loads photo thumbnails into ImageViews on a five-thread pool, with a memory cache in front.
 * displayImage tags the view with the photo's originalUri and shows a cached bitmap at once.
 * Otherwise it submits a task that prefers the MediaStore thumbnail file, falls back to sampled
 * decoding of the original, and posts the result to the main handler. A tag check before and after
 * that hop drops results for views since bound to another photo, and pendingTasks lets a new
 * request cancel a view's old task.
 */
package com.zalmevio.shangyantong.picture.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.sytlilly.R;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 图片加载
 */
public class PhotoLoader {

    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Weak keys let a view that is no longer used drop out of the map; entries are also removed on
     * success or cancel.
     */
    private Map<Object, Future<?>> pendingTasks = new WeakHashMap<>();
    /**
     * The handler binds to the looper of the thread that builds this loader, and results are
     * delivered there.
     */
    private Handler mainHandler = new Handler();
    private BitmapMemoryCache memoryCache = new BitmapMemoryCache();

    public void cancelLoad(ImageView imageView) {
        Future<?> result = pendingTasks.remove(imageView);
        if (result != null) {
            // cancel(false) does not interrupt a running decode; a task already running relies on
            // the tag checks instead.
            result.cancel(false);
        }

    }
    
    public void displayImage(final PhotoModel photo, final ImageView imageView) {
        if (photo == null) {
            return;
        }

        // The placeholder goes up first so a reused view does not keep showing its previous photo.
        imageView.setImageResource(R.drawable.default_image);


        imageView.setTag(photo.originalUri);
        if (memoryCache.getBitmap(photo.originalUri) != null) {
            imageView.setImageBitmap(memoryCache.getBitmap(photo.originalUri));
            // A cache hit cancels any load still pending for this view, so it cannot overwrite the
            // cached image.
            cancelLoad(imageView);
        } else {
            Runnable loadingTask = new Runnable() {
                @Override
                public void run() {
                    // A thumbnail lookup is tried only for photos with a positive MediaStore id
                    // and no thumbnail path yet; the found path is stored on the photo for later
                    // calls.
                    if (TextUtils.isEmpty(photo.thumbnailUri) && photo.photoId > 0) {
                        photo.thumbnailUri = PhotoManager.getInstance().getThumbnailPath(photo.photoId);
                    }
                    Bitmap bitmap =
                            (!TextUtils.isEmpty(photo.thumbnailUri) && new File(
                                    photo.thumbnailUri).exists()) ? PhotoFileUtils
                                    .rotateBitmap(photo.orientation, BitmapFactory.decodeFile(photo.thumbnailUri))
                                    : PhotoFileUtils
                                    .decodeSampledBitmap(photo.originalUri,
                                            2,
                                            photo.orientation);

                    // Skips posting when the view has been rebound to another photo during the
                    // decode.
                    if (imageView.getTag().equals(photo.originalUri)) {
                        final Bitmap result = bitmap;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the main thread, since the view can be rebound
                                // between the post and the run.
                                if (!imageView.getTag().equals(photo.originalUri)) {
                                    return;
                                }
                                // Only successful results are cached; a null decode leaves the
                                // placeholder and nothing is stored.
                                if (result != null) {
                                    imageView.setImageBitmap(result);
                                    pendingTasks.remove(imageView);
                                    memoryCache.putBitmap(photo.originalUri, result);
                                } else {
                                    imageView.setImageResource(R.drawable.default_image);
                                }
                            }
                        });

                    }
                }
            };
            // Any earlier task for this view is cancelled before the new one is recorded against
            // it.
            cancelLoad(imageView);
            Future<?> future=executor.submit(loadingTask);
            pendingTasks.put(imageView, future);
        }
    }
}
