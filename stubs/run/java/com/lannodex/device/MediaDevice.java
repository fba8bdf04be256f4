// Stands in for the phone's camera, media store and video decoder, which Robolectric has not: Robolectric
// shadows of the CameraX calls that reach the camera (the provider, binding, taking a picture, starting and
// stopping a recording) that write a real JPEG or H.264 MP4 (jcodec) from a generated frame; MediaStore's
// "media" provider over SQLite, with files put on the device's storage; media info for Robolectric's
// MediaPlayer read from the video or WAV audio file itself; a video's first frame (jcodec), for
// MediaMetadataRetriever and the chat stand-in's thumbnails; the display's surface for a SurfaceView once it
// is shown; the page a WebView is given, printed; and the user's answer to a permission request.
package com.lannodex.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shadows share static state: CameraProvider's bound use cases and lens decide whether Shutter and
 * VideoRecorder succeed and which colour their frames get, and the resetters clear it between
 * tests.
 */
public class MediaDevice {
    static final int WIDTH = 320, HEIGHT = 240, FPS = 5;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A frame of the scene the lens sees: a ball crossing a backdrop of the lens's colour. */
    public static Bitmap frame(int color, int index) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(40 + (index * 24) % (WIDTH - 80), HEIGHT / 2f, 30, paint);
        return bitmap;
    }

    static void writeImage(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }

    static void writeVideo(File file, int color, int frames) throws IOException {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, FPS);
        for (int i = 0; i < frames; i++) {
            int[] pixels = new int[WIDTH * HEIGHT];
            frame(color, i).getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
            Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
            byte[] rgb = picture.getPlaneData(0);
            for (int p = 0; p < pixels.length; p++) {
                rgb[3 * p] = (byte) (Color.red(pixels[p]) - 128);
                rgb[3 * p + 1] = (byte) (Color.green(pixels[p]) - 128);
                rgb[3 * p + 2] = (byte) (Color.blue(pixels[p]) - 128);
            }
            encoder.encodeNativeFrame(picture);
        }
        encoder.finish();
    }

    /** The user's answer to the last permission request of the activity: "grant" or "deny". */
    public static void permission(Activity activity, String answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            throw new IllegalStateException("No permission was asked");
        }
        int[] results = new int[request.requestedPermissions.length];
        // One answer covers every permission in the request, where the system dialog lets the user
        // grant some and deny others; a denial grants nothing but still delivers the result.
        Arrays.fill(results, answer.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (answer.equals("grant")) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Puts files on the device's storage (DCIM/Camera) and in its media store: kinds such as "jpeg,png,mp4". */
    public static void put(String kinds) throws IOException {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        String[] list = kinds.split(",");
        for (int i = 0; i < list.length; i++) {
            File file = new File(dir, "MEDIA_" + i + "." + list[i]);
            int color = Color.HSVToColor(new float[]{i * 360f / list.length, 0.6f, 0.8f});
            if (list[i].equals("mp4")) {
                writeVideo(file, color, 2 * FPS);
            } else {
                writeImage(file, frame(color, i), list[i].equals("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("date_added", System.currentTimeMillis() / 1000 + i);
            values.put("mime_type", list[i].equals("mp4") ? "video/mp4" : "image/" + list[i]);
            values.put("relative_path", "DCIM/Camera/");
            store.insert(null, values);
        }
    }

    /**
     * Unlike MediaStore, one files table serves every URI, so the images and video collections
     * give the same rows.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, mime_type TEXT, relative_path TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.parse("content://media/external/file/" + db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deleting and updating change nothing and report 0 rows, and getType gives null.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Implements(ProcessCameraProvider.class)
    public static class CameraProvider {
        static final List<UseCase> bound = new ArrayList<>();
        static CameraSelector lens;

        @Implementation
        protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return Futures.immediateFuture(ReflectionHelpers.callConstructor(ProcessCameraProvider.class,
                    ClassParameter.from(LifecycleCameraProviderImpl.class, new LifecycleCameraProviderImpl())));
        }

        @Implementation
        protected void unbindAll() {
            bound.clear();
        }

        /**
         * The owner is ignored, so use cases stay bound until unbindAll or a reset rather than
         * until the lifecycle ends, and null comes back where CameraX returns the bound Camera.
         */
        @Implementation
        protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
            lens = selector;
            bound.addAll(Arrays.asList(useCases));
            return null;
        }

        static boolean open(UseCase useCase) {
            return bound.contains(useCase) && ContextCompat.checkSelfPermission(app(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }

        static int color() {
            return lens == CameraSelector.DEFAULT_FRONT_CAMERA ? Color.rgb(46, 125, 50) : Color.rgb(21, 101, 192);
        }

        @Resetter
        public static void reset() {
            bound.clear();
            lens = null;
        }
    }

    @Implements(ImageCapture.class)
    public static class Shutter {
        @RealObject
        ImageCapture imageCapture;

        @Implementation
        protected void takePicture(ImageCapture.OutputFileOptions options, java.util.concurrent.Executor executor, ImageCapture.OnImageSavedCallback callback) {
            if (!CameraProvider.open(imageCapture)) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_CAMERA_CLOSED, "The camera is not open", null)));
                return;
            }
            try {
                // Each picture is one synthetic frame in the lens colour, written only to the
                // options' file.
                writeImage(options.getFile(), frame(CameraProvider.color(), 0), Bitmap.CompressFormat.JPEG);
                executor.execute(() -> callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.getFile()))));
            } catch (IOException e) {
                executor.execute(() -> callback.onError(new ImageCaptureException(ImageCapture.ERROR_FILE_IO, e.getMessage(), e)));
            }
        }
    }

    @Implements(Recorder.class)
    public static class VideoRecorder {
        static final Map<Recording, PendingRecording> recordings = new HashMap<>();
        static final Map<Recording, Long> starts = new HashMap<>();
        @RealObject
        Recorder recorder;

        @Implementation
        protected Recording start(PendingRecording pending) {
            Recording recording = ReflectionHelpers.callStaticMethod(Recording.class, "from",
                    ClassParameter.from(PendingRecording.class, pending), ClassParameter.from(long.class, recordings.size() + 1L));
            boolean open = CameraProvider.bound.stream().anyMatch(u -> u instanceof VideoCapture && ((VideoCapture<?>) u).getOutput() == recorder && CameraProvider.open(u));
            if (!open) {
                send(pending, finalizeWithError(pending.getOutputOptions(), 0, VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null));
                return recording;
            }
            recordings.put(recording, pending);
            starts.put(recording, SystemClock.uptimeMillis());
            // Only Start and Finalize events are sent; CameraX's periodic Status events never
            // come.
            send(pending, ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "start",
                    ClassParameter.from(OutputOptions.class, pending.getOutputOptions()), ClassParameter.from(RecordingStats.class, stats(0, 0))));
            return recording;
        }

        @Implementation
        protected void stop(Recording recording, int error, Throwable cause) {
            // The error and cause are ignored, so a stop that writes the file always finalizes
            // without error.
            PendingRecording pending = recordings.remove(recording);
            if (pending == null) {
                return;
            }
            long millis = SystemClock.uptimeMillis() - starts.remove(recording);
            File file = ((FileOutputOptions) pending.getOutputOptions()).getFile();
            try {
                // The file is written only at stop, its length following uptime since start: 2400
                // ms at 5 fps gives 12 frames, and anything under 200 ms still gives one.
                writeVideo(file, CameraProvider.color(), (int) Math.max(1, millis * FPS / 1000));
                send(pending, ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "finalize",
                        ClassParameter.from(OutputOptions.class, pending.getOutputOptions()),
                        ClassParameter.from(RecordingStats.class, stats(millis, file.length())),
                        ClassParameter.from(OutputResults.class, results(file))));
            } catch (IOException e) {
                send(pending, finalizeWithError(pending.getOutputOptions(), millis, VideoRecordEvent.Finalize.ERROR_UNKNOWN, e));
            }
        }

        static RecordingStats stats(long millis, long bytes) {
            // Audio always reads as active with no amplitude, even when none was requested.
            AudioStats audio = ReflectionHelpers.callStaticMethod(AudioStats.class, "of", ClassParameter.from(int.class, AudioStats.AUDIO_STATE_ACTIVE),
                    ClassParameter.from(Throwable.class, null), ClassParameter.from(double.class, 0d), ClassParameter.from(long.class, 0L));
            return ReflectionHelpers.callStaticMethod(RecordingStats.class, "of", ClassParameter.from(long.class, TimeUnit.MILLISECONDS.toNanos(millis)),
                    ClassParameter.from(long.class, bytes), ClassParameter.from(AudioStats.class, audio));
        }

        static OutputResults results(File file) {
            return ReflectionHelpers.callStaticMethod(OutputResults.class, "of", ClassParameter.from(Uri.class, file == null ? Uri.EMPTY : Uri.fromFile(file)));
        }

        static VideoRecordEvent finalizeWithError(OutputOptions options, long millis, int error, Throwable cause) {
            return ReflectionHelpers.callStaticMethod(VideoRecordEvent.class, "finalizeWithError", ClassParameter.from(OutputOptions.class, options),
                    ClassParameter.from(RecordingStats.class, stats(millis, 0)), ClassParameter.from(OutputResults.class, results(null)),
                    ClassParameter.from(int.class, error), ClassParameter.from(Throwable.class, cause));
        }

        static void send(PendingRecording pending, VideoRecordEvent event) {
            pending.getListenerExecutor().execute(() -> pending.getEventListener().accept(event));
        }

        @Resetter
        public static void reset() {
            recordings.clear();
            starts.clear();
        }
    }

    @Implements(SurfaceView.class)
    public static class Display extends ShadowSurfaceView {
        @Implementation
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Surfaces count as created as soon as the view is attached, and surfaceChanged never
            // follows, unlike Android.
            for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(getFakeSurfaceHolder());
            }
        }
    }

    @Implements(WebView.class)
    public static class WebEngine extends ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            // Nothing is rendered; the page is kept by Robolectric and printed.
            System.out.println("web view: " + baseUrl + " " + data);
        }

        @Implementation
        @Override
        protected void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
            System.out.println("web view: " + data);
        }
    }

    @Implements(MediaPlayer.class)
    public static class Decoder extends ShadowMediaPlayer {
        private Uri uri;

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) throws IOException {
            this.uri = uri;
            setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
            read(DataSource.toDataSource(context, uri), uri, () -> "content".equals(uri.getScheme())
                    ? context.getContentResolver().openInputStream(uri) : new URL(uri.toString()).openStream());
            super.setDataSource(context, uri);
        }

        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            this.uri = Uri.fromFile(new File(path));
            setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
            read(DataSource.toDataSource(path), uri, () -> new FileInputStream(path));
            super.setDataSource(path);
        }

        /** The media info of the file: a WAV file's length from its header, an MP4's from its video track. */
        private static void read(DataSource source, Uri uri, Callable<InputStream> file) throws IOException {
            if (getMediaInfo(source) != null) return;
            try {
                File copy = File.createTempFile("media", null);
                try (InputStream in = file.call()) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                byte[] header = Arrays.copyOf(Files.readAllBytes(copy.toPath()), 44);
                MediaInfo info;
                // Only WAV or an MP4 with a video track is read, unlike Android's player; anything
                // else ends in IOException. WAV length takes the canonical 44-byte header, data
                // size at 40 over byte rate at 28: 88200 bytes at 44100 a second gives 2000 ms.
                if (new String(header, 0, 4).equals("RIFF") && new String(header, 8, 4).equals("WAVE")) {
                    info = new MediaInfo((int) (little(header, 40) * 1000L / little(header, 28)), 100);
                } else {
                    double seconds = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(copy)).getVideoTrack().getMeta().getTotalDuration();
                    info = new MediaInfo((int) (seconds * 1000), 100);
                    // Rendering start is reported 1 ms into playback rather than on a decoded
                    // frame.
                    info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                addMediaInfo(source, info);
            } catch (Exception e) {
                System.out.println("decoder: cannot read " + uri + ": " + e);
                throw new IOException("setDataSource failed", e);
            }
        }

        private static int little(byte[] bytes, int at) {
            return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16 | (bytes[at + 3] & 0xFF) << 24;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            System.out.println("player: playing " + uri + ", " + getDuration() + " ms");
        }

        @Implementation
        @Override
        protected void _release() {
            super._release();
            System.out.println("player: released");
        }
    }

    /** A video file's first frame, decoded with jcodec. */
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
