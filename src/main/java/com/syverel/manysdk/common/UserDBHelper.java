/*
 * Keeps a local SQLite record of users in one table keyed by a unique open ID. Writes go through
 * REPLACE, so a returning user's row is written again with a fresh AUTOINCREMENT id. Every read
 * goes through the private query(), which orders by id descending, and the lookups by open ID and
 * by user name take the first row of that order.
 */
package com.syverel.manysdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syverel.manysdk.model.UserInfo;

/**
 * The users that have logged in on this device, one row per open ID. The row written last has the
 * highest id, so query() lists the newest first.
 */
public class UserDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "manysdk_user.db";
    private static final String TABLE = "user";
    private static final String COLUMN_GUEST = "guest";

    public UserDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing ids, so a rewritten row sorts above all older
        // ones; guest is stored as 0 or 1.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ConstantsK.KEY_OPEN_ID + " TEXT UNIQUE NOT NULL, "
                + ConstantsK.KEY_OPEN_TOKEN + " TEXT, "
                + ConstantsK.KEY_USERNAME + " TEXT, "
                + COLUMN_GUEST + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean exist(UserInfo userInfo) {
        return queryWithOpenID(userInfo.openID) != null;
    }

    public void delete(UserInfo userInfo) {
        getWritableDatabase().delete(TABLE, ConstantsK.KEY_OPEN_ID + " = ?",
                new String[]{userInfo.openID});
    }

    /**
     * Inserts the user, or replaces its row, which makes it the newest.
     */
    public void update(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put(ConstantsK.KEY_OPEN_ID, userInfo.openID);
        values.put(ConstantsK.KEY_OPEN_TOKEN, userInfo.openToken);
        values.put(ConstantsK.KEY_USERNAME, userInfo.userName);
        values.put(COLUMN_GUEST, userInfo.guest ? 1 : 0);
        // On a known open ID, REPLACE deletes the old row and inserts a new one. Example: writing
        // u1, u2, then u1 again gives ids 1, 2, 3, so query() lists u1 then u2 and count() stays
        // 2.
        getWritableDatabase().replace(TABLE, null, values);
    }

    public UserInfo[] query() {
        return query(null, null);
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public UserInfo queryWithOpenID(String openID) {
        UserInfo[] users = query(ConstantsK.KEY_OPEN_ID + " = ?", openID);
        return users.length > 0 ? users[0] : null;
    }

    public UserInfo queryWithUserName(String username) {
        // User names are not unique, so with duplicates the newest matching row is returned.
        UserInfo[] users = query(ConstantsK.KEY_USERNAME + " = ?", username);
        return users.length > 0 ? users[0] : null;
    }

    private UserInfo[] query(String selection, String arg) {
        // Values go in as bound arguments, so a name such as o'neil needs no escaping; a null arg
        // binds nothing, which the unfiltered read needs.
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection,
                arg == null ? null : new String[]{arg}, null, null, "id DESC");
        try {
            // Sized from the row count; with no match the result is an empty array, not null.
            UserInfo[] users = new UserInfo[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                UserInfo user = new UserInfo();
                user.openID = cursor.getString(cursor.getColumnIndexOrThrow(ConstantsK.KEY_OPEN_ID));
                user.openToken = cursor.getString(cursor.getColumnIndexOrThrow(ConstantsK.KEY_OPEN_TOKEN));
                user.userName = cursor.getString(cursor.getColumnIndexOrThrow(ConstantsK.KEY_USERNAME));
                user.guest = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_GUEST)) == 1;
                users[i] = user;
            }
            return users;
        } finally {
            cursor.close();
        }
    }
}
