package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.User;

/**
 * Gender picker shown at the bottom of the screen; its Done button (btn_choose_gender_done)
 * reports to the given click listener, which reads getGender() and getGenderNum().
 */
public class ChooseGenderPopup extends BottomPopup {

    private static final String[] GENDERS = {"Male", "Female"};

    private final NumberPicker mPicker;

    public ChooseGenderPopup(Context context, View rootView, View.OnClickListener listener) {
        super(context, rootView);
        mContent.addView(button(context, R.id.btn_choose_gender_done, R.string.text_done, listener));
        mPicker = new NumberPicker(context);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(GENDERS.length - 1);
        mPicker.setDisplayedValues(GENDERS);
        mContent.addView(mPicker);
    }

    public String getGender() {
        return GENDERS[mPicker.getValue()];
    }

    public int getGenderNum() {
        return mPicker.getValue() == 0 ? User.GENDER_MALE : User.GENDER_FEMALE;
    }
}
