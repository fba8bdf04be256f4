/*
 * Opens on the camera screen, added to the R2 container and its back stack. Other screens, such as
 * the preview the gallery grid opens, replace it in that container and read the public shared
 * state: selectedGalleryObjects, galleryObjects, multiSelectModeEnabled and isActivityVisible.
 * Back presses go to the fragment in the container when it implements BackPressedListener.
 * removeFragment closes the activity once the container has nothing left to show.
 */
package com.lannodex.core.ui.conversation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.fragment.BackPressedListener;
import com.lannodex.core.ui.conversation.fragment.CameraFragment;
import com.lannodex.core.ui.conversation.fragment.MediaSelectedListener;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.util.ArrayList;

/**
 * Hosts the camera, the gallery and the preview in one container. The preview returns the chosen
 * files' paths under "ARG_SEND_MEDIA_FILEPATHS".
 */
public class ShareMediaActivity extends AppCompatActivity implements MediaSelectedListener {
    /**
     * Set in onResume and cleared in onPause, so it is true only while the screen is in the
     * foreground.
     */
    public boolean isActivityVisible;
    public boolean multiSelectModeEnabled;
    /**
     * The gallery grid replaces this list with a one-item list before it opens the preview.
     */
    public ArrayList<GalleryObject> selectedGalleryObjects = new ArrayList<>();
    public ArrayList<GalleryObject> galleryObjects;
    /**
     * Returning false lets the touch continue to the view's own handling after focus moves.
     */
    public View.OnTouchListener requestFocusTouchListener = (view, event) -> {
        view.requestFocus();
        return false;
    };
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_media);
        toolbar = findViewById(R.id.r3);
        // Skipped on recreation, because the fragment manager restores the screens it had.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.R2, CameraFragment.newInstance(), "CameraFragment")
                    .addToBackStack("CameraFragment")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityVisible = false;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.R2);
        // A fragment that handles back itself gets the press instead of the default back-stack pop
        // or close.
        if (fragment instanceof BackPressedListener) {
            ((BackPressedListener) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMultiSelectRequested() {
        // The request is passed on only when a fragment tagged GalleryFragment exists and listens.
        Fragment gallery = getSupportFragmentManager().findFragmentByTag("GalleryFragment");
        if (gallery instanceof MediaSelectedListener) {
            ((MediaSelectedListener) gallery).onMultiSelectRequested();
        }
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * The toolbar takes the widget's brand colour when one is set.
     */
    public void updateToolbar() {
        String brandColor = WidgetLocalRepository.getInstance(this).getBrandColor();
        if (!TextUtils.isEmpty(brandColor)) {
            int color = Color.parseColor(brandColor);
            toolbar.setBackgroundColor(color);
            toolbar.setTitleTextColor(Utils.getTextColorForBackground(color));
        }
    }

    /**
     * Removes the screen of that tag; with no screen left the activity closes.
     */
    public void removeFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            // commitNow applies the removal at once, so the container check below sees the result.
            getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.R2);
        // An empty container means nothing is left to show, so the activity finishes.
        if (shown == null || !shown.isAdded()) {
            finish();
        }
    }

    /**
     * Back to the entry of that name (kept), or, with null, one entry back.
     */
    public void popFragmentBackStack(String name) {
        // A name absent from the back stack leaves it unchanged; the pop runs asynchronously.
        getSupportFragmentManager().popBackStack(name, 0);
    }
}
