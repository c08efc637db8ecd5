package com.zalmevio.shangyantong.utils;

import java.util.List;

/**
 * Thin wrapper over a keyed LocalStore. Each Title selects a separate store from KeyValueDbHelper.
 */
public class LocalStoreManage<T, R> {
    LocalStore store;

    public enum Title {
        //打快车记录
        ENQUIRY_CAR,
        //住宿预订记录
        HOTEL_CATCH_RECORD,
        //就医的常用记录
        HOSPITAL_HISTORY,
        //住宿选择常去城市的记录
        COMMON_CITY_RECODE,
        RESTAURANT_CATCH_RECORD
    }

    public LocalStoreManage(Title title) {
        KeyValueDbHelper dbHelper = KeyValueDbHelper.getInstance();
        store = dbHelper.getStore(title);
    }

    /**
     * A null key is passed to the store.
     */
    public <T> List<T> load(Class<T> tClass) {
        return load(tClass, null);
    }

    public <T> List<T> load(Class<T> tClass, String key) {
        return store.load(tClass, key);
    }

    public void clear() {
        store.clear();
    }

    public void save(Object o) {
        store.save(o);
    }

    public void saveAll(Object key, Object value) {
        store.saveAll(key, value);
    }

    public void release() {
        store.release();
    }
}
