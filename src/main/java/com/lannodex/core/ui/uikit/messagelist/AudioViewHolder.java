/*
 * Shows an audio attachment row: a play/pause button, a seek bar, the duration, and download,
 * upload/retry and cancel controls whose visibility follows the message state. updateMessageStyle
 * runs on each bind. It tints the views, syncs the play icon and seek bar with the
 * LannoDexAudioManager player for the attachment key, re-attaches any running AttachmentTask, sets
 * the listeners, picks a state and loads the duration. Playback itself is done by
 * LannoDexAudioManager, which is given this holder, while mHandler polls the seek bar. Download
 * and play taps wait for the storage permission callback when the permission is missing.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.AttachmentTask;
import com.lannodex.core.api.attachment.AttachmentViewProperties;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.attachmentview.LannoDexAudioManager;
import com.lannodex.core.ui.attachmentview.LannoDexAudioRecordManager;
import com.lannodex.core.ui.attachmentview.KBMAttachmentUtils;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.io.File;
import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;

public class AudioViewHolder extends MessageViewHolder {
    private final Context context;
    private final ConstraintLayout mainLayout;
    private final ImageView playOrPauseImageview;
    public SeekBar audioSeekbar;
    public TextView audioDuration;
    private final ImageView downloadImageView;
    private final ImageView uploadImageView;
    private final ProgressBar uploadOrDownloadProgressBar;
    private final ImageView cancelButton;
    private int contrastColor;
    AttachmentViewProperties attachmentViewProperties;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the holder, which is
     * where the seek bar polling runs.
     */
    private final Handler mHandler = new Handler();
    /**
     * Reset on each bind in initAttachmentTask, then set by the download handlers.
     */
    private AttachmentTask downloadTask;


    public AudioViewHolder(Context context, final List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);

        this.context = context;
        mainLayout = view.findViewById(R.id.M);
        playOrPauseImageview = mainLayout.findViewById(R.id.D3);
        audioSeekbar = mainLayout.findViewById(R.id.P);
        audioDuration = mainLayout.findViewById(R.id.L);
        downloadImageView = mainLayout.findViewById(R.id.G1);
        uploadImageView = mainLayout.findViewById(R.id.g5);
        uploadOrDownloadProgressBar = mainLayout.findViewById(R.id.i5);
        cancelButton = mainLayout.findViewById(R.id.P0);
    }

    /**
     * Used for both upload and download transfers: the spinner is shown and the cancel button
     * appears unless cancelling is disabled for the message.
     */
    private void showUploadInProgress() {
        mainLayout.setVisibility(View.VISIBLE);
        uploadOrDownloadProgressBar.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(message.isCancelDisabled() ? View.GONE : View.VISIBLE);
        downloadImageView.setVisibility(View.GONE);
        uploadImageView.setVisibility(View.GONE);
    }
    /**
     * Used for failed messages. If the attachment still needs downloading it shows the download
     * button; otherwise it shows the upload button, which is bound to onRetryClick.
     */
    public void showUploadOrDownloadState(){
        if(message.isAttachment()&& message.isDownloadRequired()){
            showDownloadReady();
        }else{
            mainLayout.setVisibility(View.VISIBLE);
            downloadImageView.setVisibility(View.GONE);
            uploadImageView.setVisibility(View.VISIBLE);
            uploadOrDownloadProgressBar.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
    }
    /**
     * Hides every transfer control and syncs the play icon; updateMessageStyle uses it for
     * messages that are already downloaded.
     */
    private void showDownloadInProgress(){
        mainLayout.setVisibility(View.VISIBLE);
        downloadImageView.setVisibility(View.GONE);
        uploadOrDownloadProgressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        uploadImageView.setVisibility(View.GONE);
        refreshPlaybackState();
    }
    private void showDownloadReady(){
        mainLayout.setVisibility(View.VISIBLE);
        downloadImageView.setVisibility(View.VISIBLE);
        uploadImageView.setVisibility(View.GONE);
        uploadOrDownloadProgressBar.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }
    private void showUploadingProgress(){
        Utils.log(context, "AudioViewHolder", "showUploadingProgress :: ");
        mainLayout.setVisibility(View.VISIBLE);
        showUploadInProgress();
    }

    // Re-schedules itself every 500 ms while the player is playing
    private void updateSeekBar() {
        // The player is looked up by attachment key, so the shared player's position appears in
        // whichever row currently shows that attachment.
        MediaPlayer mediaPlayer = LannoDexAudioManager.getInstance(context).getPlayer(message.getAttachmentKey());
        if (mediaPlayer == null) {
            audioSeekbar.setProgress(0);
        } else if (mediaPlayer.isPlaying()) {
            // Both values are in milliseconds. For example, a duration of 30000 with a position of
            // 12000 puts the thumb at 40 percent.
            audioSeekbar.setMax(mediaPlayer.getDuration());
            audioSeekbar.setProgress(mediaPlayer.getCurrentPosition());
            mHandler.postDelayed(this::updateSeekBar, 500);
        } else {
            audioSeekbar.setMax(mediaPlayer.getDuration());
            audioSeekbar.setProgress(mediaPlayer.getCurrentPosition());
        }
    }

    private void applyContrastColors(){
        contrastColor = KBMAttachmentUtils.getContrastColor(context, message);

        DrawableCompat.wrap(downloadImageView.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.wrap(uploadImageView.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);

        audioDuration.setTextColor(contrastColor);

        uploadOrDownloadProgressBar.getIndeterminateDrawable().setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        cancelButton.setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        audioSeekbar.getProgressDrawable().setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);
        audioSeekbar.getThumb().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
    }
    private void cancelDownload() {

        if (downloadTask == null) {
            if (message.isUploading()) {
                message.setUploadCancelled(true);
            }
            return;
        }

        // After cancelling, the row goes back to the download button.
        AttachmentManager.cancelAttachment(downloadTask, true);
        showDownloadReady();
    }
    /**
     * Storage permission callback with the same steps as onDownloadClick; it does nothing when the
     * permission is denied.
     */
    private void downloadAfterPermission(boolean granted) {
        if (granted) {
            if (!AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
                downloadTask = AttachmentManager.createDownloadTask(attachmentViewProperties, false);
                showUploadInProgress();
            }
            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
                if (downloadTask != null) {
                    downloadTask.start(attachmentViewProperties);
                }
            }
        }
    }
    /**
     * Creates a task, always with a false cache flag, only when none is registered for the key.
     * Otherwise it takes over the registered task and starts it with this row's view properties.
     */
    private void onDownloadClick(View v) {
        if(storagePermissionListener.hasStoragePermission()){
            if (!AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
                downloadTask = AttachmentManager.createDownloadTask(attachmentViewProperties, false);
                showUploadInProgress();
            }

            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
                if (downloadTask != null) {
                    downloadTask.start(attachmentViewProperties);
                }
            }
        }else{
            storagePermissionListener.onStoragePermissionResult(this::downloadAfterPermission);
        }

    }

    private void playAfterPermission(boolean granted) {
        if (granted) {
            playAudio();
        }
    }

    private void onPlayClick(View v) {
        if(storagePermissionListener.hasStoragePermission()){
            playAudio();
        }else{
            storagePermissionListener.onStoragePermissionResult(this::playAfterPermission);
        }

    }

    private void onCancelClick(View v) {
        cancelDownload();
    }


    /**
     * Clears the cancel flag both in memory and in the database row before resending, then shows
     * the spinner.
     */
    private void onRetryClick(View v) {
        message.setUploadCancelled(false);
        new MessageDatabaseService(context).updateCanceledFlag(message.getMessageId(), 0);
        new LannoDexConversationService(context).sendMessage(message, null);

        showUploadInProgress();
    }
    private void updatePlaybackState() {
        // Returns without change when no message is bound yet.
        if (message != null) {

            int state = LannoDexAudioManager.getInstance(context).getPlaybackState(message.getAttachmentKey());

            Utils.log(context, "state:", String.valueOf(state));

            // State 1 means the audio is playing, so the pause icon is shown
            boolean playButtonState = state != 1;

            setPlayPauseIcon(playButtonState);
        }
    }

    /**
     * Needs a local path. On Android 7 and later the URI comes from
     * LannoDexAudioRecordManager, which requires context to be a FragmentActivity or the
     * cast throws.
     */
    private void playAudio() {
        if (message.getFilePaths() == null || message.getFilePaths().isEmpty()) return;
        Uri audioUri = null;
        if (Utils.isNougatOrAbove()) {
            try {
                LannoDexAudioRecordManager audioRecordManager = new LannoDexAudioRecordManager((FragmentActivity)context);
                audioUri = audioRecordManager.getAudioUri(message);
            } catch (IllegalArgumentException e) {
                Utils.log(context, "AudioViewHolder", e.getMessage());
            }
        } else {
            audioUri = Uri.fromFile(new File(message.getFilePaths().get(0)));
        }

        // The player is given this holder. Afterwards the icon is synced and seek bar polling
        // begins.
        LannoDexAudioManager.getInstance(context).play(audioUri, this);
        refreshPlaybackState();
        updateSeekBar();
    }

    private void setClickListeners(){
        downloadImageView.setOnClickListener(this::onDownloadClick);
        playOrPauseImageview.setOnClickListener(this::onPlayClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        uploadImageView.setOnClickListener(this::onRetryClick);
    }

    /**
     * start is true when the audio is not playing.
     */
    private void setPlayPauseIcon(boolean start) {
        if (start) {
            playOrPauseImageview.setImageResource(R.drawable.tt);
        } else {
            playOrPauseImageview.setImageResource(R.drawable.rr);
        }
        // Skips tinting while contrastColor is still 0. In updateMessageStyle, applyContrastColors
        // runs first so that the icon set right after it is tinted.
        if (contrastColor != 0) {
            playOrPauseImageview.getDrawable().setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void initAttachmentTask(){
        attachmentViewProperties = new AttachmentViewProperties(mainLayout.getWidth(), mainLayout.getHeight(), context, message);
        // A task held for the message this row showed before is not this message's.
        downloadTask = null;
        if (AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
            downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
            if (downloadTask != null) {
                downloadTask.start(attachmentViewProperties);
            }
        }
    }
    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();
        // Sets the default cancel visibility; the state branch below may override it.
        cancelButton.setVisibility(message.isCancelDisabled() ? View.GONE : View.VISIBLE);
        applyContrastColors();
        refreshPlaybackState();
        updateSeekBar();
        initAttachmentTask();
        setClickListeners();

        // The checks run in this order: failed, uploading, active download task, downloaded, and
        // otherwise the download button.
        if(message.isFailed()){
            showUploadOrDownloadState();
        }else if(message.isUploading() && !message.isFailed()){
            showUploadingProgress();
        }else if(AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
            downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
            // Restarts the registered task with this bind's view properties so that its progress
            // targets this row.
            downloadTask.start(attachmentViewProperties);
            showUploadInProgress();
        }else if(message.isDownloaded()){
            showDownloadInProgress();
            refreshPlaybackState();
        }else{
            showDownloadReady();
        }

        mainLayout.setContentDescription(context.getString(R.string.m0));
        // With metadata but no local paths, the file is not on the device, so the duration reads
        // 00:00 and the description uses the plural form for quantity 0.
        if (message.getFileMeta() != null && message.getFilePaths() == null) {
            audioDuration.setText("00:00");

            String audioLayoutDescription = LannoDexService.getInstance(context).getResources().getQuantityString(R.plurals.g, 0,  0);
            audioSeekbar.setContentDescription(audioLayoutDescription);
            refreshPlaybackState();
        } else if(message.getFilePaths() != null){
            String path = (message.getFilePaths().get(0));
            // The duration is loaded from the first local path only for downloaded messages.
            if (message.isDownloaded()) {
                LannoDexAudioManager.getInstance(context).loadDuration(audioDuration, path, message.getAttachmentKey());
            }
            refreshPlaybackState();
        }
    }

    /**
     * Acts only when the context is a ConversationActivity. runOnUiThread runs the update at once
     * on the UI thread and posts it from any other thread.
     */
    public void refreshPlaybackState() {
        if (context instanceof ConversationActivity) {
            ((ConversationActivity) context).runOnUiThread(this::updatePlaybackState);
        }
    }
}
