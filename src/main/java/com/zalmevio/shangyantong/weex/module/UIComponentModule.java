/*
 * Weex module that opens the photo picker for a page and returns the chosen photos. photoOption
 * stores the script callback, creates a PhotoSelector on first use, and loads it with the page's
 * current photos and limit. Depending on "type", it then takes a photo, opens the album, shows a
 * choice dialog or browses the photos. When an activity result arrives, onActivityResult lets the
 * selector process it, converts the selector's list into URI strings and calls back once.
 */
package com.zalmevio.shangyantong.weex.module;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.shangyantong.common.PhotoSelector;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;
import java.util.List;

public class UIComponentModule extends WXModule {

    /**
     * Values of the JSON "type" field. Any other value only stores the callback, the limit and the
     * photo list.
     */
    private static final int CAMERA = 1;
    private static final int ALBUM = 2;
    private static final int ALL = 3;
    private static final int BROWSE = 4;
    private PhotoSelector photoPickHelper;
    private JSCallback photoJsCallback;
    private int maxLength;
    private String[] uploadedPic;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only while a photoOption call is waiting for its result.
        if (photoJsCallback != null && photoPickHelper != null) {
            photoPickHelper.onActivityResult(requestCode, resultCode, data);
            List<PhotoModel> list = photoPickHelper.getPhotoList();
            // The reply has one string for each entry in the selector's list, in the same order.
            uploadedPic = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (!ValidationUtils.isBlank(list.get(i).uri)) {
                    if (list.get(i).uri.startsWith("/")) {
                        uploadedPic[i] = "file://" + list.get(i).uri;
                    } else {
                        uploadedPic[i] = list.get(i).uri;
                    }
                } else {
                    if (list.get(i).originalUri.startsWith("/")) {
                        uploadedPic[i] = "file://" + list.get(i).originalUri;
                    } else {
                        uploadedPic[i] = list.get(i).originalUri;
                    }
                }
            }

            photoJsCallback.invoke(uploadedPic);
            // Cleared so a later activity result does not call back again, since invoke delivers
            // only once.
            photoJsCallback = null;
        }
    }

    @JSMethod(uiThread = true)
    public void photoOption(String data, JSCallback jsCallback) {
        // Replaces any earlier pending callback, so only the latest call receives the result.
        photoJsCallback = jsCallback;
        if (photoPickHelper == null) {
            photoPickHelper = new PhotoSelector(mWXSDKInstance.getContext());
        }

        JSONObject parse = JSON.parseObject(data);
        // getIntValue returns 0 for a missing key, so a page without a "type" matches none of the
        // cases below.
        int type = parse.getIntValue("type");
        maxLength = parse.getIntValue("maxLength");
        JSONArray photos = parse.getJSONArray("photos");

        // The page's maxLength limits this picker; without one the picker keeps its default.
        if (maxLength > 0) {
            photoPickHelper.setMaxCount(maxLength);
        }

        List<PhotoModel> photoList = new ArrayList<>();

        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                PhotoModel model = new PhotoModel();
                // Each entry must be a string; any other JSON type makes this cast throw
                // ClassCastException.
                model.uri = (String) photos.get(i);
                photoList.add(model);
            }
        }

        photoPickHelper.setPhotoList(photoList);

        switch (type) {
            case CAMERA:
                photoPickHelper.takePhoto();
                break;
            case ALBUM:
                photoPickHelper.pickAlbum();
                break;
            case ALL:
                photoPickHelper.showEntranceDialog();
                break;
            case BROWSE:
                // A missing "index" means position 0.
                int position = parse.getIntValue("index");
                // getBooleanValue treats a missing "isEdit" as false.
                boolean isEdit = parse.getBooleanValue("isEdit");
                photoPickHelper.browsePhotos(isEdit, position);
                break;
        }
    }
}
