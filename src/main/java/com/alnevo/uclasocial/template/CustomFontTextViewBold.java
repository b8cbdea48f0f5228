/*
 * Runs the parent's font setup first, then applies the resulting typeface again with the bold
 * style, so the bold style is added on top of the custom font.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class CustomFontTextViewBold extends CustomFontTextView {
    public CustomFontTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
