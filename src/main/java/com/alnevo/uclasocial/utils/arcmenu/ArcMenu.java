/*
 * Turns a frame layout into a toggle menu: after inflation the first child acts as a button that
 * shows or hides every later child, and the menu starts collapsed. mExpanded holds the current
 * state, and both the click handler and hideMenu go through setItemsVisible to change it.
 */
package com.alnevo.uclasocial.utils.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Menu whose first child is the control button; tapping it shows or hides the other children, the
 * menu items.
 */
public class ArcMenu extends FrameLayout {

    private boolean mExpanded;

    public ArcMenu(Context context) {
        super(context);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemsVisible(!mExpanded);
                }
            });
        }
        // Items declared in the layout start hidden until the first tap.
        setItemsVisible(false);
    }

    private void setItemsVisible(boolean visible) {
        mExpanded = visible;
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideMenu() {
        setItemsVisible(false);
    }
}
