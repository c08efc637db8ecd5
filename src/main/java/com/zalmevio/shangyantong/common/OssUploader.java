/*
 * Uploads one local image in two asynchronous stages. upload asks the backend for temporary
 * credentials, and its listener hands the ossAccess object to put, which decodes, compresses and
 * stores the image. put builds a fresh OSS client from those credentials on every call, so no
 * client or token is cached between uploads. Each failure branch shown here ends in
 * onUploadFailure: a failed token request, a non-zero code, missing access data, an undecodable
 * image or a failed put.
 */
package com.zalmevio.shangyantong.common;

import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.zalmevio.account.AccountManager;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.image.ImageUtils;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.DefaultApiRequest;
import com.zalmevio.network.request.RequestParams;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传到 OSS：先向后台取临时凭证，再把压缩后的 JPEG 存到凭证给出的 bucket
 */
public class OssUploader {

    /**
     * Passed to decodeBitmap as both the width bound and the height bound.
     */
    private static final int IMAGE_SIZE = 800;
    /**
     * Used only when the ossAccess object has no endpoint key.
     */
    private static final String DEFAULT_ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    /**
     * Created eagerly. The class keeps no per-upload fields, so all upload state lives in each
     * call's locals and callbacks.
     */
    private static final OssUploader instance = new OssUploader();

    public interface UploadCallback {
        void onUploadSuccess(OSSObjectModel model);

        void onUploadFailure();
    }

    public static OssUploader getInstance() {
        return instance;
    }

    /**
     * @param path 本地图片路径，可带 file:// 前缀
     */
    public void upload(final String path, final UploadCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "sparta-costpro");
        // Only the fixed appName is sent; the bucket, endpoint and credentials all come back in
        // the reply.
        DefaultApiRequest request = new DefaultApiRequest("/event/form/getSecurityToken", "POST", 0);
        request.setParams(new RequestParams.ParamsMap(params));
        AppContext.getInstance().getApiService().exec(request, new RequestListener() {
            @Override
            public void onRequestStart(Request request) {
            }

            @Override
            public void onRequestProgress(Request request, int current, int total) {
            }

            @Override
            public void onRequestFinish(Request request, Response response) {
                ResultModel resultModel = response.getResultModel();
                // Success needs code 0 and an object in data. An absent ossAccess key makes Gson's
                // getAsJsonObject return null, which put turns into a failure.
                if (resultModel.code == 0 && resultModel.data != null && resultModel.data.isJsonObject()) {
                    put(resultModel.data.getAsJsonObject().getAsJsonObject("ossAccess"), path, callback);
                } else {
                    callback.onUploadFailure();
                }
            }

            @Override
            public void onRequestFailed(Request request, Response response) {
                callback.onUploadFailure();
            }
        });
    }

    private void put(JsonObject access, String path, final UploadCallback callback) {
        Bitmap bitmap = ImageUtils.decodeBitmap(path.replace("file://", ""), IMAGE_SIZE, IMAGE_SIZE, 0);
        if (access == null || bitmap == null) {
            callback.onUploadFailure();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The image is written into memory as a quality-75 JPEG, and the whole byte array goes up
        // in a single put request.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);

        final String bucket = access.get("bucket").getAsString();
        // endpoint is optional, while bucket, accessKeyId, accessKeySecret and securityToken are
        // read with get(...).getAsString() and must be present.
        final String endpoint = access.has("endpoint") ? access.get("endpoint").getAsString() : DEFAULT_ENDPOINT;
        AccountManager accountManager = AppContext.getInstance().getAccountManager();
        // The key layout is accountId/appNo/hash.jpg, where the hash covers the path plus the
        // current millis, so uploading the same path twice yields two distinct objects; account 12
        // with app 3 gives 12/3/<hash>.jpg.
        final String objectKey = accountManager.getAccountId() + "/" + accountManager.getAppNo() + "/"
                + MD5Utils.MD5(path + System.currentTimeMillis()) + ".jpg";
        // An endpoint given as an IP address gets the bucket's own host name as its Host header.
        ClientConfiguration configuration = new ClientConfiguration();
        // The authority keeps any port, so bucket pics with an endpoint authority of host:8080
        // gives pics.host:8080.
        configuration.setIpWithHeader(bucket + "." + Uri.parse(endpoint).getAuthority());
        OSS oss = new OSSClient(AppContext.getInstance(), endpoint, new OSSStsTokenCredentialProvider(
                access.get("accessKeyId").getAsString(), access.get("accessKeySecret").getAsString(),
                access.get("securityToken").getAsString()), configuration);
        oss.asyncPutObject(new PutObjectRequest(bucket, objectKey, out.toByteArray()),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Reports the endpoint actually used, which is the default one when the
                        // reply omitted it.
                        callback.onUploadSuccess(new OSSObjectModel(bucket, endpoint, objectKey));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                                         ServiceException serviceException) {
                        // Client errors and service errors collapse into one signal; neither
                        // exception reaches the caller.
                        callback.onUploadFailure();
                    }
                });
    }
}
