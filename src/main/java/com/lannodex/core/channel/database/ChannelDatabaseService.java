/*
 * Keeps channel membership as one channel_user row per channel key and user id. storeChannelUsers
 * replaces a channel's whole member set, and isUserPresentInChannel checks a single pair.
 */
package com.lannodex.core.channel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannodex.commons.people.channel.Channel;
import com.lannodex.core.database.LannoDexDatabaseHelper;

/**
 * Stores who is a member of which channel.
 */
public class ChannelDatabaseService {
    private final LannoDexDatabaseHelper dbHelper;

    private ChannelDatabaseService(Context context) {
        dbHelper = LannoDexDatabaseHelper.getInstance(context);
    }

    /**
     * Returns a new service on each call; all of them share one database helper, but each
     * synchronizes only on itself.
     */
    public static ChannelDatabaseService getInstance(Context context) {
        return new ChannelDatabaseService(context);
    }

    /**
     * Replaces the stored members of the channel with the ones it lists.
     */
    public synchronized void storeChannelUsers(Channel channel) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] key = {String.valueOf(channel.getKey())};
        // Old members are deleted before the new list is written, so a null user list leaves the
        // channel with no stored members.
        db.delete("channel_user", "channelKey = ?", key);
        if (channel.getUserIds() == null) return;
        for (String userId : channel.getUserIds()) {
            ContentValues values = new ContentValues();
            values.put("channelKey", channel.getKey());
            values.put("userId", userId);
            // A repeated user id hits the (channelKey, userId) primary key; insert reports the
            // conflict by returning -1 rather than throwing, so that member is stored once.
            db.insert("channel_user", null, values);
        }
    }

    public synchronized boolean isUserPresentInChannel(Integer channelKey, String userId) {
        // Null arguments return false without querying.
        if (channelKey == null || userId == null) return false;
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT 1 FROM channel_user WHERE channelKey = ? AND userId = ?",
                new String[]{String.valueOf(channelKey), userId})) {
            return cursor.moveToFirst();
        }
    }
}
