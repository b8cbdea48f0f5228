/*
 * A Button whose XML constructor lets FontCache apply a font from its attributes; the
 * single-argument constructor skips that step, and setCustomFont returns FontCache's result for an
 * asset name.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontButton extends Button {
    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontCache.apply(this, context, attrs);
    }

    public boolean setCustomFont(Context context, String asset) {
        return FontCache.setCustomFont(this, context, asset);
    }
}
