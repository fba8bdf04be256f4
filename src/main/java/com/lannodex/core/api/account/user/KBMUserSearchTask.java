/*
 * Searches users for a string through UserService and hands the resulting contacts, or the
 * failure, to a UserSearchHandler along with the Context if it is still reachable. doInBackground
 * returns null on any failure and records the reason in the exception field. onPostExecute reads
 * that field to choose between the handler's two methods.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.exception.LannoDexException;

import java.lang.ref.WeakReference;
import java.util.List;

public class KBMUserSearchTask extends KBMAsyncTask<Void, List<Contact>> {
    private WeakReference<Context> context;
    private String searchString;
    private UserSearchHandler listener;
    private Exception exception;
    private UserService userService;

    public KBMUserSearchTask(Context context, String searchString, UserSearchHandler listener) {
        this.context = new WeakReference<Context>(context);
        this.searchString = searchString;
        this.listener = listener;
        userService = UserService.getInstance(context);
    }

    @Override
    protected List doInBackground() {
        // Null or empty search text is rejected without calling the service.
        if (TextUtils.isEmpty(searchString)) {
            exception = new LannoDexException("Empty search string");
            return null;
        }
        try {
            return userService.searchUsers(searchString);
        } catch (Exception e) {
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List list) {
        super.onPostExecute(list);
        if (listener != null) {
            // A null list means failure; if searchUsers returned null without throwing,
            // onSearchFailed receives a null exception.
            if (list != null) {
                listener.onSearchResults(list, context.get());
            } else {
                listener.onSearchFailed(exception, context.get());
            }
        }
    }

    public interface UserSearchHandler {
        void onSearchResults(List<Contact> list, Context context);

        void onSearchFailed(Exception e, Context context);
    }
}
