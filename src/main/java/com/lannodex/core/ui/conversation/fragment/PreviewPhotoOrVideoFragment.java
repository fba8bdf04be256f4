/*
 * Shows a full-size preview of media picked in the host ShareMediaActivity and lets the user send
 * or cancel it. The fragment reads and changes the activity's shared selectedGalleryObjects list.
 * onCreateView previews item 0, the horizontal preview strip's adapter calls back to switch,
 * remove or add items, and sendSelectedMedia returns the remaining paths to whoever started the
 * activity. onCreate must run before onCreateView because it caches the host as parentActivity,
 * and the strip exists only when the preview was not opened from the camera and multi-select is
 * on. Back navigation clears the shared selection and pops the back stack differently for each of
 * these three entry modes.
 */
package com.lannodex.core.ui.conversation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.adapter.GalleryObject;
import com.lannodex.core.ui.conversation.adapter.GalleryObjectType;
import com.lannodex.core.ui.conversation.adapter.ImagePreviewAdapter;
import com.lannodex.core.ui.conversation.adapter.ImagePreviewClickListener;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PreviewPhotoOrVideoFragment extends Fragment implements ImagePreviewClickListener, BackPressedListener {
    /**
     * Host activity, cast in onCreate; it holds the shared selection list, the multi-select flag
     * and the toolbar helpers used throughout.
     */
    private ShareMediaActivity parentActivity;
    /**
     * Read from the arguments in onCreate and left false when there are none; it decides whether
     * the preview strip appears and how back navigation pops.
     */
    private boolean fromCameraFragment;
    private ImageView photoPreview;
    private ImageView playVideo;
    /**
     * Created only in the multi-select, non-camera branch of onCreateView, yet the listener
     * callbacks below use it directly.
     */
    private ImagePreviewAdapter previewAdapter;
    /**
     * The host activity cast in onAttach; it is told when the user asks to add more media.
     */
    private MediaSelectedListener mediaSelectedListener;

    // Moves focus to the given view when Tab is pressed on the toolbar.
    private static boolean handleTabKey(View target, View toolbarView, int keyCode, KeyEvent event) {
        // Only key-down events are consumed, and a null target leaves the event unhandled so the
        // toolbar keeps its default behaviour.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (keyCode == KeyEvent.KEYCODE_TAB) {
                if (target != null) {
                    target.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts each selected object's path, in list order, into a string list under
     * ARG_SEND_MEDIA_FILEPATHS with RESULT_OK, then finishes the activity; an empty selection
     * sends an empty list. The view parameter only fits the click-listener signature.
     */
    private void sendSelectedMedia(View view) {
        ArrayList<String> uriStrings = new ArrayList<>();
        for (GalleryObject object : parentActivity.selectedGalleryObjects) {
            uriStrings.add(object.getPath());
        }
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS", uriStrings);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    /**
     * Finishes with RESULT_CANCELED and no data, leaving the shared selection as it is.
     */
    private void cancelSelection(View view) {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * setClass makes the ACTION_VIEW intent explicit, so it always opens
     * LannoDexFullScreenVideoActivity, which receives the content URI under VIDEO_URI.
     */
    private void openFullScreenVideo(Uri uri, View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("VIDEO_URI", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getContext(), LannoDexFullScreenVideoActivity.class);
        startActivity(intent);
    }

    /**
     * The flag goes in the arguments bundle rather than a field so it survives when the system
     * recreates the fragment; onCreate reads it back.
     */
    public static PreviewPhotoOrVideoFragment newInstance(boolean fromCameraFragment) {
        PreviewPhotoOrVideoFragment fragment = new PreviewPhotoOrVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean("ARG_FROM_CAMERA_FRAGMENT", fromCameraFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a, container, false);
        if (parentActivity != null) {
            parentActivity.setToolbarTitle(getString(R.string.e3));
            parentActivity.updateToolbar();
        }
        // The toolbar belongs to the activity layout, so it is looked up on the activity; Tab
        // pressed on it moves focus into this fragment's root view.
        Toolbar toolbar = getActivity().findViewById(R.id.r3);
        toolbar.setOnKeyListener((v, keyCode, event) -> handleTabKey(view, v, keyCode, event));
        photoPreview = view.findViewById(R.id.B3);
        playVideo = view.findViewById(R.id.E3);
        TextView send = view.findViewById(R.id.p4);
        TextView cancel = view.findViewById(R.id.P0);
        playVideo.setOnTouchListener(parentActivity.requestFocusTouchListener);
        send.setOnTouchListener(parentActivity.requestFocusTouchListener);
        cancel.setOnTouchListener(parentActivity.requestFocusTouchListener);
        RecyclerView previewRecyclerView = view.findViewById(R.id.X3);
        WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(getContext());
        // The widget action color is used only when both a widget id and a color string are set;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(widgetLocalRepository.getWidgetId()) && !TextUtils.isEmpty(widgetLocalRepository.getActionColor())) {
            int actionColor = Color.parseColor(widgetLocalRepository.getActionColor());
            PorterDuffColorFilter porterDuffColorFilterSend = new PorterDuffColorFilter(actionColor, PorterDuff.Mode.ADD);
            // mutate() gives this button its own drawable state, so the filter does not tint other
            // views sharing the same background. ADD mode adds the color to the background's
            // channels, and the text color is computed from the same action color.
            send.getBackground().mutate().setColorFilter(porterDuffColorFilterSend);
            send.setTextColor(Utils.getTextColorForBackground(actionColor));
            PorterDuffColorFilter porterDuffColorFilterCancel = new PorterDuffColorFilter(actionColor, PorterDuff.Mode.ADD);
            cancel.getBackground().mutate().setColorFilter(porterDuffColorFilterCancel);
            cancel.setTextColor(Utils.getTextColorForBackground(actionColor));
        } else {
            send.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.A0), PorterDuff.Mode.ADD));
            send.setTextColor(getResources().getColor(R.color.i1));
            cancel.getBackground().mutate().setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.A0), PorterDuff.Mode.ADD));
            cancel.setTextColor(getResources().getColor(R.color.i1));
        }

        send.setOnClickListener(this::sendSelectedMedia);
        cancel.setOnClickListener(this::cancelSelection);
        // The preview strip appears only for multi-select from the gallery; when more than one
        // item is selected, the first one is highlighted.
        if (!fromCameraFragment && parentActivity.multiSelectModeEnabled) {
            previewRecyclerView.setVisibility(View.VISIBLE);
            previewAdapter = new ImagePreviewAdapter(getActivity(), this);
            previewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            previewRecyclerView.setAdapter(previewAdapter);
            if (parentActivity.selectedGalleryObjects.size() > 1) {
                previewAdapter.setSelectedPosition(0);
            }
        } else {
            previewRecyclerView.setVisibility(View.GONE);
        }
        // Item 0 is always previewed first, so the selection list must hold at least one object;
        // an empty list throws IndexOutOfBoundsException here.
        GalleryObject currentGalleryObject = parentActivity.selectedGalleryObjects.get(0);
        currentGalleryObject.setSelected(true);
        showPreview(currentGalleryObject);
        return view;
    }

    private void showPreview(GalleryObject object) {
        // The authority is the package-name metadata value plus ".lannodex.provider", e.g.
        // "com.example.app.lannodex.provider". It must match a declared FileProvider, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(getContext(), Utils.getMetaDataValue(getContext(), "com.package.name") + ".lannodex.provider", new File(object.getPath()));
        // Any type value other than PHOTO's is treated as video and gets the play button, whose
        // click handler captures this URI. When the Glide context check fails, the image is not
        // loaded but the play button is still updated.
        boolean isPhoto = object.getType() == GalleryObjectType.PHOTO.getValue();
        if (Utils.isValidContextForGlide(getContext()))
            Glide.with(getContext()).load(uri).into(photoPreview);
        if (isPhoto) {
            playVideo.setVisibility(View.GONE);
        } else {
            playVideo.setVisibility(View.VISIBLE);
            playVideo.setOnClickListener(v -> openFullScreenVideo(uri, v));
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the shared list first means whatever is shown after the pop starts with an
        // empty selection.
        parentActivity.selectedGalleryObjects.clear();
        if (fromCameraFragment) {
            // From the camera, a pop happens only when more than one entry exists, so the last
            // entry is never popped.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1) {
                parentActivity.popFragmentBackStack(null);
            }
        } else if (parentActivity.multiSelectModeEnabled) {
            // The count is read once at the start, so with 3 entries the loop runs for i = 3 and i
            // = 2 and pops twice.
            for (int i = getActivity().getSupportFragmentManager().getBackStackEntryCount(); i > 1; i--) {

                //Pop back stack entries until only the first one remains.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } else {
            // Single-select from the gallery goes back by the entry name GalleryFragment, the same
            // name showGalleryFragment gives its back-stack entry.
            parentActivity.popFragmentBackStack("GalleryFragment");
        }
    }

    @Override
    public void onPreviewItemChanged(Uri uri, int previousIndex, int currentIndex) {
        // With a single item there is nothing to switch to, so only the highlight is reset to 0.
        // Otherwise the new item is shown, the selected flag moves from the previous item to the
        // current one, and only those two rows are redrawn; for example, tapping row 2 while on
        // row 0 notifies rows 0 and 2.
        if (parentActivity.selectedGalleryObjects.size() > 1) {
            GalleryObject previousObject = parentActivity.selectedGalleryObjects.get(previousIndex);
            GalleryObject currentObject = parentActivity.selectedGalleryObjects.get(currentIndex);
            showPreview(currentObject);
            previousObject.setSelected(false);
            currentObject.setSelected(true);
            previewAdapter.setSelectedPosition(currentIndex);
            previewAdapter.notifyItemChanged(previousIndex);
            previewAdapter.notifyItemChanged(currentIndex);
        } else {
            previewAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void showGalleryFragment() {
        // Deselects the highlighted item if it is still in the list and resets the highlight to 0,
        // then tells the host and shows the gallery so more items can be added.
        int currentItemPosition = previewAdapter.getSelectedPosition();
        if (parentActivity.selectedGalleryObjects.size() > currentItemPosition) {
            parentActivity.selectedGalleryObjects.get(currentItemPosition).setSelected(false);
            previewAdapter.setSelectedPosition(0);
            previewAdapter.notifyItemChanged(currentItemPosition);
        }
        previewAdapter.setSelectedPosition(0);
        mediaSelectedListener.onMultiSelectRequested();
        FragmentManager childFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // A GalleryFragment found by tag is reused instead of creating a new instance. Either way
        // it replaces the container's content and is recorded on the back stack under
        // GalleryFragment.
        if (childFragmentManager.findFragmentByTag("GalleryFragment") != null) {
            GalleryFragment galleryFragment = (GalleryFragment) childFragmentManager.findFragmentByTag("GalleryFragment");
            ft.replace(R.id.R2, galleryFragment, "GalleryFragment");
            ft.addToBackStack("GalleryFragment");
            ft.commit();
        } else {
            GalleryFragment galleryFragment = GalleryFragment.newInstance();
            ft.replace(R.id.R2, galleryFragment, "GalleryFragment");
            ft.addToBackStack("GalleryFragment");
            ft.commit();
        }
    }

    @Override
    public void onPreviewItemRemoved(int previewListItemPosition) {
        // The removed object is deselected before it leaves the shared list, and the next item
        // slides into the same index. When the last item is removed, the preview moves one back:
        // with 3 items, removing index 2 shows index 1, while removing index 0 shows the former
        // index 1, now at 0. Removing the only item leaves nothing to show, and the method ends
        // without redrawing.
        GalleryObject previousObject = parentActivity.selectedGalleryObjects.get(previewListItemPosition);
        previousObject.setSelected(false);
        parentActivity.selectedGalleryObjects.remove(previewListItemPosition);
        int currentItemPosition = previewListItemPosition;
        if (previewListItemPosition != 0 && previewListItemPosition == parentActivity.selectedGalleryObjects.size()) {
            if (parentActivity.selectedGalleryObjects.get(previewListItemPosition - 1) != null) {
                currentItemPosition = previewListItemPosition - 1;
            }
        }
        if (parentActivity.selectedGalleryObjects.size() > currentItemPosition) {
            GalleryObject currentGalleryObject = parentActivity.selectedGalleryObjects.get(currentItemPosition);

            if (currentGalleryObject == null) {
                return;
            }
            previewAdapter.setSelectedPosition(currentItemPosition);
            currentGalleryObject.setSelected(true);
            showPreview(currentGalleryObject);
            // The whole strip is redrawn because a removal shifts the position of every later row.
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement MediaSelectedListener.
        mediaSelectedListener = (MediaSelectedListener) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromCameraFragment = getArguments().getBoolean("ARG_FROM_CAMERA_FRAGMENT");
        }
        // onCreate runs before onCreateView, so parentActivity is set by the time the view is
        // built; the cast throws if the host is not a ShareMediaActivity.
        parentActivity = (ShareMediaActivity) getActivity();
    }
}
