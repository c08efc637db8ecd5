package com.zalmevio.shangyantong.picture.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 照片浏览：带 state、paths、map、INDEX 打开，删除时以 "index" 返回。
 */
public class PhotoBrowseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("查看照片");
    }
}
