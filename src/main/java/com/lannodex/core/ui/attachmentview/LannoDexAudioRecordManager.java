package com.lannodex.core.ui.attachmentview;

import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.api.conversation.Message;

import java.io.File;

public class LannoDexAudioRecordManager {
    private final FragmentActivity activity;

    public LannoDexAudioRecordManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The message's audio file as the app's FileProvider gives it; IllegalArgumentException when
     * the file lies outside the provider's paths.
     */
    public Uri getAudioUri(Message message) {
        return FileProvider.getUriForFile(activity, Utils.getMetaDataValue(activity, "com.package.name") + ".lannodex.provider",
                new File(message.getFilePaths().get(0)));
    }
}
