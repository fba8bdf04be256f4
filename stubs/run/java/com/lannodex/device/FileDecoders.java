// Stands in for the phone's audio and video decoders, which Robolectric has not, for the files a conversation
// downloads: a WAV file's length, read from its header, as media info for Robolectric's MediaPlayer (install, before
// each run); a video's first frame, decoded with jcodec, for MediaMetadataRetriever (a Robolectric shadow).
package com.lannodex.device;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDecoders {

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = name.startsWith("content:") ? RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(name))
                    : new FileInputStream(name)) {
                byte[] header = new byte[44];
                new DataInputStream(in).readFully(header);
                if (!new String(header, 0, 4).equals("RIFF") || !new String(header, 8, 4).equals("WAVE")) return null;
                return new ShadowMediaPlayer.MediaInfo((int) (little(header, 40) * 1000L / little(header, 28)), 0);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        });
    }

    private static int little(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16 | (bytes[at + 3] & 0xFF) << 24;
    }

    /** The video's first frame. */
    public static BufferedImage firstFrame(File video) throws Exception {
        Picture yuv = FrameGrab.getFrameFromFile(video, 0);
        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        BufferedImage image = new BufferedImage(rgb.getWidth(), rgb.getHeight(), BufferedImage.TYPE_INT_RGB);
        byte[] data = rgb.getPlaneData(0);
        for (int i = 0; i < rgb.getWidth() * rgb.getHeight(); i++) {
            image.setRGB(i % rgb.getWidth(), i / rgb.getWidth(), (data[3 * i] + 128) << 16 | (data[3 * i + 1] + 128) << 8 | (data[3 * i + 2] + 128));
        }
        return image;
    }

    @Implements(MediaMetadataRetriever.class)
    public static class FrameGrabber extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            try {
                BufferedImage frame = firstFrame(new File(path));
                int width = frame.getWidth(), height = frame.getHeight();
                return Bitmap.createBitmap(frame.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
