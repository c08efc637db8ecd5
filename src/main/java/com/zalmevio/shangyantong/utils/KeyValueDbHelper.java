/*
 * Opens one SQLite database that holds a key-value table for every LocalStoreManage.Title
 * constant, and hands out one cached SqliteKeyValueStore per table. getInstance builds the helper
 * lazily from the application context, and getStore reuses a store keyed by the title's string.
 * Schema work on create and upgrade only ever adds missing tables.
 */
package com.zalmevio.shangyantong.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalmevio.shangyantong.app.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Title 本地存储 KeyValueDbHelper.java
 * Description KeyValueSQLiteOpenHelper 键值对管理类
 */
public class KeyValueDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "KEY_VALUE_DB";

    /**
     * Raising this number makes onUpgrade run, and that only creates tables for Title constants
     * that have no table yet.
     */
    private static final int DATABASE_VERSION = 4;

    private static KeyValueDbHelper instance;

    /**
     * Keyed by Title.toString(), so each table gets one store object for as long as this helper
     * lives.
     */
    private Map<String, SqliteKeyValueStore> stores = new HashMap<>();

    private KeyValueDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized KeyValueDbHelper getInstance() {
        if (instance == null) {
            instance = new KeyValueDbHelper(AppContext.getInstance().getApplicationContext());
        }
        return instance;
    }

    private void createTables(SQLiteDatabase db) {

        LocalStoreManage.Title[] tableNames = LocalStoreManage.Title.values();
        for (LocalStoreManage.Title tableName : tableNames) {
            // _ID is an integer primary key, so each insert gets a larger id, which load uses for
            // ordering. The key column is UNIQUE, so a second row with the same key text cannot be
            // inserted. IF NOT EXISTS lets this run again on upgrade without touching existing
            // tables or their rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName.toString() + "(_ID INTEGER PRIMARY KEY, key VARBINARY UNIQUE , value VARBINARY)");
        }
    }

    public SqliteKeyValueStore getStore(LocalStoreManage.Title tableName) {
        SqliteKeyValueStore store = null;
        if (stores.containsKey(tableName.toString())) {
            store = stores.get(tableName.toString());
        } else {
            store = new SqliteKeyValueStore(this, tableName);
            stores.put(tableName.toString(), store);
        }
        return store;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
        createTables(db);
    }

}
