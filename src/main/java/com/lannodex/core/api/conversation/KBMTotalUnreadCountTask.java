package com.lannodex.core.api.conversation;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class KBMTotalUnreadCountTask extends KBMAsyncTask<Void, Integer> {
    private final WeakReference<Context> context;
    private final KBMGenericCallback<Integer, Exception> callback;
    private final HttpRequestUtils httpRequestUtils;
    private Exception mException;

    public KBMTotalUnreadCountTask(Context context, KBMGenericCallback<Integer, Exception> callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        httpRequestUtils = new HttpRequestUtils(context);
    }

    @Override
    protected Integer doInBackground() {
        try {
            LannoDex lannoDex = LannoDex.getInstance(context.get());
            LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context.get());
            String url = LannoDexClientService.getInstance(context.get()).getBaseUrl() + "/unreadcount/company/" + lannoDex.getCompanyKey() + "/app/" + lannoDex.getApplicationKey();
            JsonObject request = new JsonObject();
            request.addProperty("userId", userPreference.getUserId());
            request.addProperty("token", userPreference.getToken());
            JSONObject response = new JSONObject(httpRequestUtils.postJsonToServer(url, request.toString()));
            if (response.has("error") && !TextUtils.isEmpty(response.getString("error"))) {
                mException = new Exception(response.getString("error"));
                return null;
            }
            return response.getInt("totalUnreadCount");
        } catch (Exception e) {
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (callback == null) return;
        if (count != null) {
            callback.onSuccess(count);
        } else {
            callback.onError(mException);
        }
    }
}
