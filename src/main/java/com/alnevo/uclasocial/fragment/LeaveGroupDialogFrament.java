/*
 * Shows a bottom-anchored, borderless confirmation sheet for leaving a group by reusing the
 * photo-picker layout. The take-photo button and the separator are hidden, and the choose-photo
 * button is relabelled in red as the leave action. Any tap on the root, on Cancel or on the leave
 * button dismisses the sheet, and only a leave tap is passed on to the listener given to
 * newInstance.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alnevo.uclasocial.R;

public class LeaveGroupDialogFrament extends DialogFragment implements View.OnClickListener {
    private Dialog mDialog;
    private View mRootView;
    private Button btnTakePhoto;
    private Button btnChoosePhoto;
    private Button btnCancel;
    private View.OnClickListener mListenter;

    private View separate;

    /**
     * The caller's listener is stored for onClick, where it receives the leave button's view.
     */
    public static LeaveGroupDialogFrament newInstance(View.OnClickListener listener) {
        LeaveGroupDialogFrament groupDialogFrament = new LeaveGroupDialogFrament();
        groupDialogFrament.setOnclickListener(listener);
        return groupDialogFrament;
    }

    private void setOnclickListener(View.OnClickListener listener) {
        mListenter = listener;
    }

    public interface IAddPhotoSelelectionListener {
        void onPressTakePhoto();

        void onPressChooosePhoto();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus the borderless style leaves only the inflated layout visible.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_No_Border);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_take_photo, container, false);
        // The root also listens, so tapping outside the buttons closes the sheet like Cancel does.
        mRootView.setOnClickListener(this);
        btnTakePhoto = (Button) mRootView
                .findViewById(R.id.btn_take_photo);
        btnTakePhoto.setVisibility(View.GONE);
        btnChoosePhoto = (Button) mRootView
                .findViewById(R.id.btn_choose_photo);
        btnCancel = (Button) mRootView.findViewById(R.id.button_cancel_photo);
        separate = mRootView.findViewById(R.id.separate);
        separate.setVisibility(View.GONE);

        btnCancel.setOnClickListener(this);
        btnChoosePhoto.setOnClickListener(this);

        btnChoosePhoto.setTextColor(getResources().getColor(R.color.red));
        btnChoosePhoto.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), getActivity().getString(R.string.font_sf_regular)));


        btnCancel.setTypeface(Typeface.createFromAsset(getActivity()
                .getAssets(), getActivity().getString(R.string.font_sf_semibold)));
        btnCancel.setTextColor(getActivity().getResources().getColor(R.color.text_blue_selector_normal));

        btnChoosePhoto.setText(R.string.leave_group);

        // Gravity is applied to the dialog window here, which places the sheet at the bottom edge
        // of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return mRootView;
    }

    @Override
    public void onClick(View row) {
        // The sheet is dismissed before the switch, so every click path closes it, whatever the
        // id.
        dismiss();
        switch (row.getId()) {
            case R.id.btn_choose_photo:
                // Without a listener, the tap only closes the sheet.
                if (mListenter != null) {
                    mListenter.onClick(row);
                }
                break;

            default:
                break;
        }
    }
}
