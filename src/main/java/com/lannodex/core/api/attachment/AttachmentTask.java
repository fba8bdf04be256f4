package com.lannodex.core.api.attachment;

public class AttachmentTask {

    public void start(AttachmentViewProperties properties) {
        throw new UnsupportedOperationException("Not implemented yet: attachment transfer.");
    }

    public AttachmentView getAttachmentView() {
        throw new UnsupportedOperationException("Not implemented yet: attachment transfer.");
    }

    public String getLocalPath() {
        throw new UnsupportedOperationException("Not implemented yet: attachment transfer.");
    }

    public interface GifDownloadListener {
        void onGifDownloaded(AttachmentTask task);
    }
}
