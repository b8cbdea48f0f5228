/*
 * An AutoCompleteTextView that passes its XML attributes to FontCache when inflated so a typeface
 * can be applied; it has no code-only constructor.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class CustomFontAutoCompleteTextView extends AutoCompleteTextView {
    public CustomFontAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontCache.apply(this, context, attrs);
    }
}
