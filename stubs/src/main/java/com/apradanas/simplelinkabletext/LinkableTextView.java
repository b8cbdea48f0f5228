// Stand-in for the unserved simplelinkabletext library: a TextView whose build() makes each occurrence of its links' text a clickable span.
package com.apradanas.simplelinkabletext;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LinkableTextView extends TextView {

    private final List<Link> mLinks = new ArrayList<>();
    private String mText = "";

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinkableTextView setText(String text) {
        mText = text;
        super.setText(text);
        return this;
    }

    public LinkableTextView addLink(Link link) {
        mLinks.add(link);
        return this;
    }

    public LinkableTextView build() {
        SpannableString spannable = new SpannableString(mText);
        for (final Link link : mLinks) {
            if (link.mText.isEmpty()) {
                continue;
            }
            for (int start = mText.indexOf(link.mText); start >= 0; start = mText.indexOf(link.mText, start + link.mText.length())) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (link.mClickListener != null) {
                            link.mClickListener.onClick(link.mText);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if (link.mTextColor != 0) {
                            ds.setColor(link.mTextColor);
                        }
                        ds.setUnderlineText(false);
                    }
                }, start, start + link.mText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(spannable);
        return this;
    }
}
