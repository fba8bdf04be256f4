/*
 * Binds one chat message row: the constructor looks up the row's views and sets up a contact-image
 * loader and a long-press context menu, setMessage stores the Message, and updateMessageStyle then
 * colors the bubble and text from it. updateMessageStyle and onCreateContextMenu both read the
 * stored message, so setMessage must run first for each bind. On long press, onCreateContextMenu
 * filters a string array of actions against the message's state and the current channel. Each item
 * it adds goes through onEditMenu to the ContextMenuClickListener, together with the message's
 * index after header rows are subtracted.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.channel.database.ChannelDatabaseService;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.ui.LannoDexSetting;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.adapter.ConversationHeaderAdapter;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.widget.WidgetLocalRepository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.ThemeUtils;

public class MessageViewHolder extends GenericViewHolder implements View.OnCreateContextMenuListener {
    public RelativeLayout container;
    public LinearLayout messageTextLayout;
    public LinearLayout timeContainer;
    public TextView createdAtTime;
    public TextView messageTextView;
    public CircleImageView contactImage;
    public ImageView deliveryStatus;
    public LinearLayout nameTextLayout;
    public TextView nameTextView;
    public TextView onlineTextView;
    /**
     * Set by setMessage; updateMessageStyle and onCreateContextMenu both read it, so it must be
     * set before either runs.
     */
    public Message message;
    public ImageLoader contactImageLoader;
    public ConstraintLayout richMessageLayout;
    public ImageLoader messageImageLoader;
    protected TextView selfDestruct;
    protected ImageView downloadMediaIcon;
    protected TextView attachedFileName;
    protected ImageView sentOrReceived;
    protected Context activityContext;
    protected List<Message> messageList;
    protected ContextMenuClickListener contextMenuClickListener;
    protected LannoDexStoragePermissionListener storagePermissionListener;
    protected WidgetLocalRepository widgetLocalRepository;
    /**
     * Overwritten on each updateMessageStyle call with the widget's conversation color; when
     * empty, the theme colors are used instead.
     */
    protected String sentMessageBubbleColorHex;
    protected int position;
    protected Contact contact;
    protected Channel channel;
    private AppContactService contactService;
    private boolean individual;
    private KBMCustomizationSettings customizationSettings;
    /**
     * Shared by every item added in onCreateContextMenu. It recomputes the message index from the
     * layout position at click time and calls the listener only when that index is non-negative
     * and the list is non-empty. The click reports false only when the listener itself returns
     * false, and true in every other case, including when no listener is set.
     */
    private final MenuItem.OnMenuItemClickListener onEditMenu = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // With one header row, layout position 3 gives index 2, while the header row itself
            // gives -1 and is ignored.
            int adapterPosition = getLayoutPosition() - ConversationHeaderAdapter.headerCount;
            if (adapterPosition >= 0 && !messageList.isEmpty()) {
                if (contextMenuClickListener != null) {
                    if (!contextMenuClickListener.onContextMenuItemClick(adapterPosition, item)) {
                        return false;
                    }
                }
            }
            return true;
        }
    };

    /**
     * context must be an Activity, because it is cast to get the image loader's fragment manager;
     * messageList is kept by reference, and only its emptiness is checked in this class.
     */
    public MessageViewHolder(final Context context, List messageList, Contact contact, Channel channel, ContextMenuClickListener contextMenuClickListener, View view, LannoDexStoragePermissionListener storagePermissionListener, KBMCustomizationSettings customizationSettings) {
        super(view);
        this.storagePermissionListener = storagePermissionListener;
        this.contact = contact;
        this.channel = channel;
        container = view.findViewById(R.id.i3);
        messageTextLayout = view.findViewById(R.id.m3);
        timeContainer = view.findViewById(R.id.P4);

        createdAtTime = view.findViewById(R.id.v1);
        messageTextView = view.findViewById(R.id.h3);
        contactImage = view.findViewById(R.id.l1);
        individual = contact != null || channel != null;
        deliveryStatus = view.findViewById(R.id.E4);
        selfDestruct = view.findViewById(R.id.m4);
        nameTextView = view.findViewById(R.id.t3);
        onlineTextView = view.findViewById(R.id.y3);
        nameTextLayout = view.findViewById(R.id.s3);
        downloadMediaIcon = view.findViewById(R.id.H1);
        attachedFileName = view.findViewById(R.id.B);
        richMessageLayout = view.findViewById(R.id.x);

        contactService = new AppContactService(context);
        this.customizationSettings = customizationSettings;

        widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        // processBitmap casts whatever object is handed to the loader to Contact, so only Contact
        // instances may be passed to contactImageLoader.
        contactImageLoader = new ImageLoader(context, ImageUtils.getSupportFragmentManager((Activity) context)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                return contactService.downloadContactImage(context, (Contact) data);
            }
        };
        contactImageLoader.setLoadingImage(R.drawable.ee);
        contactImageLoader.setImageFadeIn(false);

        this.activityContext = context;
        this.messageList = messageList;
        this.channel = channel;
        this.contextMenuClickListener = contextMenuClickListener;
        // Makes a long press on the row build its menu in onCreateContextMenu.
        view.setOnCreateContextMenuListener(this);
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Works in three steps: hide the text view for empty text, color the fill, stroke and text
     * from either the widget color or theme attributes, then show a hidden text view again when
     * the message has text.
     */
    public void updateMessageStyle() {

        if (message != null) {
            if (TextUtils.isEmpty(message.getMessage())) {
                messageTextView.setVisibility(View.GONE);
            }
        }

        // The widget's conversation color is used as the sent-bubble color. When it is non-empty it
        // must be a string Color.parseColor accepts, such as "#1E88E5", or parsing throws
        // IllegalArgumentException.
        sentMessageBubbleColorHex = widgetLocalRepository.getConversationColor();
        if (messageTextLayout != null) {
            // The layout's background must be a GradientDrawable or the cast throws
            // ClassCastException; its fill and stroke are changed in place.
            GradientDrawable bgShape = (GradientDrawable) messageTextLayout.getBackground();
            // The widget color applies only to outbox messages; inbox messages, and outbox ones
            // when no widget color is set, take the theme branch.
            if (!TextUtils.isEmpty(sentMessageBubbleColorHex) && message.isTypeOutbox()) {
                int sentMessageBubbleColor = Color.parseColor(sentMessageBubbleColorHex);
                // fill color
                bgShape.setColor(sentMessageBubbleColor);
                // border width and color
                bgShape.setStroke(3, sentMessageBubbleColor);

                // Text and link colors are both derived from the parsed bubble color, so they
                // change along with it.
                int messageTextColor = Utils.getTextColorForBackground(sentMessageBubbleColor);
                messageTextView.setTextColor(messageTextColor);
                messageTextView.setLinkTextColor(messageTextColor);
            } else {
                if (message.isTypeOutbox()) {
                    bgShape.setColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.K, ContextCompat.getColor(activityContext, R.color.b1)));
                } else {
                    bgShape.setColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.G, ContextCompat.getColor(activityContext, R.color.W0)));
                }
                // border color
                if (message.isTypeOutbox()) {
                    bgShape.setStroke(3, ThemeUtils.resolveThemeColor(activityContext, R.attr.L, ContextCompat.getColor(activityContext, R.color.c1)));
                } else {
                    bgShape.setStroke(3, ThemeUtils.resolveThemeColor(activityContext, R.attr.H, ContextCompat.getColor(activityContext, R.color.X0)));
                }

                if (message.isTypeOutbox()) {
                    messageTextView.setTextColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.N, ContextCompat.getColor(activityContext, R.color.e1)));
                } else {
                    messageTextView.setTextColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.J, ContextCompat.getColor(activityContext, R.color.Z0)));
                }

                if (message.isTypeOutbox()) {
                    messageTextView.setLinkTextColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.M, ContextCompat.getColor(activityContext, R.color.d1)));
                } else {
                    messageTextView.setLinkTextColor(ThemeUtils.resolveThemeColor(activityContext, R.attr.I, ContextCompat.getColor(activityContext, R.color.Y0)));
                }

            }
        }

        // Undoes a hide from an earlier call: when the text view is GONE but this message has
        // text, it is shown again with no compound drawables, a normal-style typeface and the
        // message text. A text view that is already visible keeps whatever text it shows.
        if (messageTextView.getVisibility() == View.GONE && !TextUtils.isEmpty(message.getMessage())) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            Typeface tf = messageTextView.getTypeface();
            messageTextView.setTypeface(tf, Typeface.NORMAL);
            messageTextView.setText(message.getMessage());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(R.string.w2);

        int pos = getLayoutPosition() - ConversationHeaderAdapter.headerCount; // offset by the header rows
        // Header rows give a negative index and get only the header title.
        if (pos >= 0 && !messageList.isEmpty()) {
            Message message = this.message;
            // Channel action, custom layout and call event messages get no items.
            if (!message.isChannelActionMessage() && !message.isCustomLayoutMessage() && !message.isCallEventMessage()) {
                final String[] items = activityContext.getResources().getStringArray(R.array.d);
                for (int i = 0; i < items.length; i++) {
                    // T1 survives this check only for rich outbox messages that are synced; the
                    // later T1 check can still drop it.
                    if (!(message.isRichMessage() && message.isTypeOutbox() && message.isSynced())) {
                        if (items[i].equals(activityContext.getResources().getString(R.string.T1))) {
                            continue;
                        }
                    }

                    // Z0 is dropped for deleted, attachment, location and temporary messages.
                    if ((message.isDeleted() || message.hasAttachment() || message.getContentType() == Message.ContentType.LOCATION.getValue() || message.isTemporaryMessage())) {
                        if (items[i].equals(activityContext.getResources().getString(R.string.Z0))) {
                            continue;
                        }
                    }
                    // B1 needs the bool g flag on and a message that is not deleted.
                    if (items[i].equals(activityContext.getResources().getString(R.string.B1)) && (!activityContext.getResources().getBoolean(R.bool.g) || message.isDeleted())) {
                        continue;
                    }

                    // B1 and n3 are both dropped in open groups, for contact messages, for
                    // attachments not yet downloaded, and for temporary or deleted messages.
                    if ((items[i].equals(activityContext.getResources().getString(R.string.B1)) || items[i].equals(activityContext.getResources().getString(R.string.n3)))
                            && ((channel != null && Channel.GroupType.OPEN.getValue().equals(channel.getType())) || message.isContactMessage()
                            || (message.hasAttachment() && !message.isAttachmentDownloaded()) || message.isTemporaryMessage() || message.isDeleted())) {
                        continue;
                    }

                    // n3 also needs a message that has been sent to the server but is not yet
                    // synced.
                    if (items[i].equals(activityContext.getResources().getString(R.string.n3)) && (!message.isSentToServer() || message.isSynced() || message.isTemporaryMessage() || message.isDeleted())) {
                        continue;
                    }

                    // l3 needs the bool v flag, a non-empty key, a synced message, no upload in
                    // progress and any attachment downloaded. In a channel, the group must also
                    // not be open, the current user must be a member, and the message must not be
                    // temporary.
                    if (items[i].equals(activityContext.getResources().getString(R.string.l3))) {
                        if (!activityContext.getResources().getBoolean(R.bool.v) || message.isAttachmentUploadInProgress()
                                || TextUtils.isEmpty(message.getKeyString()) || !message.isSynced() || ((message.hasAttachment() && !message.isAttachmentDownloaded()) || message.isDeleted())) {
                            continue;
                        }

                        if (channel != null) {
                            if (Channel.GroupType.OPEN.getValue().equals(channel.getType()) ||
                                    !ChannelDatabaseService.getInstance(activityContext).isUserPresentInChannel(channel.getKey(), LannoDexUserPreference.getInstance(activityContext).getUserId()) ||
                                    message.isTemporaryMessage()) {
                                continue;
                            } else if (contact != null && contact.isBlocked()) {
                                continue;
                            }
                        }
                    }

                    // shown only if the first attached file exists locally
                    if (items[i].equals(activityContext.getResources().getString(R.string.E3)) && ((message.isAttachmentUploadInProgress() || message.getFilePaths() == null || message.isDeleted())
                            || !new File(message.getFilePaths().get(0)).exists())) {
                        continue;
                    }

                    // m3 is looked up through LannoDexService's context, not the activity's
                    // resources. It is hidden for outbox messages, deleted messages, or when the
                    // bool f flag is off.
                    if (items[i].equals(LannoDexService.getContext(activityContext).getString(R.string.m3))
                            && ((!activityContext.getResources().getBoolean(R.bool.f) || message.isTypeOutbox()) || message.isDeleted())) {
                        continue;
                    }

                    // a1 needs the bool d flag and a message key, and is hidden in open groups.
                    if ((items[i].equals(activityContext.getResources().getString(R.string.a1)) && (!activityContext.getResources().getBoolean(R.bool.d) || TextUtils.isEmpty(message.getKeyString()) || (channel != null && Channel.GroupType.OPEN.getValue().equals(channel.getType()))))) {
                        continue;
                    }
                    // Second T1 check: even a synced rich outbox message loses T1 without a key,
                    // in an open group, or when it is temporary.
                    if (items[i].equals(activityContext.getResources().getString(R.string.T1)) && (TextUtils.isEmpty(message.getKeyString()) || (
                            (channel != null && Channel.GroupType.OPEN.getValue().equals(channel.getType())) || message.isTemporaryMessage()))) {
                        continue;
                    }

                    // e1 is shown only for outbox messages that are not deleted, when no contact
                    // is set and the channel, if any, is not an open group, and only if the bool c
                    // flag or the sent-message setting is on.
                    if ((items[i].equals(Utils.getString(activityContext, R.string.e1)) && (((!activityContext.getResources().getBoolean(R.bool.c)) &&
                            !LannoDexSetting.getInstance(activityContext).isSentMessageOptionEnabled()) || (channel != null && Channel.GroupType.OPEN.getValue().equals(channel.getType())) || this.contact != null ||
                            !message.isTypeOutbox() || message.isDeleted()))) {
                        continue;
                    }

                    // Id and order both equal i, so the menu keeps array order and the listener
                    // can map item.getItemId() back to the array entry.
                    menu.add(0, i, i, items[i]).setOnMenuItemClickListener(onEditMenu);
                }
            }
        }
    }
}
