/*
 * Binds an image or video attachment message into a chat-list row, picking one of four display
 * states in updateMessageStyle: file already on disk, upload in progress, transfer tracked by
 * AttachmentManager, or not yet downloaded. updateMessageStyle also sets every click listener, and
 * those handlers read the inherited message field, so they act on whichever message the row shows
 * at the moment of the tap. Downloads hand the message and the progress views to the
 * AttachmentView, and both downloading and opening wait for the storage permission listener. Video
 * thumbnails come from a background task that shares the ImageCache and checks the preview's tag
 * before drawing. VideoUrlDownloadAsyncTask fetches a stream URL and opens the full-screen player.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.api.attachment.AttachmentTask;
import com.lannodex.core.api.attachment.AttachmentView;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.attachment.FileMeta;
import com.lannodex.core.api.attachment.urlservice.URLServiceProvider;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.LannoDexActivityInterface;
import com.lannodex.core.ui.conversation.activity.FullScreenImageActivity;
import com.lannodex.core.ui.conversation.activity.KBMSendMessageInterface;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ThemeUtils;

/**
 * Fields used here but not declared here (message, activityContext, downloadMediaIcon,
 * attachedFileName, storagePermissionListener, sentMessageBubbleColorHex) come from
 * MessageViewHolder.
 */
public class ImageOrVideoViewHolder extends MessageViewHolder{
    /**
     * Used only by onRetryClick to send the message again; it may be null, and the retry checks
     * for that.
     */
    private KBMSendMessageInterface sendMessageInterfaceCallBack;


    private final ProgressBar uploadProgressBar;
    private final ProgressBar downloadProgressBar;
    private final RelativeLayout mainLayout;
    private final ImageView cancelButton;
    private final AttachmentView attachmentView;
    private final RelativeLayout downloadProgressLayout;
    private final Context context;
    private final MessageDatabaseService messageDatabaseService;
    private final LinearLayout downloadLayout;
    private final LinearLayout retryLayout;
    private final ImageView preview;
    private final ImageView videoIcon;
    private final FileClientService fileClientService;
    /**
     * Shared bitmap cache keyed by the message key string. Video thumbnails go into it both from
     * updateMessageStyle and from VideoThumbnailShowAsyncTask, so a thumbnail built by one is
     * reused by the other.
     */
    private final ImageCache imageCache;
    /**
     * Loads thumbnails for attachments that are neither GIF nor video; see the last branch of
     * loadThumbnail.
     */
    private final ImageLoader imageThumbnailLoader;

    public ImageOrVideoViewHolder(Context context,
                                  List messageList,
                                  Contact contact, Channel channel,
                                  ContextMenuClickListener contextMenuClickListener,
                                  View viewGroup,
                                  ImageCache imageCache,
                                  KBMSendMessageInterface sendMessageInterfaceCallBack,
                                  LannoDexStoragePermissionListener storagePermissionListener,
                                  KBMCustomizationSettings kbmCustomizationSettings) {
        super(context, messageList,
                contact, channel, contextMenuClickListener, viewGroup, storagePermissionListener, kbmCustomizationSettings);
        this.context = context;
        this.sendMessageInterfaceCallBack = sendMessageInterfaceCallBack;

        // Every other view is looked up inside mainLayout, so all of them must be its descendants
        // in the row layout.
        this.mainLayout = viewGroup.findViewById(R.id.I);
        this.attachmentView = mainLayout.findViewById(R.id.P2);
        this.preview = mainLayout.findViewById(R.id.F3);
        this.videoIcon = mainLayout.findViewById(R.id.x5);
        this.downloadLayout = mainLayout.findViewById(R.id.F);
        this.uploadProgressBar = mainLayout.findViewById(R.id.c3);
        this.downloadProgressLayout = mainLayout.findViewById(R.id.G);
        this.cancelButton = mainLayout.findViewById(R.id.E);
        this.downloadProgressBar = mainLayout.findViewById(R.id.b3);
        this.retryLayout = mainLayout.findViewById(R.id.K);
        this.imageCache = imageCache;
        fileClientService = new FileClientService(context);
        messageDatabaseService = new MessageDatabaseService(context);
        // Sets again the listener that super already received, so the permission checks below use
        // this exact instance.
        this.storagePermissionListener = storagePermissionListener;

        // The cast means the context must be an Activity, or construction throws
        // ClassCastException.
        imageThumbnailLoader = new ImageLoader(context, ImageUtils.getScreenImageSize((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                // data is the Message that loadThumbnail passes to loadImage. The width is the
                // bubble width in pixels from buildLayoutParams(false). The height is that
                // object's height, the WRAP_CONTENT constant.
                return fileClientService.loadThumbnailImage(ImageOrVideoViewHolder.this.context, (Message) data, buildLayoutParams(false).width, buildLayoutParams(false).height);
            }
        };
    }

    private void onCancelAttachmentClick(View v) {
        // Reached from cancelButton, which updateMessageStyle shows only for sent messages.
        attachmentView.cancelDownload();
    }

    /**
     * A downloaded attachment opens once storage permission is held. Otherwise streamVideo runs,
     * which downloads an image or streams a video.
     */
    private void onPreviewClick(View v) {
        if(message.isAttachmentDownloaded()) {
            if (storagePermissionListener.hasStoragePermission())
                openFile(message);
            else {
                // The callback runs after the user answers. The file opens only on a grant; a
                // denial leaves the row as it is.
                storagePermissionListener.onStoragePermissionResult(isGranted -> {
                    if(isGranted)
                        openFile(message);
                });
            }
        } else {
            streamVideo(message);
        }
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    private static boolean onPreviewLongClick(View view) {
        return false;
    }

    /**
     * Unlike onPreviewClick, this does not check the download state first; openFile reads the
     * first local file path directly.
     */
    private void onAttachmentClick(View v) {
        if (storagePermissionListener.hasStoragePermission())
            openFile(message);
        else {
            storagePermissionListener.onStoragePermissionResult(isGranted -> {
                if (isGranted)
                    openFile(message);
            });
        }
    }

    private static boolean onAttachmentLongClick(View view) {
        return false;
    }

    private static boolean onAttachedFileNameLongClick(View view) {
        return false;
    }

    /**
     * The guard stops a second transfer while one is running or the file is already present. The
     * icon is then forced hidden, not recomputed from state.
     */
    private void onDownloadIconClick(View v) {
        if(!(message.isAttachmentDownloaded() || message.isAttachmentUploadInProgress() || message.isAttachmentDownloadInProgress())) {
            startDownload(message);
            setDownloadIconVisibility(message, downloadMediaIcon, true);
        }
    }

    /**
     * Prefers the server-side name from FileMeta. Without FileMeta it takes the last segment of
     * the first local path, so "/a/b/clip.mp4" becomes "clip.mp4". With neither, the text is
     * empty.
     */
    private void bindFileName(TextView fileNameTextView, final Message message, final String mimeType, boolean showingFileName) {
        String fileName = "";
        if(message.getFileMeta() == null && message.getFilePaths() != null) {
            // lastIndexOf returns -1 for a path with no slash; adding 1 gives 0, so the whole
            // string is kept.
            fileName = message.getFilePaths().get(0).substring(message.getFilePaths().get(0).lastIndexOf("/") + 1);
        } else if(message.getFileMeta() != null){
            fileName = message.getFileMeta().getName();
        }

        //set text color
        int fileNameTextColor;
        // Sent and received bubbles read different theme attributes, each with its own fallback
        // color resource when the theme does not define it.
        if(message.isSentMessage()) {
            fileNameTextColor = ThemeUtils.resolveColor(activityContext, R.attr.N, ContextCompat.getColor(activityContext, R.color.e1));
        } else {
            fileNameTextColor = ThemeUtils.resolveColor(activityContext, R.attr.J, ContextCompat.getColor(activityContext, R.color.Z0));
        }
        fileNameTextView.setTextColor(fileNameTextColor);

        fileNameTextView.setText(fileName);
        fileNameTextView.setVisibility(View.VISIBLE);

        // The tap-to-open listener is attached only when the caller passes true; the only caller
        // in this class, showFileName, passes false.
        if(showingFileName) {
            fileNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (message.isAttachmentDownloaded()) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = null;
                            if (Utils.hasNougat())
                                uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
                            else
                                uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                if (!TextUtils.isEmpty(mimeType)) {
                                    intent.setDataAndType(uri, mimeType);
                                }
                                activityContext.startActivity(intent);

                            } else {
                                Toast.makeText(context, R.string.U1, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in building the URI or starting the activity ends here and
                        // is only logged.
                        Utils.printLog(context, "ImageOrVideoViewHolder", "No application found to open this file");
                    }
                }
            });
        }
    }

    /**
     * The MIME type comes from the first local path. If it is null or neither image nor video,
     * nothing opens.
     */
    private void openFile(Message message) {
        try {
            String mimeType = FileUtils.getMimeType(message.getFilePaths().get(0));
            if (mimeType != null) {
                // Images open in the in-app full-screen viewer. The message is passed as JSON, and
                // activityContext must implement LannoDexActivityInterface for the cast to
                // work. The two checks are separate ifs, but a MIME type cannot start with both
                // "image" and "video", so at most one branch runs.
                if (mimeType.startsWith("image")) {
                    Intent intent = new Intent(activityContext, FullScreenImageActivity.class);
                    intent.putExtra("message_json", GsonUtils.getJsonFromObject(message, Message.class));
                    ((LannoDexActivityInterface) activityContext).startActivityForResult(intent, 301);
                }
                if (mimeType.startsWith("video") && message.isAttachmentDownloaded()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = null;
                    if (Utils.hasNougat())
                        uri = FileProvider.getUriForFile(context, Utils.getMetaDataValue(context, "com.package.name") + ".lannodex.provider", new File(message.getFilePaths().get(0)));
                    else
                        uri = Uri.fromFile(new File(message.getFilePaths().get(0)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        intent.setDataAndType(uri, "video/*");
                        activityContext.startActivity(intent);

                    } else {
                        Toast.makeText(context, R.string.U1, Toast.LENGTH_LONG).show();
                    }

                }

            }
        } catch (Exception e) {
            // A ClassCastException from the LannoDexActivityInterface cast also lands here and is
            // logged with the same message.
            Utils.printLog(context, "ImageOrVideoViewHolder", "No application found to open this file");
        }
    }

    /**
     * Picks one of three thumbnail sources. A GIF named in FileMeta loads its thumbnail URL
     * through Glide as an animated GIF. A video, known by content type or file name, shows a
     * placeholder and then a background thumbnail. Anything else goes through
     * imageThumbnailLoader.
     */
    private void loadThumbnail(Message message, ImageView imageView, LinearLayout downloadLayout, ImageView videoIcon) {
        // If the context is not valid for Glide, a GIF falls through to the video check and then
        // to the image loader.
        if(message.getFileMeta() != null && "image/gif".equals(FileUtils.getMimeType(message.getFileMeta().getName())) && Utils.isValidContextForGlide(context)) {
            String path = message.getFileMeta().getThumbnailUrl();
            Glide.with(context).asGif().load(path).into(imageView);
        } else if((message.getFileMeta() != null && message.getFileMeta().getContentType().contains("video"))|| FileUtils.isVideoFile((message.getFileMeta() != null ? message.getFileMeta().getName() : null))) {
            // The placeholder stays in place until VideoThumbnailShowAsyncTask posts a bitmap, and
            // it remains if that task yields none.
            imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.d0, context.getTheme()));
            // The in-progress branch of updateMessageStyle passes a null videoIcon, so the icon
            // keeps the visibility that branch already set.
            KBMTask.execute(new VideoThumbnailShowAsyncTask(context, message, imageView, imageCache, buildLayoutParams(false).width, buildLayoutParams(false).height));
            if(videoIcon != null)
                videoIcon.setVisibility(View.VISIBLE);
        } else {
            imageThumbnailLoader.setImageFadeIn(false);
            imageThumbnailLoader.loadImage(message, imageView);
            if(videoIcon != null)
                videoIcon.setVisibility(View.GONE);
        }

        // Every path hides the download layout. The not-yet-downloaded branch of
        // updateMessageStyle shows it again afterwards when FileMeta exists.
        downloadLayout.setVisibility(View.GONE);
    }

    private void showFileName(TextView fileNameTextView, Message message) {
        // Passing false binds only the name and color, with no tap-to-open listener.
        bindFileName(fileNameTextView, message, null, false);

        if(fileNameTextView != null)
            fileNameTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //clear left drawable
    }

    /**
     * Does nothing for a file already on disk. An image content type starts a normal download. A
     * video, judged by file name, shows a toast and resolves a stream URL in the background. Any
     * other type, or a missing FileMeta, does nothing.
     */
    private void streamVideo(Message message) {
        if(message.isAttachmentDownloaded()) return;
        try {
            if(message.getFileMeta() != null) {
                String type = message.getFileMeta().getContentType();
                if(type != null && type.contains("image")) {
                    startDownload(message);
                    setDownloadIconVisibility(message, downloadMediaIcon, true);
                } else if(FileUtils.isVideoFile(message.getFileMeta().getName())) {
                    Toast.makeText(context, R.string.j2, Toast.LENGTH_SHORT).show();
                    KBMTask.execute(new VideoUrlDownloadAsyncTask(context, message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.printLog(context, "ImageOrVideoViewHolder", "Cannot stream video.");
        }
    }

    /**
     * Passing false makes the visibility follow the message's download and upload state, not a
     * forced hide.
     */
    private void updateDownloadIcon(Message message, ImageView downloadMediaIcon) {
        setDownloadIconVisibility(message, downloadMediaIcon, false);
    }

    /**
     * The icon shows only when the file is not on disk and neither a download nor an upload is
     * running. shouldHide forces it gone, and a null view or message is ignored.
     */
    private void setDownloadIconVisibility(Message message, ImageView downloadMediaIcon, boolean shouldHide) {
        if(downloadMediaIcon == null || message == null)
            return;

        if(shouldHide)
            downloadMediaIcon.setVisibility(View.GONE);
        else {
            if(message.isAttachmentDownloaded() || message.isAttachmentDownloadInProgress() || message.isAttachmentUploadInProgress()) {
                downloadMediaIcon.setVisibility(View.GONE);
            } else {
                downloadMediaIcon.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * With permission already held, the progress views and the message go straight to
     * attachmentView. Otherwise the same setup runs only after a grant, and a denial changes
     * nothing.
     */
    private void startDownload(final Message message) {
        if( storagePermissionListener.hasStoragePermission())
        {
            downloadLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            attachmentView.setMessage(message);
            // A finished GIF is then drawn animated into the AttachmentView; see GifDownloadImpl.
            attachmentView.setGifDownloadListener(new GifDownloadImpl(context));
            attachmentView.setVisibility(View.VISIBLE);

        } else {
            storagePermissionListener.onStoragePermissionResult( isGranted -> {
                if(isGranted) {
                    downloadLayout.setVisibility(View.GONE);
                    downloadProgressBar.setVisibility(View.VISIBLE);
                    attachmentView.setProgressBar(downloadProgressBar);
                    attachmentView.setDownloadProgressLayout(downloadProgressLayout);
                    attachmentView.setMessage(message);
                    attachmentView.setGifDownloadListener(new GifDownloadImpl(context));
                    attachmentView.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Example: a 1080 px wide screen at density 3 gives a sideMargin of 180 px. With false the
     * width is 1080 - 360 = 720 px in LinearLayout params with zero margins. With true it is 1080
     * + 360 = 1440 px in RelativeLayout params with 180 px on each side. Every call in this class
     * passes false.
     */
    private ViewGroup.LayoutParams buildLayoutParams(boolean isStartSpacePresent) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the default display's full pixel width, while the margin is
        // converted with the resources' density.
        windowManager.getDefaultDisplay().getMetrics(dm);

        final float sideMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, context.getResources().getDisplayMetrics());
        int displayWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams;
        if( isStartSpacePresent) {
            layoutParams = new RelativeLayout.LayoutParams(displayWidth + ((int) sideMargin) * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) layoutParams).setMargins((int) sideMargin, 0, (int) sideMargin, 0);
        } else {
            layoutParams = new LinearLayout.LayoutParams(displayWidth - ((int) sideMargin) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        }
        return layoutParams;
    }

    /**
     * Needs network access. If a local file path is recorded but the file is gone, it shows a
     * toast and stops. A message with no file paths skips that check and is sent again.
     */
    private void onRetryClick(View view) {
        if (Utils.isInternetAvailable(context)) {

            File fileDetail = null;
            if (message != null && message.getFilePaths() != null) {
                fileDetail = new File(message.getFilePaths().get(0));
            }
            if ((fileDetail != null) && (!fileDetail.exists())) {
                Toast.makeText(context, context.getString(R.string.z1), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(context, context.getString(R.string.A), Toast.LENGTH_LONG).show();
            uploadProgressBar.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            // The cancel flag is cleared both in memory and in the database, so a reloaded list
            // does not show the retry layout again.
            message.setCanceled(false);
            messageDatabaseService.updateCanceledFlag(message.getMessageId(), 0);

            if (sendMessageInterfaceCallBack != null) {
                sendMessageInterfaceCallBack.sendMessage(message);
            }

        }
        else
            Toast.makeText(context, context.getString(R.string.a2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping the progress area cancels the download. The in-progress flag is cleared before
     * updateDownloadIcon; with the flag still set, the icon would stay hidden.
     */
    private void onDownloadProgressClick(View v) {
        attachmentView.setVisibility(View.GONE);
        attachmentView.cancelDownload();
        downloadProgressLayout.setVisibility(View.GONE);
        message.setAttachmentDownloadInProgress(false);
        updateDownloadIcon(message, downloadMediaIcon);
    }

    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();
        // Sizes the bubble to the screen width minus the side margins; see buildLayoutParams.
        mainLayout.setLayoutParams(buildLayoutParams(false));
        mainLayout.setVisibility(View.VISIBLE);
        // A thumbnail still loading for the message this row showed before checks this tag.
        preview.setTag(String.valueOf(message));
        updateDownloadIcon(message, downloadMediaIcon);

        if(message.isSentMessage()) {
            // Shown only for sent messages, whose attachment this row may be uploading.
            cancelButton.setVisibility(View.VISIBLE);
        } else
            cancelButton.setVisibility(View.GONE);

        // Handles a file that is on disk and not being uploaded. Each path reconfigures the same
        // views, so with several paths the last image or video path decides what is shown.
        if (message.isAttachmentDownloaded() && !message.isAttachmentUploadInProgress()){
            String[] filePath = new String[message.getFilePaths().size()];
            int i = 0;
            for (String path : message.getFilePaths()) {
                filePath[i++] = path;
                String fileType = FileUtils.getMimeType(path);
                if (fileType != null && fileType.startsWith("image")) {
                    attachmentView.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                    preview.setVisibility(View.VISIBLE);
                    // Clearing the bitmap first keeps the previous row's picture from showing
                    // while Glide loads the file.
                    preview.setImageBitmap(null);
                    downloadLayout.setVisibility(View.GONE);
                    attachedFileName.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    if (Utils.isValidContextForGlide(context)) {
                        // GIFs load with asGif so they animate; other images load as still
                        // bitmaps.
                        if (fileType.contains("gif")) {
                            Glide.with(context).asGif().load(new File(path)).into(preview);
                        } else {
                            Glide.with(context).load(new File(path)).into(preview);
                        }
                    }
                    downloadProgressBar.setVisibility(View.GONE);
                } else if (fileType != null && fileType.startsWith("video") && FileUtils.isVideoFile(path)) {
                    preview.setVisibility(View.VISIBLE);
                    videoIcon.setVisibility(View.VISIBLE);
                    downloadProgressBar.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    // On a cache miss the thumbnail is built here, on the calling thread, and
                    // stored under the message key, so later binds of the same message reuse it.
                    if(imageCache.getBitmap(message.getKeyString()) != null) {
                        preview.setImageBitmap(imageCache.getBitmap(message.getKeyString()));
                    } else {
                        imageCache.addBitmap(message.getKeyString(), fileClientService.getVideoThumbnail(path));
                        preview.setImageBitmap(fileClientService.getVideoThumbnail(path));
                    }
                    showFileName(attachedFileName, message);
                }
            }
        } else if (message.isAttachmentUploadInProgress())
        {
            preview.setImageDrawable(null);
            preview.setImageBitmap(null);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            attachmentView.setMessage(message);
            attachmentView.setVisibility(View.VISIBLE);
            attachedFileName.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
        } else if (AttachmentManager.isAttachmentInProgress(message.getKeyString())) {

            preview.setImageDrawable(null);
            preview.setImageBitmap(null);
            attachmentView.setMessage(message);
            attachmentView.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            videoIcon.setVisibility(View.GONE);
            attachmentView.setProgressBar(downloadProgressBar);
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            preview.setVisibility(View.VISIBLE);
            loadThumbnail(message, preview, downloadLayout, null);
            FileMeta fileMeta = message.getFileMeta();
            if((fileMeta != null && fileMeta.getContentType().contains("video")) || (fileMeta != null && FileUtils.isVideoFile(fileMeta.getName()))) {
                showFileName(attachedFileName, message);
            }
            // The progress layout is set again and shown after loadThumbnail, so it stays visible
            // for the running transfer.
            attachmentView.setDownloadProgressLayout(downloadProgressLayout);
            downloadProgressLayout.setVisibility(View.VISIBLE);
        } else {
            // Nothing is on disk and nothing is running, so the preview shows a thumbnail. The
            // download layout comes back after loadThumbnail hid it, but only when FileMeta
            // exists.
            preview.setVisibility(View.GONE);
            attachmentView.setVisibility(View.GONE);
            attachedFileName.setVisibility(View.GONE);
            loadThumbnail(message, preview, downloadLayout, videoIcon);
            preview.setVisibility(View.VISIBLE);
            if (message.getFileMeta() != null) {
                final FileMeta fileMeta = message.getFileMeta();
                downloadLayout.setVisibility(View.VISIBLE);
                downloadProgressLayout.setVisibility(View.GONE);
                if(fileMeta.getContentType().contains("video") || FileUtils.isVideoFile(fileMeta.getName())) {
                    showFileName(attachedFileName, message);
                }
            }
        }
        // A cancelled message always shows the retry layout in place of download progress,
        // whichever branch ran above.
        if (message.isCanceled()) {
            downloadProgressLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.VISIBLE);
        } else
            retryLayout.setVisibility(View.GONE);

        // Listeners are set again on each bind, and the lambdas read the message field at tap
        // time, so a recycled row acts on its current message.
        retryLayout.setOnClickListener(view -> onRetryClick(view));
        downloadProgressLayout.setOnClickListener(v -> {
            onDownloadProgressClick(v);
        });
        preview.setOnClickListener(v -> onPreviewClick(v));
        preview.setOnLongClickListener(v -> onPreviewLongClick(v));

        attachmentView.setOnClickListener(v -> onAttachmentClick(v));
        attachmentView.setOnLongClickListener(v -> onAttachmentLongClick(v));
        if(attachedFileName != null)
            attachedFileName.setOnLongClickListener(v -> onAttachedFileNameLongClick(v));

        downloadMediaIcon.setOnClickListener(v -> onDownloadIconClick(v));
        cancelButton.setOnClickListener(v -> onCancelAttachmentClick(v));

        // The upload spinner shows only for a sent, non-cancelled message whose upload is running.
        if(message.isSentMessage() && !message.isCanceled())
            uploadProgressBar.setVisibility(message.isAttachmentUploadInProgress() ? View.VISIBLE : View.GONE);
        else
            uploadProgressBar.setVisibility(View.GONE);


        // Both spinners take the sent bubble color; Color.parseColor expects forms such as
        // "#RRGGBB" and throws IllegalArgumentException otherwise.
        if(!TextUtils.isEmpty(sentMessageBubbleColorHex)) {
            downloadProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(sentMessageBubbleColorHex), PorterDuff.Mode.SRC_ATOP);
            uploadProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(sentMessageBubbleColorHex), PorterDuff.Mode.SRC_ATOP);
        }


    }


    /**
     * A static nested class holds no reference to the holder; it keeps only the values passed in,
     * including the target ImageView.
     */
    private static class VideoThumbnailShowAsyncTask extends KBMAsyncTask<Void, Bitmap> {
        private final Context context;
        private final Message message;
        private final ImageView imageView;
        private final ImageCache imageCache;
        private final int reqWidth;
        private final int reqHeight;

        VideoThumbnailShowAsyncTask(Context context, Message message, ImageView imageView,
                                    ImageCache imageCache, int reqWidth, int reqHeight) {
            this.context = context;
            this.message = message;
            this.imageView = imageView;
            this.imageCache = imageCache;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        protected Bitmap doInBackground() {
            try {
                Bitmap thumbNailImage = null;
                if(imageCache != null && imageCache.getBitmap(message.getKeyString()) != null) {
                    thumbNailImage = imageCache.getBitmap(message.getKeyString());
                } else {
                    FileClientService fileClientService = new FileClientService(context);
                    thumbNailImage = fileClientService.loadThumbnailImage(context, message, reqWidth, reqHeight);
                    if(imageCache != null && thumbNailImage != null)
                        imageCache.addBitmap(message.getKeyString(), thumbNailImage);
                }
                return thumbNailImage;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap thumbNailImage) {
            // On null, the placeholder set in loadThumbnail stays; a row now bound to another
            // message keeps its own picture.
            if (thumbNailImage == null || !String.valueOf(message).equals(imageView.getTag()))
                return;
            // Reached only when the row still shows this message, so a slow load cannot overwrite
            // a recycled row.
            imageView.setImageBitmap(thumbNailImage);
        }

    }

    /**
     * Draws a finished GIF download as an animation into the task's AttachmentView. A null task, a
     * missing view or an empty local path is ignored, as is a context Glide cannot use.
     */
    private static class GifDownloadImpl implements AttachmentTask.GifDownloadListener {
        private final Context context;
        public GifDownloadImpl(Context context) {
            this.context = context;
        }
        @Override
        public void onGifDownloaded(AttachmentTask fileTask) {
            if (fileTask == null)
                return;
            AttachmentView attachmentView = fileTask.getAttachmentView();
            String filePath = fileTask.getLocalPath();
            if (attachmentView != null && !TextUtils.isEmpty(filePath)) {
                if (Utils.isValidContextForGlide(context))
                    Glide.with(context).asGif().load(new File(filePath)).into(attachmentView);
            }
        }


    }

    /**
     * Resolves a playable URL for the message in the background and opens the full-screen video
     * activity with it.
     */
    private static class VideoUrlDownloadAsyncTask extends KBMAsyncTask<Void, String> {
        private final Message message;
        private final Context context;

        VideoUrlDownloadAsyncTask(Context context, Message message) {
            this.context = context;
            this.message = message;
        }

        @Override
        protected String doInBackground() {
            try {
                URLServiceProvider urlServiceProvider = new URLServiceProvider(context);
                return urlServiceProvider.getFileUrl(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String pathURL) {
            if (TextUtils.isEmpty(pathURL))
                return;
            Intent intent = new Intent();
            intent.putExtra("VIDEO_URL", pathURL);
            // The context may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to
            // start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, LannoDexFullScreenVideoActivity.class);
            context.startActivity(intent);
        }
    }


}
