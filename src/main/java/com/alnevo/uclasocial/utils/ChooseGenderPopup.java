package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.User;

/**
 * Gender picker shown at the bottom of the screen; its Done button (btn_choose_gender_done)
 * reports to the given click listener, which reads getGender() and getGenderNum().
 */
public class ChooseGenderPopup {

    private static final String[] GENDERS = {"Male", "Female"};

    private final Context mContext;
    private final View mRootView;
    private final NumberPicker mPicker;
    private final PopupWindow mPopup;

    public ChooseGenderPopup(Context context, View rootView, View.OnClickListener listener) {
        mContext = context;
        mRootView = rootView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(ChooseDatePopup.button(context, R.id.btn_choose_gender_done, R.string.text_done, listener));
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(GENDERS.length - 1);
        mPicker.setDisplayedValues(GENDERS);
        content.addView(mPicker);
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        if (!mPopup.isShowing()) mPopup.showAtLocation(ChooseDatePopup.parentOf(mContext, mRootView), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (mPopup.isShowing()) mPopup.dismiss();
    }

    public String getGender() {
        return GENDERS[mPicker.getValue()];
    }

    public int getGenderNum() {
        return mPicker.getValue() == 0 ? User.GENDER_MALE : User.GENDER_FEMALE;
    }
}
