/*
 * Asks the server to clear unread-message badges and tells the app when all of them were cleared.
 * removeBadge and removeBadgeById post message_type and message_id to /Server/removeBadge with
 * this singleton as listener. The generic RequestListener callbacks cast their arguments and
 * forward to the ApiRequest-typed handlers. Only a successful ALL request triggers the
 * MESSAGE_BADGE_UPDATE broadcast, and failures are not acted on.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;

import java.util.HashMap;
import java.util.Map;

public class MessageBadgeManager implements RequestListener {

    private MessageBadgeManager() {

    }

    public static MessageBadgeManager getInstance() {
        return SingletonHolder.instance;
    }

    public void onRequestStarted(ApiRequest request) {

    }

    public void onRequestProgressed(ApiRequest request, int progress, int total) {

    }

    public void onRequestSucceeded(ApiRequest request, ApiResponse response) {
        // onRequestFinish routes here, so the status is checked before acting. The cast to
        // AppApiRequest holds because this listener is only passed along with requests built in
        // removeBadgeById. Example: removeBadge(null) sends ALL and -1 and broadcasts on status 0;
        // removeBadge("order") sends order and -1 and broadcasts nothing.
        if (response.getResultModel().status == 0) {
            if (((AppApiRequest) request).getParams().get("message_type")
                    .equals("ALL")) {
                AppContext.getApp().sendBroadcast(new Intent("com.zalmevio.shangyantong.MESSAGE_BADGE_UPDATE"));
            }
        }
    }

    /**
     * 移除分类的所有message
     *
     * @param messageType 　信息类型
     */
    public void removeBadge(String messageType) {
        removeBadgeById(messageType, "");
    }

    /**
     * 移除特定id的一条message
     *
     * @param messageType 　信息类型，为空时为ALL
     * @param id          　信息id，默认为-1
     */
    public void removeBadgeById(String messageType, String id) {

        // An empty type becomes ALL and an empty id becomes -1, so removeBadge always sends -1 as
        // the id.
        messageType = TextUtils.isEmpty(messageType) ? "ALL" : messageType;
        id = TextUtils.isEmpty(id) ? "-1" : id;

        Map<String, String> params = new HashMap<String, String>();
        params.put("message_type", messageType);
        params.put("message_id", id);

        AppApiRequest messageBadgeRequest =
                new AppApiRequest("/Server/removeBadge", "POST");
        messageBadgeRequest.setParams(params);
        AppContext.getApp().getApiService().execute(messageBadgeRequest, this);
    }

    public void onRequestFailedHandled(ApiRequest request, ApiResponse response) {
    }

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, under the JVM's
     * class-initialization lock.
     */
    private static class SingletonHolder {
        private static MessageBadgeManager instance = new MessageBadgeManager();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        this.onRequestFailedHandled((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.onRequestSucceeded((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        this.onRequestProgressed((ApiRequest) request, progress, total);
    }

    @Override
    public void onRequestStart(Request request) {
        this.onRequestStarted((ApiRequest) request);
    }
}
