package com.lannodex.core.ui.attachmentview;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.lannodex.core.api.conversation.Message;

public class LannoDexAudioRecordManager {

    public LannoDexAudioRecordManager(FragmentActivity activity) {
    }

    public Uri getAudioUri(Message message) {
        throw new UnsupportedOperationException("Not implemented yet: audio file.");
    }
}
