/*
 * Robolectric tests render a Message into a TextView through
 * TextContentUI.Settings.setupMessageText and inspect the resulting spans. show builds the Message
 * from lenient JSON with Gson and sets an optional search query and an EmojiconHandler. covered
 * returns the text a span spans, so the asserts compare visible substrings instead of offsets.
 */
package com.lannodex.core.ui.uikit.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.people.contact.Contact;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.contact.AppContactService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextContentUITest {
    private final Application context = RuntimeEnvironment.getApplication();

    private TextView show(String text, String query) {
        TextView view = new TextView(context);
        TextContentUI.Settings settings = new TextContentUI.Settings();
        settings.setSearchQuery(query);
        settings.setEmojiconHandler(new EmojiconHandler(context));
        // The text is pasted inside single quotes of the JSON, so a test text containing a quote
        // would break parsing.
        settings.setupMessageText(view, context, new Gson().fromJson("{message: '" + text + "'}", Message.class));
        return view;
    }

    private static String covered(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void linksKeepTheirPlaceAfterEmoticonsAndOnlyTheFirstMatchIsHighlighted() {
        // The emoticons at both ends must not shift the link span off the URL. The upper-case
        // query must still highlight, and although acme occurs twice, exactly one
        // ForegroundColorSpan may cover it.
        Spanned text = (Spanned) show(":) see https://acme.example :( acme", "ACME").getText();
        assertEquals("https://acme.example", covered(text, text.getSpans(0, text.length(), ClickableSpan.class)[0]));
        ForegroundColorSpan[] highlights = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, highlights.length);
        assertEquals("acme", covered(text, highlights[0]));
    }

    @Test
    public void onlyKnownContactsAreMentioned() {
        // Only sam is stored as a contact, so @zed must stay unmarked.
        new AppContactService(context).upsertContact(new Gson().fromJson("{contactIds: sam}", Contact.class));
        Spanned text = (Spanned) show("@sam and @zed", null).getText();
        ForegroundColorSpan[] mentions = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, mentions.length);
        assertEquals("@sam", covered(text, mentions[0]));
    }

    @Test
    public void theKeysMoveAlongTheLinksWrappingAndEnterOpensOne() {
        TextView view = show("see https://acme.example", null);
        // With a single link, the second DPAD_DOWN must wrap back to it, and ENTER must fire an
        // ACTION_VIEW with that URL.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent opened = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://acme.example", opened.getDataString());
    }
}
