package com.alnevo.uclasocial.template;

import android.content.Context;
import android.widget.TextView;

import com.alnevo.uclasocial.object.TagPatternModel;

/**
 * One row of the user tag suggestion popup: the tagged user's name.
 */
public class TagPatternView extends TextView {
    public TagPatternView(Context context, TagPatternModel tagPattern) {
        super(context);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setSingleLine(true);
        setText(tagPattern.getName());
    }
}
