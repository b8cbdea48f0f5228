/*
 * Full-screen intro dialog that back and outside taps cannot close; only its got-it button
 * dismisses it. That click is then handed to the listener given to getInstance, with the button as
 * the clicked view.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.template.CustomFontButton;

/**
 * Second full-screen group intro; the got-it button closes it and forwards the click.
 */
public class GroupListIntroDialog2Fragment extends BaseDialogFragment {
    @BindView(R.id.button_got_itv1)
    CustomFontButton btn;

    /**
     * Kept on the instance and not in arguments, so a recreated dialog has none and the button
     * only dismisses.
     */
    private View.OnClickListener onClickListener;

    public static GroupListIntroDialog2Fragment getInstance(View.OnClickListener onClickListener) {
        GroupListIntroDialog2Fragment frm = new GroupListIntroDialog2Fragment();
        frm.onClickListener = onClickListener;
        return frm;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog's window exists by onStart, and MATCH_PARENT in both directions stretches
            // it across the screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.group_list_intro_dialog2, container, false);
        ButterKnife.bind(this, rootView);
        // Turns off closing by back and outside tap; the dismiss call in the click handler still
        // works.
        setCancelable(false);
        return rootView;
    }

    @OnClick(R.id.button_got_itv1)
    void clickOnGotItBtn() {
        dismiss();
        if (onClickListener != null) {
            // btn is filled by ButterKnife binding, so the listener receives the got-it button.
            onClickListener.onClick(btn);
        }
    }
}
