/*
 * Shows the device's images and videos in a three-column grid and lets the user pick one or
 * several to preview. onCreateView queries MediaStore once and caches the list on the host
 * ShareMediaActivity. It then wires the select button either to a two-state toggle
 * (toggleMultiSelect) or, after onMultiSelectRequested, straight into multi-select with earlier
 * picks restored (enableMultiSelectMode). Chosen items live in the activity's
 * selectedGalleryObjects, which showPreviewFragment checks before swapping in
 * PreviewPhotoOrVideoFragment. The host must be a ShareMediaActivity.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryGridViewAdapter;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.util.ArrayList;

import androidx.loader.content.CursorLoader;
import androidx.core.content.ContextCompat;

public class GalleryFragment extends Fragment implements MediaSelectedListener {

    ArrayList<GalleryObject> galleryObjects;
    private GalleryGridViewAdapter galleryGridViewAdapter;
    /**
     * Doubles as toggle state: true means the next tap enters multi-select, false means the next
     * tap commits; onCreate may overwrite it from the arguments.
     */
    private boolean enableMultiSelect = true;
    /**
     * Set by onMultiSelectRequested and read only in onCreateView to choose the button's starting
     * behaviour.
     */
    private boolean enableMultiSelectWithoutClearingSelections = false;
    private Button selectButton;
    /**
     * Cached in onCreate; holds the shared gallery cache and the selection that outlives this
     * fragment.
     */
    private ShareMediaActivity parentActivity;

    public GalleryFragment() {
    }

    /**
     * Consumes a TAB key-down by moving focus to targetView; other keys and key-up pass through
     * unconsumed. currentView is not read.
     */
    private static boolean handleTabKeyFocus(
            View targetView,
            View currentView,
            int keyCode,
            KeyEvent event
    ) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_TAB
                && targetView != null) {
            targetView.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Click handler once multi-select was entered through enableMultiSelectMode: hands the
     * adapter's selection to the activity, resets the button label and opens the preview when
     * anything is chosen.
     */
    private void confirmSelection(View view) {
        parentActivity.selectedGalleryObjects = galleryGridViewAdapter.getSelectedGalleryObjects();
        selectButton.setText(getString(R.string.t3));
        selectButton.setContentDescription(getString(R.string.w3));
        if (!parentActivity.selectedGalleryObjects.isEmpty()) {
            showPreviewFragment();
        }
    }

    /**
     * Each tap alternates. With enableMultiSelect true, the adapter enters multi-select and all
     * picks are cleared; with it false, the adapter leaves multi-select and its picks are appended
     * to the activity's list. The flag flips last so the adapter gets the value matching the
     * branch taken.
     */
    private void toggleMultiSelect(View view) {
        galleryGridViewAdapter.setMultiSelectMode(enableMultiSelect);
        if (enableMultiSelect) {
            clearSelections();

        } else {
            commitSelections();
        }
        enableMultiSelect = !enableMultiSelect;
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment GalleryFragment.
     */
    public static GalleryFragment newInstance() {
        return new GalleryFragment();

    }

    /**
     * Enters multi-select with the activity's earlier picks shown as selected; the adapter list is
     * cleared first so it holds only those picks, and later taps go to confirmSelection rather
     * than the toggle.
     */
    private void enableMultiSelectMode() {
        galleryGridViewAdapter.setMultiSelectMode(enableMultiSelect);
        selectButton.setText(getString(R.string.p1));
        selectButton.setContentDescription(getString(R.string.q1));
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        galleryGridViewAdapter.selectGalleryObjects(parentActivity.selectedGalleryObjects);
        selectButton.setOnClickListener((view) -> confirmSelection(view));
    }

    private void bindToggleListener() {
        selectButton.setOnClickListener((view) -> toggleMultiSelect(view));
    }

    /**
     * Appends rather than replaces, so picks from earlier rounds are kept. multiSelectModeEnabled
     * becomes true only for two or more items: 3 picks give true, 1 gives false.
     */
    private void commitSelections() {
        parentActivity.selectedGalleryObjects.addAll(galleryGridViewAdapter.getSelectedGalleryObjects());
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        parentActivity.multiSelectModeEnabled = parentActivity.selectedGalleryObjects.size() > 1;

        selectButton.setText(getString(R.string.t3));
        selectButton.setContentDescription(getString(R.string.w3));
        if (!parentActivity.selectedGalleryObjects.isEmpty()) {
            showPreviewFragment();
        }
    }

    /**
     * A preview fragment already registered under the tag is reused instead of creating a second
     * one, and the back-stack entry lets Back return to the grid. With nothing selected, the
     * button goes back to toggling instead.
     */
    private void showPreviewFragment() {
        if (parentActivity.selectedGalleryObjects.isEmpty()) {
            bindToggleListener();
        } else {
            PreviewPhotoOrVideoFragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("PreviewPhotoOrVideoFragment") != null
                    ? (PreviewPhotoOrVideoFragment) getActivity().getSupportFragmentManager().findFragmentByTag("PreviewPhotoOrVideoFragment")
                    : PreviewPhotoOrVideoFragment.newInstance(false);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.R2, fragment);
            fragmentTransaction.addToBackStack("PreviewPhotoOrVideoFragment");
            fragmentTransaction.commit();
        }
    }

    /**
     * Empties both the adapter's and the activity's selections, so entering multi-select through
     * the toggle starts from nothing.
     */
    private void clearSelections() {
        galleryGridViewAdapter.getSelectedGalleryObjects().clear();
        parentActivity.selectedGalleryObjects.clear();

        selectButton.setText(getString(R.string.p1));
        selectButton.setContentDescription(getString(R.string.q1));
    }

    @Override
    public void onMultiSelectRequested() {
        // Has effect only if called before onCreateView runs, since the flag is read there.
        enableMultiSelectWithoutClearingSelections = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getBoolean yields false when the key is absent, so any arguments bundle without it
            // makes the toggle's first tap a commit instead of entering multi-select.
            enableMultiSelect = getArguments().getBoolean("ENABLE_MULTISELECT_WITHOUT_CLEARING_SELECTIONS");
        }
        // Throws ClassCastException if the host is not a ShareMediaActivity.
        parentActivity = (ShareMediaActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.z, container, false);
        if (parentActivity != null) {
            parentActivity.setToolbarTitle(getString(R.string.D1));
            parentActivity.updateToolbar();
        }
        ((Toolbar) getActivity().findViewById(R.id.r3)).setOnKeyListener((targetView, keyCode, event) -> handleTabKeyFocus(view, targetView, keyCode, event));
        RecyclerView galleryRecyclerView = view.findViewById(R.id.z2);
        selectButton = view.findViewById(R.id.k4);
        selectButton.setOnTouchListener(parentActivity.requestFocusTouchListener);

        // The MediaStore query runs only while the activity has no cached list; later instances
        // reuse it.
        if (parentActivity.galleryObjects == null) {
            String[] projection;
            Uri externalUri;
            // From Android 10 the Files table is queried with RELATIVE_PATH added; older versions
            // query the images table without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Images.Media.RELATIVE_PATH};

                externalUri = MediaStore.Files.getContentUri("external");
            } else {
                projection = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.MIME_TYPE};
                externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }

            String selection = MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'image/%' OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + " LIKE 'video/%'";

            // Newest items first, by the time they were added.
            String sortBy = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
            CursorLoader cursorLoader = new CursorLoader(getContext(), externalUri, projection, selection, null, sortBy);
            // loadInBackground runs the query synchronously on the calling thread, which here is
            // the UI thread.
            Cursor cursor = cursorLoader.loadInBackground();
            // A null cursor gives a count of zero and so an empty grid.
            int count = cursor != null ? cursor.getCount() : 0;
            galleryObjects = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int mediaTypeColIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                // Any "image/" type stays an image; if the column is absent every row does.
                if (mediaTypeColIndex != -1 && !cursor.getString(mediaTypeColIndex).startsWith("image/")) {
                    mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                }
                GalleryObject galleryObject = new GalleryObject();
                galleryObject.setPath(cursor.getString(dataColumnIndex));
                galleryObject.setMediaType(mediaType);
                galleryObjects.add(galleryObject);
            }
            if (cursor != null) {
                cursor.close();
            }
            // Cached on the activity so recreating this fragment skips the query.
            parentActivity.galleryObjects = galleryObjects;
        } else {
            galleryObjects = parentActivity.galleryObjects;
        }

        WidgetLocalRepository repository = WidgetLocalRepository.getInstance(getContext());
        // The widget action colour is used only when both the widget id and the colour are
        // non-empty; Color.parseColor throws IllegalArgumentException on a malformed value.
        if (!TextUtils.isEmpty(repository.getWidgetId()) && !TextUtils.isEmpty(repository.getActionColor())) {
            int actionColor = Color.parseColor(repository.getActionColor());
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(actionColor, PorterDuff.Mode.ADD);
            // mutate keeps the tint from reaching other views that share the same background
            // drawable.
            selectButton.getBackground().mutate().setColorFilter(colorFilter);
            selectButton.setTextColor(Utils.getTextColorForBackground(actionColor));
        } else {
            selectButton.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.A0), PorterDuff.Mode.ADD));
            selectButton.setTextColor(getResources().getColor(R.color.i1));
        }
        galleryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Assigned inline because every selection helper above goes through
        // galleryGridViewAdapter, so none may run before this line.
        galleryRecyclerView.setAdapter(galleryGridViewAdapter = new GalleryGridViewAdapter(galleryObjects, getActivity()));

        // This path keeps the activity's picks, unlike the toggle path, which clears them;
        // notifyDataSetChanged redraws the grid with those picks marked.
        if (enableMultiSelectWithoutClearingSelections) {
            enableMultiSelect = true;
            enableMultiSelectMode();
            galleryGridViewAdapter.notifyDataSetChanged();
        } else {
            bindToggleListener();
        }

        return view;
    }
}
