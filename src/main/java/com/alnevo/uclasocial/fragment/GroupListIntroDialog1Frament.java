/*
 * Shows a full-screen intro dialog that cannot be cancelled, and its got-it button is the only way
 * out shown. newInstance stores an optional click listener. The button dismisses the dialog and
 * then passes the click on to that listener.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;

public class GroupListIntroDialog1Frament extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.button_got_it)
    Button btnGotIt;

    private View mRootView;
    View.OnClickListener onClickListener;

    private void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static GroupListIntroDialog1Frament newInstance(View.OnClickListener onClickListener) {
        GroupListIntroDialog1Frament frm = new GroupListIntroDialog1Frament();
        frm.setOnClickListener(onClickListener);
        return frm;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog, so the resize is skipped
        // then; otherwise the window fills the screen in both directions.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.group_list_intro_dialog, container, false);
        ButterKnife.bind(this, mRootView);
        // Back presses and touches outside cannot close the dialog, so the got-it button is the
        // way out.
        setCancelable(false);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs with the dialog already closing and
                // receives the got-it button as its view; a null listener is simply skipped.
                GroupListIntroDialog1Frament.this.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        return mRootView;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
