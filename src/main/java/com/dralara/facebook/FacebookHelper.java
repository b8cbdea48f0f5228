/*
 * Wraps the Facebook SDK Session and Request API for login, profile fetching, feed and photo
 * sharing, and request dialogs, and reports each outcome as a Message code to a Handler. Most
 * entry points first make sure a Session exists. When the tracked one is missing or closed, they
 * build a new one from the app_id string and make it active. They then pass a StatusCallback that
 * resumes the operation once login finishes. Profile data moves through chained requests, me →
 * me/groups → me/albums → album photos. Each step starts in the previous step's callback and adds
 * to one Bundle. The activity, both handlers, the share flags and the share texts are static, so
 * every instance shares them and the last write wins.
 */
package com.dralara.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.PickFriendsActivity;
import com.alnevo.uclasocial.activity.base.ParentActivityV2;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.ErrorMessage;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.alnevo.uclasocial.services.BaseService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.internal.SessionAuthorizationType;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FacebookHelper extends BaseService {

	protected static final String TAG = "FacebookHelper";
	/**
	 * Receives share and publish outcomes (key_public_*, key_show_dialog, key_message_login_fail).
	 * It is set through setPostHandler, and every send to it is guarded by a null check, so
	 * leaving it unset just drops those messages.
	 */
	private static Handler postHandle;
	/**
	 * Receives login, profile and game-request results. LoginFacebook or sendRequestFbGame sets
	 * it. Many sends use it without a null check, so one of those two must run before the profile
	 * or game-request callbacks fire.
	 */
	private static Handler mHandler;

	/**
	 * Not assigned within this class. getFbInfo and shareViaFacebook need a caller to have set it
	 * first.
	 */
	public static Facebook mFacebook;
	/**
	 * The publish permission that ShareFacebookWithDialog checks the open session for before it
	 * shows the share dialog.
	 */
	public static final List<String> permissionspublic = Arrays.asList("publish_actions");
	/**
	 * Set only when LoginFacebook has to build a new Session; getFBSession returns it.
	 */
	static Session sessionFb;
	/**
	 * Pending-share flags read by the login callback call. When one is set, a successful login
	 * goes on to the feed post or photo upload instead of reporting key_message_login. The publish
	 * and upload callbacks clear them.
	 */
	private static boolean isShare = false, isShareImage = false;
	/**
	 * Shared login configuration (audience, permissions, authorization type, login behavior)
	 * copied into every OpenRequest built in this class.
	 */
	public static LoginButtonProperties properties = new LoginButtonProperties();
	private final static String PICTURE_PARAM = "picture";
	private final static String MY_GROUP = "me/groups";
	/**
	 * Share arguments kept in static fields because a StatusCallback receives only the Session.
	 * Without them, a share started before login could not be resumed after it.
	 */
	private static String FacebookSharename = "", FacebookShareDescription="", FacebookShareCaption="", FacebookSharelink="";
	private final static String MY_PHOTOS = "me/photos";

	/**
	 * Bitmap kept so callShareImage or call can upload it once login completes.
	 */
	private static Bitmap FacebookShareImage;

	/**
	 * Bundle key for the list of photo source URLs from the profile album.
	 */
	public static String FB_images = "FB_images";
	/**
	 * Message.what codes sent to mHandler and postHandle; receivers switch on these values.
	 */
	public static final int key_message_login 						= 1;
	public static final int key_message_get_info_success 			= 2;
	public static final int key_message_get_info_fail 				= 3;
	public static final int key_message_get_info_basic_success 		= 4;
	public static final int key_message_login_fail 					= 5;
	public static final int key_public_success 		= 6;
	/**
	 * Has the same value, 5, as key_message_login_fail, so a receiver sees both under one code.
	 */
	public static int key_public_fail 		= 5;
	public static int key_public_image_success 		= 7;
	public static int key_show_dialog 		= 8;
	
	/**
	 * Sent by getFbConvertFullInfo once the user is known, before the remaining group, album and
	 * photo requests run.
	 */
	public static final int key_show_dialog_getting_full_facebook_info = 9;
	public static final int key_request_fb_game_successfull = 10;
	public static final int key_request_fb_game_unsuccessfull = 11;
	public static final int key_request_fb_game_error_general = 12;

	public static String FB_tags = "FB_tags";
	/**
	 * getFbInfo reads the profile JSON under this key and stores the value under
	 * FB_keyFacebookEmail. Both keys are "link", so that entry holds the profile link.
	 */
	public static String FB_getProfileEmail = "link";
	public static String FB_getProfileBirthday = "user_birthday";

	public static String FB_keyFacebookName = "name";
	public static String FB_keyFacebookID = "id";
	/**
	 * Bundle key for user.getLink(). The address read from the JSON "email" field goes under
	 * FB_keyFacebookUserEmail instead.
	 */
	public static String FB_keyFacebookEmail = "link";
	public static String FB_keyFacebookUserEmail = "email";
	public static String FB_keyBirthday = "birthday";
	public static String FB_keyProfession = "profession";
	public static String FB_keyCollege = "college";
	/**
	 * Bundle key for the session access token; only the Graph-API paths add it, getFbInfo does
	 * not.
	 */
	public static String FB_keyAccessToken = "acesstoken";
	public static String FB_keyGender = "gender";

	public static String FB_keyData = "data";
	public static String FB_keyEmployer = "employer";
	public static String FB_keyPosition = "position";
	private static String FB_keyFacebookWork = "work";
	private static String FB_keyFacebookPosition = "position";
	/**
	 * Compared with equals against each education entry's type, so the match is case-sensitive.
	 */
	private static String FB_keyFacebookCollege = "College";
	private static String FB_keyFacebookEducation = "education";
	private static String FB_keyFacebookType = "type";
	private static String FB_keyFacebookSchool = "school";


	/**
	 * Friends kept by sendRequestFbGame so that callbackSendRequestFbGame can still pass them to
	 * the dialog after login.
	 */
	ArrayList<User> listUserRequestFbGame = new ArrayList<User>();

	/**
	 * Context for building sessions, dialogs and toasts. Because it is static, each constructor
	 * call replaces it for every instance.
	 */
	static Activity activity;
	/**
	 * Tracks the session used by the login and share entry points. Its callback,
	 * LoginButtonCallback, is passed in the constructor.
	 */
	private SessionTracker sessionTracker ;
	/**
	 * Creates the tracker with no initial session. The final false argument means tracking is not
	 * started when the tracker is created.
	 */
	public FacebookHelper(Activity activity) {
		FacebookHelper.activity = activity;
		sessionTracker = new SessionTracker(FacebookHelper.activity,
				new LoginButtonCallback(), null, false);
		
	}

	public void LoginFacebook(Handler mHandler) {
		// Stored statically, so later profile callbacks from any instance report to this handler.
		FacebookHelper.mHandler = mHandler;
		// An open session is cleared of its token first, so LoginFacebook always takes the user
		// through authorization again.
		Session openSession = sessionTracker.getOpenSession(); 
		if (openSession != null) {
			openSession.closeAndClearTokenInformation();
		}
		Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
		Session currentSession = sessionTracker.getSession(); 
		// A missing or closed session cannot be reopened, so a new one is built from the app_id
		// resource and made the active session.
		if (currentSession == null || currentSession.getState().isClosed()) {
			sessionTracker.setSession(null); 
			currentSession = new Session.Builder(activity).setApplicationId(
					activity.getString(R.string.app_id)).build();
			Session.setActiveSession(currentSession);
			sessionFb = currentSession;
		} 

		newLoginRequest.setDefaultAudience(properties.defaultAudience);
		 newLoginRequest.setPermissions(properties.permissions);
		newLoginRequest.setCallback(call);
		newLoginRequest.setLoginBehavior(properties.loginBehavior);

		// authorizationType is null by default, so openForRead is used unless
		// setPublishPermissions has set PUBLISH.
		if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
			currentSession.openForPublish(newLoginRequest);
		} else {
			currentSession.openForRead(newLoginRequest);
		}
	}
	

	/**
	 * get facebook session
	 * 
	 * @return
	 */
	public static Session getFBSession() {
		return sessionFb;
	}

	/**
	 * Requests the current user with fields limited to email and name, and posts a Bundle to
	 * mHandler as key_message_get_info_basic_success. Work, education, birthday and gender are
	 * parsed as well; each lookup falls back to an empty string or is skipped if it fails. When
	 * user is null, nothing is sent.
	 */
	public void getFbInfoBasic() {
		final Session session = Session.getActiveSession();
		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						LogUtils.logI(TAG, String.valueOf(user));
						String profession = "";
						if (user != null) {
							// workplace
							try {
								JSONArray jsonArray = (JSONArray) user
										.getProperty(FB_keyFacebookWork);
								if (jsonArray != null) {
								// Profession is the position name of the first work entry. A
								// missing position or name throws, and profession stays empty.
								profession = jsonArray.getJSONObject(0)
										.getJSONObject(FB_keyFacebookPosition)
										.getString(FB_keyFacebookName);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// college
							String college = "";
							try {
								JSONArray jsonArray = (JSONArray) user
										.getProperty(FB_keyFacebookEducation);
								if (jsonArray != null) {
									// Every education entry is checked, so when several have type
									// College, the last one's school name wins.
									for (int i = 0; i < jsonArray.length(); i++) {
										if ((jsonArray.getJSONObject(i)
												.getString(FB_keyFacebookType))
												.equals(FB_keyFacebookCollege)) {
											college = jsonArray
													.getJSONObject(i)
													.getJSONObject(
															FB_keyFacebookSchool)
													.getString(
															FB_keyFacebookName);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
								college = "";
							}

							Bundle dataFB = new Bundle();
							dataFB.putString(FB_keyFacebookName,
									user.getName());
							dataFB.putString(FB_keyFacebookID, user.getId());
							dataFB.putString(FB_keyFacebookEmail,
									user.getLink());
							dataFB.putString(FB_keyAccessToken,
									session.getAccessToken());

							String email = "";
							try {
								// Read straight from the raw JSON. A missing key throws, and the
								// empty default is kept.
								email = (String) user.getInnerJSONObject()
										.get(FB_keyFacebookUserEmail);
							} catch (Exception e) {
							}
							dataFB.putString(FB_keyFacebookUserEmail, email);
							dataFB.putString(FB_keyBirthday,
									user.getBirthday());
							dataFB.putString(FB_keyProfession, profession);
							dataFB.putString(FB_keyCollege, college);

							try {
								// Gender comes from the map view. A failure is logged and
								// reported, and the key is left out of the Bundle.
								if (user.asMap() != null && user.asMap().get("gender") != null) {
									dataFB.putString(FB_keyGender, user.asMap().get("gender").toString());
								}
							} catch (Exception e) {
								LogUtils.logE(TAG, "Parse facebook gender exception: "+e.toString());
								FlurryHelper.logException("Parse facebook gender exception", FacebookHelper.class.getName(), e);
							}
							Message message = mHandler.obtainMessage(
									key_message_get_info_basic_success,
									dataFB);
							mHandler.sendMessage(message);
						}
						response.getError();
					}
				});

		// The parameters are replaced before execution so that the request asks only for email and
		// name.
		Bundle params = request.getParameters();
		params.putString("fields", "email,name");
		request.setParameters(params);

		request.executeAsync();
	}

	/**
	 * Second step of getFbFullInfo. It fetches the user's groups and writes the profile fields
	 * into the application-level Facebook Bundle, or a new one if that is null. It also adds tags
	 * from groups, work and education, then passes the Bundle to GetProfileImage. A missing work
	 * or education array throws inside its try, and that value stays empty.
	 */
	private void makeMyGroupRequest(final GraphUser mUser) {
		final Session session = Session.getActiveSession();
		Request gpRequest = newMyGroupsRequest(session, new GraphUserGroupCallback() {
			@Override
			public void onCompleted(List<GraphGroupsObject> groups, Response response) {
				// Reuses the application Bundle, so values from an earlier fetch persist unless
				// overwritten here.
				Bundle dataFB = AlnevoApplication.getBundleFacebook();
				LogUtils.logI(TAG, String.valueOf(mUser));
				if (dataFB == null) {
					dataFB = new Bundle();
				}
				String profession = "";
				if (mUser != null) {
					// workplace
					try {
						JSONArray jsonArray = (JSONArray) mUser
								.getProperty(FB_keyFacebookWork);
						profession = jsonArray.getJSONObject(0)
								.getJSONObject(FB_keyFacebookPosition)
								.getString(FB_keyFacebookName);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// college
					String college = "";
					try {
						JSONArray jsonArray = (JSONArray) mUser
								.getProperty(FB_keyFacebookEducation);
						for (int i = 0; i < jsonArray.length(); i++) {
							if ((jsonArray.getJSONObject(i)
									.getString(FB_keyFacebookType))
									.equals(FB_keyFacebookCollege)) {
								college = jsonArray
										.getJSONObject(i)
										.getJSONObject(FB_keyFacebookSchool)
										.getString(FB_keyFacebookName);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						college = "";
					}
					// end college

					dataFB.putString(FB_keyFacebookName, mUser.getName());
					dataFB.putString(FB_keyAccessToken, session.getAccessToken());
					dataFB.putString(FB_keyFacebookID, mUser.getId());
					dataFB.putString(FB_keyFacebookEmail, mUser.getLink());
					dataFB.putString(FB_keyBirthday, mUser.getBirthday());
					dataFB.putString(FB_keyProfession, profession);
					dataFB.putString(FB_keyCollege, college);
					if (mUser.asMap().get("gender") != null) {
						dataFB.putString(FB_keyGender, mUser.asMap().get("gender").toString());
					}
					// Tags are only put in the Bundle when at least one was found, so the FB_tags
					// key may be absent.
					ArrayList<String> tags = getTagFacebook(groups, mUser);
					if (tags != null && tags.size() > 0) {
						dataFB.putStringArrayList(FB_tags, tags);
					}
					// The user id is passed on, but newMyPicProfileRequest does not use it; the
					// request always goes to me/albums.
					GetProfileImage(dataFB, mUser.getId());
				}
				response.getError();
			}
		});
		gpRequest.executeAsync();
	}

	/**
	 * Builds a GET request on me/albums; fbID plays no part in the path. The wrapper passes the
	 * raw Response on and does nothing when callback is null.
	 */
	public static Request newMyPicProfileRequest(String fbID, Session session,
			final GraphProfilePicCallback callback) {
		Request.Callback wrapper = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		};
		return new Request(session, "me/albums", null, null, wrapper);
	}

	/**
	 * Third step of the profile chain. It finds the album whose type is profile and passes its id
	 * to getImageURL. If no such album is found, it sends the Bundle at once as
	 * key_message_get_info_success, without images.
	 */
	public void GetProfileImage(final Bundle dataFB, final String groupID) {
		Session session = Session.getActiveSession();
		Request pfRequest = newMyPicProfileRequest(groupID, session,
				new GraphProfilePicCallback() {
					@Override
					public void onCompleted(Response response) {
						String PF_imageUrl = "";
						PF_imageUrl = getIDProfileAlbum(response.getGraphObject());
						if (PF_imageUrl != null && PF_imageUrl.length() > 0) {
							getImageURL(dataFB, PF_imageUrl);
						} else {
							Message message = mHandler.obtainMessage(key_message_get_info_success, dataFB);
							mHandler.sendMessage(message);
						}

					}
				});
		pfRequest.executeAsync();
	}

	/**
	 * Builds a GET request on the photos of the given id; for example, an album id of 123 gives
	 * the path 123/photos. A null callback is tolerated.
	 */
	public static Request newMyProfileImageRequest(final String groupID,
			Session session, final GraphGetPhotoCallback callback) {
		Request.Callback wrapper = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted(response);
				}
			}
		};
		String pathGroup = String.format("%s/photos", groupID);
		return new Request(session, pathGroup, null, null, wrapper);
	}

	/**
	 * Final step of the profile chain. Both branches send key_message_get_info_success with the
	 * same Bundle. FB_images is added only when at least one photo URL came back.
	 */
	public void getImageURL(final Bundle dataFB, final String PF_imageUrl) {
		Session session = Session.getActiveSession();
		Request pfRequest = newMyProfileImageRequest(PF_imageUrl, session,
				new GraphGetPhotoCallback() {
					@Override
					public void onCompleted(Response response) {

						ArrayList<String> tags = getImagesFromProfile(response
								.getGraphObject());
						if (tags != null && tags.size() > 0) {
							dataFB.putStringArrayList(FB_images, tags);
							Message message = mHandler.obtainMessage(
									key_message_get_info_success, dataFB);
							mHandler.sendMessage(message);
						} else {
							Message message = mHandler.obtainMessage(
									key_message_get_info_success, dataFB);
							mHandler.sendMessage(message);
						}

					}
				});
		pfRequest.executeAsync();
	}

	/**
	 * Receives the raw Response of an album photos request built by newMyProfileImageRequest.
	 */
	public static interface GraphGetPhotoCallback {
		void onCompleted(Response response);
	}

	/**
	 * Starts the chain me -> me/groups -> me/albums -> album photos. It ends with
	 * key_message_get_info_success, or key_message_get_info_fail when no user comes back.
	 */
	public void getFbFullInfo() {
		Session session = Session.getActiveSession();
		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user == null) {
							mHandler.sendEmptyMessage(key_message_get_info_fail);
							return;
						}
						// Hands the user to the group request; that request, not this callback,
						// ends the chain with a message.
						makeMyGroupRequest(user);
						response.getError();
					}
				});
		request.executeAsync();
	}

	/**
	 * Builds a deduplicated tag list in this order: group names, then each work entry's employer
	 * and position names, then each education entry's school name. A missing work or education
	 * array skips that section only. Unlike getTagsFromFacebookInfo, there is no limit on the
	 * number of tags.
	 */
	public ArrayList<String> getTagFacebook(List<GraphGroupsObject> groups,
			GraphUser mUser) {
		ArrayList<String> tags = new ArrayList<String>();
		if (groups != null && groups.size() > 0) {
			for (GraphGroupsObject bundleItem : groups) {
				tags = checkAndAddToArray(tags, bundleItem.getName());
			}
		}
		try {
			JSONArray jsonArray = (JSONArray) mUser.getProperty(FB_keyFacebookWork);
			for (int i = 0; i < jsonArray.length(); i++) {
				try{
					tags = checkAndAddToArray(tags, jsonArray.getJSONObject(i)
							.getJSONObject(FB_keyEmployer)
							.getString(FB_keyFacebookName));
				}catch(Exception e){
					// A work entry without an employer or a position ends the whole work loop, so
					// later work entries add no tags.
					break;
				}
				try{
					tags = checkAndAddToArray(tags,
							jsonArray.getJSONObject(i).getJSONObject(FB_keyFacebookPosition)
									.getString(FB_keyFacebookName));
				}catch(Exception e){
					break;
				}
			}
		} catch (Exception e) {		
		}
		
		try {
			JSONArray jsonArrayEduc = (JSONArray) mUser.getProperty(FB_keyFacebookEducation);
			for (int i = 0; i < jsonArrayEduc.length(); i++) {
				tags = checkAndAddToArray(
						tags,
						jsonArrayEduc.getJSONObject(i)
								.getJSONObject(FB_keyFacebookSchool)
								.getString(FB_keyFacebookName));
			}
		} catch (Exception e) {
		}
		return tags;
	}

	/**
	 * Receives the raw Response of the me/albums request built by newMyPicProfileRequest.
	 */
	public static interface GraphProfilePicCallback {
		void onCompleted(Response response);
	}

	
	/**
	 * Legacy path through the Facebook object. On a background thread it requests me and me/groups
	 * as raw JSON strings, parses the profile, and sends exactly one message to mHandler: success,
	 * or key_message_get_info_fail if anything in the outer try throws. Name, id, link, birthday
	 * and gender are read with getString, so if any one is missing the whole call fails. If the
	 * application Bundle is null, the first put throws and the fail message carries null.
	 */
	public void getFbInfo() {
		new Thread() {

			@Override
			public void run() {
				Message message;
				int whatMessage = key_message_get_info_success;
				Bundle dataFB = AlnevoApplication.getBundleFacebook();
				try {
					// These requests are blocking network calls, which is why they run on a
					// separate thread.
					String me = mFacebook.request("me");
					String groups = mFacebook.request(MY_GROUP);
					Log.v("NCS","me "+me);
					Log.v("NCS","groups "+groups);
					JSONObject pref = (JSONObject) new JSONTokener(me)
							.nextValue();
					ArrayList<String> tags = getTagsFromFacebookInfo(me,groups);
					String name = "";
					String FacebookID = "";
					String email = "";
					String birthday = "";
					String gender = "";

					name = pref.getString(FB_keyFacebookName);
					FacebookID = pref.getString(FB_keyFacebookID);
					email = pref.getString(FB_getProfileEmail);
					birthday = pref.getString(FB_keyBirthday);
					gender = pref.getString(FB_keyGender);
					// workplace
					String profession = "";
					try {
						JSONArray jsonArray = pref.getJSONArray(FB_keyFacebookWork);
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
							if ((jsonArray.getJSONObject(i).getString(FB_keyFacebookType))
									.equals(FB_keyFacebookCollege)) {
								jsonArray.getJSONObject(i)
										.getJSONObject(FB_keyFacebookSchool)
										.getString(FB_keyFacebookName);
								break;
							}
							} catch (Exception e) {
							}
						}
						// Profession is the position name of the first work entry; a failure
						// leaves it empty.
						profession = pref.getJSONArray(FB_keyFacebookWork)
								.getJSONObject(0)
								.getJSONObject(FB_keyFacebookPosition)
								.getString(FB_keyFacebookName);
					} catch (Exception e) {

					}

					// college
					String college = "";
					try {
						JSONArray jsonArray = pref.getJSONArray(FB_keyFacebookEducation);
						// Every entry is checked, so the last education entry of type College
						// provides the college.
						for (int i = 0; i < jsonArray.length(); i++) {
							if ((jsonArray.getJSONObject(i).getString(FB_keyFacebookType))
									.equals(FB_keyFacebookCollege)) {
								college = jsonArray
										.getJSONObject(i)
										.getJSONObject(FB_keyFacebookSchool)
										.getString(FB_keyFacebookName);
							}
						}
					} catch (Exception e) {
						college = "";
					}
					// end college

					dataFB.putString(FB_keyFacebookName, name);
					dataFB.putString(FB_keyFacebookID, FacebookID);
					dataFB.putString(FB_keyFacebookEmail, email);
					dataFB.putString(FB_keyBirthday, birthday);
					dataFB.putString(FB_keyProfession, profession);
					dataFB.putString(FB_keyCollege, college);
					dataFB.putString(FB_keyGender, gender);
					dataFB.putStringArrayList(FB_tags, tags);	

					TextUtils.isEmpty(mFacebook.request(String.format("%s/photos", "w")));

				} catch (Exception e) {
					whatMessage = key_message_get_info_fail;
					e.printStackTrace();
				}
				// The message is sent from the worker thread and is handled on the looper of the
				// thread that created mHandler.
				message = mHandler.obtainMessage(whatMessage, dataFB);
				mHandler.sendMessage(message);
			}
		}.start();

	}

	/**
	 * Sends a string of Facebook ids to the web service on a background thread. The status
	 * returned is passed to onPostExecute, which only calls super.
	 */
	class SendListFacebookIDsToServerTask extends
			AsyncTask<Void, Void, Integer> {
		String	listFacebookIDs;
		public SendListFacebookIDsToServerTask(String listFacebookIDs) {
			this.listFacebookIDs = listFacebookIDs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int status = AlnevoWebService.sendListFacebookIDsToServer(listFacebookIDs);
			return status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);

		}
	}
	/**
	 * Tells the web service about a share on a background thread; the returned status is not acted
	 * on.
	 */
	class UpdateSharedFacebookToServer extends
			AsyncTask<Void, Void, Integer> {
		public UpdateSharedFacebookToServer() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int status = AlnevoWebService.updateSharedFacebookToServer();
			return status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);

		}
	}
	/**
	 * Sends numberOfFriendShare to the web service's invite-points call on a background thread.
	 */
	class getPointInviteFBTask extends
			AsyncTask<Void, Void, Integer> {
		int numberOfFriendShare;
		String	listFacebookIDs;
		public getPointInviteFBTask(int numberOfFriendShare, String listFacebookIDs) {
			this.numberOfFriendShare = numberOfFriendShare;
			this.listFacebookIDs = listFacebookIDs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int status = AlnevoWebService.getPointFromInivite(numberOfFriendShare);
			return status;
		}

		@Override
		protected void onPostExecute(Integer status) {
			super.onPostExecute(status);

		}
	}

	/**
	 * Builds tags in the same order as getTagFacebook (group names, work employer and position,
	 * education school), but from raw JSON strings and capped at 10. Every add is guarded by
	 * tags.size() < 10, and the method returns as soon as a guard fails. For example, with 9 group
	 * tags and a new employer, the employer becomes the 10th tag and the method returns at the
	 * position check. A parse failure in one section is logged, and the next section still runs.
	 */
	private static ArrayList<String> getTagsFromFacebookInfo(String me,String groups) {
		ArrayList<String> tags = new ArrayList<String>();
		try {
			// If me does not parse, the outer catch returns the list as it stands, which is empty
			// at this point.
			JSONObject pref = (JSONObject) new JSONTokener(me).nextValue();

			// get groups
			try {
				org.json.JSONObject groupJsons = new JSONObject(groups);
				org.json.JSONArray groupJsonArray = groupJsons.getJSONArray(FB_keyData);
				for (int i = 0; i < groupJsonArray.length(); i++) {
					JSONObject objectJson = groupJsonArray
							.getJSONObject(i);
					try {
						if (tags.size() < 10) {
							tags = checkAndAddToArray(tags,
									objectJson.getString(FB_keyFacebookName));
						} else {
							return tags;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// end get groups
			try {
				if (tags.size() < 10) {
					JSONArray jsonArray = pref.getJSONArray(FB_keyFacebookWork);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject workJson = jsonArray.getJSONObject(i);
						try {
							if (tags.size() < 10) {
								tags = checkAndAddToArray(tags,
										workJson
												.getJSONObject(FB_keyEmployer)
												.getString(FB_keyFacebookName));
							} else {
								return tags;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							if (tags.size() < 10) {
								tags = checkAndAddToArray(
										tags,
										workJson
												.getJSONObject(FB_keyPosition)
												.getString(FB_keyFacebookName));
							} else {
								return tags;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					return tags;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				if (tags.size() < 10) {
					JSONArray jsonArray = pref
							.getJSONArray(FB_keyFacebookEducation);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject educationJson = jsonArray.getJSONObject(i);
						try {
							if (tags.size() < 10) {
								tags = checkAndAddToArray(
										tags,
										educationJson
												.getJSONObject(FB_keyFacebookSchool)
												.getString(FB_keyFacebookName));
							} else {
								return tags;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					return tags;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tags;
	}

	/**
	 * Appends add only when no equal string is already present, a linear scan per call. It returns
	 * the same list it was given, so callers' reassignments are harmless.
	 */
	private static ArrayList<String> checkAndAddToArray(ArrayList<String> tags,
			String add) {
		boolean canAdd = true;
		for (String string : tags) {
			if (string.equals(add)) {
				canAdd = false;
				break;
			}
		}
		if (canAdd) {
			tags.add(add);
		}
		return tags;
	}

	/**
	 * Returns the id of the first album whose type is profile. If there is no such album,
	 * profileObject stays empty, getString throws, and the empty string is returned. A null
	 * graphObject also ends in the empty string.
	 */
	private String getIDProfileAlbum(GraphObject graphObject) {
		String PF_imageUrl = "";
		try {
			JSONArray urlF = graphObject.getInnerJSONObject().getJSONArray(FB_keyData);
			JSONObject profileObject = new JSONObject();
			for (int i = 0; i < urlF.length(); i++) {
				JSONObject object = urlF.getJSONObject(i);
				if (object.getString("type").equals("profile")) {
					profileObject = object;
					break;
				}
			}
			PF_imageUrl = profileObject.getString("id");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return PF_imageUrl;
	}

	/**
	 * Collects each data entry's source URL in order. An entry without a source stops the
	 * collection, and the URLs gathered so far are returned.
	 */
	private static ArrayList<String> getImagesFromProfile(GraphObject graphObject) {
		ArrayList<String> images = new ArrayList<String>();
		try {
			JSONArray urlF = graphObject.getInnerJSONObject().getJSONArray(FB_keyData);
			for (int i = 0; i < urlF.length(); i++) {
				images.add(urlF.getJSONObject(i).getString("source"));
				Log.v("NCS",urlF.getJSONObject(i).getString("source"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return images;
	}

	/*
	 * Facebook Share
	 */

	 
	public void ShareFacebook(String Name, String Caption, String Description,
			String Link) {
		// Stores the share arguments and the isShare flag first, so that a login started below can
		// resume the share. With an open active session, the feed dialog opens at once; otherwise
		// the tracked session, or a new one, is opened with callShareWithDialog.
		isShare = true;
		FacebookSharename = Name;
		FacebookShareCaption = Caption;
		FacebookShareDescription = Description;
		FacebookSharelink = Link;

		Session session = Session.getActiveSession(); 
		if (session != null && session.isOpened()) { 
			session.getPermissions(); 

			publishFeedDialog(session, Name, Caption, Description, Link);
		} else {
			// Open a new Facebook session
			Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
			Session currentSession = sessionTracker.getSession(); 
			if (currentSession == null || currentSession.getState().isClosed()) {
				sessionTracker.setSession(null); 
				currentSession = new Session.Builder(activity).setApplicationId(
						activity.getString(R.string.app_id)).build();
				Session.setActiveSession(currentSession); 
			} 

			newLoginRequest.setDefaultAudience(properties.defaultAudience);
			 newLoginRequest.setPermissions(properties.permissions);
			newLoginRequest.setCallback(callShareWithDialog);
			newLoginRequest.setLoginBehavior(properties.loginBehavior);

			if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
				currentSession.openForPublish(newLoginRequest);
			} else {
				currentSession.openForRead(newLoginRequest);
			}
		}
	}

	/**
	 * Resumes ShareFacebook after login with the stored texts. Failure with an exception reports
	 * key_message_login_fail. States that are neither open nor failed do nothing, so the callback
	 * simply waits for a later state change.
	 */
	private Session.StatusCallback callShareWithDialog = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				publishFeedDialog(session, FacebookSharename,
						FacebookShareCaption, FacebookShareDescription,
						FacebookSharelink);
			} else if (exception != null) {
				if(postHandle!=null){
					postHandle.sendEmptyMessage(key_message_login_fail);
				}
				Toast.makeText(activity,
						"Facebook connection failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};
	

	/**
	 * Shows the web feed dialog with the given texts and the fixed picture link. A returned
	 * post_id is the only success case and sends key_public_success; every other result sends
	 * key_public_fail and shows a toast.
	 */
	private void publishFeedDialog(Session currentSession, String NameRp, String CaptionRp, String DescriptionRp, String LinkRp) {
		Bundle params = new Bundle();
		params.putString("name", NameRp);
		params.putString("caption", CaptionRp);
		params.putString("description", DescriptionRp);
		params.putString("link", LinkRp);
		params.putString(PICTURE_PARAM, Constants.LINK_FACEBOOK_POST);

		WebDialog feedDialog =  (
				new WebDialog.FeedDialogBuilder(activity,
						currentSession,
						params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						// Cleared before the result is examined, so that whatever the outcome, a
						// later login through call does not post again.
						isShare = false;
						if (error == null) {
							// A post id means the story was posted
							final String postId = values.getString("post_id");
							if (postId != null) { 
								Log.i("NCS","postHandle after post success");
								if(postHandle!=null){
									Log.i("NCS","postHandle!=null");
									postHandle.sendEmptyMessage(key_public_success);
								}
							} else {
								// User clicked the Cancel button
								int whatMessage = key_public_fail; 
								if(postHandle!=null){
									postHandle.sendEmptyMessage(whatMessage);
								}
								Toast.makeText(activity, 
										"Publish cancelled", 
										Toast.LENGTH_SHORT).show();
							}
						} else if (error instanceof FacebookOperationCanceledException) {
							// User clicked the "x" button
							int whatMessage = key_public_fail;
							if(postHandle!=null){
								postHandle.sendEmptyMessage(whatMessage);
							}
							Toast.makeText(activity, 
									"Publish cancelled", 
									Toast.LENGTH_SHORT).show();
						} else { 
							// Generic, ex: network error
							int whatMessage = key_public_fail;
							if(postHandle!=null){
								postHandle.sendEmptyMessage(whatMessage);
							}
							Toast.makeText(activity, 
									"Error posting story", 
									Toast.LENGTH_SHORT).show();
						}
								 
					}

				}).build();
		feedDialog.show();
	}
	/*
	 * Facebook Share Photo
	 */

	public void publicPhoto(String Caption, Bitmap image) {
		// Photo counterpart of ShareFacebook. The caption is kept in FacebookSharelink, the same
		// field ShareFacebook uses for its link, and the Bitmap in FacebookShareImage, so that
		// callShareImage or call can upload after login.
		isShareImage = true;
		FacebookSharelink = Caption;
		FacebookShareImage = image;
		Session session = Session.getActiveSession(); 
		if (session != null && session.isOpened()) { 
			session.getPermissions(); 
			sharePhoto(session, Caption, image);
		} else {
			// Open a new Facebook session
			Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
			Session currentSession = sessionTracker.getSession(); 
			if (currentSession == null || currentSession.getState().isClosed()) {
				sessionTracker.setSession(null); 
				currentSession = new Session.Builder(activity).setApplicationId(
						activity.getString(R.string.app_id)).build();
				Session.setActiveSession(currentSession); 
			} 

			newLoginRequest.setDefaultAudience(properties.defaultAudience);
			 newLoginRequest.setPermissions(properties.permissions);
			newLoginRequest.setCallback(callShareImage);
			newLoginRequest.setLoginBehavior(properties.loginBehavior); 

			if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
				currentSession.openForPublish(newLoginRequest);
			} else {
				currentSession.openForRead(newLoginRequest);
			}
		}
	} 

	/**
	 * Resumes publicPhoto after login. An exception shows a toast and reports
	 * key_message_login_fail; other non-open states are ignored.
	 */
	private Session.StatusCallback callShareImage = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				sharePhoto(session, FacebookSharelink, FacebookShareImage);
			} else if (exception != null) {
				Toast.makeText(activity,
						"Facebook connection failed", Toast.LENGTH_SHORT)
						.show();
				if(postHandle!=null){
					postHandle.sendEmptyMessage(key_message_login_fail);
				}
			}
		}
	}; 
	/**
	 * Builds a POST to me/photos with the Bitmap as the picture parameter and the caption as the
	 * message parameter.
	 */
	public static Request newUploadPhotoRequest(Session session, String message, Bitmap photo, Request.Callback callback) {
		Bundle parameters = new Bundle();  
		parameters.putParcelable("picture", photo);
		parameters.putString("message", message); 
		return new Request(
				session,
				MY_PHOTOS, 
				parameters,
				HttpMethod.POST,
				callback);
	}
	
	/**
	 * key_public_image_success is posted on success and key_public_fail on failure. isShareImage is
	 * cleared either way.
	 */
	public void sharePhoto(Session session, final String message, final Bitmap photo) { 
		Request.Callback callback= new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.v("NCS",response.toString());
				// Cleared whatever the result, so the login callback call does not repeat the
				// upload.
				isShareImage = false;
				if (response.getError() == null) {
					if(postHandle!=null){
						postHandle.sendEmptyMessage(key_public_image_success);
					}
					Toast.makeText(activity,activity.getResources().getString(R.string.dialog_facebook_share_success), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity,activity.getResources().getString(R.string.dialog_facebook_share_failed), Toast.LENGTH_SHORT).show();
					if(postHandle!=null){
						postHandle.sendEmptyMessage(key_public_fail);
					} 
				}
			} 
		}; 
		Request request = newUploadPhotoRequest(session, message, photo, callback);
		request.executeAsync();
	}

	/**
	 * True when every element of subset is in superset; an empty subset always gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * @param postHandler
	 *            the postHandle to set
	 */
	public void setPostHandler(Handler postHandler) {
		FacebookHelper.postHandle = postHandler;
	}
	/**
	 * Tracker callback. On every session state change it requests the basic profile. It then
	 * routes any exception to the configured error listener, and finally forwards the change to
	 * properties.sessionStatusCallback if one is set.
	 */
	private class LoginButtonCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state,
				Exception exception) {
			getFbInfoBasic();
			if (exception != null) {
				handleError(exception);
			}
			if (properties.sessionStatusCallback != null) {
				properties.sessionStatusCallback.call(session, state, exception);
			}
		}
	}
	/**
	 * Non-Facebook exceptions are wrapped in a FacebookException so the listener receives one
	 * type. When no listener is set, nothing happens.
	 */
	void handleError(Exception error) {
		if (properties.onErrorListener != null) {
			if (error instanceof FacebookException) {
				properties.onErrorListener.onError((FacebookException) error);
			} else {
				properties.onErrorListener.onError(new FacebookException(error));
			}
		}
	}

	/*
	 * Facebook Login Callback
	 */
	private Session.StatusCallback call = new Session.StatusCallback() { 
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Result of LoginFacebook. On success, a pending feed post (isShare, checked first) or
			// a pending photo upload resumes; with neither pending, key_message_login is sent. A
			// GET /me is also fired, and its response is only logged. Note that a pending feed
			// post resumes here through publishFeedNoDialog, without the dialog.
			if (session.isOpened()) {
				Log.v("NCS","Login Success call");
				if (isShare == true) {
					publishFeedNoDialog(session, FacebookSharename, FacebookShareCaption, FacebookShareDescription, FacebookSharelink);
				} else if (isShareImage == true) {
					
					sharePhoto(session, FacebookSharelink, FacebookShareImage);
				} else {
					Log.v("NCS","Send Message Success call");
					mHandler.sendMessage(mHandler.obtainMessage(key_message_login)); 
				}
				new Request(session, "/me", null, HttpMethod.GET, new Request.Callback() {		 
					@Override
					public void onCompleted(Response response) { 
						LogUtils.logI(TAG,response.toString());
					}
				}).executeAsync();
			} else if (exception != null) {
				LogUtils.logE("NCS",exception.getMessage()+ "");
				// On failure the active session's token is cleared, so the next attempt starts
				// clean. Both handlers receive key_message_login_fail if set.
				Session session2 = Session.getActiveSession(); 
		
				if (session2 != null) { 
		
					session2.closeAndClearTokenInformation();
				} 
				if(postHandle!=null) 
					postHandle.sendEmptyMessage(key_message_login_fail); 
				if(mHandler!=null)
					mHandler.sendMessage(mHandler.obtainMessage(key_message_login_fail));
		
				Toast.makeText(activity,
						"Facebook connection failed", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Facebook Share
	 */

	private void publishFeedNoDialog(Session session, String NameRp, String CaptionRp,
			String DescriptionRp, String LinkRp) {

		// Posts directly to me/feed. postHandle receives key_show_dialog first so the caller can
		// show progress. Empty name, link or caption values are left out, and the caption is sent
		// as message; the description parameter is not placed in postParams.
		if(postHandle!=null)
			postHandle.sendEmptyMessage(key_show_dialog);
		Bundle postParams = new Bundle();
		if (!TextUtils.isEmpty(NameRp)) {
			postParams.putString("name", NameRp);
		}
		if (!TextUtils.isEmpty(LinkRp)) {
			postParams.putString("link", LinkRp);
		}
		if (!TextUtils.isEmpty(CaptionRp)) {
			postParams.putString("message", CaptionRp);
		}

		Request.Callback callback = new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				LogUtils.logE(TAG, response.toString());
				// A response that carries a graph object is judged by its error: an error gives
				// key_public_fail plus toasts, no error gives key_public_success. A response
				// without a graph object sends key_public_fail carrying an ErrorMessage built from
				// the response error, sent through a Messenger.
				if(response!=null && response.getGraphObject()!=null && response.getGraphObject().getInnerJSONObject()!=null){
					LogUtils.logI(TAG, "response.getGraphObject(): "+response.getGraphObject()+". response.getGraphObject().getInnerJSONObject(): "+response.getGraphObject().getInnerJSONObject());
					isShare = false;
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(activity.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
						
						int whatMessage = key_public_fail;
						if(postHandle!=null){
							postHandle.sendEmptyMessage(whatMessage);
						}
						Toast.makeText(activity,
								"Error posting story", Toast.LENGTH_SHORT)
								.show();
					} else {
						if(postHandle!=null){
							if(postHandle!=null){
								int whatMessageSuccess = key_public_success;
								postHandle.sendEmptyMessage(whatMessageSuccess);
							}
						}
					}
				}else{
					int whatMessage = key_public_fail;
					if(postHandle!=null){
						ErrorMessage errorMessage = new ErrorMessage(response.getError().getErrorCode(), response.getError().getErrorMessage());
						LogUtils.logE(TAG, errorMessage.toString());
						Message message = Message.obtain(postHandle, whatMessage, errorMessage);
						Messenger messenger = new Messenger(postHandle);
						try {
							messenger.send(message);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};

		Request request = new Request(session, "me/feed", postParams, 
				HttpMethod.POST, callback); 

		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();
	} 
	public void ShareFacebookNoDialog(String Name, String Caption,
			String Description, String Link) {
		// Stores the share arguments and isShare first, so that callShareNoDialog can resume the
		// post after login.
		isShare = true;
		FacebookSharename = Name;
		FacebookShareCaption = Caption;
		FacebookShareDescription = Description;
		FacebookSharelink = Link;

		// An opened tracked session posts immediately. Otherwise a session is opened with
		// callShareNoDialog. key_show_dialog is sent before opening only on the branch where a
		// tracked open session exists but is not opened.
		Session openSession = sessionTracker.getOpenSession();
		if (openSession != null) { 
			if (openSession.isOpened()) { 
				openSession.getPermissions(); 
				publishFeedNoDialog(openSession, Name, Caption, Description, Link);
			} else {
				Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
				Session currentSession = sessionTracker.getSession(); 
				if (currentSession == null || currentSession.getState().isClosed()) {
					sessionTracker.setSession(null); 
					currentSession = new Session.Builder(activity).setApplicationId(
							activity.getString(R.string.app_id)).build();
					Session.setActiveSession(currentSession); 
				} 

				newLoginRequest.setDefaultAudience(properties.defaultAudience);
				 newLoginRequest.setPermissions(properties.permissions);
				newLoginRequest.setCallback(callShareNoDialog);
				newLoginRequest.setLoginBehavior(properties.loginBehavior);

				if(postHandle!=null)
					postHandle.sendEmptyMessage(key_show_dialog);
				if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
					currentSession.openForPublish(newLoginRequest);
				} else {
					currentSession.openForRead(newLoginRequest);
				}
			}
		} else {
			Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
			Session currentSession = sessionTracker.getSession(); 
			if (currentSession == null || currentSession.getState().isClosed()) {
				sessionTracker.setSession(null); 
				currentSession = new Session.Builder(activity).setApplicationId(
						activity.getString(R.string.app_id)).build();
				Session.setActiveSession(currentSession); 
			}  
			newLoginRequest.setDefaultAudience(properties.defaultAudience);
			 newLoginRequest.setPermissions(properties.permissions);
			newLoginRequest.setCallback(callShareNoDialog); 
			newLoginRequest.setLoginBehavior(properties.loginBehavior); 

			if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
				currentSession.openForPublish(newLoginRequest);
			} else {
				currentSession.openForRead(newLoginRequest);
			}
		}
	}
	/**
	 * Resumes ShareFacebookNoDialog after login with the stored texts. An exception reports
	 * key_message_login_fail and shows a toast.
	 */
	private Session.StatusCallback callShareNoDialog = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {       
				publishFeedNoDialog(session, FacebookSharename, FacebookShareCaption, FacebookShareDescription, FacebookSharelink);
			} else if (exception != null) {
				if(postHandle!=null){
					postHandle.sendEmptyMessage(key_message_login_fail);
				} 
				Toast.makeText(activity,
						"Facebook connection failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}; 

	/**
	 * Shares the app web link with the fixed picture. If the native share dialog can be presented,
	 * it is shown and tracked through the activity's uiHelper, so mContext must be a
	 * ParentActivityV2; the cast throws otherwise. Otherwise the new-user share dialog is marked
	 * as shown in preferences, and a web feed dialog on the active session is used, with results
	 * reported only by toast.
	 */
	static final public void publishFeedWithDialog(final Context mContext) {
		mContext.getString(R.string.facebook_share_weblink);
		String link = mContext.getResources().getString(R.string.facebook_share_weblink);

		String picture = Constants.LINK_FACEBOOK_POST;
		ParentActivityV2 newsFeedF = (ParentActivityV2) mContext;
		
		if (FacebookDialog.canPresentShareDialog(newsFeedF, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
	        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(newsFeedF)
		        .setLink(link)
		        .setPicture(picture)
		        .build();
	        
	        newsFeedF.uiHelper.trackPendingDialogCall(shareDialog.present());
		} else {
	        Bundle postParams = new Bundle();
	        postParams.putString("link", link);
	        postParams.putString("picture", picture);
			LogUtils.logI(TAG, "SHARE FB with dialog after 3days");
			SharePreferencesManager.setIsShowedShareFBDialogForNewUser(mContext, true);
			WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(mContext,
	        		Session.getActiveSession(),
					postParams)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
	
						@Override
						public void onComplete(Bundle values,
								FacebookException error) {
							if (error == null) {
							    // A post id means the story was posted
							    final String postId = values.getString("post_id");
							    if (postId != null) {
							        Toast.makeText(mContext,
							        		mContext.getString(R.string.dialog_facebook_share_success), 
							        		Toast.LENGTH_SHORT).show();
							        new Thread(new Runnable(){
										@Override
										public void run() {
										}
							        }).start();
							        
							    } else {
							        // User clicked the Cancel button
							        Toast.makeText(mContext.getApplicationContext(), 
							                "Publish cancelled", 
							                Toast.LENGTH_SHORT).show();
							    }
							} else if (error instanceof FacebookOperationCanceledException) {
							    // User clicked the "x" button
							    Toast.makeText(mContext.getApplicationContext(), 
							            "Publish cancelled", 
							            Toast.LENGTH_SHORT).show();
							} else {
							    // Generic, ex: network error
							    Toast.makeText(mContext.getApplicationContext(), 
							            "Error posting story", 
							            Toast.LENGTH_SHORT).show();
							}
						}
	
	        }).build();
	        feedDialog.show();
		}
	}
	
	/**
	 * With an open session that lacks publish_actions, it asks for that permission and logs any
	 * failure. It then shows the share dialog straight away, without waiting for the permission
	 * result. Without an open session, it opens one with callShareDBWithDialog, which calls back
	 * into this method once the session is open.
	 */
	public void ShareFacebookWithDialog() {
		Session session = Session.getActiveSession(); 
		if (session != null && session.isOpened()) { 
			List<String> permissions = session.getPermissions(); 
			if (!isSubsetOf(permissionspublic, permissions)) {
                Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, permissionspublic);
                try{
    				session.requestNewPublishPermissions(newPermissionsRequest);
                }catch (Exception e){
        			LogUtils.logI(TAG, "ShareFacebookWithDialog: "+e.toString());
        			FlurryHelper.logException("ShareFacebookWithDialog", TAG, e);
        		}
			}
			publishFeedWithDialog(activity);
		} else {
			// Open a new Facebook session
			Session.OpenRequest newLoginRequest = new Session.OpenRequest(activity);
			Session currentSession = sessionTracker.getSession(); 
			if (currentSession == null || currentSession.getState().isClosed()) {
				sessionTracker.setSession(null); 
				currentSession = new Session.Builder(activity).setApplicationId(
						activity.getString(R.string.app_id)).build();
				Session.setActiveSession(currentSession); 
			} 

			newLoginRequest.setDefaultAudience(properties.defaultAudience);
			 newLoginRequest.setPermissions(properties.permissions);
			newLoginRequest.setCallback(callShareDBWithDialog);
			newLoginRequest.setLoginBehavior(properties.loginBehavior);

			if (SessionAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
				currentSession.openForPublish(newLoginRequest);
			} else {
				currentSession.openForRead(newLoginRequest);
			}
		}
	}
	
	
	/**
	 * Re-enters ShareFacebookWithDialog once the session is open, which then takes the
	 * open-session branch. Failure with an exception reports key_message_login_fail.
	 */
	private Session.StatusCallback callShareDBWithDialog = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				ShareFacebookWithDialog();
			} else if (exception != null) {
				if(postHandle!=null){
					postHandle.sendEmptyMessage(key_message_login_fail);
				} 
				Toast.makeText(activity,
						"Facebook connection failed", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Receives the groups as typed objects; the list is null when the response has no multi-result
	 * data.
	 */
	public interface GraphUserGroupCallback {
		 
		void onCompleted(List<GraphGroupsObject> groups, Response response);
	}   
	/**
	 * A GraphObject representing a group name/id pair
	 *
	 */
	public interface GraphGroupsObject extends GraphObject {
		String getId();
		void setId(String id);
		
		String getName();
		void setName(String name);
		
		String getBookmark_order();
		void setBookmark_order(String bookmarkOrder);
		
		String getUread();
		void setUnread(String uread);

		String getVersion();
		void setVersion(String version);
	}
	

	/**
	 * Requests the user's profile and groups, then the profile photos.
	 */
	public void getFbConvertFullInfo() {
		Session session = Session.getActiveSession();
		Request request = Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user == null) {
							mHandler.sendEmptyMessage(key_message_get_info_fail);
							return;
						}
						// Sent before the group request so the caller can show progress while the
						// remaining three requests run.
						mHandler.sendEmptyMessage(key_show_dialog_getting_full_facebook_info);
						makeMygroupFBConvertRequest(user);
						response.getError();
					}
				});
		request.executeAsync();

	}

	/**
	 * Reads the data array of a multi-result response as a list of clas. Returns null when the
	 * response has no graph object or no data array.
	 */
	private static <T extends GraphObject> List<T> typedListFromResponse(Response response, Class<T> clas) {
	    GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
	    if (multiResult == null) {
	        return null;
	    }
	    GraphObjectList<GraphObject> data = multiResult.getData();
	    if (data == null) {
	        return null;
	    }

	    return data.castToListOf(clas);
	}
	
	
	/**
	 * Request for the user's groups.
	 * @param session
	 * @param callback
	 * @return
	 */
	public static Request newMyGroupsRequest(Session session, final GraphUserGroupCallback callback) {
		Request.Callback wrapper = new Request.Callback() {
			@Override 
			public void onCompleted(Response response) {
				if (callback != null) {
					// groups may be null here; getTagFacebook skips the group section in that
					// case.
					callback.onCompleted(
			                typedListFromResponse(response, GraphGroupsObject.class), response);
				}
			}
		}; 
		return new Request(session, MY_GROUP, null, null, wrapper);
	}

	/**
	 * Same steps as makeMyGroupRequest, reached from getFbConvertFullInfo. It fills the shared
	 * Bundle with profile fields and tags, then continues with GetProfileImage, which sends
	 * key_message_get_info_success.
	 */
	private void makeMygroupFBConvertRequest(final GraphUser mUser) {
		final Session session = Session.getActiveSession();
		Request gpRequest = newMyGroupsRequest(session, new GraphUserGroupCallback() {
			@Override
			public void onCompleted(List<GraphGroupsObject> groups, Response response) {
				Bundle dataFB = AlnevoApplication.getBundleFacebook();
				if (dataFB == null) {
					dataFB = new Bundle();
				}
				String profession = "";
				if (mUser != null) {
					LogUtils.logI(TAG, "GraphUser: " + mUser.toString());
					// workplace
					try {
						JSONArray jsonArray = (JSONArray) mUser
								.getProperty(FB_keyFacebookWork);
						profession = jsonArray.getJSONObject(0)
								.getJSONObject(FB_keyFacebookPosition)
								.getString(FB_keyFacebookName);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// college
					String college = "";
					try {
						JSONArray jsonArray = (JSONArray) mUser
								.getProperty(FB_keyFacebookEducation);
						for (int i = 0; i < jsonArray.length(); i++) {
							if ((jsonArray.getJSONObject(i)
									.getString(FB_keyFacebookType))
									.equals(FB_keyFacebookCollege)) {
								college = jsonArray
										.getJSONObject(i)
										.getJSONObject(FB_keyFacebookSchool)
										.getString(FB_keyFacebookName);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						college = "";
					}

					dataFB.putString(FB_keyFacebookName, mUser.getName());
					dataFB.putString(FB_keyAccessToken,
							session.getAccessToken());
					dataFB.putString(FB_keyFacebookID, mUser.getId());
					dataFB.putString(FB_keyFacebookEmail, mUser.getLink());
					dataFB.putString(FB_keyBirthday, mUser.getBirthday());
					dataFB.putString(FB_keyProfession, profession);
					dataFB.putString(FB_keyCollege, college);
					if (mUser.asMap().get("gender") != null) {
						dataFB.putString(FB_keyGender, mUser.asMap()
								.get("gender").toString());
					}
					ArrayList<String> tags = getTagFacebook(groups, mUser);
					if (tags != null && tags.size() > 0) {
						dataFB.putStringArrayList(FB_tags, tags);
					}
					GetProfileImage(dataFB, mUser.getId());
				}
				response.getError();
			}
		});
		gpRequest.executeAsync();
	}

	/**
	 * list facebook friend
	 * 
	 * @param activity
	 */
	public void picFacebookFriend(Activity activity) {
		// Uses a new tracker rather than the instance one. A session that is neither opened nor
		// closed, including one just built, is opened for read with callbackPicFbFriendList, which
		// calls this method again once open. An open session goes straight to the friend picker.
		SessionTracker sessionTracker = new SessionTracker(activity, null,
				null, false);
		Session currentSession = sessionTracker.getSession();
		if (currentSession == null || currentSession.getState().isClosed()) {
			sessionTracker.setSession(null);
			currentSession = new Session.Builder(activity).setApplicationId(
					activity.getString(R.string.app_id)).build();
			Session.setActiveSession(currentSession);
		}
		if (!currentSession.isOpened() && !currentSession.isClosed()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setDefaultAudience(properties.defaultAudience);
			openRequest.setPermissions(properties.permissions);
			openRequest.setCallback(callbackPicFbFriendList);
			openRequest.setLoginBehavior(properties.loginBehavior);
			currentSession.openForRead(openRequest);
		} else {
			startPickFriendsActivity(activity);
		}
	}

	/**
	 * Only the open state is acted on; login errors end the flow without a message.
	 */
	private Session.StatusCallback callbackPicFbFriendList = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				picFacebookFriend(activity);
			}
		}
	};

	/**
	 * cxt must be an Activity. Previously selected users on the application are cleared before the
	 * picker is launched for a result with request code 1.
	 */
	private void startPickFriendsActivity(Context cxt) {
		Activity activity = (Activity) cxt;
		((AlnevoApplication) activity.getApplication()).setSelectedUsers(null);
		Intent intent = new Intent(cxt, PickFriendsActivity.class);
		PickFriendsActivity.populateParameters(intent, null, true, true);
		activity.startActivityForResult(intent, 1);
	}
	
	
	/**
	 * Stores the handler and the friend list statically and on the instance, so that
	 * callbackSendRequestFbGame can show the dialog after login. It follows the same open-or-show
	 * flow as picFacebookFriend.
	 */
	public void sendRequestFbGame(Activity activity, ArrayList<User> listUser, Handler mHandler) {
		FacebookHelper.mHandler = mHandler;

		
		SessionTracker sessionTracker = new SessionTracker(activity, null,
				null, false);
		this.listUserRequestFbGame = listUser;
		Session currentSession = sessionTracker.getSession();
		if (currentSession == null || currentSession.getState().isClosed()) {
			sessionTracker.setSession(null);
			currentSession = new Session.Builder(activity).setApplicationId(
					activity.getString(R.string.app_id)).build();
			Session.setActiveSession(currentSession);
		 
		}
		if (!currentSession.isOpened() && !currentSession.isClosed()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setDefaultAudience(properties.defaultAudience);
			openRequest.setPermissions(properties.permissions);
			openRequest.setCallback(callbackSendRequestFbGame);
			openRequest.setLoginBehavior(properties.loginBehavior);
			currentSession.openForRead(openRequest);
		} else {
			showDialogSendRequestFbGame(activity, listUser);
		}
	}

	
	/**
	 * Shows the game request dialog after login, using the list saved by sendRequestFbGame.
	 */
	private Session.StatusCallback callbackSendRequestFbGame = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				showDialogSendRequestFbGame(activity, listUserRequestFbGame);
			}
		}
	};
	
	/**
	 * Shows the invite dialog once inviteFacebookFriends' login has opened the session.
	 */
	private Session.StatusCallback callbackInviteFriend = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				showDialogInviteFriend(activity);
			}
		}
	};
	
	
	/**
	 * Builds the request dialog with the fixed message. If friends is not empty, the to parameter
	 * holds their comma-joined Facebook ids; for example, ids 11, 22 and 33 give "11,22,33". Every
	 * error sends key_request_fb_game_error_general, and only errors that are neither canceled nor
	 * service errors also show a toast. A returned request id sends
	 * key_request_fb_game_successfull; no request id sends nothing.
	 */
	public void showDialogSendRequestFbGame(final Activity activity, ArrayList<User> friends) {
		LogUtils.logI(TAG, "Invite friend with dialog after 2days");
		Bundle params = new Bundle();
		params.putString(
				"message",
				activity.getString(R.string.message_facebook_request_game));

		if (friends != null && friends.size() > 0) {
			StringBuffer listFriend = new StringBuffer();
			for (int i = 0; i < friends.size(); i++) {
				if (i != 0) {
					listFriend.append("," + friends.get(i).getFacebookID());
				} else {
					listFriend.append(friends.get(i).getFacebookID());
				}
			}
			LogUtils.logI(TAG, "list of fbID:" + listFriend.toString());
			params.putString("to", listFriend.toString());
		}

		WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(activity,
				Session.getActiveSession(), params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values,
							FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								LogUtils.logI("FACEBOOK HELPER",
										"Error FB: " + error.toString());
								mHandler.sendEmptyMessage(key_request_fb_game_error_general);
							} else if (error instanceof FacebookServiceException){
								mHandler.sendEmptyMessage(key_request_fb_game_error_general);
							}else {
								Toast.makeText(activity.getApplicationContext(),
										"Network Error", Toast.LENGTH_SHORT)
										.show();
								mHandler.sendEmptyMessage(key_request_fb_game_error_general);
							}
						} else {
							//Successfull
							final String requestId = values.getString("request");
							int i = 0;
							ArrayList<String> listFriend = new ArrayList<String>();
							// Recipients come back as to[0], to[1] and so on; the loop stops at
							// the first missing index and is used only for logging.
							while (values.containsKey("to[" + i + "]")) {
								listFriend.add(values.getString("to[" + i + "]"));
								i++;
							}
							LogUtils.logI(TAG,
									"Bundle: " + values.toString());
							LogUtils.logI(TAG,
									"listFriend: " + listFriend.size());

							if (requestId != null) {
								if(mHandler != null){	
									LogUtils.logI(TAG, "Send game request successfull");
								mHandler.sendEmptyMessage(key_request_fb_game_successfull);
								}else{
									LogUtils.logI(TAG, "Send game request Unsuccessfull. Handler = null");
								}
							} else {
								// Request Canceled
								LogUtils.logI(TAG, "Send game request Unsuccessfull");
							}
						}
					}
				}).build();

		// Skips showing the dialog when the activity is already finishing.
		if (requestsDialog != null && !activity.isFinishing()) {
			requestsDialog.show();
		}
	}
	
	/**
	 * Kept so callbackFacebookGameActivity can pass it to the dialog after login.
	 */
	View.OnClickListener continueButtonListener;

	/***
	 * Opens a Facebook session if there is no usable one. Once it is open,
	 * the game request dialog is shown unless the user chose to hide it.
	 * 
	 * @param activity
	 * @param continueButtonListener
	 */
	public void checkFBSessionBeforeGotoFacebookIceBreakerActivity(Activity activity, 
			View.OnClickListener continueButtonListener) {
		this.continueButtonListener = continueButtonListener;
		SessionTracker sessionTracker = new SessionTracker(activity, null,
				null, false);
		Session currentSession = sessionTracker.getSession();
		if (currentSession == null || currentSession.getState().isClosed()) {
			sessionTracker.setSession(null);
			currentSession = new Session.Builder(activity).setApplicationId(
					activity.getString(R.string.app_id)).build();
			Session.setActiveSession(currentSession);
			LogUtils.logI(TAG, "1 currentSession == null || currentSession.getState().isClosed()");
		}
		if (!currentSession.isOpened() && !currentSession.isClosed()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setDefaultAudience(properties.defaultAudience);
			openRequest.setPermissions(properties.permissions);
			openRequest.setCallback(callbackFacebookGameActivity);
			openRequest.setLoginBehavior(properties.loginBehavior);
			currentSession.openForRead(openRequest);
			LogUtils.logI(TAG, "2 !currentSession.isOpened() && !currentSession.isClosed()");

		} else if (!SharePreferencesManager.getIsHideFBGameDialog(activity)) {
			AlertHelper.showDialogFacebookRequestGame(activity, continueButtonListener);
		}
	}
	
	/**
	 * After login, shows the game request dialog only if the session opened and the hide
	 * preference is not set.
	 */
	private Session.StatusCallback callbackFacebookGameActivity = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened() && !SharePreferencesManager.getIsHideFBGameDialog(activity)) {
				AlertHelper.showDialogFacebookRequestGame(activity, continueButtonListener);
			}
		}
	};
	

	/**
	 * Same open-or-show flow, using callbackInviteFriend. When needSetShown is true, the invite is
	 * marked as shown in preferences right away, even while login is still pending.
	 */
	public void inviteFacebookFriends(Activity activity, boolean needSetShown) {
		SessionTracker sessionTracker = new SessionTracker(activity, null, null, false);
		Session currentSession = sessionTracker.getSession();
		if (currentSession == null || currentSession.getState().isClosed()) {
			sessionTracker.setSession(null);
			currentSession = new Session.Builder(activity).setApplicationId(activity.getString(R.string.app_id)).build();
			Session.setActiveSession(currentSession);
		}
		if (!currentSession.isOpened() && !currentSession.isClosed()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setDefaultAudience(properties.defaultAudience);
			openRequest.setPermissions(properties.permissions);
			openRequest.setCallback(callbackInviteFriend);
			openRequest.setLoginBehavior(properties.loginBehavior);
			currentSession.openForRead(openRequest);
		} else {
			showDialogInviteFriend(activity);
		}
		if (needSetShown) {
			SharePreferencesManager.setIsShowedFBInviteFriend(activity, true);
		}
	}

	/**
	 * Shows the apprequests dialog with the invite message. Canceled errors are only logged,
	 * service errors produce no feedback, and any other error shows a toast. A returned request id
	 * shows the completion dialog. The friend list request is started whether or not the dialog is
	 * shown.
	 */
	public void showDialogInviteFriend(final Activity activity) {
		LogUtils.logI(TAG, "Invite friend with dialog after 2days");
		Bundle params = new Bundle();
		params.putString("message", activity.getString(R.string.invite_facebook_content));

		WebDialog requestsDialog = new WebDialog.Builder(activity, Session.getActiveSession(), "apprequests", params)
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								LogUtils.logI("FACEBOOK HELPER", "Error FB: " + error.toString());
							} else if (!(error instanceof FacebookServiceException)) {
								Toast.makeText(activity.getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Successfull
							final String requestId = values.getString("request");
							int i = 0;
							String listFriend = "";
							while (values.containsKey("to[" + i + "]")) {
								// Recipient ids are joined with semicolons for logging only; for
								// example, to[0]=11 and to[1]=22 give "11;22;".
								listFriend += (values.getString("to[" + i + "]") + ";");
								i++;
							}
							LogUtils.logI(TAG, "Bundle: " + values.toString());
							LogUtils.logI(TAG, "listFriend: " + listFriend);

							if (requestId != null) {
								CustomDialogUtils.showDialogInviteComplete(activity);
							}
						}
					}

				}).build();
		if (requestsDialog != null && !activity.isFinishing()) {
			requestsDialog.show();
		}
		getFriendList(activity);
	}

	/**
	 * Requests /me/friends and logs the raw JSON. Nothing happens without an active session.
	 */
	private void getFriendList(Activity activity) {
		final Session currentSession = Session.getActiveSession();
		if (currentSession != null) {
			Request request = new Request(currentSession, "/me/friends", null, HttpMethod.GET, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					if (response.getGraphObject() != null) {
						Log.e("JSON RESPONSE---->", "FRIEND LIST--->" + response.getGraphObject().getInnerJSONObject().toString());
					}
				}
			});
			request.executeAsync();
		}
	}
	
	/**
	 * Opens the legacy feed dialog through mFacebook with fixed name, link and description texts.
	 * Every listener callback is empty.
	 */
	private void shareViaFacebook() {
		Bundle params = new Bundle();
		params.putString("name", "Title");
		params.putString("link", "Link");
		params.putString("description", "Description");
		mFacebook.dialog(activity, "feed", params, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {

			}

			@Override
			public void onError(DialogError e) {

			}

			@Override
			public void onComplete(Bundle values) {
				
			}

			@Override
			public void onCancel() {

			}
		});
	}
	
	/**
	 * Login configuration read by every OpenRequest in FacebookHelper. Read and publish
	 * permissions exclude each other once either setter has set the authorization type;
	 * clearPermissions resets that choice.
	 */
	public static class LoginButtonProperties {
		public LoginButton.OnErrorListener onErrorListener;
		public SessionDefaultAudience defaultAudience = SessionDefaultAudience.FRIENDS;
		/**
		 * Default read permissions, in a fixed-size list from Arrays.asList.
		 */
		public List<String> permissions = Arrays.asList("public_profile", "user_birthday", "email", "user_friends");
		/**
		 * Null means every open in this class uses openForRead.
		 */
		public SessionAuthorizationType authorizationType = null;
		public SessionLoginBehavior loginBehavior = SessionLoginBehavior.SSO_WITH_FALLBACK;
		public Session.StatusCallback sessionStatusCallback;

		/**
		 * Sets an OnErrorListener to be called if there is an error during
		 * login
		 *
		 * @param onErrorListener
		 *            the error listener
		 */
		public void setOnErrorListener(LoginButton.OnErrorListener onErrorListener) {
			this.onErrorListener = onErrorListener;
		}

		/**
		 * Gets the OnErrorListener receiving login error notifications
		 *
		 * @return the error listener
		 */
		public LoginButton.OnErrorListener getOnErrorListener() {
			return onErrorListener;
		}

		/**
		 * Set the default audience to use when requesting new permissions.
		 *
		 * @param defaultAudience Default audience to use
		 *
		 */
		public void setDefaultAudience(SessionDefaultAudience defaultAudience) {
			this.defaultAudience = defaultAudience;
		}

		/**
		 * Gets the default audience to use when the app does not set one
		 * explicitly
		 *
		 * @return the default audience
		 */
		public SessionDefaultAudience getDefaultAudience() {
			return defaultAudience;
		}

		/**
		 * Set the read permissions to use when the app does not set them
		 * explicitly.
		 *
		 * @param permissions A list of permissions to authorize
		 * @param currentSession The current session.
		 *
		 * @throws UnsupportedOperationException
		 *             if publish permissions have already been set.
		 */
		public void setReadPermissions(List<String> permissions, Session currentSession) {
			if (SessionAuthorizationType.PUBLISH.equals(authorizationType)) {
				throw new UnsupportedOperationException("Cannot call setReadPermissions after setPublishPermissions has been called.");
			}

			// When validation returns false, nothing changes and no exception is thrown.
			if (validatePermissions(permissions, SessionAuthorizationType.READ, currentSession)) {
				this.permissions = permissions;
				authorizationType = SessionAuthorizationType.READ;
			}
		}

		/**
		 * Set the publish permissions to use when the app does not set them
		 * explicitly.
		 *
		 * @param permissions
		 *            A list of permissions to authorize
		 * @param currentSession The current session.
		 * @throws UnsupportedOperationException
		 *             if read permissions have already been set.
		 */
		public void setPublishPermissions(List<String> permissions, Session currentSession) {
			if (SessionAuthorizationType.READ.equals(authorizationType)) {
				throw new UnsupportedOperationException("Cannot call setPublishPermissions after setReadPermissions has been called.");
			}

			if (validatePermissions(permissions, SessionAuthorizationType.PUBLISH, currentSession)) {
				this.permissions = permissions;
				authorizationType = SessionAuthorizationType.PUBLISH;
			}
		}

		/**
		 * Publish permissions must be non-empty, otherwise an IllegalArgumentException is thrown.
		 * Against an open session, a list containing anything the session lacks is refused with
		 * false. For example, asking for user_photos when the session holds only email returns
		 * false. Without an open session, any list passes.
		 */
		private boolean validatePermissions(List<String> permissions, SessionAuthorizationType authType, Session currentSession) {
			if (SessionAuthorizationType.PUBLISH.equals(authType)) {
				if (Utility.isNullOrEmpty(permissions)) {
					throw new IllegalArgumentException("Permissions for publish actions cannot be null or empty.");
				}
			}
			if (currentSession != null && currentSession.isOpened() && !Utility.isSubset(permissions, currentSession.getPermissions())) {
				Log.e("NCS","Cannot set additional permissions when session is already open.");
				return false;
			}
			return true;
		}

		/**
		 * Gets the permissions to use for the session
		 *
		 * @return a List<String> representing the permissions
		 */
		List<String> getPermissions() {
			return permissions;
		}

		/**
		 * Clear the permissions and the authorization type
		 *
		 */
		public void clearPermissions() {
			// Leaves permissions null, and that null is then passed to every OpenRequest built in
			// this class.
			permissions = null;
			authorizationType = null;
		}

		/**
		 * Set the login behavior to use for the session
		 *
		 * @param loginBehavior
		 *            The login behavior for the session
		 */
		public void setLoginBehavior(SessionLoginBehavior loginBehavior) {
			this.loginBehavior = loginBehavior;
		}

		/**
		 * Gets the login behavior to use for the session
		 *
		 * @return loginBehavior the login behavior
		 */
		public SessionLoginBehavior getLoginBehavior() {
			return loginBehavior;
		}

		/**
		 * Sets the session status callback.
		 *
		 * @param callback
		 *            The session status callback to register.
		 */
		public void setSessionStatusCallback(Session.StatusCallback callback) {
			this.sessionStatusCallback = callback;
		}

		/**
		 * Gets the session status callback.
		 */
		public Session.StatusCallback getSessionStatusCallback() {
			return sessionStatusCallback;
		}
	}
}
