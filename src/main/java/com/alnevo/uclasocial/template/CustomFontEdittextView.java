/*
 * An EditText that hands its XML attributes to FontCache at construction so a font can be applied.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomFontEdittextView extends EditText {
    public CustomFontEdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontCache.apply(this, context, attrs);
    }
}
