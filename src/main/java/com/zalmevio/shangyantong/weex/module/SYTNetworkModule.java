package com.zalmevio.shangyantong.weex.module;

import com.alibaba.fastjson.JSON;
import com.zalmevio.log.Logger;
import com.zalmevio.shangyantong.common.OssUploader;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.module.NetworkModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

/**
 * Uploads several local files at once and reports once when every upload has finished.
 */
public class SYTNetworkModule extends NetworkModule {

    private void uploadObjectToOSS(final JSCallback successCallback, final JSCallback failureCallback, final String[] paths) {
        // Keyed by path, so duplicate paths count once and the size check never reaches
        // paths.length; no callback fires then.
        final HashMap<String, OSSObjectModel> results = new HashMap<>();
        for (int i = 0; i < paths.length; i++) {
            final int index = i;
            OssUploader.getInstance().upload(paths[i], new OssUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(OSSObjectModel model) {
                    results.put(paths[index], model);
                    // Success is reported only if the last upload to finish succeeded; an earlier
                    // failure leaves an empty model in the map.
                    if (results.size() == paths.length) {
                        Logger.log("result", JSON.toJSON(results));
                        successCallback.invoke(results);
                    }
                }

                @Override
                public void onUploadFailure() {
                    results.put(paths[index], new OSSObjectModel());
                    // Failure is reported only when the last finishing upload failed; with an
                    // earlier failure and a later success, success fires instead.
                    if (results.size() == paths.length && failureCallback != null) {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("errorCode", 1024);
                        result.put("errorMessage", "网络异常，请重试");
                        failureCallback.invoke(result);
                    }
                }
            });
        }
    }

    @Override
    @JSMethod
    public void uploadWithPaths(String[] paths, JSCallback successCallback, JSCallback failureCallback) {
        uploadObjectToOSS(successCallback, failureCallback, paths);
    }
}
