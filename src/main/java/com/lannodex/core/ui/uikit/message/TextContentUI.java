/*
 * Turns a chat message's text into styled, clickable text and wires a TextView so the links and
 * e-mail addresses in it can be reached with D-pad keys and accessibility services.
 * buildSpannableText layers mentions, emoticons, an optional prefix, a search highlight and one
 * clickable span per regex match, adding each clickable span to a list the caller supplies.
 * Settings holds the regex-to-listener map and the search and emoticon options, and its two setup
 * methods build that text, put it on a TextView and attach focus and key listeners that share a
 * focus index and that span list. Up and down keys cycle a highlight through the spans, Enter
 * opens the focused address, and losing focus clears every highlight and resets the index to -1.
 * setupDrawableText also appends a header image that opens a URL when clicked.
 */
package com.lannodex.core.ui.uikit.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.lannodex.commons.emoticon.EmojiconHandler;
import com.lannodex.commons.emoticon.EmoticonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.api.mention.MentionHelper;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.views.KBMLinkPreview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AttributeUtils;
import androidx.core.content.ContextCompat;

public class TextContentUI {

    /**
     * Serves both as a matcher key registered by the default matchers and as the pattern
     * activateFocusedMatch tries first; buildSpannableText compiles it case-insensitively.
     */
    public static String EMAIL_REGEX = "\\b[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Z|a-z]{2,}\\b";

    private final Context context;

    private final Message message;

    /**
     * Caller-owned list that buildSpannableText appends to, in the order spans are created; the
     * key handlers index into the same list.
     */
    private final List<FocusableClickableSpan> clickableSpans;

    public TextContentUI(Context context, Message message, List<FocusableClickableSpan> clickableSpans) {
        this.context = context;
        this.message = message;
        this.clickableSpans = clickableSpans;
    }

    public interface MessageContentClickListener {
        void onContentClick(String url);
    }

    /**
     * Returns -1 for an empty or null query without searching; otherwise both strings are
     * lowercased with the default locale before a plain indexOf, so only the first occurrence is
     * found.
     */
    private int indexOfIgnoreCase(String left, String right) {
        return !TextUtils.isEmpty(right) ? left.toLowerCase(Locale.getDefault()).indexOf(right.toLowerCase(Locale.getDefault())) : -1;
    }

    public Spannable buildSpannableText(Settings settings) {
        // Mentions are applied first, so the mention spans are carried into every later step.
        Spannable messageText = MentionHelper.getSpannableWithMentions(context,
                message,
                true,
                AttributeUtils.resolveColor(context,R.attr.l,0xFF5959FF));
        SpannableStringBuilder spannableText = new SpannableStringBuilder(messageText);
        if (settings != null) {
            if (settings.emojiconHandler != null) {
                // Emoticons are applied to the mention text, replacing the builder made just
                // above.
                spannableText = new SpannableStringBuilder(EmoticonUtils.applyEmoticons(context, messageText, settings.emojiconHandler));
            }
            if (!TextUtils.isEmpty(settings.appendTextStart)) {
                // The prefix is inserted before the search highlight, so the highlight index is
                // measured on the prefixed text.
                spannableText.insert(0, settings.appendTextStart);
            }
            if (!TextUtils.isEmpty(settings.searchQuery)) {
                // Only the first case-insensitive occurrence is coloured; for the query "hi" in
                // "Hi hi", only the first "Hi" is coloured.
                int index = indexOfIgnoreCase(spannableText.toString(), settings.searchQuery);
                if (index != -1) {
                    spannableText.setSpan(
                            new ForegroundColorSpan(AttributeUtils.resolveColor(context,R.attr.E, ContextCompat.getColor(context,R.color.G0))),
                            index, index + settings.searchQuery.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // HashMap iteration order decides which regex's spans are added first, so the focus
            // order follows map order, then match order within each regex.
            for (String regex : settings.matchersForClickEvents.keySet()) {
                Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                // Matching runs on the raw message string, and the span ranges below come from the
                // matcher's start and end on that string.
                Matcher matcher = pattern.matcher(message.getMessage());
                while (matcher.find()) {
                    String match = matcher.group();
                    // Empty matches are skipped, and web-pattern matches are kept only when
                    // URLUtil accepts them as URLs, so a bare domain with no scheme gets no span.
                    if (!TextUtils.isEmpty(match) && !(regex.equals(Patterns.WEB_URL.pattern()) && !URLUtil.isValidUrl(match))) {
                        int matchPosition = message.getMessage().indexOf(match);
                        // The span keeps the regex so a click can find its listener in the map,
                        // and the matched text as its url.
                        FocusableClickableSpan clickablespan = new FocusableClickableSpan(settings, regex, matcher, match);
                        if (matchPosition != -1) {
                            spannableText.setSpan(clickablespan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // New spans start unhighlighted; a span becomes highlighted only
                            // through moveFocus.
                            clickablespan.setFocused(false);
                            clickableSpans.add(clickablespan);
                        }
                    }
                }
            }
        }
        return spannableText;
    }

    /**
     * Per-display options plus the helpers that bind built text to a TextView; a Settings passed
     * to setupMessageText keeps the two default matchers afterwards.
     */
    public static class Settings {

        /**
         * Regex source to click listener; the key is also stored in each span so onClick can look
         * the listener up again.
         */
        private final HashMap<String, MessageContentClickListener> matchersForClickEvents = new HashMap<>();
        private EmojiconHandler emojiconHandler;
        private String searchQuery;
        private String appendTextStart;

        /**
         * Registers the e-mail pattern and the Android web-URL pattern; re-adding on the same
         * Settings replaces the listeners under the same keys.
         */
        private void addDefaultMatchers(Settings settings, Context context) {
            settings.addMatcher(EMAIL_REGEX, url -> sendEmail(context, url));
            settings.addMatcher(Patterns.WEB_URL.pattern(), url -> openLink(context, url));
        }

        /**
         * Returns false when there are no spans so the key is not consumed; otherwise it always
         * returns true.
         */
        private boolean moveFocus(List<FocusableClickableSpan> spans, int keyCode, AtomicInteger focusedSpanIndex, TextView textView) {
            if (spans.isEmpty()) return false;

            // Down advances and any other key steps back, so only up or down should reach here.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                focusedSpanIndex.getAndIncrement();
            } else {
                focusedSpanIndex.getAndDecrement();
            }
            // Wraps at both ends: with three spans and index -1, Up gives -2 and wraps to 2; Down
            // from 2 gives 3 and wraps to 0.
            if (focusedSpanIndex.get() < 0) {
                focusedSpanIndex.set(spans.size() - 1);
            } else if (focusedSpanIndex.get() >= spans.size()) {
                focusedSpanIndex.set(0);
            }
            // Exactly one span is marked focused and all others are cleared before redraw.
            for (int i = 0; i < spans.size(); i++) {
                spans.get(i).setFocused(i == focusedSpanIndex.get());
            }
            // Span draw state is only read during drawing, so the view must be redrawn to show the
            // new highlight.
            textView.invalidate();
            return true;
        }

        /**
         * Acts on the focused span's text directly rather than its listener; the caller must
         * ensure the index is within the list.
         */
        private boolean activateFocusedMatch(List<FocusableClickableSpan> spans, AtomicInteger focusedSpanIndex, Context context) {
            ClickableSpan focusedLink = spans.get(focusedSpanIndex.get());
            String url = ((FocusableClickableSpan) focusedLink).getUrl();
            Pattern patternEmail = Pattern.compile(EMAIL_REGEX);
            Pattern patternUrl = Pattern.compile(Patterns.WEB_URL.pattern());
            Matcher matcherEmail = patternEmail.matcher(url);
            Matcher matcherUrl = patternUrl.matcher(url);
            if (matcherEmail.find()) {
                String emailID = matcherEmail.group();
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                if (!TextUtils.isEmpty(emailID)) {
                    intent.setData(Uri.parse("mailto:" + emailID));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, context.getString(R.string.E2), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returns true for any e-mail match, even when no mail app was found and only a
                // toast was shown.
                return true;
            } else if (matcherUrl.find()) {
                if (URLUtil.isValidUrl(url))
                    KBMLinkPreview.OpenLinkTask.openUrl(context, url);
                return true;
            }
            return false;
        }

        /**
         * Starts a mailto: SENDTO intent only if some activity can handle it; otherwise shows a
         * short toast; an empty address does nothing.
         */
        private static void sendEmail(Context context, String emailID) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            if (!TextUtils.isEmpty(emailID)) {
                intent.setData(Uri.parse("mailto:" + emailID));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, context.getString(R.string.E2), Toast.LENGTH_SHORT).show();
                }
            }
        }

        private static void openLink(Context context, String url) {
            KBMLinkPreview.OpenLinkTask.openUrl(context, url);
        }

        /**
         * The image loses its highlight on blur too; on blur every text span is also cleared and
         * the index reset to -1 so the next Down starts at the first span.
         */
        private static void onImageFocusChanged(FocusableImageClickableSpan focusableImageClickableSpan, TextView textView, List<FocusableClickableSpan> spans, AtomicInteger focusedSpanIndex, View v, boolean focused) {
            if (focusableImageClickableSpan != null) {
                focusableImageClickableSpan.setFocused(focused, textView);
            }
            if (!focused) {
                for (FocusableClickableSpan span : spans) {
                    span.setFocused(false);
                }
                focusedSpanIndex.set(-1);
            }
            textView.invalidate();
        }

        /**
         * Like onKeyEvent, but Up and Down first drop the image highlight, and Enter falls back to
         * opening the header link when no text span is focused.
         */
        private boolean onImageKeyEvent(FocusableImageClickableSpan focusableImageClickableSpan, TextView textView, List<FocusableClickableSpan> spans, AtomicInteger focusedSpanIndex, String link, Context context, View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (focusableImageClickableSpan != null) {
                        focusableImageClickableSpan.setFocused(false, textView);
                    }
                    return moveFocus(spans, keyCode, focusedSpanIndex, textView);
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A focused text span takes priority over the header image link.
                    if (!spans.isEmpty() && focusedSpanIndex.get() != -1) {
                        return activateFocusedMatch(spans, focusedSpanIndex, context);
                    } else if (focusableImageClickableSpan != null && !TextUtils.isEmpty(link) && URLUtil.isValidUrl(link)) {
                        KBMLinkPreview.OpenLinkTask.openUrl(context, link);
                        return true;
                    }
                } else return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            }
            // Key-up events and other keys are not consumed; Left and Right on key-down are
            // consumed so they don't move focus elsewhere.
            return false;
        }

        /**
         * Unlike the image variant, this does not invalidate, so highlights cleared here show at
         * the next redraw.
         */
        private static void onFocusChanged(List<FocusableClickableSpan> spans, AtomicInteger focusedSpanIndex, View v, boolean focused) {
            if (!focused) {
                for (FocusableClickableSpan span : spans) {
                    span.setFocused(false);
                }
                focusedSpanIndex.set(-1);
            }
        }

        /**
         * Only key-down is handled; Enter with no focused span returns false so default handling
         * proceeds.
         */
        private boolean onKeyEvent(List<FocusableClickableSpan> spans, AtomicInteger focusedSpanIndex, TextView textView, Context context, View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return moveFocus(spans, keyCode, focusedSpanIndex, textView);
                } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!spans.isEmpty() && focusedSpanIndex.get() != -1) {
                        return activateFocusedMatch(spans, focusedSpanIndex, context);
                    }
                    return false;
                } else return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
            }
            return false;
        }

        /**
         * Accepted while the map holds five or fewer entries, so it can reach six; at six, even a
         * listener for an existing key is not replaced.
         */
        public void addMatcher(String regEx, MessageContentClickListener messageContentClickListener) {
            if (matchersForClickEvents.size() <= 5)
                matchersForClickEvents.put(regEx, messageContentClickListener);
        }

        public void setEmojiconHandler(EmojiconHandler emojiconHandler) {
            this.emojiconHandler = emojiconHandler;
        }

        /**
         * Renders headerText with the default link matchers, then appends an image that opens url;
         * focus index and span list are created here and shared only by this TextView's listeners.
         */
        public void setupDrawableText(TextView textView,
                                      Context context,
                                      String headerText,
                                      Drawable headerDrawable,
                                      String url) {
            textView.setClickable(true);
            // A transparent highlight keeps the clicked span from being tinted by the movement
            // method.
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            AtomicInteger focusedSpanIndex = new AtomicInteger(-1);
            List<FocusableClickableSpan> clickableSpans = new ArrayList<>();

            // The header text is wrapped in a Message so buildSpannableText can process it like
            // chat text.
            Message message = new Message();
            message.setMessage(headerText);

            Settings settings = new Settings();
            addDefaultMatchers(settings, context);

            TextContentUI textContentUI = new TextContentUI(context, message, clickableSpans);
            Spannable spannable = textContentUI.buildSpannableText(settings);

            // Length before the two trailing spaces are appended; the image span is placed
            // relative to it.
            int start = spannable.length();

            FocusableImageClickableSpan imagespanForHeaderText = null;
            // Only a VectorDrawable with non-zero alpha gets an image span; any other drawable
            // leaves the text without an image or click target.
            if (headerDrawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = ((VectorDrawable) headerDrawable);
                if (vectorDrawable.getAlpha() != 0) {
                    // Bounds are centred on y = 0, matching the offset that
                    // FocusableImageClickableSpan.draw adds back.
                    headerDrawable.setBounds(0, -headerDrawable.getIntrinsicHeight() / 2,
                            headerDrawable.getIntrinsicWidth(), headerDrawable.getIntrinsicHeight() / 2);
                    imagespanForHeaderText = new FocusableImageClickableSpan(context, headerDrawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(spannable);
            // Two spaces: the first separates text and image, the second is replaced by the image.
            builder.append("  ");

            ClickableSpan clickableSpan = null;
            if (imagespanForHeaderText != null) {
                // For header "Hi", length 2, the text becomes "Hi  " and the image and click spans
                // cover index 3, the second space.
                builder.setSpan(imagespanForHeaderText, start + 1, start + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                clickableSpan = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                            KBMLinkPreview.OpenLinkTask.openUrl(context, url);
                        }
                    }
                };
                // The click span covers the same character as the image, so tapping the image
                // opens the URL when it is valid.
                builder.setSpan(clickableSpan, start + 1, start + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);

            // Copied into an effectively final variable so the lambdas and delegate below can
            // capture it.
            FocusableImageClickableSpan focusableImageClickableSpan = imagespanForHeaderText;
            textView.setOnFocusChangeListener((view, focused) -> {
                onImageFocusChanged(focusableImageClickableSpan, textView, clickableSpans, focusedSpanIndex, view, focused);
            });

            ClickableSpan finalClickableSpan = clickableSpan;
            // Mirrors accessibility focus onto the image highlight and turns an accessibility
            // click into the header link click.
            textView.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                @Override
                public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(host, event);
                    if (focusableImageClickableSpan != null) {
                        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                            focusableImageClickableSpan.setFocused(true, textView);
                        } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
                            focusableImageClickableSpan.setFocused(false, textView);
                        }
                        textView.invalidate();
                    }
                }

                @Override
                public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                    // The click span runs before the event is populated, so an accessibility click
                    // opens the header URL.
                    if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        if (finalClickableSpan != null) {
                            finalClickableSpan.onClick(host);
                        }
                    }
                    super.onPopulateAccessibilityEvent(host, event);
                }
            });
            textView.setOnKeyListener((v, keyCode, event) -> onImageKeyEvent(focusableImageClickableSpan, textView, clickableSpans, focusedSpanIndex, url, context, v, keyCode, event));
        }


        /**
         * Uses these Settings (search query and emoticons) with the email and web-link matchers
         * added. Its focus index and span list are local to this TextView.
         */
        public void setupMessageText(TextView textView, Context context, Message message) {
            // Each call creates its own focus index and span list, so listeners of different
            // TextViews don't share state.
            AtomicInteger focusedSpanIndex = new AtomicInteger(-1);
            List<FocusableClickableSpan> clickableSpans = new ArrayList<>();
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            // The defaults are added to this instance, so caller-set search and emoticon options
            // apply with them.
            Settings settings = this;
            addDefaultMatchers(settings, context);

            TextContentUI textContentUI = new TextContentUI(context, message, clickableSpans);
            Spannable spannable = textContentUI.buildSpannableText(settings);

            textView.setText(spannable);
            textView.setOnFocusChangeListener((view, focused) -> {
                onFocusChanged(clickableSpans, focusedSpanIndex, view, focused);
            });
            // Replaces any earlier key listener; the lambda captures this call's span list and
            // index.
            textView.setOnKeyListener((v, keyCode, event) -> onKeyEvent(clickableSpans, focusedSpanIndex, textView, context, v, keyCode, event));
        }

        public void setSearchQuery(String searchIndexQuery) {
            this.searchQuery = searchIndexQuery;
        }
    }

    /**
     * Non-static so updateDrawState can read the outer TextContentUI's context for the highlight
     * colour.
     */
    public class FocusableClickableSpan extends ClickableSpan {

        private final Settings settings;
        private boolean isFocused;
        private final String regex;
        private final Matcher matcher;
        private final String url;

        public FocusableClickableSpan(Settings settings, String regex, Matcher matcher, String url) {
            this.regex = regex;
            this.settings = settings;
            this.matcher = matcher;
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setFocused(boolean isFocused) {
            this.isFocused = isFocused;
        }

        /**
         * Dispatches through the regex's listener in Settings; a regex with no listener does
         * nothing.
         */
        @Override
        public void onClick(View widget) {
            MessageContentClickListener listener = settings.matchersForClickEvents.get(regex);
            if (listener != null) {
                listener.onContentClick(url);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // A background of 0 means no background, so unfocused spans draw with none.
            ds.bgColor = isFocused ? context.getResources().getColor(R.color.D0) : 0;
        }
    }

    /**
     * An ImageSpan that can draw a highlight rectangle behind its drawable and update the
     * TextView's accessibility description.
     */
    public static class FocusableImageClickableSpan extends ImageSpan {

        private Context context;
        private boolean isFocused;

        public FocusableImageClickableSpan(Context context, Drawable drawable, int verticalAlignment) {
            super(drawable, verticalAlignment);
            this.context = context;
        }

        /**
         * The description is rebuilt from the current text each time, so repeated focus doesn't
         * stack the suffix.
         */
        public void setFocused(boolean isFocused, TextView textView) {
            this.isFocused = isFocused;
            if (isFocused) {
                textView.setContentDescription(textView.getText() + context.getString(R.string.x0));
            }
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Moves the origin to the vertical middle of the line, minus half the bounds height,
            // plus half the intrinsic height; with bounds (0,-10,w,10), top 0 and bottom 40, it
            // gives 20, so the image spans 10 to 30.
            int transY = top + (bottom - top) / 2 - drawable.getBounds().height() / 2 + drawable.getIntrinsicHeight() / 2;
            canvas.translate(x, transY);
            if (isFocused) {
                Paint backgroundPaint = new Paint();
                backgroundPaint.setColor(context.getResources().getColor(R.color.D0));
                // The highlight fills the drawable's bounds in the translated canvas, so it sits
                // exactly behind the image.
                canvas.drawRect(drawable.getBounds(), backgroundPaint);
            }
            drawable.draw(canvas);
            canvas.restore();
        }

        /**
         * Sets the same background rule as the text spans, using the D0 colour only while focused.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.bgColor = isFocused ? context.getResources().getColor(R.color.D0) : 0;
        }
    }
}
