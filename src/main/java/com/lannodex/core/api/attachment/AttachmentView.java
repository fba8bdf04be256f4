package com.lannodex.core.api.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lannodex.core.api.conversation.Message;

public class AttachmentView extends AppCompatImageView {

    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProressBar(ProgressBar progressBar) {
        throw new UnsupportedOperationException("Not implemented yet: attachment view.");
    }

    public void setDownloadProgressLayout(RelativeLayout layout) {
        throw new UnsupportedOperationException("Not implemented yet: attachment view.");
    }

    public void setMessage(Message message) {
        throw new UnsupportedOperationException("Not implemented yet: attachment view.");
    }

    public void setGifDownloadListener(AttachmentTask.GifDownloadListener listener) {
        throw new UnsupportedOperationException("Not implemented yet: attachment view.");
    }

    public void cancelDownload() {
        throw new UnsupportedOperationException("Not implemented yet: attachment view.");
    }
}
