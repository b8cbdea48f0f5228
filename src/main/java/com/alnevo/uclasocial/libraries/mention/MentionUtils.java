/*
 * Converts mention data to and from text. getMentions joins the "start,length,userId" strings
 * recorded by a DefaultMentionConfig tokenizer into one comma-separated string. linkifyMention
 * parses such a string back into ranges and turns each range into a clickable, colored span in a
 * TextView. A tap passes the user id to a listener; the two-argument overload opens that user's
 * profile when the view's context is a ParentActivityV2.
 */
package com.alnevo.uclasocial.libraries.mention;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.delegate.ClickSpan;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.TextViewHelper;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.List;

public class MentionUtils {
    private static final String TAG = "MentionUtils";

    /**
     * Receives the id taken from the third field of a mention triple.
     */
    public interface OnMentionClickListener {
        void onClick(int userId);
    }

    /**
     * Parses the given mention string and makes every mention in the text view clickable.
     * @param view text view holding the mentioned text
     * @param mentions <start>,<len>,<user_id>,<start>,<len> ,<user_id> .....
     */
    public static void linkifyMention(TextView view, String mentions, final OnMentionClickListener onMentionClickListener) {
        if (TextUtils.isEmpty(mentions)) {
            return;
        }

        // Example: "0,4,12,10,5,42" splits into six tokens, giving two mentions: chars 0 to 4 for
        // user 12 and chars 10 to 15 for user 42.
        String[] tokens = mentions.split(",");

        int mentionCount = tokens.length;
        // If the token count is not a multiple of three, the whole string is rejected and no span
        // is applied.
        if (mentionCount == 0 || mentionCount % 3 != 0) {
            Log.d(TAG, "Wrong mention format");
            return;
        }

        mentionCount /= 3;

        List<MentionData> mentionSpans = new ArrayList<>(mentionCount);
        for (int i = 0; i < mentionCount; i++) {
            MentionData item = new MentionData();
            int startIndex = 3 * i;
            // parseInt throws NumberFormatException on a non-numeric token. Because every triple
            // is parsed before the span loop, such input fails before any span is applied.
            item.start = Integer.parseInt(tokens[startIndex].trim());
            item.len = Integer.parseInt(tokens[startIndex + 1].trim());
            item.id = Integer.parseInt(tokens[startIndex + 2].trim());
            mentionSpans.add(item);
        }

        final int textColor = view.getResources().getColor(R.color.span_mention);

        for (final MentionData item : mentionSpans) {
            ClickSpan.OnClickListener clickListener = new ClickSpan.OnClickListener() {
                @Override
                public void onClick() {
                    if (onMentionClickListener != null) {
                        onMentionClickListener.onClick(item.id);
                    }
                }
            };
            // The span covers start to start + len exactly as stored, so the ranges must match the
            // text the view shows.
            TextViewHelper.clickifyV2(view, item.start, item.start + item.len, clickListener, textColor, Color.TRANSPARENT);
        }
    }

    public static void linkifyMention(TextView view, String mentions) {
        Context context = view.getContext();
        // The id is passed to openProfile as a string; any other context only logs.
        linkifyMention(view, mentions, (userId) -> {
            if(context instanceof ParentActivityV2) {
                ((ParentActivityV2) context).openProfile(context, userId + "", "", false);
            } else {
                LogUtils.logD(TAG, "Wrong context for this feature: " + context);
            }
        });
    }

    public static String getMentions(MentionsEditText mentionsEditText) {
        Tokenizer tokenizer = mentionsEditText.getTokenizer();
        StringBuilder mentions = new StringBuilder();
        // With any other tokenizer, nothing is collected and null is returned.
        if (tokenizer instanceof DefaultMentionConfig) {
            for (MentionSpan mentionSpan : mentionsEditText.getMentionsText().getMentionSpans()) {
                if (mentions.length() > 0) {
                    mentions.append(",");
                }
                // Each span's mention is looked up by hash code; a mention with no record
                // contributes an empty string.
                mentions.append(((DefaultMentionConfig) tokenizer).getMentionString(mentionSpan.getMention()));
            }
        }

        // Returns null rather than an empty string when there are no mentions.
        return mentions.length() == 0 ? null : mentions.toString();
    }

    /**
     * Holds one parsed triple; the private constructor limits creation to MentionUtils.
     */
    static class MentionData {
        int start;
        int len;
        int id;

        private MentionData() {}
    }
}
