/*
 * Adds a ClickSpan and a background color over a range of a TextView's current text and turns on
 * link movement so that taps reach the span.
 */
package com.alnevo.uclasocial.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.alnevo.uclasocial.delegate.ClickSpan;

/**
 * Makes parts of a TextView's text clickable.
 */
public class TextViewHelper {

    /** Spans text[start, end) with a click span in textColor over backgroundColor. */
    public static void clickifyV2(TextView view, int start, int end, ClickSpan.OnClickListener listener, int textColor, int backgroundColor) {
        CharSequence text = view.getText();
        // An out-of-range or empty range leaves the view unchanged, e.g. start 0 and end 6 on a
        // five-letter text.
        if (start < 0 || end > text.length() || start >= end) return;
        // Text that is already Spannable is changed in place; other text is copied into a
        // SpannableString, which is set back below.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        spannable.setSpan(new ClickSpan(listener, textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
