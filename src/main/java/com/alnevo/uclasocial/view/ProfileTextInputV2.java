package com.alnevo.uclasocial.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.ChooseDatePopup;
import com.alnevo.uclasocial.utils.ChooseGenderPopup;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

/**
 * {@link ProfileTextInputV2} is a basic text input field which just
 * supports for normal text input
 */
public class ProfileTextInputV2 extends BaseProfileInput {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.edt_info)
    EditText edtInfo;

    @BindView(R.id.tv_count_number)
    TextView tvCountNumber;

    private ChooseDatePopup chooseDatePopup;
    private ChooseGenderPopup chooseGenderPopup;

    private Context mContext;

    private TextWatcher textWatcher;

    public ProfileTextInputV2(Context context) {
        super(context);

        // The layout is attached to this view, so bind(this) finds the fields inside it.
        LayoutInflater.from(context).inflate(R.layout.profile_input_text, this);
        ButterKnife.bind(this);
        setPaddingView(edtInfo, tvContent);
    }

    @Override
    public void switchEditMode(boolean isEditMode) {
        super.switchEditMode(isEditMode);
        // Unlike ProfileTextInput, every field here toggles between display and edit views. No key
        // is edited through a popup.
        if (isEditMode) {
            showViewInEditMode();
        } else {
            hideViewInEditMode();
        }
    }

    /**
     * Set data {@link ProfileInfo} for view, it binds value from {@link User} to this view
     *
     * @param profile data for view
     * @param user    user object
     */
    @Override
    public void setData(ProfileInfo profile, User user) {
        this.profileInfo = profile;
        this.user = user;

        tv_title.setText(profile.getTitle());
        if (textWatcher != null) edtInfo.removeTextChangedListener(textWatcher);

        tvContent.setText(profile.getStringContent());
        // The text is copied before the watcher is added, so the initial fill never writes back
        // into profile.
        edtInfo.setText(tvContent.getText());
        edtInfo.setHint(profile.getPlaceholder());

        // Each call to setData replaces the previous watcher, so only the current profile is written.
        edtInfo.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utils.calculateLimitTextInPost(edtInfo, tvCountNumber, profile.getMaxLength());
                // Every keystroke stores the trimmed text in profile and mirrors it in tvContent,
                // so both always match the field.
                profile.setStringContent(edtInfo.getText().toString().trim());
                tvContent.setText(edtInfo.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setData(ProfileObject profile, User user) {
        // Not used by this input
    }

    public void setChooseDatePopup(ChooseDatePopup chooseDatePopup) {
        this.chooseDatePopup = chooseDatePopup;
    }

    /**
     * Set padding for tv_content and edt_info
     *
     * @param edt_input editext
     * @param tv_content textview
     */
    private void setPaddingView(TextView edt_input, TextView tv_content) {
        int paddingHorizontal = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        int paddingVertical = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        edt_input.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tv_content.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * Show some field txt_length,... when switch to edit mode
     */
    public void showViewInEditMode() {
        tvContent.setVisibility(View.GONE);
        edtInfo.setVisibility(View.VISIBLE);
        edtInfo.setEnabled(true);
        if (tvCountNumber != null)
            tvCountNumber.setVisibility(View.VISIBLE);
    }

    /**
     * Hide some field txt_length,... when switch to normal mode
     */
    public void hideViewInEditMode() {
        tvContent.setVisibility(View.VISIBLE);
        // The display view gets the trimmed edit text when leaving edit mode.
        tvContent.setText(edtInfo.getText().toString().trim());

        edtInfo.setVisibility(View.GONE);
        edtInfo.setEnabled(false);
        if (tvCountNumber != null)
            tvCountNumber.setVisibility(View.GONE);
    }
}
