/*
 * Uploads one image as a multipart/form-data POST on a background thread and passes the parsed
 * server reply to a callback on the main thread. Callers call setImageSource, optionally addParam
 * and setCallback, and then execute the task. doInBackground decodes the image into a Bitmap under
 * the key "file", configures the connection, writes each form part and the closing boundary, reads
 * the whole reply and parses it into a ResultModel. Any exception along the way yields null, which
 * onPostExecute replaces with a ResultModel of status -2014. Connection, stream and URL are held
 * in fields for one run, and an AsyncTask executes only once.
 */
package com.zalmevio.shangyantong.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.picture.media.PhotoFileUtils;
import com.zalmevio.utils.AppInfoHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UploadTask extends AsyncTask {

    HttpURLConnection connection;
    DataOutputStream requestStream;
    URL url;
    String lineEnd = "\r\n";
    /**
     * Chosen once per instance; it appears both in the Content-Type header and in every part
     * delimiter, so both must come from this field.
     */
    String boundary = UUID.randomUUID().toString();
    Map<String, Object> formParams = new HashMap<>();
    private String requestUrl;
    private String imagePath;
    private int imageSize;
    private Context context;
    UploadCallback callback;

    public UploadTask(Context context) {
        this.context = context;
    }

    /**
     * Must run after doInBackground has set url; nothing is sent until connect(). Both timeouts
     * are 30 000 ms. The version name and the user token, sent under the header name task, are
     * read at this moment.
     */
    private void configureConnection() throws Exception {
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(30 * 1000); // 30 seconds
        connection.setReadTimeout(30 * 1000);
        connection.setDoOutput(true);

        connection.setRequestMethod("POST");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Connection", "keep-alive");
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("versioncode", AppInfoHelper.getVersionName(context));
        connection.setRequestProperty("task", UserAccountManager.getInstance().getToken());
    }

    /**
     * Writes one part per map entry: a delimiter of "--" plus the boundary, a Content-Disposition
     * with the key as the name and the fixed filename image.jpg, an octet-stream Content-Type and
     * a blank line. For a Bitmap value it then writes the JPEG bytes at quality 100 and a CRLF.
     * HashMap order means parts come in no fixed order.
     */
    private void writeFormParams() throws Exception {
        for (String key : formParams.keySet()) {
            ByteArrayOutputStream bos = null;
            if (formParams.get(key) instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) formParams.get(key);

                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }

            requestStream.writeBytes("--" + boundary + lineEnd);
            requestStream.writeBytes("Content-Disposition: form-data; name=\""
                    + key + "\"; filename=\"image.jpg\"" + lineEnd);
            requestStream.writeBytes("Content-Type: application/octet-stream" + lineEnd);
            requestStream.writeBytes(lineEnd);

            if (bos != null) {
                byte[] bitmapdata = bos.toByteArray();
                requestStream.write(bitmapdata);
                requestStream.writeBytes(lineEnd);
            }
        }
    }

    /**
     * The closing delimiter has "--" on both sides of the boundary and must follow every part.
     */
    private void writeFooter() throws Exception {
        requestStream.writeBytes("--" + boundary + "--" + lineEnd);
        requestStream.writeBytes(lineEnd);
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * A repeated key replaces the earlier value; the key "file" is always overwritten by
     * doInBackground.
     */
    public void addParam(String key, Object value) {
        formParams.put(key, value);
    }

    /**
     * Must be called before execute, because doInBackground builds its URL from requestUrl; a null
     * requestUrl throws in resolveUrl here.
     */
    public void setImageSource(String requestUrl, String imagePath, int imageSize) {
        requestUrl = ApiUrls.resolveUrl(requestUrl);

        this.requestUrl = requestUrl;
        this.imagePath = imagePath;
        this.imageSize = imageSize;
    }

    /**
     * The order of steps matters: headers are set before connect, and the body is written before
     * getInputStream, which completes the request and waits for the reply. The reply is copied
     * into memory byte by byte until -1. An HTTP error status makes getInputStream throw, and
     * doInBackground catches that.
     */
    public byte[] sendRequest() throws Exception {
        configureConnection();
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            // Rethrown as an unchecked exception, which doInBackground's catch-all still turns
            // into a null result.
            throw new RuntimeException();
        }

        requestStream = new DataOutputStream(connection.getOutputStream());

        writeFormParams();
        writeFooter();

        InputStream is = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            out.write(ch);
        }
        // Disconnect HTTP connection before completion
        connection.disconnect();

        return out.toByteArray();
    }

    /**
     * Runs off the main thread. The reply bytes are decoded with the platform default charset and
     * must form a JSON object; otherwise the cast throws and is caught. Every failure ends in a
     * null return, never an exception.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        try {
            url = new URL(requestUrl);

            addParam("file", PhotoFileUtils.decodeSampledBitmap(imagePath, 1, imageSize));
            byte[] result = sendRequest();

            ResultModel model = null;
            JsonObject json = (JsonObject) JsonParser.parseString(new String(result));
            model = JsonHelper.parseElement(json, ResultModel.class);

            return model;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on the main thread. A null result becomes a ResultModel with status -2014, so the
     * callback never receives null; if no callback is set, the result is dropped.
     */
    @Override
    protected void onPostExecute(Object o) {
        ResultModel result = (ResultModel) o;
        if (result == null) {
            result = new ResultModel();
            result.status = -2014;
        }

        if (callback != null) {
            callback.onUploadResult(result);
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Receives either the parsed reply or the -2014 placeholder, always on the main thread.
     */
    public interface UploadCallback {
        public void onUploadResult(ResultModel resultModel);
    }
}
