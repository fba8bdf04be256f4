// The user's hand on the conversation screen, for the start's steps: what the rows show, a long press on a row
// and a choice in its menu, a tap on the last character of a text; a file to send; an app that views files;
// and a web view page's script calling the app.
package com.zalritec.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives a Robolectric activity for test steps, printing what the screen shows as it goes. Each
 * row is first scrolled into place and the main looper idled, so its view holder exists before it
 * is read. Menu steps act on the latest AlertDialog, so a choice needs a dialog already shown by a
 * long press. Taps go through Device.tap at the centre of the last character of the first matching
 * TextView. Sending a file, adding a viewer app and calling the web page's bridge work by handing
 * results and filters to the Robolectric shadows and by invoking the bridge through reflection.
 */
class ChatSteps {

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static void rows(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(list, i);
            List<String> texts = new ArrayList<>();
            texts(holder.itemView, texts);
            CharSequence description = holder.itemView.getContentDescription();
            String holderName = holder.getClass().getName();
            System.out.println("row " + i + " " + holderName.substring(holderName.lastIndexOf('.') + 1) + ": " + String.join(" | ", texts)
                    + (description != null ? " [" + description + "]" : ""));
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof TextView && view.getBackground() != null && ((TextView) view).getText().length() == 0) texts.add("(dot)");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static void longPress(RecyclerView list, int position) {
        row(list, position).itemView.performLongClick();
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(String.valueOf(items.getItem(i)));
        System.out.println("menu: " + labels);
    }

    static void choose(String label) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (String.valueOf(items.getItem(i)).equals(label)) {
                menu.getListView().performItemClick(null, i, items.getItemId(i));
                return;
            }
        }
        throw new IllegalArgumentException("No " + label + " in the menu");
    }

    static void tap(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new IllegalArgumentException("No text " + text + " on the screen");
        int offset = view.getText().toString().indexOf(text) + text.length() - 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        Device.tap(view, x, y);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The attachment screen gives back a file of stubs/files, put on the device's storage, to send. */
    static void send(Activity activity, String name) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        Files.copy(new File("stubs/files", name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.findViewById(activity.getResources().getIdentifier("chat_attach", "id", activity.getPackageName())).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS", new ArrayList<>(List.of(file.getPath()))));
    }

    /** An app on the device that views files of that MIME type (ACTION_VIEW). */
    static void viewer(Activity activity, String type) throws Exception {
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** The page's script calls the app's bridge: close, or nativeCallback with an action and its data. */
    static void page(Activity activity, String call) throws Exception {
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("web view: " + shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidWebviewInterface");
        String[] args = call.split(",", 2);
        if (bridge == null) {
            System.out.println("web view: the page has no AndroidWebviewInterface, JavaScript " + (page.getSettings().getJavaScriptEnabled() ? "on" : "off"));
        } else if (args.length == 1) {
            bridge.getClass().getMethod(call).invoke(bridge);
        } else {
            bridge.getClass().getMethod("nativeCallback", String.class, String.class).invoke(bridge, args[0], args[1]);
        }
    }
}
