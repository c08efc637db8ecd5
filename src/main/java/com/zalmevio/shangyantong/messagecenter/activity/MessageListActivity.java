package com.zalmevio.shangyantong.messagecenter.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 消息中心：首页标题栏和服务页的消息入口打开它。
 */
public class MessageListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("消息中心");
    }
}
