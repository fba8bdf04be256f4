/*
 * Robolectric tests drive ShareMediaActivity through its camera, gallery and preview fragments by
 * clicking views and tapping RecyclerView rows. They then check which fragment is found under
 * R.id.R2, the ordered selectedGalleryObjects and the activity result. Each test starts with open,
 * which grants the requested permissions before building the activity, and every interaction is
 * followed by idle so that posted work runs before the asserts. Gallery tests first seed media
 * through MediaDevice.put and then click n2. In the asserts, picks reduces the selection to
 * name:type strings, where .jpeg and .png files carry type 1 and .mp4 files carry type 3.
 */
package com.lannodex.core.ui.conversation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.device.MediaDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareMediaTest {
    private ActivityController<ShareMediaActivity> controller;
    private ShareMediaActivity activity;

    /**
     * FileProvider's static sCache map outlives each activity. Clearing it before every test keeps
     * a file root registered by an earlier test's app from being reused.
     */
    @Before
    public void forgetTheLastTestsFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Permissions must be granted before setup(), because setup runs create, start and resume in
     * one go. Called with no arguments, open grants nothing.
     */
    private void open(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        controller = Robolectric.buildActivity(ShareMediaActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Advances the main looper 20 ms of virtual time, so posted and briefly delayed tasks run.
     * Tasks due later stay queued.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Child 0 clicks the whole row; any other id clicks that view inside the row.
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be one already bound.
     */
    private void tap(int list, int position, int child) {
        View item = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? item : item.findViewById(child)).performClick();
        idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.R2);
    }

    /**
     * Example: a picked file at .../MEDIA_0.jpeg with type 1 yields "MEDIA_0.jpeg:1", so one
     * equality check covers order, names and kinds.
     */
    private List<String> picks() {
        List<String> names = new ArrayList<>();
        activity.selectedGalleryObjects.forEach(object -> names.add(new File(object.getPath()).getName() + ":" + object.getType()));
        return names;
    }

    /**
     * Camera and microphone are granted up front so that no permission prompt interrupts before n2
     * is clicked.
     */
    private void gallery(String media) throws Exception {
        MediaDevice.put(media);
        open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(R.id.n2);
    }

    @Test
    public void cameraAsksForItsPermissionsAndTakesAPhotoIntoThePreview() {
        open();
        // open() granted nothing, so the answer to the permission request is supplied through
        // MediaDevice.permission before O0 is clicked.
        MediaDevice.permission(activity, "grant");
        click(R.id.O0);

        assertTrue(shown() instanceof PreviewPhotoOrVideoFragment);
        GalleryObject photo = activity.selectedGalleryObjects.get(0);
        assertEquals(1, photo.getType());
        assertTrue(photo.getPath().endsWith(".jpeg") && new File(photo.getPath()).length() > 0);
        // E3 must stay hidden after a photo, while cameraRecordsAVideoWithItsTimer expects it
        // visible after a video.
        assertEquals(View.GONE, activity.findViewById(R.id.E3).getVisibility());
    }

    @Test
    public void cameraRecordsAVideoWithItsTimer() {
        open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // In these tests, clicking I0 and then O0 is the sequence that starts a recording; a
        // second O0 click ends it.
        click(R.id.I0);
        click(R.id.O0);
        TextView timer = activity.findViewById(R.id.y5);
        // The first three characters of the timer text are skipped and the rest is parsed as an
        // integer. If the tail reads 05, it must read 07 after two virtual seconds.
        int started = Integer.parseInt(timer.getText().toString().substring(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(started + 2, Integer.parseInt(timer.getText().toString().substring(3)));
        assertEquals(View.GONE, activity.findViewById(R.id.K4).getVisibility());
        click(R.id.O0);
        // The expected entry is built from the recorded file's own name, so this assert really
        // checks only that there is one pick and that its type is 3.
        assertEquals(List.of(activity.selectedGalleryObjects.get(0).getPath().replaceAll(".*/", "") + ":3"), picks());
        assertTrue(new File(activity.selectedGalleryObjects.get(0).getPath()).length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.E3).getVisibility());
    }

    @Test
    public void aDenialShowsTheMessageAndWithoutTheMicrophoneNoRecordingStarts() {
        open();
        // The denial must raise the toast with string q. Camera alone is then granted, so without
        // RECORD_AUDIO the I0 and O0 clicks must not start a recording or show timer y5.
        MediaDevice.permission(activity, "deny");
        assertEquals(activity.getString(R.string.q), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(R.id.I0);
        click(R.id.O0);
        assertFalse(((CameraFragment) shown()).isRecordingOngoing);
        assertEquals(View.GONE, activity.findViewById(R.id.y5).getVisibility());
    }

    @Test
    public void switchingTheCameraTakesThePhotoWithTheOtherLens() {
        open(Manifest.permission.CAMERA);
        click(R.id.K4);
        click(R.id.O0);
        // After K4 is clicked, the saved photo's pixel at (2,2) must have more green than blue.
        // That colour difference is how the test tells one lens's output from the other.
        int pixel = BitmapFactory.decodeFile(activity.selectedGalleryObjects.get(0).getPath()).getPixel(2, 2);
        assertTrue(Color.green(pixel) > Color.blue(pixel));
    }

    @Test
    public void backWhileRecordingAsksFirstAndDiscardingClosesWithoutAPreview() {
        open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(R.id.I0);
        click(R.id.O0);
        // The first back press must show the dialog titled o1. The negative button keeps the
        // recording going, while the positive one finishes the activity with nothing selected.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.o1), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(((CameraFragment) shown()).isRecordingOngoing);

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(activity.selectedGalleryObjects.isEmpty());
    }

    @Test
    public void aCaptureThatEndsWhileAwayIsPreviewedOnReturnAsWhatItIs() {
        open(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(R.id.I0);
        click(R.id.O0);
        // Stopping during a recording must leave ARG_ON_PAUSED_FILE in the intent. After restart
        // and resume, the finished file must then be picked as an .mp4 of type 3.
        controller.pause().stop();
        idle();
        assertTrue(activity.getIntent().hasExtra("ARG_ON_PAUSED_FILE"));
        controller.restart().resume();
        idle();
        assertTrue(picks().get(0).endsWith(".mp4:3"));

        // open builds a fresh activity, replacing controller and activity. The photo is clicked
        // without idling, so the capture ends while the activity is away; on return it must be
        // previewed as a .jpeg of type 1 and its path passed to the media scanner.
        open(Manifest.permission.CAMERA);
        activity.findViewById(R.id.O0).performClick();
        controller.pause().stop();
        idle();
        controller.restart().resume();
        idle();
        assertTrue(shown() instanceof PreviewPhotoOrVideoFragment);
        assertTrue(picks().get(0).endsWith(".jpeg:1"));
        assertEquals(View.GONE, activity.findViewById(R.id.E3).getVisibility());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.selectedGalleryObjects.get(0).getPath()));
    }

    @Test
    public void galleryListsTheDevicesMediaNewestFirstAndOpensTheOneTapped() throws Exception {
        // The list must be newest first. With jpeg,png,mp4 seeded, position 2 holds MEDIA_0.jpeg
        // and position 1 holds MEDIA_1.png, and back from the preview returns to the gallery.
        gallery("jpeg,png,mp4");
        assertTrue(shown() instanceof GalleryFragment);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.z2)).getAdapter().getItemCount());

        tap(R.id.z2, 2, 0);
        assertTrue(shown() instanceof PreviewPhotoOrVideoFragment);
        assertEquals(List.of("MEDIA_0.jpeg:1"), picks());
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof GalleryFragment);
        tap(R.id.z2, 1, 0);
        assertEquals(List.of("MEDIA_1.png:1"), picks());
    }

    @Test
    public void galleryWithoutAMediaStoreIsEmpty() {
        open(Manifest.permission.CAMERA);
        click(R.id.n2);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.z2)).getAdapter().getItemCount());
    }

    @Test
    public void gallerySelectsSeveralAndThePreviewSendsTheirPathsInOrder() throws Exception {
        gallery("jpeg,png,mp4");
        // After k4 is clicked, its label must read p1. Positions 0 and 2 are then tapped, and a
        // second k4 click must leave multi-select on with strip X3 shown.
        click(R.id.k4);
        assertEquals(activity.getString(R.string.p1), ((TextView) activity.findViewById(R.id.k4)).getText().toString());
        tap(R.id.z2, 0, 0);
        tap(R.id.z2, 2, 0);
        click(R.id.k4);

        assertTrue(activity.multiSelectModeEnabled);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.X3).getVisibility());
        List<String> paths = new ArrayList<>();
        activity.selectedGalleryObjects.forEach(object -> paths.add(object.getPath()));
        // p4 must finish with RESULT_OK and with ARG_SEND_MEDIA_FILEPATHS holding the paths in tap
        // order: position 0 (MEDIA_2.mp4) before position 2 (MEDIA_0.jpeg).
        click(R.id.p4);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(paths, shadowOf(activity).getResultIntent().getStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS"));
        assertEquals(List.of("MEDIA_2.mp4:3", "MEDIA_0.jpeg:1"), picks());
    }

    @Test
    public void previewRemovesFromTheStripAndAddsMoreFromTheGallery() throws Exception {
        gallery("jpeg,jpeg,jpeg");
        click(R.id.k4);
        tap(R.id.z2, 0, 0);
        tap(R.id.z2, 1, 0);
        tap(R.id.z2, 2, 0);
        click(R.id.k4);

        // Tapping the mark in strip row 2 removes the last pick, MEDIA_0. Tapping strip row 2 as a
        // whole then returns to the gallery in multi-select, where position 2 appends MEDIA_0
        // again at the end.
        tap(R.id.X3, 2, R.id.media_item_mark);
        assertEquals(List.of("MEDIA_2.jpeg:1", "MEDIA_1.jpeg:1"), picks());
        tap(R.id.X3, 2, 0);
        assertTrue(shown() instanceof GalleryFragment);
        assertEquals(activity.getString(R.string.p1), ((TextView) activity.findViewById(R.id.k4)).getText().toString());
        tap(R.id.z2, 2, 0);
        click(R.id.k4);
        assertEquals(List.of("MEDIA_2.jpeg:1", "MEDIA_1.jpeg:1", "MEDIA_0.jpeg:1"), picks());
    }

    @Test
    public void previewPlaysAVideoFullScreenCancelsAndGoesBackToTheCamera() throws Exception {
        gallery("mp4");
        tap(R.id.z2, 0, 0);
        // E3 must start the full-screen video activity with a content scheme VIDEO_URI, and P0
        // must cancel and finish.
        click(R.id.E3);
        Intent play = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(LannoDexFullScreenVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("content", ((Uri) play.getParcelableExtra("VIDEO_URI")).getScheme());
        click(R.id.P0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        open(Manifest.permission.CAMERA);
        click(R.id.O0);
        // Back from a fresh photo preview must return to CameraFragment, drop the photo and set no
        // result intent.
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof CameraFragment);
        assertTrue(activity.selectedGalleryObjects.isEmpty());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
