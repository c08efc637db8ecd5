/*
 * Stores the selected city's id and name in shared preferences through PreferenceUtils with the
 * application context from AppContext2, so the values survive restarts and every caller of the
 * lazily created singleton reads the same data.
 */
package com.zalmevio.shangyantong.common;

import android.text.TextUtils;

import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.PreferenceUtils;

public class CityManager {
    private static CityManager instance;

    private CityManager() {
    }

    public static CityManager getInstance() {
        if (null == instance) {
            instance = new CityManager();
        }
        return instance;
    }

    /**
     * Empty or null ids are ignored, so this setter can't clear an id that was saved before.
     */
    public void setCityId(String cityId) {
        if (!TextUtils.isEmpty(cityId)) {
            PreferenceUtils.putString(AppContext2.getInstance().getApplicationContext(), "city_id", cityId);
        }
    }

    /**
     * Returns an empty string until an id has been saved; getCityName behaves the same way for the
     * name.
     */
    public String getCityId() {
        String cityId = PreferenceUtils
                .getString(AppContext2.getInstance().getApplicationContext(), "city_id", "");
        return cityId;
    }

    public void setCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            PreferenceUtils.putString(AppContext2.getInstance().getApplicationContext(), "city", cityName);
        }
    }

    public String getCityName() {
        return PreferenceUtils.getString(AppContext2.getInstance().getApplicationContext(), "city", "");
    }
}
