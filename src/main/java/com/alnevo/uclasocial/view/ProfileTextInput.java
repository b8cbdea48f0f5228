/*
 * Shows one profile field of a User, as read-only text or, in edit mode, as an EditText. setData
 * uses the field's db key to pick the User property, the keyboard type and the digit filters. It
 * then installs a watcher that writes each edit back into that same property. Birthday and gender
 * cannot be typed: tapping the text opens popups handed in through the setters, and clicks
 * carrying the popups' done-button ids also arrive in onClick, which reacts only while the edit
 * flag is set.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ChooseDatePopup;
import com.alnevo.uclasocial.utils.ChooseGenderPopup;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.utils.ViewUtils;

import java.util.Date;

/**
 * {@link ProfileTextInput} is a profile field which input is text input,
 * it can be text, phone, email ...
 * It's config base on {@link ProfileObject} object
 */
public class ProfileTextInput extends BaseProfileInput implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Read-only display of the value; it stays visible in edit mode for birthday and gender.
     */
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.edt_info)
    EditText edt_info;

    /**
     * Length counter refreshed on every edit; null-checked before its visibility is changed.
     */
    @BindView(R.id.tv_count_number)
    TextView tv_count_number;


    /**
     * Null until setChooseDatePopup is called; while it is null, birthday taps and done clicks do
     * nothing.
     */
    private ChooseDatePopup chooseDatePopup;

    private ChooseGenderPopup chooseGenderPopup;

    private Context mContext;

    /**
     * Watcher added by the latest setData, kept so the next call can detach it.
     */
    private TextWatcher textWatcher;

    public ProfileTextInput(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout is added under this view, so the binding below finds
        // its children.
        View view = inflater.inflate(R.layout.profile_input_text, this, true);
        ButterKnife.bind(this, view);
        // Runs after binding because the bound fields are null until then.
        setPaddingView(edt_info, tv_content);
    }

    @Override
    public void switchEditMode(boolean isEditMode) {
        super.switchEditMode(isEditMode);
        // Birthday and gender skip the view swap and keep tv_content visible in edit mode, since
        // their values come from popups, not typing.
        if ((!ProfileObject.ProfileDbKey.BIRTHDAY.equals(profileObject.getDb_key())) && (!ProfileObject.ProfileDbKey.PERSONAL_GENDER.equals(profileObject.getDb_key()))) {
            if (isEditMode) {
                showViewInEditMode();
            } else {
                hideViewInEditMode();
            }
        }
    }


    /**
     * Set data for view, it binds value from {@link User} to this view
     *
     * @param profile data for view
     * @param user    user object
     */
    @Override
    public void setData(ProfileObject profile, User user) {
        this.profileObject = profile;
        this.user = user;
        tv_title.setText(profile.getTitle());

        // A key with no case here leaves tv_content unchanged, and edt_info later copies whatever
        // it already showed.
        switch (profile.getDb_key()) {
            case TITLE:
                tv_content.setText(user.getProfession());
                break;

            case CURRENT_NEEDS:
                tv_content.setText(user.getCurrentNeeds());
                break;
            // Both keys read and write the same current-company property.
            case COMPANY_NAME:
            case CURRENT_COMPANY:
                tv_content.setText(user.getCurrentCompany());
                break;

            case COMPANY_WEBSITE:
                tv_content.setText(user.getCompanyWebsite());
                break;
            case PERSONAL_WEBSITE:
                tv_content.setText(user.getPersonalWebsite());
                break;
            case SPEED_TO_COOL:
                tv_content.setText(user.getSpeedToCool());
                break;
            case EMAIL:
                // Email keyboard with suggestions turned off.
                edt_info.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                tv_content.setText(user.getPersonalEmail());
                break;

            case PHONE:
                // setRawInputType changes the keyboard without changing how the text is displayed;
                // setFilters replaces every filter already on edt_info.
                edt_info.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt_info.setFilters(new InputFilter[]{
                        (source, start, end, dest, dstart, dend) -> {
                            for (int i = start; i < end; i++) {
                                if (!Character.isDigit(source.charAt(i))) {
                                    return "";
                                }
                            }
                            return null;
                        }});
                tv_content.setText(user.getPhone());
                break;
            case BIRTHDAY:
                // Typing is disabled; the value changes only through the date popup opened by
                // tapping tv_content.
                edt_info.setEnabled(false);
                tv_content.setOnClickListener(this);
                // The stored date must match "yyyy-MM-dd" to be shown as a full-month date;
                // otherwise the field shows empty.
                if (DateHelper.isThisDateValid(user.getBirthDate(), "yyyy-MM-dd")) {
                    Date date = DateHelper.convertStringToDate(user.getBirthDate());
                    tv_content.setText(DateHelper.getDateMessageFullMonth(date));
                } else {
                    tv_content.setText("");
                }
                break;

            case ADDRESS:
                tv_content.setText(user.getAddress());
                break;

            case BRIEF_BIO:
                tv_content.setText(user.getBriefBio());
                break;

            case TWITTER:
                tv_content.setText(user.getTwitterName());
                break;

            case METAL_MEMBER_REFERRAL:
                tv_content.setText(user.getMetalMemberReferral());
                break;

            case I_LOVE_TTA:
                tv_content.setText(user.getLoveTTA());
                break;
            case NAME_OF_TTA_PLAYER:
                tv_content.setText(user.getNameOfTTA());
                break;
            case SWEAT:
                tv_content.setText(user.getSweat());
                break;
            case FREAK_FACT:
                tv_content.setText(user.getFreakFact());
                break;
            case ABOUT_ME:
                // This key replaces the title set above with a role-based title and color.
                if(user.isAdminUser()) {
                    tv_title.setText(getContext().getString(R.string.administrator));
                    tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_link));
                } else {
                    tv_title.setText(getContext().getString(R.string.about_me));
                    tv_title.setTextColor(ContextCompat.getColor(getContext(), R.color.DarkGray));
                }

                tv_content.setText(user.getAboutMe());
                break;
            case IAM_LOOKING_FOR:
                tv_content.setText(user.getLookingFor());
                break;
            case PERSONAL_GENDER:
                edt_info.setEnabled(false);
                tv_content.setOnClickListener(this);
                // A gender of 1 shows Male; every other value, including 0, shows Female.
                tv_content.setText(user.getGender() == 1 ? R.string.Male : R.string.Female);
                break;
            case COLLEGE:
                tv_content.setText(user.getCollege());
                break;
            case YEAR_IN_COLLEGE:
                tv_content.setText(user.getYearInCollege());
                break;
            case ZIPCODE:
                // Same digits-only keyboard and filter as PHONE.
                edt_info.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                edt_info.setFilters(new InputFilter[]{
                        (source, start, end, dest, dstart, dend) -> {
                            for (int i = start; i < end; i++) {
                                if (!Character.isDigit(source.charAt(i))) {
                                    return "";
                                }
                            }
                            return null;
                        }});
                tv_content.setText(user.getZipcode());
                break;
        }

        // Check profile text input type : single line or multi line
        if (profile.getType() == ProfileObject.ProfileInputType.TEXT_SINGLE_LINE) {
            tv_content.setSingleLine(true);
            edt_info.setSingleLine(true);
        } else {
            tv_content.setSingleLine(false);
            edt_info.setSingleLine(false);
        }

        // Removal must come before setText below. Otherwise the old watcher would fire and write
        // this text into the previous field or user.
        if (textWatcher != null) edt_info.removeTextChangedListener(textWatcher);
        // edt_info starts with exactly what tv_content shows, such as the formatted date for
        // birthday or the gender label for gender.
        edt_info.setText(tv_content.getText());
        edt_info.setHint(profile.getPlace_holder());

        // Each call to setData replaces the previous watcher, so only the current user is written.
        edt_info.addTextChangedListener(textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On each change the counter is recomputed against max_length, then the trimmed
                // text goes to the property for the key. For example, "  Acme " is stored as
                // "Acme".
                Utils.calculateLimitTextInPost(edt_info, tv_count_number, profile.getMax_length());
                // BIRTHDAY and PERSONAL_GENDER have no case, so only the popup handlers change
                // those properties.
                switch (profile.getDb_key()) {
                    case TITLE:
                        user.setProfession(edt_info.getText().toString().trim());
                        break;
                    case CURRENT_NEEDS:
                        user.setCurrentNeeds(edt_info.getText().toString().trim());
                        break;

                    // Shares one property with COMPANY_NAME, matching the read side in setData.
                    case CURRENT_COMPANY:
                    case COMPANY_NAME:
                        user.setCurrentCompany(edt_info.getText().toString().trim());
                        break;
                    case COMPANY_WEBSITE:
                        user.setCompanyWebsite(edt_info.getText().toString().trim());
                        break;
                    case PERSONAL_WEBSITE:
                        user.setPersonalWebsite(edt_info.getText().toString().trim());
                        break;
                    case SPEED_TO_COOL:
                        user.setSpeedToCool(edt_info.getText().toString().trim());
                        break;

                    case EMAIL:
                        user.setPersonalEmail(edt_info.getText().toString().trim());
                        break;

                    case PHONE:
                        user.setPhone(edt_info.getText().toString().trim());
                        break;
                    case ADDRESS:
                        user.setAddress(edt_info.getText().toString().trim());
                        break;

                    case BRIEF_BIO:
                        user.setBriefBio(edt_info.getText().toString().trim());
                        break;

                    case TWITTER:
                        user.setTwitterName(edt_info.getText().toString().trim());
                        break;

                    case METAL_MEMBER_REFERRAL:
                        user.setMetalMemberReferral(edt_info.getText().toString().trim());
                        break;

                    case I_LOVE_TTA:
                        user.setLoveTTA(edt_info.getText().toString().trim());
                        break;
                    case NAME_OF_TTA_PLAYER:
                        user.setNameOfTTA(edt_info.getText().toString().trim());
                        break;
                    case SWEAT:
                        user.setSweat(edt_info.getText().toString().trim());
                        break;
                    case FREAK_FACT:
                        user.setFreakFact(edt_info.getText().toString().trim());
                        break;

                    case ABOUT_ME:
                        user.setAboutMe(edt_info.getText().toString().trim());
                        break;

                    case IAM_LOOKING_FOR:
                        user.setLookingFor(edt_info.getText().toString().trim());
                        break;
                    case COLLEGE:
                        user.setCollege(edt_info.getText().toString().trim());
                        break;
                    case YEAR_IN_COLLEGE:
                        user.setYearInCollege(edt_info.getText().toString().trim());
                        break;
                    case ZIPCODE:
                        user.setZipcode(edt_info.getText().toString().trim());
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Must be set before a birthday field is tapped in edit mode, or no popup opens.
     */
    public void setChooseDatePopup(ChooseDatePopup chooseDatePopup) {
        this.chooseDatePopup = chooseDatePopup;
    }

    public void setChooseGenderPopup(ChooseGenderPopup chooseGenderPopup) {
        this.chooseGenderPopup = chooseGenderPopup;
    }

    /**
     * Handle popup choose birthday
     */
    private void handleBirthdayPopup() {
        // The picked date is formatted as "yyyy-MM-dd" and the age is derived from that string.
        String dateReturn = DateHelper.parse(chooseDatePopup.getDate().getTime(), "yyyy-MM-dd");
        int age = DateHelper.getAge(dateReturn, "yyyy-MM-dd");

        // Ages from 13 to 100 inclusive pass. For example, age 12 shows the minimum alert, keeps
        // the popup open and leaves the user unchanged.
        if (age < 13) {
            AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.dialog_register_incorrect_birthday_min));
            return;
        }

        if (age > 100) {
            AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.dialog_register_incorrect_birthday_max));
            return;
        }
        // The popup closes only once the age passes both checks.
        chooseDatePopup.hide();
        // The display uses a full-month format, while the user keeps the "yyyy-MM-dd" string.
        String date = DateHelper.getDateMessageFullMonth(chooseDatePopup.getDate().getTime());
        tv_content.setText(date);
        user.setBirthDate(dateReturn);
    }

    /**
     * Set padding for tv_content and edt_info
     * @param edt_input input view
     * @param tv_content content view
     */
    private void setPaddingView(TextView edt_input, TextView tv_content) {
        // Both paddings come from the same margin_profile dimension, converted through ViewUtils,
        // so all four sides are equal.
        int paddingHorizontal = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        int paddingVertical = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        edt_input.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tv_content.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * Show some field txt_length,... when switch to edit mode
     */
    public void showViewInEditMode() {
        // The edit box replaces the text view and becomes editable.
        tv_content.setVisibility(View.GONE);
        edt_info.setVisibility(View.VISIBLE);
        edt_info.setEnabled(true);
        if (tv_count_number != null)
            tv_count_number.setVisibility(View.VISIBLE);
    }

    /**
     * Hide some field txt_length,... when switch to normal mode
     */
    public void hideViewInEditMode() {
        // Copies the trimmed edit text back into the display, so it matches what the watcher
        // stored.
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText(edt_info.getText().toString().trim());

        edt_info.setVisibility(View.GONE);
        edt_info.setEnabled(false);
        if (tv_count_number != null)
            tv_count_number.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks outside edit mode are ignored, so no popup can open or apply then.
        if (!isInEditMode) {
            return;
        }

        // Only these three ids are handled; any other id falls through.
        switch (v.getId()) {
            case R.id.btn_choose_gender_done:
                if (chooseGenderPopup != null) {
                    handleGenderPopup();
                }
                break;
            case R.id.btn_choose_date_done:
                if (chooseDatePopup != null) {
                    handleBirthdayPopup();
                }
                break;
            case R.id.tv_content:
                switch (profileObject.getDb_key()) {
                    case BIRTHDAY:
                        // The cast requires this view's context to be an Activity, or it throws
                        // ClassCastException.
                        AlnevoApplication.hideKeyboard((Activity) getContext());
                        if (chooseDatePopup != null)
                            chooseDatePopup.show();
                        break;
                    case PERSONAL_GENDER:
                        AlnevoApplication.hideKeyboard((Activity) getContext());
                        if (chooseGenderPopup != null)
                            chooseGenderPopup.show();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * handle choose gender
     */
    private void handleGenderPopup() {
        // Shows the chosen label, stores its numeric code on the user, then closes the popup.
        tv_content.setText(chooseGenderPopup.getGender());
        user.setGender(chooseGenderPopup.getGenderNum());
        chooseGenderPopup.hide();
    }
}
