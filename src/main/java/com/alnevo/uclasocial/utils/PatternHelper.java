/*
 * Turns hashtag, web-link and caller-given tag matches in a TextView's text into click spans and
 * routes each click. The three public entry points each build a pattern list and a click handler,
 * then share linkify, which spans each match not already covered and replaces the view's text only
 * when at least one span was set. The handlers tell kinds of match apart by comparing the pattern
 * object by identity with the two static patterns.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.delegate.ClickSpan;
import com.alnevo.uclasocial.interfaces.OnHandleLinkableInPostContentListener;
import com.alnevo.uclasocial.view.ChangeTabFeedView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds hashtags, links and tagged users in post text and makes them clickable.
 */
public class PatternHelper {

    /**
     * Matches "#" followed by one or more word characters, e.g. "#ucla" in "go #ucla!".
     */
    public static final Pattern hashTagPattern = Pattern.compile("#\\w+");
    public static final Pattern urlPattern = Patterns.WEB_URL;

    public static void addHashTagPattern(List<Pattern> patterns) {
        patterns.add(hashTagPattern);
    }

    public static void addURLLinkPattern(List<Pattern> patterns) {
        patterns.add(urlPattern);
    }

    private interface OnMatchClick {
        void onClick(Pattern pattern, String match);
    }

    /**
     * Spans every match of the patterns in the view's text. Matching runs on the lower-cased text
     * (tag patterns are lower case); the original text of a match is passed on.
     */
    private static void linkify(TextView textView, CharSequence text, List<Pattern> patterns, String skip, final OnMatchClick click) {
        SpannableString spannable = new SpannableString(text);
        String lower = text.toString().toLowerCase();
        boolean found = false;
        for (final Pattern pattern : patterns) {
            // Lower-casing can change a string's length for some characters; its offsets would
            // then not line up with text, so the original text is matched instead.
            Matcher matcher = pattern.matcher(lower.length() == text.length() ? lower : text.toString());
            while (matcher.find()) {
                final String match = text.subSequence(matcher.start(), matcher.end()).toString();
                // A null skip never equals a match. A range that already overlaps a ClickSpan from
                // an earlier match is left alone, so hashtags, listed first, win over overlapping
                // links.
                if (match.equalsIgnoreCase(skip) || spannable.getSpans(matcher.start(), matcher.end(), ClickSpan.class).length > 0) continue;
                spannable.setSpan(new ClickSpan(new ClickSpan.OnClickListener() {
                    @Override
                    public void onClick() {
                        click.onClick(pattern, match);
                    }
                }, -1), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
        }
        if (found) {
            // The movement method is what delivers taps to the ClickSpans; with no match the view
            // keeps its text as it was.
            textView.setText(spannable);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void openHyperLink(Context context, String link) {
        if (context instanceof ParentActivityV2) {
            ((ParentActivityV2) context).openHyperLink(link);
        } else {
            if (!link.startsWith("http")) link = "http://" + link;
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Hashtags open their feed and links open in the browser. patternString is the hashtag the
     * shown feed is for; it is left plain.
     */
    public static void handleClickableInActivityFeedAndProfilePost(final Context context, TextView textView, String patternString) {
        if (TextUtils.isEmpty(textView.getText())) return;
        linkify(textView, textView.getText(), Arrays.asList(hashTagPattern, urlPattern), patternString, new OnMatchClick() {
            @Override
            public void onClick(Pattern pattern, String match) {
                // The identity check works because linkify hands back the very Pattern objects it
                // was given; for a hashtag the feed search gets the match without "#", e.g.
                // "#Bruins" becomes "Bruins".
                if (pattern == urlPattern) {
                    openHyperLink(context, match);
                } else if (context instanceof ParentActivityV2) {
                    ((ParentActivityV2) context).openActivityFeed(context.getString(R.string.streams), match.replace("#", ""), null,
                            false, ChangeTabFeedView.STREAM_POPUP_TYPE.SEARCH_HASH_TAG, true);
                }
            }
        });
    }

    /** Hashtag and link matches go to their listener methods, any other pattern is a tagged user. */
    public static void handleClickableInPostContent(Context context, TextView textView, ArrayList<Pattern> patterns,
            final OnHandleLinkableInPostContentListener listener) {
        // Patterns are compared by identity below, so the hashtag and link patterns must be the
        // static ones added through addHashTagPattern and addURLLinkPattern; any other pattern
        // object, even with the same regex, is reported as a user tag.
        if (TextUtils.isEmpty(textView.getText()) || patterns == null) return;
        linkify(textView, textView.getText(), patterns, null, new OnMatchClick() {
            @Override
            public void onClick(Pattern pattern, String match) {
                // With a null listener the spans are still set, but clicks do nothing.
                if (listener == null) return;
                if (pattern == hashTagPattern) listener.onHashTag(match);
                else if (pattern == urlPattern) listener.onHyperLink(match);
                else listener.onUserTag(match);
            }
        });
    }

    /** Shows text with its hashtags and links handing their clicks to clickableSpan. */
    public static void handleClickableInTextview(Context context, final TextView textView, String text, final ClickableSpan clickableSpan) {
        // The text is set before linkify so the view shows it plainly when nothing matches.
        textView.setText(text);
        if (TextUtils.isEmpty(text)) return;
        linkify(textView, text, Arrays.asList(hashTagPattern, urlPattern), null, new OnMatchClick() {
            @Override
            public void onClick(Pattern pattern, String match) {
                // Every span, hashtag or link, fires the same clickableSpan with the view, not
                // with the matched text.
                clickableSpan.onClick(textView);
            }
        });
    }
}
