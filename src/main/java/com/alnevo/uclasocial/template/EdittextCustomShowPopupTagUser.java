/*
 * The listener is optional, and each callback checks for it. The layout can be null before the
 * first layout pass, so the scroll and selection callbacks do nothing until it exists. One
 * DefaultMentionConfig serves as the tokenizer, the query receiver and the suggestion visibility
 * manager.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import com.alnevo.uclasocial.interfaces.ShowPopupTagUserListener;
import com.alnevo.uclasocial.libraries.mention.DefaultMentionConfig;
import com.linkedin.android.spyglass.ui.MentionsEditText;

/**
 * A mentions EditText that tells its ShowPopupTagUserListener where the cursor line is, which first line
 * a scroll has hidden, and when the user tag popup should close.
 */
public class EdittextCustomShowPopupTagUser extends MentionsEditText {
    private ShowPopupTagUserListener mShowPopupTagListener;

    public EdittextCustomShowPopupTagUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        DefaultMentionConfig mention = new DefaultMentionConfig(this);
        setTokenizer(mention);
        setQueryTokenReceiver(mention);
        setSuggestionsVisibilityManager(mention);
    }

    public void setShowPopupTagListener(ShowPopupTagUserListener listener) {
        mShowPopupTagListener = listener;
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        Layout layout = getLayout();
        if (mShowPopupTagListener != null && layout != null) {
            mShowPopupTagListener.notifyCurrentPositionIsHideWhenScroll(layout.getLineForVertical(vert));
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Layout layout = getLayout();
        if (mShowPopupTagListener != null && layout != null && selStart >= 0) {
            mShowPopupTagListener.showPopupTagUserAtPositionY(layout.getLineBottom(layout.getLineForOffset(selStart)) - getScrollY());
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus closes the popup; gaining focus does not reopen it.
        if (!focused && mShowPopupTagListener != null) {
            mShowPopupTagListener.hidePopupTagUserWindow();
        }
    }
}
