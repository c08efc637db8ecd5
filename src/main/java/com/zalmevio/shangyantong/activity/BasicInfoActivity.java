/*
 * Builds a read-only screen of diagnostic values. loadBasicInfo fills an ordered map from app,
 * device, network, push and account sources, and addInfoItems turns each entry into a title/value
 * row inside the vertical layout. onCreate runs the two in that order after the layout is
 * inflated, because rows are built only from what is already in the map.
 */
package com.zalmevio.shangyantong.activity;

import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.utils.DeviceInfo;
import com.zalmevio.utils.NetworkTypeHelper;
import com.zalmevio.widget.util.DensityUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicInfoActivity extends BaseActivity {

    private VerticalLineLayout infoLayout;
    /**
     * Insertion-ordered, so rows appear in the order the keys are put. Putting a key twice keeps
     * its first position but replaces its value.
     */
    private Map<String, String> infoMap = new LinkedHashMap<>();

    /**
     * Builds one row with the arrow hidden and the value allowed to wrap. The value text is made
     * selectable so it can be copied from the screen.
     */
    private View createInfoItem(String title, String value) {
        HorizontalItemView horizontalItemView = new HorizontalItemView(this);
        int padding = DensityUtil.dp2px(this, 15.0F);
        int paddingVertical = DensityUtil.dp2px(this, 10.0F);
        horizontalItemView.setPadding(padding, paddingVertical, padding, paddingVertical);

        horizontalItemView.setTitleText(title);
        horizontalItemView.setValueText(value);
        horizontalItemView.setHideArrow(true);
        horizontalItemView.setSingleLine(false);
        horizontalItemView.getTypeValueView().setTextIsSelectable(true);

        horizontalItemView.setType(1);
        return horizontalItemView;
    }

    /**
     * Adds rows in map iteration order. Calling it a second time would append another full set of
     * rows rather than replace the existing ones.
     */
    private void addInfoItems() {
        for (String key : infoMap.keySet()) {
            infoLayout.addView(createInfoItem(key, infoMap.get(key)));
        }
    }


    private void loadBasicInfo() {
        infoMap.put("APIDomain", ApiUrls.apiDomain.url);
        infoMap.put("企业", ClientChannel.getInstance().getChannel());
        infoMap.put("APP版本", AppInfoHelper.getVersionName(this));
        infoMap.put("Android版本", String.valueOf(DeviceInfo.getSdkVersion()));
        infoMap.put("手机型号", DeviceInfo.getDeviceModel());
        infoMap.put("手机版本", DeviceInfo.getSystemVersion());
        infoMap.put("网络类型", NetworkTypeHelper.getNetworkName(this));
        // Formats the size as width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
        infoMap.put("屏幕分辨率", String.valueOf(DensityUtil.getScreenWidth(this)) + "*"
                + String.valueOf(DensityUtil.getScreenHeight(this)));
        infoMap.put("序列号", DeviceInfo.getSerialNumber());
        infoMap.put("阿里推送DeviceId", AppContext.getInstance().pushDeviceId);
        infoMap.put("token", UserAccountManager.getInstance().getToken());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitle("信息采集");
        setContentView(R.layout.activity_basic_info);
        infoLayout = (VerticalLineLayout) findViewById(R.id.ll_basic_info);
        loadBasicInfo();
        addInfoItems();
    }
}
