package com.lannodex.core.ui.uikit.video.widget.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * The playback controls (play/pause, seek bar, times) over the player's anchor view.
 */
public class LannoDexVideoController extends MediaController {

    public LannoDexVideoController(Context context) {
        super(context);
    }

    public interface LannoDexMediaPlayerControl extends MediaController.MediaPlayerControl {
        boolean isFullScreen();
    }
}
