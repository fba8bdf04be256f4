package com.lannodex.core.ui.attachmentview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.lannodex.core.ui.uikit.messagelist.AudioViewHolder;

public class LannoDexAudioManager {

    public static LannoDexAudioManager getInstance(Context context) {
        throw new UnsupportedOperationException("Not implemented yet: audio player.");
    }

    public MediaPlayer getPlayer(String key) {
        throw new UnsupportedOperationException("Not implemented yet: audio player.");
    }

    public int getPlaybackState(String key) {
        throw new UnsupportedOperationException("Not implemented yet: audio player.");
    }

    public void play(Uri uri, AudioViewHolder holder) {
        throw new UnsupportedOperationException("Not implemented yet: audio player.");
    }

    public void loadDuration(TextView view, String path, String key) {
        throw new UnsupportedOperationException("Not implemented yet: audio player.");
    }
}
