/*
 * Drives ConversationActivity under Robolectric with native graphics: it opens the activity from
 * the intent LannoDexManager starts and reads its RecyclerView of messages row by row. Helpers
 * find rows by position, shown text or message key, tap spans at text offsets, read and choose
 * from long-press dialogs, send typed text or attached files, and slow or fail one server path at
 * a time through ChatServer. With these the tests check row kinds, styling, delivery state,
 * downloads, uploads, playback, rich messages and links against the messages the server syncs.
 * Most changes land through the main looper, so the helpers idle it before any view is read.
 */
package com.lannodex.core.ui.conversation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.lannodex.commons.commons.core.utils.DateUtils;
import com.lannodex.commons.commons.image.ImageCache;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.attachment.AttachmentManager;
import com.lannodex.core.ui.attachmentview.LannoDexAudioManager;
import com.lannodex.core.ui.conversation.richmessaging.webview.KBMWebViewActivity;
import com.lannodex.core.ui.conversation.richmessaging.webview.KBMWebViewJsInterface;
import com.lannodex.core.ui.uikit.video.activity.LannoDexFullScreenVideoActivity;
import com.lannodex.server.ChatServer;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ChatSupport;
import com.lannodex.core.ChatSupport.Recorder;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.conversation.LannoDexConversationService;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.LannoDexManager;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.messagelist.MessageViewHolder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConversationActivityTest {
    private Context context;
    private ConversationActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() throws Exception {
        ChatSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        context = ChatSupport.app();
    }

    /**
     * Builds the activity from the very intent that was started and runs it through setup(). Both
     * the start and the list's adapter are waited for, so tests can read rows right away.
     */
    private void open() throws Exception {
        LannoDexManager.openConversation(context);
        Intent[] started = {null};
        ChatSupport.until(() -> (started[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        activity = Robolectric.buildActivity(ConversationActivity.class, started[0]).setup().get();
        list = activity.findViewById(R.id.chat_messages);
        ChatSupport.until(() -> list.getAdapter() != null);
    }

    private void openWithTheWidget() throws Exception {
        LannoDexManager.setWidgetId(context, "w1");
        open();
    }

    private RecyclerView.ViewHolder row(int position) {
        // Scrolling and then idling lets the list lay out and bind that position.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Scans rows in adapter order and returns the first whose view tree holds a visible TextView
     * containing the text. A text that no row shows fails the test with an AssertionError.
     */
    private RecyclerView.ViewHolder row(String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(i);
            if (text(holder.itemView, text) != null) return holder;
        }
        throw new AssertionError("No row shows " + text);
    }

    /**
     * Depth-first search of the view tree. Visibility is checked only on the TextView itself, so
     * children of a hidden group can still match.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Compares icons by the resource id Robolectric recorded for the drawable, with 0 meaning no
     * drawable is set.
     */
    private static int resource(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Taps one character of the text. x is that offset's horizontal position plus padding and one
     * pixel, so it falls inside the character, and y is the middle of its line. A down and an up
     * event 50 ms apart make a tap the text's spans can act on, and idling runs what the tap
     * queued.
     */
    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Long-presses the row and lists the item labels of the latest dialog, which must be a list
     * AlertDialog. The dialog stays open for choose().
     */
    private List<String> longPress(RecyclerView.ViewHolder holder) {
        holder.itemView.performLongClick();
        ListAdapter items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) labels.add(String.valueOf(items.getItem(i)));
        return labels;
    }

    /**
     * Clicks each item whose label matches. An absent label clicks nothing, and the test then
     * fails on its next check.
     */
    private void choose(String label) {
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (String.valueOf(items.getItem(i)).equals(label)) menu.getListView().performItemClick(null, i, items.getItemId(i));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the input and clicks send without waiting, so callers check or wait for the result
     * themselves.
     */
    private void send(String text) throws Exception {
        ((TextView) activity.findViewById(R.id.chat_input)).setText(text);
        activity.findViewById(R.id.chat_send).performClick();
    }

    /**
     * Scans every position for the MessageViewHolder whose message has the key. Other holder kinds
     * carry no message and are skipped.
     */
    private MessageViewHolder keyed(String key) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(i);
            if (holder instanceof MessageViewHolder && key.equals(((MessageViewHolder) holder).message.getKeyString())) return (MessageViewHolder) holder;
        }
        throw new AssertionError("No row holds " + key);
    }

    /**
     * Clicks the view inside the keyed row and idles the looper, then returns the view for further
     * checks.
     */
    private View click(String key, int id) {
        View view = keyed(key).itemView.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private String shown(String key, int id) {
        return ((TextView) keyed(key).itemView.findViewById(id)).getText().toString();
    }

    private void downloaded(String key, int id) throws Exception {
        click(key, id);
        // The row is looked up afresh on every check, because binding may have moved the message
        // to another holder.
        ChatSupport.until(() -> keyed(key).message.isDownloaded());
    }

    /**
     * Registers an activity in another package that answers ACTION_VIEW for the MIME type, so an
     * intent to view such a file resolves.
     */
    private void viewer(String type) throws Exception {
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.View");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, type);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Binds the row of a download under way to an upload of that file, whose cancel it taps. */
    private Message cancelledInARecycledRow(String key, int download, String file, int cancel) throws Exception {
        // The download is slowed so it is still running when its holder is rebound.
        ChatServer.slowNext(1000, "/files/" + file);
        click(key, download);
        MessageViewHolder recycled = keyed(key);
        // The upload of the same file starts only after the download's request reached the server,
        // so the two transfers overlap.
        ChatSupport.until(() -> ChatSupport.server.requests.contains("GET /files/" + file));
        ChatServer.slowNext(1000, "/files/upload");
        Message upload = sendFile(file);
        // The holder that showed the download is bound to the last position, the new upload, and
        // the view with the cancel id is clicked through it. The test then waits until the upload
        // has file meta and the download has completed.
        list.getAdapter().bindViewHolder(recycled, list.getAdapter().getItemCount() - 1);
        recycled.itemView.findViewById(cancel).performClick();
        // Rebinding every row puts each holder back on its own message before the wait.
        list.getAdapter().notifyDataSetChanged();
        ChatSupport.until(() -> upload.getFileMeta() != null && keyed(key).message.isDownloaded());
        return upload;
    }

    private Message sendFile(String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        // Copies the file from stubs/files into the app's files directory, replacing an earlier
        // copy.
        Files.copy(new File("stubs/files", name).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        activity.findViewById(R.id.chat_attach).performClick();
        // Answers the activity's started request with RESULT_OK and the path under
        // ARG_SEND_MEDIA_FILEPATHS, as the picker would. The new message is then read from the
        // last row.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS", new ArrayList<>(List.of(file.getPath()))));
        return ((MessageViewHolder) row(list.getAdapter().getItemCount() - 1)).message;
    }

    @Test
    public void theMessageListGivesEachKindItsRowAndLayout() throws Exception {
        open();
        assertEquals("DateViewHolder", row("Yesterday").getClass().getSimpleName());
        assertEquals("CustomMessageViewHolder", row("Ann rated the bot").getClass().getSimpleName());
        assertEquals("ChannelMessageViewHolder", row("Sam joined").getClass().getSimpleName());
        assertEquals("CallViewHolder", row("Missed call").getClass().getSimpleName());
        assertEquals("UnreadCountViewHolder", row("4 new messages").getClass().getSimpleName());
        MessageViewHolder incoming = (MessageViewHolder) row("I am the Acme Bot");
        MessageViewHolder outgoing = (MessageViewHolder) row("My order 1234");
        // Incoming rows carry a contact image; outgoing rows carry none but have a delivery status
        // instead.
        assertNotNull(incoming.contactImage);
        assertNull(outgoing.contactImage);
        assertNotNull(outgoing.deliveryStatus);
    }

    @Test
    public void dateCustomChannelCallAndUnreadRows() throws Exception {
        open();
        RecyclerView.ViewHolder older = row(0);
        assertEquals(View.VISIBLE, older.itemView.findViewById(R.id.d1).getVisibility());
        // The oldest row's view shows a date of two digits, a word and a four-digit year, while
        // the same view is gone in the row for today.
        assertTrue(((TextView) older.itemView.findViewById(R.id.d1)).getText().toString().matches("\\d\\d \\w+ \\d{4}"));
        assertEquals(View.GONE, row("Today").itemView.findViewById(R.id.d1).getVisibility());
        assertNotNull(row("Ann rated Lee 5 of 5"));
        TextView channel = row("Sam left").itemView.findViewById(R.id.b1);
        assertEquals(ContextCompat.getColor(context, R.color.p0), ((GradientDrawable) channel.getBackground()).getColor().getDefaultColor());
        // Call rows differ by icon resource. The ended video call also shows "2:05" in a view that
        // is gone for the declined video call.
        assertEquals(R.drawable.dd, resource(row("Missed call").itemView.findViewById(R.id.c0)));
        RecyclerView.ViewHolder video = row("Ended video call");
        assertEquals(R.drawable.kk, resource(video.itemView.findViewById(R.id.c0)));
        assertEquals("2:05", ((TextView) video.itemView.findViewById(R.id.b0)).getText().toString());
        assertEquals(R.drawable.v, resource(row("Ended call").itemView.findViewById(R.id.c0)));
        assertEquals(View.GONE, row("Declined video call").itemView.findViewById(R.id.b0).getVisibility());
        // The unread-count row is marked as an accessibility heading.
        assertTrue(row("1 new message").itemView.isAccessibilityHeading());
    }

    @Test
    public void bubbleColoursGroupingAndMargins() throws Exception {
        open();
        MessageViewHolder outgoing = (MessageViewHolder) row("My order 1234");
        assertEquals(ContextCompat.getColor(context, R.color.b1), ((GradientDrawable) outgoing.messageTextLayout.getBackground()).getColor().getDefaultColor());
        // Within a run from one sender, the first message shows the name but not the time. The
        // last shows the time and the avatar, and a middle one hides both the name and the avatar.
        MessageViewHolder first = (MessageViewHolder) row("Hello @ann");
        assertEquals(View.VISIBLE, first.nameTextLayout.getVisibility());
        assertEquals(View.GONE, first.timeContainer.getVisibility());
        MessageViewHolder last = (MessageViewHolder) row("Ask @lee");
        assertEquals(View.VISIBLE, last.timeContainer.getVisibility());
        assertEquals(View.VISIBLE, last.contactImage.getVisibility());
        MessageViewHolder middle = (MessageViewHolder) row("I found your order");
        assertEquals(View.GONE, middle.nameTextLayout.getVisibility());
        assertEquals(View.GONE, middle.contactImage.getVisibility());
        // A message without its avatar is still indented by the sum of four dimension resources.
        int avatarColumn = 0;
        for (int dimen : new int[] {R.dimen.a, R.dimen.b, R.dimen.c, R.dimen.f}) avatarColumn += context.getResources().getDimensionPixelSize(dimen);
        assertEquals(avatarColumn, ((ViewGroup.MarginLayoutParams) middle.messageTextLayout.getLayoutParams()).getMarginStart());

        // Reopening with the widget set binds the rows again. The outgoing bubble then takes the
        // widget's colours, both fill and text.
        activity.finish();
        openWithTheWidget();
        outgoing = (MessageViewHolder) row("My order 1234");
        assertEquals(0xFF1E88E5, ((GradientDrawable) outgoing.messageTextLayout.getBackground()).getColor().getDefaultColor());
        assertEquals(0xFFFFFFFF, outgoing.messageTextView.getCurrentTextColor());
    }

    @Test
    public void deliveryStatusAndTime() throws Exception {
        open();
        MessageViewHolder read = (MessageViewHolder) row("My order 1234");
        // Each delivery state has its own icon, and the content description ends with the matching
        // time phrase.
        assertEquals(R.drawable.z, resource(read.deliveryStatus));
        assertEquals("09:03", read.createdAtTime.getText().toString());
        assertTrue(read.container.getContentDescription().toString().endsWith("Read at 09:03"));
        assertEquals(R.drawable.x, resource(((MessageViewHolder) row("Can you call me?")).deliveryStatus));
        MessageViewHolder waiting = (MessageViewHolder) row("Yes, great, thanks!");
        assertEquals(R.drawable.aa, resource(waiting.deliveryStatus));
        assertTrue(waiting.container.getContentDescription().toString().endsWith("Waiting since 00:08"));
    }

    @Test
    public void senderAvatarAndOnlineDot() throws Exception {
        open();
        MessageViewHolder sam = (MessageViewHolder) row("Ask @lee");
        // The avatar loads in the background, so the test waits for a drawable of the loaded
        // image's width.
        ChatSupport.until(() -> sam.contactImage.getDrawable() != null && sam.contactImage.getDrawable().getIntrinsicWidth() == 48);
        assertEquals(48, sam.contactImage.getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, sam.onlineTextView.getVisibility());
        MessageViewHolder lee = (MessageViewHolder) row("Your parcel comes today");
        // Senders without an image and the bot get resource icons. The online indicator shows for
        // the online sender and not for these two.
        assertEquals(R.drawable.c, resource(lee.contactImage));
        assertEquals(View.GONE, lee.onlineTextView.getVisibility());
        MessageViewHolder bot = (MessageViewHolder) row("Was this helpful?");
        assertEquals(R.drawable.chat_bot, resource(bot.contactImage));
        assertEquals(View.GONE, bot.onlineTextView.getVisibility());
    }

    @Test
    public void messageTextLinksAddressesMentionsAndEmoticons() throws Exception {
        open();
        Spanned bot = (Spanned) ((MessageViewHolder) row("I am the Acme Bot")).messageTextView.getText();
        // The emoticon becomes an ImageSpan covering exactly the ":)" characters.
        assertEquals(":)", bot.subSequence(bot.getSpanStart(bot.getSpans(0, bot.length(), ImageSpan.class)[0]), bot.getSpanEnd(bot.getSpans(0, bot.length(), ImageSpan.class)[0])).toString());
        Spanned sam = (Spanned) ((MessageViewHolder) row("Hello @ann")).messageTextView.getText();
        ForegroundColorSpan mention = sam.getSpans(0, sam.length(), ForegroundColorSpan.class)[0];
        assertEquals("@ann", sam.subSequence(sam.getSpanStart(mention), sam.getSpanEnd(mention)).toString());

        TextView links = ((MessageViewHolder) row("Track it at")).messageTextView;
        // The text holds two clickable spans. The web address opens ACTION_VIEW, and the e-mail
        // address gives a toast while no mail app resolves.
        assertEquals(2, ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class).length);
        tap(links, links.getText().toString().indexOf("track.acme"));
        Intent view = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://track.acme.example/1234", view.getDataString());
        tap(links, links.getText().toString().indexOf("help@"));
        assertEquals("No e-mail app found", ShadowToast.getTextOfLatestToast());

        // Registers an app for exactly the mailto intent the tap builds, so the same tap now
        // starts it.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:help@acme.example")), mailApp);
        tap(links, links.getText().toString().indexOf("help@"));
        Intent mail = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@acme.example", mail.getDataString());
    }

    @Test
    public void headerTextWithALinkIcon() throws Exception {
        openWithTheWidget();
        // With the widget set, the first row is the header text view. Tapping its ImageSpan at the
        // span's start offset opens the transcript page for the company and application keys.
        TextView header = (TextView) row(0).itemView;
        assertTrue(header.getText().toString().startsWith("Chat with Acme"));
        int icon = ((Spanned) header.getText()).getSpanStart(((Spanned) header.getText()).getSpans(0, header.length(), ImageSpan.class)[0]);
        tap(header, icon);
        Intent transcript = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, transcript.getAction());
        assertEquals(LannoDexClientService.getInstance(context).getBaseUrl() + "/transcript/company/acme/app/app-1", transcript.getDataString());
    }

    @Test
    public void searchShowsTheMatchingMessagesHighlightedAndAClearedQueryAllOfThem() throws Exception {
        open();
        // The upper-case query matches one message and highlights the lower-case word inside it,
        // so matching ignores case. Clearing the query brings back the full count.
        int all = list.getAdapter().getItemCount();
        ((TextView) activity.findViewById(R.id.chat_search)).setText("WAREHOUSE");
        ChatSupport.until(() -> list.getAdapter().getItemCount() == 1);
        TextView found = ((MessageViewHolder) row(0)).messageTextView;
        Spanned text = (Spanned) found.getText();
        ForegroundColorSpan highlight = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(ContextCompat.getColor(context, R.color.G0), highlight.getForegroundColor());
        assertEquals("warehouse", text.subSequence(text.getSpanStart(highlight), text.getSpanEnd(highlight)).toString());
        ((TextView) activity.findViewById(R.id.chat_search)).setText("");
        ChatSupport.until(() -> list.getAdapter().getItemCount() == all);
        assertEquals(all, list.getAdapter().getItemCount());
    }

    @Test
    public void listMaintenanceAddsRefreshesDatesOnceAndRemoves() throws Exception {
        open();
        // The baseline is one below the current item count, so the two sends below raise the count
        // by one row in all.
        int count = list.getAdapter().getItemCount() - 1, messages = new MessageDatabaseService(context).getMessages().size();
        send("First of two");
        send("Second of two");
        assertEquals(count + 2, list.getAdapter().getItemCount());
        MessageViewHolder first = (MessageViewHolder) row("First of two");
        // Of two consecutive own messages, only the later shows the time. Once the later is
        // deleted, the earlier shows it again.
        assertEquals(View.GONE, first.timeContainer.getVisibility());
        assertEquals(View.VISIBLE, ((MessageViewHolder) row("Second of two")).timeContainer.getVisibility());
        // The second send is awaited as delivered before it is deleted.
        ChatSupport.until(() -> resource(((MessageViewHolder) row("Second of two")).deliveryStatus) == R.drawable.x);

        longPress(row("Second of two"));
        choose("Delete");
        assertEquals(count + 1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((MessageViewHolder) row("First of two")).timeContainer.getVisibility());
        longPress(row("First of two"));
        choose("Delete");
        assertEquals(count, list.getAdapter().getItemCount());
        Recorder sync = new Recorder();
        new LannoDexConversationService(context).syncConversation(sync);
        sync.await();
        // After a sync the database returns to its size before the sends and holds neither text.
        ChatSupport.until(() -> new MessageDatabaseService(context).getMessages().size() == messages);
        for (Message message : new MessageDatabaseService(context).getMessages()) assertFalse(message.getMessage().endsWith("of two"));
    }

    @Test
    public void longPressMenuHoldsTheAllowedItemsAndAChoiceReachesTheScreen() throws Exception {
        open();
        // The menu depends on the message: the user's own message also offers Info, and the bot's
        // does not.
        assertEquals(List.of("Copy", "Delete", "Info"), longPress(row("My order 1234")));
        assertEquals(List.of("Copy", "Delete"), longPress(row("I am the Acme Bot")));
        choose("Copy");
        // Copy puts the whole message text on the clipboard and confirms it with a toast.
        assertEquals("Hi! I am the Acme Bot :) How can I help?",
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedMessageShowsAtOnceGoesToTheServerAndIsDelivered() throws Exception {
        open();
        // The baseline is one below the item count, so after one send the count is back where it
        // started.
        int count = list.getAdapter().getItemCount() - 1;
        send("Where is my parcel?");
        assertEquals(count + 1, list.getAdapter().getItemCount());
        // The input is emptied and the row shows at once. The delivered icon is then awaited.
        assertEquals("", ((TextView) activity.findViewById(R.id.chat_input)).getText().toString());
        MessageViewHolder sent = (MessageViewHolder) row("Where is my parcel?");
        ChatSupport.until(() -> resource(sent.deliveryStatus) == R.drawable.x);
        assertEquals(R.drawable.x, resource(sent.deliveryStatus));
        assertTrue(sent.container.getContentDescription().toString().contains("Delivered at"));
    }

    @Test
    public void aMessageTheServerRefusesStaysUnsent() throws Exception {
        open();
        // A token the server refuses makes the send fail. The server's error text is toasted, and
        // the row keeps an undelivered icon with no delivered time.
        ChatSupport.user(context, "ann", "renewed");
        send("Not going anywhere");
        MessageViewHolder unsent = (MessageViewHolder) row("Not going anywhere");
        ChatSupport.until(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Invalid token for ann.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.y, resource(unsent.deliveryStatus));
        assertFalse(unsent.container.getContentDescription().toString().contains("Delivered"));
    }

    @Test
    public void aDocumentRowDownloadsOpensThroughTheFileProviderAndCancels() throws Exception {
        open();
        // The row shows the file's size and a name ending in .pdf.
        assertEquals("560 B", shown("f1", R.id.k0));
        assertTrue(shown("f1", R.id.j0).endsWith(".pdf"));
        downloaded("f1", R.id.F1);
        assertEquals(View.VISIBLE, keyed("f1").itemView.findViewById(R.id.C1).getVisibility());
        click("f1", R.id.D);
        // Opening fails with a toast until a viewer for the type exists. The view intent then
        // carries the content URI, the MIME type and only the read-permission flag.
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());
        viewer("application/pdf");
        click("f1", R.id.D);
        Intent view = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://com.zalritec.app.lannodex.provider/files/other/invoice.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
        // Reading the URI through the content resolver gives back all 560 bytes.
        try (InputStream in = context.getContentResolver().openInputStream(view.getData())) {
            assertEquals(560, in.readAllBytes().length);
        }
        // With its file paths emptied, the message no longer starts any activity.
        keyed("f1").message.setFilePaths(new ArrayList<>());
        click("f1", R.id.D);
        assertNull(shadowOf((Application) context).getNextStartedActivity());
        // The upload bound into this row's holder is the transfer that ends canceled.
        assertTrue(cancelledInARecycledRow("f3", R.id.F1, "terms.txt", R.id.i0).isCanceled());

        // A slowed download is canceled from its row. The view clicked to start it shows again,
        // the task ends, and neither the message nor the external file counts as downloaded.
        ChatServer.slowNext(3000, "/files/lee.vcf");
        click("f2", R.id.F1);
        assertEquals(View.VISIBLE, keyed("f2").itemView.findViewById(R.id.i0).getVisibility());
        click("f2", R.id.i0);
        assertEquals(View.VISIBLE, keyed("f2").itemView.findViewById(R.id.F1).getVisibility());
        ChatSupport.until(() -> !AttachmentManager.hasActiveTask("f2"));
        assertFalse(keyed("f2").message.isDownloaded());
        assertFalse(new File(context.getExternalFilesDir(null), "other/lee.vcf").exists());
    }

    @Test
    public void failuresADownloadLeavesNoFileAFailedUploadIsRetried() throws Exception {
        open();
        // A server error on the download leaves the message undownloaded and the clicked view
        // shown again.
        ChatServer.failNext(500, "/files/terms.txt");
        click("f3", R.id.F1);
        ChatSupport.until(() -> !AttachmentManager.hasActiveTask("f3"));
        assertFalse(keyed("f3").message.isDownloaded());
        assertEquals(View.VISIBLE, keyed("f3").itemView.findViewById(R.id.F1).getVisibility());

        // Both uploads fail once. Retrying the document through its row uploads it, stores it and
        // gives it file meta named after the file.
        ChatServer.failNext(500, "/files/upload");
        Message document = sendFile("terms.txt");
        ChatSupport.until(() -> document.isFailed());
        ChatServer.failNext(500, "/files/upload");
        Message image = sendFile("parcel.png");
        ChatSupport.until(() -> image.isFailed());
        shadowOf(Looper.getMainLooper()).idle();
        // The document is second to last and the image last, in sending order.
        RecyclerView.ViewHolder failed = row(list.getAdapter().getItemCount() - 2);
        assertEquals(View.VISIBLE, failed.itemView.findViewById(R.id.d4).getVisibility());
        failed.itemView.findViewById(R.id.d4).performClick();
        ChatSupport.until(() -> document.isSentToServer());
        assertEquals("terms.txt", document.getFileMeta().getName());
        assertTrue(new MessageDatabaseService(context).getMessages().contains(document));

        RecyclerView.ViewHolder failedImage = row(list.getAdapter().getItemCount() - 1);
        assertEquals(View.VISIBLE, failedImage.itemView.findViewById(R.id.K).getVisibility());
        assertEquals(DateUtils.getFormattedDate(image.getCreatedAtTime(), "HH:mm"), ((MessageViewHolder) failedImage).createdAtTime.getText().toString());
        // Without an active network the retry is refused with a toast. Restoring a connected Wi-Fi
        // network lets the image go out as image/png.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        failedImage.itemView.findViewById(R.id.K).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        failedImage.itemView.findViewById(R.id.K).performClick();
        assertEquals("Sending again", ShadowToast.getTextOfLatestToast());
        ChatSupport.until(() -> image.isSentToServer());
        assertEquals("image/png", image.getFileMeta().getContentType());
    }

    @Test
    public void aMessageWithoutAConversationOrAUserShowsItsTime() throws Exception {
        // Failing the conversation fetch opens the screen without one, and a sent message still
        // shows its own time in HH:mm.
        ChatServer.failNext(500, "/conversation");
        open();
        send("Anyone there?");
        MessageViewHolder sent = (MessageViewHolder) row("Anyone there?");
        assertEquals(DateUtils.getFormattedDate(sent.message.getCreatedAtTime(), "HH:mm"), sent.createdAtTime.getText().toString());
    }

    @Test
    public void anAudioRowDownloadsPlaysOneAtATimeFollowsPlaybackAndShowsItsLength() throws Exception {
        open();
        LannoDexAudioManager audio = LannoDexAudioManager.getInstance(context);
        // The shown length reads "00:00" before the download and "00:03" after it.
        assertEquals("00:00", shown("a1", R.id.L));
        downloaded("a1", R.id.G1);
        assertEquals("00:03", shown("a1", R.id.L));
        click("a1", R.id.D3);
        // The first click sets playback state 1 and the second sets 2, each with its own icon.
        assertEquals(1, audio.getPlaybackState("a1"));
        assertEquals(R.drawable.rr, resource(keyed("a1").itemView.findViewById(R.id.D3)));
        // Advancing the looper clock by 1100 ms runs the progress updates, so the seek bar reaches
        // at least 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(((SeekBar) keyed("a1").itemView.findViewById(R.id.P)).getProgress() >= 1000);
        click("a1", R.id.D3);
        assertEquals(2, audio.getPlaybackState("a1"));
        assertEquals(R.drawable.tt, resource(keyed("a1").itemView.findViewById(R.id.D3)));

        assertTrue(cancelledInARecycledRow("a2", R.id.G1, "hold-on.wav", R.id.P0).isCanceled());
        click("a2", R.id.D3);
        assertEquals(1, audio.getPlaybackState("a2"));
        // Starting the second recording sets the first one's state to 0.
        assertEquals(0, audio.getPlaybackState("a1"));
        keyed("a1").message.setFilePaths(new ArrayList<>());
        // Clicking a recording whose file paths were cleared must not throw, and the test ends
        // there.
        click("a1", R.id.D3);
    }

    @Test
    public void imageAndVideoRowsShowThumbnailsDownloadAndOpenFullScreen() throws Exception {
        open();
        // The thumbnail loads in the background to a drawable of intrinsic width 64 before the
        // image itself is downloaded.
        ChatSupport.until(() -> ((ImageView) keyed("i1").itemView.findViewById(R.id.F3)).getDrawable() != null);
        assertEquals(64, ((ImageView) keyed("i1").itemView.findViewById(R.id.F3)).getDrawable().getIntrinsicWidth());
        assertEquals(View.VISIBLE, keyed("i1").itemView.findViewById(R.id.H1).getVisibility());
        downloaded("i1", R.id.F3);
        click("i1", R.id.F3);
        // A downloaded image opens FullScreenImageActivity for a result, with the message passed
        // as JSON under message_json.
        ShadowActivity.IntentForResult image = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FullScreenImageActivity.class.getName(), image.intent.getComponent().getClassName());
        assertEquals(301, image.requestCode);
        Message shown = GsonUtils.getObjectFromJson(image.intent.getStringExtra("message_json"), Message.class);
        assertEquals("i1", shown.getKeyString());

        // Earlier starts are cleared, so the next start read is the video's, which comes after a
        // toast and a background load.
        shadowOf((Application) context).clearNextStartedActivities();
        click("v1", R.id.F3);
        assertEquals("Loading the video", ShadowToast.getTextOfLatestToast());
        Intent[] video = {null};
        ChatSupport.until(() -> (video[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        assertEquals(LannoDexFullScreenVideoActivity.class.getName(), video[0].getComponent().getClassName());
        // The video activity is given the file's URL on the server.
        assertEquals(LannoDexClientService.getInstance(context).getBaseUrl() + "/files/clip.mp4", video[0].getStringExtra("VIDEO_URL"));
        // A slowed image download is canceled, which leaves the message undownloaded and the view
        // clicked to start it visible again.
        ChatServer.slowNext(1000, "/files/wave.gif");
        click("i2", R.id.H1);
        click("i2", R.id.G);
        ChatSupport.until(() -> !AttachmentManager.hasActiveTask("i2"));
        assertFalse(keyed("i2").message.isDownloaded());
        assertEquals(View.VISIBLE, keyed("i2").itemView.findViewById(R.id.H1).getVisibility());
        downloaded("v2", R.id.H1);
        assertNotNull(((ImageView) keyed("v2").itemView.findViewById(R.id.F3)).getDrawable());
        assertEquals("clip.mp4", shown("v2", R.id.B));
    }

    @Test
    public void anEmptyConversationColourLeavesImageRowsWhole() throws Exception {
        // An empty conversation colour is stored, and the static ImageCache instance is cleared
        // through reflection, before the screen opens.
        context.getSharedPreferences("widget-shared-pref", Context.MODE_PRIVATE).edit().putString("CONVERSATION_COLOR", "").apply();
        ReflectionHelpers.setStaticField(ImageCache.class, "instance", null);
        open();
        MessageViewHolder image = keyed("i1");
        Message photo = image.message;
        // Renaming the file meta and restyling the row must keep the preview visible.
        ReflectionHelpers.setField(photo.getFileMeta(), "name", "parcel");
        image.updateMessageStyle();
        ImageView preview = image.itemView.findViewById(R.id.F3);
        assertEquals(View.VISIBLE, preview.getVisibility());
        ChatSupport.until(() -> preview.getDrawable() instanceof BitmapDrawable);
        Bitmap thumbnail = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The video thumbnail is slowed while the holder is bound to the video and back to the
        // image. Once the late thumbnail reaches the cache, the preview must still show the
        // image's own bitmap.
        ChatServer.slowNext(500, "/files/clip.mp4/thumbnail");
        image.setMessage(new MessageDatabaseService(context).getMessages().stream().filter(m -> "v1".equals(m.getKeyString())).findFirst().get());
        image.updateMessageStyle();
        image.setMessage(photo);
        image.updateMessageStyle();
        ChatSupport.until(() -> ImageCache.getInstance(null, 0).getBitmap("v1") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thumbnail.sameAs(((BitmapDrawable) preview.getDrawable()).getBitmap()));
        assertEquals("00:17", keyed("v1").createdAtTime.getText().toString());
    }

    @Test
    public void richMessagesRenderTheirTemplatesAndAnAnsweredOneIsHidden() throws Exception {
        open();
        // The button template shows three buttons, an answered message's row is gone, and the list
        // template holds two items.
        ViewGroup buttons = keyed("r1").itemView.findViewById(R.id.chat_rich_items);
        assertEquals("Track my order", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals(3, buttons.getChildCount());
        assertEquals(View.GONE, keyed("r2").itemView.getVisibility());
        assertEquals(2, ((RecyclerView) keyed("r4").itemView.findViewById(R.id.t)).getAdapter().getItemCount());

        int rows = list.getAdapter().getItemCount();
        ((ViewGroup) keyed("r5").itemView.findViewById(R.id.chat_rich_items)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Message reply = ((MessageViewHolder) row("Evening, please")).message;
        assertEquals("r5", reply.getMetadata().get("suggestedReplyToId"));
        assertEquals(rows, list.getAdapter().getItemCount());
        // The used button is disabled while its message stays visible.
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((ViewGroup) keyed("r1").itemView.findViewById(R.id.chat_rich_items)).getChildAt(0).isEnabled());
        assertEquals(View.VISIBLE, keyed("r1").itemView.getVisibility());
    }

    @Test
    public void linkPreviewAndLocationRows() throws Exception {
        open();
        // The link preview's title arrives from the server and is waited for. The location row
        // shows the coordinates and opens a geo intent.
        ChatSupport.until(() -> shown("l1", R.id.chat_link_title).equals("Acme delivery slots"));
        click("l1", R.id.chat_link_preview);
        assertEquals(LannoDexClientService.getInstance(context).getBaseUrl() + "/files/slots.html",
                shadowOf((Application) context).getNextStartedActivity().getDataString());
        assertEquals("52.5200, 13.4050", shown("l2", R.id.chat_location_text));
        click("l2", R.id.chat_location);
        assertEquals("geo:52.5200,13.4050?q=52.5200,13.4050", shadowOf((Application) context).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsAreSpacedWithMarginsAtTheEnds() throws Exception {
        open();
        // The decoration puts 8 dp above the first row, 2 dp below each row, and 8 dp instead of 2
        // below the last.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        Rect first = new Rect(), next = new Rect(), last = new Rect();
        list.getItemDecorationAt(0).getItemOffsets(first, row(0).itemView, list, new RecyclerView.State());
        list.getItemDecorationAt(0).getItemOffsets(next, row(1).itemView, list, new RecyclerView.State());
        list.getItemDecorationAt(0).getItemOffsets(last, row(list.getAdapter().getItemCount() - 1).itemView, list, new RecyclerView.State());
        assertEquals(new Rect(0, 8 * dp, 0, 2 * dp), first);
        assertEquals(new Rect(0, 0, 0, 2 * dp), next);
        assertEquals(new Rect(0, 0, 0, 8 * dp), last);
    }

    @Test
    public void aRichLinkOpensTheWebViewWhoseTrustedPageCallsTheAppAndClosesIt() throws Exception {
        open();
        ((ViewGroup) keyed("r1").itemView.findViewById(R.id.chat_rich_items)).getChildAt(1).performClick();
        Activity page = Robolectric.buildActivity(KBMWebViewActivity.class, shadowOf((Application) context).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The second button opens the web view on the server's page, with JavaScript enabled and a
        // bridge named AndroidWebviewInterface.
        assertEquals(LannoDexClientService.getInstance(context).getBaseUrl() + "/files/slots.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        KBMWebViewJsInterface bridge = (KBMWebViewJsInterface) shadowOf(web).getJavascriptInterface("AndroidWebviewInterface");
        // A named callback is broadcast with its data as an extra. The call with an empty name
        // sends nothing newer, so the last broadcast is still the first one.
        bridge.nativeCallback("RATED", "5");
        bridge.nativeCallback("", "ignored");
        List<Intent> broadcasts = shadowOf((Application) context).getBroadcastIntents();
        assertEquals("RATED", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals("5", broadcasts.get(broadcasts.size() - 1).getStringExtra("data"));
        // close() through the bridge finishes the page.
        bridge.close();
        assertTrue(page.isFinishing());

        ((ViewGroup) keyed("r1").itemView.findViewById(R.id.chat_rich_items)).getChildAt(2).performClick();
        page = Robolectric.buildActivity(KBMWebViewActivity.class, shadowOf((Application) context).getNextStartedActivity()).setup().get();
        web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // The third button opens a page with neither the bridge nor JavaScript.
        assertNull(shadowOf(web).getJavascriptInterface("AndroidWebviewInterface"));
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }
}
