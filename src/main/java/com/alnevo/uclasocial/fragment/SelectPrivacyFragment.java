/*
 * Lets the user choose public or private for a group being created or edited, shown as two
 * tappable rows where the chosen one gets a visible check image and a dark bold title. newInstance
 * puts the group object and mode both into fields and into the arguments, and onCreate reads the
 * arguments back only when the fields are empty. onCreateView binds the views, sets up the buttons
 * and shows the group's stored privacy. Tapping a row changes only the pending isPrivate flag and
 * the styling. The group object is written only when Next is pressed, which in EDIT mode posts a
 * privacy event and goes back, and in any other mode opens the group preview.
 */
package com.alnevo.uclasocial.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.PrivacyChangedBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.CreateGroupActivity;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.EventBusHelper;

public class SelectPrivacyFragment extends GroupBaseFragment implements
        View.OnClickListener {

    /**
     * Group Mode
     */
    CreateGroupActivity.GROUP_MODE groupMode;

    /**
     * Group Creation Object
     */
    private GroupStreamObject groupCreationObject;

    /**
     * Group Privacy
     */
    boolean isPrivate = false;

    /**
     * Creates the fragment for the given group and mode
     */

    public static SelectPrivacyFragment newInstance(GroupStreamObject groupCCreationObject,
                                                    CreateGroupActivity.GROUP_MODE
                                                            mGroupMode) {

        // Use this factory to create the fragment. The group object and mode are kept in these
        // fields, and onCreateView and setupViews dereference both. They are also kept in the
        // arguments, from which onCreate takes them back after the system recreates the fragment.
        SelectPrivacyFragment fragment = new SelectPrivacyFragment();
        // The keys GROUP_OBJECT and GROUP_MODE must match the ones onCreate reads.
        Bundle bundle = new Bundle();
        bundle.putParcelable("GROUP_OBJECT", groupCCreationObject);
        bundle.putSerializable("GROUP_MODE", mGroupMode);
        fragment.setArguments(bundle);
        // Filling the fields directly makes groupMode non-null, so onCreate skips reading the
        // arguments for this instance.
        fragment.setGroupCreationObject(groupCCreationObject);
        fragment.setGroupMode(mGroupMode);
        return fragment;
    }

    private void setGroupMode(CreateGroupActivity.GROUP_MODE groupMode) {
        this.groupMode = groupMode;
    }

    private void setGroupCreationObject(GroupStreamObject groupCCreationObject) {
        this.groupCreationObject = groupCCreationObject;
    }

    /**
     * These fields stay null until ButterKnife.bind runs in onCreateView, so nothing may touch
     * them before then.
     */
    @BindView(R.id.textview_title)
    TextView lblTitle;
    @BindView(R.id.button_back)
    Button btnCancel;
    @BindView(R.id.button_next)
    Button btnNext;

    @BindView(R.id.linearlayout_public)
    RelativeLayout rlPublic;
    @BindView(R.id.public_title)
    TextView lblPublicTitle;
    @BindView(R.id.public_description)
    TextView lblPublicDescription;
    @BindView(R.id.checkbox_public)
    ImageView imgPublic;
    @BindView(R.id.linearlayout_private)
    RelativeLayout rlPrivate;
    @BindView(R.id.private_title)
    TextView lblPrivateTitle;
    @BindView(R.id.private_description)
    TextView lblPrivateDescription;
    @BindView(R.id.checkbox_private)
    ImageView imgPrivate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null groupMode means the fields were not set by newInstance, so both values are
        // restored from the arguments; this relies on the fragment having been created through
        // newInstance, because otherwise getArguments has nothing to return.
        if (groupMode == null) {
            groupCreationObject = getArguments().getParcelable("GROUP_OBJECT");
            groupMode = (CreateGroupActivity.GROUP_MODE) getArguments().getSerializable("GROUP_MODE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        mRootView = inflater.inflate(R.layout.select_privacy_view, container,
                false);
        // Binding must come before setupViews and selectPrivacy, which both use the bound views.
        ButterKnife.bind(this, mRootView);
        setupViews();
        // A stored value of 1 shows the private row as chosen; 0 and any other value show public.
        selectPrivacy(groupCreationObject.getIsPrivate() == 1);
        return mRootView;
    }

    private void setupViews() {

        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);
        btnNext.setOnClickListener(this);
        btnNext.setVisibility(View.VISIBLE);
        lblTitle.setText(getResources().getString(R.string.select_privacy));
        rlPublic.setOnClickListener(this);
        rlPrivate.setOnClickListener(this);

        // Check for Group Mode
        switch (groupMode) {
            // In EDIT mode Next finishes the edit, so it is labelled Save; every other mode keeps
            // the Next label because it leads to the preview.
            case EDIT:
                btnNext.setText(getString(R.string.save));
                break;
            default:
                btnNext.setText(getResources().getString(R.string.next));
                break;
        }

    }

    /**
     * Select Privacy
     */
    private void selectPrivacy(boolean isPrivate) {

        // This flag is the pending choice; onClick copies it into the group object only when Next
        // is pressed.
        this.isPrivate = isPrivate;

        // Each branch sets both check images and all four labels, so the result does not depend on
        // which row was chosen before.
        if (isPrivate) {
            // Private status
            imgPrivate.setVisibility(View.VISIBLE);
            // Loading a font asset uses getActivity, so this only works while the fragment is
            // attached to an activity.
            lblPrivateTitle.setTextColor(getResources().getColor(R.color.black));
            lblPrivateTitle.setTypeface(
                    Typeface.createFromAsset(getActivity().getAssets(),
                            getResources().getString(R.string.font_opensanss_bold)));

            lblPrivateDescription.setTextColor(getResources().getColor(R.color
                    .black));
            lblPrivateDescription.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString(R.string
                            .font_opensanss_regular)));

            // Public status
            imgPublic.setVisibility(View.INVISIBLE);
            // The row that is not chosen gets dark gray text in the regular font.
            lblPublicTitle.setTextColor(getResources().getColor(R.color.DarkGray));
            lblPublicTitle.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString(R.string
                            .font_opensanss_regular)));
            lblPublicDescription.setTextColor(getResources().getColor(R.color
                    .DarkGray));
            lblPublicDescription.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString(R.string
                            .font_opensanss_regular)));

        } else {
            // Private status
            imgPrivate.setVisibility(View.INVISIBLE);
            lblPrivateTitle.setTextColor(getResources().getColor(R.color.DarkGray));
            lblPrivateTitle.setTypeface(
                    Typeface.createFromAsset(getActivity().getAssets(),
                            getResources().getString(R.string.font_opensanss_regular)));

            lblPrivateDescription.setTextColor(getResources().getColor(R.color
                    .DarkGray));
            lblPrivateDescription.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString(R.string
                            .font_opensanss_regular)));

            // Public status
            imgPublic.setVisibility(View.VISIBLE);
            lblPublicTitle.setTextColor(getResources().getColor(R.color.Black));
            lblPublicTitle.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString(R.string
                            .font_opensanss_bold)));
            lblPublicDescription.setTextColor(getResources().getColor(R.color
                    .Black));
            // The descriptions use the regular font in both branches; only the titles switch to
            // bold.
            lblPublicDescription.setTypeface(Typeface.createFromAsset
                    (getActivity().getAssets(), getResources().getString
                            (R.string.font_opensanss_regular)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                // Back leaves without writing isPrivate, so a changed selection is dropped.
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            case R.id.button_next:
                // Writes 1 for private and 0 for public before either branch, so both the preview
                // path and the edit event see the new value.
                groupCreationObject.setIsPrivate(isPrivate ? 1 : 0);
                switch (groupMode) {
                    case EDIT:
                        // Notify that the group privacy changed
                        EventBusHelper.getInstance().notifyGroupPrivacyChanged
                                (new PrivacyChangedBusObject(groupCreationObject.getIsPrivate()));
                        // The event is posted first and then this screen is popped, returning to
                        // the previous screen.
                        createGroupStreamListener.popFragmentToOutofBackStack();
                        break;
                    default:
                        // In any mode other than EDIT the flow moves forward to the group preview.
                        createGroupStreamListener.openPreviewGroup();
                        break;
                }
                break;
            case R.id.linearlayout_private:
                // Tapping a row only updates the pending flag and the styling; nothing is saved
                // until Next.
                selectPrivacy(true);
                break;
            case R.id.linearlayout_public:
                selectPrivacy(false);
                break;
        }
    }
}
