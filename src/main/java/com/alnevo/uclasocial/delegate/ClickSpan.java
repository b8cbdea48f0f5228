/*
 * Clickable text span that passes each tap to a listener with no arguments, and restyles the
 * linked text on each draw: no underline, plus an optional color and an optional typeface.
 */
package com.alnevo.uclasocial.delegate;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

@SuppressWarnings({ "unused" })
public class ClickSpan extends ClickableSpan {

    private OnClickListener mListener;
    private int mCurrentColor = 0;
    private Typeface mTypeface = null;

    public ClickSpan(OnClickListener onClickListener, int color) {
        mListener = onClickListener;
        mCurrentColor = color;
    }

    public ClickSpan(ClickSpan.OnClickListener listener, int color, Typeface tf) {
        this(listener, color);
        mTypeface = tf;
    }

    public interface OnClickListener {
        void onClick();
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) mListener.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // A color of -1 keeps the link color that super.updateDrawState set; any other value,
        // including 0, replaces it.
        if (mCurrentColor != -1) ds.setColor(mCurrentColor);
        if (mTypeface != null) ds.setTypeface(mTypeface);
    }
}
