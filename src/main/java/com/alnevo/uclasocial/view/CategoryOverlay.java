/*
 * Inflates a one-button overlay and forwards taps on its OK button to the click listener passed
 * into the constructor. It also declares a callback interface with OK and go-to-profile actions,
 * each taking a Dialog.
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

public class CategoryOverlay extends LinearLayout {
    private LayoutInflater layoutInflater;
    private Button btnOkGotIt;
    private View.OnClickListener clickListener;

    /**
     * This constructor inflates nothing, so the overlay layout and its button exist only when the
     * view is built with the listener constructor.
     */
    public CategoryOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryOverlay(Context mContext, OnClickListener clickListener) {
        super(mContext);
        this.clickListener = clickListener;
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.category_overlay, this, true);
        btnOkGotIt = (Button) findViewById(R.id.btn_ok_go);
        btnOkGotIt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, and the tap is then ignored.
                if (CategoryOverlay.this.clickListener != null) {
                    CategoryOverlay.this.clickListener.onClick(view);
                }
            }
        });

    }


    public interface IButtonClickListener {
        void onClickOk(Dialog dialog);

        void onClickGotoProfile(Dialog dialog);
    }
}
