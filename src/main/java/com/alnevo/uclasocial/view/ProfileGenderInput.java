/*
 * Shows a two-button male/female selector for a profile and, while editing, writes the picked
 * gender into a User. The constructor inflates the layout and binds the buttons. setData supplies
 * the User, setCurrentGender paints the starting choice, and switchEditMode enables or locks the
 * buttons. A tap in edit mode repaints both buttons, stores the code in currentGender and copies
 * it to the User.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;

public class ProfileGenderInput extends BaseProfileInput implements View.OnClickListener {


    @BindView(R.id.button_male)
    Button btnMale;
    @BindView(R.id.button_female)
    Button btnFemale;

    //User object
    User user;
    //Gender code: "1" is male, "2" is female
    String currentGender;
    Context mContext;

    public ProfileGenderInput(Context context) {
        super(context);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.profile_input_gender, this, false);
        // Binding must come before the listener calls below, since btnMale and btnFemale stay null
        // until it runs; the layout is inflated unattached so that addView attaches it exactly
        // once.
        ButterKnife.bind(this, rootView);

        //Set onclick listener
        btnFemale.setOnClickListener(this);
        btnMale.setOnClickListener(this);

        addView(rootView);

    }

    @Override
    public void setData(ProfileObject obj, User user) {
        // Only the user is kept and the ProfileObject is ignored; handleSelectGender writes to
        // this user, so this must run before any tap in edit mode.
        this.user = user;
    }

    public void setCurrentGender(int gender){
        currentGender = String.valueOf(gender);

        // Any value other than 1 counts as female: setCurrentGender(0) stores "0" and selects the
        // female button.
        if (currentGender.equals("1")) {
            setSelectMale(true);
            setSelectFemale(false);
        } else {
            setSelectMale(false);
            setSelectFemale(true);
        }
    }


    @Override
    public void switchEditMode(boolean mode) {
        super.switchEditMode(mode);
        if(mode) {
            showViewInEditMode();
        } else {
            hideViewInEditMode();
        }
    }


    /**
     * Only the unselected button is enabled, because setSelect* leaves the selected one disabled;
     * with currentGender "1", male stays disabled and female becomes tappable. currentGender must
     * already be set by setCurrentGender or a tap.
     */
    public void showViewInEditMode() {
        if(currentGender.equals("1")) {
            btnFemale.setEnabled(true);
        } else {
            btnMale.setEnabled(true);
        }
    }

    public void hideViewInEditMode() {
        btnMale.setEnabled(false);
        btnFemale.setEnabled(false);
    }

    /**
     * A selected button is disabled so tapping it again does nothing; the unselected branch
     * re-enables it even outside edit mode, but onClick still ignores taps then.
     */
    public void setSelectMale(boolean option) {
        if (option) {
            btnMale.setBackgroundResource(R.drawable.unknown_left_selected);
            btnMale.setTextColor(ContextCompat.getColor(mContext, R.color.gender_color_selected));

            btnMale.setEnabled(false);

        } else {
            btnMale.setBackgroundResource(R.drawable.unknown_left_unselected);
            btnMale.setTextColor(ContextCompat.getColor(mContext, R.color.White));

            btnMale.setEnabled(true);

        }
    }

    public void setSelectFemale(boolean option) {
        if (option) {
            btnFemale.setBackgroundResource(R.drawable.female_right_selected);
            btnFemale.setTextColor(ContextCompat.getColor(mContext, R.color.gender_color_selected));
            btnFemale.setEnabled(false);
        } else {
            btnFemale.setBackgroundResource(R.drawable.female_right_unselected);
            btnFemale.setTextColor(ContextCompat.getColor(mContext, R.color.White));
            btnFemale.setEnabled(true);
        }
    }


    /**
     * Turns the string code back into an int, so "2" becomes 2, and stores it on the user given to
     * setData.
     */
    private void handleSelectGender() {
        int gender = Integer.parseInt(currentGender);
        user.setGender(gender);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored unless the inherited isInEditMode flag is set.
        if(isInEditMode) {
            switch (v.getId()) {
                case R.id.button_male:
                    setSelectMale(true);
                    setSelectFemale(false);
                    currentGender = "1";
                    handleSelectGender();
                    break;
                case R.id.button_female:
                    setSelectMale(false);
                    setSelectFemale(true);
                    currentGender = "2";
                    handleSelectGender();
                    break;
                default:
                    break;

            }
        }
    }
}
