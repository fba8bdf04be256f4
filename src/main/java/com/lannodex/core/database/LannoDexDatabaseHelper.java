/*
 * Opens the one lannodex.db database and creates its message, contact and channel_user tables on
 * first use.
 */
package com.lannodex.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's SQLite database: messages, contacts and channel members. Messages and contacts
 * are kept as JSON, with the columns the queries need beside it.
 */
public class LannoDexDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lannodex.db";
    private static final int DATABASE_VERSION = 1;
    private static LannoDexDatabaseHelper instance;

    private LannoDexDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized lazy singleton; it keeps the application context so the long-lived instance
     * does not hold an activity alive.
     */
    public static synchronized LannoDexDatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new LannoDexDatabaseHelper(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // keyString UNIQUE backs the key lookup in MessageDatabaseService, and canceled defaults
        // to 0 for new rows. The channel_user composite key forbids storing a member twice.
        db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, keyString TEXT UNIQUE, createdAt INTEGER, canceled INTEGER DEFAULT 0, json TEXT)");
        db.execSQL("CREATE TABLE contact (userId TEXT PRIMARY KEY, json TEXT)");
        db.execSQL("CREATE TABLE channel_user (channelKey INTEGER, userId TEXT, PRIMARY KEY (channelKey, userId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
