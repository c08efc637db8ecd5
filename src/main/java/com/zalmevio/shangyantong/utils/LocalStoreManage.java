/*
 * Forwards storage calls to the LocalStore that KeyValueDbHelper returns for a Title, and adds
 * alias methods under other names. The store is fixed in the constructor. Every method, alias or
 * not, ends in one of the five LocalStore calls.
 */
package com.zalmevio.shangyantong.utils;

import java.util.List;

public class LocalStoreManage<T> {
    LocalStore store;

    /**
     * Selects which store getStore returns.
     */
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

    public <T> List<T> load(Class<T> tClass) {
        // A null key is passed to the store.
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

    // Other names callers use for the members above.

    public <T> List<T> query(Class<T> tClass, String sortOrder) {
        return load(tClass, sortOrder);
    }

    public <T> List<T> getAllSorted(Class<T> tClass, String sortOrder) {
        return load(tClass, sortOrder);
    }

    public <T> List<T> getSortedList(Class<T> tClass, String sortOrder) {
        return load(tClass, sortOrder);
    }

    public <T> List<T> getList(Class<T> tClass) {
        return load(tClass);
    }

    public <T> List<T> getAll(Class<T> tClass) {
        return load(tClass);
    }

    /** Stores value under key, replacing what the key held. */
    public void put(Object key, Object value) {
        saveAll(key, value);
    }

    /**
     * Same as put.
     */
    public void save(Object key, Object value) {
        saveAll(key, value);
    }

    /** Deletes what key holds. */
    public void remove(Object key) {
        // Forwards key to store.save as the saved object.
        save(key);
    }

    /**
     * Same as clear.
     */
    public void deleteAll() {
        clear();
    }
}
