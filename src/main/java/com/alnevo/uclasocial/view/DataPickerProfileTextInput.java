/*
 * Shows a profile field whose value is a date, printed with its full month name, and lets the user
 * pick a new date through a ChooseDatePopup while in edit mode. setData fills the title and
 * formats the stored yyyy-MM-dd content. The popup must be handed in through setChooseDatePopup
 * before any date click does anything. One onClick serves taps on the content text and clicks with
 * the popup's done and clear button ids. Done checks the age range before writing the date back
 * into profileInfo, and clear blanks it.
 */
package com.alnevo.uclasocial.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ChooseDatePopup;
import com.alnevo.uclasocial.utils.ChooseGenderPopup;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.ViewUtils;

public class DataPickerProfileTextInput extends BaseProfileInput implements View.OnClickListener{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_count_number)
    TextView tv_count_number;
    @BindView(R.id.edt_info)
    EditText edt_info;
    Activity activity;

    private Context mContext;
    private ChooseDatePopup chooseDatePopup;
    private ChooseGenderPopup chooseGenderPopup;

    /**
     * Inflates profile_input_text into this view and binds the four annotated fields. The padding
     * step must come after ButterKnife.bind, because it reads edt_info and tv_content, which are
     * null until binding fills them.
     */
    public DataPickerProfileTextInput(Context context, Activity activity) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.profile_input_text, this, true);
        ButterKnife.bind(this, this);
        this.activity = activity;
        setPaddingView(edt_info,tv_content);
    }

    @Override
    public void switchEditMode(boolean isEditMode) {
        super.switchEditMode(isEditMode);
        if (isEditMode){
            showViewInEditMode();
        } else {
            hideViewInEditMode();
        }
    }

    @Override
    public void setData(ProfileInfo profileInfo, User user) {
        this.profileInfo = profileInfo;
        this.user = user;
        tv_title.setText(profileInfo.getTitle());
        edt_info.setEnabled(false);
        tv_content.setOnClickListener(this);
        if (DateHelper.isThisDateValid(profileInfo.getStringContent(), "yyyy-MM-dd")) {
           tv_content.setText(DateHelper.getDateMessageFullMonth(DateHelper.convertStringToDate(profileInfo.getStringContent())));
        } else {
          tv_content.setText("");
        }
        tv_content.setSingleLine(false);
        edt_info.setSingleLine(false);

    }

    /**
     * While no popup is set, onClick ignores the done, clear and content-tap cases.
     */
    public void setChooseDatePopup(ChooseDatePopup choosePopup){
        this.chooseDatePopup = choosePopup;
    }

    /**
     * Computes the age from the picked date. Ages 13 through 100 are accepted, both ends included.
     * An age of 12 or 101 shows the matching alert and returns with the popup still open and
     * nothing saved. The stored value uses yyyy-MM-dd, while the display uses the full-month
     * format.
     */
    private void handleBirthdayPopup() {
        String birthday = DateHelper.parse(chooseDatePopup.getDate().getTime(), "yyyy-MM-dd");
        int age = DateHelper.getAge(birthday, "yyyy-MM-dd");
        if (age < 13) {
            AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.dialog_register_incorrect_birthday_min));
            return;
        } else if (age > 100) {
            AlertHelper.showMessageAlert(getContext(), getContext().getString(R.string.dialog_register_incorrect_birthday_max));
            return;
        } else {
            chooseDatePopup.hide();
            String dateContent = DateHelper.getDateMessageFullMonth(chooseDatePopup.getDate().getTime());
            tv_content.setText(dateContent);
            profileInfo.setStringContent(birthday);
        }}

    /**
     * The value of R.dimen.margin_profile, passed through convertDensityToPixel, is used as the
     * padding on all four sides of both views.
     */
    private void setPaddingView(TextView edt_info, TextView tv_content) {
        int paddingLeft = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        int paddingTop = ViewUtils.convertDensityToPixel(getContext(), ViewUtils.getDimenValueFromDimenXML(getContext(), R.dimen.margin_profile));
        edt_info.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        tv_content.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
    }

    /**
     * tv_count_number is null-checked here, although the binding marks it as required.
     */
    public void showViewInEditMode(){
        if (tv_count_number != null){
            tv_count_number.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaving edit mode copies the trimmed edit text into tv_content, but only when it is
     * non-empty. Empty or whitespace-only text leaves the shown date as it was.
     */
    public void hideViewInEditMode(){
        tv_content.setVisibility(VISIBLE);
        if (edt_info.getText().toString().trim().length() > 0) {
            tv_content.setText(edt_info.getText().toString().trim());
        }
        if (tv_count_number != null){
            tv_count_number.setVisibility(GONE);
        }

    }
    /**
     * Hides the popup, blanks the display and stores the fixed string 0000-00-00 rather than an
     * empty string.
     */
    private void handleClear() {
        chooseDatePopup.hide();
        tv_content.setText("");
        profileInfo.setStringContent("0000-00-00");
    }

    /**
     * Every click is ignored while isInEditMode is false.
     */
    @Override
    public void onClick(View view) {
        if (!isInEditMode) {

        } else {
            switch (view.getId()) {
                case R.id.btn_choose_date_done:
                    if (chooseDatePopup != null) {
                        handleBirthdayPopup();
                    }
                    break;
                case R.id.btn_choose_date_clear:
                    if (chooseDatePopup != null) {
                        handleClear();
                    }
                    break;
                case R.id.tv_content:
                    // Hides the keyboard through the activity given to the constructor before the
                    // date popup is shown.
                    AlnevoApplication.hideKeyboard(activity);
                    if (chooseDatePopup != null) {
                        chooseDatePopup.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
