/*
 * Numeric keypad that builds an amount as text in one TextView and reports it as a number. The
 * constructors inflate the layout into the view and bind it. Each digit or dot button appends one
 * character, which is kept only if the whole string still matches the amount pattern, and the
 * delete button drops the last character. getValue parses whatever the text holds at the time of
 * the call.
 */
package com.alnevo.uclasocial.view.donateboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DonateBoardView extends RelativeLayout {

    /**
     * The displayed text is the view's only state; the binding class assigns it, so it stays null
     * until init has run.
     */
    @BindView(R.id.view_donate_board_tv_value) TextView tvValue;

    public DonateBoardView(Context context) {
        super(context);
        init();
    }

    public DonateBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DonateBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DonateBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @OnClick(R.id.view_donate_board_btn_one)
    void clickOneButton() {
        clickValueButton("1");
    }

    @OnClick(R.id.view_donate_board_btn_two)
    void clickTwoButton() {
        clickValueButton("2");
    }

    @OnClick(R.id.view_donate_board_btn_three)
    void clickThreeButton() {
        clickValueButton("3");
    }

    @OnClick(R.id.view_donate_board_btn_four)
    void clickFourButton() {
        clickValueButton("4");
    }

    @OnClick(R.id.view_donate_board_btn_five)
    void clickFiveButton() {
        clickValueButton("5");
    }

    @OnClick(R.id.view_donate_board_btn_six)
    void clickSixButton() {
        clickValueButton("6");
    }

    @OnClick(R.id.view_donate_board_btn_seven)
    void clickSevenButton() {
        clickValueButton("7");
    }

    @OnClick(R.id.view_donate_board_btn_eight)
    void clickEightButton() {
        clickValueButton("8");
    }

    @OnClick(R.id.view_donate_board_btn_nine)
    void clickNineButton() {
        clickValueButton("9");
    }

    @OnClick(R.id.view_donate_board_btn_zero)
    void clickZeroButton() {
        clickValueButton("0");
    }

    @OnClick(R.id.view_donate_board_btn_dot)
    void clickDotButton() {
        clickValueButton(".");
    }

    @OnClick(R.id.view_donate_board_btn_del)
    void clickDeleteButton() {
        String value = tvValue.getText().toString();
        // Guards against substring(0, -1), which would throw when delete is pressed on an empty
        // amount.
        if (value.isEmpty()) {
            return;
        }
        String newValue = value.substring(0, value.length() - 1);
        tvValue.setText(newValue);
    }

    /**
     * Empty text, as after deleting every character, reads as 0.
     */
    public double getValue() {
        String value = tvValue.getText().toString();
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching to this layout makes the buttons its children, which ButterKnife.bind needs to
        // find them by id, so inflate must come first.
        inflater.inflate(R.layout.view_donate_board, this, true);
        ButterKnife.bind(this);
    }

    private void clickValueButton(String value) {
        String newValue = tvValue.getText().toString().concat(value);
        // A key that breaks the pattern is silently dropped: from "12.34" pressing 5 gives
        // "12.345", which fails, so the text stays "12.34".
        if(checkValueRightInFormat(newValue)) {
            tvValue.setText(newValue);
        }
    }

    private boolean checkValueRightInFormat(String value) {
        // Non-negative amounts only, optional thousands separators and up to two fraction digits
        String doubleRegex = "^(([1-9]\\d{0,2}(,\\d{3})*)|(([1-9]\\d*)?\\d))(\\.\\d{0,2})?$";
        // Compiled on every key press. The pattern rejects a lone "." and a leading zero before a
        // digit such as "01", yet accepts "0." and "12.", which Double.parseDouble reads as 0.0
        // and 12.0.
        Pattern p = Pattern.compile(doubleRegex);

        Matcher m = p.matcher(value);
        return m.matches();
    }
}
