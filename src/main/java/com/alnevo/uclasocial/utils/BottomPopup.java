/*
 * Base for popups that show a vertical stack of views at the bottom of the screen. Subclasses add
 * views to mContent in their constructors, and show and hide toggle the full-width PopupWindow
 * that wraps it. With no root view, show anchors to the activity's window, so the context must
 * then be an Activity. Buttons made by button can share one listener and are told apart by their
 * ids.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A white column of views in a popup at the bottom of the root view (else of the activity's window).
 */
public class BottomPopup {

    private final Context mContext;
    private final View mRootView;
    /**
     * Created here, before subclass constructors add their views to it.
     */
    protected final LinearLayout mContent;
    protected final PopupWindow mPopup;

    protected BottomPopup(Context context, View rootView) {
        mContext = context;
        mRootView = rootView;
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setBackgroundColor(0xFFFFFFFF);
        mPopup = new PopupWindow(mContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static Button button(Context context, int id, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void show() {
        // Does nothing if the popup is already showing; hide likewise does nothing when the popup
        // is hidden.
        if (!mPopup.isShowing()) mPopup.showAtLocation(mRootView != null ? mRootView
                : ((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (mPopup.isShowing()) mPopup.dismiss();
    }
}
