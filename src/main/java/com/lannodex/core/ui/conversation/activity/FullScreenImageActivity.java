/*
 * Uses a bare black ImageView as the whole layout and loads the message's first file path into it
 * with Glide, choosing the GIF decoder when the file's MIME type contains "gif". The message is
 * parsed from the JSON extra in onCreate, so the extra and its first file path must be present.
 */
package com.lannodex.core.ui.conversation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lannodex.commons.file.FileUtils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;

import java.io.File;

/**
 * A message's downloaded image on the whole screen (a GIF animated); the message comes as JSON in
 * the "message_json" extra.
 */
public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        setContentView(image);
        Message message = GsonUtils.getObjectFromJson(getIntent().getStringExtra("message_json"), Message.class);
        String path = message.getFilePaths().get(0);
        String mimeType = FileUtils.getMimeType(path);
        // A null MIME type, as for an unknown extension, falls through to the still-image load.
        if (mimeType != null && mimeType.contains("gif")) {
            Glide.with(this).asGif().load(new File(path)).into(image);
        } else {
            Glide.with(this).load(new File(path)).into(image);
        }
    }
}
