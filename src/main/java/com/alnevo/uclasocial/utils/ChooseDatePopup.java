/*
 * Shows a Clear and Done row above a date picker in a bottom popup. Both buttons call the same
 * listener with the button itself. The listener tells them apart by id, then reads getDate or
 * isShowed and decides whether to hide the popup, which never hides itself.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;

import java.util.Calendar;

/**
 * Birthday picker shown at the bottom of the screen. Its Clear (btn_choose_date_clear) and Done
 * (btn_choose_date_done) buttons report to the given click listener, which reads getDate().
 */
public class ChooseDatePopup extends BottomPopup {

    private final DatePicker mDatePicker;

    public ChooseDatePopup(Context context, View.OnClickListener listener) {
        // With no root view, show uses the activity's window, so context must be an Activity.
        this(context, null, listener);
    }

    public ChooseDatePopup(Context context, View rootView, View.OnClickListener listener) {
        super(context, rootView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, R.id.btn_choose_date_clear, R.string.clean, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, R.id.btn_choose_date_done, R.string.text_done, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mContent.addView(buttons);
        mDatePicker = new DatePicker(context);
        Calendar now = Calendar.getInstance();
        // Dates after today can't be picked.
        mDatePicker.setMaxDate(now.getTimeInMillis());
        // Opens at 1 January of the year eighteen years before the current one.
        mDatePicker.updateDate(now.get(Calendar.YEAR) - 18, Calendar.JANUARY, 1);
        mContent.addView(mDatePicker);
    }

    public boolean isShowed() {
        return mPopup.isShowing();
    }

    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        // Clearing first leaves the time fields at zero, so the result is midnight of the picked
        // day and carries no trace of the current time.
        date.clear();
        date.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return date;
    }
}
