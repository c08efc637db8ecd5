/*
 * Storage operations that LocalStoreManage forwards to; KeyValueDbHelper supplies one per Title.
 */
package com.zalmevio.shangyantong.utils;

import java.util.List;

public interface LocalStore {

    <T> List<T> load(Class<T> tClass, String key);

    void clear();

    void save(Object value);

    void saveAll(Object key, Object value);

    void release();
}
