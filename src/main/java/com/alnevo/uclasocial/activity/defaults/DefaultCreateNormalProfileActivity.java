/*
 * Profile-creation screen that prefills its fields from the temporary user held by
 * AlnevoUsersManager. It acts as its own CreateProfileStrategy and passes validation and user data
 * to the presenter the base class provides.
 */
package com.alnevo.uclasocial.activity.defaults;

import android.text.TextUtils;

import com.alnevo.uclasocial.activity.base.BaseCreateNormalProfileActivity;
import com.alnevo.uclasocial.interfaces.CreateProfileStrategy;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.DateHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DefaultCreateNormalProfileActivity extends BaseCreateNormalProfileActivity implements CreateProfileStrategy {

    @Override
    protected void initData(){
        super.initData();
        updateUserInfo(AlnevoUsersManager.getInstance().getTempUser());
    }

    @Override
    public boolean isProfileFieldsValid() {
        // Local validation covers only first name, last name and email; gender and birthday are
        // not passed.
        return mCreateNormalProfilePresenter.validateLocal(edtFirstName.getText().toString(),edtLastName.getText().toString(),edtEmail.getText().toString());
    }

    @Override
    public void setupProfileView() {

    }

    @Override
    public void setUserData(User user) {
        mCreateNormalProfilePresenter.setUserData(user);
    }

    @Override
    public void validateUserInfoWithServer() {
        mCreateNormalProfilePresenter.validateServer();
    }

    private void updateUserInfo(User user) {
        if (user != null) {
            edtFirstName.setText(user.getFirstName());
            edtLastName.setText(user.getLastName());
            // An empty temp-user email falls back to the signed-in user's email, as does a null
            // temp user below.
            if(!TextUtils.isEmpty(user.getEmail()))
                edtEmail.setText(user.getEmail());
            else
                edtEmail.setText(AlnevoUsersManager.getInstance().getCurrentUser().getEmail());

            // Gender codes: 1 selects the male tab, 2 the female tab, and any other value,
            // including 0, the unknown tab.
            if (user.getGender() == 1) {
                CURRENT_TAB = TAB_MALE;
            } else if (user.getGender() == 2) {
                CURRENT_TAB = TAB_FEMALE;
            } else {
                CURRENT_TAB = TAB_UNKNOWN;
            }

            handleMaleAndFemaleButton(CURRENT_TAB);

            // The birth date is expected as yyyy-MM-dd, e.g. 1990-05-17; a string that fails to
            // parse leaves the button text, birthdayNumber and isBirthdaySelected untouched.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                Date date = simpleDateFormat.parse(user.getBirthDate());
                DateHelper.getDateMessageFullMonth(date);
                btnBirthday.setText(DateHelper.getDateMessageFullMonth(date));
                birthdayNumber = DateHelper.parse(date, "yyyy-MM-dd");
                isBirthdaySelected = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            edtEmail.setText(AlnevoUsersManager.getInstance().getCurrentUser().getEmail());
        }
    }

    @Override
    public CreateProfileStrategy initProfileStrategy() {
        // Returns itself so the base class routes strategy calls to this activity.
        return this;
    }
}
