/*
 * Runs a CameraX capture screen inside a ShareMediaActivity that switches between photo and video
 * modes and passes each captured file to a preview fragment. onCreateView wires the views, asks
 * for camera and audio permission when needed, and calls startCamera. Once the camera provider
 * future completes, startCamera rebinds a preview plus one capture use case, image or video, to
 * the activity lifecycle. The capture button's listener changes with the mode: takePhoto writes a
 * JPEG, and toggleRecording starts or stops a Recording whose events handleVideoEvent turns into
 * UI changes, a running timer and a GalleryObject. A file that finishes while the activity is not
 * visible is stored in the activity intent's extras, and onResume picks it up.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.lannodex.commons.commons.core.utils.PermissionsUtils;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.adapter.GalleryObjectType;
import com.lannodex.core.ui.instruction.LannoDexPermissions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.CameraSelector;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.camera.core.Preview;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.camera.core.UseCase;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;

/**
 * Implements BackPressedListener so the host can ask this fragment whether leaving mid-recording
 * needs confirmation.
 */
public class CameraFragment extends Fragment implements BackPressedListener {
    private PreviewView viewFinder;
    private ImageButton captureButton;
    /**
     * Created in onCreateView with a Long.MAX_VALUE duration and 1000 ms ticks, so in practice it
     * only stops when cancelled on a Finalize event.
     */
    CountDownTimer countDownTimer;
    /**
     * count and seconds move together and roll over into minutes at 60; all three are reset when a
     * recording starts.
     */
    int count = 0;
    int seconds = 0;
    int minutes = 0;
    private ImageButton switchCamera;
    private ImageButton galleryButton;
    private ExecutorService cameraExecutor;
    private MaterialButton photoBtn;
    private LannoDexPermissions lannoDexPermissions;
    private TextView videoTimer;
    /**
     * Replaced on every bind and null until the first bind finishes, which toggleRecording checks
     * before doing anything.
     */
    private VideoCapture videoCapture;
    /**
     * Non-null from the start of a recording until it is stopped or fails; cleared before or right
     * after stop() so a second press cannot stop it twice.
     */
    private Recording currentRecording;
    private ImageCapture imageCapture;
    /**
     * Compared by reference in toggleLensFacing, which works because only the two DEFAULT_
     * constants are ever assigned.
     */
    private CameraSelector lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
    /**
     * Set true on the Start event and false on Finalize or when the user confirms leaving; it
     * gates Finalize handling and the stops in onPause and onDestroy.
     */
    public boolean isRecordingOngoing;
    /**
     * Intent-extra key under which a finished file is stored when the activity is not visible,
     * read back in onResume.
     */
    private final String ARG_ON_PAUSED_FILE = "ARG_ON_PAUSED_FILE";
    private ShareMediaActivity parentActivity;

    /**
     * One button press handler serving as both start and stop: if a recording exists it is
     * stopped, otherwise a new one is started.
     */
    private void toggleRecording() {
        if (videoCapture == null) {
            return;
        }

        if (currentRecording != null) {
            // Stopping is asynchronous; the resulting Finalize event later reaches
            // handleVideoEvent through the callback registered at start.
            currentRecording.stop();
            currentRecording = null;
            return;
        }
        // The name has one-second resolution, for example VID_<yyyyMMdd_HHmmss>_.mp4; the .mp4
        // suffix is what onResume later uses to recognise a video.
        File file = FileClientService.getFilePath("VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_.mp4", getContext(), "video/mp4");
        FileOutputOptions fileOutputOptions = new FileOutputOptions.Builder(file).build();
        // withAudioEnabled needs RECORD_AUDIO, so without it the press does nothing and no
        // recording is started.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        currentRecording = ((Recorder) videoCapture.getOutput())
                .prepareRecording(getActivity(), fileOutputOptions)
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(getActivity()), event -> {
                    handleVideoEvent(file, event);
                });
    }

    /**
     * Translates recording lifecycle events into UI state; events other than Start and Finalize
     * are ignored.
     */
    private void handleVideoEvent(File file, VideoRecordEvent event) {
        if (event instanceof VideoRecordEvent.Start) {
            Utils.printLog(getActivity(), "CameraFragment", "Video Capture: Started");
            isRecordingOngoing = true;
            videoTimer.setVisibility(View.VISIBLE);
            // Cancel before start restarts the ticking from the beginning instead of stacking a
            // second schedule; the counters are zeroed just after.
            countDownTimer.cancel();
            countDownTimer.start();
            count = 0;
            seconds = 0;
            minutes = 0;
            switchCamera.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);
            captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.e0));
        } else if (event instanceof VideoRecordEvent.Finalize) {
            // When onBackPressed has already cleared the flag before stopping, the Finalize that
            // follows is dropped, so no preview opens for a recording the user chose to discard.
            if (!isRecordingOngoing) {
                return;
            }
            isRecordingOngoing = false;
            countDownTimer.cancel();
            captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.l));
            switchCamera.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
            // On error the recording is closed and dropped, and no GalleryObject is produced.
            if (finalizeEvent.hasError()) {
                if (currentRecording != null) currentRecording.close();
                currentRecording = null;
                Utils.printLog(getActivity(), "CameraFragment", "Video Capture: Stopped with error" + finalizeEvent.getError());
                videoTimer.setVisibility(View.GONE);
            } else {
                ImageUtils.processVideoFile(file, getContext());
                ArrayList<GalleryObject> objects = new ArrayList<>();
                GalleryObject object = new GalleryObject();
                object.setType(GalleryObjectType.VIDEO.getValue());
                object.setPath(file.getAbsolutePath());
                objects.add(object);
                // A visible activity gets the single-item list and the preview at once; otherwise
                // the file goes into the intent extras so onResume can open the preview later.
                if (parentActivity.isActivityVisible) {
                    parentActivity.selectedGalleryObjects = objects;
                    openPreviewFragment();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ARG_ON_PAUSED_FILE, file);
                    getActivity().getIntent().putExtras(bundle);
                }
                Utils.printLog(getActivity(), "CameraFragment", "Video Capture Stopped");
            }
            videoTimer.setVisibility(View.GONE);
        }
    }

    // Launcher for the camera and audio permission request
    private ActivityResultLauncher<String[]> activityResultLauncher = registerForActivityResult(
            new RequestMultiplePermissions(),
            this::onPermissionsResult);

    /**
     * ANDs every grant flag; an empty result map leaves grantedAll true and starts the camera.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean grantedAll = true;
        for (Boolean granted : result.values()) {
            grantedAll = grantedAll && granted;
        }
        if (grantedAll) {
            // The mode comes from the photo toggle's current checked state, so the camera binds to
            // match the visible selection.
            startCamera(photoBtn.isChecked());
        } else {
            if (parentActivity != null) {
                parentActivity.showMessage(getString(R.string.q));
            }
        }
    }

    /**
     * Moves focus from the toolbar into the fragment's view on a Tab key-down and returns true
     * only when it did so, letting the toolbar handle every other key.
     */
    private static boolean handleTabKey(View target, View toolbarView, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_TAB)) {
            if (target != null) {
                target.requestFocus();
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces the shared R.id.R2 container and adds to the back stack, so Back returns to this
     * camera fragment.
     */
    private void openGallery(final View view) {
        GalleryFragment galleryFragment = GalleryFragment.newInstance();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.R2, galleryFragment, "GalleryFragment")
                .addToBackStack("GalleryFragment")
                .commit();
    }

    /**
     * Flips between the two default lenses and rebinds immediately, keeping the current photo or
     * video mode.
     */
    private void toggleLensFacing(View v) {
        if (lensFacing == CameraSelector.DEFAULT_BACK_CAMERA) {
            lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA;
        } else {
            lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
        }
        startCamera(photoBtn.isChecked());
    }

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    /**
     * Checks visibility again before committing, since a fragment commit after the activity has
     * saved its state throws IllegalStateException.
     */
    private void openPreviewFragment() {
        if (parentActivity.isActivityVisible) {
            PreviewPhotoOrVideoFragment fragment = PreviewPhotoOrVideoFragment.newInstance(true);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.R2, fragment, "PreviewPhotoOrVideoFragment")
                    .addToBackStack("PreviewPhotoOrVideoFragment")
                    .commit();
        }
    }

    /**
     * The toggle group also reports the button that became unchecked; only the newly checked
     * button switches the mode.
     */
    private void onModeChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (isChecked) {
            if (checkedId == R.id.H0) {
                setupPhotoMode();
            } else if (checkedId == R.id.I0) {
                setupVideoMode();
            }
        }
    }

    private void onPhotoClick(View view) {
        takePhoto();
    }

    private void onVideoClick(View view) {
        toggleRecording();
    }

    /**
     * getInstance resolves asynchronously; the listener runs bindCamera on the main thread once
     * the provider is ready.
     */
    private void startCamera(boolean isPhotoModeSelected) {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getActivity());
        cameraProviderFuture.addListener(() -> bindCamera(cameraProviderFuture, isPhotoModeSelected), ContextCompat.getMainExecutor(getActivity()));
    }

    /**
     * Builds fresh Preview, VideoCapture and ImageCapture objects on each call, replacing both
     * fields, but binds only the one the mode needs next to the preview.
     */
    private void bindCamera(final ListenableFuture<ProcessCameraProvider> cameraProviderFuture, boolean isPhotoModeSelected) {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            Preview preview = new Preview.Builder()
                    .build();
            preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
            Recorder recorder = new Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                    .build();
            videoCapture = VideoCapture.withOutput(recorder);
            imageCapture = new ImageCapture.Builder()
                    .build();
            // Unbinding first clears the previous lens or mode binding, which would otherwise
            // conflict with the new one on the same lifecycle.
            cameraProvider.unbindAll();
            UseCase useCase;
            if (isPhotoModeSelected) {
                useCase = imageCapture;
            } else {
                useCase = videoCapture;
            }
            cameraProvider.bindToLifecycle(getActivity(), lensFacing, preview, useCase);
        } catch (ExecutionException | InterruptedException e) {
            // A failed or interrupted provider future is rethrown unchecked and ends the app
            // instead of leaving the preview blank.
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the photo icon, accessibility label and click handler, then rebinds with ImageCapture.
     */
    private void setupPhotoMode() {
        captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.k));
        captureButton.setContentDescription("Capture image button");
        captureButton.setOnClickListener(this::onPhotoClick);
        startCamera(true);
    }

    // Method to configure Video mode
    private void setupVideoMode() {
        captureButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.l));
        captureButton.setContentDescription("Record video button");
        captureButton.setOnClickListener(this::onVideoClick);
        startCamera(false);
    }

    /**
     * Saves one JPEG to a timestamped file and, on success, hands it on as a single PHOTO
     * GalleryObject, the same way a finished video is handed on.
     */
    private void takePhoto() {
        if (imageCapture == null) {
            return;
        }
        switchCamera.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        final File file = FileClientService.getFilePath("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_.jpeg", getContext(), "image/jpeg");
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        // Callbacks run on the main executor, so the preview fragment can be opened straight from
        // onImageSaved.
        imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(getActivity()),
                new ImageCapture.OnImageSavedCallback() {

                    @Override
                    public void onError(ImageCaptureException exception) {
                        // A failed save is only logged; no GalleryObject is made and the screen
                        // stays as it was.
                        Utils.printLog(getContext(), "CameraFragment", "error in saving image: " + exception.getMessage());
                    }

                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults results) {
                        Uri savedUri = results.getSavedUri();
                        ArrayList<GalleryObject> objects = new ArrayList<>();
                        GalleryObject object = new GalleryObject();
                        object.setType(GalleryObjectType.PHOTO.getValue());
                        object.setPath(file.getAbsolutePath());
                        objects.add(object);
                        // The file is processed before the preview opens or before it is stored
                        // for onResume.
                        ImageUtils.processImageFile(file, getContext());
                        if (parentActivity.isActivityVisible) {
                            parentActivity.selectedGalleryObjects = objects;
                            openPreviewFragment();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ARG_ON_PAUSED_FILE, file);
                            getActivity().getIntent().putExtras(bundle);
                        }
                        Utils.printLog(getContext(), "CameraFragment", "saved image with uri: " + savedUri);
                    }
                });
    }

    public void setLannoDexPermissions(LannoDexPermissions lannoDexPermissions) {
        this.lannoDexPermissions = lannoDexPermissions;
    }

    /**
     * While recording, asks for confirmation and does nothing until the user chooses; otherwise
     * the whole activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (isRecordingOngoing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.o1));
            builder.setMessage(getString(R.string.n1));
            builder.setPositiveButton(getString(R.string.m1), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing the flag before stop() makes the later Finalize event return early,
                    // so the stopped clip is not previewed.
                    isRecordingOngoing = false;
                    Recording recording = currentRecording;
                    if (recording != null) {
                        currentRecording = null;
                        recording.stop();
                    }
                    cameraExecutor.shutdown();
                    dialog.dismiss();
                    // Removes only this fragment on confirm, unlike the non-recording path, which
                    // finishes the activity.
                    parentActivity.removeFragment("CameraFragment");
                }
            });
            builder.setNegativeButton(getString(R.string.M), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        } else {
            cameraExecutor.shutdown();
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate and cast directly, so the host activity has to be a
        // ShareMediaActivity; later code reads its visibility flag and selection list.
        parentActivity = ((ShareMediaActivity) getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.y, container, false);
        if (parentActivity != null) {
            parentActivity.setToolbarTitle(getString(R.string.K));
            parentActivity.updateToolbar();
        }
        viewFinder = view.findViewById(R.id.z5);
        Toolbar toolbar = getActivity().findViewById(R.id.r3);
        // The lambda captures the fragment's root view as the Tab focus target.
        toolbar.setOnKeyListener((toolbarView, keyCode, event) ->
                handleTabKey(view, toolbarView, keyCode, event));
        captureButton = view.findViewById(R.id.O0);
        MaterialButtonToggleGroup modeToggleGroup = view.findViewById(R.id.J4);
        photoBtn = view.findViewById(R.id.H0);
        MaterialButton videoBtn = view.findViewById(R.id.I0);
        videoTimer = view.findViewById(R.id.y5);
        switchCamera = view.findViewById(R.id.K4);
        galleryButton = view.findViewById(R.id.n2);
        galleryButton.setOnClickListener(v -> {
            openGallery(v);
        });
        switchCamera.setOnClickListener(v -> {
            toggleLensFacing(v);
        });
        // Counts up rather than down: each tick adds a second and 60 rolls into a minute. After 61
        // ticks minutes is 1 and seconds is 1, shown as 01:01.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            public void onTick(long millisUntilFinished) {
                count++;
                seconds = count;
                if (seconds == 60) {
                    minutes++;
                    count = 0;
                    seconds = 0;
                }
                videoTimer.setText(String.format("%02d:%02d", minutes, seconds));
            }

            public void onFinish() {
                count = 0;
                seconds = 0;
                minutes = 0;
                videoTimer.setText("00:00");
            }
        };
        // Hands the permission check to the injected helper when one was set before the view was
        // created.
        if (lannoDexPermissions != null) {
            lannoDexPermissions.checkPermissions();
        }
        // Only camera permission is checked here, but a request asks for both camera and audio,
        // and the camera starts only if both are granted.
        if (PermissionsUtils.isCameraPermissionGranted(getContext())) {
            startCamera(photoBtn.isChecked());
        } else {
            activityResultLauncher.launch(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
        }
        cameraExecutor = Executors.newSingleThreadExecutor();
        // Applies the toggle's initial state so the button icon, listener and bound use case match
        // from the start.
        if (photoBtn.isChecked()) {
            setupPhotoMode();
        } else {
            setupVideoMode();
        }
        // Registered after the initial setup, so that setup does not trigger the listener a second
        // time.
        modeToggleGroup.addOnButtonCheckedListener(this::onModeChecked);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a live recording so the camera is not left capturing after the fragment is gone.
        if (isRecordingOngoing) {
            Recording recording = currentRecording;
            if (recording != null) {
                currentRecording = null;
                recording.stop();
            }
        }
        cameraExecutor.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here yields a Finalize with the flag still true, so the clip is saved and, if
        // the activity reports itself not visible, stored in the intent extras for onResume.
        if (isRecordingOngoing) {
            Recording recording = currentRecording;
            if (recording != null) {
                currentRecording = null;
                recording.stop();
            }
        }
        cameraExecutor.shutdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getActivity().getIntent().getExtras();
        // Restores a stored file only when nothing is selected yet. The type comes from the
        // extension: a name ending in _.mp4 becomes VIDEO, and _.jpeg becomes PHOTO.
        if (bundle != null && parentActivity.selectedGalleryObjects.isEmpty() && bundle.containsKey(ARG_ON_PAUSED_FILE)) {
            File file = (File) bundle.getSerializable(ARG_ON_PAUSED_FILE);
            GalleryObject object = new GalleryObject();
            object.setPath(file.getAbsolutePath());
            object.setType((file.getName().endsWith(".mp4") ? GalleryObjectType.VIDEO : GalleryObjectType.PHOTO).getValue());
            parentActivity.selectedGalleryObjects.add(object);
            // The extra is removed after use so a later resume does not open the same file again.
            getActivity().getIntent().removeExtra(ARG_ON_PAUSED_FILE);
            openPreviewFragment();
        }
    }
}
