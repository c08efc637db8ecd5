/*
 * Exposes network work to Weex pages: a generic API call, signed download URLs for stored objects,
 * and image uploads to Alibaba Cloud OSS. Each request is built by createApiRequest, either
 * through a factory installed with the static setter or as a DefaultApiRequest, and is run by the
 * app's ApiService, whose listener callbacks pass results to the page's JSCallbacks. Both OSS
 * paths first ask the backend for temporary STS credentials and only then build an OSSClient with
 * them. URL signing groups objects by bucket so that each bucket needs one token request. The
 * factory and account manager are static, so every module instance shares them.
 */
package com.zalmevio.weex.module;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.request.DefaultApiRequest;
import com.zalmevio.network.request.RequestParams;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.account.AccountManager;
import com.zalmevio.image.ImageUtils;
import com.zalmevio.log.Logger;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.weex.interfaces.IApiRequestFactory;
import com.zalmevio.weex.model.OSSObjectModel;
import com.zalmevio.weex.utils.MD5Utils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkModule extends WXModule {

    /**
     * Passed to ImageUtils.decodeBitmap as both the width and the height bound for every image
     * before it is compressed and uploaded.
     */
    private static final int IMAGE_SIZE = 800;

    private ApiService apiService;
    /**
     * When this is set, createApiRequest hands its arguments to it instead of building a
     * DefaultApiRequest.
     */
    static IApiRequestFactory requestFactory;
    /**
     * Static, but every constructor reassigns it from the app context; uploadObjectToOSS reads the
     * account id and app number from it.
     */
    static AccountManager accountManager;

    /**
     * Takes the API service and the account manager from the AppContext2 singleton, so that
     * singleton must be ready before Weex creates the module.
     */
    public NetworkModule() {
        this.apiService = AppContext2.getInstance().getApiService();
        accountManager=AppContext2.getInstance().getAccountManager();
    }

    /**
     * Called by every request path here. The token requests pass cacheTime 0, and the default
     * request wraps the params map in RequestParams.ParamsMap.
     */
    private ApiRequest createApiRequest(String api, String method, Map<String, Object> params, int cacheTime) {
        ApiRequest apiRequest;
        if(requestFactory!=null){
           apiRequest = requestFactory.createApiRequest(api, method, params, cacheTime);
        }else{
            DefaultApiRequest defaultRequest = new DefaultApiRequest(api,method,cacheTime);
            apiRequest=defaultRequest;
            defaultRequest.setParams(new RequestParams.ParamsMap(params));
        }
        return apiRequest;
    }

    /**
     * Because the field is static, the factory also applies to module instances that already
     * exist.
     */
    public static void setApiRequestFactory(IApiRequestFactory requestFactory){
        NetworkModule.requestFactory=requestFactory;
    }

    /**
     * args is an optional JSON string whose "cache" integer becomes the cache time. For example,
     * {"cache":60} gives 60. A missing key gives 0 through getIntValue, and malformed JSON is
     * printed and leaves 0.
     */
    @JSMethod
    public void sendRequest(String api, Map<String, Object> params, String method, JSCallback successCallback, final JSCallback failureCallback, String args) {

        int cacheTime=0;
        if(!TextUtils.isEmpty(args)){
            try {
                JSONObject jsonObject = JSON.parseObject(args);
                cacheTime=jsonObject.getIntValue("cache");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ApiRequest apiRequest = createApiRequest(api,method, params, cacheTime);
        // RequestCallback passes the whole response JSON to the success callback once the request
        // finishes, without looking at the result code.
        apiService.exec(apiRequest, new RequestCallback(successCallback, failureCallback));
    }

    /**
     * data carries formId, accountId and an items array whose entries hold bucket, objectKey and
     * endpoint. The page receives a list of signed URLs, with an empty string wherever signing or
     * the token request failed.
     */
    @JSMethod
    public void getOSSImageUrls(JSONObject data, JSCallback successCallback, JSCallback failureCallback) {
        String formId = null;
        String accountId = null;
        int size = 0;

        // objects grouped by bucket, one token request per bucket
        Map<String, List<OSSObjectModel>> itemList = new HashMap<>();

        // Any parse error, such as a missing field causing a NullPointerException on toString or a
        // non-object item, ends reading silently. Items read before the error stay grouped and
        // counted.
        try {
            formId = data.getString("formId");
            accountId = data.getString("accountId");
            JSONArray urlList = data.getJSONArray("items");
            if (urlList != null) {
                Iterator iterator = urlList.iterator();
                while (iterator.hasNext()) {
                    JSONObject item = (JSONObject) iterator.next();
                    String bucket = item.get("bucket").toString();
                    String objectKey = item.get("objectKey").toString();
                    String endpoint = item.get("endpoint").toString();

                    List<OSSObjectModel> objectKeyList = itemList.get(bucket);
                    if (objectKeyList == null) {
                        objectKeyList = new ArrayList<>();
                        itemList.put(bucket, objectKeyList);
                    }
                    objectKeyList.add(new OSSObjectModel(bucket, endpoint, objectKey));
                    // size counts items across all buckets, and the callbacks use it to detect
                    // that every bucket has answered.
                    size++;
                }
            }
        } catch (Exception e) {

        }
        final List<String> urlList = new ArrayList<>();
        // With no readable items, the empty list goes to the success callback at once and no
        // request is sent.
        if(size<1){
            successCallback.invoke(urlList);
            return;
        }
        // Items in buckets A, A and B give two token requests with size 3. The empty bucket check
        // below only decides whether the key is sent.
        for(String bucket:itemList.keySet()) {
            Map<String, Object> params = new HashMap<>();
            params.put("appName", "sparta-costpro");

            if(!TextUtils.isEmpty(bucket))
                params.put("bucket", bucket);

            if(!TextUtils.isEmpty(formId))
                params.put("formId", formId);

            if(!TextUtils.isEmpty(accountId))
                params.put("accountId", accountId);

            ApiRequest apiRequest = createApiRequest("/event/form/getSecurityTokenByKey","POST", params, 0);

            final List<OSSObjectModel> objectList = itemList.get(bucket);
            // Copied into a final local so the anonymous listener can read it, since size is
            // reassigned above.
            final int urlSize = size;
            apiService.exec(apiRequest, new RequestListener() {
                @Override
                public void onRequestStart(Request request) {

                }

                @Override
                public void onRequestProgress(Request request, int progress, int total) {

                }

                @Override
                public void onRequestFinish(Request request, Response response) {

                    ApiResponse apiResponse = (ApiResponse) response;

                    ResultModel resultModel = apiResponse.getResultModel();
                    // A code of 0 marks success. The data must then hold an ossAccess object with
                    // accessKeyId, accessKeySecret and securityToken strings.
                    if (resultModel.code == 0) {
                        JsonObject accessKey = resultModel.data.getAsJsonObject().get("ossAccess").getAsJsonObject();

                        String keyId = accessKey.get("accessKeyId").getAsString();
                        String keySecret = accessKey.get("accessKeySecret").getAsString();
                        String keyToken = accessKey.get("securityToken").getAsString();

                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, keySecret, keyToken);
                        OSS oss = new OSSClient(AppContext2.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);

                        // A ClientException while signing leaves the empty string for that object.
                        // Each signed URL is limited to 30 minutes.
                        for (OSSObjectModel model : objectList){
                            String url = "";
                            try {
                                // signed URL valid for 30 minutes
                                url = oss.presignConstrainedObjectURL(model.bucket, model.objectKey, 30 * 60);
                            } catch (ClientException e) {
                                e.printStackTrace();
                            }
                            // The list is ordered by the order in which bucket responses arrive,
                            // then by item order within a bucket, not necessarily by input order.
                            urlList.add(url);
                        }
                    } else {
                        // A non-zero code still adds one empty string per object, so the count can
                        // reach urlSize.
                        for (OSSObjectModel model : objectList) {
                            urlList.add("");
                        }
                    }

                    // Only the response that brings the list to the total invokes success. For
                    // example, with A(2) and B(1), A leaves 2 entries, then B makes 3, which
                    // equals 3, so success fires once.
                    if (urlList.size() == urlSize) {
                        successCallback.invoke(urlList);
                    }
                }

                @Override
                public void onRequestFailed(Request request, Response response) {
                    // Padding on failure keeps the count consistent with the other buckets'
                    // responses.
                    for (OSSObjectModel model : objectList) {
                        urlList.add("");
                    }
                    // The failure callback fires only if this failed response is the last one to
                    // complete the total. If an earlier bucket failed but the last one finishes
                    // normally, success fires with the empty entries instead.
                    if (urlList.size() == urlSize) {
                        if(failureCallback!=null)
                            failureCallback.invoke(toBridgeData(response));
                    }
                }
            });
        }
    }

    @JSMethod
    public void uploadWithPaths(final String[] paths, final JSCallback successCallback, final JSCallback failureCallback) {
        // A null or empty array sends an empty map to the success callback without requesting a
        // token.
        if(paths==null||paths.length<1){
            successCallback.invoke(new HashMap<>());
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("appName", "sparta-costpro");

        // One token request serves all the paths. Its answer also names the bucket to upload into.
        ApiRequest apiRequest = createApiRequest("/event/form/getSecurityToken","POST", params, 0);
        apiService.exec(apiRequest, new RequestListener() {
            @Override
            public void onRequestStart(Request request) {

            }

            @Override
            public void onRequestProgress(Request request, int progress, int total) {

            }

            @Override
            public void onRequestFinish(Request request, Response response) {
                ApiRequest apiRequest = (ApiRequest) request;
                ApiResponse apiResponse = (ApiResponse)response;

                ResultModel resultModel = apiResponse.getResultModel();
                // Only code 0 goes on to upload. Any other code sends the whole response JSON to
                // the failure callback.
                if(resultModel.code == 0) {
                    uploadObjectToOSS(resultModel,apiRequest, successCallback, failureCallback,paths);
                } else {
                    if(failureCallback!=null)
                        failureCallback.invoke(toBridgeData(apiResponse));
                }
            }

            @Override
            public void onRequestFailed(Request request, Response response) {
                if(failureCallback!=null)
                    failureCallback.invoke(toBridgeData(response));
            }
        });
    }

    /**
     * Builds one OSS client from the credentials, then starts one asynchronous upload per path and
     * gathers the outcomes in result.
     */
    private void uploadObjectToOSS(ResultModel resultModel,final ApiRequest apiRequest, final JSCallback successCallback, final JSCallback failureCallback,final String[] paths) {
        final String accountId = accountManager.getAccountId();
        final String appNo=accountManager.getAppNo();
        JsonObject accessKey = resultModel.data.getAsJsonObject().get("ossAccess").getAsJsonObject();

        String keyId = accessKey.get("accessKeyId").getAsString();
        String keySecret = accessKey.get("accessKeySecret").getAsString();
        String keyToken = accessKey.get("securityToken").getAsString();
        String bucket = accessKey.get("bucket").getAsString();
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, keySecret, keyToken);
        OSS oss = new OSSClient(AppContext2.getInstance(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);

        final Map<String,Object> result = new HashMap<>();
        for(int i=0;i<paths.length;i++){
            String path=paths[i];
            // The object key is accountId/appNo/MD5(path plus current milliseconds).jpg, so
            // uploading the same path twice normally yields different keys.
            String name=accountId+"/"+appNo+"/"+MD5Utils.MD5(path+new Date().getTime())+".jpg";

            // Removes the URI scheme so the decoder gets a plain file system path.
            String filepath = path.replace("file://","");
            Bitmap bitmap = ImageUtils.decodeBitmap(filepath, IMAGE_SIZE, IMAGE_SIZE,0);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encodes at JPEG quality 75 into memory, and that buffer is the upload body.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            byte[] buffer = baos.toByteArray();

            // Final copies for the callback, which runs after the loop variables have moved on.
            final int index = i;
            final String objectName = name;
            final String bucketName = bucket;
            PutObjectRequest put = new PutObjectRequest(bucketName,objectName, buffer);
            // Uploads run concurrently, and their completions may arrive in any order.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    handleSuccess(request, result);
                }

                public void handleSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                    OSSObjectModel objectModel=new OSSObjectModel(bucketName,"http://oss-cn-hangzhou.aliyuncs.com",objectName);
                    final boolean done;
                    // The map is shared by all the upload callbacks. The size check is taken
                    // inside the lock, so exactly one completion sees the final count, and the
                    // page callback is invoked outside the lock.
                    synchronized (result) {
                        result.put(paths[index],objectModel);
                        done = result.size()==paths.length;
                    }
                    // Success fires only if the completion that fills the map is a success, even
                    // if earlier uploads failed and left empty models.
                    if(done){
                        Logger.debug("result", JSON.toJSON(result));
                        successCallback.invoke(result);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    handleError(request, clientException, serviceException);
                }

                public void handleError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    final boolean done;
                    synchronized (result) {
                        // A failed upload records an empty model so the size still reaches
                        // paths.length.
                        result.put(paths[index],new OSSObjectModel());
                        done = result.size()==paths.length;
                    }
                    if(done){
                        // The page gets a fixed code 1024 and a fixed message instead of the OSS
                        // exception details.
                        if(failureCallback!=null) {
                            Map<String, Object> map=new HashMap<String, Object>();
                            map.put("code",1024);
                            map.put("message","网络异常，请重试");
                            failureCallback.invoke(map);
                        }
                    }
                }
            });
        }
    }

    /**
     * The whole API answer as fastjson data, the form the Weex bridge hands to the page.
     */
    private static Object toBridgeData(Response response) {
        // Turns the response's Gson element into text and parses it again with fastjson. A missing
        // element gives null.
        return response.getJsonElement() == null ? null : JSON.parse(response.getJsonElement().toString());
    }

    /**
     * The plain listener used by sendRequest. It ignores start and progress events and passes the
     * finished or failed response body to the matching callback, if that callback was given.
     */
    private static class RequestCallback implements RequestListener {
        private JSCallback successCallback;
        private JSCallback failureCallback;

        public RequestCallback(JSCallback successCallback, JSCallback failureCallback) {
            this.successCallback = successCallback;
            this.failureCallback = failureCallback;
        }

        @Override
        public void onRequestStart(Request request) {

        }

        @Override
        public void onRequestProgress(Request request, int progress, int total) {

        }

        @Override
        public void onRequestFinish(Request request, Response response) {
            // Fires for any completed response, so the page must check the result code inside the
            // body itself.
            if (successCallback != null)
                successCallback.invoke(toBridgeData(response));
        }

        @Override
        public void onRequestFailed(Request request, Response response) {
            if (failureCallback != null)
                failureCallback.invoke(toBridgeData(response));
        }

    }


}
