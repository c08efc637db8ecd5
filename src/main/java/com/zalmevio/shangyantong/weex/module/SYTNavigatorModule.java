/*
 * Navigator module that adds app-specific actions for Weex pages hosted in a WeexActivity.
 * addNavBarRightItem builds a title-bar button with a badge from a JSON configuration and
 * registers it under its identifier. It keeps the script callback alive so every tap reaches the
 * page. popToRoot opens the main screen through the client channel's URL scheme, and pushPhone
 * opens the dialer with the number filled in.
 */
package com.zalmevio.shangyantong.weex.module;

import android.databinding.DataBindingUtil;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.model.BadgeModel;
import com.zalmevio.shangyantong.databinding.TitleBarRightItemBinding;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.weex.module.NavigatorModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

public class SYTNavigatorModule extends NavigatorModule {

    /**
     * 添加bar按钮
     *
     * @param data     按钮配置
     * @param callback 回调
     */
    @Override
    @JSMethod
    public void addNavBarRightItem(String data, final JSCallback callback) {
        JSONObject json = JSON.parseObject(data);
        String countStr = json.getString("count");
        String type = json.getString("type");
        String identifier = json.getString("identifier");
        String text = json.getString("title");

        int count = 0;
        if (!ValidationUtils.isBlank(countStr)) {
            // A blank count means 0. A non-numeric count such as "3a" throws
            // NumberFormatException.
            count = Integer.parseInt(countStr);
        }

        TitleBarRightItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mWXSDKInstance.getContext()), R.layout.title_bar_right_item, null, false);
        BadgeModel badgeModel = new BadgeModel();
        badgeModel.type = type;
        badgeModel.count = count;
        binding.messageText.setText(text);
        binding.dotBadge.setBadgeModel(badgeModel);

        WeexActivity activity = (WeexActivity) mWXSDKInstance.getContext();
        // With title-bar style 2, no right item is added: the inflated view is discarded and the
        // callback is never called.
        if (activity.getTitleBar().getStyle() == 2) {
            return;
        }
        activity.getTitleBar().addRightView(identifier, binding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invokeAndKeepAlive lets the same callback fire again on later taps. It passes no
                // data.
                callback.invokeAndKeepAlive(null);
            }
        });

    }

    @JSMethod
    public void popToRoot() {
        WeexActivity activity = (WeexActivity) mWXSDKInstance.getContext();
        activity.startActivity(ClientChannel.getInstance().getChannel() + "://main", null, 3);
    }

    @JSMethod
    public void pushPhone(String phone) {
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK lets the dial screen start even when the instance context is not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mWXSDKInstance.getContext().startActivity(intent);
    }
}
