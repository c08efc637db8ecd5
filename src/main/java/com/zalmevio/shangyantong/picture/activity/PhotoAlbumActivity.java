package com.zalmevio.shangyantong.picture.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 相册列表：照片网格（请求码 1001）打开它。
 */
public class PhotoAlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("相册");
    }
}
