/*
 * Shows a preview under a message for the first web link found in its text. The host appears at
 * once, and the page's title and og:image appear once fetched. Results are kept in
 * DetailedConversationAdapterV2.sharedCache by URL, so a row bound to a cached URL shows it
 * without fetching. The fetch runs as a KBMTask in the background, and onPostExecute stores the
 * result and draws it. It draws only if the row's tag still holds that URL, because recycled rows
 * may have moved on to another message.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.content.Context;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.DetailedConversationAdapterV2;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A message with a link, and a preview of the link's page: its title and picture (og:image) once
 * fetched, else its host. Previews are kept in the adapter's shared cache. A tap opens the link.
 */
public class LinkPreviewViewHolder extends MessageViewHolder {
    /**
     * Case-insensitive and stops at the first '<', e.g. "<TITLE>Home</title>" captures "Home".
     */
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)<", Pattern.CASE_INSENSITIVE);
    /**
     * Matches only a double-quoted meta tag with property before content, e.g. <meta
     * property="og:image" content="/a.png">.
     */
    private static final Pattern IMAGE = Pattern.compile("<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    private final LinearLayout previewLayout;
    private final ImageView previewImage;
    private final TextView previewTitle;
    private final TextView previewHost;

    public LinkPreviewViewHolder(Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(context, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        previewLayout = view.findViewById(R.id.chat_link_preview);
        previewImage = view.findViewById(R.id.chat_link_image);
        previewTitle = view.findViewById(R.id.chat_link_title);
        previewHost = view.findViewById(R.id.chat_link_host);
    }

    @Override
    public void updateMessageStyle() {
        super.updateMessageStyle();
        // WEB_URL also matches bare hosts such as "example.com", and only the first match is used.
        Matcher link = Patterns.WEB_URL.matcher(message.getMessage());
        if (!link.find()) {
            previewLayout.setVisibility(View.GONE);
            return;
        }
        final String url = link.group().contains("://") ? link.group() : "http://" + link.group();
        previewLayout.setVisibility(View.VISIBLE);
        previewLayout.setOnClickListener(v -> KBMLinkPreview.OpenLinkTask.openUrl(activityContext, url));
        previewHost.setText(Uri.parse(url).getHost());
        // The tag records which URL this recycled row now shows; showPreview compares against it.
        previewLayout.setTag(url);
        String[] preview = (String[]) DetailedConversationAdapterV2.sharedCache.get(url);
        // Runs even on a cache miss, so the title falls back to the host at once and an image left
        // by a recycled row is hidden.
        showPreview(url, preview);
        // Any cached entry, including one whose parts are both null, stops another fetch.
        if (preview != null) return;
        final Context context = activityContext.getApplicationContext();
        KBMTask.execute(new KBMAsyncTask<Void, String[]>() {
            @Override
            protected String[] doInBackground() {
                String page = new HttpRequestUtils(context).makeGetRequest(url, null, "text/html");
                // A null page is matched as an empty string, so both finds fail and both parts
                // come back null.
                Matcher title = TITLE.matcher(page != null ? page : "");
                Matcher image = IMAGE.matcher(page != null ? page : "");
                try {
                    return new String[] {title.find() ? title.group(1).trim() : null, image.find() ? new URL(new URL(url), image.group(1)).toString() : null};
                } catch (MalformedURLException e) {
                    // Both parts come back null here, so the row shows only the host.
                    return new String[] {null, null};
                }
            }

            @Override
            protected void onPostExecute(String[] fetched) {
                // The result is cached before the tag check, so it is kept even if this row now
                // shows another link.
                DetailedConversationAdapterV2.sharedCache.put(url, fetched);
                showPreview(url, fetched);
            }
        });
    }

    private void showPreview(String url, String[] preview) {
        // A row rebound during the fetch must not show another link's title or image.
        if (!url.equals(previewLayout.getTag())) return;
        String title = preview != null ? preview[0] : null;
        // With no title, the host text set in updateMessageStyle is shown again as the title.
        previewTitle.setText(title != null ? title : previewHost.getText());
        // The image view is hidden unless a preview with an image URL exists, which also clears a
        // recycled row's old picture.
        previewImage.setVisibility(preview != null && preview[1] != null ? View.VISIBLE : View.GONE);
        if (preview != null && preview[1] != null && Utils.isValidContextForGlide(activityContext)) {
            Glide.with(activityContext).load(preview[1]).into(previewImage);
        }
    }
}
