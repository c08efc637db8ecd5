/*
 * Network module that uploads a batch of local files to OSS through OssUploader and reports the
 * batch once. Each path gets its own upload callback. The callbacks share a result map, a finished
 * counter and a failure flag, all guarded by locking the map. When the last upload reports in, the
 * success callback receives the map of path to OSSObjectModel if no upload failed; otherwise the
 * failure callback receives an error map.
 */
package com.zalmevio.shangyantong.weex.module;

import com.alibaba.fastjson.JSON;
import com.zalmevio.log.Logger;
import com.zalmevio.shangyantong.common.OssUploader;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.module.NetworkModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;

public class SYTNetworkModule extends NetworkModule {

    private void uploadObjectToOSS(final JSCallback successCallback, final JSCallback failureCallback, final String[] paths) {
        // Keyed by path; finished uploads are counted separately, so duplicate paths still
        // complete the batch.
        final HashMap<String, OSSObjectModel> results = new HashMap<>();
        // One-element arrays let the anonymous callbacks update shared state, because captured
        // locals must be final.
        final int[] finished = {0};
        final boolean[] failed = {false};
        // An empty batch succeeds at once with an empty map; without this check, no callback would
        // ever fire.
        if (paths.length == 0) {
            successCallback.invoke(results);
            return;
        }
        for (int i = 0; i < paths.length; i++) {
            // The index is copied to a final local so that each callback records its own path.
            final int index = i;
            OssUploader.getInstance().upload(paths[i], new OssUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(OSSObjectModel model) {
                    boolean last;
                    boolean anyFailed;
                    synchronized (results) {
                        results.put(paths[index], model);
                        // The count is raised under the lock, so exactly one callback sees the
                        // total. For example, with 3 paths, whichever callback finishes third sees
                        // 3 == 3 and is the only one to report.
                        last = ++finished[0] == paths.length;
                        anyFailed = failed[0];
                    }
                    // Once every upload has finished, success is reported only if none failed.
                    if (last && anyFailed) {
                        reportFailure();
                    } else if (last) {
                        Logger.log("result", JSON.toJSON(results));
                        successCallback.invoke(results);
                    }
                }

                @Override
                public void onUploadFailure() {
                    boolean last;
                    synchronized (results) {
                        failed[0] = true;
                        // A failed path still gets an empty model so that the map has an entry for
                        // it, though in this case only the failure callback is used.
                        results.put(paths[index], new OSSObjectModel());
                        last = ++finished[0] == paths.length;
                    }
                    // Failure is reported once every upload has finished.
                    if (last) {
                        reportFailure();
                    }
                }

                private void reportFailure() {
                    if (failureCallback != null) {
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
