/*
 * Drives the onboarding screen sequence through one shared instance. The screen list comes from
 * the settings object, and a step counter tracks how many screens have been handed out. Each
 * nextScreen call advances the counter and opens the matching activity. When the list runs out, or
 * a Feed or unmapped screen is reached, the flow ends by registering the user, updating a
 * registered Facebook user, or finishing directly, with a loading dialog shown meanwhile. Every
 * ending casts the stored context to ParentRegisterFlowActivity, so the context last passed to
 * nextScreen or backScreen must be one.
 */
package com.alnevo.uclasocial.object;

import android.content.Context;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.AlumniUniversityActivity;
import com.alnevo.uclasocial.activity.ProfileImageActivity;
import com.alnevo.uclasocial.activity.SelectBusinessActivity;
import com.alnevo.uclasocial.activity.SelectIntentActivityV2;
import com.alnevo.uclasocial.activity.SelectInterestsActivityV2;
import com.alnevo.uclasocial.activity.SelectMajorActivity;
import com.alnevo.uclasocial.activity.SelectProfessionActivity;
import com.alnevo.uclasocial.activity.SelectSportsActivity;
import com.alnevo.uclasocial.activity.UploadYourPhotoActivity;
import com.alnevo.uclasocial.activity.VerificationCodeActivity;
import com.alnevo.uclasocial.activity.VerifiedActivity;
import com.alnevo.uclasocial.activity.VerifyEmailActivity;
import com.alnevo.uclasocial.activity.base.ParentRegisterFlowActivity;
import com.alnevo.uclasocial.activity.defaults.DefaultCreateNormalProfileActivity;
import com.alnevo.uclasocial.activity.userType.SelectUserTypeActivity;
import com.alnevo.uclasocial.interfaces.IGeneralWSCallback;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ParentManager;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.SettingObject.TypeScreen;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomLoadingDialogHelper;
import com.dralara.request.RegisterUserAsyncRequest;
import com.dralara.request.UpdateUserAsyncRequest;

import java.util.ArrayList;

public class OnBoardingFlows {
	/**
	 * Loaded from the settings object on first use and then cached; resetOnBoardingFlow keeps it,
	 * and only reset() drops it along with the whole instance.
	 */
	private ArrayList<TypeScreen> onboardingFlow;

	/**
	 * Count of screens already returned by nextOnBoardingFlow, so the screen now showing sits at
	 * index step - 1.
	 */
	private int stepOnBoardingFolow = 0;

	/**
	 * Replaced on every nextScreen and backScreen call; dialogs, alerts and the end-of-flow
	 * callback all use this field, not the context passed to handleChangeScreen.
	 */
	Context context;

	private SettingObject settingObject;

	private CustomLoadingDialogHelper mDialogHelper;

	private RegisterUserAsyncRequest mRegisterUserAsyncRequest;

	/**
	 * Created lazily by getInstance; reset() clears it so the next getInstance starts at step 0
	 * and reloads the flow list.
	 */
	private static OnBoardingFlows instance;

	private UpdateUserAsyncRequest mUpdateUserAsyncRequest;

	/**
	 * Each callback first dismisses the loading dialog. On success the stored context, cast to
	 * ParentRegisterFlowActivity, is told the update finished. On failure code 38 shows the
	 * dialog_exist_username text and 35 the dialog_not_allow_change_username text, both under the
	 * alert title; any other code shows the generic error.
	 */
	private UpdateUserAsyncRequest createUpdateUserAsyncRequest() {
		return new UpdateUserAsyncRequest(context, new IGeneralWSCallback() {

			@Override
			public void success(Object e) {
				hideLoadingDialog();
				((ParentRegisterFlowActivity) context).handleDataAfterRegisterOrUpdateUserInfoSuccessfull();
			}

			@Override
			public void fail(int errorCode) {
				hideLoadingDialog();
				switch (errorCode) {
				case 38:
					AlertHelper.showMessageAlert(context, context.getString(R.string.alert),
							context.getString(R.string.dialog_exist_username));
					break;
				case 35:
					AlertHelper.showMessageAlert(context, context.getString(R.string.alert),
							context.getString(R.string.dialog_not_allow_change_username));
					break;
				default:
					AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
					break;
				}

			}
		});
	}

	/**
	 * Same shape as the update request, with its own failure table: 5 shows dialog_exist_email, 38
	 * dialog_exist_username, 40 the network error alert, 2 nothing at all, and any other code the
	 * generic error.
	 */
	private RegisterUserAsyncRequest createRegisterUserAsyncRequest() {
		return new RegisterUserAsyncRequest(context, new IGeneralWSCallback() {

			@Override
			public void success(Object e) {
				hideLoadingDialog();
				((ParentRegisterFlowActivity) context).handleDataAfterRegisterOrUpdateUserInfoSuccessfull();
			}

			@Override
			public void fail(int errorCode) {
				hideLoadingDialog();

				switch (errorCode) {
				case 5:
					AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
							context.getString(R.string.dialog_exist_email));
					break;
				case 2:
					// no alert for this error code
					break;
				case 38:
					AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
							context.getString(R.string.dialog_exist_username));
					break;
				case 40:
					AlertHelper.showNetWorkErrorAlert(context);
					break;
				default:
					AlertHelper.showMessageAlert(context, context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
					break;
				}
			}
		});
	}

	public static OnBoardingFlows getInstance() {
		if (instance == null) {
			instance = new OnBoardingFlows();
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}

	public OnBoardingFlows() {

	}

	/**
	 * Stores the context and loads the settings and flow list if not yet cached, then takes the
	 * next screen and opens it. Each call advances the step, even once the flow has ended.
	 */
	public void nextScreen(Context _context) {
		context = _context;

		if (settingObject == null) {
			settingObject = SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance());
		}
		if (onboardingFlow == null) {
			onboardingFlow = settingObject.getOnBoardingFolow();
		}

		handleChangeScreen(nextOnBoardingFlow(), _context);
	}

	/**
	 * Only moves the step back by one: it opens no screen and does not load the flow list.
	 */
	public void backScreen(Context _context) {
		context = _context;
		if (settingObject == null) {
			settingObject = SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance());
		}
		backBoardingFlow();
	}

	/**
	 * Feed ends the flow, and so does any type that converFromTypeScreenToClass maps to null, such
	 * as Unknown. CreateProfile is opened by action string and every other mapped type by class.
	 * _context is used only for navigation here; the end step uses the stored context.
	 */
	public void handleChangeScreen(TypeScreen screenFlow, Context _context) {
		if (screenFlow.equals(TypeScreen.Feed)) {
			// handle end onboarding flow
			handleEndStep();
		} else {
			Class _class = converFromTypeScreenToClass(screenFlow);
			if (_class == null) {
				handleEndStep();
			} else {
				if (_class.equals(DefaultCreateNormalProfileActivity.class)) {
					ParentManager.getInstance().gotoNextActivity(_context,
							"com.alnevo.uclasocial.action.CreateProfile");
				} else {
					ParentManager.getInstance().gotoNextActivity(_context, _class);
				}
			}

		}
	}

	/**
	 * Example: with flow [SelectUserType, SelectMajor] and one nextOnBoardingFlow call made, step
	 * is 1 and SelectUserType is returned. Step 0 or a step past the list size returns Unknown;
	 * the step > 0 test also keeps the uncached list from being read before the first advance.
	 */
	public TypeScreen getCurrentScreen() {
		if (stepOnBoardingFolow > 0 && stepOnBoardingFolow <= onboardingFlow.size()) {
			return onboardingFlow.get(stepOnBoardingFolow - 1);
		}
		return TypeScreen.Unknown;
	}

	@Deprecated
	public Class converFromTypeScreenToClass(TypeScreen screenType) {
		Class _class = null;
		switch (screenType) {
		case InputImail:
			_class = VerifyEmailActivity.class;
			break;
		case VerifyCode:
			_class = VerificationCodeActivity.class;
			break;
		case Verified:
			_class = VerifiedActivity.class;
			break;
		case InputCode:
			_class = VerificationCodeActivity.class;
			break;
		case SelectUserType:
			_class = SelectUserTypeActivity.class;
			break;
		case SelectBusiness:
			_class = SelectBusinessActivity.class;
			break;
		case SelectIntent:
			_class = SelectIntentActivityV2.class;
			break;
		case SelectInterest:
			_class = SelectInterestsActivityV2.class;
			break;
		case SelectMajor:
			_class = SelectMajorActivity.class;
			break;
		case SelectProfession:
			_class = SelectProfessionActivity.class;
			break;
		case SelectSport:
			_class = SelectSportsActivity.class;
			break;
		case CreateProfile:
			_class = DefaultCreateNormalProfileActivity.class;
			break;
		case ProfileImage:
			_class = ProfileImageActivity.class;
			break;
		case UploadPhoto:
			_class = UploadYourPhotoActivity.class;
			break;
		case MemberConfirmation:
			_class = AlumniUniversityActivity.class;
			break;
		default:
			_class = null;
			break;
		}
		return _class;
	}

	/**
	 * Shows the dialog first, and each branch dismisses it, directly or in a request callback.
	 * Registered Facebook users get an update request, other registered users finish with no
	 * request, and unregistered users get a register request. A new request object is built for
	 * each end step and kept in its field.
	 */
	private void handleEndStep() {
		showLoadingDialog();
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserRegistered()) {
			if (AlnevoUsersManager.getInstance().getCurrentUser().isFacebookUser()) {
				mUpdateUserAsyncRequest = createUpdateUserAsyncRequest();
				mUpdateUserAsyncRequest.onExecute();
			} else {
				hideLoadingDialog();
				((ParentRegisterFlowActivity) context).handleDataAfterRegisterOrUpdateUserInfoSuccessfull();
			}

		} else {
			mRegisterUserAsyncRequest = createRegisterUserAsyncRequest();
			mRegisterUserAsyncRequest.onExecute();
		}

	}

	/**
	 * Built on every show, with the context current at that show.
	 */
	private void showLoadingDialog() {
		mDialogHelper = new CustomLoadingDialogHelper(context, false, context.getString(R.string.text_loading));
		mDialogHelper.showLoadingDialog();
	}

	/**
	 * Dismisses only the most recently built dialog; the null check covers a call before any
	 * dialog was shown.
	 */
	private void hideLoadingDialog() {
		if (mDialogHelper != null) {
			mDialogHelper.dismiss();
		}
	}

	/**
	 * Resets only the counter; the cached flow list and settings stay, so a changed flow needs
	 * reset() instead.
	 */
	public void resetOnBoardingFlow() {
		stepOnBoardingFolow = 0;
	}

	/**
	 * Reads the entry at the current step, and the step advances before the checks. Example: with
	 * two screens and step 2, index 2 is past the end, so Feed is returned and step becomes 3. A
	 * null entry also yields Feed, so the result is never null.
	 */
	public TypeScreen nextOnBoardingFlow() {
		if (settingObject == null) {
			settingObject = SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance());
		}
		if (onboardingFlow == null) {
			onboardingFlow = settingObject.getOnBoardingFolow();
		}
		int prgress = stepOnBoardingFolow;
		stepOnBoardingFolow += 1;
		if (prgress > onboardingFlow.size() - 1)
			return TypeScreen.Feed;
		if (onboardingFlow.get(prgress) == null)
			return TypeScreen.Feed;
		return onboardingFlow.get(prgress);
	}

	public void backBoardingFlow() {
		// Clamped at 0. Called at step 0, it leaves 0, for which getCurrentScreen returns Unknown.
		if (stepOnBoardingFolow > 0)
			stepOnBoardingFolow -= 1;
	}

}
