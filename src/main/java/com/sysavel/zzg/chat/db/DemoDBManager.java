/*
 * Opens a per-user SQLite file on first use and keeps name/value profile rows in it. The file name
 * comes from DemoHelper's current user at the moment the file is opened, so setCurrentUserName
 * must come before the first access. closeDB drops the helper, so the next call opens the file of
 * whichever user is current then.
 */
package com.sysavel.zzg.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysavel.zzg.chat.DemoHelper;

/**
 * 每个聊天用户一个本地库（按当前用户名命名），登录前关闭，以免两个用户的数据混在一起
 */
public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();
    private SQLiteOpenHelper dbHelper;

    public static DemoDBManager getInstance() {
        return instance;
    }

    private SQLiteDatabase db() {
        if (dbHelper == null) {
            dbHelper = new SQLiteOpenHelper(DemoHelper.getInstance().getAppContext(),
                    DemoHelper.getInstance().getCurrentUserName() + "_chat.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE profile (name TEXT PRIMARY KEY, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return dbHelper.getWritableDatabase();
    }

    public synchronized void saveProfile(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // replace removes any row with the same primary-key name first, so each name holds exactly
        // one value.
        db().replace("profile", null, values);
    }

    public synchronized String getProfile(String name) {
        Cursor cursor = db().query("profile", new String[] { "value" }, "name = ?", new String[] { name }, null, null, null);
        try {
            // Returns null when no row has this name.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
