/*
 * Contact operations the chat needs: lookup by id, receiver resolution and picture download.
 */
package com.lannodex.core.contact;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.commons.people.contact.Contact;

import java.util.List;

public interface BaseContactService {
    Contact getContactById(String contactId);

    Contact getContactReceiver(List<String> contactIds, List<String> names);

    Bitmap downloadContactImage(Context context, Contact contact);
}
