/*
 * Logs the current user out through UserClientService off the main thread and reports the outcome
 * to whichever listeners are set. doInBackground turns any exception into a false result and keeps
 * the exception. onPostExecute then notifies logoutHandler first and taskListener second. Success
 * passes the Context if it is still alive, and failure passes the kept exception.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.listeners.KBMLogoutHandler;

import java.lang.ref.WeakReference;

@Deprecated
public class UserLogoutTask extends KBMAsyncTask<Void, Boolean> {
    UserClientService userClientService;
    /**
     * Held weakly so the pending task does not keep the Context alive; context.get() may therefore
     * hand null to onSuccess.
     */
    private final WeakReference<Context> context;
    private KBMLogoutHandler logoutHandler;
    @Deprecated
    private TaskListener taskListener;
    /**
     * Set only when logout throws, so onFailure receives the cause.
     */
    private Exception mException;

    public UserLogoutTask(KBMLogoutHandler logoutHandler, Context context) {
        this.logoutHandler = logoutHandler;
        this.context = new WeakReference<>(context);
        userClientService = new UserClientService(context);
    }


    @Override
    protected Boolean doInBackground() {

        try {
            userClientService.logout();
        } catch (Exception e) {
            e.printStackTrace();
            mException = e;
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean status) {
        if (logoutHandler != null) {
            if (status) {
                logoutHandler.onSuccess(context.get());
            } else {
                logoutHandler.onFailure(mException);
            }
        }
        if (taskListener != null) {
            if (status) {
                taskListener.onSuccess(context.get());
            } else {
                taskListener.onFailure(mException);
            }
        }
    }

    @Deprecated
    public interface TaskListener {
        void onSuccess(Context context);
        void onFailure(Exception e);
    }
}
