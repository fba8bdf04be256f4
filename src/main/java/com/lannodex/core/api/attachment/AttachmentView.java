package com.lannodex.core.api.attachment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lannodex.commons.file.FileUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;

/**
 * An image or video row's file while it is transferred: its progress, then the downloaded image
 * (a GIF through its listener). Given a message, it shows the transfer under way for it, or starts
 * downloading its file; an upload is the sending's work.
 */
public class AttachmentView extends AppCompatImageView {
    private ProgressBar progressBar;
    private View downloadProgressLayout;
    private Message message;
    private AttachmentTask.GifDownloadListener gifDownloadListener;

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setDownloadProgressLayout(RelativeLayout layout) {
        this.downloadProgressLayout = layout;
    }

    public void setMessage(Message message) {
        this.message = message;
        setImageDrawable(null);
        if (message.isAttachmentUploadInProgress()) return;
        AttachmentViewProperties properties = new AttachmentViewProperties(getWidth(), getHeight(), getContext(), message);
        AttachmentTask task = AttachmentManager.getTask(message.getAttachmentKey());
        if (task != null) {
            task.start(properties);
        } else {
            task = AttachmentManager.createDownloadTask(properties, false);
        }
        if (task != null) task.setAttachmentView(this);
    }

    public void setGifDownloadListener(AttachmentTask.GifDownloadListener listener) {
        this.gifDownloadListener = listener;
    }

    /**
     * Stops the download of the message's file, or flags its upload as cancelled; the progress
     * goes.
     */
    public void cancelDownload() {
        if (message == null) return;
        AttachmentTask task = AttachmentManager.getTask(message.getAttachmentKey());
        if (task != null) {
            AttachmentManager.cancelAttachment(task, true);
        } else if (message.isAttachmentUploadInProgress()) {
            message.setCanceled(true);
            new MessageDatabaseService(getContext()).updateCanceledFlag(message.getMessageId(), 1);
            AttachmentManager.notifyUpdated(getContext(), message);
        }
        hideProgress();
    }

    private void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (downloadProgressLayout != null) downloadProgressLayout.setVisibility(View.GONE);
    }

    /**
     * The downloaded file of the message shown here: the image, a GIF through its listener.
     */
    void onDownloaded(AttachmentTask task) {
        if (message == null || !task.getKey().equals(message.getAttachmentKey())) return;
        hideProgress();
        String mimeType = FileUtils.getMimeType(task.getLocalPath());
        if (mimeType != null && mimeType.contains("gif") && gifDownloadListener != null) {
            gifDownloadListener.onGifDownloaded(task);
        } else if (mimeType != null && mimeType.startsWith("image")) {
            setImageBitmap(BitmapFactory.decodeFile(task.getLocalPath()));
        }
    }
}
