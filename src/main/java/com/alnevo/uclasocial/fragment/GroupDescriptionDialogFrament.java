/*
 * Shows a group's photo, name, privacy, member count and description in a frameless full-screen
 * dialog that closes when its Cancel button is pressed. newInstance stores the GroupStreamObject
 * both in a field and as a parcelable argument, and onCreate falls back to the argument when the
 * field is empty. onCreateView then binds the layout and fills it in through updateReviewUI.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.GroupStreamObject;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDescriptionDialogFrament extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.image_group_photo)
    CircleImageView imgGroupPhoto;
    @BindView(R.id.textview_group_name)
    TextView lblGroupName;
    @BindView(R.id.textview_group_description)
    TextView lblGroupDescription;
    @BindView(R.id.textview_group_privacy)
    TextView lblGroupPrivacy;
    @BindView(R.id.textview_member_number)
    TextView lblMemberNumber;
    @BindView(R.id.button_cancel)
    Button btnCancel;

    ImageLoader imageLoader;

    private View mRootView;
    GroupStreamObject groupStreamObject;

    /**
     * The group is kept in this field and in the arguments, from which onCreate takes it back
     * after the system recreates the dialog.
     */
    private void setGroupStream(GroupStreamObject groupStream) {
        groupStreamObject = groupStream;
    }

    public static GroupDescriptionDialogFrament newInstance(GroupStreamObject groupStreamObject) {
        GroupDescriptionDialogFrament fragment = new GroupDescriptionDialogFrament();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate.
        bundle.putParcelable("GROUP_OBJECT", groupStreamObject);
        fragment.setArguments(bundle);
        fragment.setGroupStream(groupStreamObject);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (groupStreamObject == null) {
            groupStreamObject = getArguments().getParcelable("GROUP_OBJECT");
        }
        // setStyle has to run before the dialog is built, which happens after onCreate, so it is
        // called here.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialog_No_Border);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown embedded rather than as a dialog;
        // otherwise stretching the window to match its parent both ways makes the dialog
        // full-screen.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.group_description_dialog, container, false);
        // Created before updateReviewUI, which uses it to load the photo.
        imageLoader = new ImageLoader(getActivity());
        ButterKnife.bind(this, mRootView);
        btnCancel.setOnClickListener(this);
        updateReviewUI();
        return mRootView;
    }

    private void updateReviewUI() {
        imageLoader.DisplayImage(groupStreamObject.getPhoto(), imgGroupPhoto);
        lblGroupName.setText(groupStreamObject.getGroupName());
        // Only the value 1 means private; 0 or any other value shows the public label.
        if(groupStreamObject.getIsPrivate() == 1) {
            lblGroupPrivacy.setText(R.string.private_group);
        } else {
            lblGroupPrivacy.setText(R.string.public_group);
        }
        int totalMember = groupStreamObject.getTotalMember();
        // The members string is a format pattern that takes the count, so for 12 members the
        // integer 12 is substituted into it.
        lblMemberNumber.setText(String.format(getResources().getString(R.string.members), totalMember));
        lblGroupDescription.setText(groupStreamObject.getGroupDes());
    }

    @Override
    public void onClick(View v) {
        // Only btnCancel is given this listener, so every call here comes from a Cancel press.
        dismiss();
    }

    public interface IAddPhotoSelelectionListener {
        public void onPressTakePhoto();
        public void onPressChooosePhoto();
    }
}
