package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alnevo.uclasocial.R;

import java.util.Calendar;

/**
 * Birthday picker shown at the bottom of the screen. Its Clear (btn_choose_date_clear) and Done
 * (btn_choose_date_done) buttons report to the given click listener, which reads getDate().
 */
public class ChooseDatePopup {

    private final Context mContext;
    private final View mRootView;
    private final DatePicker mDatePicker;
    private final PopupWindow mPopup;

    public ChooseDatePopup(Context context, View.OnClickListener listener) {
        this(context, null, listener);
    }

    public ChooseDatePopup(Context context, View rootView, View.OnClickListener listener) {
        mContext = context;
        mRootView = rootView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, R.id.btn_choose_date_clear, R.string.clean, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, R.id.btn_choose_date_done, R.string.text_done, listener),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        mDatePicker = new DatePicker(context);
        Calendar now = Calendar.getInstance();
        mDatePicker.setMaxDate(now.getTimeInMillis());
        mDatePicker.updateDate(now.get(Calendar.YEAR) - 18, Calendar.JANUARY, 1);
        content.addView(mDatePicker);
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    static Button button(Context context, int id, int text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    static View parentOf(Context context, View rootView) {
        return rootView != null ? rootView : ((Activity) context).getWindow().getDecorView();
    }

    public void show() {
        if (!mPopup.isShowing()) mPopup.showAtLocation(parentOf(mContext, mRootView), Gravity.BOTTOM, 0, 0);
    }

    public void hide() {
        if (mPopup.isShowing()) mPopup.dismiss();
    }

    public boolean isShowed() {
        return mPopup.isShowing();
    }

    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return date;
    }
}
