/*
 * Shows a document attachment inside a message row by switching between four sub-layouts: download
 * prompt, transfer in progress, downloaded, and retry. updateMessageStyle runs on each bind and is
 * the entry point. It fills in the size and label text, re-attaches any running AttachmentTask for
 * the message's attachment key, sets the click listeners, picks one state, and finally tints the
 * views. A tap on the download prompt starts or resumes a download, and a tap on the main layout
 * opens the file. Both taps wait for the storage permission callback when the permission is
 * missing. The bind step and the click handlers share downloadTask, attachmentViewProperties and
 * contrastColor.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.AttachmentTask;
import com.lannodex.core.api.attachment.AttachmentViewProperties;
import com.lannodex.core.api.attachment.FileMeta;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.attachmentview.KBMAttachmentUtils;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;

import java.io.File;
import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;

public class AttachmentDocumentViewHolder extends MessageViewHolder {

    RelativeLayout downloadInProgressLayout, previewLayout, retryLayout;
    RelativeLayout docDownloadedLayout;
    TextView sizeTextView, fileText,retryText;
    ProgressBar progressBar;
    /**
     * Set by openFile to the URI handed to the external viewer.
     */
    Uri uri;
    /**
     * mimeType is assigned only when the message has no FileMeta but has a local path; filePath
     * caches the first local path.
     */
    String mimeType = null, filePath;
    /**
     * The task tracked for this row; initAttachmentTask clears it on each bind so a recycled row
     * never keeps another message's task.
     */
    private AttachmentTask downloadTask;
    /**
     * Only ever false in this class; it is passed as the flag argument of createDownloadTask.
     */
    private boolean mCacheFlag = false;
    ImageView uploadDownloadImage, retryImage, docIcon, cancelIcon;
    /**
     * Stays 0 until applyContrastColors runs, and the show methods tint with whatever value it
     * last stored.
     */
    private int contrastColor = 0;

    private final Context context;
    private final LinearLayout mainLayout;
    AttachmentViewProperties attachmentViewProperties;

    /**
     * Looks up every child view once, inside mainLayout, so each bind only toggles visibility and
     * text.
     */
    public AttachmentDocumentViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener menuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, menuClickListener, view, storagePermissionListener, customizationSettings);
        this.context = context;
        mainLayout = view.findViewById(R.id.D);
        downloadInProgressLayout = mainLayout.findViewById(R.id.i0);
        previewLayout = mainLayout.findViewById(R.id.F1);
        retryLayout = mainLayout.findViewById(R.id.d4);
        retryText = mainLayout.findViewById(R.id.O4);
        docDownloadedLayout = mainLayout.findViewById(R.id.C1);
        progressBar = mainLayout.findViewById(R.id.h0);
        sizeTextView = mainLayout.findViewById(R.id.k0);
        fileText = mainLayout.findViewById(R.id.j0);
        uploadDownloadImage = mainLayout.findViewById(R.id.l0);
        retryImage = mainLayout.findViewById(R.id.C0);
        docIcon = mainLayout.findViewById(R.id.B1);
        cancelIcon = mainLayout.findViewById(R.id.E1);

        // Stretches the inherited messageTextLayout to its parent's full width.
        final ViewGroup.LayoutParams layoutParams = messageTextLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        messageTextLayout.setLayoutParams(layoutParams);

    }
    /**
     * A failed message whose attachment still needs downloading gets the download prompt instead
     * of the retry layout.
     */
    private void showRetryState(){
        if(isDownloadPending()){
            showPreview();
        }else{
            mainLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            retryImage.setImageResource(R.drawable.b0);
            retryImage.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
            downloadInProgressLayout.setVisibility(View.GONE);
            docDownloadedLayout.setVisibility(View.GONE);
            previewLayout.setVisibility(View.GONE);
        }
    }
    private void showUploadingProgress(){
        Utils.log(context, "AttachmentDocumentView", "showUploadingProgress :: ");
        showDownloadInProgress();
    }
    /**
     * Runs at the end of each bind, so it re-tints the icon resources that showPreview or
     * showRetryState have just set. Drawables are wrapped with DrawableCompat before the filter is
     * applied.
     */
    private void applyContrastColors(){
        contrastColor = KBMAttachmentUtils.getContrastColor(context, message);

        DrawableCompat.wrap(uploadDownloadImage.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        sizeTextView.setTextColor(contrastColor);

        DrawableCompat.wrap(retryImage.getDrawable()).setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        retryText.setTextColor(contrastColor);

        cancelIcon.setColorFilter(contrastColor, PorterDuff.Mode.MULTIPLY);

        fileText.setTextColor(contrastColor);
        docIcon.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
    }
    private void cancelDownload() {
        // No running task: only an upload can be cancelled, by flagging the message
        if (downloadTask == null) {
            if (message.isUploading()) {
                message.setUploadCancelled(true);
            }
            return;
        }

        // Cancels the running task, then returns to the download prompt so the user can start
        // again.
        AttachmentManager.cancelAttachment(downloadTask, true);

        downloadInProgressLayout.setVisibility(View.GONE);
        showPreview();
    }

    private boolean isDownloadPending(){
        return message.isAttachment() && message.isDownloadRequired();
    }
    /**
     * Storage permission callback with the same steps as onPreviewClick; it does nothing when the
     * permission is denied.
     */
    private void downloadAfterPermission(boolean granted) {
        if (granted) {
            if (!AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
                downloadTask = AttachmentManager.createDownloadTask(attachmentViewProperties, mCacheFlag);
                showDownloadInProgress();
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
     * Creates a download task only when none is registered for the attachment key. If a task is
     * already registered but this row holds none, for example one started before the row was
     * rebound, it fetches that task and starts it with the current view properties.
     */
    private void onPreviewClick(View v) {
        if(storagePermissionListener.hasStoragePermission()){
            if (!AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
                downloadTask = AttachmentManager.createDownloadTask(attachmentViewProperties, mCacheFlag);
                showDownloadInProgress();
            }

            if (downloadTask == null) {
                downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
                if (downloadTask != null) {
                    downloadTask.start(attachmentViewProperties);
                }
            }
        }else{
            // The download is deferred until the permission result arrives in
            // downloadAfterPermission.
            storagePermissionListener.onStoragePermissionResult(this::downloadAfterPermission);
        }

    }
    private void openAfterPermission(boolean granted) {
        if (granted) {
            openFile();
        }
    }
    private void onContentClick(View v) {
         if (storagePermissionListener.hasStoragePermission()) {
            openFile();
        } else {
            storagePermissionListener.onStoragePermissionResult(this::openAfterPermission);
        }
    }

    private void onCancelClick(View v) {
        cancelDownload();
    }

    /**
     * Clears the cancel flag both on the in-memory message and in its database row, resends the
     * message, then shows the progress layout.
     */
    private void onRetryClick(View v) {
        message.setUploadCancelled(false);
        new MessageDatabaseService(context).updateCanceledFlag(message.getMessageId(), 0);
        new LannoDexConversationService(context).sendMessage(message, null);

        showDownloadInProgress();
    }
    /**
     * Opens the first local file in an external viewer. The MIME type comes from the FileMeta
     * name, not the local path. It returns without action when there is no FileMeta or no local
     * path, and when no content URI can be made for the file.
     */
    private void openFile(){
        if (message.getFileMeta() == null) return;
        if (message.getFilePaths() == null || message.getFilePaths().isEmpty()) return;

        String type = FileUtils.getMimeType(message.getFileMeta().getName());
        if (Utils.isNougatOrAbove()) {
            try {
                uri = FileProvider.getUriForFile(context, Utils.getPackageName(context,"com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
            } catch (IllegalArgumentException e) {
                Utils.log(context, "AttachmentDocumentView", e.getMessage());
                return;
            }
        } else {
            uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // Lets the receiving app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // resolveActivity returns null when no installed app handles this type, and a toast is
        // shown instead.
        if(intent.resolveActivity(context.getPackageManager())!=null) {
            context.startActivity(intent);
        }else{
            Toast.makeText(context, R.string.U1, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Listeners are set again on every bind: a tap on the progress layout cancels, and a tap on
     * the retry layout resends.
     */
    private void setClickListeners(){
        previewLayout.setOnClickListener(this::onPreviewClick);
        mainLayout.setOnClickListener(this::onContentClick);
        downloadInProgressLayout.setOnClickListener(this::onCancelClick);
        retryLayout.setOnClickListener(this::onRetryClick);
    }
    private void initAttachmentTask(){
        // Uses mainLayout's size at bind time; before the first layout pass, both dimensions can
        // be 0.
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
    private void showDownloadInProgress() {
        Utils.log(context, "AttachmentDocumentView", "showDownloadInProgress :: ");
        mainLayout.setVisibility(View.VISIBLE);
        downloadInProgressLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        docDownloadedLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showDownloaded(){
        Utils.log(context, "AttachmentDocumentView", "showDownloaded :: ");
        mainLayout.setVisibility(View.VISIBLE);
        docDownloadedLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.GONE);
        downloadInProgressLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }

    private void showPreview(){
        mainLayout.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.VISIBLE);
        uploadDownloadImage.setImageResource(R.drawable.p);
        uploadDownloadImage.setColorFilter(contrastColor, PorterDuff.Mode.SRC_ATOP);
        downloadInProgressLayout.setVisibility(View.GONE);
        docDownloadedLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
    }
    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();

        // Only the first of the local paths is used.
        filePath = message.getFilePaths() != null && !message.getFilePaths().isEmpty() ? message.getFilePaths().get(0) : null;
        FileMeta fileMeta = message.getFileMeta();
        // FileMeta's size text takes priority. Without FileMeta, the size is read from the local
        // file, and the size view is hidden when that text is empty.
        if(fileMeta!=null ) {
            String size = message.getFileMeta().getSize();
            if (!TextUtils.isEmpty(size)) {
                sizeTextView.setVisibility(View.VISIBLE);
                sizeTextView.setText(size);
            }else{
                sizeTextView.setVisibility(View.GONE);
            }
        }else if(message.getFilePaths() != null && !TextUtils.isEmpty(filePath)) {
            mimeType = FileUtils.getMimeType(filePath);
            docIcon.setImageResource(R.drawable.r);
            String size = FileUtils.getFileSize(new File(filePath));
            if (!TextUtils.isEmpty(size)) {
                sizeTextView.setVisibility(View.VISIBLE);
                sizeTextView.setText(size);
            }else{
                sizeTextView.setVisibility(View.GONE);
            }
        }
        fileText.setVisibility(View.VISIBLE);
        fileText.setText(getFileLabel());
        cancelIcon.setVisibility(message.isCancelDisabled() ? View.GONE : View.VISIBLE);

        initAttachmentTask();
        setClickListeners();
        // The checks run in this order: failed, uploading, active download task, downloaded, and
        // otherwise the prompt. For example, a failed message that still needs downloading goes to
        // showRetryState, which then shows the prompt.
        if(message.isFailed()){
            showRetryState();
        }else if(message.isUploading() && !message.isFailed()){
            showUploadingProgress();
        }else if(AttachmentManager.hasActiveTask(message.getAttachmentKey())) {
            // Restarts the registered task with this bind's view properties so that its progress
            // targets this row.
            downloadTask = AttachmentManager.getTask(message.getAttachmentKey());
            downloadTask.start(attachmentViewProperties);
            showDownloadInProgress();
        }else if(message.isDownloaded()){
            showDownloaded();
            // Sets the document icon only when a MIME type can be derived from the first local
            // path.
            if (message.getFilePaths() != null && FileUtils.getMimeType(message.getFilePaths().get(0)) != null) {
                fileText.setVisibility(View.VISIBLE);
                docIcon.setImageResource(R.drawable.r);
            }
        }else{
            showPreview();
        }
        applyContrastColors();
    }

    // Also caches the first local file path in filePath
    public String getFileLabel() {
        // Example: with a positive created time and a path ending in report.pdf, the label is the
        // formatted date followed by getFileSuffix("report.pdf"). With no usable time, it falls
        // back to the local file name, then the FileMeta name, then "AttachmentFile".
        filePath = (message.getFilePaths() != null && !message.getFilePaths().isEmpty())
                ? message.getFilePaths().get(0)
                : null;
        String fileLabel;
        if (message.getCreatedTime() != null && message.getCreatedTime() > 0) {
            fileLabel = DateUtils.formatDate(message.getCreatedTime());
        } else {
            fileLabel = null;
        }
        if (!TextUtils.isEmpty(fileLabel)) {
            // For the suffix, the local file name wins over the FileMeta name, and an empty name
            // is used when neither exists.
            String name = !TextUtils.isEmpty(filePath)
                    ? new File(filePath).getName()
                    : (message.getFileMeta() != null ? message.getFileMeta().getName() : "");
            fileLabel += FileUtils.getFileSuffix(name);
        }
        if (!TextUtils.isEmpty(fileLabel)) {
            return fileLabel;
        }
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).getName();
        }
        if (message.getFileMeta() != null) {
            return message.getFileMeta().getName();
        }
        return "AttachmentFile";
    }
}
