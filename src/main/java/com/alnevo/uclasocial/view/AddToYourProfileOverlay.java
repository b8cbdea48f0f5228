/*
 * Inflates the add_to_your_profile layout and forwards clicks on its two buttons to a listener,
 * handing back the Dialog given at construction; the listener may be set later, since each click
 * reads mListener at that moment.
 */
package com.alnevo.uclasocial.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.R;

public class AddToYourProfileOverlay extends LinearLayout {
    private LayoutInflater layoutInflater;
    /**
     * May stay null, in which case button clicks are ignored.
     */
    private IButtonClickListener mListener;
    private Button btnGotoYourProfile, btnOkGotIt;
    private Dialog mDialog;

    public interface IButtonClickListener {
        void onClickGotoProfile(Dialog dialog);
        void onClickOk(Dialog dialog);
    }

    public void setButtonsOnClickListener(IButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * Inflates nothing and wires no buttons, so only the Dialog constructor produces working
     * buttons.
     */
    public AddToYourProfileOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddToYourProfileOverlay(Context context, final Dialog dialog) {
        super(context);
        // Stored so both click handlers pass the same Dialog to the listener, which can then act
        // on it.
        mDialog = dialog;
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(
                R.layout.add_to_your_profile, this, true);
        btnGotoYourProfile = (Button) findViewById(R.id.btn_goto_profile);
        btnOkGotIt = (Button) findViewById(R.id.btn_ok_got_it);
        btnGotoYourProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickGotoProfile(mDialog);
                }
            }
        });
        btnOkGotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickOk(mDialog);
                }
            }
        });
    }


    public void setAlertMode() {

    }
}
