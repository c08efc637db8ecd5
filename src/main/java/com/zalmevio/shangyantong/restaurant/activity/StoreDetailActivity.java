package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;

/**
 * 餐厅详情：首页推荐、餐厅列表、地图、订单和外卖等处带着餐厅 id 打开它。
 */
public class StoreDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("餐厅详情");
    }
}
