package com.lannodex.core.api.conversation;

import android.util.Patterns;

import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.core.api.attachment.FileMeta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One message of a conversation, as the server sends it and the database keeps it. Its kind is
 * its content type; a file's kind is its MIME type. The status comes from the times: a message
 * with a read time is read, one with a delivery time delivered.
 */
public class Message {
    public static final String INBOX = "inbox";
    public static final String OUTBOX = "outbox";

    private Long messageId;
    private String key;
    private Integer groupId;
    private String contactIds;
    private String displayName = "";
    private String profileImageUrl;
    private String message = "";
    private Map<String, String> metadata = new HashMap<>();
    private short contentType;
    private String type;
    private Long createdAtTime;
    private Long sentAtTime;
    private Long deliveredAtTime;
    private Long readAtTime;
    private boolean sentToServer;
    private boolean synced;
    private boolean temporary;
    private boolean deleted;
    private boolean canceled;
    private FileMeta fileMeta;
    private List<String> filePaths;
    private transient boolean attachmentDownloadInProgress;

    public enum ContentType {
        DEFAULT((short) 0), ATTACHMENT((short) 1), LOCATION((short) 2), CONTACT_MSG((short) 3), CUSTOM((short) 4),
        CHANNEL_CUSTOM_MESSAGE((short) 5), CALL_NOTIFICATION((short) 6), UNREAD_COUNT((short) 7), DATE((short) 100);

        private final Short value;

        ContentType(Short value) {
            this.value = value;
        }

        public Short getValue() {
            return value;
        }
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getKeyString() {
        return key;
    }

    public void setKeyString(String key) {
        this.key = key;
    }

    public String getAttachmentKey() {
        return key;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getContactIds() {
        return contactIds;
    }

    public void setContactIds(String contactIds) {
        this.contactIds = contactIds;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public short getContentType() {
        return contentType;
    }

    public void setContentType(Short contentType) {
        this.contentType = contentType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getCreatedAtTime() {
        return createdAtTime;
    }

    public Long getCreatedTime() {
        return createdAtTime;
    }

    public void setCreatedAtTime(Long createdAtTime) {
        this.createdAtTime = createdAtTime;
    }

    public Long getSentAtTime() {
        return sentAtTime;
    }

    public void setSentAtTime(Long sentAtTime) {
        this.sentAtTime = sentAtTime;
    }

    public Long getDeliveredAtTime() {
        return deliveredAtTime;
    }

    public void setDeliveredAtTime(Long deliveredAtTime) {
        this.deliveredAtTime = deliveredAtTime;
    }

    public Long getReadAtTime() {
        return readAtTime;
    }

    public boolean isRead() {
        return readAtTime != null;
    }

    public boolean isDelivered() {
        return deliveredAtTime != null || isRead();
    }

    public boolean isSentToServer() {
        return sentToServer;
    }

    public void setSentToServer(boolean sentToServer) {
        this.sentToServer = sentToServer;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public boolean isTemporaryMessage() {
        return temporary;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isOutgoing() {
        return OUTBOX.equals(type);
    }

    public boolean isTypeOutbox() {
        return isOutgoing();
    }

    public boolean isSentMessage() {
        return isOutgoing();
    }

    public boolean isIncoming() {
        return INBOX.equals(type);
    }

    private boolean isContentType(ContentType kind) {
        return contentType == kind.getValue();
    }

    public boolean isDateMessage() {
        return isContentType(ContentType.DATE);
    }

    public boolean isCustom() {
        return isContentType(ContentType.CUSTOM);
    }

    public boolean isCustomLayoutMessage() {
        return isCustom();
    }

    public boolean isChannelCustomMessage() {
        return isContentType(ContentType.CHANNEL_CUSTOM_MESSAGE);
    }

    public boolean isChannelActionMessage() {
        return isChannelCustomMessage();
    }

    public boolean isNotificationMessage() {
        return isChannelCustomMessage();
    }

    public boolean isVideoNotificationMessage() {
        return isContentType(ContentType.CALL_NOTIFICATION);
    }

    public boolean isCallMessage() {
        return isVideoNotificationMessage();
    }

    public boolean isCallEventMessage() {
        return isVideoNotificationMessage();
    }

    public boolean isUnreadCountMessage() {
        return isContentType(ContentType.UNREAD_COUNT);
    }

    public boolean isContactMessage() {
        return isContentType(ContentType.CONTACT_MSG);
    }

    public boolean isRichMessage() {
        return metadata != null && "300".equals(metadata.get("contentType"));
    }

    public boolean isLinkPreviewMessage() {
        return !hasAttachment() && Patterns.WEB_URL.matcher(message).find();
    }

    public FileMeta getFileMeta() {
        return fileMeta;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public boolean hasAttachment() {
        return fileMeta != null || (filePaths != null && !filePaths.isEmpty());
    }

    public boolean isAttachment() {
        return hasAttachment();
    }

    private String getAttachmentType() {
        String mimeType = fileMeta != null ? fileMeta.getContentType() : null;
        if (mimeType == null && filePaths != null && !filePaths.isEmpty()) mimeType = FileUtils.getMimeType(filePaths.get(0));
        return mimeType != null ? mimeType : "";
    }

    public boolean isImageMessage() {
        return hasAttachment() && getAttachmentType().startsWith("image/");
    }

    public boolean isVideoMessage() {
        return hasAttachment() && getAttachmentType().startsWith("video/");
    }

    public boolean isAudioMessage() {
        return hasAttachment() && getAttachmentType().startsWith("audio/");
    }

    public boolean isDocumentMessage() {
        return hasAttachment() && !isContactMessage() && !isImageMessage() && !isVideoMessage() && !isAudioMessage();
    }

    public boolean isAttachmentDownloaded() {
        return filePaths != null && !filePaths.isEmpty();
    }

    public boolean isDownloaded() {
        return isAttachmentDownloaded();
    }

    public boolean isDownloadRequired() {
        return fileMeta != null && !isAttachmentDownloaded();
    }

    public boolean isAttachmentDownloadInProgress() {
        return attachmentDownloadInProgress;
    }

    public void setAttachmentDownloadInProgress(boolean attachmentDownloadInProgress) {
        this.attachmentDownloadInProgress = attachmentDownloadInProgress;
    }

    public boolean isAttachmentUploadInProgress() {
        return isOutgoing() && isAttachmentDownloaded() && !sentToServer && !canceled;
    }

    public boolean isUploading() {
        return isAttachmentUploadInProgress();
    }

    public boolean isFailed() {
        return isOutgoing() && !sentToServer && canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setUploadCancelled(boolean canceled) {
        setCanceled(canceled);
    }

    public boolean isCancelDisabled() {
        return false;
    }

    /**
     * Two messages are the same when their keys are; two date separators when they fall on one
     * day; a message without a key only equals itself or its stored copy.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Message)) return false;
        Message that = (Message) other;
        if (key != null || that.key != null) return Objects.equals(key, that.key);
        if (isDateMessage() && that.isDateMessage()) return DateUtils.isSameDay(createdAtTime, that.createdAtTime);
        return messageId != null && messageId.equals(that.messageId);
    }

    @Override
    public int hashCode() {
        if (key != null) return key.hashCode();
        if (isDateMessage() && createdAtTime != null) return DateUtils.getFormattedDate(createdAtTime, "yyyyDDD").hashCode();
        return messageId != null ? messageId.hashCode() : 0;
    }
}
