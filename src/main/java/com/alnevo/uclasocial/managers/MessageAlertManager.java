/*
 * Maps server status strings to numeric response codes and turns those codes into dialogs or
 * screen changes for a given Context. A caller converts a status with convertStringCodeToInt and
 * passes the code to showAlert, or to showBlockAlert when a block message needs extra content.
 * showAlert picks one branch per code. Most branches show a title-and-message dialog through
 * AlertHelper, some attach a click listener that navigates, and one starts profile creation
 * directly with no dialog. The class holds no state besides its lazily created singleton.
 */
package com.alnevo.uclasocial.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.PostListTopicFeedActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.activity.defaults.DefaultCreateNormalProfileActivity;
import com.alnevo.uclasocial.object.OnBoardingFlows;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.utils.AlertHelper;

import java.util.List;

public class MessageAlertManager {
	/**
	 * Created lazily by getInstance; the private constructor stops other code from making a second
	 * instance.
	 */
	private static MessageAlertManager instance = null;

	/**
	 * Checks the field twice, once without the class lock and once inside it, so threads racing on
	 * the first call create only one instance.
	 */
	public static MessageAlertManager getInstance() {
		if (instance == null) {
			synchronized (MessageAlertManager.class) {
				if (instance == null) {
					instance = new MessageAlertManager();
				}
			}
		}

		return instance;
	}

	private MessageAlertManager() {
	}

	/**
	 * Converts a server status string to its numeric response code.
	 * @param data
	 * @return the response code, or 0 if the status is unknown
	 */
	public int convertStringCodeToInt(String data) {
		// Only "OK" is compared ignoring case; every other status must match exactly. For example
		// "ok" gives 2, "INVALID_TOKEN" gives 1, and "invalid_token" gives 0.
		int code = 0;
		if ("OK".equalsIgnoreCase(data)) {
			code = 2;
		} else if (data.equals("INVALID_REQUEST")) {
			code = 9;
		} else if (data.equals("INVALID_TOKEN")) {
			code = 1;
		} else if (data.equals("TOPIC_BANNED")) {
			// "TOPIC_BANNED" maps to 74, which showAlert answers with the banned-by-moderator
			// dialog that can send the user to the main screen.
			code = 74;
		} else if (data.equals("FACEBOOK_ID_EXISTED")) {
			code = 37;
		} else if (data.equals("DB_ERROR")) {
			code = 8;
		} else if (data.equals("EMAIL_EXISTED")) {
			code = 5;
		}

		return code;
	}

	
	/**
	 * Xử lý message lỗi
	 * @param context
	 * @param code
	 * @param isPopup
	 */
	public void showAlert(final Context context, int code, boolean isPopup) {
		// With a null context nothing is shown, since every branch needs the context to load
		// strings.
		if (context != null) {
			String htmlString;

			switch (code) {
			case 96:
				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.Alert_tittle),
								context.getString(R.string.dialog_check_username_blank));
				break;

			case 1:
				// Skips the invalid-token message when the Activity is already finishing; the cast
				// requires the context to be an Activity here.
				if (!((Activity) context).isFinishing())
					AlnevoErrorManager.getInstance().showMessageInvalidToken(
							context);
				break;

			case 38:
				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.Alert_tittle),
								context.getString(R.string.dialog_exist_username));
				break;
			case 58:

				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.Alert_tittle),
								context.getString(R.string.invalid_username));
				break;
			// Both codes show the same user-banned message.
			case 53:
			case 54:
				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.alert),
								context.getString(R.string.user_banned));
				break;

			case 9:

				AlertHelper.showMessageInvalidAlert(context);
				break;
			case 4:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.alert),
						context.getString(R.string.login_fail));
				break;
			case 5:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.alert),
						context.getString(R.string.email_exist));
				break;
			case 17:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.alert),
						context.getString(R.string.invalid_email));
				break;
			// This and the other OK-style dialogs built with a dismiss-only listener carry no
			// follow-up action when tapped.
			case 88:
				AlertHelper
						.showMessageAlertOK(
								context,
								context.getString(R.string.empty_password),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

				break;
			// Two codes share the minimum-password-length message.
			case 89:
			case 94:
				AlertHelper.showMessageAlertOK(context, context
						.getString(R.string.password_at_least_4_characters),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				break;
			case 90:
				AlertHelper.showMessageAlertOK(context,
						context.getString(R.string.wrong_pass),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				break;
			case 91:
				AlertHelper.showMessageAlertOK(context,
						context.getString(R.string.invite_failed),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				break;
			case 61:
				AlertHelper.showMessageAlertOK(context,
						context.getString(R.string.invalid_invitation_code),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				break;
			case 92:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.alert),
						context.getString(R.string.enter_firstname));
				break;
			case 93:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.alert),
						context.getString(R.string.enter_lastname));
				break;
			// This overload passes only a message string and no title.
			case 78:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.group_existed));
				break;

			case 83:
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.invalid_group));
				break;

			// The app name is substituted into the message's format placeholder before it is
			// shown.
			case 99:
				htmlString = context
						.getString(R.string.error_email_not_in_invited_list,
								context.getString(R.string.app_name));
				AlertHelper.showMessageAlert(context,
						context.getString(R.string.Error_title), htmlString);
				break;
			case 75:
				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.not_allow_access_group));
				break;
			// The OK listener navigates to the main screen only when the context is a
			// ParentActivityV2; from any other context the tap triggers no navigation.
			case 74:
				AlertHelper
						.showMessageAlertOK(
								context,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (context instanceof ParentActivityV2) {
											((ParentActivityV2) context)
													.openMainScreen();
										}
									}
								},
								context.getString(R.string.you_have_been_banned_by_moderator),
								context.getString(R.string.OK), false);
				break;
			case 41:
				AlertHelper
						.showMessageAlert(
								context,
								context.getString(R.string.Alert_tittle),
								context.getString(R.string.dialog_report_added));
				break;
			// Opens profile creation with no dialog, passing the caller's simple class name under
			// PREVIOUS_SCREEN in the bundle.
			case 87:

				Bundle b = new Bundle();
				b.putString(
						"PREVIOUS_SCREEN", context
								.getClass().getSimpleName());

				// Viewed-only users of the partner app must register first
				if ("com.example.mainapp"
						.equals("com.example.partnerapp")
						&& AlnevoUsersManager.getInstance().getCurrentUser()
								.isUserViewedOnly()) {
					// This branch shows a registration-required dialog whose button only dismisses
					// it.
					AlertHelper
							.showMessageAlertSupportVersion(
									context,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									},
									"Oops",
									"PartnerApp requires you to register your profile to use this function",
									"OK");
				} else {
					// find the first screen  in flow create profile => NORMAL/ANONYMOUS
					SettingObject settingObject = SettingsManager.getInstance()
							.getSettingObject(context);
					// Expects the stored onboarding flow to hold at least one screen; get(0)
					// throws on an empty list.
					List<SettingObject.TypeScreen> listOnboardingUnregistered = settingObject
							.getOnBoardingFolow();
					SettingObject.TypeScreen typeScreen = listOnboardingUnregistered.get(0); // first view
					Class gotoNextScreenClass = OnBoardingFlows.getInstance()
							.converFromTypeScreenToClass(typeScreen); // next view
					// When the first screen maps to the default normal-profile activity,
					// navigation goes through the CreateProfile action string. Otherwise the
					// mapped class is opened directly. Both paths pass the same bundle.
					if (gotoNextScreenClass.equals(DefaultCreateNormalProfileActivity.class)) {
						// Go to screen with flow your onboarding
						ParentManager.getInstance().gotoNextActivity(context,
								"com.alnevo.uclasocial.action.CreateProfile", b, -1,
								false);
					} else {
						ParentManager.getInstance().gotoNextActivity(context, gotoNextScreenClass, b, -1,
								false);
					}
				}
				break;
			case 95:
				AlertHelper
						.showMessageAlertOK(
								context,
								context.getString(R.string.new_and_confirm_password_do_not_match),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				break;
				
				// Tapping OK opens the topic feed with the discover title and an empty hash tag,
				// but only from an Activity context.
				case 97:
					AlertHelper
							.showMessageAlertOK(
									context,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											if (context instanceof Activity) {
												Bundle bundle = new Bundle();
												bundle.putString(
														"TEXT_TITLE",
														context.getString(R.string.discover));
												bundle.putString(
														"hash_tag_string", "");
												ParentManager.getInstance().gotoNextActivity(
														context, PostListTopicFeedActivity.class,
														bundle, 18, true);
											}
										}
									},
									context.getString(R.string.this_feature_not_available_at_this_time),
									context.getString(R.string.OK),
				
							 false);
				
					break;
	
			// Codes with no case of their own, including 0 from convertStringCodeToInt, show a
			// generic error only when isPopup is true; otherwise nothing is shown.
			default:
				if (isPopup) {
					AlertHelper.showMessageAlert(context,
							context.getString(R.string.Error_title),
							context.getString(R.string.Error_orther));
				}
				break;
			}
		}
	}

	/**
	 * Shows the block message for codes 12 and 27, otherwise the usual alert.
	 * @param context
	 * @param code
	 * @param isPopup
	 * @param content
	 */
	public void showBlockAlert(Context context, int code, boolean isPopup,
			String content) {
		// Codes 12 and 27 share one message that inserts content into the block format string.
		// Every other code is handed to showAlert with the same isPopup.
		switch (code) {
		case 12:
			AlertHelper.showMessageAlert(context,
					context.getString(R.string.alert),
					String.format(context.getString(R.string.Error_block_content), content));
			break;
		case 27:
			AlertHelper.showMessageAlert(context,
					context.getString(R.string.alert),
					String.format(context.getString(R.string.Error_block_content), content));
			break;
		default:
			showAlert(context, code, isPopup);
			break;
		}
	}
}
