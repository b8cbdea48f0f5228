/*
 * Adds two named shortcuts over AppBarLayout.setExpanded that collapse or expand the app bar,
 * passing the animate flag through unchanged.
 */
package com.alnevo.uclasocial.view.template;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class AppBarLayoutCustom extends AppBarLayout {

    public AppBarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void collapseToolbar(boolean animate) {
        setExpanded(false, animate);
    }

    public void expandToolbar(boolean animate) {
        setExpanded(true, animate);
    }
}
