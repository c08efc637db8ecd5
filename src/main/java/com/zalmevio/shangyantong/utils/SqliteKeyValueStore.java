/*
 * Keeps objects in one table of the KeyValueDbHelper database, with both key and value stored as
 * Gson JSON text. saveAll replaces a key's row by deleting and then inserting it. load reads back
 * every value decoded as one class, optionally ordered by insertion id.
 */
package com.zalmevio.shangyantong.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Title SqliteKeyValueStore.java
 * Description sqlite存储
 */
public class SqliteKeyValueStore implements LocalStore {

    private SQLiteDatabase database;

    private String tableName;

    public SqliteKeyValueStore(KeyValueDbHelper dbHelper, LocalStoreManage.Title tableName) {
        // The writable database is opened once here and then used for every later call on this
        // store.
        this.database = dbHelper.getWritableDatabase();
        this.tableName = tableName.toString();
    }

    @Override
    public <T> List<T> load(final Class<T> tclass, String sortOrder) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<>();

        String[] columns = {"value"};
        // sortOrder is appended after "_ID ", so it should be ASC or DESC; null leaves the order
        // to SQLite. A key saved again is deleted and reinserted, so it gets a new, larger id and
        // moves to the end.
        Cursor cursor = database.query(tableName, columns, null, null,
                null, null, (sortOrder == null ? null : "_ID " + sortOrder));

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Every row must decode as tclass; keys are not read back.
                list.add(gson.fromJson(cursor.getString(0), tclass));
            }
        }

        return list;
    }

    @Override
    public void clear() {
        database.delete(tableName, null, null);

    }

    @Override
    public void save(Object key) {
        String keyStr = (new Gson()).toJson(key);
        // Despite its name, this only deletes the row whose key column equals the key's JSON text,
        // so a key matches only when it serializes to exactly the same text.
        database.delete(tableName, "key= ?", new String[]{keyStr});
    }

    @Override
    public void saveAll(Object key, Object value) {
        // Deleting first is needed because the key column is UNIQUE, and inserting a second row
        // with the same key would fail.
        save(key);
        Gson gson = new Gson();
        String keyStr = gson.toJson(key);
        String valueStr = gson.toJson(value);
        ContentValues contentValues = new ContentValues();
        contentValues.put("key", keyStr);
        contentValues.put("value", valueStr);
        database.insert(tableName, null, contentValues);

    }

    @Override
    public void release() {
        // Has the same effect as clear: every row of this table is removed.
        database.execSQL("DELETE FROM " + tableName);
    }

}
