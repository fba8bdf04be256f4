/*
 * Drives the conversation screen end to end against the test server started by ChatSupport. It
 * opens a conversation through LannoDexManager, builds the ConversationActivity that call started,
 * taps attach, and hands back first a cancelled media result and then a successful one carrying
 * two copied stub files. It waits until two send requests reach the server and every stored
 * message has a key. It then checks that the database grew by two and that the last two list rows
 * show those files as attachment messages with a loaded preview and a "Delivered at" description.
 */
package com.lannodex.core.ui.conversation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ChatSupport;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.conversation.database.MessageDatabaseService;
import com.lannodex.core.ui.LannoDexManager;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.messagelist.MessageViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationMediaTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, since the test waits on requests recorded in
        // ChatSupport.server.
        ChatSupport.startServer();
    }

    @Test
    public void thePhotosAndVideosTheMediaScreenGivesBackGoOutAsAttachments() throws Exception {
        Context context = ChatSupport.app();
        LannoDexManager.openConversation(context);
        // A one-element array lets the lambda passed to until store the started intent, because a
        // lambda can only capture effectively final locals.
        Intent[] started = {null};
        ChatSupport.until(() -> (started[0] = shadowOf((Application) context).getNextStartedActivity()) != null);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, started[0]).setup().get();
        RecyclerView list = activity.findViewById(R.id.chat_messages);
        ChatSupport.until(() -> list.getAdapter() != null);
        // Count before sending; the later check expects exactly this plus two, so messages already
        // stored do not affect the result.
        int stored = new MessageDatabaseService(context).getMessages().size();

        activity.findViewById(R.id.chat_attach).performClick();
        Intent media = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareMediaActivity.class.getName(), media.getComponent().getClassName());
        // A cancelled result with no data is delivered first, and the real result later goes back
        // through the same request intent.
        shadowOf(activity).receiveResult(media, Activity.RESULT_CANCELED, null);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"parcel.png", "clip.mp4"}) {
            // Files.copy without a replace option throws if the target exists. The stubs are
            // copied into the app's files directory, so the returned paths point there.
            paths.add(Files.copy(Paths.get("stubs/files", name), new File(context.getFilesDir(), name).toPath()).toString());
        }
        shadowOf(activity).receiveResult(media, Activity.RESULT_OK, new Intent().putStringArrayListExtra("ARG_SEND_MEDIA_FILEPATHS", paths));
        // One send request is expected per file, so exactly two are waited for.
        ChatSupport.until(() -> ChatSupport.server.requests.stream().filter(r -> r.startsWith("POST /message/send")).count() == 2);
        ChatSupport.until(() -> new MessageDatabaseService(context).getMessages().stream().allMatch(m -> m.getKeyString() != null));

        assertEquals(stored + 2, new MessageDatabaseService(context).getMessages().size());
        for (int i = 0; i < 2; i++) {
            // The new messages are expected at the adapter's last two positions in send order: i=0
            // maps to parcel.png at itemCount-2, and i=1 maps to clip.mp4 at itemCount-1.
            int position = list.getAdapter().getItemCount() - 2 + i;
            list.scrollToPosition(position);
            // Scrolling only requests a layout; idling the main looper runs it so a view holder
            // exists for the position.
            shadowOf(Looper.getMainLooper()).idle();
            MessageViewHolder row = (MessageViewHolder) list.findViewHolderForAdapterPosition(position);
            assertEquals(List.of(paths.get(i)), row.message.getFilePaths());
            assertEquals(Message.ContentType.ATTACHMENT.getValue().shortValue(), row.message.getContentType());
            ImageView preview = row.itemView.findViewById(R.id.F3);
            // A shadow drawable reports -1 when it was not created from a resource id, so this
            // waits for a preview that was not built from a resource.
            ChatSupport.until(() -> preview.getDrawable() != null && shadowOf(preview.getDrawable()).getCreatedFromResId() == -1);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.itemView.findViewById(R.id.x5).getVisibility());
            assertTrue(row.container.getContentDescription().toString().startsWith("Delivered at"));
        }
    }
}
