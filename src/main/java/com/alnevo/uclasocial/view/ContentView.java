package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * A self-contained content panel built in code. mActivity is the hosting activity when the
 * context is one. Owners call onResumeUI and onDestroyUI as their own lifecycle goes.
 */
public abstract class ContentView extends FrameLayout {
    protected Activity mActivity;

    public ContentView(Context context) {
        super(context);
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    public abstract void onResumeUI();

    public abstract void onDestroyUI();
}
