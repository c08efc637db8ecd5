/*
 * Lists messages by category and keeps them fresh. Every onResume posts /Server/getMessageList,
 * and onRequestFinish replaces the shared messages list, which MessageAdapter reads directly to
 * draw rows. The loading view covers the list only while nothing is loaded; afterwards it switches
 * to failure, to empty, or is dismissed, depending on the result. Tapping a row clears its badge
 * in MessageBadgeManager and in the local model before opening the row's scheme. At most one list
 * request is tracked, so a pending one can be aborted when the screen is destroyed.
 */
package com.zalmevio.shangyantong.messagecenter.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.MessageBadgeManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.databinding.ActivityMessageListBinding;
import com.zalmevio.shangyantong.databinding.ItemMessageListBinding;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：首页标题栏和服务页的消息入口打开它。按类别列出消息，点一类清掉它的角标并打开它的链接。
 */
public class MessageListActivity extends BaseActivity implements RequestListener, OnLoadingFailedClickListener {

    /**
     * One category row as parsed from the response. messageType is the key passed to
     * MessageBadgeManager.removeBadge, and scheme is what a tap opens.
     */
    public static class MessageModel {
        @SerializedName("message_type")
        public String messageType;
        public String title;
        public String subtitle;
        public String time;
        public String icon;
        public String scheme;
        public BadgeModel badge;
    }

    public static class MessageListModel {
        public List<MessageModel> list;
    }

    private ActivityMessageListBinding binding;
    /**
     * Shared by the click handler and the adapter, and a row position is the index into this list.
     * It is refilled only inside onRequestFinish, followed by notifyDataSetChanged.
     */
    private final List<MessageModel> messages = new ArrayList<MessageModel>();
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * Holds the request in flight, or null once it has finished or failed, so onDestroy only
     * aborts a request that is still pending.
     */
    private AppApiRequest listRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);
        getTitleBar().setTitle("消息中心");
        binding.loadingView.setOnLoadingFailedClickListener(this);
        binding.messageListView.setAdapter(adapter);
        binding.messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageModel message = messages.get(position);
                // The badge is cleared only when it shows a positive count. It is also nulled
                // locally so the row redraws without it, without waiting for a reload.
                if (message.badge != null && message.badge.count > 0) {
                    MessageBadgeManager.getInstance().removeBadge(message.messageType);
                    message.badge = null;
                    adapter.notifyDataSetChanged();
                }
                startActivity(message.scheme);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up messages and badge changes made while another screen
        // was on top.
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listRequest != null) {
            getApiService().abort(listRequest, this, true);
        }
    }

    private void loadMessages() {
        // The full-screen loading view appears only on the first load or after an empty result;
        // later reloads refresh the list in place.
        if (messages.isEmpty()) {
            binding.loadingView.showLoadingView();
        }
        listRequest = new AppApiRequest("/Server/getMessageList", "POST");
        getApiService().exec(listRequest, this);
    }

    @Override
    public void OnLoadingFailedClick() {
        loadMessages();
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // Cleared first so that onDestroy never aborts a request that has already completed.
        listRequest = null;
        ResultModel result = response.getResultModel();
        // A nonzero status counts as failure. The loading view switches to its retry state, and
        // tapping it calls loadMessages through OnLoadingFailedClick.
        if (result.status != 0) {
            binding.loadingView.showLoadingFailure();
            showToast(result.message);
            return;
        }
        MessageListModel model = JsonHelper.parseElement(result.data, MessageListModel.class);
        messages.clear();
        // A null model or null list leaves the cleared list empty, which leads to the empty-state
        // view below.
        if (model != null && model.list != null) {
            messages.addAll(model.list);
        }
        adapter.notifyDataSetChanged();
        if (messages.isEmpty()) {
            binding.loadingView.showLoadingEmpty(R.drawable.icon_order_none, "暂无消息", "");
        } else {
            binding.loadingView.dismiss();
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        listRequest = null;
        binding.loadingView.showLoadingFailure();
        showToast(getString(R.string.network_abnormity));
    }

    /**
     * Adapter over the activity's messages list; item ids are simply the positions.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the binding attached to a recycled row and inflates a new one only when
            // convertView is null.
            ItemMessageListBinding item = convertView == null
                    ? (ItemMessageListBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_message_list, parent, false)
                    : (ItemMessageListBinding) DataBindingUtil.getBinding(convertView);
            MessageModel message = messages.get(position);
            item.setTitleText(message.title);
            item.setSubtitleText(message.subtitle);
            item.setTimeText(message.time);
            item.messageIcon.setImageUrl(message.icon);
            item.messageBadge.setBadgeModel(message.badge);
            // Applies the bound values immediately, so a reused row does not briefly show the
            // previous message.
            item.executePendingBindings();
            return item.getRoot();
        }
    }
}
