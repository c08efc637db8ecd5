/*
 * Loads Weex image URLs into ImageViews through the app's ImageLoader, always on the UI thread;
 * the quality and strategy arguments are not used.
 */
package com.zalmevio.weex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalmevio.image.ImageLoader;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {

    @Override
    public void setImage(final String url, final ImageView view,
                         WXImageQuality quality, WXImageStrategy strategy) {
        // Posted with zero delay, so the view is touched on the UI thread whatever thread calls
        // setImage.
        WXSDKManager.getInstance().postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A view without layout params is skipped entirely, keeping whatever image it had.
                if(view == null || view.getLayoutParams() == null){
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    view.setImageBitmap(null);
                    return;
                }

                String tempUrl = url;
                if(url.startsWith("//")){
                    tempUrl = "http:" + url;
                }

                // Loads only when both sizes are positive. MATCH_PARENT (-1), WRAP_CONTENT (-2) or
                // zero sizes get no new image and keep their old content.
                if (view.getLayoutParams().width > 0 && view.getLayoutParams().height > 0) {
                    ImageLoader.load(view.getContext(), tempUrl, view);
                }

            }

        }, 0);
    }
}
