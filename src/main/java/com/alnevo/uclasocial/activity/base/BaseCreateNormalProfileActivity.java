/*
 * Runs a registration screen where the current user supplies email, password, birthday and gender
 * before moving on. onCreate gets a subclass-supplied CreateProfileStrategy, inflates and binds
 * the layout, and applies settings that hide, require or soften the birthday and gender inputs. It
 * then pre-fills and locks fields from the current user held by AlnevoUsersManager. The Next
 * button runs a fixed chain of checks and then hands off to the strategy for server validation,
 * while showLoading, hideLoading and gotoNextScreen serve as the ICreateNormalProfileView
 * callbacks. CURRENT_TAB, birthdayNumber and the two warning flags are the shared state these
 * steps read and write, and setUserInfoData copies them onto the current user.
 */
package com.alnevo.uclasocial.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.SelectMajorActivity;
import com.alnevo.uclasocial.activity.UploadYourPhotoActivity;
import com.alnevo.uclasocial.interfaces.CreateProfileStrategy;
import com.alnevo.uclasocial.interfaces.ICreateNormalProfileView;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.RegisterFlowManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.presenter.CreateNormalProfilePresenter;
import com.alnevo.uclasocial.presenter.CreateNormalProfilePresenterImpl;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.ChooseDatePopup;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.StringHelper;

/**
 * Subclasses must supply initProfileStrategy and may override getLayoutResource and
 * hasUnknownGender; the chosen layout must contain every non-nullable bound id or binding fails.
 */
public abstract class BaseCreateNormalProfileActivity extends ParentRegisterFlowActivity implements
    View.OnClickListener, ICreateNormalProfileView {

  public static final int TAB_UNKNOWN = 0;
  public static final int TAB_MALE = 1;
  public static final int TAB_FEMALE = 2;

  /**
   * Holds one of the TAB_ constants; the gender buttons' look and enabled state are kept in step
   * with it through handleMaleAndFemaleButton.
   */
  protected int CURRENT_TAB = TAB_UNKNOWN;
  /**
   * Birthday as a yyyy-MM-dd string once chosen in the popup; null until then unless a subclass
   * sets it before intiDataForUser, and a fixed zero date after the clear button.
   */
  protected String birthdayNumber;
  protected CustomLoadingDialogHelper mDialogHelper;
  protected CreateNormalProfilePresenter mCreateNormalProfilePresenter;

  protected Button btnBack;
  protected Button btnNext;
  @BindView(R.id.button_birthday) public Button btnBirthday;
  @BindView(R.id.button_male) protected Button btnMale;
  @BindView(R.id.button_female) protected Button btnFemale;

  @Nullable @BindView(R.id.button_unknown) protected Button btnUnknow;
  @Nullable @BindView(R.id.select_gender) protected View selectGender;

  @BindView(R.id.edittext_email) protected EditText edtEmail;
  @BindView(R.id.edittext_first_name) protected EditText edtFirstName;
  @BindView(R.id.edittext_last_name) protected EditText edtLastName;
  /**
   * The password fields and the navigation buttons are looked up with findViewById in setupViews
   * rather than bound, so they exist only after that call.
   */
  protected EditText edtPwd;
  protected EditText edtPwdConfirm;
  protected ChooseDatePopup chooseDatePopup;

  /**
   * Set by a valid popup pick, by a pre-filled birthday, or by accepting the optional-birthday
   * warning; validateBirthday reads this flag, not birthdayNumber.
   */
  protected boolean isBirthdaySelected = false;
  /**
   * Once true, the optional-gender warning is not shown again for the life of this activity.
   */
  protected boolean warningGenderShowed = false;

  @BindView(R.id.info_fields_container) protected ScrollView infoContainer;

  protected Context mContext;
  protected CreateProfileStrategy mCreateProfileStrategy;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The strategy must exist before setupViews, which calls setupProfileView on it, and mContext
    // must be set before setupViews builds the ChooseDatePopup with it.
    mCreateProfileStrategy = initProfileStrategy();
    mContext = this;

    setupViews();
    // initData needs the views bound by setupViews, and the user workflow runs after it so the
    // stored gender replaces the initial unknown styling.
    initData();
    handleCreateNormalProfileWorkflow();
  }

  protected void initData() {
    SettingObject mSettingObject = SettingsManager.getInstance().getSettingObject(this);

    // A birthday option of 0 hides the picker; any other value shows it, and validateBirthday
    // later treats 1 as required and 2 as optional with a warning.
    if (mSettingObject.getBirthdayOpt() == 0) {
      btnBirthday.setVisibility(View.GONE);
    } else {
      btnBirthday.setVisibility(View.VISIBLE);
      btnBirthday.setOnClickListener(this);
    }

    if (mSettingObject.getGenderOpt() == 0) {
      if (selectGender != null) {
        selectGender.setVisibility(View.GONE);
      }
    } else {
      if (selectGender != null) {
        selectGender.setVisibility(View.VISIBLE);
      }
      btnMale.setOnClickListener(this);
      btnFemale.setOnClickListener(this);
      // The unknown button is touched only when hasUnknownGender is true, so layouts lacking it
      // never dereference the null field.
      if (hasUnknownGender()) {
        btnUnknow.setVisibility(View.VISIBLE);
        btnUnknow.setOnClickListener(this);
      }
      // CURRENT_TAB is still TAB_UNKNOWN here; intiDataForUser later replaces it from the user
      // record.
      handleMaleAndFemaleButton(CURRENT_TAB);
    }

    // initialize presenter
    mCreateNormalProfilePresenter = new CreateNormalProfilePresenterImpl(this);

    if (!"".equals(AlnevoUsersManager.getInstance().getCurrentUser().getEmail())) {
      edtEmail.setText(AlnevoUsersManager.getInstance().getCurrentUser().getEmail());
    }
  }

  protected int getLayoutResource() {
    return R.layout.create_profile_normal_v2;
  }

  protected void setupViews() {
    setContentView(getLayoutResource());
    ButterKnife.bind(this);

    edtPwd = (EditText) findViewById(R.id.edittext_password);
    edtPwdConfirm = (EditText) findViewById(R.id.edittext_confirm_password);
    btnNext = (Button) findViewById(R.id.button_next);
    btnNext.setOnClickListener(this);
    chooseDatePopup = new ChooseDatePopup(mContext, this);
    btnBack = (Button) findViewById(R.id.button_back);
    btnBack.setOnClickListener(this);

    // A user who already has a non-empty email does not see the email field, though initData still
    // writes that email into it.
    if (AlnevoUsersManager.getInstance().getCurrentUser() != null
        && AlnevoUsersManager.getInstance().getCurrentUser().getEmail() != null
        && !TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getEmail())) {
      edtEmail.setVisibility(View.GONE);
    }

    // Runs last so the strategy works with views that are already bound.
    mCreateProfileStrategy.setupProfileView();
  }

  protected void handleCreateNormalProfileWorkflow() {
    intiDataForUser();
  }

  private void intiDataForUser() {
    FlurryHelper.logEvent("GotoUpdateTrialAccount");

    // Facebook or LinkedIn users skip password entry, and handleNextButton skips the password
    // checks for them too.
    if (isSocialNetworkUser()) {
      edtPwd.setVisibility(View.GONE);
      edtPwdConfirm.setVisibility(View.GONE);
    } else {
      edtPwd.setVisibility(View.VISIBLE);
      edtPwdConfirm.setVisibility(View.VISIBLE);
    }
    // A birthday set before this point that parses as yyyy-MM-dd is shown, locked and counted as
    // selected.
    if (!TextUtils.isEmpty(birthdayNumber) && DateHelper.isThisDateValid(birthdayNumber,
        "yyyy-MM-dd")) {
      btnBirthday.setEnabled(false);
      isBirthdaySelected = true;
      btnBirthday.setText(
          DateHelper.getDateMessageFullMonth(DateHelper.convertStringToDate(birthdayNumber)));
    }
    // A stored gender of 1 or 2 is shown and both buttons are disabled so it cannot change; any
    // other value falls back to initDefaultGender.
    CURRENT_TAB = AlnevoUsersManager.getInstance().getCurrentUser().getGender();
    if (CURRENT_TAB == TAB_MALE || CURRENT_TAB == TAB_FEMALE) {
      handleMaleAndFemaleButton(CURRENT_TAB);
      btnMale.setEnabled(false);
      btnFemale.setEnabled(false);
    } else {
      initDefaultGender();
    }
    mCreateProfileStrategy.setUserData(AlnevoUsersManager.getInstance().getCurrentUser());
  }

  protected void initDefaultGender(){
    // Without an unknown button there is no neutral choice, so male is preselected; with one,
    // unknown is.
    CURRENT_TAB = hasUnknownGender() ? TAB_UNKNOWN : TAB_MALE;
    handleMaleAndFemaleButton(CURRENT_TAB);
  }

  protected boolean isSocialNetworkUser() {
    // A user counts as a social user when either a Facebook ID or a LinkedIn ID is non-empty.
    return !TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getFacebookID())
        || !TextUtils.isEmpty(AlnevoUsersManager.getInstance().getCurrentUser().getLinkedInId());
  }

  /**
   * The selected button gets the selected colour and is disabled, so clicking it again does
   * nothing, while the others are enabled. Drawables depend on whether the unknown button exists,
   * since male then sits in the centre instead of the left. The default branch covers TAB_UNKNOWN
   * and any other value, and with no unknown button it leaves male and female both unselected.
   */
  protected void handleMaleAndFemaleButton(int tabNumber) {
    boolean hasUnknownGender = hasUnknownGender();
    int colorSelected = ContextCompat.getColor(mContext, R.color.gender_color_selected);
    int colorUnselected = ContextCompat.getColor(mContext, R.color.White);
    switch (tabNumber) {
      case TAB_MALE:
        btnMale.setBackgroundResource(hasUnknownGender ? R.drawable.male_center_selected : R.drawable.unknown_left_selected);
        btnMale.setTextColor(colorSelected);
        btnMale.setEnabled(false);
        btnFemale.setBackgroundResource(R.drawable.female_right_unselected);
        btnFemale.setTextColor(colorUnselected);
        btnFemale.setEnabled(true);
        if (hasUnknownGender) {
          btnUnknow.setBackgroundResource(R.drawable.unknown_left_unselected);
          btnUnknow.setTextColor(colorUnselected);
          btnUnknow.setEnabled(true);
        }
        break;
      case TAB_FEMALE:
        btnMale.setBackgroundResource(hasUnknownGender ? R.drawable.male_center_unselected : R.drawable.unknown_left_unselected);
        btnMale.setTextColor(colorUnselected);
        btnMale.setEnabled(true);
        btnFemale.setBackgroundResource(R.drawable.female_right_selected);
        btnFemale.setTextColor(colorSelected);
        btnFemale.setEnabled(false);
        if (hasUnknownGender) {
          btnUnknow.setBackgroundResource(R.drawable.unknown_left_unselected);
          btnUnknow.setTextColor(colorUnselected);
          btnUnknow.setEnabled(true);
        }
        break;
      default:
        btnMale.setBackgroundResource(hasUnknownGender ? R.drawable.male_center_unselected : R.drawable.unknown_left_unselected);
        btnMale.setTextColor(colorUnselected);
        btnMale.setEnabled(true);
        btnFemale.setBackgroundResource(R.drawable.female_right_unselected);
        btnFemale.setTextColor(colorUnselected);
        btnFemale.setEnabled(true);
        if (hasUnknownGender) {
          btnUnknow.setBackgroundResource(R.drawable.unknown_left_selected);
          btnUnknow.setTextColor(colorSelected);
          btnUnknow.setEnabled(false);
        }
        break;
    }
  }

  /**
   * Handles clicks on the gender, birthday, date popup and navigation buttons.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_choose_date_clear:
        if (chooseDatePopup != null) {
          handleClearBirthday();
        }
        break;
      case R.id.btn_choose_date_done:
        handleBirthdayPopup();
        break;
      case R.id.button_back:
        onBackPressed();
        break;
      case R.id.button_birthday:
        AlnevoApplication.hideKeyboard(this);
        chooseDatePopup.show();
        break;
      case R.id.button_male:
        // The guard skips restyling when the tapped gender is already current.
        if (CURRENT_TAB != TAB_MALE) {
          CURRENT_TAB = TAB_MALE;
          handleMaleAndFemaleButton(CURRENT_TAB);
        }
        break;
      case R.id.button_female:
        if (CURRENT_TAB != TAB_FEMALE) {
          CURRENT_TAB = TAB_FEMALE;
          handleMaleAndFemaleButton(CURRENT_TAB);
        }
        break;
      case R.id.button_unknown:
        if (CURRENT_TAB != TAB_UNKNOWN) {
          CURRENT_TAB = TAB_UNKNOWN;
          handleMaleAndFemaleButton(CURRENT_TAB);
        }
        break;
      case R.id.button_next:
        handleNextButton();
        break;
      default:
        break;
    }
  }

  public void handleClearBirthday() {
    // Stores a fixed zero date string rather than null and clears the flag, so validateBirthday
    // treats the birthday as missing while setUserInfoData still writes this string to the user.
    birthdayNumber = "0000-00-00";
    btnBirthday.setText("");
    isBirthdaySelected = false;
    chooseDatePopup.hide();
  }

  /**
   * Hardware back follows the same path as the on-screen back button.
   */
  @Override public void onBackPressed() {
    handleBackButton();
  }

  private void resetCurrentUserData() {
    // Clears the email only for a user who is neither view-only nor past verification and did not
    // sign in with LinkedIn or Facebook.
    if (!AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()
        && !Config.isIsPassVerify()) {
      if (!AlnevoUsersManager.getInstance().getCurrentUser().isLinkedInUser()
          && !AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
        AlnevoUsersManager.getInstance().getCurrentUser().setEmail("");
      }
    }
  }

  private void handleBackButton() {
    resetCurrentUserData();
    // Type 1 asks for confirmation and clears the stored try ID before closing; type 3 finishes
    // before stepping the onboarding flow back; others step back then finish. resetCurrentUserData
    // has already run in every case, including when the dialog is cancelled.
    switch (RegisterFlowManager.getInstance().currentTypeOfUserRegister) {
      case 1:
        CustomDialogUtils.ShowDialogOkCancel(mContext,
            "Do you really want to exit? \nYour old data will be removed if you exit.",
            new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (Config.isOnboardingFlows()) {
              OnBoardingFlows.getInstance().backScreen(BaseCreateNormalProfileActivity.this);
            }
            SharePreferencesManager.setUserTryID(mContext, "");
            finish();
          }
        });
        break;
      case 3:
        finish();
        if (Config.isOnboardingFlows()) {
          OnBoardingFlows.getInstance().backScreen(BaseCreateNormalProfileActivity.this);
        }
        break;
      default:
        if (Config.isOnboardingFlows()) {
          OnBoardingFlows.getInstance().backScreen(this);
        }
        finish();
        break;
    }
  }

  private void handleBirthdayPopup() {
    String selectedBirthday =
        DateHelper.parse(chooseDatePopup.getDate().getTime(), "yyyy-MM-dd");
    // Accepted ages are 13 to 100 inclusive; for example an age of 12 shows the minimum alert,
    // keeps the popup open and leaves birthdayNumber unchanged.
    int birthdayYears = DateHelper.getAge(selectedBirthday, "yyyy-MM-dd");
    if (birthdayYears < 13) {
      AlertHelper.showMessageAlert(mContext,
          getString(R.string.dialog_register_incorrect_birthday_min));
      return;
    }
    if (birthdayYears > 100) {
      AlertHelper.showMessageAlert(mContext,
          getString(R.string.dialog_register_incorrect_birthday_max));
      return;
    }
    // The stored value is the yyyy-MM-dd string, while the button shows the full-month form.
    birthdayNumber = selectedBirthday;
    isBirthdaySelected = true;
    chooseDatePopup.hide();
    String birthdaySelected =
        DateHelper.getDateMessageFullMonth(chooseDatePopup.getDate().getTime());
    btnBirthday.setText(birthdaySelected);
  }

  protected void handleNextButton() {
    // Checks run in a fixed order and stop at the first failure, each showing its own alert:
    // strategy fields, password, birthday, gender, then server validation.
    if (!mCreateProfileStrategy.isProfileFieldsValid()) {
      return;
    }

    String strPwd = edtPwd.getText().toString();
    String strPwdConfirm = edtPwdConfirm.getText().toString();
    if (!isSocialNetworkUser()) {
      // Password
      if (TextUtils.isEmpty(strPwd)) {
        AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
            mContext.getString(R.string.please_enter_password));
        return;
      }
      // Only a result of 2 lets the flow continue; any other code is passed to MessageAlertManager
      // to show the matching alert.
      int errorCode = StringHelper.isEqualStringAndMinChars(strPwd, strPwdConfirm, 4);
      if (errorCode != 2) {
        MessageAlertManager.getInstance().showAlert(this, errorCode, true);
        return;
      }
    }

    // Validate Setting Optional
    SettingObject mSettingObject = SettingsManager.getInstance().getSettingObject(this);
    // Birthday
    if (!validateBirthday(mSettingObject.getBirthdayOpt())) return;

    // Gender
    if (!validateGender(mSettingObject.getGenderOpt())) return;

    // Reached only when every local check has passed.
    mCreateProfileStrategy.validateUserInfoWithServer();
  }

  /**
   * Option 1 blocks until a birthday is picked, option 2 shows a dismissable warning, and any
   * other value, including 0, passes.
   */
  protected boolean validateBirthday(int birthDayOpts) {
    switch (birthDayOpts) {
      case 1:
        if (!isBirthdaySelected) {
          AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
              mContext.getString(R.string.select_birthday));
          return false;
        }
        break;
      case 2:
        if (!isBirthdaySelected) {
          DialogInterface.OnClickListener yesListenerBirthDay = new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int whichButton) {
              switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                  dialog.dismiss();
                  break;
                case DialogInterface.BUTTON_POSITIVE:
                  // Accepting marks the birthday as selected without a date, so the warning is not
                  // repeated, and reruns handleNextButton from its first check; birthdayNumber
                  // keeps whatever value it had.
                  isBirthdaySelected = true;
                  handleNextButton();
                  break;
                default:
                  break;
              }
            }
          };
          AlertHelper.showMessageAlertWithIcon(this, yesListenerBirthDay,
              getString(R.string.tittle_warning),
              getString(R.string.dialog_warning_gender_birthdate), getString(R.string.OK),
              getString(R.string.Cancel));
          return false;
        }
        break;
      default:
        break;
    }
    return true;
  }

  /**
   * Option 1 rejects TAB_UNKNOWN outright, option 2 warns once per activity and then lets
   * TAB_UNKNOWN through, and other values pass.
   */
  protected boolean validateGender(int genderOpts) {
    switch (genderOpts) {
      case 1:
        if (CURRENT_TAB == TAB_UNKNOWN) {
          AlertHelper.showMessageAlert(mContext, mContext.getString(R.string.alert),
              mContext.getString(R.string.text_not_input_gender));
          return false;
        }
        break;
      case 2:
        if (!warningGenderShowed && CURRENT_TAB == TAB_UNKNOWN) {
          DialogInterface.OnClickListener yesListenerGender = new DialogInterface.OnClickListener() {

            @Override public void onClick(DialogInterface dialog, int whichButton) {
              switch (whichButton) {
                case DialogInterface.BUTTON_NEGATIVE:
                  dialog.dismiss();
                  break;
                case DialogInterface.BUTTON_POSITIVE:
                  // Rerunning handleNextButton repeats every earlier check, including the birthday
                  // path, before this gender check is reached again.
                  warningGenderShowed = true;
                  handleNextButton();
                  break;
                default:
                  break;
              }
            }
          };
          AlertHelper.showMessageAlertWithIcon(this, yesListenerGender,
              getString(R.string.tittle_warning),
              getString(R.string.dialog_warning_gender_birthdate), getString(R.string.OK),
              getString(R.string.Cancel));
          return false;
        }
        break;
      default:
        break;
    }
    return true;
  }

  @Override public void setUserInfoData() {
    // Writes the password field's text for every user, including social users whose field is
    // hidden.
    AlnevoUsersManager.getInstance().getCurrentUser().setPassword(edtPwd.getText().toString());
    AlnevoUsersManager.getInstance().getCurrentUser().setBirthDate(birthdayNumber);

    AlnevoUsersManager.getInstance().getCurrentUser().setGender(CURRENT_TAB);

    // The condition reduces to "not a social user, or gender still 0". In that case the gender is
    // re-derived from the disabled button. When both buttons were locked by intiDataForUser, the
    // stored CURRENT_TAB is kept.
    if (!isSocialNetworkUser() || (isSocialNetworkUser()
        && AlnevoUsersManager.getInstance().getCurrentUser().getGender() == 0)) {
      if (!btnMale.isEnabled() && btnFemale.isEnabled()) {
        CURRENT_TAB = TAB_MALE;
      } else if (!btnFemale.isEnabled() && btnMale.isEnabled()) {
        CURRENT_TAB = TAB_FEMALE;
      }
      AlnevoUsersManager.getInstance().getCurrentUser().setGender(CURRENT_TAB);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    FlurryHelper.logEvent("CreateUsernamePassword");
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Drops the strategy reference; the presenter created in initData gets its own onDestroy call.
    mCreateProfileStrategy = null;
    if (mCreateNormalProfilePresenter != null) {
      mCreateNormalProfilePresenter.onDestroy();
    }
  }

  @Override public void showLoading() {
    // One loading dialog is created lazily and reused across calls.
    if (mDialogHelper == null) {
      mDialogHelper = new CustomLoadingDialogHelper(mContext, true, "");
    }
    mDialogHelper.show();
  }

  @Override public void hideLoading() {
    // Dismissal is skipped while the activity is finishing.
    if (mDialogHelper != null && !isFinishing()) {
      mDialogHelper.dismiss();
    }
  }

  @Override public void gotoNextScreen() {
    // User fields are written before navigation so the next screen sees them.
    setUserInfoData();
    // Onboarding flows take priority. Otherwise the major screen is chosen when the stored setting
    // enables it: the second test compares two different fixed literals, so it is always true and
    // only the setting decides.
    if (Config.isOnboardingFlows()) {
      OnBoardingFlows.getInstance().nextScreen(this);
    } else if (SharePreferencesManager.getSettingObject(mContext).getEnableProfileMajor()
        && !"com.dralara.anomoinc.alnevo".equals("com.alnevo.aceslacrosse")) {
      ParentManager.getInstance().gotoNextActivity(this, SelectMajorActivity.class);
    } else {
      ParentManager.getInstance().gotoNextActivity(this, UploadYourPhotoActivity.class);
    }
  }

  @Override public Context getContext() {
    return this;
  }

  /**
   * Called first in onCreate, before any view exists.
   */
  public abstract CreateProfileStrategy initProfileStrategy();

  /**
   * The default false keeps a two-button control; a subclass returning true shows and uses the
   * unknown button, which its layout must then contain.
   */
  protected boolean hasUnknownGender() {
    return false;
  }
}
