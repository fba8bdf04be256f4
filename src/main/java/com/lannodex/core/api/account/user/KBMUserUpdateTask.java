/*
 * Sends a User to UserService.updateUser and reports the returned ApiResponse to a callback: its
 * response on success, or its error response otherwise.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMCallback;

import java.lang.ref.WeakReference;

public class KBMUserUpdateTask extends KBMAsyncTask<Void, ApiResponse> {
    private WeakReference<Context> context;
    private User user;
    private KBMCallback callback;
    private UserService userService;

    public KBMUserUpdateTask(Context context,
                             User user, KBMCallback callback) {
        this.context = new WeakReference<Context>(context);
        this.user = user;
        this.callback = callback;
        userService = UserService.getInstance(context);
    }

    @Override
    protected ApiResponse doInBackground() {
        // There is no catch here, so anything updateUser throws does not reach the callback as an
        // error.
        return userService.updateUser(user);
    }

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        super.onPostExecute(apiResponse);
        if (callback != null) {
            if (apiResponse != null) {
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(apiResponse.getResponse());
                } else {
                    callback.onError(apiResponse.getErrorResponse());
                }
            } else {
                // A null response reaches onError as the plain string "error" rather than as an
                // exception object.
                callback.onError("error");
            }
        }
    }
}
