/*
 * Backs a RecyclerView that shows one conversation's messages by mapping each Message to a numeric
 * view type and a matching view holder. getItemViewType picks the type, onCreateViewHolder
 * inflates either a bubble layout (R.layout.yy or R.layout.tt) or a dedicated row layout for it,
 * and onBindViewHolder fills the row. While binding, consecutive messages from the same side,
 * display name and day form a run: only the first row of a run shows the name, and only the last
 * shows the time, status icon and avatar. Rich messages that shouldHideRichMessage flags are
 * hidden, and the neighbour scans and notify helpers step over such rows. A Filter swaps the
 * displayed list for a case-insensitive text match and can restore the saved unfiltered list.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.color.MaterialColors;
import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.commons.core.utils.SimpleCache;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.commons.image.ImageLoader;
import com.lannodex.commons.commons.image.ImageUtils;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.people.channel.Channel;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.attachment.FileClientService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.notification.VideoCallNotificationHelper;
import com.lannodex.core.contact.AppContactService;
import com.lannodex.core.contact.BaseContactService;
import com.lannodex.core.ui.DimensionsUtils;
import com.lannodex.core.ui.KBMAccessibilityUtils;
import com.lannodex.core.ui.KBMCustomizationSettings;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.KBMSendMessageInterface;
import com.lannodex.core.ui.conversation.richmessaging.KBMRichMessage;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;
import com.lannodex.core.ui.uikit.message.TextContentUI;
import com.lannodex.core.ui.uikit.messagelist.AttachmentDocumentViewHolder;
import com.lannodex.core.ui.uikit.messagelist.AudioViewHolder;
import com.lannodex.core.ui.uikit.messagelist.ImageOrVideoViewHolder;
import com.lannodex.core.ui.uikit.messagelist.LinkPreviewViewHolder;
import com.lannodex.core.ui.uikit.messagelist.LocationViewHolder;
import com.lannodex.core.ui.uikit.messagelist.MessageViewHolder;
import com.lannodex.core.ui.uikit.messagelist.RichImageViewHolder;
import com.lannodex.core.ui.uilistener.LannoDexStoragePermissionListener;
import com.lannodex.core.ui.uilistener.ContextMenuClickListener;
import com.lannodex.core.widget.WidgetLocalRepository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Keeps two list references: messageList, the list being displayed, and originalList, the
 * unfiltered list saved once filtering starts. View holders receive messageList when they are
 * created, so holders built before a filter keep the earlier list reference.
 */
public class DetailedConversationAdapterV2 extends RecyclerView.Adapter implements Filterable {
    private final Class<?> messageIntentClass;
    /**
     * Context returned by LannoDexService.getContext for the passed one. It is used for resources,
     * strings, system services and connectivity checks, while activityContext keeps the passed
     * context for inflation, theme colors and Glide.
     */
    private final Context context;
    private final BaseContactService contactService;
    private final ImageLoader imageThumbnailLoader;
    private final EmojiconHandler emojiconHandler;
    private final Channel channel;
    //True when the adapter is created for a contact or a channel
    private final boolean individual;
    /**
     * The context exactly as the caller passed it. Theme attributes are resolved against it, so
     * colors follow the activity theme.
     */
    private final Context activityContext;
    private final FileClientService fileClientService;
    /**
     * Used by setContactImages for a contact or group sender that has an image URL but no drawable
     * resource and no usable profile URL.
     */
    public ImageLoader contactImageLoader;
    public ImageLoader messageImageLoader;
    /**
     * Last non-null filter text. It is passed to TextContentUI as the search query on every bind
     * of a message row.
     */
    public String searchString;
    /**
     * The one-to-one contact, or null when the adapter was built for a channel. refreshContact
     * replaces it, and binding a group-less message in individual mode overwrites its contact ids
     * and full name in place.
     */
    private Contact contact;
    private KBMRichMessageListener listener;
    private LannoDexStoragePermissionListener storagePermissionListener;
    private KBMSendMessageInterface sendMessageInterfaceCallBack;
    private KBMCustomizationSettings customizationSettings;
    /**
     * Null until the first filter run, which saves the current messageList here. Later runs search
     * this saved list, and a null constraint republishes it.
     */
    private List<Message> originalList;
    private List<Message> messageList;
    private ImageCache imageCache;
    private ContextMenuClickListener contextMenuClickListener;
    /**
     * Written by the accessibility delegate of UnreadCountViewHolder and read through
     * isUnreadTemplateA11yFocussed().
     */
    private boolean isUnreadTemplateA11yFocussed;
    private String geoApiKey;
    /**
     * Static, so one SimpleCache instance is shared by every adapter instance in the process.
     */
    public static final SimpleCache sharedCache = new SimpleCache<>();

    /**
     * Channel conversation: delegates to the main constructor with a null contact.
     */
    public DetailedConversationAdapterV2(Context context, List messageList, Channel channel, Class messageIntentClass, EmojiconHandler emojiconHandler) {
        this(context, messageList, null, channel, messageIntentClass, emojiconHandler);
    }

    /**
     * One-to-one conversation: delegates to the main constructor with a null channel.
     */
    public DetailedConversationAdapterV2(Context context, List messageList, Contact contact, Class messageIntentClass, EmojiconHandler emojiconHandler) {
        this(context, messageList, contact, null, messageIntentClass, emojiconHandler);
    }

    /**
     * The passed context must be a FragmentActivity. It is cast to Activity to read the screen
     * size for the loaders and, when non-null, to FragmentActivity to attach the image caches. The
     * message list is kept by reference, not copied.
     */
    public DetailedConversationAdapterV2(Context context, List messageList, Contact contact, Channel channel, Class messageIntentClass, EmojiconHandler emojiconHandler) {
        this.messageIntentClass = messageIntentClass;
        this.context = LannoDexService.getContext(context);
        this.activityContext = context;
        this.contact = contact;
        this.channel = channel;
        this.emojiconHandler = emojiconHandler;
        this.individual = (contact != null || channel != null);
        this.fileClientService = new FileClientService(context);
        this.contactService = new AppContactService(context);
        this.messageList = messageList;

        Activity activity = (Activity) context;
        // Each loader supplies its own processBitmap. This one turns a Contact into its downloaded
        // image, the message loader turns a String into a message image, and the thumbnail loader
        // turns a Message into a thumbnail.
        contactImageLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension(activity)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                return contactService.downloadContactImage(context, (Contact) data);
            }
        };
        contactImageLoader.setLoadingImage(R.drawable.ee);
        contactImageLoader.setImageFadeIn(false);

        messageImageLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension(activity)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                return fileClientService.loadMessageImage(context, (String) data);
            }
        };
        messageImageLoader.setImageFadeIn(false);

        imageThumbnailLoader = new ImageLoader(context, ImageUtils.getLargestScreenDimension(activity)) {
            @Override
            protected Bitmap processBitmap(Object data) {
                // The thumbnail size comes from the non-reply params: the display width minus
                // twice 60dp, with WRAP_CONTENT as the height constant. createLayoutParams is
                // called twice per bitmap, once for each value.
                return fileClientService.loadThumbnailImage(context, (Message) data, createLayoutParams(false).width, createLayoutParams(false).height);
            }
        };
        if (context != null) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            // All four caches use the activity's support FragmentManager and the same 0.1F
            // argument. imageCache is also handed to image and video holders when they are
            // created.
            imageCache = ImageCache.getInstance(fragmentActivity.getSupportFragmentManager(), 0.1F);
            contactImageLoader.addImageCache(fragmentActivity.getSupportFragmentManager(), 0.1F);
            messageImageLoader.addImageCache(fragmentActivity.getSupportFragmentManager(), 0.1F);
            imageThumbnailLoader.addImageCache(fragmentActivity.getSupportFragmentManager(), 0.1F);
        }
        imageThumbnailLoader.setImageFadeIn(false);
    }

    /**
     * Returns null instead of throwing for a null or empty list or for a position at or past the
     * end. A negative position goes straight to List.get.
     */
    private Message getMessageAt(int position) {
        if (messageList == null || messageList.isEmpty() || position >= messageList.size()) {
            return null;
        }
        return messageList.get(position);
    }

    /**
     * Only a message with empty text, non-null metadata and contentType "300" can be hidden. For
     * such a message, shouldHideRichMessage decides using the index of the reply to it. The reply
     * index is looked up before the content checks, so every call scans the list tail even when
     * the message cannot be hidden.
     */
    private boolean isHiddenMessage(Message current, List messageList) {
        boolean hidden = false;
        if (messageList != null && !messageList.isEmpty()) {
            int suggestedReplyIndex = findSuggestedReplyIndex(current, messageList);
            if (current != null && current.getMetadata() != null && TextUtils.isEmpty(current.getMessage()) &&
                    "300".equals(current.getMetadata().get("contentType"))) {
                hidden = shouldHideRichMessage(current, messageList, suggestedReplyIndex);
            }
        }

        return hidden;
    }


    /**
     * Each call builds a new Filter. The framework runs performFiltering off the main thread and
     * publishResults on it, where the displayed list is swapped and everything is redrawn.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Message> results = new ArrayList<>();
                // The first run saves the list being shown, and every later run filters from that
                // saved list rather than from an already filtered one. Example: with messages
                // "Hello" and "bye", the constraint "HEL" is lowercased on both sides and keeps
                // only "Hello". Messages with null text never match.
                if (originalList == null)
                    originalList = messageList;
                if (constraint != null) {
                    searchString = constraint.toString();
                    if (originalList != null && originalList.size() > 0) {
                        for (final Message message : originalList) {
                            if (message.getMessage() != null && message.getMessage().toLowerCase().contains(constraint.toString().toLowerCase()))
                                results.add(message);
                        }
                    }
                    filterResults.values = results;
                } else {
                    // A null constraint returns the saved list object itself, not a copy.
                    filterResults.values = originalList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces only the displayed reference; originalList still holds the unfiltered
                // list.
                messageList = (ArrayList<Message>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemCount() {
        // Assumes messageList is non-null; unlike getMessageAt, there is no null check here.
        return messageList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Checks run in a fixed order and the first match wins: -1 for no message, then date 2,
        // custom 3, channel custom 4, video call 5 and unread count 6. After these come pairs in
        // which the even code is outgoing and the odd code incoming. Example: an outgoing audio
        // message returns 60 before any image or location check is reached.
        Message message = getMessageAt(position);
        if (message == null)
            return -1;
        else if (message.isDateMessage()) {
            return 2;
        } else if (message.isCustom()) {
            return 3;
        } else if (message.isChannelCustomMessage()) {
            return 4;
        } else if (message.isVideoNotificationMessage()) {
            return 5;
        } else if (message.isUnreadCountMessage()) {
            return 6;
        } else if (message.isAudioMessage() && message.isOutgoing()) {
            return 60;
        } else if (message.isAudioMessage() && !message.isOutgoing()) {
            return 61;
        } else if ((message.isDocumentMessage() || message.isContactMessage()) && message.isOutgoing()) {
            return 70;
        } else if ((message.isDocumentMessage() || message.isContactMessage()) && !message.isOutgoing()) {
            return 71;
        } else if (message.isRichMessage()) {
            // The metadata is serialised to JSON and read back as a model to get its template id.
            // Only template 9 gets its own types (90/91); any other rich message falls through to
            // the checks below.
            KBMRichMessageModel richMessageModel = GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class), KBMRichMessageModel.class);
            if (richMessageModel.getTemplateId() == 9 && message.isOutgoing()) {
                return 90;
            } else if (richMessageModel.getTemplateId() == 9 && !message.isOutgoing()) {
                return 91;
            }
        }
        // Images and videos share 110 and 111 and are both built as ImageOrVideoViewHolder.
        if ((message.isImageMessage() || message.isVideoMessage()) && message.isOutgoing()) {
            return 110;
        } else if ((message.isImageMessage() || message.isVideoMessage()) && !message.isOutgoing()) {
            return 111;
        }else if(context.getResources().getBoolean(R.bool.y)) {
            if (message.isLinkPreviewMessage() && message.isOutgoing()) {
                return 120;
            } else if (message.isLinkPreviewMessage() && !message.isOutgoing()) {
                return 121;
            }
        } if ((message.getContentType() == Message.ContentType.LOCATION.getValue()) && message.isOutgoing()) {
            return 130;
        } else if ((message.getContentType() == Message.ContentType.LOCATION.getValue()) && !message.isOutgoing()) {
            return 131;
        } else if (message.isOutgoing()) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * A null message or list counts as hidden. Otherwise the message is hidden when it carries a
     * suggested reply and either its key differs from the list's last element or a reply to it
     * exists. It is also hidden when it is a suggested-reply template with a reply that names
     * neither a button index nor a card index. Example: a suggested-reply message that is last
     * with no reply stays visible; once a later message has suggestedReplyToId equal to its key,
     * the reply index stops being -1 and it is hidden.
     */
    protected boolean shouldHideRichMessage(Message current, List messageList, int suggestedReplyIndex) {
        if (current == null || messageList == null) {
            return true;
        }
        boolean isLastMessage = KBMRichMessage.hasSuggestedReply(current) && (isSenderChanged(current, messageList) || suggestedReplyIndex != -1);

        Map<String, String> suggestedReplyOriginalFullMeta = null;
        if (suggestedReplyIndex >= 0 && suggestedReplyIndex < messageList.size())
            suggestedReplyOriginalFullMeta = ((Message) messageList.get(suggestedReplyIndex)).getMetadata();

        boolean isSuggestedReplyRichMessage = false;
        if (suggestedReplyOriginalFullMeta != null) {
            int suggestedToButtonIndex = -1;
            int suggestedToCardIndex = -1;

            // Index values go through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException to the caller. A missing or null key leaves the index at -1.
            if (suggestedReplyOriginalFullMeta.containsKey("suggestedReplyToButtonIndex") && suggestedReplyOriginalFullMeta.get("suggestedReplyToButtonIndex") != null)
                suggestedToButtonIndex = Integer.parseInt(suggestedReplyOriginalFullMeta.get("suggestedReplyToButtonIndex"));

            if (suggestedReplyOriginalFullMeta.containsKey("suggestedReplyToCardIndex") && suggestedReplyOriginalFullMeta.get("suggestedReplyToCardIndex") != null)
                suggestedToCardIndex = Integer.parseInt(suggestedReplyOriginalFullMeta.get("suggestedReplyToCardIndex"));

            // A reply tied to a specific button or card index keeps this flag false, so a message
            // is then hidden only through isLastMessage.
            if (KBMRichMessage.isSuggestedReplyTemplate(current)) {
                isSuggestedReplyRichMessage = suggestedReplyIndex != -1 && suggestedToCardIndex == -1 && suggestedToButtonIndex == -1;
            }

        }
        return isLastMessage || isSuggestedReplyRichMessage;
    }

    /**
     * True after the unread-count row gains accessibility focus, and false again once that focus
     * is cleared.
     */
    public boolean isUnreadTemplateA11yFocussed() {
        return isUnreadTemplateA11yFocussed;
    }

    /**
     * Any exception thrown while binding is caught and printed, leaving the row partly bound
     * rather than crashing the list. customizationSettings must be set before date rows, call rows
     * and message bubbles are bound, because their date and time formats are read from it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        Message message = getMessageAt(position);
        try {
            if (viewType == 2) {
                if (message == null)
                    return;

                DateViewHolder myViewHolder = (DateViewHolder) holder;

                // Both patterns come from customization settings; SimpleDateFormat then formats
                // them with the default locale and time zone.
                String datePattern = customizationSettings.getDateFormatSettings().getDateFormat();
                DateFormat dateFormat = new SimpleDateFormat(datePattern);

                String dayPattern = customizationSettings.getDateFormatSettings().getDayFormat();
                DateFormat dayFormat = new SimpleDateFormat(dayPattern);

                long timestamp = message.getCreatedAtTime();
                Date date = new Date(timestamp);

                myViewHolder.dateView.setTextColor(MaterialColors.getColor(activityContext, R.attr.j, ContextCompat.getColor(activityContext, R.color.t0)));
                myViewHolder.dayTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.k, ContextCompat.getColor(activityContext, R.color.u0)));

                // Today and yesterday each show a single label from a string resource and hide the
                // date view. Any other day shows the day view and the date view, each formatted
                // with its own pattern. Both views are reset on every bind because holders are
                // recycled.
                if (DateUtils.isToday(message.getCreatedAtTime()) || DateUtils.isYesterday(message.getCreatedAtTime())) {
                    int resId = DateUtils.isToday(message.getCreatedAtTime()) ? R.string.R3 : R.string.f;
                    myViewHolder.dayTextView.setVisibility(View.VISIBLE);
                    myViewHolder.dateView.setVisibility(View.GONE);
                    myViewHolder.dayTextView.setText(resId);
                } else {
                    myViewHolder.dayTextView.setVisibility(View.VISIBLE);
                    myViewHolder.dateView.setVisibility(View.VISIBLE);
                    myViewHolder.dayTextView.setText(dayFormat.format(date));
                    myViewHolder.dateView.setText(dateFormat.format(date));
                }

                KBMAccessibilityUtils.setAsHeading(myViewHolder.itemView);
            } else if (viewType == 3) {
                if (message == null) {
                    return;
                }
                CustomMessageViewHolder messageHolder = (CustomMessageViewHolder) holder;
                messageHolder.customContentTextView.setText(message.getMessage());
                messageHolder.customContentTextView.setVisibility(View.VISIBLE);
            } else if (viewType == 4) {
                if (message == null) {
                    return;
                }
                ChannelMessageViewHolder channelMessageHolder = (ChannelMessageViewHolder) holder;
                // The row background must be a GradientDrawable. Its fill, its 3-pixel stroke and
                // the text color come from theme attributes, with color resources used as
                // fallbacks.
                GradientDrawable drawable = (GradientDrawable) channelMessageHolder.channelMessageTextView.getBackground();
                drawable.setColor(MaterialColors.getColor(activityContext, R.attr.f, ContextCompat.getColor(activityContext, R.color.p0)));
                drawable.setStroke(3, MaterialColors.getColor(activityContext, R.attr.g, ContextCompat.getColor(activityContext, R.color.q0)));
                channelMessageHolder.channelMessageTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.h, ContextCompat.getColor(activityContext, R.color.r0)));
                channelMessageHolder.channelMessageTextView.setText(message.getMessage());

            } else if (viewType == 5) {
                CallViewHolder viewHolder = (CallViewHolder) holder;
                if (message == null) {
                    return;
                }
                viewHolder.timeTextView.setText(DateUtils.getFormattedDate(message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat()));
                if (message.getMetadata() != null) {
                    viewHolder.statusTextView.setText(VideoCallNotificationHelper.getStatus(message.getMetadata()));
                }
                // Icon precedence is missed call first, then audio call, then a third drawable for
                // every other call.
                if (VideoCallNotificationHelper.isMissedCall(message)) {
                    viewHolder.imageView.setImageResource(R.drawable.dd);
                } else if (VideoCallNotificationHelper.isAudioCall(message)) {
                    viewHolder.imageView.setImageResource(R.drawable.v);
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.kk);
                }

                // A duration is shown only for CALL_END messages with a non-empty CALL_DURATION,
                // parsed with Long.parseLong and formatted by Utils.getFormattedDuration. A
                // non-numeric value throws and ends up in the outer catch. Any other MSG_TYPE
                // hides the duration.
                if (message.getMetadata() != null) {
                    String msgType = message.getMetadata().get("MSG_TYPE");
                    if (msgType.equals("CALL_END")) {
                        String duration = message.getMetadata().get("CALL_DURATION");
                        if (!TextUtils.isEmpty(duration)) {
                            viewHolder.durationTextView.setVisibility(View.VISIBLE);
                            long timeInLong = Long.parseLong(duration);
                            String time = Utils.getFormattedDuration(timeInLong);
                            viewHolder.durationTextView.setText(time);
                        }
                    } else {
                        viewHolder.durationTextView.setVisibility(View.GONE);
                    }

                }
            } else if (viewType == 6) {
                if (message == null) {
                    return;
                }
                UnreadCountViewHolder messageHolder = (UnreadCountViewHolder) holder;
                messageHolder.unreadTextView.setText(message.getMessage());
                KBMAccessibilityUtils.setAsHeading(messageHolder.itemView);
            } else {
                if (message == null) {
                    return;
                }
                // Every holder that onCreateViewHolder builds for the remaining types is cast to
                // MessageViewHolder here. setMessage and updateMessageStyle run first, before the
                // grouping and status work below.
                MessageViewHolder messageHolder = (MessageViewHolder) holder;
                messageHolder.setMessage(message);
                messageHolder.updateMessageStyle();

                // All four status drawables are loaded on every bind. The status logic below
                // decides which one, if any, reaches the delivery status view.
                Drawable clockDrawable = ContextCompat.getDrawable(activityContext, R.drawable.aa);
                Drawable singleTickDrawable = ContextCompat.getDrawable(activityContext, R.drawable.x);
                Drawable doubleTickDrawable = ContextCompat.getDrawable(activityContext, R.drawable.y);
                Drawable tickDrawable = ContextCompat.getDrawable(activityContext, R.drawable.z);

                // Neighbours are found from the holder's adapter position, not from the position
                // argument.
                final int currentIndex = messageHolder.getBindingAdapterPosition();
                int nextIndex = currentIndex + 1;
                int prevIndex = currentIndex - 1;

                //checking for message before suggested reply type message
                while (prevIndex > 0 && messageList.get(prevIndex) != null && isHiddenMessage(messageList.get(prevIndex), messageList)) {
                    prevIndex--;
                }

                // Both scans skip hidden rich messages, so grouping compares against the nearest
                // visible neighbour. The backward scan only tests indices above 0, so index 0 is
                // used without a hidden check. The forward scan may run past the end, which makes
                // isSameAuthor false.
                while (nextIndex < messageList.size() && messageList.get(nextIndex) != null && isHiddenMessage(messageList.get(nextIndex), messageList)) {
                    nextIndex++;
                }

                // isSameAuthor means the next visible message continues the run, so this row hides
                // its time and avatar. isPreviousSameAuthor means the previous one does, so this
                // row hides the name. Example: three incoming messages from the same name on one
                // day show the name only on the first and the time and avatar only on the third.
                final boolean isSameAuthor = currentIndex < messageList.size() - 1 && nextIndex < messageList.size() && isSameGroup(message, messageList.get(nextIndex));
                final boolean isPreviousSameAuthor = currentIndex > 0 && isSameGroup(message, messageList.get(prevIndex));
                messageHolder.timeContainer.setVisibility(isSameAuthor ? View.GONE : View.VISIBLE);

                if (messageHolder.nameTextLayout != null) {
                    messageHolder.nameTextLayout.setVisibility(message.getDisplayName() != null
                            && !TextUtils.isEmpty(message.getDisplayName()) && !isPreviousSameAuthor ? View.VISIBLE : View.GONE);
                }
                if (messageHolder.contactImage != null) {
                    messageHolder.contactImage.setVisibility(isSameAuthor ? View.GONE : View.VISIBLE);
                }
                Resources resources = context.getResources();
                // Sum of four dimension resources. Incoming rows use it as the content start
                // margin when the avatar is hidden, and as the base for the name, time and
                // rich-layout margins.
                int leftMargin = resources.getDimensionPixelSize(R.dimen.c)
                        + resources.getDimensionPixelSize(R.dimen.b)
                        + resources.getDimensionPixelSize(R.dimen.a)
                        + resources.getDimensionPixelSize(R.dimen.f);

                ViewGroup.MarginLayoutParams timeContainerLayout = null, contentMessageLayout = null, nameMessageLayout;

                if (messageHolder.messageTextLayout != null && messageHolder.messageTextLayout.getLayoutParams() != null) {
                    contentMessageLayout = (ViewGroup.MarginLayoutParams) messageHolder.messageTextLayout.getLayoutParams();
                    // Only incoming rows get a start margin here; outgoing rows keep whatever
                    // margin their params already hold.
                    if (isSameAuthor) {
                        if (message.isIncoming()) {
                            contentMessageLayout.setMarginStart(leftMargin);
                        }
                    } else {
                        // When the avatar is visible, incoming content uses the smaller R.dimen.f
                        // margin instead of leftMargin.
                        if (messageHolder.contactImage != null && messageHolder.contactImage.getVisibility() == View.VISIBLE && messageHolder.contactImage.getLayoutParams() != null) {
                            if (message.isIncoming()) {
                                contentMessageLayout.setMarginStart(resources.getDimensionPixelSize(R.dimen.f));
                            }
                        }
                    }

                    messageHolder.messageTextLayout.setLayoutParams(contentMessageLayout);
                }

                // The name margin is adjusted only when the name row is visible, that is, on the
                // first row of a run.
                if (messageHolder.nameTextLayout != null && messageHolder.nameTextLayout.getVisibility() == View.VISIBLE && messageHolder.nameTextLayout.getLayoutParams() != null) {
                    nameMessageLayout = (ViewGroup.MarginLayoutParams) messageHolder.nameTextLayout.getLayoutParams();
                    if (isSameAuthor) {
                        if (message.isIncoming()) {
                            nameMessageLayout.setMarginStart(leftMargin + resources.getDimensionPixelSize(R.dimen.e));
                        }
                    } else {
                        if (message.isIncoming()) {
                            nameMessageLayout.setMarginStart(resources.getDimensionPixelSize(R.dimen.e));
                        }
                    }
                    messageHolder.nameTextLayout.setLayoutParams(nameMessageLayout);
                }

                if (messageHolder.timeContainer != null && messageHolder.timeContainer.getLayoutParams() != null) {
                    timeContainerLayout = (ViewGroup.MarginLayoutParams) messageHolder.timeContainer.getLayoutParams();
                    // The time container margin is adjusted only on incoming rows that show the
                    // time, that is, the last row of a run.
                    if (!isSameAuthor) {
                        if (message.isIncoming()) {
                            timeContainerLayout.setMarginStart(leftMargin + resources.getDimensionPixelSize(R.dimen.h));
                            messageHolder.timeContainer.setLayoutParams(timeContainerLayout);
                        }
                    }
                }

                // Incoming rich layouts are always offset by leftMargin plus R.dimen.g, whether or
                // not the avatar shows.
                if (messageHolder.richMessageLayout != null && messageHolder.richMessageLayout.getLayoutParams() != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) messageHolder.richMessageLayout
                            .getLayoutParams();
                    if (message.isIncoming()) {
                        layoutParams.setMarginStart(leftMargin + resources.getDimensionPixelSize(R.dimen.g));
                    }
                    messageHolder.richMessageLayout.setLayoutParams(layoutParams);
                }

                Contact contact = null;
                Contact groupSender = null;

                // Messages without a group id resolve a one-to-one contact, while group messages
                // resolve the sender by contact id. ContactIds is split on commas with optional
                // surrounding spaces, so "a , b" gives [a, b], and a null value becomes [""].
                if (message.getGroupId() == null) {
                    List<String> toId = Arrays.asList((message.getContactIds() != null ? message.getContactIds() : "").split("\\s*,\\s*"));
                    List<String> groupRecipientIds = null;
                    if (!TextUtils.isEmpty(message.getContactIds())) {
                        groupRecipientIds = Arrays.asList(message.getContactIds().split("\\s*,\\s*"));
                    }
                    // In individual mode, the adapter's own contact object is changed in place:
                    // its ids become the first recipient id, and when ids are present its full
                    // name is set to that same first id. Outside individual mode, the contact
                    // service picks the receiver from the parsed id lists.
                    if (individual) {
                        contact = this.contact;
                        contact.setContactIds(toId.get(0));
                        if (groupRecipientIds != null) {
                            this.contact.setFullName(groupRecipientIds.get(0));
                        }
                    } else {
                        contact = contactService.getContactReceiver(toId, groupRecipientIds);
                    }
                } else {
                    if (!TextUtils.isEmpty(message.getContactIds())) {
                        groupSender = contactService.getContactById(message.getContactIds());
                    }
                }

                String accessibilityMessageBody = "";
                String senderNameForAccessibility = "", timeSentMessage = "";
                // The name and its accessibility text are set only when the name view is visible.
                // An empty display name hides the whole name layout instead. Only incoming
                // messages add the sender name to the spoken text.
                if (messageHolder.nameTextView != null && messageHolder.nameTextView.getVisibility() == View.VISIBLE) {
                    String senderName = message.getDisplayName();
                    if (senderName != null && senderName.length() != 0) {
                        messageHolder.nameTextView.setText(senderName);
                        if (message.isIncoming()) {
                            senderNameForAccessibility = activityContext.getString(R.string.n0, senderName);
                        }

                    } else
                        messageHolder.nameTextLayout.setVisibility(View.GONE);
                    messageHolder.nameTextView.setTextColor(MaterialColors.getColor(activityContext, R.attr.v, ContextCompat.getColor(activityContext, R.color.a)));
                }
                String createdAt = DateUtils.getFormattedDate(message.getCreatedAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                // The repository supplies the stored agent id and the typing-indicator flag that
                // decide which status branch applies below.
                WidgetLocalRepository localRepository = WidgetLocalRepository.getInstance(context);
                boolean isTypingEnable = localRepository.isTypingIndicatorEnabled();

                // doubleTickDrawable holds the status icon that is finally shown
                if (!message.isCallMessage() && !message.isNotificationMessage()) {
                    // First branch: an outgoing message not yet on the server, in a contact chat
                    // or a non-OPEN channel. It shows its sent time when set, otherwise its
                    // created time, and keeps the initially loaded status icon.
                    if (!message.isSentToServer() && message.isOutgoing() && (this.contact != null
                            || (channel != null && !Channel.GroupType.OPEN.getValue().equals(channel.getType())))) {
                        createdAt = DateUtils.getFormattedDate((message.getSentAtTime() != null ? message.getSentAtTime() : message.getCreatedAtTime()).longValue(), customizationSettings.getDateFormatSettings().getTimeFormat());
                        if (message.getSentAtTime() != null) {
                            timeSentMessage = context.getString(R.string.L0, createdAt);
                        } else {
                            timeSentMessage = context.getString(R.string.A0, createdAt);
                        }
                    } else if (message.getKeyString() == null || !message.isOutgoing() || !message.isSentToServer()
                            || (this.contact == null && (channel == null || Channel.GroupType.OPEN.getValue().equals(channel.getType())))) {
                        // No status icon for messages without a key string, incoming or unsent
                        // messages, or messages in an open channel or in a chat with neither
                        // contact nor channel.
                        doubleTickDrawable = null;
                    } else if ((!TextUtils.isEmpty(localRepository.getAgentId()) && isTypingEnable)
                            || TextUtils.isEmpty(localRepository.getAgentId())) {
                        // This branch is reached when no agent id is stored, or when one is stored
                        // and typing indicators are enabled. Read beats delivered, which beats
                        // pending, and read and delivered each show their own timestamp. Example:
                        // a message that is both delivered and read gets the read time and
                        // tickDrawable.
                        if (message.isRead()) {
                            createdAt = DateUtils.getFormattedDate(message.getReadAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                            timeSentMessage = context.getString(R.string.B0, createdAt);
                            doubleTickDrawable = tickDrawable;
                        } else if (message.isDelivered()) {
                            createdAt = DateUtils.getFormattedDate(message.getDeliveredAtTime(), customizationSettings.getDateFormatSettings().getTimeFormat());
                            timeSentMessage = context.getString(R.string.s0, createdAt);
                            doubleTickDrawable = singleTickDrawable;
                        } else {
                            timeSentMessage = context.getString(R.string.M0, createdAt);
                            doubleTickDrawable = clockDrawable;
                        }
                    } else if (message.getSentAtTime() != null) {
                        // With an agent id stored but typing indicators disabled, only sent versus
                        // pending is shown. A sent message keeps the initially loaded icon.
                        timeSentMessage = context.getString(R.string.L0, createdAt);
                    } else {
                        timeSentMessage = context.getString(R.string.M0, createdAt);
                        doubleTickDrawable = clockDrawable;
                    }
                } else {
                    // Call and notification messages clear any compound drawables left on the time
                    // view by a recycled row.
                    messageHolder.createdAtTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    doubleTickDrawable = null;
                }

                // The time and icon are written only on the last row of a run, the only row whose
                // time container is visible.
                if (!isSameAuthor) {
                    applyDrawableWithSize(activityContext, doubleTickDrawable, messageHolder.deliveryStatus);
                    messageHolder.createdAtTime.setText(createdAt);
                }

                if (!message.isOutgoing()) {
                    // Incoming messages always use this spoken time text with the created time,
                    // replacing whatever the status logic chose.
                    timeSentMessage = context.getString(R.string.I0, createdAt);
                }

                if (!message.isOutgoing() && !isSameAuthor) {
                    // Avatars are set only for incoming rows that end a run; other rows keep the
                    // avatar hidden from the grouping step.
                    setContactImages(contact, groupSender, message, messageHolder.contactImage, messageHolder.onlineTextView);
                }

                // The spoken description combines the message with the sender and time texts
                // chosen above, and the container is made focusable so it can be read as one item.
                accessibilityMessageBody = KBMAccessibilityUtils.getMessageDescription(activityContext, message, senderNameForAccessibility, timeSentMessage);
                messageHolder.container.setContentDescription(accessibilityMessageBody);
                messageHolder.container.setFocusable(true);

                // Visibility and full-width params are reset on every bind because a recycled
                // holder may have been collapsed to 0x0 for a hidden rich message.
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

                if (message.isRichMessage()) {
                    int suggestedReplyIndex = findSuggestedReplyIndex(message, messageList);

                    // A hidden rich message keeps only its text. With no text, the whole row
                    // becomes GONE with 0x0 params, so it leaves no gap in the list.
                    if (shouldHideRichMessage(message, messageList, suggestedReplyIndex)) {
                        messageHolder.richMessageLayout.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(message.getMessage())) {
                            messageHolder.messageTextLayout.setVisibility(View.VISIBLE);
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        } else {
                            messageHolder.messageTextLayout.setVisibility(View.GONE);
                            holder.itemView.setVisibility(View.GONE);
                            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        }
                    } else {
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                        messageHolder.richMessageLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(message.getMessage())) {
                            messageHolder.messageTextLayout.setVisibility(View.VISIBLE);
                        } else {
                            messageHolder.messageTextLayout.setVisibility(View.GONE);
                        }

                        //for rich message like suggested reply and list templates
                        try {
                            // When a reply exists, its metadata is passed to KBMRichMessage
                            // together with the rich-message listener and the rich layout to
                            // render into.
                            Map<String, String> suggestedReplyOriginalFullMeta = null;
                            if (suggestedReplyIndex != -1) {
                                Message suggestedReplyOriginalMessage = messageList.get(suggestedReplyIndex);
                                if (suggestedReplyOriginalMessage != null)
                                    suggestedReplyOriginalFullMeta = suggestedReplyOriginalMessage.getMetadata();
                            }

                            KBMRichMessage richMessage = new KBMRichMessage(activityContext, messageHolder.richMessageLayout, message, listener, suggestedReplyOriginalFullMeta);

                            // Render rich message.
                            richMessage.render();
                        } catch (Exception exception) {
                            // A rendering failure hides only the rich layout; the text and the
                            // rest of the row stay bound.
                            exception.printStackTrace();
                            messageHolder.richMessageLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    messageHolder.richMessageLayout.setVisibility(View.GONE);
                    messageHolder.messageTextLayout.setVisibility(View.VISIBLE);
                }

                // Text is applied last on every message bubble, with the current search query and
                // the emoji handler.
                TextContentUI.Settings settings = new TextContentUI.Settings();
                settings.setSearchQuery(searchString);
                settings.setEmojiconHandler(emojiconHandler);
                settings.setupMessageText(messageHolder.messageTextView, activityContext, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the icon only when both theme attributes R.attr.x and R.attr.y are non-zero. Their
     * values are read as dp, converted by DimensionsUtils, and set as new LinearLayout params that
     * replace the view's existing ones. A null drawable or view leaves the view untouched.
     */
    public static void applyDrawableWithSize(Context context, Drawable drawable, ImageView imageView) {
        if (drawable != null && imageView != null) {
            int height = KBMCustomizationSettings.getIntAttribute(context, R.attr.x, 0);
            int width = KBMCustomizationSettings.getIntAttribute(context, R.attr.y, 0);
            if (height != 0 && width != 0) {
                float heightPx = DimensionsUtils.convertDpToPx(height);
                float widthPx = DimensionsUtils.convertDpToPx(width);
                imageView.setLayoutParams(new LinearLayout.LayoutParams((int) widthPx, (int) heightPx));
                imageView.requestLayout();
            }
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Even codes inflate R.layout.yy and odd codes R.layout.tt for the same holder class, while
     * types 2 to 6 get their own layouts. It returns null for -1 or when no inflater is available,
     * and unlisted codes, including 1, get a MessageViewHolder on R.layout.tt. Listeners, settings
     * and the image cache are read at creation, so their setters must run before holders are
     * built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (inflater == null || viewType == -1)
            return null;

        if (viewType == 0) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new MessageViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.t, parent, false);
            return new DateViewHolder(view);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.q, parent, false);
            return new CustomMessageViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.g, parent, false);
            return new ChannelMessageViewHolder(view);
        } else if (viewType == 5) {
            view = inflater.inflate(R.layout.e, parent, false);
            return new CallViewHolder(view);
        } else if (viewType == 6) {
            view = inflater.inflate(R.layout.a0, parent, false);
            return new UnreadCountViewHolder(view);
        } else if (viewType == 60) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new AudioViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }else if (viewType == 61) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new AudioViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        } else if (viewType == 70) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new AttachmentDocumentViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }else if (viewType == 71) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new AttachmentDocumentViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        } else if (viewType == 90) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new RichImageViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, listener, storagePermissionListener, customizationSettings);
        }else if (viewType == 91) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new RichImageViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, listener, storagePermissionListener, customizationSettings);
        }else if (viewType == 110) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new ImageOrVideoViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view,imageCache, sendMessageInterfaceCallBack, storagePermissionListener, customizationSettings);
        }else if (viewType == 111) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new ImageOrVideoViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view,imageCache, sendMessageInterfaceCallBack, storagePermissionListener, customizationSettings);
        }else if (viewType == 120) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new LinkPreviewViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }else if (viewType == 121) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new LinkPreviewViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        } else if (viewType == 130) {
            view = inflater.inflate(R.layout.yy, parent, false);
            return new LocationViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }else if (viewType == 131) {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new LocationViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }else {
            view = inflater.inflate(R.layout.tt, parent, false);
            return new MessageViewHolder(activityContext, messageList, contact, channel, contextMenuClickListener, view, storagePermissionListener, customizationSettings);
        }
    }

    /**
     * Holder for type 2 rows: a date view and a day view.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, dayTextView;

        public DateViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.d1);
            dayTextView = view.findViewById(R.id.e1);
        }
    }

    /**
     * Holder for type 3 rows with a single text view for the custom message text.
     */
    class CustomMessageViewHolder extends RecyclerView.ViewHolder {
        TextView customContentTextView;

        public CustomMessageViewHolder(View view) {
            super(view);
            customContentTextView = view.findViewById(R.id.g0);
        }
    }

    /**
     * Holder for type 4 rows; the text view's background is recolored on every bind.
     */
    class ChannelMessageViewHolder extends RecyclerView.ViewHolder {
        TextView channelMessageTextView;

        public ChannelMessageViewHolder(View view) {
            super(view);
            channelMessageTextView = view.findViewById(R.id.b1);
        }
    }

    /**
     * Holder for type 5 call rows: status, time, duration and an icon.
     */
    class CallViewHolder extends RecyclerView.ViewHolder {
        TextView statusTextView, timeTextView, durationTextView;
        ImageView imageView;

        public CallViewHolder(View view) {
            super(view);
            statusTextView = view.findViewById(R.id.d0);
            timeTextView = view.findViewById(R.id.e0);
            durationTextView = view.findViewById(R.id.b0);
            imageView = view.findViewById(R.id.c0);
        }
    }

    /**
     * Holder for type 6 rows. Its delegate writes the adapter's focus flag, so the flag reflects
     * the last unread row that gained or lost accessibility focus.
     */
    class UnreadCountViewHolder extends RecyclerView.ViewHolder {
        TextView unreadTextView;

        public UnreadCountViewHolder(View view) {
            super(view);
            unreadTextView = view.findViewById(R.id.f5);

            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(v, event);
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                        isUnreadTemplateA11yFocussed = true;
                    } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                        isUnreadTemplateA11yFocussed = false;
                    }
                }
            });
        }
    }

    /**
     * The id is the position itself, so it follows the slot rather than the message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both messages must be incoming or both outgoing, with equal display names (two nulls count
     * as equal under TextUtils.equals) and the same day according to DateUtils.isSameDay. An
     * incoming and an outgoing message never form a run, even from the same name.
     */
    public boolean isSameGroup(Message current, Message previous) {
        if ((current.isIncoming() && previous.isIncoming()) || (current.isOutgoing() && previous.isOutgoing())) {
            return TextUtils.equals(current.getDisplayName(), previous.getDisplayName()) && DateUtils.isSameDay(current.getCreatedAtTime(), previous.getCreatedAtTime());
        }
        return false;
    }


    /**
     * Returns false for null input, a null key or an empty list. Otherwise it returns true when
     * the current key string differs from the key string of the list's last element.
     */
    private boolean isSenderChanged(Message current, List messageList) {
        if (current == null || current.getKeyString() == null || messageList == null || messageList.isEmpty()){
            return false;
        }
        return !current.getKeyString().equals(((Message) messageList.get(messageList.size() - 1)).getKeyString());
    }
    /**
     * Walks from the end of the list back to just after currentMessage and returns the first index
     * whose suggestedReplyToId equals currentMessage's key string, or -1. The walk stops early at
     * a null element or one with null metadata. Example: with five messages and the current one at
     * index 1, indices 4, 3 and 2 are checked. A message not in the list gives indexOf -1, so the
     * walk reaches index 0.
     */
    protected int findSuggestedReplyIndex(Message currentMessage, List messageList) {
        if (messageList != null && !messageList.isEmpty()) {
            int currentMessageIndex = messageList.indexOf(currentMessage);
            for (int i = messageList.size() - 1; i > currentMessageIndex; i--) {
                Message message = (Message) messageList.get(i);
                if (message == null || message.getMetadata() == null) {
                    break;
                }
                String suggestedReplyId = message.getMetadata().get("suggestedReplyToId");
                if (suggestedReplyId != null && suggestedReplyId.equals(currentMessage.getKeyString())) {
                    return i;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Runs the same precedence for contact and then for groupSender. A profile URL is loaded with
     * Glide when the network is available; failing that, a named drawable resource is used, then a
     * default drawable when the image URL is empty, and otherwise contactImageLoader. In
     * onBindViewHolder only one of the two is non-null for a given message. The online indicator
     * is hidden first and only the group-sender path can show it again.
     */
    private void setContactImages(Contact contact, Contact groupSender, Message message, ImageView contactImage, TextView onlineTextView) {
        String profileImage = message.getProfileImageUrl();
        if (onlineTextView != null) onlineTextView.setVisibility(View.GONE);
        if ((profileImage != null && contact != null) && contactImage != null && Utils.isInternetAvailable(context)) {
            contactImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activityContext).load(profileImage).apply(new RequestOptions().placeholder(R.drawable.ff)).into(contactImage);
        } else if (contact != null && contact.isDrawableResources() && contactImage != null) {
            /*
             * For default user-avatar
            * */
            Resources resources = activityContext.getResources();
            // The drawable is looked up by name in the app package; getIdentifier returns 0 when
            // no drawable has that name.
            int resourceId = resources.getIdentifier(contact.getDrawableResourceName(), "drawable", activityContext.getPackageName());
            contactImage.setImageResource(resourceId);
            contactImage.setVisibility(View.VISIBLE);
        } else if ((contact != null) && contactImage != null) {
            if (TextUtils.isEmpty(contact.getImageUrl())) {
                contactImage.setVisibility(View.VISIBLE);
                contactImage.setImageResource(R.drawable.c);
            } else {
                contactImageLoader.loadImage(contact, contactImage);
            }
        }
        if ((profileImage != null && groupSender != null) && contactImage != null && Utils.isInternetAvailable(context)) {
            contactImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activityContext).load(profileImage).apply(new RequestOptions().placeholder(R.drawable.ff)).into(contactImage);
        } else if (groupSender != null && groupSender.isDrawableResources() && contactImage != null) {
            /*
             * For default user-avatar
             * */
            Resources resources = activityContext.getResources();
            int resourceId = resources.getIdentifier(groupSender.getDrawableResourceName(), "drawable", activityContext.getPackageName());
            contactImage.setImageResource(resourceId);
            contactImage.setVisibility(View.VISIBLE);
        } else if ((groupSender != null) && contactImage != null) {
            // The online indicator appears only when the boolean resource R.bool.h is true, and
            // then it mirrors groupSender.isOnline().
            if (activityContext.getResources().getBoolean(R.bool.h)) {
                if (onlineTextView != null) {
                    if (groupSender.isOnline()) {
                        onlineTextView.setVisibility(View.VISIBLE);
                    } else {
                        onlineTextView.setVisibility(View.GONE);
                    }
                }
            }
            if (TextUtils.isEmpty(groupSender.getImageUrl())) {
                contactImage.setVisibility(View.VISIBLE);
                contactImage.setImageResource(R.drawable.c);
            } else {
                contactImageLoader.loadImage(groupSender, contactImage);
            }
        }
    }

    /**
     * Width comes from the default display and a 60dp margin. Example: at 1080 px wide and density
     * 3, the margin is 180 px, so the non-reply params are 720 px wide with no margins, while the
     * reply params are 1440 px wide with 180 px side margins. The height is WRAP_CONTENT in both
     * cases.
     */
    public ViewGroup.LayoutParams createLayoutParams(boolean reply) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        android.view.Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        int displayWidth = outMetrics.widthPixels;

        ViewGroup.MarginLayoutParams params;
        if (reply) {
            int margin = (int) widthMargin;
            params = new RelativeLayout.LayoutParams(displayWidth + margin * 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
        } else {
            params = new LinearLayout.LayoutParams
                    (displayWidth - (int) widthMargin * 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
        }
        return params;
    }

    /**
     * Reloads the contact by its ids from the contact service; nothing happens in channel mode,
     * where contact is null.
     */
    public void refreshContact() {
        if (contact != null) {
            this.contact = contactService.getContactById(contact.getContactIds());
        }
    }

    /**
     * Expects the element to be removed from messageList already. It notifies the removal, rebinds
     * from position onward (passing the list size as the count) and rebinds the nearest earlier
     * visible row so its time and avatar are recomputed. The backward scan only tests indices
     * above 0.
     */
    public void notifyItemRemovedAt(List messageList, int position) {
        int previousIndex = position - 1;
        while (previousIndex > 0 && messageList.get(previousIndex) != null && isHiddenMessage((Message) messageList.get(previousIndex), messageList)) {
            previousIndex--;
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, messageList.size());
        notifyItemChanged(previousIndex);
    }

    /**
     * Looks back from message past hidden rows to the nearest earlier row to decide whether a date
     * row is needed.
     */
    public void addDateMessage(List messageList, Message message) {
        int previousIndex = messageList.indexOf(message);
        Message previousMessage;
        if (previousIndex > 0) {
            previousIndex--;
            while (previousIndex > 0 && messageList.get(previousIndex) != null && isHiddenMessage((Message) messageList.get(previousIndex), messageList)) {
                previousIndex--;
            }
            previousMessage = (Message) messageList.get(previousIndex);
        } else {
            previousIndex = 0;
            previousMessage = null;
        }

        // A date row is added when the nearest earlier visible row is on another day, or whenever
        // the scan ended at index 0, which covers a message at index 0 or 1 or one not in the
        // list. The date row is appended at the end of the list, and contains relies on
        // Message.equals to avoid adding it twice. Afterwards, refreshNeighbors checks the row
        // just before it.
        if (previousIndex == 0 || !DateUtils.isSameDay(previousMessage.getCreatedAtTime(), message.getCreatedAtTime())) {
            Message dateMessage = new Message();
            dateMessage.setContentType(Message.ContentType.DATE.getValue());
            dateMessage.setCreatedAtTime(message.getCreatedAtTime());
            if (!messageList.contains(dateMessage)) {
                messageList.add(dateMessage);
                notifyItemInserted(messageList.indexOf(dateMessage));
                refreshNeighbors(messageList, messageList.indexOf(dateMessage), -1);
            }
        }
    }

    /**
     * Call after the message is already in messageList. It finds the nearest visible neighbours on
     * both sides and notifies the insertion plus any neighbour whose grouping changes.
     */
    public void notifyMessageAdded(List messageList, Message message) {
        int messageIndex = messageList.indexOf(message);
        int previousIndex = messageIndex - 1;
        int nextIndex = messageIndex + 1;

        while (previousIndex > 0 && messageList.get(previousIndex) != null && isHiddenMessage((Message) messageList.get(previousIndex), messageList)) {
            previousIndex--;
        }

        //checking for message after suggested reply type message
        while (nextIndex < messageList.size() && messageList.get(nextIndex) != null && isHiddenMessage((Message) messageList.get(nextIndex), messageList)) {
            nextIndex++;
        }

        // A matching previous row takes precedence: the new row and that previous row are rebound.
        // Otherwise, if only the next row matches, the new row and the next row are rebound. With
        // no match, only the insertion is notified. previousIndex >= 0 keeps a message at index 0
        // from comparing against index -1.
        final boolean isSameAuthor = (nextIndex <= messageList.size() - 1 && isSameGroup(message, ((Message) messageList.get(nextIndex))));
        boolean isPreviousSameAuthor = previousIndex >= 0 && isSameGroup(message, ((Message) messageList.get(previousIndex)));
        if (isPreviousSameAuthor) {
            this.notifyItemInserted(messageIndex);
            this.notifyItemChanged(previousIndex, "");
            this.notifyItemChanged(messageIndex, "");
            return;
        }

        if (isSameAuthor) {
            this.notifyItemInserted(messageIndex);
            this.notifyItemChanged(messageIndex, "");
            this.notifyItemChanged(nextIndex, "");
            return;
        }
        this.notifyItemInserted(messageIndex);
    }

    /**
     * With -1, it examines the row before index, and only when that row is above index 0.
     * Otherwise it examines the row at notifyItemRemoveAt. A hidden row is removed from the list
     * and announced through notifyItemRemovedAt, while a visible row with a suggested reply is
     * rebound with payload 0.
     */
    public void refreshNeighbors(List messageList, int index, int notifyItemRemoveAt) {
        if (notifyItemRemoveAt == -1) {
            int prevIndex = index - 1;

            if (prevIndex > 0 && messageList.get(prevIndex) != null) {
                if (isHiddenMessage((Message) messageList.get(prevIndex), messageList)) {
                    messageList.remove(prevIndex);
                    notifyItemRemovedAt(messageList, prevIndex);
                } else if (KBMRichMessage.hasSuggestedReply((Message) messageList.get(prevIndex)) && !isHiddenMessage((Message) messageList.get(prevIndex), messageList)) {
                    this.notifyItemChanged(prevIndex, 0);
                }
            }
        } else {
            if (isHiddenMessage((Message) messageList.get(notifyItemRemoveAt), messageList)) {
                messageList.remove(notifyItemRemoveAt);
                notifyItemRemovedAt(messageList, notifyItemRemoveAt);
            } else if (KBMRichMessage.hasSuggestedReply((Message) messageList.get(notifyItemRemoveAt)) && !isHiddenMessage((Message) messageList.get(notifyItemRemoveAt), messageList)) {
                this.notifyItemChanged(notifyItemRemoveAt, 0);
            }
        }
    }

    /**
     * Must be set before rows are created and bound. Holders receive it at creation, and date,
     * call and message binds read their formats from it.
     */
    public void setCustomizationSettings(KBMCustomizationSettings customizationSettings) {
        this.customizationSettings = customizationSettings;
    }

    /**
     * Passed to holders only when they are created, so holders built earlier keep the previous
     * listener.
     */
    public void setContextMenuClickListener(ContextMenuClickListener contextMenuClickListener) {
        this.contextMenuClickListener = contextMenuClickListener;
    }

    /**
     * Used both for RichImageViewHolder at creation and for every KBMRichMessage rendered during
     * binding.
     */
    public void setRichMessageListener(KBMRichMessageListener richMessageListener) {
        this.listener = richMessageListener;
    }

    /**
     * Handed only to ImageOrVideoViewHolder instances, when they are created.
     */
    public void setSendMessageInterfaceCallBack(KBMSendMessageInterface sendMessageInterfaceCallBack) {
        this.sendMessageInterfaceCallBack = sendMessageInterfaceCallBack;
    }

    /**
     * Handed to every MessageViewHolder-based holder at creation; existing holders keep the value
     * they were given.
     */
    public void setStoragePermissionListener(LannoDexStoragePermissionListener storagePermissionListener) {
        this.storagePermissionListener = storagePermissionListener;
    }
}
