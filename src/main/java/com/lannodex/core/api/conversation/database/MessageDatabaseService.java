/*
 * Persists Message objects in the message table as a JSON column beside the keyString and
 * createdAt columns, and rebuilds them from it. createOrUpdateMessage chooses between insert and
 * update by message id, looks the id up by key first, and writes the id back onto the object.
 * getMessages restores the id and canceled flag from their own columns. Every method is
 * synchronized on the service instance and uses the shared database helper.
 */
package com.lannodex.core.api.conversation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.database.LannoDexDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the conversation's messages. A message from the server is found again by its key; one
 * written here first is found by its row id, which becomes its message id.
 */
public class MessageDatabaseService {
    private final LannoDexDatabaseHelper dbHelper;

    public MessageDatabaseService(Context context) {
        dbHelper = LannoDexDatabaseHelper.getInstance(context);
    }

    /**
     * Leaves canceled out, so saving a message never changes the canceled column; only
     * updateCanceledFlag writes it.
     */
    private ContentValues values(Message message) {
        ContentValues values = new ContentValues();
        values.put("keyString", message.getKeyString());
        values.put("createdAt", message.getCreatedAtTime());
        values.put("json", GsonUtils.getJsonFromObject(message, Message.class));
        return values;
    }

    /**
     * Adds the message, or updates the stored one with its key, and gives it its message id.
     */
    public synchronized long createOrUpdateMessage(Message message) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A server message seen again without an id is matched to its row by key, which turns a
        // repeat into an update instead of a clash with the unique keyString column.
        if (message.getMessageId() == null && message.getKeyString() != null) {
            try (Cursor cursor = db.rawQuery("SELECT id FROM message WHERE keyString = ?", new String[]{message.getKeyString()})) {
                if (cursor.moveToFirst()) message.setMessageId(cursor.getLong(0));
            }
        }
        if (message.getMessageId() == null) {
            // The JSON is built before the row id exists, so a new row's JSON lacks the id. insert
            // returns -1 on error, and that value then becomes the id.
            message.setMessageId(db.insert("message", null, values(message)));
        } else {
            db.update("message", values(message), "id = ?", new String[]{String.valueOf(message.getMessageId())});
        }
        return message.getMessageId();
    }

    public synchronized List<Message> getMessages() {
        List<Message> messages = new ArrayList<>();
        // Oldest first by createdAt, with id breaking ties in insertion order; SQLite sorts rows
        // with a null createdAt first.
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT id, canceled, json FROM message ORDER BY createdAt, id", null)) {
            while (cursor.moveToNext()) {
                Message message = GsonUtils.getObjectFromJson(cursor.getString(2), Message.class);
                message.setMessageId(cursor.getLong(0));
                // Any nonzero column value means canceled, overriding whatever the JSON carried.
                message.setCanceled(cursor.getInt(1) != 0);
                messages.add(message);
            }
        }
        return messages;
    }

    public synchronized void deleteMessage(Message message) {
        // A null message id becomes the string "null" here and deletes no row.
        dbHelper.getWritableDatabase().delete("message", "id = ?", new String[]{String.valueOf(message.getMessageId())});
    }

    public synchronized void updateCanceledFlag(Long messageId, int canceled) {
        ContentValues values = new ContentValues();
        values.put("canceled", canceled);
        dbHelper.getWritableDatabase().update("message", values, "id = ?", new String[]{String.valueOf(messageId)});
    }
}
