/*
 * Downloads one message's file on a shared worker pool and finishes on the main thread.
 * AttachmentManager registers the task by key and calls start; a view showing the same message
 * calls start again and becomes the one told. run streams the body to a file; finish, posted to
 * the main looper, unregisters the task, saves the path on the message and broadcasts the update.
 */
package com.lannodex.core.api.attachment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.api.attachment.urlservice.URLServiceProvider;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads a message's file from the chat server off the main thread. When it ends, on the main
 * thread, the message gets the file's path and is stored, the view showing it is told, and the app
 * hears of it; a cancelled or failed download leaves no file.
 */
public class AttachmentTask implements Runnable {
    /**
     * A cached pool makes threads as needed and reuses idle ones, so downloads run side by side
     * with no fixed limit.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String key;
    private final boolean cache;
    /**
     * volatile because start may swap it from the main thread while run reads it on the worker;
     * finish uses the latest.
     */
    private volatile AttachmentViewProperties properties;
    private AttachmentView attachmentView;
    private Future<?> future;
    /**
     * Read by the copy loop on the worker before each chunk, so a cancel stops it within one
     * buffer.
     */
    private volatile boolean canceled;
    private String localPath;

    AttachmentTask(String key, boolean cache) {
        this.key = key;
        this.cache = cache;
    }

    String getKey() {
        return key;
    }

    /**
     * Runs the download, or, when it runs already, shows it on the view these properties give.
     */
    public void start(AttachmentViewProperties properties) {
        this.properties = properties;
        properties.getMessage().setAttachmentDownloadInProgress(true);
        // Submitted once; later calls only swap the properties and set the in-progress flag.
        if (future == null) future = executor.submit(this);
    }

    void setAttachmentView(AttachmentView attachmentView) {
        this.attachmentView = attachmentView;
    }

    public AttachmentView getAttachmentView() {
        return attachmentView;
    }

    public String getLocalPath() {
        return localPath;
    }

    void cancel(boolean interrupt) {
        canceled = true;
        if (future != null) future.cancel(interrupt);
    }

    @Override
    public void run() {
        Context context = properties.getContext();
        FileMeta fileMeta = properties.getMessage().getFileMeta();
        String type = fileMeta.getContentType() != null ? fileMeta.getContentType() : "";
        // Cache mode writes into the app's cache folder; otherwise the file goes into the external
        // folder for its content type, an absent type counting as "other".
        File file = cache ? new File(context.getCacheDir(), fileMeta.getName()) : FileClientService.getFilePath(fileMeta.getName(), context, type);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(new URLServiceProvider(context).getFileUrl(properties.getMessage())).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Download of " + key + " failed: " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // A cancel breaks this loop early; the partial file stays until finish sees the
                // cancel and deletes it.
                for (int n; !canceled && (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            localPath = file.getAbsolutePath();
        } catch (IOException e) {
            // An error status, a failed connection or a failed write leaves no partial file, and
            // localPath stays null.
            file.delete();
            Utils.printLog(context, "AttachmentTask", String.valueOf(e.getMessage()));
        }
        // Posted after success and after an IOException alike, so in both cases the task leaves
        // the manager and the flag clears.
        mainHandler.post(this::finish);
    }

    private void finish() {
        AttachmentManager.finished(this);
        Message message = properties.getMessage();
        Context context = properties.getContext();
        message.setAttachmentDownloadInProgress(false);
        // A cancelled download's file is removed and its path dropped, so the message is neither
        // stored nor shown with it.
        if (canceled && localPath != null) {
            new File(localPath).delete();
            localPath = null;
        } else if (localPath != null) {
            message.setFilePaths(Collections.singletonList(localPath));
            new MessageDatabaseService(context).createOrUpdateMessage(message);
            if (attachmentView != null) attachmentView.onDownloaded(this);
        }
        AttachmentManager.notifyUpdated(context, message);
    }

    public interface GifDownloadListener {
        void onGifDownloaded(AttachmentTask task);
    }
}
