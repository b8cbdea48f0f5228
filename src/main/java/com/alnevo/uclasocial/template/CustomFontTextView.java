/*
 * A TextView that lets FontCache apply a font from its XML attributes; setCustomFont can switch
 * the font later and returns FontCache's result.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontCache.apply(this, context, attrs);
    }

    public boolean setCustomFont(Context context, String asset) {
        return FontCache.setCustomFont(this, context, asset);
    }
}
