/*
 * Shows a full-screen intro dialog with one button that closes it and then forwards the click.
 * newInstance stores the caller's listener in a plain field, and onStart stretches the dialog
 * window to fill the parent. onCreateView binds the button and turns off cancelling.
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

public class FeedIntroDialogFrament extends BaseDialogFragment implements View.OnClickListener{

    @BindView(R.id.button_sounds_greats)
    Button btnSoundGreats;

    private View mRootView;
    /**
     * Not kept in the arguments, so it is null after the system recreates the dialog; the button
     * handler checks for null.
     */
    View.OnClickListener onClickListener;

    private void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static FeedIntroDialogFrament newInstance(View.OnClickListener onClickListener) {
        FeedIntroDialogFrament fragmentDialog = new FeedIntroDialogFrament();
        fragmentDialog.setOnClickListener(onClickListener);
        return fragmentDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only when one exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.feed_intro_dialog, container, false);

        //ButterKnife
        ButterKnife.bind(this, mRootView);
        // Back press and outside taps cannot dismiss it, leaving the button to close it.
        setCancelable(false);
        btnSoundGreats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });
        return mRootView;
    }


    @Override
    public void onClick(View v) {
        //hide dialog
        dismiss();
    }
}
