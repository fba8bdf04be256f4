/*
 * Stores contacts as JSON keyed by user id and reads them back. It also builds a fresh contact for
 * an unknown receiver and fetches a contact's picture from its image URL. getContactReceiver
 * relies on getContactById, and MentionHelper uses the same lookup to choose which mentions to
 * colour.
 */
package com.lannodex.core.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.database.LannoDexDatabaseHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * The contacts the server told of, kept in the database, and their pictures.
 */
public class AppContactService implements BaseContactService {
    private final LannoDexDatabaseHelper dbHelper;

    public AppContactService(Context context) {
        dbHelper = LannoDexDatabaseHelper.getInstance(context);
    }

    public synchronized void upsertContact(Contact contact) {
        ContentValues values = new ContentValues();
        values.put("userId", contact.getContactIds());
        values.put("json", GsonUtils.getJsonFromObject(contact, Contact.class));
        // CONFLICT_REPLACE makes this an upsert: a row with the same userId is replaced whole by
        // the new JSON.
        dbHelper.getWritableDatabase().insertWithOnConflict("contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public synchronized Contact getContactById(String contactId) {
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT json FROM contact WHERE userId = ?", new String[]{contactId})) {
            // Returns null when no row has that id.
            return cursor.moveToFirst() ? GsonUtils.getObjectFromJson(cursor.getString(0), Contact.class) : null;
        }
    }

    /**
     * The stored contact of the first id, or a new one with that id and the first name given.
     */
    @Override
    public Contact getContactReceiver(List<String> contactIds, List<String> names) {
        // Only the first id and the first name are used; an empty id list throws
        // IndexOutOfBoundsException.
        Contact contact = getContactById(contactIds.get(0));
        if (contact == null) {
            contact = new Contact();
            contact.setContactIds(contactIds.get(0));
            if (names != null && !names.isEmpty()) contact.setFullName(names.get(0));
        }
        return contact;
    }

    @Override
    public Bitmap downloadContactImage(Context context, Contact contact) {
        if (contact == null || TextUtils.isEmpty(contact.getImageUrl())) return null;
        // Opens the URL synchronously, so call this off the main thread. On the main thread
        // Android throws, and the catch below turns that into null, as it does any network
        // failure; an undecodable image also yields null.
        try (InputStream in = new URL(contact.getImageUrl()).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
