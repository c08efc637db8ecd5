/*
 * An ImageView that loads a picture from a URL through ImageLoader, with empty, loading and error
 * placeholders read from styled attributes. setImageUrl stores the URL and, when it is non-null,
 * calls loadImage. An empty URL shows the error placeholder and reports onError; otherwise the
 * empty placeholder is shown, and only http or https URLs are passed to ImageLoader with the
 * prebuilt options and the listener.
 */
package com.zalmevio.shangyantong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalmevio.image.ImageLoadListener;
import com.zalmevio.image.ImageLoader;
import com.zalmevio.image.ImageOptions;
import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.AppResources;

public class NetworkImageView extends ImageView {
    private String imageUrl;
    public int placeholderEmpty;
    public int placeholderError;
    public int placeholderLoading;
    public ImageLoadListener imageLoadListener;
    private ImageOptions imageOptions;

    public NetworkImageView(Context context) {
        this(context, null);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableResources.NetworkImageView);
        // An unset attribute yields 0.
        placeholderEmpty = a.getResourceId(0, 0);
        placeholderLoading = a.getResourceId(1, 0);
        placeholderError = a.getResourceId(2, 0);
        a.recycle();

        // The options are built once here, so the placeholder setters below change only the fields
        // loadImage uses directly, not these options.
        imageOptions = new ImageOptions.Builder()
                .placeholderEmpty(placeholderEmpty)
                .placeholderLoading(placeholderLoading)
                .placeholderError(placeholderError).build();

    }

    protected void loadImage() {
        // This branch covers both null and "".
        if (TextUtils.isEmpty(imageUrl)) {
            setImageResource(placeholderError);
            if (imageLoadListener != null) {
                imageLoadListener.onError(new Exception("url empty"), imageUrl);
            }
            return;
        }
        // A URL without an http or https prefix stays on this placeholder, and the listener is not
        // called.
        setImageResource(placeholderEmpty);
        AppLogger.e(this.imageUrl);
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))
            ImageLoader.load(getContext(), this.imageUrl, this, imageOptions, imageLoadListener);
    }

    public void setImageLoadListener(ImageLoadListener loadListener) {
        this.imageLoadListener = loadListener;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        // A null URL leaves the current image and triggers no callback.
        if (imageUrl != null) {
            loadImage();
        }
    }

    public void setPlaceholderEmpty(int placeholderEmpty) {
        this.placeholderEmpty = placeholderEmpty;
    }

    public void setPlaceholderError(int placeholderError) {
        this.placeholderError = placeholderError;
    }

    public void setPlaceholderLoading(int placeholderLoading) {
        this.placeholderLoading = placeholderLoading;
    }

}
