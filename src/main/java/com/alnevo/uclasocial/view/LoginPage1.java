/*
 * A RelativeLayout that inflates the login_page1 layout into itself when built from code with only
 * a Context; the AttributeSet constructor adds no children.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alnevo.uclasocial.R;

public class LoginPage1 extends RelativeLayout{
    LayoutInflater layoutInflater;
    public LoginPage1(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.login_page1, this, true);
    }

    public LoginPage1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
