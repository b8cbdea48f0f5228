/*
 * Bottom-anchored borderless dialog with take-photo, choose-photo and cancel buttons. Each click,
 * the background included, dismisses it first, and then the two photo buttons report to the
 * listener if one was set.
 */
package com.alnevo.uclasocial.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevo.uclasocial.R;

/**
 * Bottom dialog offering to take a photo or choose one from the gallery.
 */
public class AddPhotoSelectionDialogFrament extends DialogFragment implements View.OnClickListener {
    /**
     * Set through the setter and not saved in arguments, so a fragment recreated by the system
     * starts with it null and clicks then only dismiss.
     */
    private IAddPhotoSelelectionListener mListener;

    public interface IAddPhotoSelelectionListener {
        void onPressTakePhoto();

        void onPressChooosePhoto();
    }

    public static AddPhotoSelectionDialogFrament newInstance() {
        return new AddPhotoSelectionDialogFrament();
    }

    public void setOnAddPhotoSelectionListener(IAddPhotoSelelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_No_Border);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_take_photo, container, false);
        // Root taps reach onClick too and fall to the default branch, so tapping the layout
        // outside the buttons closes the dialog.
        rootView.setOnClickListener(this);
        rootView.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        rootView.findViewById(R.id.btn_choose_photo).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel_photo).setOnClickListener(this);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the null check, so cancel and root taps close the dialog even
        // with no listener.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Cancel and the root share the default branch and report nothing.
        switch (v.getId()) {
            case R.id.btn_take_photo:
                mListener.onPressTakePhoto();
                break;
            case R.id.btn_choose_photo:
                mListener.onPressChooosePhoto();
                break;
            default:
                break;
        }
    }
}
