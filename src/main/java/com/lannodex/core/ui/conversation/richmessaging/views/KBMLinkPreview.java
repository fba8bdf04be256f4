/*
 * Opens a link in whatever app handles its URI, through an ACTION_VIEW intent.
 */
package com.lannodex.core.ui.conversation.richmessaging.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class KBMLinkPreview {

    public static class OpenLinkTask {

        public static void openUrl(Context context, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start one.
            if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
