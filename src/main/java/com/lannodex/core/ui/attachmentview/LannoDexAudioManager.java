/*
 * A single app-wide player for audio messages, tracked by the message's attachment key. play
 * pauses or resumes when the row's key is the one loaded; otherwise it releases the old player,
 * which redraws that row, and prepares and starts a new one from the Uri. getPlayer and
 * getPlaybackState answer only for the loaded key. loadDuration reuses the loaded player or opens
 * a short-lived one just to read the length. The fields player, playingKey and playingHolder are
 * set together after a successful start and cleared together in release.
 */
package com.lannodex.core.ui.attachmentview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.uikit.messagelist.AudioViewHolder;

import java.io.IOException;
import java.util.Locale;

/**
 * Plays audio messages, one at a time: a player for the message's attachment key, paused and
 * resumed by the same row, released when another message plays.
 */
public class LannoDexAudioManager {
    private static LannoDexAudioManager instance;
    private final Context context;
    private MediaPlayer player;
    private String playingKey;
    private AudioViewHolder playingHolder;

    private LannoDexAudioManager(Context context) {
        this.context = context;
    }

    public static synchronized LannoDexAudioManager getInstance(Context context) {
        // The application context is stored, not the caller's, so the singleton keeps no activity
        // alive.
        if (instance == null) instance = new LannoDexAudioManager(context.getApplicationContext());
        return instance;
    }

    public MediaPlayer getPlayer(String key) {
        // A null key, or any key other than the loaded one, gives null, so a caller never gets
        // another message's player.
        return key != null && key.equals(playingKey) ? player : null;
    }

    /**
     * 1 while the message's audio plays, 2 while it is paused or ended, 0 when no player has it.
     */
    public int getPlaybackState(String key) {
        MediaPlayer player = getPlayer(key);
        return player == null ? 0 : player.isPlaying() ? 1 : 2;
    }

    public void play(Uri uri, AudioViewHolder holder) {
        MediaPlayer current = getPlayer(holder.message.getAttachmentKey());
        if (current != null) {
            if (current.isPlaying()) {
                current.pause();
            } else {
                current.start();
            }
            return;
        }
        // Reached when this row's audio isn't loaded: the previous player is freed and its row
        // redrawn before anything new starts, even when uri turns out to be null.
        release();
        if (uri == null) return;
        MediaPlayer newPlayer = new MediaPlayer();
        try {
            newPlayer.setDataSource(context, uri);
            // prepare() is synchronous, so the source is read on the calling thread before start.
            newPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            Utils.printLog(context, "LannoDexAudioManager", "Cannot play " + uri + ": " + e);
            // On failure the new player is freed and the fields stay as release cleared them, so
            // getPlaybackState reports 0 for every key.
            newPlayer.release();
            return;
        }
        // When playback ends, the player stays loaded but not playing, so the row reads state 2; a
        // tap then calls start, which on a completed MediaPlayer plays from the beginning.
        newPlayer.setOnCompletionListener(mediaPlayer -> holder.refreshPlaybackState());
        newPlayer.start();
        player = newPlayer;
        playingKey = holder.message.getAttachmentKey();
        playingHolder = holder;
    }

    private void release() {
        if (player == null) return;
        player.release();
        player = null;
        playingKey = null;
        // playingHolder is non-null whenever player is, since play sets both together.
        playingHolder.refreshPlaybackState();
        playingHolder = null;
    }

    /**
     * Shows the audio's length as mm:ss, read from the file unless it plays already.
     */
    public void loadDuration(TextView view, String path, String key) {
        MediaPlayer current = getPlayer(key);
        int duration;
        if (current != null) {
            duration = current.getDuration();
        } else {
            MediaPlayer reader = new MediaPlayer();
            try {
                reader.setDataSource(path);
                reader.prepare();
                duration = reader.getDuration();
            } catch (IOException | RuntimeException e) {
                Utils.printLog(context, "LannoDexAudioManager", "Cannot read " + path + ": " + e);
                return;
            } finally {
                // The finally block frees the reader on success and on failure alike; the return
                // in the catch block still runs it.
                reader.release();
            }
        }
        // Minutes are not wrapped at 60: 125000 ms gives 02:05, and 3725000 ms gives 62:05.
        view.setText(String.format(Locale.US, "%02d:%02d", duration / 60000, duration / 1000 % 60));
    }
}
