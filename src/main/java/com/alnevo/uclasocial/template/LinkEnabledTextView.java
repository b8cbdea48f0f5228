/*
 * Shows text with clickable spans over regex matches, and tells a listener once when the laid-out
 * text needs more lines than maxLines allows. gatherLinksForText builds the spans and sets the
 * text. A click reads the TextLinkClickListener at click time, so the listener can be set before
 * or after the text. The crop flag is shared state: onTextChanged and setStringCroppedListener
 * clear it, and onLayout sets it on the first crop it sees. Each text and each listener therefore
 * gets at most one report.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnevo.uclasocial.interfaces.TextLinkClickListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView whose pattern matches become clickable links, and which reports when maxLines
 * crops its text.
 */
public class LinkEnabledTextView extends TextView {

    public interface StringCroppedListener {
        void stringCroppedListener(boolean isCropped);
    }

    private TextLinkClickListener mTextLinkClickListener;
    private StringCroppedListener mStringCroppedListener;
    /**
     * Stops onLayout, which runs many times for the same text, from repeating a crop report.
     */
    private boolean mCroppedNotified;

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(TextLinkClickListener listener) {
        mTextLinkClickListener = listener;
    }

    public void setStringCroppedListener(StringCroppedListener listener) {
        mStringCroppedListener = listener;
        mCroppedNotified = false;
    }

    /**
     * Shows text with every match of the patterns as a link, at most maxLinks of them (all when
     * negative). A click on a link goes to the TextLinkClickListener with the matched text.
     */
    public void gatherLinksForText(String text, ArrayList<Pattern> patterns, int maxLinks) {
        SpannableString spannable = new SpannableString(text);
        int count = 0;
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(text);
            // The cap counts across all patterns together, in list order: with maxLinks 2 and
            // patterns A then B, two matches of A leave none for B.
            while (matcher.find() && (maxLinks < 0 || count < maxLinks)) {
                // An empty match would give a zero-width span that no one can tap; it is skipped
                // and does not count against maxLinks.
                if (matcher.end() == matcher.start()) continue;
                // Captured per match, so each span reports its own text and not the last match's.
                final String link = matcher.group();
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mTextLinkClickListener != null) mTextLinkClickListener.onTextLinkClick(widget, link);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                count++;
            }
        }
        setText(spannable);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // New text may fit where the old text did not, so a crop is reported afresh for it.
        mCroppedNotified = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (mStringCroppedListener != null && !mCroppedNotified && layout != null
                && getMaxLines() > 0 && layout.getLineCount() > getMaxLines()) {
            mCroppedNotified = true;
            mStringCroppedListener.stringCroppedListener(true);
        }
    }
}
