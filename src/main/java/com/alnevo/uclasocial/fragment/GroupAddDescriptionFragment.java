/*
 * Lets the user edit a group description of up to 200 characters and passes the result back
 * through the event bus. onCreate takes the starting text from the arguments. onCreateView
 * inflates and binds the layout, then setupView wires the buttons, the counter and the emoji
 * filter, and every edit refreshes the counter label. Save posts a GroupDescriptionBusObject and
 * pops this screen through the listener from GroupBaseFragment, while Cancel only pops it. The
 * window's soft-input mode is set to resize while this fragment exists and set back to pan in
 * onDestroy.
 */
package com.alnevo.uclasocial.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.BusEventObjects.GroupDescriptionBusObject;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.EventBusHelper;
import com.alnevo.uclasocial.utils.Utils;

public class GroupAddDescriptionFragment extends GroupBaseFragment implements View.OnClickListener {

    @BindView(R.id.textview_title)
    TextView lblTitle;
    @BindView(R.id.button_cancel)
    Button btnCancel;
    @BindView(R.id.button_next)
    Button btnNext;
    @BindView(R.id.txt_description_content)
    EditText etDescription;
    @BindView(R.id.tv_number)
    TextView lblNumber;

    /**
     * Empty until onCreate reads the arguments; a missing bundle or key leaves it empty, and Save
     * overwrites it with the field's current text.
     */
    String descriptionContent = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            descriptionContent = bundle.getString(Constants.GROUP_DESCRIPTION, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.group_description, container, false);
        final Activity activity = getActivity();
        // The soft-input mode belongs to the activity window, so it stays changed for other
        // screens until onDestroy sets it back.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Binding must come before setupView, which dereferences every bound view.
        ButterKnife.bind(this, mRootView);
        setupView();
        return mRootView;
    }

    private void setupView() {
        btnCancel.setOnClickListener(this);
        btnCancel.setVisibility(View.VISIBLE);

        btnNext.setOnClickListener(this);
        btnNext.setText(getResources().getString(R.string.save));
        btnNext.setVisibility(View.VISIBLE);

        lblTitle.setText(getResources().getString(R.string.description));

        lblNumber.setText(String.valueOf(200));
        etDescription.setText(descriptionContent);
        // The call gets the field, the counter label and the limit of 200, and whatever text it
        // leaves in the label then gets a space and the 'left' string appended. Running it here,
        // after the text is set, makes the first count reflect the existing description rather
        // than the plain 200 written just above.
        Utils.calculateLimitTextInPost(etDescription, lblNumber, 200);
        lblNumber.setText(lblNumber.getText().toString() + " " + getResources().getString(R.string.left));
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Repeats the refresh from setupView on every edit, so the label follows the
                // current text.
                Utils.calculateLimitTextInPost(etDescription, lblNumber, 200);
                lblNumber.setText(lblNumber.getText().toString() + " " + getResources().getString(R.string.left));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        InputFilter[] filter = new InputFilter[1];
        filter[0] = Utils.getEditTextFilterEmoji();
        // setFilters replaces the whole filter list, so this emoji filter is the only one on the
        // field, and it acts on input from this point on.
        etDescription.setFilters(filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                AlnevoApplication.hideKeyboard(getActivity(), etDescription);
                // Nothing is posted on Cancel, so receivers keep whatever description they already
                // had.
                createGroupStreamListener.popFragmentToOutofBackStack();
                break;
            case R.id.button_next:
                descriptionContent = etDescription.getText().toString();
                // An empty field makes Save do nothing: no event is posted, the keyboard stays up
                // and the screen stays open.
                if(!TextUtils.isEmpty(descriptionContent)) {
                    AlnevoApplication.hideKeyboard(getActivity(), etDescription);

                    EventBusHelper.getInstance().notifyGroupDescriptionChanged(new GroupDescriptionBusObject(descriptionContent));

                    createGroupStreamListener.popFragmentToOutofBackStack();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        final Activity activity =getActivity();
        // Restores pan mode for the activity window, undoing the resize mode set in onCreateView.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onDestroy();
    }
}
