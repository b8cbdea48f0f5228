package com.alnevo.uclasocial.services;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LocationInfoGoogleAPIModel;
import com.alnevo.uclasocial.object.TagPatternModel;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoFindPeopleManager;
import com.alnevo.uclasocial.object.AlnevoRevealDetail;
import com.alnevo.uclasocial.object.FindPeopleObject;
import com.alnevo.uclasocial.object.GoogleLocationObject;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;
import com.dralara.facebook.FacebookHelper;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import com.alnevo.uclasocial.managers.AlnevoActivityFollowsManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.MemberGroupObject;
import java.util.Arrays;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.GiftHistory;
import com.alnevo.uclasocial.object.GiftsCredits;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.object.Gift;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.FileBody;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.utils.RepairData;
import com.alnevo.uclasocial.managers.AlnevoActivityHashTagManager;
import com.alnevo.uclasocial.object.GroupPostObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.StatusModel;
import java.io.StringReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.ListTrendingObject;
import com.alnevo.uclasocial.object.TopTrendingObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.controller.GamePlayingController;
import com.alnevo.uclasocial.object.AnswerAnomotion;
import com.alnevo.uclasocial.object.ListQuestionObject;
import com.alnevo.uclasocial.object.QuestionAnomotion;
import com.alnevo.uclasocial.utils.CommonUtilities;
import com.google.android.gcm.GCMRegistrar;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.InterestModel;
import com.alnevo.uclasocial.object.LimitApi;
import com.alnevo.uclasocial.object.ListInterestsModel;
import com.alnevo.uclasocial.object.MajorListObject;
import org.json.JSONException;
import com.alnevo.uclasocial.object.AvatarObject;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.ListAvatarObject;
import com.alnevo.uclasocial.object.ListIntentsObject;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.object.SeatingChart;
import com.alnevo.uclasocial.object.UserPostsObject;
import com.google.gson.reflect.TypeToken;
import com.alnevo.uclasocial.object.AlnevoRevealDetailV2;
import com.alnevo.uclasocial.object.RevealInfoObject;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.MatchedQuestionObject;
import com.alnevo.uclasocial.object.StreamObject;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.view.TopicsView;
import com.google.gson.GsonBuilder;
import com.alnevo.uclasocial.managers.StickerManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.StickerObject;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.object.GroupHashmap;

/**
 * Static calls to the app's web service. Each returns an int status: 2 when the server's "code" is
 * OK, 1 for INVALID_TOKEN, 9 for INVALID_REQUEST, 98 for ACCESS_DENIED where that code is handled,
 * and 0 for any other code, a missing code, or any exception. Exceptions are logged and swallowed,
 * so callers only ever see the int.
 */
public class AlnevoWebService extends BaseService {

	public static final String TAG = "AlnevoWebService";

	private static final int MAX_ATTEMPTS = 5;

	private static final int BACKOFF_MILLI_SECONDS = 2000;

	private static final Random random = new Random();

	public static final int QUALITY_IMAGE = 100;

	/**
	 * Reads a boolean that the server may send as a boolean, a number (non-zero is true)
	 * or a string; writes it back as a plain boolean.
	 */
	private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
		@Override
		public void write(JsonWriter writer, Boolean value) throws IOException {
			if (value == null) {
				writer.nullValue();
			} else {
				writer.value(value.booleanValue());
			}
		}

		@Override
		public Boolean read(JsonReader reader) throws IOException {
			JsonToken token = reader.peek();
			switch (token) {
				case BOOLEAN:
					return reader.nextBoolean();
				case NULL:
					reader.nextNull();
					return null;
				case NUMBER:
					// nextInt() throws on a number with a fraction, so 1.5 fails rather than
					// reading as true. 0 is false and any other whole number is true.
					return reader.nextInt() != 0;
				case STRING:
					// Only "true", in any case, gives true; "1" or "yes" give false.
					return Boolean.parseBoolean(reader.nextString());
				default:
					// Arrays and objects end here. The message leaves out STRING and NULL,
					// although both are accepted above.
					throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
			}
		}
	};

	//Region API
	public static int updateCurrentLocation(Context activity,
			Location location, LocationInfoGoogleAPIModel informationModel) {
		// No request is made when the current user has no token or no user id; 0 is returned. The
		// current user is assumed non-null.
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		if (TextUtils.isEmpty(currentUser.getToken())
				|| TextUtils.isEmpty(currentUser.getUserId())) {
			return 0;
		}
		String urlUploadLocation = "";
		// With a fix, the informationModel passed in is discarded and replaced by a fresh lookup,
		// which may itself be null. Without one, the caller's model is kept and the literal "null"
		// goes in both coordinate slots of the URL.
		if (location != null) {
			informationModel = getLocationInfoFromGoogleApi(
					location.getLatitude(), location.getLongitude());
			urlUploadLocation = String.format(
					Constants.UPDATE_LOCATION_URL,
					currentUser.getToken(),
					Double.valueOf(location.getLatitude()),
					Double.valueOf(location.getLongitude()));
		} else {
			urlUploadLocation = String
					.format(Constants.UPDATE_LOCATION_URL,
							currentUser.getToken(), "null", "null");
		}
		HttpClient httpClient = getHttpClient();
		HttpPost httpost = new HttpPost(urlUploadLocation);
		int resultCode = 0;
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		// BROWSER_COMPATIBLE writes only a Content-Disposition header for each part, as a browser
		// form does.
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// City, State and Country are sent only when a model is available. Otherwise the
			// multipart body has no parts.
			if (informationModel != null) {
				LogUtils.logI(TAG, "Location City: "
						+ informationModel.getCity() + ". State: "
						+ informationModel.getState() + ". Country: "
						+ informationModel.getCountryName());
				// Add body param.
				entityBuilder.addPart("City", new StringBody(informationModel
						.getCity(), Charset.forName("UTF-8")));
				entityBuilder.addPart("State", new StringBody(informationModel
						.getState(), Charset.forName("UTF-8")));
				entityBuilder.addPart("Country", new StringBody(
						informationModel.getCountryName(), Charset
								.forName("UTF-8")));
			}
			httpost.setEntity(entityBuilder.build());
			HttpResponse responses = httpClient.execute(httpost);
			HttpEntity enti = responses.getEntity();
			if (responses != null) {
				String s = EntityUtils.toString(enti);
				LogUtils.logI(TAG, s);
				JSONObject jsonRoot = new JSONObject(s);
				// optString gives "" for a missing code, which matches nothing and leaves the
				// result at 0. toUpperCase uses the default locale.
				String code = jsonRoot.optString("code").toUpperCase();
				if (code.equals("OK")) {
					// Neighborhood fields are updated only when present, so earlier values survive
					// a response that omits them.
					if (jsonRoot.has("NeighborhoodID")) {
						String neighborID = jsonRoot.optString("NeighborhoodID");
						currentUser.setNeighborhoodID(neighborID);
					}
					if (jsonRoot.has("NeighborhoodName")) {
						String neighborhoodName = jsonRoot.optString("NeighborhoodName");
						currentUser.setNeighborhoodName(neighborhoodName);
						LogUtils.logI(TAG, "NeibourhoodName: " + neighborhoodName);
					}
					// This runs even when location is null, which clears the user's stored
					// location.
					currentUser.setCurrentLocation(location);
					if (informationModel != null) {
						// Region takes the country code, not the country name sent in the body.
						currentUser.setRegion(informationModel
								.getCountryCode());
					}
					resultCode = 2;
				} else if (code.equals("INVALID_TOKEN")) {
					resultCode = 1;
				} else if (code.equals("INVALID_REQUEST")) {
					resultCode = 9;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("updateLocationV2", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}

		return resultCode;
	}
	
	/**
	 * Asks the server to reduce the user's notification count.
	 */
	public static int reduceNotificationNumber(Context context, int likeNoti, String likeType, String timestamp) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.REDUCE_NOTIFICATION_URL, currentUser.getToken(), likeNoti, likeType, timestamp);
		// 30000 is passed as the download timeout. A body that is not a JSON object throws inside
		// the try below and yields 0.
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("reduceNotificationNumber", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Update number point for user to server after user share app to facebook, twitter
	 */
	public static int getPointAfterShareFB() {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.GET_POINT_AFTER_SHARE_FB_URL, currentUser.getToken());
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromSharing", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Get point for user after get point from invite user to install app 
	 */
	public static int getPointFromInivite(int invited) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		// This uses the same URL as updateSharedFacebookToServer. It puts 0 where that call puts
		// 1, and the invite count in the last slot.
		String url = String.format(Constants.UPDATE_SHARE_FACEBOOK_TO_SERVER, currentUser.getToken(), 0, invited);
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Send contact facebook Ids to server after user get new list friends facebook ID from FB 
	 */
	public static int sendListFacebookIDsToServer(String listFacebookIDs) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.SEND_LIST_FACEBOOK_IDS_TO_SERVER, currentUser.getToken());
		LogUtils.logI(TAG, "FacebookIDs: " + listFacebookIDs);
		HttpClient httpClient = getHttpClient();
		HttpPost httpost = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Add body param.
			entityBuilder.addPart("FacebookIDs", new StringBody(listFacebookIDs, Charset.forName("UTF-8")));
			
			httpost.setEntity(entityBuilder.build());
			HttpResponse responses = httpClient.execute(httpost);
			HttpEntity enti = responses.getEntity();
			if (responses != null) {
				String s = EntityUtils.toString(enti);
				LogUtils.logI(TAG, s);
				JSONObject jsonRoot = new JSONObject(s);
				String code = jsonRoot.optString("code").toUpperCase();
				if (code.equals("OK")) {
					resultCode = 2;
				} else if (code.equals("INVALID_TOKEN")) {
					resultCode = 1;
				} else if (code.equals("INVALID_REQUEST")) {
					resultCode = 9;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Send list contacts phone to server after Sync phone number
	 */
	public static int sendListContactsToServer(String listContacts) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.SEND_LIST_CONTACTS_TO_SERVER, currentUser.getToken());
		LogUtils.logI(TAG, "listContacts: " + listContacts);
		HttpClient httpClient = getHttpClient();
		HttpPost httpost = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Add body param.
			entityBuilder.addPart("PhoneNumbers", new StringBody(listContacts, Charset.forName("UTF-8")));
			
			httpost.setEntity(entityBuilder.build());
			HttpResponse responses = httpClient.execute(httpost);
			HttpEntity enti = responses.getEntity();
			if (responses != null) {
				String s = EntityUtils.toString(enti);
				LogUtils.logI(TAG, s);
				JSONObject jsonRoot = new JSONObject(s);
				String code = jsonRoot.optString("code").toUpperCase();
				if (code.equals("OK")) {
					resultCode = 2;
				} else if (code.equals("INVALID_TOKEN")) {
					resultCode = 1;
				} else if (code.equals("INVALID_REQUEST")) {
					resultCode = 9;
				} else if (code.equals("ACCESS_DENIED")) {
					resultCode = 98;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Notify inivited by email
	 */
	public static int notifyInviteEmailToServer() {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.NOTIFY_INVITE_EMAIL_TO_SERVER, currentUser.getToken());
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Notify inivited by twitter
	 */
	public static int notifyInviteTwitterToServer() {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.NOTIFY_INVITE_TWITTER_TO_SERVER, currentUser.getToken());
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * search user by tag
	 */
	public static int searchUserTag(String keyword, int keywordType, ArrayList<TagPatternModel> arrayResults) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.SEARCH_USER_TAG_URL, currentUser.getToken(), keywordType);
		LogUtils.logI(TAG, "Keyword: " + keyword);
		HttpClient httpClient = getHttpClient();
		HttpPost httpost = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Add body param.
			entityBuilder.addPart("Keyword", new StringBody(keyword, Charset.forName("UTF-8")));
			httpost.setEntity(entityBuilder.build());
			HttpResponse responses = httpClient.execute(httpost);
			HttpEntity enti = responses.getEntity();
			if (responses != null) {
				String s = EntityUtils.toString(enti);
				LogUtils.logI(TAG, s);
				JSONObject jsonRoot = new JSONObject(s);
				String code = jsonRoot.optString("code").toUpperCase();
				if (code.equals("OK")) {
					// Results are appended to arrayResults, which is never cleared here. If
					// parsing fails partway, users already added stay in the list while 0 is
					// returned.
					if (jsonRoot.has("ListUser")) {
						JSONArray listUserArray = jsonRoot.getJSONArray("ListUser");
						for (int i = 0; i < listUserArray.length(); i++) {
							JSONObject objectUser = listUserArray.getJSONObject(i);
							TagPatternModel tagPatternModel = new TagPatternModel();
							String userID = objectUser.optString("UserID");
							tagPatternModel.setId(userID);
							// Names get an "@" prefix, so a missing UserName yields just "@". A
							// missing UserID yields "".
							String userName = "@" + objectUser.optString("UserName");
							tagPatternModel.setName(userName);
							arrayResults.add(tagPatternModel);
						}
					}
					// An OK response without ListUser still returns 2, with nothing added.
					resultCode = 2;
				} else if (code.equals("INVALID_TOKEN")) {
					resultCode = 1;
				} else if (code.equals("INVALID_REQUEST")) {
					resultCode = 9;
				} else if (code.equals("ACCESS_DENIED")) {
					resultCode = 98;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("getPointFromInivite", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Update number point for user to server after user share app to facebook, twitter
	 */
	public static int updateSharedFacebookToServer() {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		// This shares its URL with getPointFromInivite: 1 in the first numeric slot and 0 in the
		// invite slot.
		String url = String.format(Constants.UPDATE_SHARE_FACEBOOK_TO_SERVER, currentUser.getToken(), 1, 0);
		String responses = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		LogUtils.logI(TAG, responses);
		try {
			JSONObject jsonroot = new JSONObject(responses);
			String code = jsonroot.optString("code").toUpperCase();
			if (code.equals("OK")) {
				resultCode = 2;
			} else if (code.equals("INVALID_TOKEN")) {
				resultCode = 1;
			} else if (code.equals("INVALID_REQUEST")) {
				resultCode = 9;
			}
		} catch (Exception e) {
			FlurryHelper.logException("searchUserTag", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}
	
	/**
	 * Regist Device for receive push notification from google
	 * @param gcRegisteredId
	 */
	public static int registerGCMToServer(String gcRegisteredId) {
		int resultCode = 0;
		User currentUser = AlnevoUsersManager.getInstance().getCurrentUser();
		String url = String.format(Constants.REGISTER_DEVICE_GCM_URL, currentUser.getToken());
		HttpClient httpClient = getHttpClient();
		HttpPost httpost = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Add body param.
			entityBuilder.addPart("DeviceID", new StringBody(gcRegisteredId));
			entityBuilder.addPart("Platform", new StringBody("android"));
			httpost.setEntity(entityBuilder.build());
			HttpResponse responses = httpClient.execute(httpost);
			HttpEntity enti = responses.getEntity();
			// This log line runs only after execute returns, so a failed request never reaches it.
			LogUtils.logI(TAG, "RegisterGCM: " + "/registeredID:" + gcRegisteredId + "." + "Platform:" + "android");
			if (responses != null) {
				String s = EntityUtils.toString(enti);
				LogUtils.logI(TAG, "RegisterGCM" + s);
				JSONObject jsonRoot = new JSONObject(s);
				String code = jsonRoot.optString("code").toUpperCase();
				if ("OK".equals(code)) {
					resultCode = 2;
				} else if ("INVALID_TOKEN".equals(code)) {
					resultCode = 1;
				} else if ("INVALID_REQUEST".equals(code)) {
					resultCode = 9;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("registerGCMToServer", TAG, e);
			LogUtils.logI(TAG, e.toString());
			e.printStackTrace();
		}
		return resultCode;
	}

// Register method
    public static int register(Context context,User userRegister) {
        // 0: fail 2: ok 5: email existed 6: invalid promo code 38: user name existed
        int status = 0;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constants.REGISTER_USER_URL);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        System.out.println("--url  " + Constants.REGISTER_USER_URL);

        try {
            if (!TextUtils.isEmpty(AlnevoApplication.getRegis_email())) {
                builder.addPart("Email", new StringBody(AlnevoApplication.getRegis_email()));
            }
            if (!TextUtils.isEmpty(userRegister.getProfileStatus())) {
                builder.addPart("ProfileStatus", new StringBody(userRegister.getProfileStatus()));

            }
            builder.addPart("UserName",
                    new StringBody(userRegister.getUserName(), Charset.forName("UTF-8")));

            // Only the first reveal entry supplies images. An empty reveal list throws here, and
            // the catch returns 0 before any request is sent.
            AlnevoRevealDetail revealDetail = userRegister.getRevealInfos().get(0);
            ArrayList<ImageReveal> imgs = revealDetail.getImageReveals();
            for (int i = 0; i < imgs.size(); i++) {
                ImageReveal imageReveal = imgs.get(i);
                // A link already known to the server takes precedence over a local bitmap. An
                // entry with neither is skipped and sends nothing.
                if (!TextUtils.isEmpty(imageReveal.getImageLink()))
                    builder.addPart(
                            "ImageLink[]",
                            new StringBody(imageReveal.getImageLink(), Charset.forName("UTF-8")));
                else if (imageReveal.getImage() != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    imageReveal.getImage().compress(Bitmap.CompressFormat.JPEG, 100,
                            baos);
                    byte[] imgArr = baos.toByteArray();
                    builder.addPart("SecretPicture[]",
                            new ByteArrayBody(imgArr, "image/jpeg", "picture_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                }
            }
            Bundle bundleFacebook = AlnevoApplication.getBundleFacebook();
            if (bundleFacebook != null) {
                LogUtils.logI("facebook", bundleFacebook.getString(FacebookHelper.FB_keyFacebookID) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyFacebookEmail) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyCollege) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyProfession));
                builder.addPart("FbEmail",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookEmail)));
                builder.addPart("FacebookID",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookID)));
                builder.addPart("College",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyCollege)));
                builder.addPart("Major",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyProfession)));
                builder.addPart("Email",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookUserEmail)));
            }
            if (!TextUtils.isEmpty(AlnevoApplication.getRegis_birthday()))
                builder.addPart("BirthDate",
                        new StringBody(AlnevoApplication.getRegis_birthday()));
            builder.addPart("Gender",
                    new StringBody(String.valueOf(AlnevoApplication.getRegis_gender())));

            // Each of the three bitmaps is optional and becomes its own part only when present.
            Bitmap bitmap = userRegister.getFullPhoto();
            Bitmap bitmapUserFriend = userRegister.getAvatar();
            Bitmap bitmapOwnPicture = userRegister.getmBitmapOwnPicture();
            if(bitmapOwnPicture != null){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapOwnPicture.compress(Bitmap.CompressFormat.PNG, 80, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("CoverPicture",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                                + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("FullPhoto",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }

            if (bitmapUserFriend != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapUserFriend.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("Photo",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }

            // reveal types 0 and 1 are pictures; types 4, 5 and 6 also carry a description
            for (AlnevoRevealDetail alnevoRevealDetail : userRegister.getRevealInfos()) {
                if (alnevoRevealDetail.getType() != 0
                        && alnevoRevealDetail.getType() != 1) {
                    builder.addPart(alnevoRevealDetail.getTextForWS(),
                            new StringBody(alnevoRevealDetail.getContent()));
                    if (alnevoRevealDetail.getType() == 6
                            || alnevoRevealDetail.getType() == 5
                            || alnevoRevealDetail.getType() == 4) {
                        builder.addPart(alnevoRevealDetail.getTextDecriptionForWS(), new StringBody(
                                alnevoRevealDetail.getContentDescription()));
                    }
                }

            }
            ArrayList<Tag> tags = userRegister.getTags();
            for (Tag tag : tags) {
                builder.addPart("Tag[]", new StringBody(tag.getTagName(),
                        Charset.forName("UTF-8")));
            }
            // Anything thrown while building the parts above means the request is never sent and
            // status stays 0.
            httpPost.setEntity(builder.build());
            HttpResponse execute = httpClient.execute(httpPost);
            HttpEntity httpEntity = execute.getEntity();

            if (execute != null) {
                String result = EntityUtils.toString(httpEntity);
                org.json.JSONObject jsonRoot = new org.json.JSONObject(result);
                // optString gives "" when "code" is missing, so such a reply matches no branch and
                // leaves status 0.
                String strCode = jsonRoot.optString("code").toUpperCase();
                Log.v("AlnevoWebService", "result" + strCode);
                        
                if (strCode.equals("OK")) {
                    Log.d("AlnevoWebService",jsonRoot.optString("UserID"));
                    userRegister.setUserId(jsonRoot.optString("UserID"));
                    userRegister.setToken(jsonRoot.optString("token"));
                    userRegister.setUserName(jsonRoot.optString("UserName"));
                    userRegister.setEmail(jsonRoot.optString("Email"));
                    userRegister.setAvatarLink(jsonRoot.optString("Avatar"));
                    userRegister.setFacebookEmail(jsonRoot.optString("FbEmail"));
                    userRegister.setProfileStatus(jsonRoot.optString("ProfileStatus"));
                    userRegister.setBirthDate(jsonRoot.optString("BirthDate"));
                    // A missing or empty Gender is stored as 0. A non-numeric value throws, and
                    // the whole call returns 0 even though the server accepted the registration.
                    if (TextUtils.isEmpty(jsonRoot.optString("Gender"))
                            || jsonRoot.optString("Gender") == null) {
                        userRegister.setGender(0);
                    } else {
                        userRegister.setGender(Integer.parseInt(jsonRoot
                                .optString("Gender")));
                    }
                    // getJSONArray throws when "Tags" is absent. That skips the local save and the
                    // current-user switch below and returns 0.
                    JSONArray jArray = jsonRoot.getJSONArray("Tags");
                    ArrayList<Tag> resultTags = new ArrayList<Tag>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        Tag tag = new Tag();
                        tag.setTagId(jsonObject.optString("TagID"));
                        tag.setTagName(jsonObject.optString("Name"));
                        resultTags.add(tag);
                    }
                    userRegister.setTags(resultTags);
                    userRegister.setIsActiveInd(true);
                    // The user is stored before it becomes the current user. Every notification
                    // switch starts on for a new account.
                    AlnevoUsersManager.getInstance().insertOrUpdateUser(context, userRegister);
                    User.setAllowChatNotice(context, true);
                    User.setAllowRevealNotice(context, true);
                    User.setAllowSendGiftNotice(context, true);
                    User.setAllowCommentPost(context, true);
                    User.setAllowRequestIceBreaker(context, true);
                    User.setAllowCommentOnActivity(context, true);
                    User.setAllowLikeOnActivity(context, true);
                    User.setAllowFollow(context, true);
                    User.setAllowPoll(context, true);

                    AlnevoUsersManager.getInstance().setCurrentUser(context, userRegister);
                    status = 2;
                } else if (strCode.equals("EMAIL_EXISTED")) {
                    status = 5;
                } else if (strCode.equals("USERNAME_EXISTED")) {
                    status = 38;
                } else if (strCode.equals("INVALID_PROMO_CODE")) {
                    status = 6;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("register", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return status;
    }



    public static int logInWithtTrialAccount(Context context, String uuid,
            User user) {
        int status = 0;
        String url = Constants.LOG_IN_WITH_TRIAL_ACCOUNT;
        String urlFinal = String.format(url, uuid);
        String result = "";
        LogUtils.logI("AlnevoWebService", "logInWithtTrialAccount" + ": " + urlFinal);
        result = downLoadUrlInBuffer(urlFinal, HTTP_TIMEOUT);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String code = jsonObject.optString("code").toUpperCase();
            LogUtils.logI("AlnevoWebService", "logInWithtTrialAccount" + ": " + code);
            // All three success codes install the returned user and its notification settings.
            // Only plain OK yields 2, though; the other two leave status 0, so the status alone
            // does not tell them apart from a failure.
            if (code.equals("OK") || code.equals("OK_BUT_NO_EMAIL")
                    || code.equals("OK_BUT_NOT_ACTIVATE")) {
                User u = new Gson().fromJson(jsonObject.toString(), User.class);
                AlnevoUsersManager.getInstance().setCurrentUser(context, u);

                // optInt gives 0 for a missing key, so an absent flag switches that notification
                // off.
                User.setAllowSendGiftNotice(context,
                        jsonObject.optInt("AllowSendGiftNotice") == 1);
                User.setAllowRevealNotice(context,
                        jsonObject.optInt("AllowRevealNotice") == 1);
                User.setAllowChatNotice(context,
                        jsonObject.optInt("AllowChatNotice") == 1);
                User.setAllowRequestIceBreaker(context,
                        jsonObject.optInt("AllowAnomotionNotice") == 1);
                
                User.setAllowCommentOnActivity(context,
                        jsonObject.optInt("AllowCommentActivityNotice") == 1);
                User.setAllowLikeOnActivity(context,
                        jsonObject.optInt("AllowLikeActivityNotice") == 1);
                // Unlike the other flags, the follow setting is left untouched when the key is
                // absent.
                if (jsonObject.has("AllowFollowNotice")) {
                    User.setAllowFollow(context,
                            jsonObject.optInt("AllowFollowNotice") == 1);
                }
                User.setAllowPoll(context,
                        jsonObject.optInt("AllowAnswerPollNotice") == 1);
                
                if (code.equals("OK"))
                    status = 2;

            } else if (code.equals("INVALID")) {
                status = 36;
            } else if (code.equals("INVALID_REQUEST")) {
                status = 9;
            }  else if (code.equals("NOT_REGISTER")) {
                status = 27;
            } else if (code.equals("ACCESS_DENIED")) {
                status = 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInCheckUpdateFacebookIDV6", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Requires a current user, whose token goes into the url. Returns 2 on OK, 1 on any other
     * code, and 0 when the reply cannot be parsed.
     */
    public static int logOut() {
        int status = 0;
        String urlFinal = String.format(Constants.LOG_OUT_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());
        // the final url carries the user's token, so only the template is logged
        LogUtils.logI("AlnevoWebService", Constants.LOG_OUT_URL);
        String result = downLoadUrlInBuffer(urlFinal, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        boolean isOk;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String code = jsonObject.optString("code").toUpperCase();
            isOk = code.equals("OK");

        } catch (Exception e) {
            FlurryHelper.logException("logOut", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
            return status;
        }

        if (isOk) {
            status = 2;

        } else {
            status = 1;
        }

        return status;
    }

    /**
     * Appends matches to the caller's findPeopleObjects without clearing it. keyword must not be
     * null because it is trimmed. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN, 98
     * ACCESS_DENIED, otherwise 0.
     */
    public static int findPeopleV3(Context context,
            ArrayList<FindPeopleObject> findPeopleObjects, String keyword, Location location,
            int subPage, int limit) {
        final boolean hasLocation = location != null;
        Double latitude = null;
        Double longtitude = null;
        LocationInfoGoogleAPIModel locationInfo = null;
        // Without a location both coordinates stay null and are formatted into the url as the text
        // "null". The Lat, Lon, City, State and Country parts are then left out.
        if (hasLocation) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
            // The reverse lookup is a separate network call made before the search request.
            locationInfo = getLocationInfoFromGoogleApi(latitude, longtitude);
        }
        String urlFinal = String.format(Constants.FIND_PEOPLE_ADVANCE, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(),
                AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
                latitude + "", longtitude + "", subPage, SharePreferencesManager.getFilterGender(context),
                SharePreferencesManager.getFilterAgeFrom(context), SharePreferencesManager.getFilterAgeTo(context),
                limit);
        int status = 0;
        // the final url carries the user's token, so only the template is logged
        LogUtils.logI("AlnevoWebService", "anT# " + "url" + " " + Constants.FIND_PEOPLE_ADVANCE + " . Keyword: " + keyword
                + ". location: " + latitude + " % " + longtitude);
        try {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            HttpClient httpClient = getHttpClient();
            HttpPost httpPost = new HttpPost(urlFinal);

            Charset charSet = Charset.forName("UTF-8");
            // add keyword
            multipartEntityBuilder.addPart("Keyword",
                    new StringBody(keyword.trim(), charSet));

            if (hasLocation) {
                multipartEntityBuilder.addPart("Lat",
                        new StringBody(latitude + "", charSet));
                multipartEntityBuilder.addPart("Lon",
                        new StringBody(longtitude + "", charSet));
            }
            

            if (locationInfo != null) {
                LogUtils.logI("AlnevoWebService", "anT# " + "Location City: " + locationInfo.getCity()
                        + ". State: " + locationInfo.getState() + ". Country: "
                        + locationInfo.getCountryName());
                multipartEntityBuilder.addPart("City",
                        new StringBody(locationInfo.getCity(), Charset.forName("UTF-8")));
                multipartEntityBuilder.addPart("State",
                        new StringBody(locationInfo.getState(), Charset.forName("UTF-8")));
                multipartEntityBuilder.addPart("Country",
                        new StringBody(locationInfo.getCountryName(), Charset.forName("UTF-8")));
            }
            httpPost.setEntity(multipartEntityBuilder.build());

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            String result = EntityUtils.toString(httpEntity);
            LogUtils.logI("AlnevoWebService", "result" + result);
            org.json.JSONObject jsonRoot = new org.json.JSONObject(result);

            String strCode = jsonRoot.optString("code").toUpperCase();
            if (strCode.equals("OK")) {
                JSONObject results = jsonRoot
                        .getJSONObject("results");

                // get current page
                int current = results.optInt("CurrentPage");
                // get total page
                int totalPage = results.optInt("TotalPage");
                // Paging is tracked separately for searches with and without a location.
                AlnevoFindPeopleManager.getInstance().setCurrentPage(current, hasLocation);
                AlnevoFindPeopleManager.getInstance().setTotalPage(totalPage, hasLocation);
                Log.v("AlnevoWebService", "current" + current + "totalPage" + totalPage);
                // tags of the logged-in user
                ArrayList<Tag> currentTags = AlnevoUsersManager.getInstance().getCurrentUser().getTags();
                try {
                    // A failure while parsing people returns 0. Any entries already appended stay
                    // in the caller's list.
                    JSONArray listUserArray = new JSONArray(results
                            .optString("ListUser"));
                    for (int i = 0; i < listUserArray.length(); i++) {
                        FindPeopleObject findPeopleObject = new FindPeopleObject();
                        JSONObject objectPerson = listUserArray.getJSONObject(i);
                        // Gson fills the user, and its tags are then rebuilt below so that shared
                        // tags can be marked.
                        User user = new Gson().fromJson(objectPerson.toString(), User.class);
                        // get tags

                        JSONArray jsonArray = objectPerson
                                .getJSONArray("Tags");
                        ArrayList<Tag> tags = new ArrayList<Tag>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            Tag tag = new Tag();
                            tag.setTagId(jsonObject.optString("TagID"));
                            tag.setTagName(jsonObject.optString("Name"));
                            // check tag

                            for (Tag tagEqual : currentTags) {
                                // Tag names are matched without regard to case.
                                if (tag.getTagName().equalsIgnoreCase(tagEqual.getTagName())) {
                                    tag.setEqualWithCurrentUserLoggedinTag(true);
                                    break;
                                }
                            }

                            // Highlighted tags are moved to the front. Because add(0) prepends,
                            // their order is reversed: for A, B, C with A and C highlighted, the
                            // result is C, A, B.
                            if (tag.isEqualWithCurrentUserLoggedinTag()
                                    || tag.getTagName().equalsIgnoreCase(keyword)) {
                                // has highlight
                                tags.add(0, tag);
                            } else {
                                tags.add(tag);
                            }
                        }
                        user.setTags(tags);

                        // get list photoPost
                        JSONArray jsonArrayPicture = objectPerson
                                .getJSONArray("RecentPicture");
                        ArrayList<String> strListLinkPost = new ArrayList<String>();
                        ArrayList<String> strListLinkPostThumb = new ArrayList<String>();
                        for (int j = 0; j < jsonArrayPicture.length(); j++) {
                            JSONObject jsonObjectPost = jsonArrayPicture.getJSONObject(j);
                            // Entries without a Photo key add neither a link nor a thumbnail, so
                            // the two lists stay the same length.
                            if (jsonObjectPost.has("Photo")) {
                                String linkPost = jsonObjectPost.optString("Photo");
                                strListLinkPost.add(linkPost);
                                StringBuffer sb = new StringBuffer(linkPost);
                                // The suffix goes before the last dot: "p/123.jpg" becomes
                                // "p/123_thumb_100x150.jpg". A link without a dot makes insert
                                // throw, which ends parsing through the inner catch.
                                sb.insert(linkPost.lastIndexOf("."), "_thumb_100x150");
                                strListLinkPostThumb.add(sb.toString());
                            }
                        }
                        findPeopleObject.setListPicturePostThumbnailLink(strListLinkPostThumb);
                        findPeopleObject.setListPicturePostLink(strListLinkPost);
                        findPeopleObject.setUser(user);
                        findPeopleObjects.add(findPeopleObject);
                    }
                    // Reached only after every person in ListUser has been parsed.
                    status = 2;
                } catch (Exception e) {
                    LogUtils.logI("AlnevoWebService", e.toString());
                    e.printStackTrace();
                    return status;
                }
            } else if (strCode.equals("INVALID_REQUEST")) {
                status = 9;
            } else if (strCode.equals("INVALID_TOKEN")) {
                status = 1;
            } else if (strCode.equals("ACCESS_DENIED")) {
                status = 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("findPeopleV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", "Find people exception: " + e.toString());
            e.printStackTrace();
        }
        return status;

    }

    /**
     * Uses the same endpoint template as findPeopleV3, but the coordinates are the literal text
     * "null" and the limit is 0. Returns the raw reply body, or null when an IOException occurs.
     */
    public static String findPeople(Context context, String inputStringToSearch, int subPage, int type) {
        String token = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        String userId = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        String latitude = "null";
        String longitude = "null";
        int gender = SharePreferencesManager.getFilterGender(context);
        int ageFrom = SharePreferencesManager.getFilterAgeFrom(context);
        int ageTo = SharePreferencesManager.getFilterAgeTo(context);
        int limit = 0;
        String anURL = String.format(Constants.FIND_PEOPLE_ADVANCE, token, userId, latitude, longitude, subPage,
                gender, ageFrom, ageTo, limit);

        // A positive type is appended as an extra path segment, e.g. type 3 adds "/3".
        if (type > 0)
            anURL = anURL + "/" + type;
        String rawXmlStr = null;
        try {
            URL url = new URL(anURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Output has to be enabled before the body below can be written.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            // URL-encoding keeps spaces and non-ASCII text intact in the form value. The newline
            // comes after the encoded value and is sent as part of the body.
            out.write("Keyword=" + URLEncoder.encode(inputStringToSearch.trim(), "UTF-8") + "\n");
            out.close();

            InputStream in = connection.getInputStream();
            // Reads in 32 KB chunks until read returns -1 at the end of the stream.
            byte[] data = new byte[32768];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int c;

            while (!((c = in.read(data)) == -1)) {
                os.write(data, 0, c);
            }
            in.close();
            // Decodes with the platform's default charset.
            rawXmlStr = os.toString();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rawXmlStr;

    }





    /*
     * get country by google
     */
    public static String getCountryNameFromGoogleApi(double lat, double lgn) {
        // Stays "" when no component qualifies or when the lookup or parsing fails, including a
        // reply with no results list.
        String strCountry = "";
        String url = String.format(Constants.GET_COUNTRY_NAME_FROM_GOOGLE_API, lat, lgn);
        LogUtils.logI("AlnevoWebService", "url" + url);
        String result = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", "result" + result);
        try {
            GoogleLocationObject googleLocationObject = new Gson().fromJson(result,
                    GoogleLocationObject.class);
            String strPolical = "";
            String strCountry_ = "";
            // Stops at the first result that yields a country name.
            for (int j = 0; j < googleLocationObject.getResults().size(); j++) {
                GoogleLocationObject.Result rs = googleLocationObject.getResults().get(j);
                for (int i = 0; i < rs.getAddress_components().size(); i++) {
                    GoogleLocationObject.AddressComponent ad = rs.getAddress_components().get(i);
                    for (int i2 = 0; i2 < ad.getTypes().length; i2++) {
                        if (ad.getTypes()[i2].equalsIgnoreCase("country"))
                            strCountry_ = "country";
                        if (ad.getTypes()[i2].equalsIgnoreCase("political"))
                            strPolical = "political";
                    }
                    if (strCountry_.equalsIgnoreCase("country")
                            && strPolical.equalsIgnoreCase("political")) {
                        strCountry = ad.getLong_name();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(strCountry))
                    break;
            }
            // Only spaces are escaped, so the name can go into a url: "United States" becomes
            // "United%20States".
            strCountry = strCountry.replaceAll(" ", "%20");
        } catch (Exception e) {
            FlurryHelper.logException("getCountryNameFromGoogleApi", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return strCountry;
    }









		/**
		 * Reverse-geocodes a coordinate into city, state, country name and country code. Returns
		 * null for any status other than "OK" and when parsing throws; missing parts stay "".
		 */
		public static LocationInfoGoogleAPIModel getLocationInfoFromGoogleApi(
				double lat, double lon) {

			String city = "";
			String state = "";
			String countryName = "";
			String countryCode = "";

			String url = String.format(
					Constants.GET_COUNTRY_NAME_FROM_GOOGLE_API, lat, lon);

			LogUtils.logI("AlnevoWebService", "url" + url);

			String result = downLoadUrlInBuffer(url,
					HTTP_TIMEOUT);

			LogUtils.logI("AlnevoWebService", "result" + result);

			try {
				Gson gson = new Gson();
				GoogleLocationObject googleLocationObject = gson.fromJson(
						result, GoogleLocationObject.class);

				LogUtils.logI("AlnevoWebService",
						"Status code: " + googleLocationObject.getStatus());

				// Results are read in the order the service returns them. Each field keeps the
				// first match, so later results never overwrite it.
				if (googleLocationObject.getStatus().equals(
						"OK")) {
					for (int i = 0; i < googleLocationObject.getResults()
							.size(); i++) {
						GoogleLocationObject.Result loca = googleLocationObject.getResults().get(i);

						// Stop once city, state and country name are all found. countryCode is not
						// checked because it is set together with countryName.
						if (!TextUtils.isEmpty(city)
								&& !TextUtils.isEmpty(state)
								&& !TextUtils.isEmpty(countryName)) {
							break;
						}
						// Neighborhood results are skipped whole, even when they carry country or
						// locality components.
						if (stringContainsItemsFromList(
								"neighborhood", loca.getTypes())) {
							continue;
						} else {
							for (int j = 0; j < loca.getAddress_components()
									.size(); j++) {
								GoogleLocationObject.AddressComponent addComp = loca
										.getAddress_components().get(j);

								// Get Country Code, CountryName
								if (TextUtils.isEmpty(countryName)) {
									if (stringContainsItemsFromList(
											"country",
											addComp.getTypes())
											&& stringContainsItemsFromList(
													"political",
													addComp.getTypes())) {
										// Check address component has type are
										// "Political" & "Country"
										countryCode = addComp.getShort_name();
										countryName = addComp.getLong_name();
									}
								}
								// GET City
								if (TextUtils.isEmpty(city)) {
									if (stringContainsItemsFromList(
											"locality",
											addComp.getTypes())
											&& stringContainsItemsFromList(
													"political",
													addComp.getTypes())) {
										// Check address component has type are
										// "Political" & "Locality"
										city = addComp.getLong_name();
									}
								}
								// GET State;
								if (TextUtils.isEmpty(state)) {
									LogUtils.logI("AlnevoWebService", addComp.getShort_name());
									// countryName holds only what was found so far. If the country
									// component comes after the area component in the same result,
									// the level 1 branch is taken for that component.
									if (countryName
											.contains("United Kingdom")) {
										// For the United Kingdom the level 2 area gives the state
										// value; for every other country it comes from level 1.
										if (stringContainsItemsFromList(
												"administrative_area_level_2",
												addComp.getTypes())
												&& stringContainsItemsFromList(
														"political",
														addComp.getTypes())) {
											// Check address component has
											// type are "Political" &
											// "Administrative_area_level_2"
											state = addComp.getShort_name();
											LogUtils.logI("AlnevoWebService",
													"State level 2");
										}
									} else {
										if (stringContainsItemsFromList(
												"administrative_area_level_1",
												addComp.getTypes())
												&& stringContainsItemsFromList(
														"political",
														addComp.getTypes())) {
											// Check address component has type
											// are "Political" &
											// "Administrative_area_level_1"
											state = addComp.getShort_name();
											LogUtils.logI("AlnevoWebService", "State level 1");
										}
									}
								}
							}
						}
					}
					LogUtils.logI("AlnevoWebService", "Parse location: " + " City: " + city
							+ ". State: " + state + ". Country Name: "
							+ countryName + ". CountryCode: " + countryCode);
					LocationInfoGoogleAPIModel locInfoGoogleAPIModel = new LocationInfoGoogleAPIModel();
					locInfoGoogleAPIModel.setCity(city);
					locInfoGoogleAPIModel.setCountryCode(countryCode);
					locInfoGoogleAPIModel.setCountryName(countryName);
					locInfoGoogleAPIModel.setState(state);

					return locInfoGoogleAPIModel;

				} else if (googleLocationObject.getStatus().equals(
						"INVALID_REQUEST")) {
					return null;
				} else if (googleLocationObject.getStatus().equals(
						"ZERO_RESULTS")) {
					return null;
				} else if (googleLocationObject.getStatus().equals(
						"OVER_QUERY_LIMIT")) {
					return null;
				} else if (googleLocationObject.getStatus().equals(
						"REQUEST_DENIED")) {
					return null;
				} else if (googleLocationObject.getStatus().equals(
						"UNKNOWN_ERROR ")) {
					// Every listed status and any unlisted one end in null; the branches only name
					// the cases.
					return null;
				}
			} catch (Exception e) {
				// Any parse failure, including a null or non-JSON download, ends here and yields
				// null.
				FlurryHelper.logException(
						"getCountryNameFromGoogleApi", "AlnevoWebService", e);
				LogUtils.logI("AlnevoWebService", e.toString());
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Exact, case-sensitive membership test of inputStr in items. The sought value comes first
		 * and the array second. A null array throws, which callers here catch.
		 */
		public static boolean stringContainsItemsFromList(String inputStr,
				String[] items) {
			return Arrays.asList(items).contains(inputStr);
		}

	/**
	 * Fills the caller's followers object with one page of followers (type 0) or followed users
	 * (type 1). Returns 2 for OK, 9 for INVALID_REQUEST, 1 for INVALID_TOKEN, 98 for ACCESS_DENIED
	 * and 0 for any other code or an exception.
	 */
	public static int getListFollowersByUserId(String userId,
			Followers followers, int page, int type, String keyword) {
		String url = "";
		// Only types 0 and 1 build a URL; any other type leaves url empty.
		if (type == 0)
			url = String.format(Constants.GET_LIST_FOLLOWERS, AlnevoUsersManager
					.getInstance().getCurrentUser().getToken(), userId, page);
		else if (type == 1)
			url = String.format(Constants.GET_LIST_FOLLOWING,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					userId, page);
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder
					.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The keyword part is sent only when non-empty, so the post may carry an empty
			// multipart body.
			if (!TextUtils.isEmpty(keyword))
				builder.addPart("Keyword", new StringBody(
						keyword));
			HttpClient httpClient = getHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(builder.build());
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			LogUtils.logI("AlnevoWebService", "url" + url);
			LogUtils.logI("AlnevoWebService", "keyword" + keyword);
			LogUtils.logI("AlnevoWebService", "result" + result);
			JSONObject json = new JSONObject(result);
			// The code is upper-cased before comparing, so "ok" also counts as OK. A missing code
			// gives "" and falls through to 0.
			if (json.optString("code").toUpperCase()
					.equals("OK")) {
				Gson gson = new Gson();
				Followers f = gson
						.fromJson(result, Followers.class);
				if (f != null) {
					// Each list is replaced on the caller's object only when present in the
					// response. It is also passed to the follows manager.
					if (f.getListFollower() != null) {
						followers.setListFollower(f.getListFollower());
						AlnevoActivityFollowsManager.getIntance()
								.AddmoreFollows(f.getListFollower());
					}
					if (f.getListFollowing() != null) {
						followers.setListFollowing(f.getListFollowing());
						AlnevoActivityFollowsManager.getIntance()
								.AddmoreFollows(f.getListFollowing());
					}
					followers.setNumberOfFollower(f.getNumberOfFollower());
					followers.setNumberOfFollowing(f.getNumberOfFollowing());
					followers.setTotalPage(f.getTotalPage());
					followers.setCurrentPage(f.getCurrentPage());
					// The manager's paging mirrors the last page fetched through any of these
					// calls.
					AlnevoActivityFollowsManager.getIntance().setTotalPage(
							f.getTotalPage());
					AlnevoActivityFollowsManager.getIntance().setCurrentPage(
							f.getCurrentPage());
				}
				return 2;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				return 9;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 1;
			} else if (json.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListFollowersByUserId",
					"AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Loads one page of users for the current user and writes it into followers. It uses the same
	 * return codes as getListFollowersByUserId.
	 */
	public static int getListFollow(Followers followers, int page,
			String keyword) {
		String url;
		
			url = String
					.format(Constants.FIND_PEOPLE_ADVANCE, AlnevoUsersManager.getInstance()
							.getCurrentUser().getToken(), AlnevoUsersManager.getInstance().
							getCurrentUser().getUserId(),"null","null",page,0,0,100,0);
		LogUtils.logD("AlnevoWebService",url+"\npage: "+page+"\nkeyword: "+keyword);
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder
					.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			if (!TextUtils.isEmpty(keyword))
				builder.addPart("Keyword", new StringBody(
						keyword));
			HttpClient httpClient = getHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(builder.build());
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			LogUtils.logI("AlnevoWebService", "url" + url);
			LogUtils.logI("AlnevoWebService", "keyword" + keyword);
			LogUtils.logI("AlnevoWebService", "result" + result);
			JSONObject json = new JSONObject(result);
			if (json.optString("code").toUpperCase()
					.equals("OK")) {
				Gson gson = new Gson();
				// The response comes in one of two shapes: a top-level ListFollow, or a results
				// object with ListUser. Only the first shape updates NumberOfFollow and the
				// follows manager.
				if (json.has("ListFollow")) {
					Followers f = gson.fromJson(result, Followers.class);
					if (f != null) {
						if (f.getListFollow() != null) {
							followers.setListFollow(f.getListFollow());
							AlnevoActivityFollowsManager.getIntance()
									.AddmoreFollows(f.getListFollow());
						}
						followers.setNumberOfFollow(f.getNumberOfFollow());
						followers.setTotalPage(f.getTotalPage());
						followers.setCurrentPage(f.getCurrentPage());
						AlnevoActivityFollowsManager.getIntance().setTotalPage(
								f.getTotalPage());
						AlnevoActivityFollowsManager.getIntance().setCurrentPage(
								f.getCurrentPage());
					}

				}
else if(json.has("results")) {
					JSONObject object = json.getJSONObject("results");
					if(object.has("ListUser"))
					{
						followers.setCurrentPage(object.optInt("CurrentPage"));
						followers.setTotalPage(object.optInt("TotalPage"));
						// ListUser is read as a string and parsed again, and each element is
						// mapped to a Follower one by one. The result replaces any list already
						// set.
						JSONArray array = new JSONArray(object.optString("ListUser"));
						ArrayList<Follower>  resultList = new ArrayList<Follower>();
						
						for(int i=0;i<array.length();i++)
						{
							
							JSONObject user = array.getJSONObject(i);
							Follower follow = new Gson().fromJson(user.toString(), Follower.class);
							resultList.add(follow);
						}
						followers.setListFollow(resultList);

				}

				}
				
				return 2;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				return 9;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 1;
			} else if (json.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListFollowersByUserId",
					"AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Fetches one page of group members. Returns 2, 9, 1, 98 or 0 like the calls above.
	 */
	public static int getMemberGroup(String groupId,
			MemberGroupObject memberGroup, int page, String keyword) {

		String url = String.format(Constants.GET_MEMBER_GROUP,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				groupId, page);

		LogUtils.logI("AlnevoWebService", "url" + url);
		LogUtils.logI("AlnevoWebService", "keyword" + keyword);

		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder
					.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			if (!TextUtils.isEmpty(keyword))
				builder.addPart("Keyword", new StringBody(
						keyword));
			HttpClient httpClient = getHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(builder.build());
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String result = EntityUtils.toString(httpEntity);
			LogUtils.logI("AlnevoWebService", "result" + result);
			JSONObject json = new JSONObject(result);
			if (json.optString("code").toUpperCase()
					.equals("OK")) {
				Gson gson = new Gson();
				MemberGroupObject m = gson.fromJson(result,
						MemberGroupObject.class);
				if (m != null) {
					// Paging is set before the members are appended. If appending throws, the page
					// fields have already changed while the call returns 0.
					memberGroup.setCurrentPage(m.getCurrentPage());
					memberGroup.setTotalPage(m.getTotalPage());
					// Members are appended to the caller's list rather than replacing it, so
					// repeated pages accumulate. memberGroup.getMembers() must be non-null.
					memberGroup.getMembers().addAll(m.getMembers());
				}
				return 2;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				return 9;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 1;
			} else if (json.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListFollowersByUserId",
					"AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns 40 without any request when offline. Otherwise returns 2 for OK, 14 for SUPPORT, 15
	 * for UNSUPPORT, 9 for INVALID_REQUEST and 0 for anything else or an exception.
	 */
	public static int checkVersionNumber(Context context, String version) {

		if (!AlnevoApplication.isNetworkAvailable(context))
			return 40;

		String token = AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken();
		// Only the part before the first underscore is sent, e.g. "2.3.1_beta" becomes "2.3.1". A
		// version with no underscore is sent whole.
		version = version.split("_")[0];
		String url = String.format(Constants.getAppVersionLink(), version,
				token);
		String result = downLoadUrlInBuffer(url,
				HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", url);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String stt = jsonObject.optString("code")
					.toUpperCase();
			if ("OK".equals(stt))
				return 2;
			if ("SUPPORT".equals(stt))
				return 14;
			if ("UNSUPPORT".equals(stt))
				return 15;
			if ("INVALID_REQUEST".equals(stt))
				return 9;

		} catch (Exception e) {
			FlurryHelper.logException("checkVersionNumber",
					"AlnevoWebService", e);
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Posts a status for the current user. Returns 2 for OK, 1 for INVALID_TOKEN, 8 for DB_ERROR,
	 * 83 for INVALID_GROUP, 9 for INVALID_REQUEST, 5 for EMAIL_EXISTED, 98 for ACCESS_DENIED and 0
	 * otherwise.
	 */
	public static int postStatus(Context applicationContext,
	 String status, boolean isAnonymous, boolean allowedPinpoint, String fanpageId,
			String topicId, String groupId) {
		String url = String.format(Constants.POST_STATUS_URL, AlnevoUsersManager
				.getInstance().getCurrentUser().getToken());

		LogUtils.logI("AlnevoWebService", url);
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// String.valueOf turns a null status into the text "null".
			builder.addPart("ProfileStatus", new StringBody(
					String.valueOf(status),Charset.defaultCharset()));
			// The flag is sent inverted: isAnonymous true sends "0" and false sends "1".
			builder.addPart("IsAnonymous", new StringBody(
					isAnonymous ? "0" : "1",Charset.defaultCharset()));
			builder.addPart("TopicID", new StringBody(topicId,
					Charset.forName("UTF-8")));
			LogUtils.logI("AlnevoWebService", "TopicID:" + topicId);

			// GroupID and FanPage are optional parts sent only when non-empty. TopicID is always
			// sent.
			if (!TextUtils.isEmpty(groupId)) {
				builder.addPart("GroupID", new StringBody(
						groupId, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "GroupID:" + groupId);
			}
			// Lat and Lon are sent only when the user has a current location; otherwise the post
			// goes without them.
			if (AlnevoUsersManager.getInstance().getCurrentUser()
					.getCurrentLocation() != null) {

				
				builder.addPart("Lat", new StringBody(String
						.valueOf(AlnevoUsersManager.getInstance()
								.getCurrentUser().getCurrentLocation()
								.getLatitude()), Charset.forName("UTF-8")));
				builder.addPart("Lon", new StringBody(String
						.valueOf(AlnevoUsersManager.getInstance()
								.getCurrentUser().getCurrentLocation()
								.getLongitude()), Charset.forName("UTF-8")));

				LogUtils.logI(
						"AlnevoWebService",
						"Lat/Lon: "
								+ AlnevoUsersManager.getInstance()
										.getCurrentUser().getCurrentLocation()
										.getLatitude()
								+ "/"
								+ AlnevoUsersManager.getInstance()
										.getCurrentUser().getCurrentLocation()
										.getLongitude());
			} else {
				LogUtils.logI("AlnevoWebService", "Have no location");
			}
			if (!TextUtils.isEmpty(fanpageId)) {
				builder.addPart("FanPage", new StringBody(
						fanpageId, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "FanPage: " + fanpageId);
			}

			httpPost.setEntity(builder.build());
			HttpResponse cateResponse = httpClient.execute(httpPost);
			HttpEntity cateHttpEntity = cateResponse.getEntity();
			if (cateResponse != null) {
				String json_input_data_stamp = EntityUtils
						.toString(cateHttpEntity);
				LogUtils.logI("AlnevoWebService", json_input_data_stamp);
				JSONObject jsonObject = new JSONObject(json_input_data_stamp);

				if (jsonObject.optString("code").toUpperCase()
						.equals("OK")) {
					return 2;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("DB_ERROR")) {
					return 8;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_GROUP")) {
					return 83;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("EMAIL_EXISTED")) {
					return 5;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("updateUserStatus",
					"AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Posts a poll. Unlike postStatus, all four parts are always sent. Returns 2 for OK, 1 for
	 * INVALID_TOKEN, 9 for INVALID_REQUEST, 4 for FAIL, 83 for INVALID_GROUP, 98 for ACCESS_DENIED
	 * and 0 otherwise.
	 */
	public static int postPoll(String PollData, String fanpageId,
			String topicId, String groupId) {
		String url = String.format(Constants.ADD_POLL_URL, AlnevoUsersManager
				.getInstance().getCurrentUser().getToken());

		LogUtils.logI("AlnevoWebService", url);
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			LogUtils.logI("AlnevoWebService", "PollData:" + PollData);
			// A null PollData is sent as the text "null".
			builder.addPart("PollData", new StringBody(
					String.valueOf(PollData), Charset.forName("UTF-8")));
			builder.addPart("TopicID", new StringBody(topicId,
					Charset.forName("UTF-8")));
			LogUtils.logI("AlnevoWebService", "TopicID:" + topicId);

			builder.addPart("FanPage", new StringBody(
					fanpageId, Charset.forName("UTF-8")));
			LogUtils.logI("AlnevoWebService", "FanPage: " + fanpageId);

			builder.addPart("GroupID", new StringBody(groupId,
					Charset.forName("UTF-8")));
			LogUtils.logI("AlnevoWebService", "GroupID:" + groupId);

			httpPost.setEntity(builder.build());
			HttpResponse cateResponse = httpClient.execute(httpPost);
			HttpEntity cateHttpEntity = cateResponse.getEntity();
			if (cateResponse != null) {
				String json_input_data_stamp = EntityUtils
						.toString(cateHttpEntity);
				LogUtils.logI("AlnevoWebService", json_input_data_stamp);
				JSONObject jsonObject = new JSONObject(json_input_data_stamp);

				if (jsonObject.optString("code").toUpperCase()
						.equals("OK")) {
					return 2;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("FAIL")) {
					return 4;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("INVALID_GROUP")) {
					return 83;
				} else if (jsonObject.optString("code")
						.toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("postPoll",
					"AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}



    /**
     * Answers a poll and copies the server's answer state back into the given poll.
     */
    public static int postAnswerPoll(PollObject pollObject, String event_Id, String answerID) {

        String urlPost = String.format(Constants.ANSWER_POLL_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken(), event_Id, answerID);
        LogUtils.logI("AlnevoWebService", urlPost);
        String resultServer = downLoadUrlInBuffer(urlPost, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", resultServer);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            // Codes are compared upper-cased, so "ok" and "OK" both match; a reply with no code
            // yields "" and falls through to 0.
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject pollJson = jsonObject.getJSONObject("Poll");
                Gson gson = new Gson();
                PollObject object = gson.fromJson(pollJson.toString(), PollObject.class);
                // Only the answered flag and the answer list are copied into the caller's poll;
                // its other fields keep their values.
                pollObject.setAlreadyAnswered(object.getAlreadyAnswered());
                pollObject.setAnswerList(object.getAnswerList());
                // Return codes: 2 = OK, 1 = INVALID_TOKEN, 9 = INVALID_REQUEST, 4 = FAIL, 98 =
                // ACCESS_DENIED. Any other code, an unparsable reply or an exception gives 0.
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                return 4;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("postPoll", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends the current user's blocked users to listResponse and returns the same status codes
     * as the other calls, 0 when the code is unrecognised or the reply fails.
     */
    public static int getAllBlockedUsers(ArrayList<User> listResponse) {
        String urlPost = String.format(Constants.GET_ALL_BLOCKED_USERS_URL, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        String resultServer = downLoadUrlInBuffer(urlPost, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", urlPost);
        LogUtils.logI("AlnevoWebService", resultServer);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is parsed on its own, so a bad entry is skipped and the rest are
                    // still added.
                    try {
                        JSONObject singleEventJsonObject = jsonArray.getJSONObject(i);
                        User mUser = new User();
                        mUser.setUserId(singleEventJsonObject.optString("UserID"));
                        mUser.setUserName(singleEventJsonObject.optString("UserName"));
                        mUser.setEmail(singleEventJsonObject.optString("Email"));
                        // A missing or non-numeric Gender throws here, and the whole user is
                        // dropped.
                        mUser.setGender(Integer.parseInt(singleEventJsonObject.optString("Gender")));
                        mUser.setBirthDate(singleEventJsonObject.optString("BirthDate"));
                        mUser.setAvatarLink(singleEventJsonObject.optString("Avatar"));
                        mUser.setPhone(singleEventJsonObject.optString("Phone"));
                        mUser.setProfileStatus(singleEventJsonObject.optString("ProfileStatus"));
                        mUser.setFacebookEmail(singleEventJsonObject.optString("FbEmail"));
                        mUser.setRealName(singleEventJsonObject.optString("RealName"));
                        mUser.setRealPhoto(singleEventJsonObject.optString("RealPhoto"));
                        listResponse.add(mUser);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getAllBlockedUsers", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts a chat message with optional text, photo and place name. On OK, marks the message sent
     * and stores the server id and photo link on it.
     */
    public static int sendMessage(Context activity, String messageCatalogText, ChatMessage message) {
        // A null place id becomes "", so the formatted URL never carries the text "null".
        String placeID = message.getPlaceID();
        if (TextUtils.isEmpty(placeID))
            placeID = "";

        String link = String.format(Constants.SEND_MESSAGE_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), messageCatalogText, placeID);
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        ImageLoader imageLoader = new ImageLoader(activity);
        Bitmap bitmap = null;
        try {

            // Whitespace-only text sends no Content part, but non-blank text is sent untrimmed.
            if (message.getText() != null && !TextUtils.isEmpty(message.getText().trim())) {
                StringBody mainBody = new StringBody(message.getText(), Charset.forName("UTF-8"));
                mpEntity.addPart("Content", mainBody);
            }

            // If the loader returns no bitmap, the message is still posted without a Photo part.
            if (message.getUrlImage() != null) {
                bitmap = imageLoader.getBitmap(message.getUrlImage());
                if (bitmap != null) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
                    byte[] dataPhoto = b.toByteArray();
                    // The timestamp in the file name gives each upload a distinct name.
                    ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "photo_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    mpEntity.addPart("Photo", avatar);
                }
            }

            if (!TextUtils.isEmpty(message.getPlaceName())) {
                StringBody mainBody = new StringBody(message.getPlaceName(), Charset.defaultCharset());
                mpEntity.addPart("PlaceName", mainBody);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    JSONObject jsonMessage = jsonObject.getJSONObject("MessageInfo");
                    message.setSent(true);
                    message.setServerMessageId(jsonMessage.optString("ID"));

                    // This must run before setUrlImage below, because it needs the old local image
                    // key alongside the server's photo link.
                    if (message.getUrlImage() != null && !TextUtils.isEmpty(jsonMessage.optString("Photo"))) {
                        imageLoader.updateKey(jsonMessage.optString("Photo"), message.getUrlImage());
                    }

                    // Overwritten even when the reply has no Photo, leaving "" in that case.
                    message.setUrlImage(jsonMessage.optString("Photo"));

                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK")) {
                    // 12 = BLOCK, 8 = DB_ERROR; the other codes match postAnswerPoll.
                    return 12;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                }
            }

        } catch (Exception e) {
            FlurryHelper.logException("sendMessage", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads the image keyed by messageCatalogText and, on OK, replaces the message's image link
     * with the server's link.
     */
    public static int sendImageMessage(Context activity, ChatMessage message, String messageCatalogText) {
        String link = String.format(Constants.SEND_IMAGE_MESSAGE_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        ImageLoader imageLoader = new ImageLoader(activity);
        Bitmap bitmap = null;
        try {

            // The image is looked up by messageCatalogText, not by message.getUrlImage(). A null
            // bitmap still posts an empty multipart body.
            bitmap = imageLoader.getBitmap(messageCatalogText);
            if (bitmap != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
                byte[] dataPhoto = b.toByteArray();
                ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "photo_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mpEntity.addPart("Photo", avatar);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Photo is read from the top level of this reply. sendMessage reads it from
                    // MessageInfo instead.
                    if (message.getUrlImage() != null && !TextUtils.isEmpty(jsonObject.optString("Photo"))) {
                        imageLoader.updateKey(jsonObject.optString("Photo"), message.getUrlImage());
                    }

                    message.setUrlImage(jsonObject.optString("Photo"));
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK")) {
                    return 12;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_IMAGE_REQUEST")) {
                    // 44 = INVALID_IMAGE_REQUEST, a code only this call returns.
                    return 44;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }

        } catch (Exception e) {
            FlurryHelper.logException("sendImageMessage", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts a new event with its text, topic and optional picture. It returns only a status code,
     * with the same mapping as postAnswerPoll.
     */
    public static int createEvent(String eventContent, String eventAddress, String topicID, Bitmap bitmap) {

        String urlPost = String.format(Constants.CREATE_EVENT_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());

        LogUtils.logI("AlnevoWebService", urlPost);
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(urlPost);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            LogUtils.logI("AlnevoWebService", "EventData:" + eventContent);
            // String.valueOf turns a null eventContent into the text "null" rather than throwing.
            StringBody mainBody = new StringBody(String.valueOf(eventContent), Charset.forName("UTF-8"));
            mpEntity.addPart("EventData", mainBody);

            StringBody topic = new StringBody(topicID, Charset.forName("UTF-8"));
            mpEntity.addPart("TopicID", topic);
            LogUtils.logI("AlnevoWebService", "TopicID:" + topicID);

            // The picture is optional. Without it only EventData and TopicID are sent.
            if (bitmap != null) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, b);
                byte[] dataPhoto = b.toByteArray();
                ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "RealPhoto_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg");
                mpEntity.addPart("EventPhoto", avatar);
            }

            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }

            }

        } catch (Exception e) {
            FlurryHelper.logException("postPoll", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Uploads or deletes the secret picture and stores the returned links in the reveal.
     */
    public static int updateSecretePicture(ImageReveal reveal) {
        String link = String.format(Constants.UPDATE_SECRETE_PICTURE_URL, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(), AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
        HttpClient client = getHttpClient();
        HttpPost httpPost = new HttpPost(link);
        MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
        mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // A delete sends the literal text "delete" in the same SecretPicture field that
            // otherwise carries the image.
            if (reveal.isDelete()) {
                StringBody mainBody = new StringBody("delete");
                mpEntity.addPart("SecretPicture", mainBody);
            } else {
                // When the reveal is neither a delete nor has an image, an empty multipart body is
                // still posted.
                if (reveal.getImage() != null) {
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    reveal.getImage().compress(Bitmap.CompressFormat.JPEG, 100, b);
                    byte[] dataPhoto = b.toByteArray();
                    ByteArrayBody avatar = new ByteArrayBody(dataPhoto, "image/jpeg", "Photo"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    mpEntity.addPart("SecretPicture", avatar);
                }
            }
            httpPost.setEntity(mpEntity.build());

            HttpResponse response = client.execute(httpPost);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resultServer = EntityUtils.toString(resEntity);
                LogUtils.logI("NCS", "result" + resultServer);
                JSONObject jsonObject = new JSONObject(resultServer);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Id and link are always overwritten and become "" if the reply omits them.
                    // The sized links below change only when present, so their earlier values are
                    // kept.
                    reveal.setId(jsonObject.optString("PictureID"));
                    reveal.setImageLink(jsonObject.optString("PictureUrl"));
                    if (jsonObject.has("Photo100")) {
                        reveal.setImageLink100(jsonObject.optString("Photo100"));
                    }
                    if (jsonObject.has("Photo200")) {
                        reveal.setImageLink200(jsonObject.optString("Photo200"));
                    }
                    if (jsonObject.has("Photo300")) {
                        reveal.setImageLink300(jsonObject.optString("Photo300"));
                    }
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }

            }

        } catch (Exception e) {
            FlurryHelper.logException("updateSecretePicture", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    // 3 = reveal requested, 2 = revealed, 1 = neither
    private static int getRelealType(JSONObject json) {
        try {
            // isRequest takes priority over isReveal, so {"isRequest":1,"isReveal":1} gives 3. A
            // missing key reads as 0.
            boolean isRequest = json.optInt("isRequest") == 1;
            if (isRequest) {
                return 3;
            } else {
                boolean isReveal = json.optInt("isReveal") == 1;
                if (!isReveal) {
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("getRelealType", "AlnevoWebService", e);
            return 1;
        }
    }

    /**
     * Fills listResponse with gift entries followed by credit purchases, using the owner's token
     * rather than the current user's.
     */
    public static int getStuffHistory(User owner, ArrayList<GiftHistory> listResponse) {
        String urlPost = String.format(Constants.GET_USER_STUFF_HISTORY_URL, owner.getToken());
        String resultServer = downLoadUrlInBuffer(urlPost, HTTP_TIMEOUT);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                // The nested objects are read as text and reparsed. A missing StuffHistory,
                // GiftHistory or CreditHistory throws here, before any item is added, and the call
                // returns 0.
                JSONObject json = new JSONObject(jsonObject.optString("StuffHistory"));
                JSONArray array = new JSONArray(json.optString("GiftHistory"));
                JSONArray array2 = new JSONArray(json.optString("CreditHistory"));
                // Gift entries leave the credit fields unset.
                for (int i = 0; i < array.length(); i++) {

                    JSONObject item = array.getJSONObject(i);
                    GiftHistory giftHistory = new GiftHistory();
                    giftHistory.giftID = item.optString("GiftID");
                    giftHistory.name = item.optString("Name");
                    giftHistory.sendUserID = item.optString("SendUserID");
                    giftHistory.receiveUserID = item.optString("ReceiveUserID");
                    // The server sends times in GMT, and they are stored in local time.
                    giftHistory.createdDate = DateHelper
                            .convertGMTtoLocalFromString(item.optString("CreatedDate"));
                    giftHistory.sendUserName = item.optString("SendUserName");
                    giftHistory.receiveUserName = item.optString("ReceiveUserName");
                    listResponse.add(giftHistory);
                }

                // Credit entries are appended after the gifts in the same list and leave the gift
                // fields unset.
                for (int i = 0; i < array2.length(); i++) {

                    JSONObject item = array2.getJSONObject(i);
                    GiftHistory giftHistory = new GiftHistory();
                    giftHistory.transactionID = item.optString("TransactionID");
                    giftHistory.creditPackageID = item.optString("CreditPackageID");
                    giftHistory.credits = item.optString("Credits");
                    giftHistory.price = item.optString("Price");
                    giftHistory.createdDate = DateHelper
                            .convertGMTtoLocalFromString(item.optString("CreatedDate"));
                    listResponse.add(giftHistory);
                }
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets the owner's credit balance and appends the purchasable packages to listResponse.
     */
    public static int getCurrentCredits(User owner, ArrayList<GiftsCredits> listResponse) {
        String urlPost = String.format(Constants.GET_USER_CREDITS_URL, owner.getToken());
        String resultServer = downLoadUrlInBuffer(urlPost, HTTP_TIMEOUT);
        try {
            JSONObject jsonObject = new JSONObject(resultServer);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {

                String UserCredits = jsonObject.optString("UserCredits");
                // An empty or literal "null" balance is stored as 0. A non-numeric balance throws,
                // and the call returns 0 without setting credits.
                if (!TextUtils.isEmpty(UserCredits) && !"null".equals(UserCredits)) {
                    owner.setCredits(Integer.valueOf(UserCredits));
                } else {
                    owner.setCredits(0);
                }

                // A missing ListPackage throws after the balance has already been set on the
                // owner.
                JSONArray array = new JSONArray(jsonObject.optString("ListPackage"));
                for (int i = 0; i < array.length(); i++) {

                    JSONObject item = array.getJSONObject(i);
                    GiftsCredits giftsCredits = new GiftsCredits();
                    giftsCredits.setID(item.optString("ID"));
                    giftsCredits.setProductID(item.optString("ProductID"));
                    giftsCredits.setCredit(item.optInt("Credits"));
                    // A missing or non-numeric Price throws and returns 0. Packages added before
                    // it stay in listResponse.
                    giftsCredits.setPrice(Float.valueOf(item.optString("Price")));
                    // Pre-selects the first package of this reply as the default choice, even if
                    // listResponse already held entries.
                    if (i == 0) {
                        giftsCredits.setChecked(true);
                    }
                    listResponse.add(giftsCredits);
                }
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getCurrentCredits", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }
	
    /**
     * Posts a chat message to a place. Results: 2 OK, 1 INVALID_TOKEN, 9 INVALID_REQUEST, 98
     * ACCESS_DENIED, and 0 for an exception or any other code. The other methods here use the same
     * numbers for shared codes.
     */
    public static int sendMessageToPlace(Context context, final ChatMessage message, boolean isNeighborPlace) {
    	String url = null;
    	// Both URL templates take the same arguments (token, user id, place id), so only the
    	// template changes.
    	if(isNeighborPlace) {
    		url = String.format(Constants.NEIGHBOR_SEND_MESSAGE_TO_URL,
    				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    				AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
    				message.getPlaceID());
    	} else {
    		url = String.format(Constants.SEND_MESSAGE_TO_PLACE_URL,
    				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    				AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
    				message.getPlaceID());
    	}
        HttpClient httpClient = getHttpClient();
    	HttpPost httpPost = new HttpPost(url);
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
    	multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	ImageLoader ImageLoader = new ImageLoader(context);
    	try {

    		// A blank or whitespace-only text adds no Content part, but non-blank text is sent
    		// untrimmed.
    		if (message.getText() != null && !TextUtils.isEmpty(message.getText().trim())) {
    			StringBody contentBody = new StringBody(message.getText(),
    					Charset.forName("UTF-8"));
    			multipartEntity.addPart("Content", contentBody);
    		}

    		if (message.getUrlImage() != null) {

    			// The image is read through the loader, so a URL it can't resolve to a bitmap
    			// drops the Photo part and the message goes out without it.
    			Bitmap scaledBitmap = ImageLoader.getBitmap(message.getUrlImage());
    			if (scaledBitmap != null) {
    				ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
    				byte[] data = bos.toByteArray();
    				// The file name is only made unique by the current millisecond.
    				ByteArrayBody bin = new ByteArrayBody(data, "image/jpeg", "photo_"
    						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
    				multipartEntity.addPart("Photo", bin);
    			}
    		}

    		httpPost.setEntity(multipartEntity.build());
    		HttpResponse response = httpClient.execute(httpPost);
    		HttpEntity resEntity = response.getEntity();
    		if (response != null) {
				String result = EntityUtils.toString(resEntity);
				Log.d("NCS", "chatplace _result_send message: " + result);
    			JSONObject jsonObject = new JSONObject(result);

    			// Codes are upper-cased first, so the server's casing doesn't matter.
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("OK")) {
    				JSONObject message_json_object = jsonObject
    						.getJSONObject("results");
    				message.setSent(true);
    				message.setMessageId(message_json_object.optString("ID"));
    				String date = message_json_object.optString("CreatedDate");
    				if(!TextUtils.isEmpty(date)) {
    					// CreatedDate must be a numeric string here. Anything else throws, and the
    					// catch returns 0.
    					message.setDate(Long.parseLong(date));
    				}
    				// This must run before setUrlImage below overwrites the local URL used as the
    				// old cache key.
    				if(message.getUrlImage() != null && !TextUtils.isEmpty(message_json_object.optString("Photo"))) {
    					// cached local image is re-keyed to the uploaded photo's URL
    					ImageLoader.updateKey(message_json_object.optString("Photo"), message.getUrlImage());
    				}
    				// optString gives an empty string when the reply has no Photo, so a text-only
    				// message ends with an empty URL, not null.
    				message.setUrlImage(message_json_object.optString("Photo"));
    				
    				Log.d("chatplace", "messages sent " + message.getText());
    				return 2;
    			} else {
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_TOKEN")) {
    					return 1;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_REQUEST")) {
    					return 9;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("ACCESS_DENIED")) {
    					return 98;
    				}
    			}
    		}

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"sendMessageToPlace", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    }
    

    
    /**
     * Fetches a page of place messages and appends them to the caller's list without clearing it.
     * Results are as in sendMessageToPlace.
     */
    public static int getMessagesInPlace(ArrayList<ChatMessage> messages,
    		Integer odataId, String placeId, String timestamp, int limit, boolean neighborPlace) {
    	String url = null;
    	if (neighborPlace) {
    		// timestamp and limit are passed into the URL as given.
    		url = String.format(Constants.NEIGHBOR_GET_MESSAGE_URL,
    				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    				AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
    				placeId, timestamp, limit);
    	} else {
    		url = String.format(Constants.GET_MESSAGE_IN_PLACE_URL,
    				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    				AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
    				placeId, timestamp, limit);
    	}
    	LogUtils.logI("AlnevoWebService", url);
    	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
    	LogUtils.logI("AlnevoWebService", json_string);
    	try {
    		// A body that is not a JSON object throws here and the method returns 0.
    		JSONObject jsonObject = new JSONObject(json_string);
    		String code = jsonObject.optString("code")
    				.toUpperCase();
    		if ("OK".equals(code)) {
    			JSONObject results = jsonObject
    					.getJSONObject("results");
    			JSONArray messagesJSON = results.getJSONArray("Messages");
    			for (int i = 0; i < messagesJSON.length(); i++) {
    				// Each message has its own try, so a malformed entry is skipped and parsing
    				// continues. The result is still 2 when some entries are skipped.
    				try {
    					JSONObject messageJSON = messagesJSON.getJSONObject(i);
    					ChatMessage messageItem = new ChatMessage();
    					messageItem.setMessageId(messageJSON.optString("ID"));
    					if(messageJSON.has("Content")) {
    						messageItem.setText(new String(messageJSON.optString(
    								"Content").getBytes(), "UTF-8"));
    					}
    					if (messageJSON.has("Photo")) {
    						messageItem.setUrlImage(messageJSON
    								.optString("Photo"));
    					}
    					// CreatedDate is parsed as a date string, unlike the numeric value in
    					// sendMessageToPlace. A string Date can't parse throws, and only this
    					// message is dropped.
    					messageItem.setDate(new Date(messageJSON
    							.optString("CreatedDate")).getTime());
    					messageItem.setColorId(messageJSON.optInt("ColorID"));
    					messageItem.setSent(true);
    					User user = new User();
    					user.setUserId(messageJSON.optString("UserID"));
    					user.setUserName(messageJSON.optString("UserName"));
    					user.setAvatarLink(messageJSON.optString("Avatar"));
    					messageItem.setUser(user);
    					
    					// own messages are marked with color id -1
    					if(AlnevoUsersManager.getInstance().isMainUser(user.getUserId())) {
    						// This overrides the server's ColorID that was set just above.
    						messageItem.setColorId(-1);
    					}

    					messages.add(messageItem);
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			return 2;
    			
    		}else {
    			if (code.equals("INVALID_REQUEST")) {
    				return 9;
    			}
    			if (code.equals("INVALID_TOKEN")) {
    				return 1;
    			}
    			if (code.equals("ACCESS_DENIED")) {
    				return 98;
    			}
    		}
    	}catch (Exception e) {
    		FlurryHelper.logException(
    				"getMessagesInPlace", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    }
    
    /**
     * Adds a favorite. Extra results: 13 REQUEST_SENT, 12 BLOCK, 27 BLOCK_TARGET.
     */
    public static int addFavorites(String userId) {
    	String url = String.format(Constants.ADD_FAVORITE_URL,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    			AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), userId);
    	LogUtils.logI("AlnevoWebService", url);
    	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
    	LogUtils.logI("AlnevoWebService", json_string);
    	try {
    		JSONObject jsonObject = new JSONObject(json_string);
    		if (jsonObject.optString("code").toUpperCase()
    				.equals("OK")) {
    			return 2;
    		} else {
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("REQUEST_SENT")) {
    				return 13;
    			}
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("INVALID_REQUEST")) {
    				return 9;
    			}
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("BLOCK")) {
    				return 12;
    			}
    			
    			if (jsonObject.optString("code").toUpperCase()
    			    					.equals("BLOCK_TARGET")) {
    				return 27;
				}
    			
    		}
    		// Any other non-OK code returns 1, the same value as INVALID_TOKEN elsewhere, so
    		// callers can't tell them apart. A parse failure returns 0.
    		return 1;

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"addFavorites", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    }
    
    /**
     * Unknown codes map to 1 here too, and only an exception gives 0.
     */
    public static int removeFavorites(String userId) {
    	String json_string = downLoadUrlInBuffer(String.format(Constants.REMOVE_FAVORITE_URL,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    			AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), userId), HTTP_TIMEOUT);
    	try {
    		JSONObject jsonObject = new JSONObject(json_string);
    		if (jsonObject.optString("code").toUpperCase()
    				.equals("OK")) {
    			return 2;
    		} else {
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("INVALID_REQUEST")) {
    				return 9;
    			}
    		}
    		return 1;

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"removeFavorites", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    }
    
    /**
     * Sends the current user's reveal details to userId. Extra results: 13 REQUEST_SENT and 8
     * DB_ERROR.
     */
    public static int reveal(String userId, User user,boolean removePhoto) {
    	
    	String url = String.format(Constants.REVEAL_URL,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
    			AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), userId);
    	
    	

        HttpClient httpClient = getHttpClient();
    	HttpPost httpPost = new HttpPost(url);
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
    	multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	try {
    		
    		multipartEntity.addPart("RealName", new StringBody(user.getRealName(),
    				Charset.forName("UTF-8")));
    		multipartEntity.addPart("Phone", new StringBody(user.getPhone(),
    				Charset.defaultCharset()));
    		multipartEntity.addPart("FbEmail", new StringBody(user.getFacebookEmail()));

    		Bitmap realBitmap = user.getRealPhotoBitmap();
    		// With removePhoto, the literal "delete" goes in RealPhoto in place of an image.
    		// Without it, a null bitmap sends no RealPhoto part at all.
    		if(removePhoto) {
    			multipartEntity.addPart("RealPhoto", new StringBody("delete"));
    		}else {
    			if (realBitmap != null) {
    				ByteArrayOutputStream bos = new ByteArrayOutputStream();
    				realBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
    				byte[] data = bos.toByteArray();
    				ByteArrayBody bin = new ByteArrayBody(data, "image/jpeg", "RealPhoto_"
    						+ String.valueOf(System.currentTimeMillis()) + ".jpg");
    				multipartEntity.addPart("RealPhoto", bin); 
    			}
    		}

    		httpPost.setEntity(multipartEntity.build());
    		HttpResponse response = httpClient.execute(httpPost);
    		HttpEntity resEntity = response.getEntity();
    		if (response != null) {
    			String result = EntityUtils.toString(resEntity);
    			JSONObject jsonObject = new JSONObject(result);

    			if (jsonObject.optString("code").toUpperCase()
    					.equals("OK")) {
    				return 2;
    			}else{
    				if (jsonObject.optString("code").toUpperCase()
        					.equals("REQUEST_SENT")) {
        				return 13;
        			}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_TOKEN")) {
    					return 1;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("DB_ERROR")) {
    					return 8;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_REQUEST")) {
    					return 9;
    				}
    			}
    		}

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"reveal", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    	
    }
    
    /**
     * Posts a feed item with an optional photo, video, location and fan page. Extra results: 8
     * DB_ERROR and 83 INVALID_GROUP.
     */
    public static int postPictureInFeed(Context context, String picCaption, Bitmap photo, String videoSrc,
    		String fanpageId, String topicId, String groupId) {
    	String url = String.format(Constants.POST_PICTURE_ACTIVITY_URL,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken());
    	
    	LogUtils.logI("AlnevoWebService", url);
    	
        HttpClient httpClient = getHttpClient();
    	HttpPost httpPost = new HttpPost(url);
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
    	multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	try {
    		// Caption, topic and group are always added, whether or not they are empty.
    		multipartEntity.addPart("PictureCaption", new StringBody(picCaption,	Charset.forName("UTF-8")));
    		multipartEntity.addPart("TopicID", new StringBody(topicId,	Charset.forName("UTF-8")));
    		LogUtils.logI("AlnevoWebService", "TopicID:" + topicId);
    		multipartEntity.addPart("GroupID", new StringBody(groupId,	Charset.forName("UTF-8")));
    		LogUtils.logI("AlnevoWebService", "GroupID:" + groupId);

    		if (photo != null) {
    			ByteArrayOutputStream bos = new ByteArrayOutputStream();
    			// Quality 40 keeps feed uploads smaller than chat photos, which use 90.
    			photo.compress(Bitmap.CompressFormat.JPEG, 40, bos);

    			byte[] data = bos.toByteArray();
    			ByteArrayBody bin = new ByteArrayBody(data, "image/jpeg", "photo_"
    					+ String.valueOf(System.currentTimeMillis()) + ".jpg");
    			multipartEntity.addPart("Photo", bin);
    		}
    		
    		LogUtils.logI("AlnevoWebService", "Video:" + videoSrc);
    		// videoSrc must be non-null. An empty string means no video.
    		if(!videoSrc.isEmpty()) {
    			FileBody video;
    			File file = new File(videoSrc);
    			String stringFileName = file.getName();

    			String extension = context.getString(R.string.mp4_extention);
    			// Only the file name is lower-cased, so the check matches only when the extension
    			// resource is lowercase. For example, "clip.MP4" matches ".mp4" and keeps its
    			// name, while "clip" becomes "clip.mp4".
    			if(!stringFileName.toLowerCase().endsWith(extension)) {
    				stringFileName += extension;
    			}
    			video = new FileBody(file,
    					ContentType.DEFAULT_BINARY, stringFileName);
    			multipartEntity.addPart("Video", video);
    		}
    		
			// Lat and Lon are sent only when a location is known. Both come from the same location
			// object.
			if(AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation() != null) {
				multipartEntity.addPart("Lat", new StringBody(String.valueOf(
						AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLatitude()), Charset.forName("UTF-8")));
				multipartEntity.addPart("Lon", new StringBody(String.valueOf(
						AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLongitude()), Charset.forName("UTF-8")));
				
				LogUtils.logI("AlnevoWebService", "Lat/Lon: " + AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLatitude()
						+ "/" + AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLongitude());
				
			} else {
				LogUtils.logI("AlnevoWebService", "Have no location");
			}
			
			// FanPage is left out for a null or empty id.
			if (!TextUtils.isEmpty(fanpageId)) {
				multipartEntity.addPart("FanPage", new StringBody(fanpageId, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "FanPage:" + fanpageId);
			}
			
    		httpPost.setEntity(multipartEntity.build());
    		HttpResponse response = httpClient.execute(httpPost);
    		HttpEntity resEntity = response.getEntity();
    		if (response != null) {
    			String result = EntityUtils.toString(resEntity);
    			Log.v("AlnevoWebService", "result" + result);
    			
    			JSONObject jsonObject = new JSONObject(result);

    			if (jsonObject.optString("code").toUpperCase()
    					.equals("OK")) {
    				return 2;
    			}else{
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_TOKEN")) {
    					return 1;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("DB_ERROR")) {
    					return 8;
    				}
    				
    				if (jsonObject.optString("code").toUpperCase()
    				    						.equals("INVALID_GROUP")) {
    				    					return 83;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_REQUEST")) {
    					return 9;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("ACCESS_DENIED")) {
    					return 98;
    				}
    			}
    		}

    	} catch (Exception e) {
    		// Failures are logged under "postPictureActivity", not under this method's name.
    		FlurryHelper.logException(
    				"postPictureActivity", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    	
    }
    
    /**
     * Marks a comment. The URL takes the passed userId, not the current user's id. Extra results:
     * 13 REQUEST_SENT, 18 MARK_LIMIT, 12 BLOCK, 27 BLOCK_TARGET.
     */
    public static int postMarkedComment(String userId, String commentId, String description) {
        HttpClient httpClient = getHttpClient();
    	
    	String url = String.format(Constants.MARK_POST_COMMENT, AlnevoUsersManager
				.getInstance().getCurrentUser().getToken(), userId,
				commentId);
    	
    	HttpPost httpPost = new HttpPost(url);
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
    	multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	try {
			multipartEntity.addPart("Description", new StringBody(description,	Charset.forName("UTF-8")));
    		httpPost.setEntity(multipartEntity.build());
    		HttpResponse response = httpClient.execute(httpPost);
    		HttpEntity resEntity = response.getEntity();
    		if (response != null) {
    			String result = EntityUtils.toString(resEntity);
    			JSONObject jsonObject = new JSONObject(result);

    			if (jsonObject.optString("code").toUpperCase()
    					.equals("OK")) {
    				return 2;
    			}else{
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_TOKEN")) {
    					return 1;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("INVALID_REQUEST")) {
    					return 9;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("REQUEST_SENT")) {
    					return 13;
    				}
    				if (jsonObject.optString("code").toUpperCase()
    						.equals("MARK_LIMIT")) {
    					return 18;
    				}
				    if ("BLOCK".equals(jsonObject.optString("code").toUpperCase())) {
					return 12;
				    } 
				    if (jsonObject.optString("code").toUpperCase().equals("BLOCK_TARGET")) {
					return 27; 
				    }
    			}
    		}

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"postMarkedComment", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	
    	return 0;
    }
    
    /**
     * Flattens the gift categories into the caller's list, appending each gift with its category
     * name copied in. Unknown codes return 1.
     */
    public static int getMoreGifts(ArrayList<Gift> listGifts) {
    	String url = String.format(Constants.GET_MORE_GIFTS,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken());
    	
    	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
    	
    	try {
    		JSONObject jsonObject = new JSONObject(json_string);

    		if (jsonObject.optString("code").toUpperCase()
    				.equals("OK")) {
    			JSONArray gifts_jsonArray = jsonObject.getJSONArray("Gifts");
    			for (int i = 0; i < gifts_jsonArray.length(); i++) {
    				// The try wraps a whole category, so one bad gift stops the rest of that
    				// category. Gifts already added from it stay in the list.
    				try {
    					JSONObject gift_jsonObject = gifts_jsonArray.getJSONObject(i);
    					JSONArray listgift_jsonArray = gift_jsonObject.getJSONArray("ListGift");
    					for(int j = 0; j < listgift_jsonArray.length(); j++) {
    						JSONObject giftObj = listgift_jsonArray.getJSONObject(j);
    						Gift gift = new Gift();
    						gift.categoryName = gift_jsonObject.optString("CategoryName");
    						gift.giftID = giftObj.optString("GiftID");
    						gift.name = giftObj.optString("Name");
    						gift.giftCategoryID = giftObj.optString("GiftCategoryID");
    						gift.description = giftObj.optString("Description");
    						gift.descriptionOnBuy = giftObj.optString("DescriptionOnBuying");
    						gift.credits = giftObj.optString("Credits");
    						gift.photo = giftObj.optString("Photo");
    						gift.pricePhoto = giftObj.optString("PricePhoto");
    						
    						listGifts.add(gift);
    					}
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			return 2;
    			
    		}else {
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("INVALID_REQUEST")) {
    				return 9;
    			}
    			if (jsonObject.optString("code").toUpperCase()
    					.equals("ACCESS_DENIED")) {
    				return 98;
    			}
    		}
    		return 1;

    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"getMoreGifts", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return 0;
    }
    
    /**
     * Returns the raw response body with no code check, or null on any exception. Callers must
     * parse the result themselves.
     */
    public static String purchaseCredit(String creditPackageID, String receiptData, String receiptSignature) {
    	String url = null;
    	url = String.format(Constants.PURCHASE_GIFT,
    			AlnevoUsersManager.getInstance().getCurrentUser().getToken());
    	
        HttpClient httpClient = getHttpClient();
    	HttpPost httpPost = new HttpPost(url);
    	MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
    	multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
    	try {
    		multipartEntity.addPart("CreditPackageID", new StringBody(creditPackageID,	Charset.forName("UTF-8")));
			// The platform is fixed to "android", so the receipt and signature are sent for that
			// platform as passed in.
			multipartEntity.addPart("Platform", new StringBody("android", Charset.forName("UTF-8")));
    		multipartEntity.addPart("Receipt", new StringBody(receiptData,	Charset.forName("UTF-8")));
    		multipartEntity.addPart("Signature", new StringBody(receiptSignature,	Charset.forName("UTF-8")));
    		httpPost.setEntity(multipartEntity.build());
    		HttpResponse response = httpClient.execute(httpPost);
    		HttpEntity resEntity = response.getEntity();
    		if (response != null) {
    			String result = EntityUtils.toString(resEntity);
    				return result;
    		}
    	} catch (Exception e) {
    		FlurryHelper.logException(
    				"purchaseCredit", "AlnevoWebService", e);
    		e.printStackTrace();
    	}
    	return null;
    }

	/**
	 * Sends each notice flag as its own multipart part, "1" for true and "0" for false. Returns
	 * true only when the server's code is "OK" in any letter case. A null user returns false
	 * before any request is built.
	 */
	public static boolean updatePrivacy(User user, boolean allowSendGiftNotice, boolean allowRevealNotice,
			boolean allowChatNotice, boolean shareFlag,boolean onlyShowCountry
		,boolean allowAnomotionNotice,
			boolean allowCommentActivityNotice
			, boolean allowLikeActivityNotice,
			boolean allowFollowNotice,boolean allowAnswerPollNotice,
			boolean allowGoingEventNotice
			) {

		// Checked first because the URL needs the user's token and id.
		if(user==null) return false;

		String urlRequest = String.format(
				Constants.UPDATE_PRIVACY_URL,
				user.getToken(),user.getUserId());
		
		HttpClient mHttpClient = AlnevoWebService.getHttpClient();
		HttpPost post = new HttpPost(urlRequest);
		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		LogUtils.logI("AlnevoWebService", "URL: " + urlRequest);
		
		try {
			// Part names must match the server's field names exactly. Every flag is always sent,
			// so the server gets the full set on each call.
			mpEntity.addPart("AllowSendGiftNotice", new StringBody(allowSendGiftNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowRevealNotice", new StringBody(allowRevealNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowChatNotice", new StringBody(allowChatNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowAnomotionNotice", new StringBody(allowAnomotionNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowCommentActivityNotice", new StringBody(allowCommentActivityNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowLikeActivityNotice", new StringBody(allowLikeActivityNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowFollowNotice", new StringBody(allowFollowNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowAnswerPollNotice", new StringBody(allowAnswerPollNotice?"1":"0", Charset.defaultCharset()));
			mpEntity.addPart("AllowGoingEventNotice", new StringBody(allowGoingEventNotice?"1":"0", Charset.defaultCharset()));
			
			post.setEntity(mpEntity.build());
			
			HttpResponse response = mHttpClient.execute(post);

			HttpEntity resEntity = response.getEntity();
			if(response!=null) {
				String result = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", result);
				// A missing "code" gives "" from optString, which never equals "OK", so the method
				// falls through to false.
				if ("OK".equals(new JSONObject(result).optString("code").toUpperCase())) {
					return true;
				}
			}
			
		} catch (Exception e) {
			// Any network, parse or I/O failure ends here and the method returns false.
			FlurryHelper.logException("updatePrivacy", "AlnevoWebService", e);
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Only the OnlyShowCountry setting is posted, to the same endpoint as updatePrivacy.
	 */
	public static boolean updatePrivacyLocation(Context context, boolean onlyShowCountry) {


		// There is no null check on the current user, so a null user throws before the try block
		// and is not caught here.
		String urlRequest = String.format(
				Constants.UPDATE_PRIVACY_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				AlnevoUsersManager.getInstance().getCurrentUser().getUserId());
		
		HttpClient mHttpClient = AlnevoWebService.getHttpClient();
		HttpPost post = new HttpPost(urlRequest);
		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		
		LogUtils.logI("AlnevoWebService", "URL: " + urlRequest + " .OnlyShowCountry " + (onlyShowCountry?"1":"0"));
		
		try {
			mpEntity.addPart("OnlyShowCountry", new StringBody(onlyShowCountry?"1":"0", Charset.defaultCharset()));
			
			post.setEntity(mpEntity.build());
			
			HttpResponse response = mHttpClient.execute(post);

			HttpEntity resEntity = response.getEntity();

			if(response!=null) {
				String result = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", result);
				JSONObject object = new JSONObject(result);
				String code = object.optString("code").toUpperCase();
				if ("OK".equals(code)) {
					// On success the current user's neighborhood name is overwritten from the
					// response. If the key is absent, optString stores "".
					AlnevoUsersManager.getInstance().getCurrentUser().setNeighborhoodName(object.optString("NeighborhoodName"));
					return true;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("updatePrivacyLocation", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Fills the caller's currGame in place and reports the outcome as an int. The server codes OK,
	 * INVALID_REQUEST, INVALID_TOKEN and ACCESS_DENIED map to 2, 9, 1 and 98. Any other code or
	 * any exception gives 0, and then currGame is left untouched.
	 */
	public static int getAllInfoFinishAnomotion(Context context, String targetId, GameResultsObjectV2 currGame, String aboutLabel, String goalLabel) {
		
		String urlRequest = String.format(Constants.GET_ALL_INFO_FINISH_ANOMOTION,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), targetId);
		LogUtils.logI("AlnevoWebService", "getAllInfoFinishAnomotion: " + urlRequest);

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);

		LogUtils.logI("AlnevoWebService", "result: " + result);

		try {
			JSONObject object = new JSONObject(result);
			String code = object.optString("code").toUpperCase();
			if (code.equals("OK")) {
				
				// parse other data
				Gson gson = new Gson();
				// Gson reads the whole response first. The explicit copies below then overwrite
				// target user fields only for keys that are present, so keys that are absent keep
				// whatever Gson produced.
				GameResultsObjectV2 game = gson.fromJson(result, GameResultsObjectV2.class);
				
				// copy the target user fields present in the response
				if (object.has("TargetUserID")) {
					// If getTargetUser() returns null here, the NullPointerException is caught and
					// the method returns 0 even though the code was OK.
					game.getTargetUser().setUserId(object.optString("TargetUserID"));
				}
				if (object.has("TargetUserName")) {
					game.getTargetUser().setUserName(object.optString("TargetUserName"));
				}
				if (object.has("Avatar")) {
					game.getTargetUser().setAvatarLink(object.optString("Avatar"));
				}
				if (object.has("BirthDate")) {
					game.getTargetUser().setBirthDate(object.optString("BirthDate"));
				}
				if (object.has("FacebookID")) {
					game.getTargetUser().setFacebookID(object.optString("FacebookID"));
				}
				if (object.has("CoverPicture")) {
					game.getTargetUser().setCoverPicture(object.optString("CoverPicture"));
				}
				if (object.has("Point")) {
					// Point is parsed from its string form. A value like "12" works, but "12.5" or
					// "" throws, which is caught and returns 0.
					game.getTargetUser().setPoint(Integer.parseInt(object.optString("Point")));
				}
				if (object.has("NeighborhoodID")) {
					game.getTargetUser().setNeighborhoodID(object.optString("NeighborhoodID"));
				}
				if (object.has("NeighborhoodName")) {
					game.getTargetUser().setNeighborhoodName(object.optString("NeighborhoodName"));
				}
				
				// set game date
				if (object.has("CreatedDate")) {
					// The game date is set only when CreatedDate is present. Otherwise currGame
					// keeps its previous date.
					currGame.setGameCreateDate(object.optString("CreatedDate"));
				}
				
				// set result object
				currGame.setImage(game.getImage());
				currGame.setScore(game.getScore());
				currGame.setResult(game.getResult());
				currGame.setTargetUser(game.getTargetUser());
				
				return 2;

			} else if (object.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (object.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (object.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			} 

		} catch (Exception e) {
			FlurryHelper.logException("getAllInfoFinishAnomotion", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}
	
	/**
	 * The type and message go straight into the formatted URL. Apart from the shared codes,
	 * REVEALED, REQUEST_SENT, BLOCK and BLOCK_TARGET map to 26, 13, 12 and 27. Unknown codes give
	 * 0.
	 */
	public static int requestRevealInfo(String targetId, int type,
			String message) {
		String urlRequest = String.format(Constants.REQUEST_REVEAL_INFO,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				targetId, type, message);
		LogUtils.logI("AlnevoWebService", urlRequest);

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);

		LogUtils.logI("AlnevoWebService", result);

		// parse result
		try {
			JSONObject info_result = new JSONObject(result);
			if ("OK".equals(info_result.optString("code").toUpperCase())) {
				return 2;
			} else if ("INVALID_REQUEST".equals(info_result.optString(
					"code").toUpperCase())) {
				return 9;
			} else if ("INVALID_TOKEN".equals(info_result.optString(
					"code").toUpperCase())) {
				return 1;
			} else if ("REVEALED".equals(info_result.optString("code")
					.toUpperCase())) {
				return 26;
			} else if ("REQUEST_SENT".equals(info_result
					.optString("code").toUpperCase())) {
				return 13;
			} else if ("BLOCK".equals(info_result.optString("code")
					.toUpperCase())) {
				return 12;
			}
			if (info_result.optString("code").toUpperCase()
					.equals("BLOCK_TARGET")) {
				return 27;
			} else if (info_result.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception ex) {
			FlurryHelper.logException("requestRevealInfo", "AlnevoWebService", ex);
			LogUtils.logI("AlnevoWebService", ex.toString());
			ex.printStackTrace();

		}
		return 0;
	}

	public static int responseRevealInfo(String targetId, boolean accept,
			int type, String message) {
		// The accept choice is sent to the server as the literal "YES" or "NO" in the URL.
		String code = "YES";

		if (!accept) {
			code = "NO";
		}
		String urlRequest = String.format(Constants.RESPONSE_REVEAL_INFO,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				targetId, type, code, message);
		LogUtils.logI("AlnevoWebService", urlRequest);

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);

		LogUtils.logI("AlnevoWebService", result);

		// parse result
		try {
			JSONObject info_result = new JSONObject(result);
			// REVEALED is checked before OK, but the codes are distinct, so the order does not
			// change the result.
			if (info_result.optString("code").toUpperCase()
					.equals("REVEALED")) {
				return 26;
			} else if (info_result.optString("code").toUpperCase()
					.equals("OK")) {
				return 2;
			} else if (info_result.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				return 9;
			} else if (info_result.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 1;
			} else if (info_result.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 26;
			} else if (info_result.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception ex) {
			FlurryHelper.logException("responseRevealInfo", "AlnevoWebService", ex);
			LogUtils.logI("AlnevoWebService", ex.toString());
			ex.printStackTrace();
		}
		return 0;
	}

	public static int deleteSecrectPictue(String idDelete) {
		String urlRequest = String.format(
				Constants.DELETE_SECRECT_PICTURE_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				idDelete);

		return requestServer(urlRequest);
	}

	public static int deleteActivity(String idDelete) {
		String urlRequest = String.format(
				Constants.DELETE_ACTIVITY_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				idDelete);

		return requestServer(urlRequest);
	}

	public static int banUser(String userId, String type) {
		String urlRequest = String.format(
				Constants.BAN_USER_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				userId, type);

		return requestServer(urlRequest);
	}

	public static int deleteComment(String idDelete) {
		String urlRequest = String.format(
				Constants.DELETE_COMMENT_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				idDelete);

		return requestServer(urlRequest);
	}

	public static int deleteConversation(String idDelete) {
		String urlRequest = String.format(
				Constants.DELETE_CHAT_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				idDelete);

		return requestServer(urlRequest);
	}

	public static int deleteGames(String idDelete) {
		String urlRequest = String.format(
				Constants.DELETE_GAMES_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				idDelete);

		return requestServer(urlRequest);
	}

	/**
	 * Shared by the simple GET actions above. A null or empty URL returns 0 without any request.
	 * FAIL, mapped to 4, is recognised only here.
	 */
	private static int requestServer(String urlRequest) {
		if (urlRequest == null || "".equals(urlRequest)) {
			return 0;
		}

		

		LogUtils.logI("AlnevoWebService", urlRequest);
		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);

		LogUtils.logI("AlnevoWebService", result);

		// parse result
		try {
			JSONObject info_result = new JSONObject(result);
			String code = info_result.optString("code").toUpperCase();

			if (code.equals("OK")) {
				return 2;
			} else if (code.equals("INVALID_REQUEST")) {
				return 9;
			} else if (code.equals("INVALID_TOKEN")) {
				return 1;
			} else if (code.equals("FAIL")) {
				return 4;
			} else if (code.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception ex) {
			FlurryHelper.logException("requestServer", "AlnevoWebService", ex);
			// Failures are logged as warnings together with the URL. The result is still 0.
			LogUtils.logW("AlnevoWebService", "requestServer error url=" + urlRequest, ex);
		}
		return 0;
	}

	public static int deleteGameHistory(String id) {
		String urlRequest = String.format(Constants.DELETE_GAME_HOSTORY,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
				id);

		return requestServer(urlRequest);
	}

	/**
	 * On OK, the Image value is appended to the caller's builder. The builder is not cleared
	 * first, so the caller should pass an empty one. Any other outcome leaves it unchanged.
	 */
	public static int getShareResultGameFB(String gameID, StringBuilder result,
			boolean isFBUser) {
		String urlRequest = "";

		// Facebook and non-Facebook users use different URL templates with the same arguments.
		if (!isFBUser) {
			urlRequest = String.format(Constants.SHARE_RESULT_GAME_FB,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					gameID);
		} else {
			urlRequest = String.format(Constants.SHARE_RESULT_GAME_FB_FOR_FB_USER,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					gameID);
		}

		String rawResult = AlnevoWebService.downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);

		LogUtils.logI("AlnevoWebService", urlRequest);
		LogUtils.logI("AlnevoWebService", rawResult);

		// parse result
		try {
			JSONObject jsonObject = new JSONObject(rawResult);

			if (jsonObject.optString("code").toUpperCase()
					.equals("OK")) {

				result.append(jsonObject.optString("Image"));

				return 2;
			} else if (jsonObject.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				return 9;

			} else if (jsonObject.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonObject.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception ex) {
			FlurryHelper.logException("getShareResultGameFB", "AlnevoWebService", ex);
			LogUtils.logI("AlnevoWebService", ex.toString());
			ex.printStackTrace();
		}

		return 0;
	}

	public static int shareResultIceBreakerToActivity(Context context, String gameID, StringBuilder result,
			boolean isFBUser, String shareContent) {
		
		// Returns 42 before any URL or request is built when there is no network.
		if(!AlnevoApplication.isNetworkAvailable(context)){
			return 42;
		}
		
		String urlRequest = "";

		if (!isFBUser) {
			urlRequest = String.format(Constants.SHARE_RESULT_GAME_ACTIVITY,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					gameID);
		} else {
			urlRequest = String.format(
					Constants.SHARE_RESULT_GAME_ACTIVITY_FOR_FB_USER,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					gameID);
		}

		LogUtils.logI("AlnevoWebService", urlRequest + " .Content: " + shareContent);

		
		HttpClient mHttpClient = AlnevoWebService.getHttpClient();
		HttpPost post = new HttpPost(urlRequest);
		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		

		try {
			// The share text is sent as UTF-8, while the privacy calls use the platform default
			// charset.
			mpEntity.addPart("Content", new StringBody(shareContent, Charset.forName("UTF-8")));
			
			post.setEntity(mpEntity.build());
			
			HttpResponse response = mHttpClient.execute(post);

			HttpEntity resEntity = response.getEntity();

			// parse result
			if(response!=null) {
				String rawResult = EntityUtils.toString(resEntity);
				
				LogUtils.logI("AlnevoWebService", rawResult);

				JSONObject jsonObject = new JSONObject(rawResult);
				// success
				if (jsonObject.optString("code").toUpperCase().equals("OK")) {

					result.append(jsonObject.optString("Image"));

					return 2;
				} else if (jsonObject.optString("code").toUpperCase()
						.equals("INVALID_REQUEST")) {
					return 9;

				} else if (jsonObject.optString("code").toUpperCase()
						.equals("INVALID_TOKEN")) {
					return 1;
				} else if (jsonObject.optString("code").toUpperCase()
						.equals("ACCESS_DENIED")) {
					return 98;
				}
			}
		} catch (Exception ex) {
			FlurryHelper.logException("shareResultIceBreakerToActivity", "AlnevoWebService", ex);
			LogUtils.logI("AlnevoWebService", ex.toString());
			ex.printStackTrace();
		}

		return 0;
	}

	/**
	 * Loads one page of the stream into AlnevoActivityStreamManager. Page 1 or lower replaces the
	 * stored list and later pages append to it.
	 */
	public static int getActivityStream(Context context, int Order, int Page, int DateTimeLabel, String distance,
			String HashTag, String TopicId, String CateId) {
		// The first page sends 0. Later pages send the total stored from the previous response.
		// For example, Page=3 after a response with TotalPage 5 sends 5.
		int totalPage = Page > 1 ? AlnevoActivityStreamManager.getIntance().getTotalPage() : 0;
		String urlRequest = "";
		if (Order == 3) {
			// no age filter for this stream
			urlRequest = String.format(Constants.GET_ACTIVITY_TREAM,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					Page, Order, DateTimeLabel, SharePreferencesManager.getFilterGender(context), 0, 0, distance, totalPage);
		} else if(Order == 8){
			// Order 8 uses a separate template that takes only the token, page and total page, so
			// no gender, age or distance filter applies.
			urlRequest = String.format(Constants.GET_SOCIAL_MEDIA,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					Page, totalPage);
		} else {
			urlRequest = String.format(Constants.GET_ACTIVITY_TREAM,
					AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
					Page, Order, DateTimeLabel, SharePreferencesManager.getFilterGender(context), SharePreferencesManager.getFilterAgeFrom(context), SharePreferencesManager.getFilterAgeTo(context), distance, totalPage);
		}

		LogUtils.logI("AlnevoWebService", urlRequest);
		
		HttpClient mHttpClient = AlnevoWebService.getHttpClient();
		HttpPost post = new HttpPost(urlRequest);
		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// Lat and Lon are omitted entirely when there is no current location, and the request
			// is still sent.
			if(AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation() != null){
				String Lat = String.valueOf(AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLatitude());
				String Lon = String.valueOf(AlnevoUsersManager.getInstance().getCurrentUser().getCurrentLocation().getLongitude());
				
				LogUtils.logI("AlnevoWebService", "Lat: " + Lat + ". Lon: " + Lon);
				
				mpEntity.addPart("Lat", new StringBody(Lat, Charset.forName("UTF-8")));
				mpEntity.addPart("Lon", new StringBody(Lon, Charset.forName("UTF-8")));
			} else {
				LogUtils.logI("AlnevoWebService", "Location null");
			}
			
			
			if(!TextUtils.isEmpty(HashTag)){
				mpEntity.addPart("HashTag", new StringBody(HashTag, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "HashTag: " + HashTag);
			}
			// A topic or category id of "0" means no filter, so the part is not sent.
			if(!TextUtils.isEmpty(TopicId) && TopicId.equalsIgnoreCase("0") == false){
				mpEntity.addPart("TopicID", new StringBody(TopicId, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "TopicID:" + TopicId);
			}
			if(!TextUtils.isEmpty(CateId) && CateId.equalsIgnoreCase("0") == false){
				mpEntity.addPart("CateID", new StringBody(CateId, Charset.forName("UTF-8")));
				LogUtils.logI("AlnevoWebService", "CateID:" + CateId);
			}
			
			post.setEntity(mpEntity.build());
			
			HttpResponse response = mHttpClient.execute(post);

			HttpEntity resEntity = response.getEntity();

			// parse result
			if(response!=null) {
				String rawResult = EntityUtils.toString(resEntity);
				
				LogUtils.logI("AlnevoWebService", rawResult);
				
				JSONObject object = new JSONObject(rawResult);
				String code = object.optString("code").toUpperCase();
				if (code.equals("OK")) {
					boolean isDisablePopular = false;
					if(object.has("DisablePopular")){
						// Any present value other than "0" disables popular. An absent key leaves
						// it enabled.
						isDisablePopular = !object.optString("DisablePopular").equalsIgnoreCase("0");
					}
					ArrayList<ActivityFeedObject> feeds = new ArrayList<ActivityFeedObject>();
					// optInt gives 0 when Page or TotalPage is missing, and that 0 is stored as
					// the manager's paging state.
					final int current_Page = object.optInt("Page");
					final int total_Page = object.optInt("TotalPage");
					
					if(object.has("Radius")){
						int radius = object.optInt("Radius");
						AlnevoActivityStreamManager.getIntance().setRadius(radius);
						
					}
					
					// Paging state is stored before the feeds are parsed, so it is updated even if
					// parsing later throws.
					AlnevoActivityStreamManager.getIntance().setCurrentPage(current_Page);
					AlnevoActivityStreamManager.getIntance().setTotalPage(total_Page);
					
					// parse feeds
					new RepairData().parseDataForGetActivityStream(object, feeds);
					
					//set list trending
					if(object.has("ListTrending")){
						JSONArray jsonArray = object.getJSONArray("ListTrending");
						ArrayList<Tag> tags = new ArrayList<Tag>();
						for(int i=0; i<jsonArray.length(); ++i){
							JSONObject json = jsonArray.getJSONObject(i);
							Tag tag = new Tag();
							if(json.has("HashTag")){
								tag.setTagName(json.optString("HashTag"));
							}
							// Entries without a HashTag are still added, as tags with no name.
							tags.add(tag);
						}
						
						// An empty or missing trending list keeps the previously stored tags.
						if(tags.size() > 0){
							AlnevoActivityStreamManager.getIntance().setListTrendingHashTags(tags);
						}
					}
					
					if(Page > 1){
						AlnevoActivityStreamManager.getIntance().AddmoreActivityTream(feeds);
					} else {
						AlnevoActivityStreamManager.getIntance().setListActivityTream(feeds);
					}
					
					// A successful load returns 71 instead of 2 when popular is disabled. The
					// feeds are stored either way.
					if(isDisablePopular){
						return 71;
					} else {
						return 2;
					}
					
				} else if (object.optString("code").toUpperCase()
						.equals("INVALID_REQUEST")) {
					return 9;
				} else if (object.optString("code").toUpperCase()
						.equals("INVALID_TOKEN")) {
					return 1;
				} else if (object.optString("code").toUpperCase()
						.equals("TOPIC_BANNED")) {
					return 74;
				} else if (object.optString("code").toUpperCase()
						.equals("ACCESS_DENIED")) {
					return 98;
				}
			}
		} catch (Exception ex) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: " + ex.toString());
			ex.printStackTrace();
		}

		return 0;
	}


    /**
     * Builds group post cards from the "Activities" array and appends them to listAllItem, which
     * is also the return value. Only card types 1, 27, 31, 33 and 34 are kept, and a card is
     * dropped when either the viewer blocked its author or the author blocked the viewer. An
     * exception outside the inner try blocks ends the loop, so the cards added before it stay in
     * the list and the rest are lost. An empty array leaves the list unchanged.
     */
    private static ArrayList<GroupPostObject> parseDataForGroupPosts(JSONObject jsonObject,
            ArrayList<GroupPostObject> listAllItem) {
        try {
            JSONArray activityJsonArray = jsonObject.getJSONArray("Activities");
            int numberOfCards = activityJsonArray.length();
            for (int i = 0; i < numberOfCards; i++) {
                // Create objects
                GroupPostObject postObjectFromGroup = new GroupPostObject();
                JSONObject object = activityJsonArray.getJSONObject(i);
                LogUtils.logE("AlnevoWebService", "card type: " + object.optString("Type"));
                String type = object.optString("Type");
                postObjectFromGroup.setType(object.optInt("Type"));

                // Type is compared as text, so a numeric 27 and a string "27" both match. Any
                // other type is skipped without a log entry beyond the line above.
                if (type.equals(String.valueOf(1)) || type.equals(String.valueOf(27)) || type.equals(String.valueOf(31))
                        || type.equals(String.valueOf(33)) || type.equals(String.valueOf(34))) {
                    LogUtils.logE("AlnevoWebService", "Normal card");
                    if (object.has("IsBlock")) {
                        postObjectFromGroup.setBlock(object.optInt("IsBlock") > 0);
                    }
                    if (object.has("IsBlockTarget")) {
                        postObjectFromGroup.setBlockTarget(object.optInt("IsBlockTarget") > 0);
                    }
                    // Blocked cards are skipped
                    if (!(postObjectFromGroup.isBlock() || postObjectFromGroup.isBlockTarget())) {
                        postObjectFromGroup.setActivityID(object.optString("ActivityID"));
                        postObjectFromGroup.setFromUserID(object.optString("FromUserID"));
                        postObjectFromGroup.setFromUserName(object.optString("FromUserName"));
                        postObjectFromGroup.setAvatar(object.optString("Avatar"));
                        try {
                            LogUtils.logI("AlnevoWebService", "Message: " + object.optString("Message"));
                            Gson gson = new Gson();
                            // Message is expected to hold a JSON-encoded StatusModel with the text
                            // and its tags. If it is plain text, fails to parse, or parses to
                            // null, the catch below stores the raw Message string and sets no tag
                            // list.
                            StatusModel status = gson.fromJson(object.optString("Message"), StatusModel.class);
                            Properties props = new Properties();
                            // Properties.load throws on a malformed backslash-u escape in the
                            // text; the parsed text and tags are kept all the same.
                            try {
                                props.load(new StringReader("key=" + status.getMessage()));
                            } catch (IllegalArgumentException ex) {
                                LogUtils.logI("AlnevoWebService", "Message properties exception: " + ex.toString());
                            }
                            postObjectFromGroup.setMessage(status.getMessage());
                            postObjectFromGroup.setListTagsModel(status.getMessage_tags());
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Message exception: " + e.toString());
                            postObjectFromGroup.setMessage(object.optString("Message"));
                        }

                        postObjectFromGroup.setImage(object.optString("Image"));
                        postObjectFromGroup.setRefID(object.optString("RefID"));
                        postObjectFromGroup.setType(object.optInt("Type"));
                        postObjectFromGroup.setPlaceId(object.optString("PlaceID"));
                        postObjectFromGroup.setPlaceName(object.optString("PlaceName"));
                        postObjectFromGroup.setPlaceIcon(object.optString("PlaceIcon"));
                        postObjectFromGroup.setPlaceAddress(object.optString("PlaceAddress"));

                        if (object.has("Lon")) {
                            postObjectFromGroup.setLon(object.optString("Lon"));
                        }
                        if (object.has("Lat")) {
                            postObjectFromGroup.setLat(object.optString("Lat"));
                        }
                        postObjectFromGroup.setModeId(object.optString("ModID"));
                        postObjectFromGroup.setTopicBan(object.optInt("IsTopicBan") > 0);

                        // Both server dates are GMT strings and are stored already converted to
                        // local time.
                        postObjectFromGroup.setOrginalDate(DateHelper.convertGMTtoLocalFromString(object.optString("OrginalDate")));

                        postObjectFromGroup.setCreatedDate(DateHelper.convertGMTtoLocalFromString(object.optString("CreatedDate")));
                        if (object.has("FanPage")) {
                            postObjectFromGroup.setFanPageId(object.optString("FanPage"));
                        }

                        if (object.has("VideoID")) {
                            postObjectFromGroup.setVideoId(object.optString("VideoID"));
                        }
                        if (object.has("VideoURL")) {
                            postObjectFromGroup.setvideoLink(object.optString("VideoURL"));
                        }
                        if (object.has("VideoThumbnail")) {
                            postObjectFromGroup.setThumbnailOfVideoLink(object.optString("VideoThumbnail"));
                        }

                        postObjectFromGroup.setNumberLike(object.optInt("Like"));
                        postObjectFromGroup.setNumberComment(object.optInt("Comment"));
                        if (object.has("IsPromotion")) {
                            postObjectFromGroup.setIsPromotion(object.optInt("IsPromotion") > 0);
                        }
                        if (object.has("IsFavorite")) {
                            postObjectFromGroup.setIsFavorite(object.optInt("IsFavorite") == 0 ? false : true);
                        }
                        if (object.has("IsAnonymous")) {
                            // This uses Integer.parseInt rather than optInt, so an empty or
                            // non-numeric IsAnonymous throws here. The outer catch then stops
                            // parsing for this card and every card after it.
                            postObjectFromGroup.setIsAnonymous(Integer.parseInt(object.optString("IsAnonymous")) == 1 ? true : false);
                        }
                        if (object.has("IsLike")) {
                            postObjectFromGroup.setIsLike(object.optInt("IsLike") == 1 ? true : false);
                        }
                        postObjectFromGroup.setIsReported(object.optInt("IsReported") == 1 ? true : false);
                        postObjectFromGroup.setAdminUser(object.optInt("IsAdmin") == 1 ? true : false);

                        postObjectFromGroup.setFromUserCheckInStatus(object.optInt("CheckinStatus"));
                        postObjectFromGroup.setVideoSource(object.optString("VideoSource"));
                        postObjectFromGroup.setTopicId(object.optString("TopicID"));
                        postObjectFromGroup.setTopicName(object.optString("TopicName"));
                        postObjectFromGroup.setGroupId(object.optString("GroupID", ""));
                        postObjectFromGroup.setGroupName(object.optString("GroupName"));

                        postObjectFromGroup.setSmType(object.optString("SmType"));
                        postObjectFromGroup.setIsSocialMedia(object.optInt("IsSocialMedia") > 0);
                        postObjectFromGroup.setIsDisplaySocialMediaInfo(object.optInt("IsDisplaySocialMediaInfo") > 0);
                        postObjectFromGroup.setSocialMediaID(object.optInt("SocialMediaID"));
                        postObjectFromGroup.setSocialMediaType(object.optString("SmType"));
                        postObjectFromGroup.setSocialMediaLinkPost(object.optString("LinkPost"));

                        postObjectFromGroup.setSmUserName(object.optString("SmUserName"));
                        postObjectFromGroup.setSmName(object.optString("SmName"));
                        postObjectFromGroup.setSmAvatar(object.optString("SmAvatar"));

                        if (object.has("OwnerCheckinStatus")) {
                            postObjectFromGroup.setActionType(object.optInt("ActionType"));
                            postObjectFromGroup.setOwnerID(object.optString("OwnerID"));
                            postObjectFromGroup.setOwnerName(object.optString("OwnerName"));
                            postObjectFromGroup.setOwnerAvatar(object.optString("OwnerAvatar"));
                            postObjectFromGroup.setOwnerCheckinPlaceID(object.optString("OwnerCheckinPlaceID"));
                            postObjectFromGroup.setOwnerCheckinPlaceName(object.optString("OwnerCheckinPlaceName"));
                            postObjectFromGroup.setOwnerNeighborhoodID(object.optString("OwnerNeighborhoodID"));
                            postObjectFromGroup.setOwnerNeighborhoodName(object.optString("OwnerNeighborhoodName"));
                            postObjectFromGroup.setOwnerCheckinStatus(object.optInt("OwnerCheckinStatus"));
                        }
                        // A null current user throws here and ends parsing the same way.
                        postObjectFromGroup.setCurrentUserLoggedInID(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());

                        postObjectFromGroup.setBirthDate(object.optString("BirthDate"));
                        postObjectFromGroup.setGender(object.optString("Gender"));

                        postObjectFromGroup.setAboutAvatarUrlCelebrity(object.optString("AboutAvatarURL"));
                        postObjectFromGroup.setAbourNameCelebrity(object.optString("AboutName"));

                        // Get data for user last comment
                        try {
                            // getJSONObject throws when LatestComment is absent or not an object.
                            // The local catch keeps the card without last-comment fields, and an
                            // empty object is skipped too.
                            JSONObject lastCommentJson = object.getJSONObject("LatestComment");
                            if (lastCommentJson != null && lastCommentJson.length() > 0) {
                                postObjectFromGroup.setUserLastCommentID(lastCommentJson.optString("UserID"));
                                postObjectFromGroup.setUserLastCommentName(lastCommentJson.optString("UserName"));
                                postObjectFromGroup.setUserLastCommentContent(lastCommentJson.optString("Content"));
                                postObjectFromGroup.setUserLastCommentCreateDate(lastCommentJson.optString("CreatedDate"));
                                postObjectFromGroup.setUserLastCommentAvata(lastCommentJson.optString("Avatar"));
                            }
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Json Lastcomment exception: " + e.toString());
                            e.printStackTrace();
                        }

                        // Get data for user last like
                        try {
                            // Same as LatestComment: an absent or non-object LatestLike is logged
                            // and the card is kept.
                            JSONObject lastLikeJson = object.getJSONObject("LatestLike");
                            if (lastLikeJson != null && lastLikeJson.length() > 0) {
                                postObjectFromGroup.setUserLastLikeID(lastLikeJson.optString("UserID"));
                                postObjectFromGroup.setUserLastLikeName(lastLikeJson.optString("UserName"));
                                postObjectFromGroup.setUserLastLikeAvata(lastLikeJson.optString("Avatar"));
                            }
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Json LastLike exception: " + e.toString());
                            e.printStackTrace();
                        }
                        
                        // Get data for checkin place

                        postObjectFromGroup.setCheckinPlaceID(object.optString("CheckinPlaceID"));
                        postObjectFromGroup.setCheckinPlaceName(object.optString("CheckinPlaceName"));
                        postObjectFromGroup.setNeighborhoodName(object.optString("NeighborhoodName"));
                        postObjectFromGroup.setNeighborhoohID(object.optString("NeighborhoodID"));

                        // Get data for facebookid
                        if (object.has("FacebookID")) {
                            postObjectFromGroup.setFacebookID(object.optString("FacebookID"));
                        }
                        if (object.has("Tags")) {
                            // The optString check only screens out a missing or empty Tags value.
                            // If Tags is present but is not an array of objects, getJSONArray or
                            // getJSONObject throws into the outer catch and ends parsing.
                            if (object.optString("Tags") != null
                                    && !TextUtils.isEmpty(object.optString("Tags").toString())) {
                                ArrayList<Tag> list = new ArrayList<Tag>();
                                JSONArray arrayTagJson = object.getJSONArray("Tags");
                                for (int idx = 0; idx < arrayTagJson.length(); idx++) {
                                    JSONObject tagJson = arrayTagJson.getJSONObject(idx);
                                    Tag tag = new Tag();
                                    if (tagJson.has("TagID")) {
                                        tag.setTagId(tagJson.optString("TagID"));
                                    }

                                    if (tagJson.has("Name")) {
                                        tag.setTagName(tagJson.optString("Name"));
                                    }

                                    list.add(tag);
                                }
                                postObjectFromGroup.setTags(list);
                            }
                        }

                        // Get poll and event items
                        RepairData repairData = new RepairData();
                        // RepairData fills the poll and event fields straight from the raw card
                        // JSON.
                        repairData.setDataForPoll(object, postObjectFromGroup);
                        repairData.setDataForEvent(object, postObjectFromGroup);

                        if (object.has("IsStopReceiveNotify")) {
                            postObjectFromGroup.setStopReceiveNotify(object.optInt("IsStopReceiveNotify") > 0);
                        }

                        if (object.has("GiftReceiverID")) {
                            postObjectFromGroup.setGiftReceiverID(object.optString("GiftReceiverID"));
                        }

                        if (object.has("GiftReceiverName")) {
                            postObjectFromGroup.setGiftReceiverName(object.optString("GiftReceiverName"));
                        }

                        // Gift message and image reuse the Message and Image keys. The gift
                        // message therefore holds the raw Message string, not the text parsed from
                        // StatusModel above.
                        if (object.has("Message")) {
                            postObjectFromGroup.setGiftMessage(object.optString("Message"));
                        }

                        if (object.has("Image")) {
                            postObjectFromGroup.setGiftImage(object.optString("Image"));
                        }

                        if (object.has("IsComment")) {
                            postObjectFromGroup.setIsComment(object.optInt("IsComment") > 0);
                        }

                        // Get list of comments
                        if (object.has("ListComment")) {
                            // Any failure while reading comments, including the sort, drops the
                            // whole comment list. The card itself is still added below.
                            try {
                                ArrayList<PostCommentActivityFeed> listCommentActivityFeed = new ArrayList<PostCommentActivityFeed>();
                                JSONArray listCommentJson = object.getJSONArray("ListComment");
                                int numberOfComments = listCommentJson.length();
                                for (int j = 0; j < numberOfComments; j++) {
                                    JSONObject commentJson = listCommentJson.getJSONObject(j);
                                    PostCommentActivityFeed postObjectActivityFeed = new PostCommentActivityFeed();

                                    // Get user's info
                                    User user = new User();
                                    user.setUserId(commentJson.optString("UserID"));
                                    user.setUserName(commentJson.optString("UserName"));
                                    user.setAvatarLink(commentJson.optString("Avatar"));
                                    user.setBirthDate(commentJson.optString("BirthDate"));

                                    if (commentJson.has("FacebookID")) {
                                        user.setFacebookID(commentJson.optString("FacebookID"));
                                    }

                                    // IsFavorite defaults to false when absent, and any non-zero
                                    // value counts as favorite.
                                    if (commentJson.has("IsFavorite")) {
                                        user.setIsFavorite(commentJson.optInt("IsFavorite") == 0 ? false : true);
                                    } else {
                                        user.setIsFavorite(false);
                                    }
                                    if (commentJson.has("IsVendor")) {
                                        user.setIsVendor(commentJson.optInt("IsVendor") > 0);
                                    }
                                    user.setAdminUser(commentJson.optInt("IsAdmin") == 1 ? true : false);

                                    postObjectActivityFeed.setUser(user);

                                    // Get content
                                    postObjectActivityFeed.setContent(commentJson.optString("Content"));

                                    // Get created date
                                    postObjectActivityFeed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(commentJson.optString("CreatedDate")));

                                    // Check in info
                                    postObjectActivityFeed.setNeighborhoodID(commentJson.optString("NeighborhoodID"));
                                    postObjectActivityFeed.setNeighborhoodName(commentJson.optString("NeighborhoodName"));
                                    postObjectActivityFeed.setTopicBan(commentJson.optInt("IsTopicBan") > 0);

                                    // Get number of like
                                    if (commentJson.has("NumberOfLike")) {
                                        postObjectActivityFeed.setLikeNumber(commentJson.optInt("NumberOfLike"));
                                    }

                                    // Is this comment liked
                                    if (commentJson.has("IsLike")) {
                                        postObjectActivityFeed.setIsLiked(commentJson.optInt("IsLike") == 1 ? true : false);
                                    }
                                    // Is anonymous
                                    if (commentJson.has("IsAnonymous")) {
                                        // A non-numeric IsAnonymous throws here. The local catch
                                        // then discards all comments of this card.
                                        postObjectActivityFeed.setAnonymousComment(Integer.parseInt(commentJson.optString("IsAnonymous")) == 1 ? true : false);
                                    }

                                    if (commentJson.has("ID")) {
                                        postObjectActivityFeed.setCommentID(commentJson.optString("ID"));
                                    }

                                    // Comments carry the parent card's type, not a type of their
                                    // own.
                                    postObjectActivityFeed.setCommentType(postObjectFromGroup.getType());

                                    // Is reported
                                    if (commentJson.has("IsReported")) {
                                        postObjectActivityFeed.setReported(commentJson.optInt("IsReported") == 1 ? true : false);
                                    }

                                    listCommentActivityFeed.add(postObjectActivityFeed);
                                }
                                // Sorts comments oldest first by local created date. A null date
                                // throws and discards the list.
                                Collections.sort(listCommentActivityFeed, new Comparator<PostCommentActivityFeed>() {
                                    @Override
                                    public int compare(PostCommentActivityFeed o1, PostCommentActivityFeed o2) {
                                        return o1.getCreatedDate().getTime().compareTo(o2.getCreatedDate().getTime());
                                    }
                                });
                                postObjectFromGroup.setCommentList(listCommentActivityFeed);
                            } catch (Exception e) {
                                LogUtils.logI("AlnevoWebService", e.toString());
                                e.printStackTrace();
                            }
                        }
                        // Only cards that passed the type and block checks get here.
                        listAllItem.add(postObjectFromGroup);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            // Reported under the name parseDataForGetActivityStream.
            FlurryHelper.logException("parseDataForGetActivityStream", "AlnevoWebService", e);
            e.printStackTrace();
        }

        return listAllItem;
    }

    /**
     * Posts the hash tag to the nearby hash-tag stream and fills activityFeedObjects from the
     * reply. Returns 2 for OK, 9 for INVALID_REQUEST, 1 for INVALID_TOKEN and 98 for
     * ACCESS_DENIED. It returns 0 when an exception is thrown or the code is anything else.
     * Coordinates are whole ints, and the context is not read.
     */
    public static int getActivityStreamHashTagNearby(Context mContext, int latitude, int longi,
            String hashTag, ArrayList<ActivityFeedObject> activityFeedObjects) {
        int status = 0;

        // Create a posting URL
        String postingURL =
                String.format(Constants.GET_ACTIVITY_TREAM_HASH_TAG,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                        longi, latitude);
        // Log the endpoint template only, the URL carries the user token
        LogUtils.logI("AlnevoWebService", Constants.GET_ACTIVITY_TREAM_HASH_TAG);

        LogUtils.logI("AlnevoWebService", "notifyFeedObjectChanged: HashTag : " + hashTag);

        HttpClient client = getHttpClient();
        HttpPost post = new HttpPost(postingURL);
        // Employ multi-part form data
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Browser-compatible mode plus a UTF-8 body lets hash tags with non-ASCII characters reach
        // the server intact.
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            builder.addPart("HashTag", new StringBody(hashTag, Charset.forName("UTF-8")));

            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response != null) {
                String strResult = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", strResult);
                JSONObject jsonObject = new JSONObject(strResult);
                // The server code is upper-cased before comparing, so "ok" and "OK" are treated
                // alike. A missing code becomes an empty string and leaves status at 0.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Page and TotalPage default to 0 when absent and are written to the manager
                    // on every OK reply. Radius is only overwritten when the reply contains it.
                    int currentPage = jsonObject.optInt("Page");
                    int totalPage = jsonObject.optInt("TotalPage");
                    if (jsonObject.has("Radius")) {
                        int radius = jsonObject.optInt("Radius");
                        AlnevoActivityHashTagManager.getIntance().setRadius(radius);
                    }
                    AlnevoActivityHashTagManager.getIntance().setCurrentPage(currentPage);
                    AlnevoActivityHashTagManager.getIntance().setTotalPage(totalPage);
                    // Paging state is set before the feed is parsed. Status is 2 only if that
                    // parse returns without throwing.
                    new RepairData().parseDataForGetActivityStream(jsonObject, activityFeedObjects);
                    status = 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    status = 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    status = 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    status = 98;
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Asks the server to send a verification code to the given phone number. Returns 2 for OK, 9
     * for INVALID_REQUEST, 1 for INVALID_TOKEN, 59 for INVALID_PHONE, 60 for PHONE_EXISTED, 4 for
     * FAIL, 64 for UNDELIVERED and 98 for ACCESS_DENIED. It returns 0 on an exception or any other
     * code.
     */
    public static int sendPhoneNumberVerify(String phoneNumber) {
        int status = 0;

        // Create a posting URL
        String postingURL =
                String.format(Constants.SEND_VERIFICATION_CODE,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        // Log the endpoint template only, the URL carries the user token
        LogUtils.logI("AlnevoWebService", Constants.SEND_VERIFICATION_CODE);

        HttpClient client = getHttpClient();
        HttpPost post = new HttpPost(postingURL);
        // Employ multi-part form data
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            builder.addPart("Phone", new StringBody(phoneNumber, Charset.forName("UTF-8")));
            LogUtils.logI("AlnevoWebService", "Phone : " + phoneNumber);
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response != null) {
                String strResult = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", strResult);
                JSONObject jsonObject = new JSONObject(strResult);
                // The comparison ignores case. A reply without a code field matches nothing and
                // returns 0, the same as a network failure.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    status = 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    status = 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    status = 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_PHONE")) {
                    status = 59;
                } else if (jsonObject.optString("code").toUpperCase().equals("PHONE_EXISTED")) {
                    status = 60;
                } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                    status = 4;
                } else if (jsonObject.optString("code").toUpperCase().equals("UNDELIVERED")) {
                    status = 64;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    status = 98;
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            e.printStackTrace();
        }
        return status;
    }

	// Each call maps the server's "code" field to a numeric result; 0 when the code is unknown or on error
	public static int sendCodeVerify(String code){
		String url = String.format(Constants.SEND_VERIFY_CODE,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		
		LogUtils.logI("AlnevoWebService", url);

		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		MultipartEntityBuilder multipartEntity = MultipartEntityBuilder.create();
		// Browser-compatible mode writes each part with only a Content-Disposition header, as an
		// HTML form post would.
		multipartEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			StringBody name = new StringBody(code, Charset.forName("UTF-8"));
			// The verification code goes as the multipart field "Code", encoded as UTF-8.
			multipartEntity.addPart("Code", name);
			httpPost.setEntity(multipartEntity.build());			

			HttpResponse response;
			response = httpClient.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			if (response != null) {
				String json_string = EntityUtils.toString(httpEntity);
				LogUtils.logI("AlnevoWebService", json_string);
				JSONObject json = new JSONObject(json_string);
				// The code is upper-cased before comparing, so the server's casing does not
				// matter. A response without "code" gives an empty string, matches nothing and
				// falls through to 0.
				if (json.optString("code").toUpperCase().equals("OK")) {
					return 2;
				}
				else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				}				
				else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				}	
				else if (json.optString("code").toUpperCase().equals("INVALID_CODE")) {
					// INVALID_CODE (61) and PHONE_EXISTED (60) are specific to verification, so
					// callers must handle them apart from the shared codes.
					return 61;
				}	
				else if (json.optString("code").toUpperCase().equals("FAIL")) {
					return 4;
				}	
				else if (json.optString("code").toUpperCase().equals("PHONE_EXISTED")) {
					return 60;
				}	
				else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
					return 98;
				}
			}
		} catch (Exception e) {
			
			LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	//return verified, unverified, invalid request, invalid token
	public static int checkUserIsVerified(){
		String url = String.format(Constants.CHECK_VERIFICATION_STATUS,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		
		LogUtils.logI("AlnevoWebService", url);

		String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
		
		LogUtils.logI("AlnevoWebService", json_string);

		try {
			// Text that is not a JSON object makes this constructor throw, which lands in the
			// catch and yields 0.
			JSONObject json = new JSONObject(json_string);

			// A plain OK returns 2. Only VERIFIED (62) and UNVERIFIED (63) tell the caller the
			// actual status.
			if (json.optString("code").toUpperCase().equals("OK")) {
				return 2;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			}
			else if (json.optString("code").toUpperCase().equals("VERIFIED")) {
				return 62;
			}
			else if (json.optString("code").toUpperCase().equals("UNVERIFIED")) {
				return 63;
			}
			else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
				return 98;
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "getTopTrendingHashtags: " + e.toString());
			FlurryHelper.logException("getTopTrendingHashtags", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return 0;
	}
	
/**
 * Results are appended to the caller's list, which is never cleared, so calling twice with the
 * same list duplicates entries. On any non-OK code the list is left untouched.
 */
public static int getTopTrendingHashtags(Context context,ArrayList<TopTrendingObject> listTrending) {
		
		String url = String.format(Constants.GET_TOP_TRENDING_HASHTAG,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		
		LogUtils.logI("AlnevoWebService", url);

		String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
			
		
		LogUtils.logI("AlnevoWebService", json_string);

		try {
			JSONObject json = new JSONObject(json_string);

			if (json.optString("code").toUpperCase().equals("OK")) {
				Gson gson = new Gson();
				// The whole response body is mapped by Gson, not just a "results" node.
				ListTrendingObject listTrendingOb = gson.fromJson(json_string, ListTrendingObject.class);
				listTrending.addAll(listTrendingOb.getListTrending());
				return 2;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			}
			else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
				return 98;
			}
		} catch (Exception e) {			
			LogUtils.logI("AlnevoWebService", "getTopTrendingHashtags: " + e.toString());
			FlurryHelper.logException("getTopTrendingHashtags", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return 0;
	}
	
	//get group category 
	public static int getGroupCategories(ArrayList<GroupCategoryObject> listCate){
		
		String url = String.format(Constants.GET_GROUP_CATEGORIES_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		
		LogUtils.logI("AlnevoWebService", url);

		String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService", json_string);

		try {
			JSONObject json = new JSONObject(json_string);

			if (json.optString("code").toUpperCase().equals("OK")) {
				JSONArray array=json.getJSONArray("results");
				Gson gson = new Gson();
				// Categories are added one at a time. If a later element fails to parse, the
				// earlier ones stay in listCate even though the method returns 0.
				for(int i=0; i<array.length();i++){
					JSONObject json_cate = array.getJSONObject(i);
					GroupCategoryObject cateOb=gson.fromJson(json_cate.toString(), GroupCategoryObject.class);
					listCate.add(cateOb);
				}
				return 2;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			}
		} catch (Exception e) {			
			LogUtils.logI("AlnevoWebService", "getGroupCategories: " + e.toString());
			FlurryHelper.logException("getGroupCategories", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return 0;
	}
	
public static int LikeActivity(ActivityFeedObject activity) {
	String TypeOfRefID=activity.getRefID();
	String type=""+activity.getType();
	
	// The format arguments are token, ref ID, type as a string, then the promotion flag.
	String url = String.format(Constants.LIKE_ACTIVITY,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),TypeOfRefID,type,activity.getIsPromotion());
	// Social media items use a different endpoint, and this URL replaces the one built above.
	if(activity.isSocialMedia())
		url=String.format(Constants.LIKE_SOCIAL_MEDIA,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),activity.getSocialMediaID());
	
	LogUtils.logI("AlnevoWebService", url);

	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
	
	LogUtils.logI("AlnevoWebService", json_string);

	try {
		JSONObject json = new JSONObject(json_string);

		if (json.optString("code").toUpperCase().equals("OK")) {
			int Number=json.optInt("NumberOfLike");
			
			activity.setUserLastLikeID(json.optString("LatestLikeUserID"));
			activity.setUserLastLikeName(json.optString("LatestLikeUserName"));
			activity.setNumberLike(Number);	
			// The like count from the server is written both to the activity and to the stream
			// manager, so the two stay in step.
			AlnevoActivityStreamManager.getIntance().setNumberOfLike(Number);
			return 2;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
			return 9;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
			return 1;
		}
		else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
			return 98;
		}
	} catch (Exception e) {
		LogUtils.logI("AlnevoWebService", e.toString());
		FlurryHelper.logException("LikeActivity", "AlnevoWebService", e);
		e.printStackTrace();
	}
	return 0;
}

public static int JoinEvent(EventObject event){
	// The flag is the inverse of the current state: 0 when already going, 1 otherwise, so each
	// call toggles attendance. The event ID comes first and the token last, unlike the other URLs.
	String url=String.format(Constants.IM_GOING_EVENT,event.getId(),(event.isImGoing())?0:1,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
	
	LogUtils.logI("AlnevoWebService", url);

	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
	
	LogUtils.logI("AlnevoWebService", json_string);

	try {
		JSONObject json = new JSONObject(json_string);

		if (json.optString("code").toUpperCase().equals("OK")) {
			Gson gson =new Gson();
			EventObject eventSever=gson.fromJson(json.getJSONObject("results").toString(), EventObject.class);
			
			// Only the going flag and the attendee count are copied from the server's event. Other
			// fields of the local object are kept.
			event.setImGoing(eventSever.isImGoing());
			event.setNumberPeopleJoin(eventSever.getNumberPeopleJoin());

			return 2;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
			return 9;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
			return 1;
		}
		else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
			return 98;
		}
	} catch (Exception e) {
		LogUtils.logI("AlnevoWebService", e.toString());
		FlurryHelper.logException("ImGoingEvent", "AlnevoWebService", e);
		e.printStackTrace();
	}
	
	return 0;
}

/**
 * The topic object is not changed here, so the caller must update its favourite state when the
 * result is 2.
 */
public static int updateTopicFavouriteStatus(TopicObject topic) {
	String url = String.format(Constants.ADD_FAVOURITE,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),topic.getId());
	
	LogUtils.logI("AlnevoWebService", url);

	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
	
	LogUtils.logI("AlnevoWebService", json_string);

	try {
		JSONObject json = new JSONObject(json_string);

		if (json.optString("code").toUpperCase().equals("OK")) {
			return 2;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
			return 9;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
			return 1;
		}
		else if (json.optString("code").toUpperCase().equals("FAIL")) {
			return 4;
		}
		else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
			return 98;
		}
	} catch (Exception e) {
		LogUtils.logI("AlnevoWebService", e.toString());
		FlurryHelper.logException("LikeActivity", "AlnevoWebService", e);
		e.printStackTrace();
	}
	
	return 0;
}

/**
 * ACCESS_DENIED has no mapping here and returns 0.
 */
public static int getTopicInfo(TopicObject topic){
	String url = String.format(Constants.GET_TOPIC_INFO_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),topic.getId());
	
	LogUtils.logI("AlnevoWebService", url);

	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
	
	LogUtils.logI("AlnevoWebService", json_string);

	try {
		JSONObject json = new JSONObject(json_string);

		if (json.optString("code").toUpperCase().equals("OK")) {
			JSONObject jsonResults=json.getJSONObject("results");
			// Missing result fields become empty strings or 0 through the opt getters instead of
			// failing.
			topic.setTopicName(jsonResults.optString("TopicName"));
			topic.setDescription(jsonResults.optString("Desc"));
			topic.setTotalPostOnTopicNumberFromServer(jsonResults.optInt("TotalPost"));
			topic.setCategoryId(jsonResults.optString("CateID"));
			// Any IsFavorite value above 0 counts as a favourite.
			topic.setLike((jsonResults.optInt("IsFavorite")>0)?true:false);
			topic.setTopicPhoto(jsonResults.optString("Photo"));
			topic.setTopicPhoto100(jsonResults.optString("Photo100"));
			return 2;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
			return 9;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
			return 1;
		}
		else if (json.optString("code").toUpperCase().equals("FAIL")) {
			return 4;
		}
	} catch (Exception e) {
		LogUtils.logI("AlnevoWebService", e.toString());
		FlurryHelper.logException("LikeActivity", "AlnevoWebService", e);
		e.printStackTrace();
	}
	
	return 0;
}

public static int LikeComment(int type,PostCommentActivityFeed commentAc){
	String commentID=commentAc.getCommentID();
	
	String url = String.format(Constants.LIKE_COMMENT,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),commentID,type);
	
	LogUtils.logI("AlnevoWebService", url);

	String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
	
	LogUtils.logI("AlnevoWebService", json_string);

	try {
		JSONObject json = new JSONObject(json_string);

		if (json.optString("code").toUpperCase().equals("OK")) {
			// The like count comes from the server, but the liked flag is flipped locally. It
			// stays correct only if it matched the server before the call.
			commentAc.setLikeNumber(json.optInt("NumberOfLike"));
			if(commentAc.getIsLiked())
				commentAc.setIsLiked(false);
			else
				commentAc.setIsLiked(true);

			return 2;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
			return 9;
		}
		else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
			return 1;
		}
		else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
			return 98;
		}
	} catch (Exception e) {
		LogUtils.logI("AlnevoWebService", e.toString());
		FlurryHelper.logException("LikeComment", "AlnevoWebService", e);
		e.printStackTrace();
	}
	
	return 0;
}
	
	public static int ShareActivityV2(Context context,String msg,String link,int ID) {
		
		// Without a network connection this returns 40 and sends no request.
		if (!AlnevoApplication.isNetworkAvailable(context))
			return 40;
		String url = String.format(Constants.SHARE_ACTIVITY_V2,AlnevoUsersManager.getInstance().getCurrentUser().getToken(),msg,link,ID);
		String json_string = downLoadUrlInBuffer(url, HTTP_TIMEOUT);		
		LogUtils.logE("AlnevoWebService", url);
		LogUtils.logE("AlnevoWebService", json_string);

		try {
			JSONObject json = new JSONObject(json_string);

			if (json.optString("code").toUpperCase().equals("OK")) {
				return 2;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			}
			else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			}
			else if (json.optString("code").toUpperCase().equals("SHARED")) {
				// SHARED (43) is a result distinct from OK.
				return 43;
			}
			else if(json.optString("code").toUpperCase().equals("ACCESS_DENIED")){
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);

			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}




    // Get activity detail
    public static int getActivityDetail(ArrayList<PostCommentActivityFeed> listCommentModels, ActivityFeedObject activityModel,
                                        String index, int limit) {
        int getActivityDetailResult = 0;

        // The URL is built before the try, so a null current user or a null activityModel throws
        // to the caller instead of returning 0.
        final String URL = String.format(Constants.GET_ACTIVITY_DETAIL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), index, limit + "");
        // Social media posts use their own endpoint keyed by SocialMediaID. In that case index and
        // limit are not sent.
        String tempURL = URL;
        if (activityModel.isSocialMedia())
            tempURL = String.format(Constants.GET_SOCIAL_MEDIA_DETAIL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), activityModel.getSocialMediaID());
        String result = downLoadUrlInBuffer(tempURL, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject resultObject = new JSONObject(result);

            // A missing "code" reads as "", matches no branch, and leaves the result at 0. The
            // toUpperCase call makes the server code match regardless of case.
            if (resultObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject jsonActivity = resultObject.getJSONObject("Activity");


                // Type is compared as a string, so "10" matches but "10.0" does not. This branch
                // sets only the promotion card fields and never calls RepairData.
                if (jsonActivity.optString("Type").equals(String.valueOf(10))) {
                    LogUtils.logE("AlnevoWebService", "Promotion card");
                    activityModel.setActivityID(jsonActivity.optString("ActivityID"));
                    activityModel.setFromUserID(jsonActivity.optString("FromUserID"));
                    activityModel.setRefID(jsonActivity.optString("RefID"));
                    activityModel.setImage(jsonActivity.optString("Image"));
                    activityModel.setType(jsonActivity.optInt("Type"));
                    activityModel.setActionType(jsonActivity.optInt("ActionType"));
                    activityModel.setLink(jsonActivity.optString("Link"));
                    activityModel.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonActivity.optString("CreatedDate")));
                    activityModel.setNumberLike(jsonActivity.optInt("Like"));
                    activityModel.setNumberComment(jsonActivity.optInt("Comment"));

                    // Here the flags are set only when present, so a missing key keeps the model's
                    // earlier value. The other branch resets IsLike to false when it is absent.
                    if (jsonActivity.has("IsLike")) {
                        activityModel.setIsLike(jsonActivity.optInt("IsLike") == 1);
                    }
                    if (jsonActivity.has("IsComment")) {
                        activityModel.setIsComment(jsonActivity.optInt("IsComment") > 0);
                    }
                    if (jsonActivity.has("IsFavorite")) {
                        activityModel.setIsFavorite(jsonActivity.optInt("IsFavorite") != 0);
                    }

                    activityModel.setFromUserName(jsonActivity.optString("FromUserName"));
                    activityModel.setAvatar(jsonActivity.optString("Avatar"));
                    try {
                        LogUtils.logI("AlnevoWebService", "Message: " + jsonActivity.optString("Message"));
                        Gson gson = new Gson();
                        // An empty Message makes Gson return null, and a non-JSON Message makes it
                        // throw. Both end in the catch, which stores the raw Message text instead.
                        StatusModel statusModel = gson.fromJson(jsonActivity.optString("Message"), StatusModel.class);
                        activityModel.setMessage(statusModel.getMessage());
                        activityModel.setListTagsModel(statusModel.getMessage_tags());
                    } catch (Exception exception) {
                        LogUtils.logI("AlnevoWebService", "Message exception: " + exception.toString());
                        activityModel.setMessage(jsonActivity.optString("Message"));
                    }
                } else {
                    activityModel.setActivityID(jsonActivity.optString("ActivityID"));
                    activityModel.setFromUserID(jsonActivity.optString("FromUserID"));
                    activityModel.setFromUserName(jsonActivity.optString("FromUserName"));
                    activityModel.setAvatar(jsonActivity.optString("Avatar"));
                    try {
                        Gson gson = new Gson();
                        StatusModel statusModel = gson.fromJson(jsonActivity.optString("Message"), StatusModel.class);
                        activityModel.setMessage(statusModel.getMessage());
                        activityModel.setListTagsModel(statusModel.getMessage_tags());
                    } catch (Exception exception) {
                        LogUtils.logI("AlnevoWebService", "Message exception: " + exception.toString());
                        activityModel.setMessage(jsonActivity.optString("Message"));
                    }
                    activityModel.setImage(jsonActivity.optString("Image"));
                    activityModel.setRefID(jsonActivity.optString("RefID"));
                    activityModel.setType(jsonActivity.optInt("Type"));

                    activityModel.setPlaceIcon(jsonActivity.optString("PlaceIcon"));
                    activityModel.setPlaceAddress(jsonActivity.optString("PlaceAddress"));
                    activityModel.setLon(jsonActivity.optString("Lon"));
                    activityModel.setLat(jsonActivity.optString("Lat"));

                    activityModel.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonActivity
                            .optString("CreatedDate")));

                    activityModel.setNumberLike(jsonActivity.optInt("Like"));
                    // Setting for number of comments
                    activityModel.setNumberComment(jsonActivity.optInt("Comment"));

                    // Is Like for current user
                    activityModel.setIsLike(jsonActivity.optInt("IsLike") == 1);
                    // Only a value of exactly 1 counts as reported. Other flags below use > 0 or
                    // != 0, so 2 would pass those but not this one.
                    activityModel.setIsReported(jsonActivity.optInt("IsReported") == 1);
                    // An absent IsFavorite is forced to false rather than left unchanged.
                    if (jsonActivity.has("IsFavorite")) {
                        activityModel.setIsFavorite(jsonActivity.optInt("IsFavorite") != 0);
                    } else {
                        activityModel.setIsFavorite(false);
                    }
                    activityModel.setModeId(jsonActivity.optString("ModID"));
                    activityModel.setTopicBan(jsonActivity.optInt("IsTopicBan") > 0);
                    activityModel.setTopicId(jsonActivity.optString("TopicID"));
                    activityModel.setTopicName(jsonActivity.optString("TopicName"));
                    activityModel.setGroupId(jsonActivity.optString("GroupID", ""));
                    activityModel.setGroupName(jsonActivity.optString("GroupName"));
                    // SmType is stored twice, through setSmType and setSocialMediaType.
                    activityModel.setSmType(jsonActivity.optString("SmType"));
                    activityModel.setIsSocialMedia(jsonActivity.optInt("IsSocialMedia") > 0);
                    activityModel.setIsDisplaySocialMediaInfo(jsonActivity.optInt("IsDisplaySocialMediaInfo") > 0);
                    activityModel.setSocialMediaID(jsonActivity.optInt("SocialMediaID"));
                    activityModel.setSocialMediaType(jsonActivity.optString("SmType"));
                    activityModel.setSocialMediaLinkPost(jsonActivity.optString("LinkPost"));
                    activityModel.setSmUserName(jsonActivity.optString("SmUserName"));
                    activityModel.setSmName(jsonActivity.optString("SmName"));
                    activityModel.setSmAvatar(jsonActivity.optString("SmAvatar"));
                    activityModel.setBirthDate(jsonActivity.optString("BirthDate"));
                    activityModel.setGender(jsonActivity.optString("Gender"));
                    if (jsonActivity.has("FacebookID")) {
                        activityModel.setFacebookID(jsonActivity.optString("FacebookID"));
                    }
                    if (jsonActivity.has("IsStopReceiveNotify")) {
                        activityModel.setStopReceiveNotify((jsonActivity.optInt("IsStopReceiveNotify") > 0));
                    }

                    activityModel.setCheckinPlaceID(jsonActivity.optString("CheckinPlaceID"));
                    activityModel.setCheckinPlaceName(jsonActivity.optString("CheckinPlaceName"));
                    activityModel.setNeighborhoodName(jsonActivity.optString("NeighborhoodName"));
                    activityModel.setNeighborhoohID(jsonActivity.optString("NeighborhoodID"));
                    if (jsonActivity.has("IsAnonymous")) {
                        // Integer.parseInt throws on a missing-number or non-numeric IsAnonymous.
                        // The outer catch then returns 0, skips the comment list, and leaves every
                        // field already set on activityModel in place.
                        activityModel.setIsAnonymous(Integer.parseInt(jsonActivity.optString("IsAnonymous")) == 1);
                    }
                    if (jsonActivity.has("GiftReceiverID")) {
                        activityModel.setGiftReceiverID(jsonActivity.optString("GiftReceiverID"));
                    }

                    if (jsonActivity.has("GiftReceiverName")) {
                        activityModel.setGiftReceiverName(jsonActivity.optString("GiftReceiverName"));
                    }

                    // Message and Image feed both the normal fields above and the gift fields.
                    if (jsonActivity.has("Message")) {
                        activityModel.setGiftMessage(jsonActivity.optString("Message"));
                    }

                    if (jsonActivity.has("Image")) {
                        activityModel.setGiftImage(jsonActivity.optString("Image"));
                    }
                    if (jsonActivity.has("IsComment")) {
                        activityModel.setIsComment(jsonActivity.optInt("IsComment") > 0);
                    }
                    if(jsonActivity.has("FanPage")){
                        activityModel.setFanPageId(jsonActivity.optString("FanPage"));
                    }
                    if(jsonActivity.has("VideoID")){
                        activityModel.setVideoId(jsonActivity.optString("VideoID"));
                    }
                    if(jsonActivity.has("VideoURL")){
                        activityModel.setvideoLink(jsonActivity.optString("VideoURL"));
                    }
                    if(jsonActivity.has("VideoThumbnail")){
                        activityModel.setThumbnailOfVideoLink(jsonActivity.optString("VideoThumbnail"));
                    }
                    if(jsonActivity.has("AllowCommentAnonymous")){
                        activityModel.setAllowToCommentAsAnonymous((jsonActivity.optInt("AllowCommentAnonymous")>0));
                    }
                    activityModel.setAdminUser(jsonActivity.optInt("IsAdmin") == 1);



                    // Poll and event data are read from the same activity JSON, and only for
                    // non-promotion types.
                    RepairData repairData = new RepairData();
                    repairData.setDataForPoll(jsonActivity, activityModel);
                    repairData.setDataForEvent(jsonActivity, activityModel);
                }


                // ListComment is parsed for promotion cards and normal activities alike. Comments
                // are only appended, never cleared, so the caller must empty listCommentModels
                // before a fresh load or the entries pile up.
                if (jsonActivity.has("ListComment")) {
                    // This inner catch stops at the first bad comment. Comments added before it
                    // stay in the list, and the method still returns 2.
                    try {
                        JSONArray jsonCommentArr = jsonActivity.getJSONArray("ListComment");
                        int total = jsonCommentArr.length();
                        Gson gson = new Gson();
                        for (int i = 0; i < total; i++) {
                            JSONObject jsonComment = jsonCommentArr.getJSONObject(i);
                            // Gson fills the model from the raw JSON first. The explicit setters
                            // below then override the fields they name, so a setter wins over any
                            // Gson mapping of the same key.
                            PostCommentActivityFeed commentModel = gson.fromJson(jsonComment.toString(), PostCommentActivityFeed.class);
                            User userModel = new User();
                            userModel.setUserId(jsonComment.optString("UserID"));
                            userModel.setUserName(jsonComment.optString("UserName"));
                            userModel.setAvatarLink(jsonComment.optString("Avatar"));
                            userModel.setBirthDate(jsonComment.optString("BirthDate"));
                            if (jsonComment.has("FacebookID")) {
                                userModel.setFacebookID(jsonComment.optString("FacebookID"));
                            }
                            // A missing IsFavorite resets the commenter to not favorite.
                            if (jsonComment.has("IsFavorite")) {
                                userModel.setIsFavorite(jsonComment.optInt("IsFavorite") != 0);
                            } else {
                                userModel.setIsFavorite(false);
                            }
                            if (jsonComment.has("IsVendor")) {
                                userModel.setIsVendor((jsonComment.optInt("IsVendor") > 0));
                            }
                            userModel.setAdminUser(jsonComment.optInt("IsAdmin") == 1);
                            commentModel.setUser(userModel);
                            commentModel.setContent(jsonComment.optString("Content"));
                            // Set created date
                            Calendar CreatedDate = DateHelper.convertGMTtoLocalFromString(jsonComment
                                    .optString("CreatedDate"));
                            commentModel.setCreatedDate(CreatedDate);

                            commentModel.setNeighborhoodID(jsonComment.optString("NeighborhoodID"));
                            commentModel.setNeighborhoodName(jsonComment.optString("NeighborhoodName"));
                            commentModel.setTopicBan(jsonComment.optInt("IsTopicBan") > 0);

                            // Set like number
                            if (jsonComment.has("NumberOfLike")) {
                                commentModel.setLikeNumber(jsonComment.optInt("NumberOfLike"));
                            }
                            // Set Is Like
                            if (jsonComment.has("IsLike")) {
                                commentModel.setIsLiked(jsonComment.optInt("IsLike") == 1);
                            }
                            if (jsonComment.has("IsAnonymous")) {
                                // A non-numeric IsAnonymous throws here and ends the comment loop
                                // through the inner catch.
                                commentModel.setAnonymousComment(Integer.parseInt(jsonComment.optString("IsAnonymous")) == 1);
                            }
                            if (jsonComment.has("ID")) {
                                commentModel.setCommentID(jsonComment.optString("ID"));
                            }

                            // Set type (for check activity or media)
                            commentModel.setCommentType(activityModel.getType());
                            if (jsonComment.has("IsReported")) {
                                commentModel.setReported(jsonComment.optInt("IsReported") == 1);
                            }
                            listCommentModels.add(commentModel);
                        }

                    } catch (Exception e) {
                        LogUtils.logI("AlnevoWebService", e.toString());
                        e.printStackTrace();
                    }

                }
                // 2 means the call succeeded, even if some or all comments failed to parse.
                getActivityDetailResult = 2;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                getActivityDetailResult = 9;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                getActivityDetailResult = 1;
            } else if (resultObject.optString("code").toUpperCase().equals("TOPIC_BANNED")) {
                getActivityDetailResult = 74;
            } else if (resultObject.optString("code").toUpperCase().equals("NOT_ALLOW_ACCESS_GROUP")) {
                getActivityDetailResult = 79;
            } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                getActivityDetailResult = 98;
            }
        } catch (Exception ex) {
            LogUtils.logI("AlnevoWebService", "Get activity exception: " + ex.toString());
            ex.printStackTrace();

        }

        return getActivityDetailResult;

    }

    // Comment content

    public static int CommentActivity(ActivityFeedObject feedObject, String content, final PostCommentActivityFeed cmtModel, boolean isAnonymous) {

        // Both objects are written into on success, so null input returns 0 before any request is
        // sent.
        if (feedObject == null || cmtModel == null) {
            return 0;
        }
        String refId = feedObject.getRefID();
        String type = feedObject.getType() + "";
        // The current user is read outside the try, so a null user throws to the caller rather
        // than returning 0.
        final String URL =String.format(Constants.COMMENT_CONTENT_ACTIVITY,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), refId, type);
        String tempURL = URL;
        if (feedObject.isSocialMedia())
            tempURL = String.format(Constants.COMMENT_CONTENT_SOCIAL_MEDIA, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), feedObject.getSocialMediaID());

        int commentcontentActivityResult = 0;
        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost postRequest = new HttpPost(tempURL);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            //If contains mention list, then post it with name Mention
            if(cmtModel.getMention() != null){
                StringBody mentionStringBody = new StringBody(cmtModel.getMention());
                multipartEntityBuilder.addPart("Mention",mentionStringBody);
            }

            // A null content throws here and is caught, returning 0. Blank content only leaves out
            // the Content part, so the request is still posted. Non-blank content is sent
            // untrimmed.
            if (!TextUtils.isEmpty(content.trim())) {
                StringBody contentStringBody = new StringBody(content, Charset.forName("UTF-8"));
                multipartEntityBuilder.addPart("Content", contentStringBody);
                LogUtils.logI("AlnevoWebService", "Content: " + content);
            }
            // IsAnonymous is always sent, as "1" or "0".
            int actualIsAnonymous = isAnonymous ? 1 : 0;
            StringBody isAnonymousStringBody = new StringBody(String.valueOf(actualIsAnonymous),Charset.forName("UTF-8"));
            multipartEntityBuilder.addPart("IsAnonymous",isAnonymousStringBody);
            LogUtils.logI("AlnevoWebService","IsAnonymous: "+actualIsAnonymous);
            postRequest.setEntity(multipartEntityBuilder.build());
            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resultEntity = response.getEntity();

            if(response != null){
                String result = EntityUtils.toString(resultEntity);


                LogUtils.logI("AlnevoWebService", result);
                LogUtils.logI("AlnevoWebService", "result" + result);

                JSONObject resultObject = new JSONObject(result);

                if (resultObject.optString("code").toUpperCase().equals("OK")) {

                    JSONObject resultJSONComment = resultObject.getJSONObject("comment");
                    User userModel = new User();
                    userModel.setUserId(resultJSONComment.optString("UserID"));
                    userModel.setUserName(resultJSONComment.optString("UserName"));
                    userModel.setAvatarLink(resultJSONComment.optString("Avatar"));
                    userModel.setStatus(resultJSONComment.optInt("CheckinStatus"));
                    userModel.setAdminUser(resultJSONComment.optInt("IsAdmin") > 0);
                    if (resultJSONComment.has("BirthDate")) {
                        userModel.setBirthDate(resultJSONComment.optString("BirthDate"));
                    } else {
                        // When the server omits BirthDate, the current user's own birth date
                        // stands in for the commenter's.
                        userModel.setBirthDate(AlnevoUsersManager.getInstance().getCurrentUser().getBirthDate());
                    }

                    // feedObject is updated locally so the feed shows the new comment without a
                    // refetch. This starts before the parse at 374 can throw, so a failure there
                    // leaves these fields changed while the count stays as it was and 0 is
                    // returned.
                    feedObject.setUserLastCommentID(resultJSONComment.optString("UserID"));
                    feedObject.setUserLastCommentName(resultJSONComment.optString("UserName"));

                    feedObject.setIsComment(true);


                    cmtModel.setUser(userModel);

                    if (resultJSONComment.has("ID")) {
                        cmtModel.setCommentID(resultJSONComment.optString("ID"));
                    }
                    cmtModel.setContent(resultJSONComment.optString("Content"));
                    Calendar createdDate = DateHelper.convertGMTtoLocalFromString(resultJSONComment
                            .optString("CreatedDate"));
                    cmtModel.setCreatedDate(createdDate);
                    cmtModel.setPlaceID(resultJSONComment.optString("PlaceID"));
                    cmtModel.setPlaceName(resultJSONComment.optString("PlaceName"));
                    cmtModel.setNeighborhoodID(resultJSONComment.optString("NeighborhoodID"));
                    cmtModel.setNeighborhoodName(resultJSONComment.optString("NeighborhoodName"));
                    if (resultJSONComment.has("IsAnonymous")) {
                        // Integer.parseInt throws on a non-numeric IsAnonymous, which sends
                        // control to the catch below.
                        cmtModel.setAnonymousComment(Integer.parseInt(resultJSONComment.optString("IsAnonymous")) == 1);
                    }
                    // The count is raised by exactly one per successful comment. For example, 4
                    // becomes 5. It is not taken from the server.
                    feedObject.setNumberComment(feedObject.getNumberComment() + 1);
                    commentcontentActivityResult = 2;

                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    commentcontentActivityResult = 9;
                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    commentcontentActivityResult = 1;
                } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    commentcontentActivityResult = 98;
                }
            }


        } catch (Exception e) {
            FlurryHelper.logException("CommentActivity", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return commentcontentActivityResult;
    }

    // Flag content

    public static int flagContent(final String contentID, final String type, final String reason, int isSendCoachNotification) {

        // contentID, type and isSendCoachNotification go in the URL. Only the reason travels in
        // the body, as UTF-8 "Content". The user lookup sits outside the try, so a null user
        // throws to the caller.
        final String URL = String.format(Constants.FLAG_CONTENT_ACTIVTY,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), contentID, type, isSendCoachNotification);
        String result = null;
        // Stays 0 on an exception or on a code not listed below.
        int commentcontentActivityResult = 0;

        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost postRequest = new HttpPost(URL);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {

            StringBody contentStringBody = new StringBody(reason, Charset.forName("UTF-8"));
            multipartEntityBuilder.addPart("Content", contentStringBody);

            postRequest.setEntity(multipartEntityBuilder.build());

            //Execute post request
            HttpResponse response = httpClient.execute(postRequest);

            //Entity of result
            HttpEntity resultEntity = response.getEntity();

            if(response != null) {
                result = EntityUtils.toString(resultEntity);


                LogUtils.logV("AlnevoWebService", "flagContent Result" + result);

                JSONObject resultObject = new JSONObject(result);

                if (resultObject.optString("code").toUpperCase().equals("OK")) {
                    commentcontentActivityResult = 2;

                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    commentcontentActivityResult = 1;
                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    commentcontentActivityResult = 9;
                } else if (resultObject.optString("code").toUpperCase().equals("FLAG_ADDED")) {
                    // FLAG_ADDED maps to 41, separate from OK's 2, so callers can tell the two
                    // answers apart.
                    commentcontentActivityResult = 41;
                } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    commentcontentActivityResult = 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("flagContent", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return commentcontentActivityResult;
    }
    /*
     * Get 4 user for Play game
     */
    public static int get4UserForPlayGame(ArrayList<User> listUser) {
        // A null current user throws here, outside the try.
        final String URL = String.format(Constants.GET_FOUR_USER_PLAY_GAME, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        int getUserPlayGameResult = 0;

        String tempResult = downLoadUrlInBuffer(URL, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", tempResult);
        try {
            JSONObject resultObject = new JSONObject(tempResult);

            if (resultObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray jsonUsers = resultObject.getJSONArray("Users");
                // An empty or missing user array still returns 2, but ChatsManager is not updated
                // and keeps its previous list.
                if (jsonUsers != null && jsonUsers.length() > 0) {
                    int length = jsonUsers.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonUserObject = jsonUsers.getJSONObject(i);
                        User user = new User();
                        user.setUserId(jsonUserObject.optString("UserID"));
                        user.setUserName(jsonUserObject.optString("UserName"));
                        String gender = jsonUserObject.optString("Gender");
                        // org.json returns the text "null" for a JSON null, so that case is
                        // checked beside empty. Either one gives gender 0. Any other non-numeric
                        // value makes Integer.valueOf throw, and the call returns 0.
                        if (gender != null && !gender.equals("null") && !TextUtils.isEmpty(gender)) {
                            user.setGender(Integer.valueOf(gender));
                        } else {
                            user.setGender(0);
                        }
                        user.setBirthDate(jsonUserObject.optString("BirthDate"));
                        user.setStatus(jsonUserObject.optInt("CheckinStatus"));
                        user.setAvatarLink(jsonUserObject.optString("Avatar"));

                        // getJSONArray throws when Tags is missing, which fails the whole call
                        // with 0. Users already appended stay in listUser.
                        JSONArray jsonTags = jsonUserObject.getJSONArray("Tags");

                        // Parse Tags for User
                        ArrayList<Tag> arrTags = new ArrayList<Tag>();
                        for (int j = 0; j < jsonTags.length(); j++) {

                            JSONObject tagObject = jsonTags.getJSONObject(j);
                            Tag tag = new Tag();

                            tag.setTagId(tagObject.optString("TagID"));

                            tag.setTagName(tagObject.optString("Name"));
                            arrTags.add(tag);
                        }
                        user.setTags(arrTags);
                        user.setPlaceID(jsonUserObject.optString("CheckinPlaceID"));
                        user.setPlaceName(jsonUserObject.optString("CheckinPlaceName"));
                        user.setNeighborhoodName(jsonUserObject.optString("NeighborhoodName"));
                        user.setNeighborhoodID(jsonUserObject.optString("NeighborhoodID"));
                        if (jsonUserObject.has("FacebookID")) {
                            user.setFacebookID(jsonUserObject.optString("FacebookID"));
                        }
                        if (jsonUserObject.has("IsOnline")) {
                            user.setOnline((jsonUserObject.optInt("IsOnline")) != 0);
                        }
                        // Users are appended to the caller's list, which is never cleared here.
                        listUser.add(user);

                    }
                    // Set for public
                    ChatsManager.getInstance().setArrayListUserPlayGame(listUser);
                }
                getUserPlayGameResult = 2;

            } else if (resultObject.optString("code").toUpperCase().equals("FAIL")) {
                // FAIL is handled only by this call and maps to 4.
                getUserPlayGameResult = 4;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                getUserPlayGameResult = 1;
            } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                getUserPlayGameResult = 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("get4UserForPlayGame", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return getUserPlayGameResult;
    }




	
	/**
	 * Appends to the caller's list without clearing it. If parsing throws partway, users added so
	 * far stay in the list. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN, 4 FAIL, 98
	 * ACCESS_DENIED, 0 for an unknown code or an exception.
	 */
	public static int getListUserLIke(ArrayList<User> listUser, String authorId, int page , boolean isComment){
		String link = String.format(Constants.GET_LIST_USER_LIKE,AlnevoUsersManager.getInstance().getCurrentUser().getToken(), authorId, ""+page);
		// Both templates take token, author id and page in the same order. Only the endpoint
		// differs.
		if(isComment){
			link = String.format(Constants.GET_LIST_USER_LIKE_COMMENT,AlnevoUsersManager.getInstance().getCurrentUser().getToken(), authorId, ""+page);
		}
		
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			// optString gives "" when "code" is absent. That matches no branch, so the method
			// falls through to 0.
			if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray array = jsonResult.getJSONArray("likes");
				for(int i =0 ; i < array.length() ; i ++){
					JSONObject data = array.getJSONObject(i);
					String json = data.toString();
					User user = new Gson().fromJson(json, User.class);
					listUser.add(user);
				}
				return 2;
	    	}else if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListUserLIke",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;	
	}
	
	/**
	 * Same code mapping as getListUserLIke, but the users are read from "results" instead of
	 * "likes".
	 */
	public static int getListUserGoingEvent(ArrayList<User> listUser, String eventId){
		String link = String.format(Constants.GET_LIST_USER_GOING_EVENT, eventId, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray array = jsonResult.getJSONArray("results");
				for(int i =0 ; i < array.length() ; i ++){
					JSONObject data = array.getJSONObject(i);
					String json = data.toString();
					User user = new Gson().fromJson(json, User.class);
					listUser.add(user);
				}
				return 2;
	    	}else if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getListUserGoingEvent",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	
	/**
	 * Appends to listQuestion's existing list. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN,
	 * 21 REQUEST_WAITING, 98 ACCESS_DENIED. FAIL is not mapped here, so it returns 0.
	 */
	public static int requestListQuestionAnomotionGame4Users (ListQuestionObject listQuestion){
		String link = String.format(Constants.REQUEST_LIST_QUESTION_FOUR_USER_RETURN_4_GAME,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		String result = downLoadUrlInBuffer(link, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", result);
		try {
			JSONObject jsonResult = new JSONObject(result);
			if (jsonResult.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if (jsonResult.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonResult.optString("code").toUpperCase().equals("OK")) {
				JSONArray question = jsonResult.getJSONArray("Question");
				for(int i = 0 ; i < question.length(); i ++){
					QuestionAnomotion questionAnomotion = new QuestionAnomotion();
					JSONObject objQuestion = question.getJSONObject(i);
					// Each field is set only when its key is present, so absent keys leave the
					// QuestionAnomotion defaults.
					if(objQuestion.has("QuestionID")){
						questionAnomotion.setQuestionId(objQuestion.optString("QuestionID"));
					}
					if(objQuestion.has("QuestionGroupID")){
						questionAnomotion.setQuestionGroup(objQuestion.optString("QuestionGroupID"));
					}
					// Get details of question
					if(objQuestion.has("Content")){
						questionAnomotion.setContent(objQuestion.optString("Content"));
					}
					if(objQuestion.has("QuestionType")){
						questionAnomotion.setQuestionType(objQuestion.optInt("QuestionType"));
					}
					if(objQuestion.has("Order")){
						questionAnomotion.setOrder(objQuestion.optInt("Order"));
					}
					if(objQuestion.has("CreatedDate")){
						String createDate = objQuestion.optString("CreatedDate");
						// An empty date is skipped rather than passed to the GMT-to-local
						// conversion.
						if(!TextUtils.isEmpty(createDate)){
							Calendar createdDate = DateHelper.convertGMTtoLocalFromString(createDate);
							questionAnomotion.setCreatedDate(createdDate);
						}
					}
					// Without an "Answer" key, the question's answer list is never set.
					if(objQuestion.has("Answer")){
						JSONArray answer = objQuestion.getJSONArray("Answer");
						ArrayList<AnswerAnomotion> answers = new ArrayList<AnswerAnomotion>();
						
						for(int j = 0 ; j < answer.length() ; j ++ ){
							JSONObject objAnswer = answer.getJSONObject(j);
							
							AnswerAnomotion answerAnomotion = new AnswerAnomotion();
							answerAnomotion.setAnswerId(objAnswer.optString("AnswerID"));
							answerAnomotion.setContent(objAnswer.optString("Content"));
							
							answers.add(answerAnomotion);
						}
						questionAnomotion.setListAnswer(answers);
					}
					
					listQuestion.getListQuestionAnomotion().add(questionAnomotion);
				}
				
				return 2;
			}else if (jsonResult.optString("code").toUpperCase().equals("REQUEST_WAITING")) {
				return 21;
			}else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("requestListQuestionAnomotionGame4Users",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Posts the answers as the "GameResult" part. Returns 45 OK, 54 FINISHED, 1 INVALID_TOKEN, 4
	 * FAIL, 98 ACCESS_DENIED, 0 otherwise.
	 */
	public static int createGame4People (String answersString){
		String link = String.format(Constants.CREATE_GAME_4PEOPLE,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", "AnswerString: " + answersString);
		LogUtils.logI("AlnevoWebService", link);
		try{
			MultipartEntityBuilder multiBuilder = MultipartEntityBuilder.create();
			multiBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			
			HttpClient client = getHttpClient();
	    	HttpPost post = new HttpPost(link);
			
			StringBody answersStringBody = new StringBody(answersString);
			multiBuilder.addPart("GameResult", answersStringBody);
			
			HttpEntity entity = multiBuilder.build(); 
			post.setEntity(entity);
			
			HttpResponse response = client.execute(post);
	    	HttpEntity resEntity = response.getEntity();
	    	String result =EntityUtils.toString(resEntity); 
	    	LogUtils.logI("AlnevoWebService", result);
	    	
	    	JSONObject jsonObject = new JSONObject(result);
	    	
	    	if (jsonObject.optString("code").toUpperCase().equals("OK")) {
	    		// Side effect on shared game state: the new AnomotionID is stored on the
	    		// controller's current question list.
	    		if(jsonObject.has("AnomotionID"))
	    			GamePlayingController.getInstance().getListQuestionObject().setAnomotionID(jsonObject.optString("AnomotionID"));
				return 45;
			} if (jsonObject.optString("code").toUpperCase().equals("FINISHED")) {
				return 54;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
				return 4;
			}  else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				return 98;
			}
		}catch (Exception e) {
			FlurryHelper.logException("createGame4People",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", "Create 4Game exception: " + e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Fills the caller's User in place. Returns 2 OK, 27 BLOCK_TARGET, 9 INVALID_REQUEST, 12
	 * BLOCK, 1 INVALID_TOKEN, 53 BANNED, 98 ACCESS_DENIED, 0 otherwise.
	 */
	public static int  getOnlyUserDetail(String userId, User user)
	{
		String userLink = String.format(Constants.GET_USER_DETAIL_V2, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),userId);
		LogUtils.logI("AlnevoWebService", userLink);
		String page = downLoadUrlInBuffer(userLink,HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", page);
		try {
			JSONObject jsonObject = new JSONObject(page);
			if (jsonObject.optString("code").toUpperCase().equals("OK")) {
				JSONObject userObject = jsonObject.getJSONObject("results");
				RepairData repairData = new RepairData();
				repairData.parseUserData(userObject, user);
				
				return 2;
			} else if(jsonObject.optString("code").toUpperCase().equals("BLOCK_TARGET")){
				return 27;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				return 9;
			} else if(jsonObject.optString("code").toUpperCase().equals("BLOCK")){
				return 12;
			} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				return 1;
			} else if(jsonObject.optString("code").toUpperCase().equals("BANNED")){
				return 53;
			} else if(jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")){
				return 98;
			}
		} catch (Exception e) {
			FlurryHelper.logException("getOnlyUserDetail",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Unlike the other calls, failures are thrown to the caller rather than mapped to codes.
	 * Connect and read each time out after 30 s.
	 */
	public static String postJson(String urlString, JSONObject data) throws Exception{
		String line = "";
		String result = "";
		URL url = new URL(urlString);  
		URLConnection connection = url.openConnection();
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		((HttpURLConnection)connection).setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Content-Length", "" + data.toString().length());
		OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
        out.write(data.toString());
        out.flush(); 
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("UTF-8")));
        // readLine drops line terminators, so a multi-line response comes back joined without
        // newlines.
        while((line = reader.readLine()) != null){
        	result += line;
        }
		return result;
	}
	
	
	/**
	 * Optional fields are sent only when non-empty. Gender is always sent. On OK, the current user
	 * is replaced and persisted. Return codes: 2 OK, 1 INVALID_TOKEN, 37 FACEBOOK_ID_EXISTED, 8
	 * DB_ERROR, 9 INVALID_REQUEST, 5 EMAIL_EXISTED, 98 ACCESS_DENIED, 0 for anything else or any
	 * exception.
	 */
	public static int updateUserProfileConvertFacebookAcc(Context context , User currentUser , String facebookID ,StringBuilder errorBuil ){
		String link = String.format(Constants.UPDATE_NORMAL_USER_PROFILE_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", link);
		
		HttpClient client = getHttpClient();
    	HttpPost post = new HttpPost(link);
    	
    	
    	MultipartEntityBuilder multiBuilder = MultipartEntityBuilder.create();
		multiBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		
		try {
			//Add values to this post
			
			if(!TextUtils.isEmpty(currentUser.getBirthDate())){
				String birthday = currentUser.getBirthDate();
				StringBody birthdayBody = new StringBody(birthday) ;
				multiBuilder.addPart("BirthDate", birthdayBody);
			}
				
			StringBody genderBody  = new StringBody(String.valueOf(currentUser.getGender()),Charset.forName("UTF-8"));
			multiBuilder.addPart("Gender", genderBody);
			
			if(!TextUtils.isEmpty(facebookID)){
				StringBody facebookIDBody  = new StringBody(facebookID,Charset.forName("UTF-8"));
				multiBuilder.addPart("FacebookID", facebookIDBody);
			}
			
			if(!TextUtils.isEmpty(currentUser.getEmail())){
				StringBody emailBody = new StringBody(currentUser.getEmail());
				multiBuilder.addPart("Email", emailBody);
			}
			
			LogUtils.logI("AlnevoWebService", "BirthDate: " + currentUser.getBirthDate() + ". Gender: " + currentUser.getGender() + ". FacebookID: " + facebookID + ". Email: " + currentUser.getEmail());
			
			// Each tag is sent as a repeated "Tag[]" part, in list order. getTags() must not be
			// null.
			for(int i= 0 ; i< currentUser.getTags().size(); i++){
				StringBody tagNameStringBody = new StringBody(currentUser.getTags().get(i).getTagName(),Charset.forName("UTF-8"));
				multiBuilder.addPart("Tag[]",tagNameStringBody);
				LogUtils.logI("AlnevoWebService", "TAG " + i + " : " + currentUser.getTags().get(i).getTagName());
			}
				
			
			HttpEntity entity = multiBuilder.build(); 
			post.setEntity(entity);
			
			HttpResponse response = client.execute(post);
	    	HttpEntity resEntity = response.getEntity();
	    	if(response != null){
	    		String result= EntityUtils.toString(resEntity); 
		    	LogUtils.logI("AlnevoWebService", result);
		    	
		    	JSONObject jsonObject = new JSONObject(result);
		    	if (jsonObject.optString("code").toUpperCase().equals("OK")) {
		    		User user = new Gson().fromJson(jsonObject.toString(), User.class);
		    		// The response is parsed into a fresh User. The token is carried over from the
		    		// user being replaced, so the session stays the same after the swap.
		    		user.setToken(AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		    		user.setIsActiveInd(true);
		    		// Verified only when IsVerify is a positive number. A missing key reads as 0,
		    		// so the user is not verified.
		    		user.setVerify(jsonObject.optInt("IsVerify") > 0 ? true : false);
		    		AlnevoUsersManager.getInstance().setCurrentUser(context,user);
		    		
		    		return 2;
				} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				}else if (jsonObject.optString("code").equals("FACEBOOK_ID_EXISTED")) {
					errorBuil.append(jsonObject.optString("UserName"));
					return 37;
				} else if (jsonObject.optString("code").toUpperCase().equals("DB_ERROR")) {
					return 8;
				} else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else if (jsonObject.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
					return 5;
				}else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				}
	    	}
		} catch (Exception e) {
			FlurryHelper.logException("updateUserProfileConvertFacebookAcc",AlnevoWebService.class.getSimpleName(),e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Makes up to 5 attempts. Only IOException is retried. An IllegalArgumentException from a
	 * malformed endpoint escapes on the first attempt.
	 */
	public static void registerGCMDeviceIdToServer(final Context context, final String name, final String email, final String regId) {
        Log.i("AlnevoWebService", "registering device (regId = " + regId + ")");
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        params.put("name", name);
        params.put("email", email);

        // Worked backoff: the first wait is 2000 to 2999 ms, say 2500, and it doubles after each
        // failed attempt, giving waits of 2500, 5000, 10000 and 20000 ms before attempts 2 to 5.
        // That is about 37.5 s of sleeping in the worst case, so this must not run on the main
        // thread.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);               
       
        // Once GCM returns a registration id, we need to register on our server
        // As the server might be down, we will retry it a couple
        // times.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d("AlnevoWebService", "Attempt #" + i + " to register");
            try {
                CommonUtilities.displayMessage(context, context.getString(
                        R.string.server_registering, i, MAX_ATTEMPTS));
                post(System.getProperty("uclasocial.gcmUrl", "http://192.168.1.107/gcm/gcm_server_php/register.php"), params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                String message = context.getString(R.string.server_registered);

                CommonUtilities.displayMessage(context, message);
                GcmIntentServiceV2.registered = 2;
                return;
            } catch (IOException e) {
                // Retry on any error.
                Log.e("AlnevoWebService", "Failed to register on attempt " + i + ":" + e);
                
                // There is no sleep after the fifth failure. The loop exits straight to the error
                // message instead.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
        
                try {
                    Log.d("AlnevoWebService", "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // Interrupted - exit.
                    Log.d("AlnevoWebService", "Thread interrupted: abort remaining retries!");
                    // Restores the interrupt flag that sleep cleared, so the caller can still see
                    // it. Returning here skips the final error message.
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
                // Set only after a failed attempt that will be retried. Success sets 2 and
                // returns, so a caller reading 4 sees registration still in progress.
                GcmIntentServiceV2.registered = 4;
            }
        }
        String message = context.getString(R.string.server_register_error,
                MAX_ATTEMPTS);
        CommonUtilities.displayMessage(context, message);
    }

    /**
     * Unregister this account/device pair within the server.
     */
    public static void unregister(final Context context, final String regId) {
        Log.i("AlnevoWebService", "unregistering device (regId = " + regId + ")");
        Map<String,String> params = new HashMap<String,String>();
        params.put("AlnevoWebService","regId" + regId);
        try {
            post(System.getProperty("uclasocial.gcmUrl", "http://192.168.1.107/gcm/gcm_server_php/register.php") + "/unregister", params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            String message = context.getString(R.string.server_unregistered);
            CommonUtilities.displayMessage(context, message);
        } catch (IOException e) {
        	FlurryHelper.logException("unregister",AlnevoWebService.class.getSimpleName(),e);
            String message = context.getString(R.string.server_unregister_error,
                    e.getMessage());
            CommonUtilities.displayMessage(context, message);
        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params request parameters.
     *
     * @throws IOException propagated from POST.
     */
    private static void post(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // Turns the checked exception into an unchecked one. Callers that catch only
            // IOException do not catch it.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the pairs in the body is not the
        // order they were put in.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        
        // constructs the POST body using the parameters
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            bodyBuilder.append(param.getKey()).append('=')
                    .append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        
        Log.v("AlnevoWebService", "Posting '" + body + "' to " + url);
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            Log.e("AlnevoWebService", "> " + url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming needs the exact byte count. That is why the length comes from
            // the encoded bytes rather than the String, and why the body is built before
            // connecting.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            // post the request
            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // handle the response
            int status = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an IOException. The
            // registration loop treats that as a retryable failure.
            if (status != 200) {
              throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, so the connection is always released.
                conn.disconnect();
            }
        }
    }


	/**
	 * Create a new group.
	 * 
	 * @param objGroupCreation
	 * @return int. The status of creating a new group.
	 * */
	public static int createGropup(GroupCreationObject objGroupCreation) {
		// Everything from here up to the try runs unguarded. An exception in the URL formatting or
		// the id joining reaches the caller instead of becoming 0.
		String strUrl = String.format(Constants.CREATE_GROUP_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// compute the categories ids
		StringBuffer strBufCateIds = new StringBuffer();
		// Joins category ids with commas and no stray separator, e.g. ids 3, 7 and 12 give
		// "3,7,12". Each entry must be a GroupCategoryObject or the cast throws. An empty list
		// gives "", and CateIDs is still sent, empty.
		for (int i = 0; i < objGroupCreation.getListGroupCategories().size(); i++) {
			if (i != 0) {
				strBufCateIds.append("," + objGroupCreation.getListGroupCategories().get(i).getId());
			} else {
				strBufCateIds.append(objGroupCreation.getListGroupCategories().get(i).getId());
			}
		}
		// compute the friends ids to invite to join the group
		StringBuffer strBufUserIds = new StringBuffer();
		// Same joining for invitees, using the Follower user ids. With nobody selected,
		// InviteUserIDs is sent as an empty part.
		for (int i = 0; i < objGroupCreation.getListUserSelected().size(); i++) {
			if (i != 0) {
				strBufUserIds.append("," + objGroupCreation.getListUserSelected().get(i).getUserID());
			} else {
				strBufUserIds.append(objGroupCreation.getListUserSelected().get(i).getUserID());
			}
		}

		// get http client
		HttpClient httpClient = AlnevoWebService.getHttpClient();
		HttpPost httpPost = new HttpPost(strUrl);
		MultipartEntityBuilder multipartEntityPO = MultipartEntityBuilder.create();
		multipartEntityPO.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntityPO.addPart("GroupName", new StringBody(objGroupCreation.getGroupName()));
			multipartEntityPO.addPart("IsPrivate", new StringBody(String.valueOf(objGroupCreation.getIsPrivate())));
			multipartEntityPO.addPart("Desc", new StringBody(objGroupCreation.getGroupDes()));
			multipartEntityPO.addPart("CateIDs", new StringBody(strBufCateIds.toString()));
			multipartEntityPO.addPart("InviteUserIDs", new StringBody(strBufUserIds.toString()));

			// ByteArrayBody of photo
			ByteArrayOutputStream bosMap = new ByteArrayOutputStream();
			// getBmGroup must be non-null here. A null bitmap throws inside the try, so creation
			// returns 0 without a request being made. JPEG quality 40 keeps the upload small.
			objGroupCreation.getBmGroup().compress(Bitmap.CompressFormat.JPEG, 40, bosMap);
			byte[] img = bosMap.toByteArray();
			// The millisecond timestamp gives each upload its own file name, of the form
			// "photo_<millis>.jpg".
			ByteArrayBody bab = new ByteArrayBody(img, "image/jpeg", "photo_" +
					String.valueOf(System.currentTimeMillis()) + ".jpg");
			multipartEntityPO.addPart("Photo", bab);

			httpPost.setEntity(multipartEntityPO.build());
			final HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resultEntity = response.getEntity();
			if (response != null) {
				String str = EntityUtils.toString(resultEntity);
				LogUtils.logI("AlnevoWebService", str);
				JSONObject resultJSON = new JSONObject(str);
				if (resultJSON != null) {
					// Codes are compared upper-cased, so "ok" and "OK" both match. A missing code
					// reads as "" through optString and falls through to 0.
					if (resultJSON.optString("code").toUpperCase().equals("OK")) {
						JSONObject jsonResult = resultJSON.getJSONObject("results");
						if (jsonResult != null) {
							// parse json objects to attribute of object.
							Gson gson = new Gson();
							// The reply is parsed as GroupCreationObject, a GroupStreamObject
							// subtype. Only the group id, user id, photo and member count are
							// copied back onto the caller's object.
							GroupStreamObject objGroupStream = gson.fromJson(
									jsonResult.toString(), GroupCreationObject.class);
							objGroupCreation.setGroupId(objGroupStream.getGroupId());
							objGroupCreation.setUserId(objGroupStream.getUserId());
							objGroupCreation.setPhoto(objGroupStream.getPhoto());
							objGroupCreation.setTotalMember(objGroupStream.getTotalMember());
							// nameAlphabet is taken from the name that was sent, not from the
							// reply.
							objGroupCreation.setNameAlphabet(objGroupCreation.getGroupName());
						}
						return 2;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
						return 1;
					} else if (resultJSON.optString("code").toUpperCase().equals("DB_ERROR")) {
						return 8;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
						return 9;
					} else if (resultJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
						return 98;
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("checkIsGamePlaying", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Invite to join a group
	 * 
	 * @param strGroupId
	 * @param listFriendSelect
	 * @return int. The status of inviting to the group.
	 * */
	public static int inviteToJoinGroup(String strGroupId, ArrayList<Follower> listFriendSelect) {
		//check if users is test
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
			// A view-only user gets 87 and no request is made.
			return 87;
		}

		String strUrl = String.format(Constants.INVITE_TO_JOIN_GROUP_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// compute the friends ids to invite to join the group
		StringBuffer strBufUserIds = new StringBuffer();
		// Invitee ids are joined the same way, e.g. "3,7,12". An empty list sends an empty
		// InviteUserIDs part.
		for (int i = 0; i < listFriendSelect.size(); i++) {
			if (i != 0) {
				strBufUserIds.append("," + listFriendSelect.get(i).getUserID());
			} else {
				strBufUserIds.append(listFriendSelect.get(i).getUserID());
			}
		}

		// get http client
		HttpClient httpClient = AlnevoWebService.getHttpClient();
		HttpPost httpPost = new HttpPost(strUrl);
		MultipartEntityBuilder multipartEntityPO = MultipartEntityBuilder.create();
		multipartEntityPO.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntityPO.addPart("GroupID", new StringBody(strGroupId));
			multipartEntityPO.addPart("InviteUserIDs", new StringBody(strBufUserIds.toString()));

			httpPost.setEntity(multipartEntityPO.build());
			final HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resultEntity = response.getEntity();
			if (response != null) {
				String str = EntityUtils.toString(resultEntity);
				LogUtils.logI("AlnevoWebService", str);
				JSONObject resultJSON = new JSONObject(str);
				if (resultJSON != null) {
					if (resultJSON.optString("code").toUpperCase().equals("OK")) {
						return 2;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
						return 1;
					} else if (resultJSON.optString("code").toUpperCase().equals("DB_ERROR")) {
						return 8;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
						return 9;
					} else if (resultJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
						return 98;
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("checkIsGamePlaying", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Edit a created group.
	 * 
	 * @param objGroupCreation
	 * @return int. The status of editing the group.
	 * */
	public static int editGropup(GroupCreationObject objGroupCreation) {
		// check if users is test
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
			return 87;
		}

		String strUrl = String.format(Constants.EDIT_GROUP_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// compute the ids of the selected categories
		StringBuffer strBufCateIds = new StringBuffer();
		// Only categories flagged selected are sent. The first-element test checks the buffer
		// length, not i, because unselected entries are skipped. With only the second and third of
		// ids 3, 7, 12 selected, testing i would produce ",7,12".
		for (int i = 0; i < objGroupCreation.getListGroupCategories().size(); i++) {
			if (objGroupCreation.getListGroupCategories().get(i).isSelected()) {
				if (strBufCateIds.length() != 0) {
					strBufCateIds.append("," + objGroupCreation.getListGroupCategories().get(i).getId());
				} else {
					strBufCateIds.append(objGroupCreation.getListGroupCategories().get(i).getId());
				}
			}
		}
		
		LogUtils.logD("AlnevoWebService", strUrl);

		// get http client
		HttpClient httpClient = AlnevoWebService.getHttpClient();
		HttpPost httpPost = new HttpPost(strUrl);
		MultipartEntityBuilder multipartEntityPO = MultipartEntityBuilder.create();
		multipartEntityPO.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntityPO.addPart("GroupID", new StringBody(objGroupCreation.getGroupId()));
			multipartEntityPO.addPart("GroupName", new StringBody(objGroupCreation.getGroupName()));
			multipartEntityPO.addPart("IsPrivate", new StringBody(String.valueOf(objGroupCreation.getIsPrivate())));
			multipartEntityPO.addPart("Desc", new StringBody(objGroupCreation.getGroupDes()));
			// When nothing is selected, CateIDs is left out entirely rather than sent empty as in
			// createGropup.
			if (!strBufCateIds.toString().isEmpty()) {
				multipartEntityPO.addPart("CateIDs", new StringBody(strBufCateIds.toString()));
			}

			// The photo part is optional here: a null bitmap just omits it instead of failing the
			// call.
			if (objGroupCreation.getBmGroup() != null) {
				// ByteArrayBody of photo
				ByteArrayOutputStream bosMap = new ByteArrayOutputStream();
				objGroupCreation.getBmGroup().compress(Bitmap.CompressFormat.JPEG, 40, bosMap);
				byte[] img = bosMap.toByteArray();
				ByteArrayBody bab = new ByteArrayBody(img, "image/jpeg", "photo_" +
						String.valueOf(System.currentTimeMillis()) + ".jpg");
				multipartEntityPO.addPart("Photo", bab);
			}

			httpPost.setEntity(multipartEntityPO.build());
			final HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resultEntity = response.getEntity();
			if (response != null) {
				String str = EntityUtils.toString(resultEntity);
				LogUtils.logI("AlnevoWebService", str);
				JSONObject resultJSON = new JSONObject(str);
				if (resultJSON != null) {
					if (resultJSON.optString("code").toUpperCase().equals("OK")) {
						JSONObject jsonResult = resultJSON.getJSONObject("results");
						if (jsonResult != null) {
							// parse json objects to attribute of object.
							Gson gson = new Gson();
							// The reply is parsed into a GroupCreationObject and its nameAlphabet
							// is set to the returned group name. It is then copied onto the
							// caller's object through convertGroupStreamToGroupCreation.
							GroupStreamObject objGroupStream = gson.fromJson(
									jsonResult.toString(), GroupCreationObject.class);

							objGroupStream.setNameAlphabet(objGroupStream.getGroupName());
							objGroupCreation.convertGroupStreamToGroupCreation(objGroupStream);
						}
						return 2;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
						return 1;
					} else if (resultJSON.optString("code").toUpperCase().equals("DB_ERROR")) {
						return 8;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
						return 9;
					} else if (resultJSON.optString("code").toUpperCase().equals("GROUP_EXISTED")) {
						return 78;
					} else if (resultJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
						return 98;
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("checkIsGamePlaying", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Validate a group name, check does the group name existed or not
	 * 
	 * @param strGroupName
	 * @return int. The status of checking group name.
	 * */
	public static int checkGroupName(String strGroupName, GroupStreamObject existedGroup) {
		String strUrl = String.format(Constants.CHECK_GROUP_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());

		// get http client
		HttpClient httpClient = AlnevoWebService.getHttpClient();
		HttpPost httpPost = new HttpPost(strUrl);
		MultipartEntityBuilder multipartEntityPO = MultipartEntityBuilder.create();
		multipartEntityPO.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntityPO.addPart("GroupName", new StringBody(strGroupName));

			httpPost.setEntity(multipartEntityPO.build());
			final HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resultEntity = response.getEntity();
			if (response != null) {
				String str = EntityUtils.toString(resultEntity);
				LogUtils.logI("AlnevoWebService", str);
				JSONObject resultJSON = new JSONObject(str);
				if (resultJSON != null) {
					if (resultJSON.optString("code").toUpperCase().equals("OK")) {
						return 2;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
						return 1;
					} else if (resultJSON.optString("code").toUpperCase().equals("GROUP_EXISTED")) {
						Gson gson = new Gson();
						existedGroup = gson.fromJson(resultJSON.toString(), GroupCreationObject.class);
						return 78;
					} else if (resultJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
						return 9;
					} else if (resultJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
						return 98;
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("checkIsGamePlaying", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Toggle joining a group
	 * 
	 * @param strGroupId
	 * @return int. The status of joining or leaving the group.
	 * */
	public static int toggleJoinGroup(String strGroupId) {
		// check if users is test
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
			return 87;
		}
		// Join and leave share this one request; nothing here chooses between them.
		String strUrl = String.format(Constants.JOIN_GROUP_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), strGroupId);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			// An empty or non-JSON reply throws here and is caught, giving 0.
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("NOT_ALLOW_ACCESS_GROUP")) {
					return 79;
				} else if (objJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("toggleJoinGroup", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Delete group invitation
	 * 
	 * @param strGroupId
	 * @return int. The status of deleting the group invitation.
	 * */
	public static int deleteGroupInvitation(String strGroupId) {
		String strUrl = String.format(Constants.DELETE_GROUP_INVITATION_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), strGroupId);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("NOT_ALLOW_ACCESS_GROUP")) {
					return 79;
				} else if (objJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("toggleJoinGroup", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Delete group
	 * 
	 * @param strGroupId
	 * @return int. The status of delete group.
	 * */
	public static int deleteGroup(String strGroupId) {
		String strUrl = String.format(Constants.DELETE_GROUP_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), strGroupId);
		LogUtils.logI("AlnevoWebService", strUrl);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("deleteGroup", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Remove member of group
	 * 
	 * @param strGroupId
	 * @param strUserId
	 * @return int. The status of remove member of group.
	 * */
	public static int removeMemberGroup(String strGroupId, String strUserId) {
		String strUrl = String.format(Constants.REMOVE_MEMBER_GROUP_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), strGroupId, strUserId);
		LogUtils.logI("AlnevoWebService", strUrl);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					return 98;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("deleteGroup", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Get group detail
	 * 
	 * @param strGroupId
	 * @return int. The status of getting group detail.
	 * */
	public static int getGroupDetail(String strGroupId, GroupStreamObject objGroupStream) {
		String strUrl = String.format(Constants.GET_GROUP_DETAIL_STREAM_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), strGroupId);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					JSONObject jsonResult = objJSON.getJSONObject("results");
					if (jsonResult != null) {
						// parse json objects to attribute of object.
						Gson gson = new Gson();
						GroupStreamObject objGroupDetail = gson.fromJson(
								jsonResult.toString(), GroupStreamObject.class);
						// Every category the server returns is marked selected; editGropup sends
						// only the selected ones.
						for (int i = 0; i < objGroupDetail.getListGroupCategories().size(); i++) {
							objGroupDetail.getListGroupCategories().get(i).setSelected(true);
						}
						// The caller's nameAlphabet is read before setGroupStreamObject and set
						// again after it, so a non-empty value already held is what remains. Only
						// an empty one is replaced by the group name. It must not be null, or the
						// exception is caught and 0 returned.
						String strFirstCharacter = objGroupStream.getNameAlphabet();
						// check does the group has first character
						if (strFirstCharacter.isEmpty()) {
							strFirstCharacter = objGroupDetail.getGroupName();
						}
						objGroupStream.setGroupStreamObject(objGroupDetail);
						objGroupStream.setNameAlphabet(strFirstCharacter);
					}
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("NOT_ALLOW_ACCESS_GROUP")) {
					return 79;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("getGroupDetail", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * Join group by code
	 * 
	 * @param strCode
	 * @return int. The status of joining group.
	 * */
	public static int joinGroupByCode(GroupStreamObject objGroupStream, String strCode) {
		// check if users is test
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
			return 87;
		}

		String strUrl = String.format(Constants.JOIN_GROUP_BY_CODE_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService", strUrl);

		// get http client
		HttpClient httpClient = AlnevoWebService.getHttpClient();
		HttpPost httpPost = new HttpPost(strUrl);
		MultipartEntityBuilder multipartEntityPO = MultipartEntityBuilder.create();
		multipartEntityPO.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntityPO.addPart("Code", new StringBody(strCode));

			httpPost.setEntity(multipartEntityPO.build());
			final HttpResponse response = httpClient.execute(httpPost);
			HttpEntity resultEntity = response.getEntity();
			if (response != null) {
				String str = EntityUtils.toString(resultEntity);
				LogUtils.logI("AlnevoWebService", str);
				JSONObject objJSON = new JSONObject(str);
				if (objJSON != null) {
					if (objJSON.optString("code").toUpperCase().equals("OK")) {
						JSONObject jsonResult = objJSON.getJSONObject("results");
						if (jsonResult != null) {
							// parse json objects to attribute of object.
							Gson gson = new Gson();
							GroupStreamObject objGroupDetail = gson.fromJson(
									jsonResult.toString(), GroupStreamObject.class);
							for (int i = 0; i < objGroupDetail.getListGroupCategories().size(); i++) {
								objGroupDetail.getListGroupCategories().get(i).setSelected(true);
							}
							// Same merge as getGroupDetail: all returned categories become
							// selected, and the caller's non-empty nameAlphabet is kept over the
							// group name.
							String strFirstCharacter = objGroupStream.getNameAlphabet();
							// check does the group has first character
							if (strFirstCharacter.isEmpty()) {
								strFirstCharacter = objGroupDetail.getGroupName();
							}
							objGroupStream.setGroupStreamObject(objGroupDetail);
							objGroupStream.setNameAlphabet(strFirstCharacter);
						}
						return 2;
					} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
						return 1;
					} else if (objJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
						return 9;
					} else if (objJSON.optString("code").toUpperCase().equals("INVALID_CODE")) {
						return 61;
					} else if (objJSON.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
						return 98;
					} else {
						return 0;
					}
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("checkIsGamePlaying", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * User toggle stop receiving notification for Feeds.
	 * 
	 * @param objActivityFeed.
	 * @return int. The status of toggling the notification.
	 * */
	public static int stopReceiveNotification(ActivityFeedObject objActivityFeed) {
		objActivityFeed.getRefType();
		int iRefType = objActivityFeed.getType();
		if (objActivityFeed.isSocialMedia()) {
			String.valueOf(objActivityFeed.getSocialMediaID());
		}
		String strUrl = String.format(Constants.STOP_RECEIVE_NOTIFICATION,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(), objActivityFeed.getRefID(),
				Integer.valueOf(iRefType));
		LogUtils.logI("AlnevoWebService", strUrl);
		String strContent = downLoadUrlInBuffer(strUrl, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", strContent);
		try {
			JSONObject objJSON = new JSONObject(strContent);
			if (objJSON != null) {
				if (objJSON.optString("code").toUpperCase().equals("OK")) {
					// The local flag flips only on OK, keeping it in step with the toggle the
					// server applied. Every other code leaves it unchanged.
					if (objActivityFeed.isStopReceiveNotify()) {
						objActivityFeed.setStopReceiveNotify(false);
					} else {
						objActivityFeed.setStopReceiveNotify(true);
					}
					return 2;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					return 1;
				} else if (objJSON.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
					return 9;
				} else if (objJSON.optString("code").toUpperCase().equals("FAIL")) {
					return 4;
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			FlurryHelper.logException("stopReceiveNotification", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

    /**
     * Closes a feed card and maps the server code to a status. OK gives 2, INVALID_TOKEN 1,
     * INVALID_REQUEST 9, FAIL 4 and ANNOUNCEMENT_CLOSED 50; anything else, including a missing
     * code, gives 0.
     */
    public static int closeCard(ActivityFeedObject content, String reason) {
        String urlRequest = "";
        // Type 32 is a mode card; everything else is closed as an announcement card
        if (content.getType() == 32) {
            urlRequest = String.format(Constants.CLOSE_MODE_CARD, AlnevoUsersManager.getInstance()
                    .getCurrentUser().getToken(), reason);
        } else {
            // reason is not sent on this path; the card is identified by its activity ID instead.
            urlRequest = String.format(Constants.CLOSE_ANNOUNCEMENT_CARD, AlnevoUsersManager
                    .getInstance().getCurrentUser().getToken(), content.getActivityID());
        }
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            // The comparison ignores case. optString gives "" when "code" is absent, so that case
            // reaches the final 0.
            if (obj.optString("code").toUpperCase().equals("OK")) {
                return 2;
            } else if (obj.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (obj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (obj.optString("code").toUpperCase().equals("FAIL")) {
                return 4;
            } else if (obj.optString("code").toUpperCase().equals("ANNOUNCEMENT_CLOSED")) {
                return 50;
            } else {
                return 0;
            }
        } catch (Exception e) {
            FlurryHelper.logException("stopReceiveNotification","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs in with Facebook credentials. OK gives 2, OK_BUT_NO_EMAIL 28, OK_BUT_NOT_ACTIVATE 29,
     * NOT_REGISTER 27, INVALID_REQUEST 9, BANNED 53, DEACTIVE 54, FAIL 4 and ACCESS_DENIED 98.
     * Anything else gives 0.
     */
    public static int loginWithFacebookUser(final Context context, String facebookID, String token,
                                            String email) {
        String postUrl = String.format(Constants.LOG_IN_WITH_FACEBOOK_URL);
        LogUtils.logI("AlnevoWebService", postUrl);
        LogUtils.logI("AlnevoWebService", "FacebookID: " + facebookID + "\n.Email: " + email);

        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // These parts are built without an explicit charset, unlike the UTF-8 parts in the
            // other login and check methods.
            builder.addPart("FacebookID", new StringBody(facebookID));
            builder.addPart("FbAccessToken", new StringBody(token));
            builder.addPart("Email", new StringBody(email));
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                // This runs before the result code is checked, so screen limits are applied even
                // when the login fails. getJSONArray throws if the value is not an array, and the
                // catch then turns the whole login into 0.
                if(jsonObj.has("RestrictMenuKey")){
                    JSONArray restrictMenuKey = jsonObj.getJSONArray("RestrictMenuKey");
                    final LimitApi limitApi = LimitApi.getInstall();
                    limitApi.initScreenLimit(restrictMenuKey);
                }
                final String resultCode = jsonObj.optString("code").toUpperCase();
                // All three OK variants get the same user setup; they differ only in the returned
                // code.
                if (resultCode.equals("OK") || resultCode.equals("OK_BUT_NO_EMAIL")
                        || resultCode.equals("OK_BUT_NOT_ACTIVATE")) {
                    // The whole response is parsed into User, so its top-level fields map straight
                    // onto the user.
                    final User userInfoResponse = new Gson().fromJson(resultJson, User.class);

                    // When the key is absent, the value Gson parsed is kept. When present, any
                    // value above 0 counts as true.
                    if (jsonObj.has("OnlyShowCountry")) {
                        userInfoResponse.setOnlyShowCountry(jsonObj.optInt("OnlyShowCountry") > 0);
                    }
                    // A missing IsVerify or IsEmailVerify reads as 0 through optInt, so it clears
                    // the flag.
                    userInfoResponse.setVerify(jsonObj.optInt("IsVerify") > 0);
                    userInfoResponse.setEmailVerify(jsonObj.optInt("IsEmailVerify") > 0);

                    // The user is persisted on a background thread, and only when getIsPassword()
                    // is 1. setCurrentUserTMP below runs at once on the calling thread, so nothing
                    // orders the two steps.
                    new Thread(new Runnable() {
                        private Context ctx;

                        @Override
                        public void run() {
                            if (userInfoResponse.getIsPassword() == 1) {
                                AlnevoUsersManager.getInstance().insertOrUpdateUser(ctx,
                                        userInfoResponse);
                            }
                        }
                    }).start();

                    // The registered flag is set before the user is handed to setCurrentUserTMP.
                    userInfoResponse.setUserRegistered(true);
                    // Facebook login stores the result through setCurrentUserTMP. The
                    // username/password and register paths call setCurrentUser instead.
                    AlnevoUsersManager.getInstance().setCurrentUserTMP(context, userInfoResponse);

                    // Each notification setting is written only when its key is present, so a
                    // stored setting survives a response that omits it. AllowAnswerPollNotice is
                    // the exception: it is always written, and a missing key turns it off.
                    if (jsonObj.has("AllowSendGiftNotice")) {
                        User.setAllowSendGiftNotice(context,
                                jsonObj.optInt("AllowSendGiftNotice") == 1);
                    }

                    if (jsonObj.has("AllowRevealNotice")) {
                        User.setAllowRevealNotice(context,
                                jsonObj.optInt("AllowRevealNotice") == 1);
                    }
                    if (jsonObj.has("AllowChatNotice")) {
                        User.setAllowChatNotice(context, jsonObj.optInt("AllowChatNotice") == 1);
                    }
                    if (jsonObj.has("AllowAnomotionNotice")) {
                        User.setAllowRequestIceBreaker(context,
                                jsonObj.optInt("AllowAnomotionNotice") == 1);
                    }
                    if (jsonObj.has("AllowCommentActivityNotice")) {
                        User.setAllowCommentOnActivity(context,
                                jsonObj.optInt("AllowCommentActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowLikeActivityNotice")) {
                        User.setAllowLikeOnActivity(context,
                                jsonObj.optInt("AllowLikeActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowFollowNotice")) {
                        User.setAllowFollow(context, jsonObj.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(context, jsonObj.optInt("AllowAnswerPollNotice") == 1);

                    if (resultCode.equals("OK")) {
                        return 2;
                    } else if (resultCode.equals("OK_BUT_NO_EMAIL")) {
                        return 28;
                    } else if (resultCode.equals("OK_BUT_NOT_ACTIVATE")) {
                        return 29;
                    } else {
                        return 0;
                    }
                } else if (resultCode.equals("NOT_REGISTER")) {
                    // Before returning 27, the current user's avatar link is cleared.
                    AlnevoUsersManager.getInstance().getCurrentUser().setAvatarLink("");
                    return 27;
                } else if (resultCode.equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("BANNED")) {
                    return 53;
                } else if (jsonObj.optString("code").toUpperCase().equals("DEACTIVE")) {
                    return 54;
                } else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInV7", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Logs in with username and password. Without a network it returns 40. Otherwise OK gives 2,
     * INVALID_REQUEST 9, BANNED 53, DEACTIVE 54, FAIL 4 and ACCESS_DENIED 98; anything else gives
     * 0.
     */
    public static int logInWithNormalUser(final Context mContext, User user) {
        if (!AlnevoApplication.isNetworkAvailable(mContext)) {
            return 40;
        }
        String postUrl = String.format(Constants.LOG_IN_WITH_NORMAL_USER_URL);
        LogUtils.logE("AlnevoWebService", postUrl + ". UserName:" + user.getUserName());
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            String userName = user.getUserName();
            // Empty or null fields are left out of the form entirely rather than sent as empty
            // parts.
            if (!TextUtils.isEmpty(userName)) {
                builder.addPart("UserName", new StringBody(userName, Charset.forName("UTF-8")));
            }
            String password = user.getPassword();
            if (!TextUtils.isEmpty(password)) {
                builder.addPart("Password", new StringBody(password, Charset.forName("UTF-8")));
            }
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                if (jsonObj.optString("code").toUpperCase().equals("OK")) {

                    if(jsonObj.has("RestrictMenuKey")){
                        // Unlike the Facebook path, optJSONArray gives null for a non-array value,
                        // and that null is passed on to initScreenLimit. This block runs only for
                        // an OK code.
                        JSONArray restrictMenuKey = jsonObj.optJSONArray("RestrictMenuKey");
                        final LimitApi limitApi = LimitApi.getInstall();
                        limitApi.initScreenLimit(restrictMenuKey);
                    }

                    final User userInfoResponse = new Gson().fromJson(resultJson, User.class);

                    int isVerify = jsonObj.optInt("IsVerify");
                    userInfoResponse.setVerify(isVerify > 0);
                    userInfoResponse.setEmailVerify(jsonObj.optInt("IsEmailVerify") > 0);

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            AlnevoUsersManager.getInstance().insertOrUpdateUser(mContext,
                                    userInfoResponse);
                        }
                    }).start();

                    if (jsonObj.has("AllowSendGiftNotice")) {
                        User.setAllowSendGiftNotice(mContext,
                                jsonObj.optInt("AllowSendGiftNotice") == 1);
                    }
                    if (jsonObj.has("AllowRevealNotice")) {
                        User.setAllowRevealNotice(mContext,
                                jsonObj.optInt("AllowRevealNotice") == 1);
                    }
                    if (jsonObj.has("AllowChatNotice")) {
                        User.setAllowChatNotice(mContext, jsonObj.optInt("AllowChatNotice") == 1);
                    }
                    if (jsonObj.has("AllowAnomotionNotice")) {
                        User.setAllowRequestIceBreaker(mContext,
                                jsonObj.optInt("AllowAnomotionNotice") == 1);
                    }
                    if (jsonObj.has("AllowCommentActivityNotice")) {
                        User.setAllowCommentOnActivity(mContext,
                                jsonObj.optInt("AllowCommentActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowLikeActivityNotice")) {
                        User.setAllowLikeOnActivity(mContext,
                                jsonObj.optInt("AllowLikeActivityNotice") == 1);
                    }
                    if (jsonObj.has("AllowFollowNotice")) {
                        User.setAllowFollow(mContext, jsonObj.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(mContext, jsonObj.optInt("AllowAnswerPollNotice") == 1);

                    // The current user is set last, after the notification settings are stored.
                    // The database insert may still be running on its own thread.
                    AlnevoUsersManager.getInstance().setCurrentUser(mContext, userInfoResponse);
                    return 2;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("BANNED")) {
                    return 53;
                } else if (jsonObj.optString("code").toUpperCase().equals("DEACTIVE")) {
                    return 54;
                } else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) {
                    return 4;
                } else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInWithNormalUser","AlnevoWebService",e);
            LogUtils.logE("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks whether a username or email is taken. OK gives 2, INVALID_REQUEST 9, USERNAME_EXISTED
     * 38, EMAIL_EXISTED 5, EMAIL_NOT_EXISTED_IN_INVITE_LIST 99 and INVALID_USERNAME 58. Anything
     * else gives 0, and 40 means no network.
     */
    public static int checkUserNameAndEmailIsExist(Context mContext, String email, String userName) {
        // A null context skips the network check and goes straight to the request.
        if (mContext != null && !AlnevoApplication.isNetworkAvailable(mContext)) {
            return 40;
        }
        String postUrl = Constants.CHECK_USERNAME_OR_PASSWORD_EXIST;
        LogUtils.logE("AlnevoWebService", postUrl + ". Username: " + userName + ". Email: " + email);
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(postUrl);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            if (!TextUtils.isEmpty(userName)) {
                builder.addPart("UserName", new StringBody(userName, Charset.forName("UTF-8")));
            }
            if (!TextUtils.isEmpty(email)) {
                builder.addPart("Email", new StringBody(email, Charset.forName("UTF-8")));
            }
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                JSONObject jsonObj = new JSONObject(resultJson);
                if (jsonObj.optString("code").toUpperCase().equals("OK")) {
                    JSONObject results;
                    // An OK code returns 2 even if "results" is missing or is not an object. The
                    // JSONException is swallowed, and in that case no temp user is stored.
                    try {
                        results = jsonObj.getJSONObject("results");
                        if (results != null) {
                            User user = new Gson().fromJson(results.toString(), User.class);
                            user.setFillUser(true);
                            AlnevoUsersManager.getInstance().setTempUser(user);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return 2;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObj.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                    return 38;
                } else if (jsonObj.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                    return 5;
                } else if (jsonObj.optString("code").toUpperCase()
                        .equals("EMAIL_NOT_EXISTED_IN_INVITE_LIST")) {
                    return 99;
                } else if (jsonObj.optString("code").toUpperCase().equals("INVALID_USERNAME")) {
                    return 58;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("checkUserNameAndEmailIsExist","AlnevoWebService",e);
            LogUtils.logE("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Registers userTmp. OK gives 2, EMAIL_EXISTED 5, USERNAME_EXISTED 38, DB_ERROR 8 and
     * ACCESS_DENIED 98. Anything else gives 0, and 40 means no network.
     */
    public static int registerNewWorkFlow(final Context ctx, final User userTmp) {
        if (!AlnevoApplication.isNetworkAvailable(ctx)) {
            return 40;
        }
        String urlRegister = Constants.REGISTER_USER_URL_V2;
        LogUtils.logI("AlnevoWebService", "registerNewWorkFlow: " + urlRegister);
        LogUtils.logI("AlnevoWebService", "userInfo. Username:" + userTmp.getUserName());

        // Registration builds its own DefaultHttpClient instead of using getHttpClient().
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(urlRegister);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            RepairData repairData = new RepairData();
            // The multipart body is filled entirely by RepairData from userTmp; no parts are added
            // here.
            repairData.repairDataBeforeRegisterUser(builder, userTmp);

            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                Log.v("AlnevoWebService", "result" + resultJson);
                JSONObject jsonResult = new JSONObject(resultJson);
                if (jsonResult.optString("code").toUpperCase().equals("OK")) {

                    final User userTmpTmp = new Gson().fromJson(resultJson, User.class);

                    int isEmailVerify = jsonResult.optInt("IsEmailVerify");
                    userTmpTmp.setEmailVerify(isEmailVerify > 0);
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            AlnevoUsersManager.getInstance().insertOrUpdateUser(ctx, userTmpTmp);
                        }
                    }).start();

                    // Unlike the login paths, registration writes these settings unconditionally,
                    // so a missing key stores false. AllowFollowNotice is still written only when
                    // present.
                    User.setAllowSendGiftNotice(ctx,
                            jsonResult.optInt("AllowSendGiftNotice") == 1);
                    User.setAllowRevealNotice(ctx, jsonResult.optInt("AllowRevealNotice") == 1);
                    User.setAllowChatNotice(ctx, jsonResult.optInt("AllowChatNotice") == 1);
                    User.setAllowRequestIceBreaker(ctx,
                            jsonResult.optInt("AllowAnomotionNotice") == 1);
                    User.setAllowCommentOnActivity(ctx,
                            jsonResult.optInt("AllowCommentActivityNotice") == 1);
                    User.setAllowLikeOnActivity(ctx,
                            jsonResult.optInt("AllowLikeActivityNotice") == 1);
                    if (jsonResult.has("AllowFollowNotice")) {
                        User.setAllowFollow(ctx, jsonResult.optInt("AllowFollowNotice") == 1);
                    }
                    User.setAllowPoll(ctx, jsonResult.optInt("AllowAnswerPollNotice") == 1);

                    AlnevoUsersManager.getInstance().setCurrentUser(ctx, userTmpTmp);

                    return 2;
                } else if (jsonResult.optString("code").toUpperCase().equals("EMAIL_EXISTED")) {
                    return 5;
                } else if (jsonResult.optString("code").toUpperCase().equals("USERNAME_EXISTED")) {
                    return 38;
                } else if (jsonResult.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (jsonResult.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("registerNewWorkFlow","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Fills listInterest from the server. Returns 2 on OK, 98 on ACCESS_DENIED, 40 with no
     * network, and 0 otherwise.
     */
    public static int getListInterests(Context context, ArrayList<InterestModel> listInterest) {

        if (!AlnevoApplication.isNetworkAvailable(context)) {
            return 40;
        }
        String urlRequest = String.format(Constants.LIST_INTERESTS_URL);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            final String resultCode = obj.optString("code").toUpperCase();

            // Any code other than OK or ACCESS_DENIED falls through to 0, as does an unparseable
            // body.
            if (resultCode.equals("OK")) {
                ListInterestsModel listInterests = new ListInterestsModel();
                // The empty model is replaced by Gson's result. If getListInterests() returns
                // null, addAll throws and the catch returns 0.
                listInterests = new Gson().fromJson(result, ListInterestsModel.class);
                if (listInterests != null) {
                    // Results are appended to the caller's list, which is not cleared first.
                    // Calling this twice with the same list duplicates every entry.
                    listInterest.addAll(listInterests.getListInterests());
                }
                return 2;
            } else if (resultCode.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListInterests","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Returns the raw response JSON and leaves interpreting "code" to the caller. Returns null on
     * any exception. IsOfficial, Keyword, SortType and time go both into the formatted URL and
     * into the form body.
     */
    public static JSONObject getListEvents(int pageIndex, int IsOfficial, String Keyword,
                                           int SortType, String time) {
        String urlRequest = String.format(Constants.LIST_EVENTS_URL, AlnevoUsersManager
                .getInstance().getCurrentUser().getToken(), pageIndex, IsOfficial, Keyword,
                SortType, time);
        LogUtils.logI("AlnevoWebService", urlRequest);
        HttpClient httpClient = getHttpClient();
        HttpPost request = new HttpPost(urlRequest);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            builder.addPart("IsOfficial", new StringBody(String.valueOf(IsOfficial), Charset
                    .forName("UTF-8")));
            builder.addPart("Keyword", new StringBody(Keyword, Charset.forName("UTF-8")));
            builder.addPart("SortType", new StringBody(String.valueOf(SortType), Charset
                    .forName("UTF-8")));
            builder.addPart("TimeGMT", new StringBody(time, Charset.forName("UTF-8")));
            request.setEntity(builder.build());
            HttpResponse response = httpClient.execute(request);
            HttpEntity resEntity = response.getEntity();
            String resultJson;
            if (response != null) {
                resultJson = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resultJson);
                return new JSONObject(resultJson);
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListEvents","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns the parsed response as-is, or null when the body is not valid JSON.
     */
    public static JSONObject getEventDetail(String eventID) {
        String urlRequest = String.format(Constants.EVENT_DETAIL_URL, AlnevoUsersManager
                .getInstance().getCurrentUser().getToken(), eventID);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        try {
            return new JSONObject(result);
        } catch (Exception e) {
            FlurryHelper.logException("getEventDetail","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills listMajor from the server. Returns 2 on OK, 98 on ACCESS_DENIED, 40 with no network,
     * and 0 otherwise.
     */
    public static int getListMajors(Context context, ArrayList<MajorListObject> listMajor) {

        if (!AlnevoApplication.isNetworkAvailable(context)) {
            return 40;
        }
        String urlRequest = String.format(Constants.LIST_MAJOR_URL);
        LogUtils.logI("AlnevoWebService", urlRequest);

        String result = downLoadUrlInBuffer(urlRequest, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject obj = new JSONObject(result);
            final String resultCode = obj.optString("code").toUpperCase();
            if (resultCode.equals("OK")) {
                JSONArray listMajorArr = obj.getJSONArray("ListMajor");
                // Majors are appended one by one. If an element fails to parse mid-loop, the
                // entries added so far stay in listMajor while the method returns 0. A missing
                // "ListMajor" array also yields 0.
                for (int i = 0; i < listMajorArr.length(); i++) {

                    JSONObject jsonObject = listMajorArr.getJSONObject(i);
                    MajorListObject major = new Gson().fromJson(jsonObject.toString(), MajorListObject.class);
                    listMajor.add(major);
                }
                return 2;
            } else if (resultCode.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getListMajors","AlnevoWebService",e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;

    }

	public static int getListProfession(ArrayList<ProfessionObject> arrProfessionObjects)
	{
		String formatter = String.format(Constants.LIST_PROFESSION_URL);
		LogUtils.logI("AlnevoWebService", formatter);
		// The timeout is 30000 ms, i.e. 30 seconds.
		String web_content = downLoadUrlInBuffer(formatter, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", web_content);
		try
		{
			JSONObject resultObject = new JSONObject(web_content);
			// The code is upper-cased before it is compared, so the server's casing does not
			// matter. A missing code becomes "" and ends in 0.
			String webServiceStatus = resultObject.optString("code").toUpperCase();
			if (webServiceStatus.equals("OK"))
			{
				// getJSONArray throws when ListCareer is absent, so an OK reply without it returns
				// 0.
				JSONArray professionArray = resultObject.getJSONArray("ListCareer");
				// Parsed professions are appended, and the caller's list is never cleared. An
				// empty ListCareer array still returns 2.
				for (int i = 0; i < professionArray.length(); i++)
				{
					JSONObject proObject = professionArray.getJSONObject(i);
					Gson gson = new Gson();
					ProfessionObject pro = gson.fromJson(proObject.toString(), ProfessionObject.class);
					arrProfessionObjects.add(pro);
				}
				return 2;
			}
			else if (webServiceStatus.equals("ACCESS_DENIED"))
				return 98;
		}
		catch (Exception e)
		{
			FlurryHelper.logException("getListMajors", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	public static int getListIntent(Context context, ArrayList<IntentObject> arrIntentObjects)
	{
		if (!AlnevoApplication.isNetworkAvailable(context))
		{
			return 40;
		}
		String formatter = String.format(Constants.LIST_INTENTS_URL);
		LogUtils.logI("AlnevoWebService", formatter);
		String web_content = downLoadUrlInBuffer(formatter, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", web_content);
		try
		{
			JSONObject resultObject = new JSONObject(web_content);
			String webServiceStatus = resultObject.optString("code").toUpperCase();
			// Only OK is mapped here. ACCESS_DENIED and every other code return 0.
			if (webServiceStatus.equals("OK"))
			{
				ListIntentsObject tmp = new ListIntentsObject();
				Gson gson = new Gson();
				tmp = gson.fromJson(web_content, ListIntentsObject.class);
				// A null result from Gson adds nothing and still returns 2.
				if (tmp != null)
				{
					arrIntentObjects.addAll(tmp.getListIntent());
				}
				if (webServiceStatus.equals("OK")) { return 2; }
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("getListInterests", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	public static JSONObject deleteEvent(EventObject event)
	{
		String formater;

		// Only the token and the event id go in the URL. No body is attached to this POST.
		formater = String.format(Constants.DELETE_EVENT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), event.getId());

		LogUtils.logI("AlnevoWebService", formater);

		HttpClient httpclient = getHttpClient();

		HttpPost httppost = new HttpPost(formater);

		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try
		{
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			JSONObject resultObject = null;
			if (response != null)
			{
				String respontRes = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", respontRes);
				resultObject = new JSONObject(respontRes);

				// The raw reply is returned without checking its code, and null is returned on any
				// exception.
				return resultObject;
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return null;
	}

	public static JSONObject createEvent(EventObject event, Bitmap bitmap)
	{
		String formater;

		formater = String.format(Constants.CREATE_EVENT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// A non-empty id switches to the edit URL, so the same method both creates and updates an
		// event.
		if (!TextUtils.isEmpty(event.getId()))
		{
			formater = String.format(Constants.EDIT_EVENT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), event.getId());
		}

		LogUtils.logI("AlnevoWebService", formater);

		HttpClient httpclient = getHttpClient();

		HttpPost httppost = new HttpPost(formater);

		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try
		{
			// Only the name is sent with an explicit UTF-8 charset. The location goes through
			// Utils.encodeString, and the other parts use StringBody's default charset.
			mpEntity.addPart("EventName", new StringBody(event.getEventName(), Charset.forName("UTF-8")));
			mpEntity.addPart("EventDesc", new StringBody(event.getEventDescription() + ""));

			mpEntity.addPart("EventLocation", new StringBody(Utils.encodeString(event.getEventLocationName())));
			mpEntity.addPart("EventDate", new StringBody(event.getTime() + ""));
			mpEntity.addPart("EventEndDate", new StringBody(event.getEndTime() + ""));
			mpEntity.addPart("EventLat", new StringBody(event.getEventLat() + ""));
			mpEntity.addPart("EventLong", new StringBody(event.getEventLong() + ""));

			if (bitmap != null)

			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				byte[] data = bos.toByteArray();
				// The current time in the file name gives each upload a distinct name.
				mpEntity.addPart("EventPhoto", new ByteArrayBody(data, "image/jpeg", "EventPhoto" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
			}

			httppost.setEntity(mpEntity.build());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			JSONObject resultObject = null;
			if (response != null)
			{
				String respontRes = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", respontRes);
				resultObject = new JSONObject(respontRes);

				return resultObject;
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return null;
	}

	public static int updateFullUserProfile(final Context ctx, User user, boolean isChangeAvatar)
	{
		if (!AlnevoApplication.isNetworkAvailable(ctx)) { return 40; }
		String formater = String.format(Constants.UPDATE_NORMAL_USER_PROFILE_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		// The social-network endpoint is used only when a Facebook user also changes the avatar.
		// Every other case goes to the normal profile URL.
		if (user.isFacebookUser() && (isChangeAvatar == true))
		{
			formater = String.format(Constants.UPDATE_SOCIAL_NETWORK_USER_PROFILE_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		}

		LogUtils.logI("AlnevoWebService", formater);

		HttpClient httpclient = getHttpClient();

		HttpPost httppost = new HttpPost(formater);

		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try
		{
			RepairData r = new RepairData();
			// repairDataBeforeRegisterUser fills every multipart field from user, so it must run
			// before build().
			r.repairDataBeforeRegisterUser(mpEntity, user);

			httppost.setEntity(mpEntity.build());

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			JSONObject resultObject = null;
			if (response != null)
			{
				String respontRes = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", respontRes);

				// The picture is recycled as soon as a response body is read, before the status is
				// checked. The bitmap is therefore freed even when the update fails, and a retry
				// needs a new bitmap.
				if ((user.getmBitmapOwnPicture() != null) && !user.getmBitmapOwnPicture().isRecycled())
				{
					user.getmBitmapOwnPicture().recycle();
					user.setmBitmapOwnPicture(null);
					System.gc();
				}

				resultObject = new JSONObject(respontRes);
				String webServiceStatus = resultObject.optString("code").toUpperCase();
				if (webServiceStatus.equals("OK"))
				{
					final User me = new User();
					// Both loadProfileInfor and parseUserData fill the new User from the same
					// reply.
					ProfileInfo.loadProfileInfor(respontRes, me);
					r.parseUserData(resultObject, me);
					// The profile built from the reply gets the caller's token, so the new current
					// user keeps the session token.
					me.setToken(user.getToken());
					// Persisting runs on a separate thread while setCurrentUser runs on the
					// caller's thread. The in-memory user is updated at once, and the stored copy
					// may lag behind it.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							AlnevoUsersManager.getInstance().insertOrUpdateUser(ctx, me);
						}

					}).start();
					// The current user is replaced only on OK, and unrecognized codes fall through
					// to 0.
					AlnevoUsersManager.getInstance().setCurrentUser(ctx, me);
					return 2;
				}
				else if (webServiceStatus.equals("INVALID_TOKEN"))
					return 1;
				else if (webServiceStatus.equals("DB_ERROR"))
					return 8;
				else if (webServiceStatus.equals("INVALID_REQUEST"))
					return 9;
				else if (webServiceStatus.equals("EMAIL_EXISTED"))
					return 5;
				else if (webServiceStatus.equals("NOT_ALLOW_CHANGE_USER_NAME"))
					return 35;
				else if (webServiceStatus.equals("USERNAME_EXISTED"))
					return 38;
				else if (webServiceStatus.equals("INVALID_USERNAME")) return 58;
				else if (webServiceStatus.equals("ACCESS_DENIED")) return 98;
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	public static int resetPassword(Context context, String email)
	{
		if (!AlnevoApplication.isNetworkAvailable(context)) { return 40; }
		String formater;

		formater = String.format(Constants.RESET_PASSWORD_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());

		LogUtils.logI("AlnevoWebService", formater + ". Email: " + email);

		HttpClient httpclient = getHttpClient();

		HttpPost httppost = new HttpPost(formater);

		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		try
		{
			// An empty or null email is left out of the request, but the request is still sent and
			// the server's code decides the result.
			if (!TextUtils.isEmpty(email))
			{
				mpEntity.addPart("Email", new StringBody(email, Charset.forName("UTF-8")));

			}

			httppost.setEntity(mpEntity.build());

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			JSONObject resultObject = null;
			if (response != null)
			{
				String respontRes = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", respontRes);
				resultObject = new JSONObject(respontRes);
				String webServiceStatus = resultObject.optString("code").toUpperCase();
				// The status mapping is 2 for OK, 4 for FAIL, 9 for INVALID_REQUEST, 17 for
				// INVALID_EMAIL, 55 for FB_ACCOUNT and 98 for ACCESS_DENIED, with 0 for anything
				// else.
				if (webServiceStatus.equals("OK"))
					return 2;
				else  if (webServiceStatus.equals("FAIL"))
					return 4;
				else if (webServiceStatus.equals("INVALID_REQUEST"))
							return 9;
				else  if (webServiceStatus.equals("INVALID_EMAIL"))
								return 17;
				else if (webServiceStatus.equals("FB_ACCOUNT"))
									return 55;
				else if (webServiceStatus.equals("ACCESS_DENIED"))
					return 98;
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * invite friends to join.For Groups
	 * 
	 * @param groupId
	 * @param emails
	 * @param phones
	 * @return
	 */
	public static int inviteFriendsToJoinGroup(String groupId, String emails, String phones)
	{
		// View-only users get 87 without any network request.
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) { return 87; }
		String formater;

		formater = String.format(Constants.INVITE_TO_JOIN_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());

		LogUtils.logI("AlnevoWebService", formater);

		HttpClient httpclient = getHttpClient();

		HttpPost httppost = new HttpPost(formater);

		MultipartEntityBuilder mpEntity = MultipartEntityBuilder.create();
		mpEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

		try
		{
			// All three parts are sent as UTF-8, and emails and phones are passed as given.
			mpEntity.addPart("GroupID", new StringBody(groupId, Charset.forName("UTF-8")));
			mpEntity.addPart("Emails", new StringBody(emails, Charset.forName("UTF-8")));
			mpEntity.addPart("Phones", new StringBody(phones, Charset.forName("UTF-8")));

			httppost.setEntity(mpEntity.build());

			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			JSONObject resultObject = null;
			if (response != null)
			{
				String respontRes = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService", respontRes);
				resultObject = new JSONObject(respontRes);
				String webServiceStatus = resultObject.optString("code").toUpperCase();
				if (webServiceStatus.equals("OK"))
					return 2;
				else  
					 if (webServiceStatus.equals("INVALID_TOKEN"))
								return 1;
				else if (webServiceStatus.equals("INVALID_REQUEST"))
									return 9;
				else if (webServiceStatus.equals("ACCESS_DENIED")) 
					return 98;
			}
		}
		catch (Exception e)
		{
			FlurryHelper.logException("inviteFriendsToJoinGroup", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Get list avatar
	 * 
	 * @param context
	 * @param arrAvatars
	 * @param userId
	 * @return
	 */
	public static int getListAvatar(Context context, ArrayList<AvatarObject> arrAvatars, int userId)
	{
		if (!AlnevoApplication.isNetworkAvailable(context))
		{
			return 40;
		}

		// userId is formatted into the URL. Results are appended to arrAvatars, which is never
		// cleared.
		String formatter = String.format(Constants.LIST_AVATAR_URL, userId);

		LogUtils.logI("AlnevoWebService", formatter);
		String web_content = downLoadUrlInBuffer(formatter, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", web_content);
		try
		{
			JSONObject resultObject = new JSONObject(web_content);
			String webServiceStatus = resultObject.optString("code").toUpperCase();
			if (webServiceStatus.equals("OK"))
			{
				ListAvatarObject tmp = new ListAvatarObject();
				Gson gson = new Gson();
				tmp = gson.fromJson(web_content, ListAvatarObject.class);
				if (tmp != null)
				{
					arrAvatars.addAll(tmp.getListAvatar());
				}
				if (webServiceStatus.equals("OK")) { return 2; }
			}
			else if (webServiceStatus.equals("ACCESS_DENIED")) return 98;
		}
		catch (Exception e)
		{
			FlurryHelper.logException("getListInterests", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * get list notification 
	 * 
	 * @param context
	 * @param getme
	 * @param me
	 * @param isViewAll
	 * @param currentPage
	 * @return
	 */ 
	public static int getListNotificationHistoryOfUserV2(Context context, User getme, NewestNotificationsObject me, boolean isViewAll, int currentPage)
	{
		if (!AlnevoApplication.isNetworkAvailable(context)) { return 40; }
		// The list is cleared only after the network check, so with no network the caller keeps
		// its old notifications. Any later failure, including a non-OK code, leaves the list empty
		// or partly filled.
		me.getListNotifications().clear();

		// isViewAll is sent as 1 or 0.
		int checkmode = isViewAll ? 1 : 0;
		String formatter = String.format(Constants.GET_NOTIFICATIONS_HISTORY, getme.getToken(), checkmode, currentPage);
		Log.i("AlnevoWebService", formatter);
		String web_content = downLoadUrlInBuffer(formatter, HTTP_TIMEOUT);

		if (web_content == null) return 0;
		Log.i("AlnevoWebService", web_content);
		try
		{
			JSONObject resultObject = new JSONObject(web_content);
			String webServiceStatus = resultObject.optString("code").toUpperCase();
			if (webServiceStatus.equals("OK"))
			{
				// A missing NotificationHistory gives optString "", which the JSONArray
				// constructor rejects, so the method returns 0.
				JSONArray friendArray = new JSONArray(resultObject.optString("NotificationHistory"));
				for (int i = 0; i < friendArray.length(); i++)
				{
					JSONObject friendObject = friendArray.getJSONObject(i);
					Gson gson = new Gson();
					String jsondata = friendObject.toString();
					// Gson fills the object first, and the setters below then overwrite its
					// fields. A setter that uses optString without a has() check writes "" over a
					// field when its key is absent.
					NotificationObject newNotification = gson.fromJson(jsondata, NotificationObject.class);
					newNotification.setID(friendObject.optString("ID"));
					newNotification.setSendUserID(friendObject.optString("SendUserID"));
					newNotification.setUserName(friendObject.optString("UserName"));
					newNotification.settype(friendObject.optInt("Type"));
					newNotification.setCreatedDate(DateHelper.convertGMTtoLocalFromString(friendObject.optString("CreatedDate")));
					newNotification.setTotal(friendObject.optInt("Total"));
					newNotification.setAnomotionID(friendObject.optString("AnomotionID"));
					// optString yields the text "null" for a JSON null, so both the null and empty
					// cases skip setGender and keep whatever Gson parsed.
					if (!friendObject.optString("Gender").equalsIgnoreCase("null")) if (!TextUtils.isEmpty(friendObject.optString("Gender")))
					{
						newNotification.setGender(friendObject.optInt("Gender"));
					}
					newNotification.setAvatar(friendObject.optString("Avatar"));
					newNotification.setContent(friendObject.optString("Content"));
					newNotification.setScore(friendObject.optString("Score"));
					newNotification.setRefID(friendObject.optString("RefID"));
					newNotification.setPostID(friendObject.optString("PostID"));
					newNotification.setPostContent(friendObject.optString("PostContent"));
					newNotification.setGifName(friendObject.optString("GiftName"));
					if (friendObject.has("PostOwnerID"))
					{
						newNotification.setPostOwnerID(friendObject.optString("PostOwnerID"));
					}

					if (friendObject.has("PostOwnerName"))
					{
						newNotification.setPostOwnerName(friendObject.optString("PostOwnerName"));
					}
					// This inner catch swallows any failure of setRevealType, so a bad RevealType
					// does not abort the whole page as a bad IsAnonymous would.
					try
					{
						newNotification.setRevealType(friendObject.optString("RevealType"));
					}
					catch (Exception e)
					{
					}

					try
					{
						newNotification.setPictureOrderLink(friendObject.optString("PictureOrder"));
					}
					catch (Exception e)
					{
					}

					newNotification.setPhotoLink(friendObject.optString("Photo"));

					// Only an UnView value of exactly 1 marks the item unviewed.
					newNotification.setUnViewed(friendObject.optInt("UnView") == 1);
					if (friendObject.has("AnomotionStatus"))
					{
						newNotification.setAnomotionStatus(friendObject.optInt("AnomotionStatus"));
					}
					if (friendObject.has("ContentID"))
					{
						newNotification.setContentID(friendObject.optString("ContentID"));
					}
					if (friendObject.has("ContentType"))
					{
						newNotification.setContentType(friendObject.optString("ContentType"));
					}

					if (friendObject.has("FacebookID"))
					{
						newNotification.setFacebookID(friendObject.optString("FacebookID"));
					}
					if (friendObject.has("FacebookName"))
					{
						newNotification.setFacebookName(friendObject.optString("FacebookName"));
					}
					if (friendObject.has("IsFacebookGame"))
					{
						// Any IsFacebookGame value above 0 counts as true.
						newNotification.setIsFacebookGame(friendObject.optInt("IsFacebookGame") > 0);
					}
					if (friendObject.has("IsAnonymous"))
					{
						// Integer.parseInt throws on a non-numeric value. That exception reaches
						// the outer catch, so the method returns 0 with only the earlier
						// notifications of this page in the list.
						newNotification.setIsAnonymous(Integer.parseInt(friendObject.optString("IsAnonymous")) == 1);
					}

					if (friendObject.has("IsAnonymousComment"))
					{
						newNotification.setAnonymousComment(Integer.parseInt(friendObject.optString("IsAnonymousComment")) == 1);
					}
					/**
					 * Get groupID
					 */
					newNotification.setGroupId(friendObject.optString("GroupID",""));
					newNotification.setGroupName(friendObject.optString("GroupName"));
					me.getListNotifications().add(newNotification);

				}

				// The paging fields are updated only when present, so a reply without them leaves
				// the previous page numbers on the object.
				if (resultObject.has("NewNotificationsNumber")) me.setNewNotificationsNumber(resultObject.optInt("NewNotificationsNumber"));

				if (resultObject.has("Page")) me.setCurrentPage(resultObject.optInt("Page"));

				if (resultObject.has("TotalPage")) me.setTotalPage(resultObject.optInt("TotalPage"));

				return 2;
			}
			else if (webServiceStatus.equals("INVALID_REQUEST"))
				return 9;
			else if (webServiceStatus.equals("INVALID_TOKEN"))
				return 1;
		}
		catch (Exception e)
		{
			FlurryHelper.logException("getListNotificationHistoryOfUser", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * toggle follow user
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int toggleFollowUser(Context context, String id)
	{
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) 
			return 87;

		// A null context skips the network check, and the request is attempted anyway.
		if (context != null) if (!AlnevoApplication.isNetworkAvailable(context)) { return 40; }
		String formatter = String.format(Constants.FOLLOW_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), id);

		LogUtils.logI("AlnevoWebService", formatter);
		String web_content = downLoadUrlInBuffer(formatter, HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService", web_content);
		try
		{
			JSONObject resultObject = new JSONObject(web_content);
			String webServiceStatus = resultObject.optString("code").toUpperCase();
			if (webServiceStatus.equals("OK"))
				return 2;
			else if (webServiceStatus.equals("INVALID_REQUEST"))
				return 9;
			else if (webServiceStatus.equals("BLOCK"))
				return 12;
			else if (webServiceStatus.equals("BLOCK_TARGET"))
				return 27;

			else if (webServiceStatus.equals("ACCESS_DENIED")) 
				return 98;
			// any other server code is reported as 1
			return 1;
		}
		catch (Exception e)
		{
			// An exception returns 0, which keeps it apart from the 1 returned for unrecognized
			// server codes.
			FlurryHelper.logException("addFavorites", "AlnevoWebService", e);
			e.printStackTrace();

		}

		return 0;
	}
	
	// Block user
	public static int toggleBlockUser(Context context, final String userIdTarget, final boolean block) {
		// The network check runs only when a context is given, so a null context skips straight to
		// the request and returns no 40.
		if (context != null) {
			if (!AlnevoApplication.isNetworkAvailable(context))
				return 40;
		}
		if (TextUtils.isEmpty(userIdTarget))
			return 0;
		// Returns 87 before any request for a user who may only view. This needs a current user to
		// be present.
		if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly())
			return 87;
		
		int code = 0;
		String url = String.format(Constants.BLOCK_URL, AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken(), userIdTarget);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
	
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			
			JSONObject json = new JSONObject(xmlStream);
			
			// The server code is matched without regard to case. A missing "code" gives an empty
			// string, matches nothing and leaves 0.
			if (json.optString("code").toUpperCase().equals("OK")) {
				  
				   // The push and chat state is updated on a separate thread, and 2 is returned
				   // without waiting for it. With a null context the server block still happens
				   // but local state is left alone.
				   if(context != null){
					   new Thread(new Runnable() {
							
							@Override
							public void run() {
								// The push service takes the flag as 1 for block and 0 for
								// unblock.
								PubnubService.getInstance().toggleBlockState(userIdTarget, block==true?1:0);
								ChatsManager.getInstance().toggleBlockConversation(userIdTarget, block, false);
							}
						}).start();
				   }
				
					return 2;
				} else if (json.optString("code").toUpperCase().equals("FAIL")) {
					code = 4;
				} else if (json.optString("code").toUpperCase()
						.equals("INVALID_TOKEN")) {
					code = 1;
				} else if (json.optString("code").toUpperCase()
						.equals("ACCESS_DENIED")) {
					code = 98;
				}
		} catch (Exception e) {
			FlurryHelper.logException("addFavorites", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return code;
	
	}
	
	// Block anonymous user
	public static int blockAnonymous(Context context, final String postId) {
		// Unlike toggleBlockUser, there is no empty-id or view-only check here, so every call
		// reaches the server.
		if (context != null) {
			if (!AlnevoApplication.isNetworkAvailable(context))
				return 40;
		}
		
		int code = 0;
		String url = String.format(Constants.BLOCK_ANONYMOUS_URL, AlnevoUsersManager.getInstance().getCurrentUser()
				.getToken(), postId);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
	
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				   return 2;
				} else if (json.optString("code").toUpperCase().equals("FAIL")) {
					code = 4;
				} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
					code = 1;
				} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
					code = 98;
				}
		} catch (Exception e) {
			FlurryHelper.logException("addFavorites", "AlnevoWebService", e);
			e.printStackTrace();
		}
		return code;
	
	}
	
	/**
	 * Appends one page to posts and sets whether more pages should be requested. Only the current
	 * user's age filter from preferences is sent along with the paging values.
	 */
	public static int getUserPostV2(Context context, String id, int page, UserPostsObject posts, int limit) {
		int code = 0;
		ArrayList<ActivityFeedObject> listActivityFeed;
		String url = String.format(
				Constants.GET_ALL_USER_POST,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				id,
				limit, 
				page,
				SharePreferencesManager.getFilterAgeFrom(context),
				SharePreferencesManager.getFilterAgeTo(context));
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);

			if (json.optString("code").toUpperCase().equals("OK")) {
				listActivityFeed = new ArrayList<ActivityFeedObject>();
				RepairData mRepairData = new RepairData();

				mRepairData.parseDataForGetActivityStream(json, listActivityFeed);
				// An empty page turns off further loading, but the call still returns 2. A page
				// with even one item keeps loading on.
				if(listActivityFeed.size() > 0){
					posts.getListActivityStream().addAll(listActivityFeed);
					posts.setNeedToLoadMore(true);
				}else{
					posts.setNeedToLoadMore(false);
				}
					code = 2;

			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;

			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;

			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();

			code = 0;
		}
		return code;

	}
	
	/**
	 * Get posts of a user profile
	 * @param id
	 * @param page
	 * @param offset
	 * @param posts
	 * @return
	 */
	public static int getProfileUserPosts(String id, int page, int offset, UserPostsObject posts) {
		int code = 0;
		ArrayList<ActivityFeedObject> listActivityFeed;
		String url = String.format(
				Constants.GET_PROFILE_USER_POST,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				id, page, offset);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);

			if (json.optString("code").toUpperCase().equals("OK")) {
				listActivityFeed = new ArrayList<ActivityFeedObject>();
				RepairData mRepairData = new RepairData();

				mRepairData.parseDataForGetActivityStream(json, listActivityFeed);
				if(listActivityFeed.size() > 0){
					posts.getListActivityStream().addAll(listActivityFeed);
					posts.setNeedToLoadMore(true);
				}else{
					posts.setNeedToLoadMore(false);
				}
					code = 2;

			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;

			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;

			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();

			code = 0;
		}
		return code;

	}
	
	
	/**
	 * Get posts of a group
	 * @param invitationId
	 * @param institutionId
	 * @param mListPosts
	 * @return
	 */
	public static int getGroupPosts(String invitationId,String institutionId,  ArrayList<GroupPostObject> mListPosts) {
		int code = 0;
		ArrayList<GroupPostObject> listPosts;
		String url = String.format(
				Constants.GET_GROUP_POST_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				invitationId,institutionId);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				listPosts = new ArrayList<GroupPostObject>();
				
				// The parsed posts are added only after the whole parse returns. If it throws,
				// mListPosts is left as it was and 0 is returned.
				parseDataForGroupPosts(json, listPosts);
				
				mListPosts.addAll(listPosts);
					code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	
	/**
	 * Get comments of a post, oldest first, put in front of the given list
	 * @param postId
	 * @param from
	 * @param to
	 * @param mListPosts
	 * @return
	 */
	public static int getCommentList(String postId, String from, String to, ArrayList<PostCommentActivityFeed> mListPosts) {
		int code = 0;
		ArrayList<PostCommentActivityFeed> listPosts;
		
		String url = String.format(Constants.GET_COMMENT_POST_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
				postId, from, to);
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				
				// A reply that is OK but has no "ListComment" array throws, and the call returns
				// 0.
				JSONArray jsonArray = json.getJSONArray("ListComment");
				
				listPosts = parseDataForPostComment(jsonArray);
				
				// Sorts oldest first by the time of each created date. A comment with no date
				// makes the sort throw. The caller's list is untouched in that case, because
				// insertion comes after the sort.
				Collections.sort(listPosts, new Comparator<PostCommentActivityFeed>() {
					
					@Override
					public int compare(PostCommentActivityFeed object1, PostCommentActivityFeed object2) {
						
						return object1.getCreatedDate().getTime().compareTo(object2.getCreatedDate().getTime());
					}
				});
				
	
				// Inserting at 0 puts this older batch ahead of the comments already shown. For
				// example, existing [c5, c6] plus fetched [c3, c4] gives [c3, c4, c5, c6]. The
				// empty-list branch has the same result.
				if(mListPosts.size() == 0){
					mListPosts.addAll(listPosts);
				}else{
					mListPosts.addAll(0, listPosts);
				}
				code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	
	/**
	 * get list seating chart
	 * @return
	 */
	public static int getSeatingChartList(ArrayList<SeatingChart> mSeatingCharts) {
		int code = 0;
		
		String url = String.format(Constants.GET_SEATING_CHART_URL,
				AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		ArrayList<SeatingChart> list = new ArrayList<SeatingChart>();
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			if (json.optString("code").toUpperCase().equals("OK")) {
				
				// All three tiers are required. A missing one throws before the list is touched,
				// and the call returns 0.
				String tier1 = json.getString("Tier1");
				String tier2 = json.getString("Tier2");
				String tier3 = json.getString("Tier3");
				
				JSONArray jsonArray = json.getJSONArray("data");
				
				Gson gson = new Gson();
				list = gson.fromJson(jsonArray.toString(),
						new TypeToken<ArrayList<SeatingChart>>() {
						}.getType());
				
				// Every chart gets the same tier values from the top level of the reply.
				for(SeatingChart charts : list){
					charts.setTier1(tier1);
					charts.setTier2(tier2);
					charts.setTier3(tier3);
				}
				
				// New charts go in front of any already held, as with comments. A repeat call
				// therefore places duplicates before the older entries.
				if(mSeatingCharts.size() == 0){
					mSeatingCharts.addAll(list);
				}else{
					mSeatingCharts.addAll(0, list);
				}
				code = 2;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
				code = 9;
				
			} else if (json.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
				code = 1;
				
			} else if (json.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
				code = 98;
				
			}
		} catch (Exception e) {
			LogUtils.logI("AlnevoWebService", "Activity stream exception: "+e.toString());
			e.printStackTrace();
			
			code = 0;
		}
		return code;
		
	}
	 
	
	
	/**
	 * Parse data for post comment item 
	 * @param jsonArray
	 */
	private static ArrayList<PostCommentActivityFeed> parseDataForPostComment(JSONArray jsonArray){
		ArrayList<PostCommentActivityFeed> mList = new ArrayList<PostCommentActivityFeed>();
		
		try{
			JSONObject jsonObject;
			int totalResult = jsonArray.length();
			
			for (int i = 0; i < totalResult; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				
				PostCommentActivityFeed feed = new PostCommentActivityFeed();
				User user = new User();
				user.setUserId(jsonObject.optString("UserID"));
				user.setUserName(jsonObject.optString("UserName"));
				user.setAvatarLink(jsonObject.optString("Avatar"));
				user.setBirthDate(jsonObject.optString("BirthDate"));
				
				if(jsonObject.has("FacebookID")){
					user.setFacebookID(jsonObject.optString("FacebookID"));
				}
				
				// A missing IsFavorite means false, while a missing IsVendor leaves the User
				// default unchanged.
				if (jsonObject.has("IsFavorite")) {
					user.setIsFavorite(jsonObject.optInt("IsFavorite") == 0 ? false : true);
				} else {
					user.setIsFavorite(false);
				}
				
				if(jsonObject.has("IsVendor")){
					user.setIsVendor(jsonObject.optInt("IsVendor") > 0);
				}
				
				// Check IsAdmin
				user.setAdminUser(jsonObject.optInt("IsAdmin") == 1);
				
				feed.setUser(user);
				
				feed.setContent(jsonObject.optString("Content"));
				String date = jsonObject.optString("CreatedDate");
				feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(date));
				
				feed.setNeighborhoodID(jsonObject.optString("NeighborhoodID"));
				feed.setNeighborhoodName(jsonObject.optString("NeighborhoodName"));
				
				feed.setTopicBan(jsonObject.optInt("IsTopicBan") > 0);
				
				if(jsonObject.has("NumberOfLike")){
					feed.setLikeNumber(jsonObject.optInt("NumberOfLike"));
				}
				
				if(jsonObject.has("IsLike")){
					feed.setIsLiked(jsonObject.optInt("IsLike") == 1);
				}
				
				if(jsonObject.has("IsAnonymous")){
					// Read as a string and parsed strictly. A non-numeric value throws and ends
					// the whole loop, unlike the optInt fields, which fall back to 0.
					feed.setAnonymousComment(Integer.parseInt(jsonObject.optString("IsAnonymous")) == 1);
				}
				
				if(jsonObject.has("ID")){
					feed.setCommentID(jsonObject.optString("ID"));
				}
				
				if(jsonObject.has("IsReported")){
					feed.setReported(jsonObject.optInt("IsReported") == 1);
				}
				
				mList.add(feed);
			}
		}catch(Exception e){
			LogUtils.logI("AlnevoWebService", e.toString());
			e.printStackTrace();
		}
		
		return mList;
	}
	
	// Function get list question anomotion
	public static int requestListQuestionAnomotionGame2Users(ListQuestionObject mListQuestion,User TargetUser) {
		int code = 0;
		String url = String
				.format(Constants.REQUEST_LIST_QUESTION_TWO_USER_RETURN_2_GAME,
						AlnevoUsersManager.getInstance().getCurrentUser()
								.getToken(), TargetUser.getUserId(), mListQuestion.getAnomotionID());
		LogUtils.logI("AlnevoWebService",url);
		String xmlStream = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
		
		LogUtils.logI("AlnevoWebService",xmlStream);
		try {
			JSONObject json = new JSONObject(xmlStream);
			
			 // The code is tested here in a different order than in the other methods. Each branch
			 // still matches only its own code.
			 if (json.optString("code").toUpperCase()
					.equals("INVALID_REQUEST")) {
				code = 9;
			} else if (json.optString("code").toUpperCase()
					.equals("INVALID_TOKEN")) {
				// User not valid
				code = 1;
			} else if (json.optString("code").toUpperCase()
					.equals("OK")) {
				
				if(json.has("AnomotionID"))
				mListQuestion.setAnomotionID(json.optString("AnomotionID"));
				
				if(json.has("TargetUserID"))
				mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
				
				if(json.has("TargetUserName"))
				mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
				
				if(json.has("BirthDate"))
				mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
				
				if(json.has("Avatar"))
				mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
				
				if(json.has("CoverPicture"))
				mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
				
				// A Point value that is not a number is logged, and the user keeps the old point
				// value. The remaining fields are still filled.
				if (json.has("Point")) {
					try {
						mListQuestion.getUser().setPoint(
								Integer.parseInt(json.optString("Point")));

					} catch (Exception e) {

						LogUtils.logE(url, "Credit exception: " + e.toString());
						FlurryHelper.logException(
								"requestListQuestionAnomotionGame2Users",
								AlnevoWebService.class.getName(), e);
					}

				}
				if(json.has("NeighborhoodID"))
				mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
				
				if(json.has("NeighborhoodName"))
				mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
				
				// The user fields above are already set when a missing "Question" array throws, so
				// mListQuestion may be half filled while 0 is returned.
				JSONArray Questions= json.getJSONArray("Question");
				
				for (int i = 0; i < Questions.length(); i++) {
					QuestionAnomotion questions = new QuestionAnomotion();
					JSONObject Question = Questions.getJSONObject(i);
					
					// Each question takes the AnomotionID from the top level of the reply, not
					// from its own entry.
					if(json.has("AnomotionID"))
					questions.setAnomotionID(json.optString("AnomotionID"));
					
					if(Question.has("QuestionID"))
					questions.setQuestionId(Question.optString("QuestionID"));
					
					if(Question.has("QuestionGroupID"))
					questions.setQuestionGroup(Question.optString("QuestionGroupID"));
					
					if(Question.has("Content"))
					questions.setContent(Question.optString("Content"));
					
					if(Question.has("QuestionType"))
					questions.setQuestionType(Question.optInt("QuestionType"));
					
					if(Question.has("Order"))
					questions.setOrder(Question.optInt("Order"));
					
					if(Question.has("CreatedDate")){
						String date = Question.optString("CreatedDate");
					// An empty date is skipped, leaving the question's created date unset instead
					// of passing it to the converter.
					if(!TextUtils.isEmpty(date)){
						questions.setCreatedDate(DateHelper.convertGMTtoLocalFromString(date));
					}
					}
					
					// The answers are optional. A question without them keeps whatever answer list
					// it had by default.
					if(Question.has("Answer")){
						JSONArray answers= Question.getJSONArray("Answer");
						
						ArrayList<AnswerAnomotion> mlist= new ArrayList<AnswerAnomotion>();
						for(int j =0;j<answers.length();j++){
							JSONObject ojects=answers.getJSONObject(j);
							AnswerAnomotion answer= new AnswerAnomotion();
							answer.setAnswerId(ojects.optString("AnswerID"));
							answer.setContent(ojects.optString("Content"));
							mlist.add(answer);
							
						}
						questions.setListAnswer(mlist);
						}
										
					mListQuestion.getListQuestionAnomotion().add(questions);
				}
				
					code = 2;

			}else if (json.optString("code").toUpperCase()
					.equals("COMPLETED")) {
				
				if(json.has("AnomotionID"))
					mListQuestion.setAnomotionID(json.optString("AnomotionID"));
					
					if(json.has("TargetUserID"))
					mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
					
					if(json.has("TargetUserName"))
					mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
					
					if(json.has("BirthDate"))
					mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
					
					if(json.has("Avatar"))
					mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
					
					if(json.has("CoverPicture"))
					mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
					
					if (json.has("Point")) {
						try {
							mListQuestion.getUser().setPoint(
									Integer.parseInt(json.optString("Point")));

						} catch (Exception e) {

							LogUtils.logE(url, "Credit exception: " + e.toString());
							FlurryHelper.logException(
									"requestListQuestionAnomotionGame2Users",
									AlnevoWebService.class.getName(), e);
						}

					}
					
					if(json.has("NeighborhoodID"))
					mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
					
					if(json.has("NeighborhoodName"))
					mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
					
					code = 53;

				}else if (json.optString("code").toUpperCase()
						.equals("FINISHED")) {
					
					if(json.has("AnomotionID"))
						mListQuestion.setAnomotionID(json.optString("AnomotionID"));
						
						if(json.has("TargetUserID"))
						mListQuestion.getUser().setUserId(json.optString("TargetUserID"));
						
						if(json.has("TargetUserName"))
						mListQuestion.getUser().setUserName(json.optString("TargetUserName"));
						
						if(json.has("BirthDate"))
						mListQuestion.getUser().setBirthDate(json.optString("BirthDate"));
						
						if(json.has("Avatar"))
						mListQuestion.getUser().setAvatarLink(json.optString("Avatar"));
						
						if(json.has("CoverPicture"))
						mListQuestion.getUser().setCoverPicture(json.optString("CoverPicture"));
						
						if (json.has("Point")) {
							try {
								mListQuestion.getUser().setPoint(
										Integer.parseInt(json.optString("Point")));

							} catch (Exception e) {

								LogUtils.logE(url, "Credit exception: " + e.toString());
								FlurryHelper.logException(
										"requestListQuestionAnomotionGame2Users",
										AlnevoWebService.class.getName(), e);
							}

						}
						
						if(json.has("NeighborhoodID"))
						mListQuestion.getUser().setNeighborhoodID(json.optString("NeighborhoodID"));
						
						if(json.has("NeighborhoodName"))
						mListQuestion.getUser().setNeighborhoodName(json.optString("NeighborhoodName"));
						
						code = 54;

					}else if (json.optString("code").toUpperCase()
							.equals("BLOCK_TARGET")) {
						code = 27;
					}
			else if (json.optString("code").toUpperCase()
							.equals("BLOCK")) {
						code = 12;
					}

			else if (json.optString("code").toUpperCase()
					.equals("ACCESS_DENIED")) {
				code = 98;
			}
		} catch (Exception e) {

			FlurryHelper.logException("requestListQuestionAnomotionGame4Users",
					"AlnevoWebService", e);
			
			LogUtils.logI("AlnevoWebService",e.toString());
			e.printStackTrace();
		}
		return code;
	}
	

    /**
     * Loads both sides of the reveal state, the logged-in user's and the target's, into obj. Each
     * side is set only when its key is present, so a reply carrying only one side leaves the other
     * field of obj as it was.
     */
    public static int getRevealInfo(RevealInfoObject obj, String userId) {
	    String request = String.format(Constants.GET_REVEAL_INFO, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                userId);
        LogUtils.logI("AlnevoWebService", request);
        String jsonData = downLoadUrlInBuffer(request, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // optString gives an empty code when the key is missing, and upper-casing makes the
            // match case-insensitive. Any code that matches no branch falls through to 0.
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                if (jsonObject.has("UserRevealInfo")) {
                    JSONObject userRevealJson = jsonObject.getJSONObject("UserRevealInfo");
                    // This can store null while the method still returns 2, because
                    // parseAlnevoRevealDetail returns null when any of its five sections is
                    // missing.
                    obj.setArraylistCurrentLoggedinUserRevealDetail(parseAlnevoRevealDetail(userRevealJson));
                }
                if (jsonObject.has("TargetRevealInfo")) {
                    JSONObject userRevealJson = jsonObject.getJSONObject("TargetRevealInfo");
                    obj.setArraylistTargetUserRevealDetail(parseAlnevoRevealDetail(userRevealJson));
                }
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getRevealInfoV2", "AlnevoWebService", e);
            e.printStackTrace();
        }

        // A null or unparseable body throws inside the try and ends here, as does an unrecognised
        // code.
        return 0;
    }

    /**
     * Builds the five reveal entries in a fixed order: secret picture (type 0), RealName (2),
     * College (3), Major (7) and FbEmail (1). A position in the list is not its type number. For
     * example, index 4 holds type 1.
     */
    private static ArrayList<AlnevoRevealDetailV2> parseAlnevoRevealDetail(JSONObject userRevealJson) {
        ArrayList<AlnevoRevealDetailV2> arrayList = new ArrayList<AlnevoRevealDetailV2>();
        JSONObject jsObj;
        try {
            // getJSONObject throws if a section is absent. One missing section therefore discards
            // the entries already built and the method returns null.
            jsObj = userRevealJson.getJSONObject("ListSecretPicture");
            int revealType = getRelealType(jsObj);
            // The secret-picture entry carries no content. Its images are filled in separately by
            // getUserListSecretPicture.
            AlnevoRevealDetailV2 alnevoRevealDetail = new AlnevoRevealDetailV2(0, "", "");

            // Only an exact 1 counts as true here, and a missing field reads as 0.
            // getListImagesReveal instead treats any non-zero value as true, so a value of 2 would
            // be false here but true there.
            alnevoRevealDetail.setRevealedTarget(jsObj.optInt("isReveal") == 1);
            alnevoRevealDetail.setRequestTarget(jsObj.optInt("isRequest") == 1);
            arrayList.add(alnevoRevealDetail);

            jsObj = userRevealJson.getJSONObject("RealName");
            revealType = getRelealType(jsObj);
            String content = jsObj.optString("content");
            // The type numbers 2, 3, 7 and 1 are the same ones updateRevealInfoGeneral maps back
            // to these JSON keys.
            alnevoRevealDetail = new AlnevoRevealDetailV2(2, revealType, content, "");
            alnevoRevealDetail.setRevealedTarget(jsObj.optInt("isReveal") == 1);
            alnevoRevealDetail.setRequestTarget(jsObj.optInt("isRequest") == 1);
            arrayList.add(alnevoRevealDetail);

            jsObj = userRevealJson.getJSONObject("College");
            revealType = getRelealType(jsObj);
            content = jsObj.optString("content");
            alnevoRevealDetail = new AlnevoRevealDetailV2(3, revealType, content, "");
            alnevoRevealDetail.setRevealedTarget(jsObj.optInt("isReveal") == 1);
            alnevoRevealDetail.setRequestTarget(jsObj.optInt("isRequest") == 1);
            arrayList.add(alnevoRevealDetail);

            jsObj = userRevealJson.getJSONObject("Major");
            revealType = getRelealType(jsObj);
            content = jsObj.optString("content");
            alnevoRevealDetail = new AlnevoRevealDetailV2(7, revealType, content, "");
            alnevoRevealDetail.setRevealedTarget(jsObj.optInt("isReveal") == 1);
            alnevoRevealDetail.setRequestTarget(jsObj.optInt("isRequest") == 1);
            arrayList.add(alnevoRevealDetail);

            jsObj = userRevealJson.getJSONObject("FbEmail");
            revealType = getRelealType(jsObj);
            content = jsObj.optString("content");
            alnevoRevealDetail = new AlnevoRevealDetailV2(1, revealType, content, "");
            alnevoRevealDetail.setRevealedTarget(jsObj.optInt("isReveal") == 1);
            alnevoRevealDetail.setRequestTarget(jsObj.optInt("isRequest") == 1);
            arrayList.add(alnevoRevealDetail);
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("parseAlnevoRevealDetail", AlnevoWebService.class.getName(), e);
            LogUtils.logE("AlnevoWebService", "parseAlnevoRevealDetail exception: " + e.toString());
            // Callers get null rather than a partial list, so they can tell a failed parse from an
            // incomplete one.
            arrayList = null;
        }

        return arrayList;
    }

    /**
     * Sends one reveal field as a multipart form part. Its part name is chosen from type by the
     * switch below.
     */
    public static int updateRevealInfoGeneral(int type, String content) {
        String request = String.format(Constants.UPDATE_REVEAL_INFO, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        LogUtils.logI("AlnevoWebService", request);
        try {
            String paramsKey = "";
            // This mapping mirrors the sections read in parseAlnevoRevealDetail: 1 FbEmail, 2
            // RealName, 3 College, 7 Major. Type 0 (secret picture) has no key here.
            switch (type) {
                case 1:
                    paramsKey = "FbEmail";
                    break;

                case 2:
                    paramsKey = "RealName";
                    break;

                case 3:
                    paramsKey = "College";
                    break;

                case 7:
                    paramsKey = "Major";
                    break;

                default:
                    break;
            }
            LogUtils.logD("AlnevoWebService", paramsKey + " : " + content);
            builder.addPart(paramsKey, new StringBody(content));

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("updateRevealInfoGeneral", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * This endpoint maps only OK, INVALID_TOKEN and INVALID_REQUEST. ACCESS_DENIED and any other
     * code come back as 0.
     */
    public static int requestPushNotification(String userId, String message) {
        String request = String.format(Constants.WS_REQUEST_PUSH_NOTIFICATION,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), userId);
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        LogUtils.logI("AlnevoWebService", request);
        try {
            builder.addPart("Message", new StringBody(message));

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("requestPushNotification", "AlnevoWebService", e);
            FlurryHelper.logException("updateRevealInfoGeneral", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills the image lists for the logged-in user and the target. Besides the two mapped codes,
     * BLOCK_TARGET returns 27 and BLOCK returns 12.
     */
    public static int getUserListSecretPicture(User user, AlnevoRevealDetailV2 logginUserRevealDetail, AlnevoRevealDetailV2 targetUserRevealDetail) {
        String userId = user.getUserId();
        String request = String.format(Constants.GET_USER_LIST_SECRECT_PICTURE,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), userId);
        LogUtils.logI("AlnevoWebService", request);
        String jsonData = downLoadUrlInBuffer(request, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", jsonData);
        try {

            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray listSecretPicture = new JSONArray();
                if (jsonObject.has("UserRevealInfo")) {
                    JSONObject userRevealInfo = jsonObject.getJSONObject("UserRevealInfo");
                    // getJSONArray throws when the section lacks ListSecretPicture. That turns an
                    // OK reply into a return of 0 after some objects may already have been
                    // updated.
                    listSecretPicture = userRevealInfo.getJSONArray("ListSecretPicture");
                    // With an empty array the detail keeps its previous revealed state and images,
                    // and only a non-empty list marks it revealed with 2.
                    if (listSecretPicture.length() > 0) {
                        logginUserRevealDetail.setRevealed(2);
                        ArrayList<ImageReveal> list = getListImagesReveal(listSecretPicture);
                        logginUserRevealDetail.setImageReveals(list);
                        user.getRevealInfosByType(0).setImageReveals(list);
                    }
                }

                if (jsonObject.has("TargetRevealInfo")) {
                    JSONObject targetRevealInfo = jsonObject.getJSONObject("TargetRevealInfo");
                    listSecretPicture = targetRevealInfo.getJSONArray("ListSecretPicture");
                    if (listSecretPicture.length() > 0) {
                        targetUserRevealDetail.setRevealed(2);
                        ArrayList<ImageReveal> list = getListImagesReveal(listSecretPicture);
                        targetUserRevealDetail.setImageReveals(list);
                        // This writes into the same type-0 slot of user as the branch above. When
                        // both sections have pictures, the target's list is the one left on user.
                        user.getRevealInfosByType(0).setImageReveals(list);
                    }

                }

                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK_TARGET")) {
                return 27;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("BLOCK")) {
                return 12;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("getUserListSecretPicture", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Converts each array element into an ImageReveal. The result can be shorter than the input,
     * because elements that fail to parse are dropped.
     */
    private static ArrayList<ImageReveal> getListImagesReveal(JSONArray listSecretPicture) {
        JSONObject userObj = null;
        ArrayList<ImageReveal> alnevoUserList = new ArrayList<ImageReveal>();

        for (int i = 0; i < listSecretPicture.length(); i++) {
            try {
                userObj = listSecretPicture.getJSONObject(i);
                ImageReveal imageReveal = new ImageReveal();
                // The has() checks leave fields unset when the key is absent, rather than setting
                // them to the empty string optString would return.
                if (userObj.has("PictureID"))
                    imageReveal.setId(userObj.optString("PictureID"));
                if (userObj.has("FileName"))
                    imageReveal.setImageLink(userObj.optString("FileName"));
                // Any non-zero value counts as true, and a missing field reads as 0, so it is
                // false.
                imageReveal.setRevealed(userObj.optInt("isReveal") != 0);
                imageReveal.setRequested(userObj.optInt("isRequest") != 0);
                if (userObj.has("Photo100"))
                    imageReveal.setImageLink100(userObj.optString("Photo100"));

                if (userObj.has("Photo200"))
                    imageReveal.setImageLink200(userObj.optString("Photo200"));

                if (userObj.has("Photo300"))
                    imageReveal.setImageLink300(userObj.optString("Photo300"));

                alnevoUserList.add(imageReveal);
            } catch (JSONException e) {
                e.printStackTrace();
                FlurryHelper.logException("getImageReveal", AlnevoWebService.class.getName(), e);
                LogUtils.logE("AlnevoWebService", "getImageReveal exception: " + e.toString());
            }
        }
        return alnevoUserList;
    }

    /**
     * Appends the matching tags to tagList. The list is not cleared first.
     */
    public static int searchHashTag(String keyword, ArrayList<Tag> tagList, String categoryID, String topicID) {
        String request = String.format(Constants.SEARCH_HASHTAG_ACTIVITY_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", request);
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            LogUtils.logD("AlnevoWebService", "keyword : " + keyword);
            builder.addPart("Keyword", new StringBody(keyword));

            // A category or topic of "0" is treated like an empty one, and the part is omitted
            // from the request.
            if (!TextUtils.isEmpty(categoryID) && !categoryID.equalsIgnoreCase("0")) {
                LogUtils.logI("AlnevoWebService", "CateID: " + categoryID);
                builder.addPart("CateID", new StringBody(categoryID));
            }

            if (!TextUtils.isEmpty(topicID) && !topicID.equalsIgnoreCase("0")) {
                LogUtils.logI("AlnevoWebService", "TopicID: " + topicID);
                builder.addPart("TopicID", new StringBody(topicID));
            }

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    JSONArray listHashTag = jsonObject.getJSONArray("ListHashTag");
                    // If an element fails to parse, the tags added so far stay in tagList and the
                    // method returns 0.
                    for (int i = 0; i < listHashTag.length(); i++) {

                        JSONObject hashTagObj = listHashTag.getJSONObject(i);
                        String tagName = hashTagObj.optString("HashTag");
                        Tag tag = new Tag(tagName);
                        tagList.add(tag);
                    }
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("searchHashTag", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends the matching users to userList without clearing it. ACCESS_DENIED is not mapped, so
     * it returns 0.
     */
    public static int searchUser(String keyword, ArrayList<User> userList) {
        String request = String.format(Constants.SEARCH_USER_ACTIVITY_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", request);
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            LogUtils.logD("AlnevoWebService", "keyword : " + keyword);
            builder.addPart("Keyword", new StringBody(keyword));

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    JSONArray listUserArray = jsonObject.getJSONArray("ListUser");
                    for (int i = 0; i < listUserArray.length(); i++) {

                        JSONObject userJSON = listUserArray.getJSONObject(i);
                        // Each element is deserialized on its own by Gson, so User's field names
                        // must match the keys in the reply. A failure on one element leaves the
                        // earlier users already appended.
                        User user = new Gson().fromJson(userJSON.toString(), User.class);

                        userList.add(user);
                    }
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("searchHashTag", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * On OK, appends the reply's IsHaveTag value to buffer as text, or nothing if the key is
     * absent. ACCESS_DENIED is not mapped here.
     */
    public static int searchInterestActivityFeed(String interestHashTag, StringBuffer buffer) {
	    String request = String.format(Constants.SEARCH_INTEREST_ACTIVITY_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", request);
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            LogUtils.logD("AlnevoWebService", "keyword : " + interestHashTag);
            builder.addPart("Keyword", new StringBody(interestHashTag));

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    buffer.append(jsonObject.optString("IsHaveTag"));
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("searchHashTag", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the password as a plain text form part. A NOT_MATCH reply returns 84.
     */
    public static int detactivateAccount(String password) {
        String request = String.format(Constants.DEACTIVATE_ACCOUNT_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", request);
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(request);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            builder.addTextBody("Password", password);

            httpPost.setEntity(builder.build());
            HttpResponse response = client.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            if (response != null) {
                String jsonResponse = EntityUtils.toString(httpEntity);
                LogUtils.logI("AlnevoWebService", jsonResponse);

                JSONObject jsonObject = new JSONObject(jsonResponse);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("NOT_MATCH")) {
                    return 84;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("detactivateAccount", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends the trending tags for the given category and topic to listTag. Both IDs go into the
     * URL as given, with no "0" filtering as in searchHashTag.
     */
    public static int getListTrendingHashTag(final Context context, String categoryID, String topicID, ArrayList<Tag> listTag) {
        String request = String.format(Constants.TOP_TRENDING_HASHTAG_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), categoryID, topicID);
        LogUtils.logI("AlnevoWebService", request);
        String jsonData = downLoadUrlInBuffer(request, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                // A reply without ListTrending still returns 2 and adds nothing.
                if (jsonObject.has("ListTrending")) {
                    JSONArray listTrending = jsonObject.getJSONArray("ListTrending");
                    for (int i = 0; i < listTrending.length(); i++) {
                        JSONObject tagInfoObj = listTrending.getJSONObject(i);
                        Tag tag = new Tag();
                        // A tag is appended even when HashTag is absent, in which case its name is
                        // simply not set.
                        if (tagInfoObj.has("HashTag")) {
                            tag.setTagName(tagInfoObj.optString("HashTag"));
                        }
                        listTag.add(tag);
                    }
                }

                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Fills tagArrayList with the trending hashtags. Tags are appended, never cleared, so a caller
     * that reloads must empty the list first.
     */
    public static int getListOnBoardingHashTag(Context applicationContext, ArrayList<Tag> tagArrayList) {
        String url = String.format(Constants.TOP_ONBOARDING_HASHTAG_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            // OK without a "ListTrending" array still returns 2, with nothing added.
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                if (localObject.has("ListTrending")) {
                    JSONArray listTagArray = localObject.getJSONArray("ListTrending");
                    ArrayList<Tag> tags = new ArrayList<Tag>();
                    for (int i = 0; i < listTagArray.length(); i++) {
                        JSONObject tagObject = listTagArray.getJSONObject(i);
                        // An entry without "HashTag" still adds a Tag, just with no name set.
                        Tag tag = new Tag();
                        if (tagObject.has("HashTag")) {
                            tag.setTagName(tagObject.optString("HashTag"));
                        }
                        tags.add(tag);
                    }
                    // Tags are collected in a local list first, so a parse error partway through
                    // the array leaves the caller's list unchanged.
                    if (tags.size() > 0) {
                        tagArrayList.addAll(tags);
                    }
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception localException) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + localException.toString());
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends one WeekInfluenceObject per entry in "result". stringWeeks is placed into the URL as
     * given.
     */
    public static int getWeekPoint(String stringWeeks, ArrayList<WeekInfluenceObject> weekInfluenceObjects) {
        String url = String.format(Constants.GET_WEEK_POINT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                stringWeeks);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                // "result" is read as a string and parsed again as an array. If it is missing,
                // optString gives "", the parse throws, and the method returns 0 instead of 2.
                JSONArray arrayResult = new JSONArray(localObject.optString("result"));
                for (int i = 0; i < arrayResult.length(); i++) {
                    JSONObject o = arrayResult.getJSONObject(i);
                    String week = o.optString("Week");
                    // A missing or non-numeric "Point" becomes 0.
                    int point = o.optInt("Point");
                    weekInfluenceObjects.add(new WeekInfluenceObject(week, point));
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends one TotalInfluenceObject per entry. stringFromDate goes into the URL unchanged.
     */
    public static int getTotalPoint(String stringFromDate, ArrayList<TotalInfluenceObject> totalInfluenceObjects) {
        String url = String.format(Constants.GET_TOTAL_POINT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                stringFromDate);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray arrayResult = new JSONArray(localObject.optString("result"));
                for (int i = 0; i < arrayResult.length(); i++) {
                    JSONObject o = arrayResult.getJSONObject(i);
                    String type = o.optString("Type");
                    String name = o.optString("Name");
                    int point = o.optInt("Point");
                    String message = o.optString("Message");
                    totalInfluenceObjects.add(new TotalInfluenceObject(type, name, point, message));
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the password as a multipart form field, not in the URL. The extra result 84 means
     * NOT_MATCH.
     */
    public static int checkPassword(String password) {
        String url = String.format(Constants.CHECK_PASSWORD_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            multipartEntityBuilder.addPart("Password", new StringBody(password));

            post.setEntity(multipartEntityBuilder.build());
            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(post);
            HttpEntity entity = response.getEntity();
            if (response != null) {
                String responseText = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", responseText);

                JSONObject localObject = new JSONObject(responseText);
                if (localObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (localObject.optString("code").toUpperCase().equals("NOT_MATCH")) {
                    return 84;
                } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("detactivateAccount", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The user argument is an out-parameter. It is filled only when the server answers
     * WAIT_FOR_NEXT_MATCH, and the method then returns 66. PLAY_ICEBREAKER returns 65 and leaves
     * the user untouched.
     */
    public static int validateMatching(User user) {
        String url = String.format(Constants.VALIDATE_MATCHING, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("PLAY_ICEBREAKER")) {
                return 65;
            } else if (localObject.optString("code").toUpperCase().equals("WAIT_FOR_NEXT_MATCH")) {
                // If "previous" is absent, optJSONObject returns null, the next line throws, and
                // the method returns 0.
                JSONObject previous = localObject.optJSONObject("previous");
                User tempUser = new Gson().fromJson(previous.toString(), User.class);
                // Fields are copied one by one onto the caller's object so that references the
                // caller already holds see the update. Fields not listed here keep their old
                // values.
                user.setUserId(tempUser.getUserId());
                user.setUserName(tempUser.getUserName());
                user.setAvatarLink(tempUser.getAvatarLink());
                user.setFullPhotoLink(tempUser.getFullPhotoLink());
                user.setFacebookID(tempUser.getFacebookID());
                user.setBirthDate(tempUser.getBirthDate());
                user.setNeighborhoodName(tempUser.getNeighborhoodName());
                user.setNumberOfFollower(tempUser.getNumberOfFollower());
                user.setNumberOfFollowing(tempUser.getNumberOfFollowing());
                user.setPoint(tempUser.getPoint());
                user.setTags(tempUser.getTags());
                // The server's "timeleft" is stored globally. A missing value stores 0.
                LocalData.setTimeLeft(localObject.optLong("timeleft"));
                return 66;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * Page numbers and the tag count are only formatted into the URL. Matched users are appended
     * to users.
     */
    public static int getMatching(ArrayList<User> users, int currentPage, int totalPage, int numberOfTags) {
        String url = String.format(Constants.GET_MATCHING, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                currentPage, totalPage, numberOfTags);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject results = localObject.optJSONObject("results");
                // The page numbers in the reply are read here, but the caller's paging values are
                // not updated from them.
                int currentP = results.optInt("CurrentPage");
                int totalP = results.optInt("TotalPage");
                // A missing "results" or "ListUser" makes the loop throw, and the method returns
                // 0. Users parsed before the failure stay in the list.
                JSONArray listUser = results.optJSONArray("ListUser");
                for (int i = 0; i < listUser.length(); i++) {
                    JSONObject o = listUser.getJSONObject(i);
                    User u = new Gson().fromJson(o.toString(), User.class);
                    users.add(u);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * On OK, overwrites the listed fields of user in place with the "previous" object from the
     * reply. user.getUserId() must already be set, because it is part of the request URL.
     */
    public static int getMatchedUserInfo(User user) {
        String url = String.format(Constants.GET_MATCHED_USER_INFO, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                user.getUserId());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject previous = localObject.optJSONObject("previous");
                User tempUser = new Gson().fromJson(previous.toString(), User.class);
                user.setUserId(tempUser.getUserId());
                user.setUserName(tempUser.getUserName());
                user.setAvatarLink(tempUser.getAvatarLink());
                user.setFullPhotoLink(tempUser.getFullPhotoLink());
                user.setFacebookID(tempUser.getFacebookID());
                user.setBirthDate(tempUser.getBirthDate());
                user.setNeighborhoodName(tempUser.getNeighborhoodName());
                user.setNumberOfFollower(tempUser.getNumberOfFollower());
                user.setNumberOfFollowing(tempUser.getNumberOfFollowing());
                user.setPoint(tempUser.getPoint());
                user.setTags(tempUser.getTags());
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * length is passed to the server in the URL. This call has no ACCESS_DENIED branch, so that
     * code returns 0.
     */
    public static int getMatchedQuestion(User user, ArrayList<MatchedQuestionObject> matchedQuestionObjects, int length) {
        String url = String.format(Constants.GET_QUESTION_MATCHED, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                user.getUserId(), length);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray results = localObject.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);
                    MatchedQuestionObject m = new Gson().fromJson(o.toString(), MatchedQuestionObject.class);
                    matchedQuestionObjects.add(m);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * The list receives all categories first, as NORMAL_STREAM entries, and then all topics, as
     * RANDOM_TOPIC entries. Callers can rely on that order.
     */
    public static int getListCategory(ArrayList<StreamObject> streamObjects) {
        String url = String.format(Constants.GET_LIST_CATEGORY_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject jsonObject = localObject.getJSONObject("results");
                JSONArray arrayCategory = jsonObject.getJSONArray("ListCategory");
                for (int i = 0; i < arrayCategory.length(); i++) {
                    JSONObject o = arrayCategory.getJSONObject(i);
                    StreamObject s = new Gson().fromJson(o.toString(), StreamObject.class);
                    s.setStreamType(StreamObject.STREAM_TYPE.NORMAL_STREAM);
                    streamObjects.add(s);
                }

                // If "ListTopic" is missing, getJSONArray throws and the method returns 0. The
                // categories already added are not removed.
                JSONArray arrayTopic = jsonObject.getJSONArray("ListTopic");
                for (int i = 0; i < arrayTopic.length(); i++) {
                    JSONObject o = arrayTopic.getJSONObject(i);
                    StreamObject s = new StreamObject();
                    // Topic entries take their display name and image from "TopicName" and
                    // "Photo100". The full TopicObject is attached as well.
                    s.setStreamName(o.optString("TopicName"));
                    s.setStreamPhoto(o.optString("Photo100"));
                    s.setStreamType(StreamObject.STREAM_TYPE.RANDOM_TOPIC);
                    TopicObject topicObject = new Gson().fromJson(o.toString(), TopicObject.class);
                    s.setTopicObject(topicObject);
                    streamObjects.add(s);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * The URL depends on topicType: a category-based list uses categoryId, a favourite list
     * ignores it. Both pass page.
     */
    public static int getListTopic(String categoryId, int page, ArrayList<TopicObject> favoriteTopics, TopicsView.TOPIC_TYPE topicType) {
        String url = "";

        switch (topicType) {
            case BASE_ON_CATEGORY:
                url = String.format(Constants.GET_LIST_TOPIC_BASE_ON_CATEGORY_URL,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(), categoryId, page);
                break;
            case BASE_ON_FAVOURITE:
                url = String.format(Constants.GET_LIST_TOPIC_BASE_ON_FAVORITE_URL,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(), page);
                break;
        }
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray results = localObject.getJSONArray("results");
                // The shared paging state in TopicsView is overwritten by every successful call,
                // whichever view made it. Missing values become 0.
                TopicsView.currentPage = localObject.optInt("CurrentPage");
                TopicsView.totalPage = localObject.optInt("TotalPage");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);

                    // The adapter is registered for both Boolean and boolean because Gson matches
                    // adapters by exact type. Without both, primitive boolean fields would not go
                    // through it.
                    TopicObject f = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                            .registerTypeAdapter(boolean.class, booleanAsIntAdapter).create()
                            .fromJson(o.toString(), TopicObject.class);

                    // The like flag always comes from "IsFavorite" as a number, overriding
                    // whatever Gson set. Any value above 0 counts as liked.
                    f.setLike(o.optInt("IsFavorite") > 0 ? true : false);
                    favoriteTopics.add(f);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * page goes in the URL. keyword and cateId are sent as multipart form fields. Both are logged
     * before sending.
     */
    public static int searchTopics(String keyword, String cateId, int page, ArrayList<TopicObject> topicObjects) {
        String url = String.format(Constants.SEARCH_TOPIC_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                page);

        LogUtils.logI("AlnevoWebService", url);

        LogUtils.logI("AlnevoWebService", "Keyword:" + keyword);
        LogUtils.logI("AlnevoWebService", "CateID:" + cateId);

        HttpClient httpClient = getHttpClient();
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            multipartEntityBuilder.addPart("Keyword", new StringBody(keyword));
            multipartEntityBuilder.addPart("CateID", new StringBody(cateId));

            post.setEntity(multipartEntityBuilder.build());
            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(post);
            HttpEntity entity = response.getEntity();
            if (response != null) {
                String responseText = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", responseText);

                JSONObject localObject = new JSONObject(responseText);
                if (localObject.optString("code").toUpperCase().equals("OK")) {

                    // Paging state is updated before the items are parsed, so it is set even if
                    // parsing later fails.
                    TopicsView.currentPage = localObject.optInt("CurrentPage");
                    TopicsView.totalPage = localObject.optInt("TotalPage");

                    // Results go into a local list first. The caller's list changes only after the
                    // whole array has parsed.
                    ArrayList<TopicObject> topic = new ArrayList<TopicObject>();
                    JSONArray array = localObject.getJSONArray("results");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        TopicObject t_ = new Gson().fromJson(o.toString(), TopicObject.class);
                        t_.setLike(o.optInt("IsFavorite") > 0 ? true : false);
                        topic.add(t_);
                    }
                    // Page 1 replaces the caller's list with the new search. Later pages are
                    // appended to it.
                    if (TopicsView.currentPage == 1)
                        topicObjects.clear();
                    topicObjects.addAll(topic);

                    return 2;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (localObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

	
	public static int searchActivityTopics(String keyword,ArrayList<TopicObject> listTopics, String cateId) 
	{
		// This runs outside the try block, so a missing current user throws to the caller instead
		// of returning 0. The same holds in every method that reads the token here.
		String URL = String.format(Constants.SEARCH_ACTIVITY_TOPIC_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService",Constants.SEARCH_ACTIVITY_TOPIC_URL);
		LogUtils.logI("AlnevoWebService","Keyword:" + keyword);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			LogUtils.logI("AlnevoWebService","Keyword: " + keyword);
			reqEntity.addPart("Keyword", new StringBody(keyword));
			// An empty cateId or "0" means no category filter, so the CateID part is left out
			// entirely.
			if (!TextUtils.isEmpty(cateId) && !cateId.equalsIgnoreCase("0")) {
				LogUtils.logI("AlnevoWebService","CateID: " + cateId);
				reqEntity.addPart("CateID", new StringBody(cateId));
			}
			httpPost.setEntity(reqEntity.build());
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				// optString gives "" when "code" is absent, which matches no branch and ends in 0.
				// Upper-casing makes the match case-insensitive, so "ok" and "OK" are equal.
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					// The shared paging state is written before "results" is read. If that array
					// is missing and getJSONArray throws, the page counters are already updated
					// but the list is not.
					TopicsView.currentPage = jsonObj.optInt("CurrentPage");
					TopicsView.totalPage = jsonObj.optInt("TotalPage");
					// Results are parsed into a separate list first, so a bad item leaves
					// listTopics untouched.
					ArrayList<TopicObject> listObjects = new ArrayList<TopicObject>();
					JSONArray jSONArrayResult = jsonObj.getJSONArray("results");
					
					for(int i =0 ;i<jSONArrayResult.length();i++)
					{
						JSONObject oneObject = jSONArrayResult.getJSONObject(i);
						TopicObject obj = new Gson().fromJson(oneObject.toString(), TopicObject.class);
						// Any positive IsFavorite counts as liked. A missing field reads as 0,
						// which gives false.
						obj.setLike(oneObject.optInt("IsFavorite") > 0 ? true : false);
						listObjects.add(obj);
					}
					
					// Page 1 replaces the caller's list. Later pages append to it, so pages must
					// arrive in order.
					if(TopicsView.currentPage == 1){
						listTopics.clear();
					}
					listTopics.addAll(listObjects);
					return 2;

				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_TOKEN")) 
				{
					return 1;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("DB_ERROR")) 
				{
					return 8;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) 
				{
					return 9;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}
	
	/*create new topic*/
	public static int createTopic(Context context,TopicObject obj, Bitmap bmpEdit, String body,Bitmap bmpEditForParallaxEffect,String localVideoURL,boolean isAnonymous, String eventData, StreamManager.POST_TYPE pollEvent, Bitmap photoEventBitmap) 
	{
		if (!AlnevoApplication.isNetworkAvailable(context)) 
		{
			return 40;
		}
		String linkForUser = String.format(Constants.ADD_TOPIC_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService",Constants.ADD_TOPIC_URL);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(linkForUser);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			// Name and description go through Utils.encodeString here. editTopic sends them
			// without it.
			reqEntity.addPart("TopicName", new StringBody(Utils.encodeString(obj.getTopicName())));
			reqEntity.addPart("Desc", new StringBody(Utils.encodeString(obj.getDescription())));
			reqEntity.addPart("CateID", new StringBody(obj.getCategoryId()));
			switch (pollEvent) {
				case POLL:
					if (!eventData.isEmpty()) {
						reqEntity.addPart("PollData", new StringBody(eventData));
					}
					break;
				case EVENT:
					if (!eventData.isEmpty()) {
						reqEntity.addPart("EventData", new StringBody(eventData));
					}

					if (photoEventBitmap != null) {
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						photoEventBitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
						byte[] data = bos.toByteArray();
						// The millisecond timestamp keeps part file names distinct between
						// uploads.
						reqEntity.addPart("EventPhoto", new ByteArrayBody(data, "image/jpeg", "RealPhoto_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
					}
					break;
				default:
					break;
			}
			/*image*/
			if (bmpEditForParallaxEffect != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bmpEditForParallaxEffect.compress(Bitmap.CompressFormat.PNG, 80, bos);
				byte[] data = bos.toByteArray();
				reqEntity.addPart("PostPhoto", new ByteArrayBody(data, "image/jpeg", "RealPhoto_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

			}
			
			reqEntity.addPart("Content", new StringBody(body));
			reqEntity.addPart("IsAnonymous", new StringBody(isAnonymous ? "1" : "0"));
			if (bmpEdit != null) 
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bmpEdit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] data = bos.toByteArray();
				reqEntity.addPart("Photo", new ByteArrayBody(data,"image/jpeg", "topic_" + String.valueOf(System.currentTimeMillis())+ ".jpg"));
			}
			
			// A non-empty path is attached as a file part. The file is read only when the request
			// is sent.
			if (!localVideoURL.isEmpty()) {
				File videoFile = new File(localVideoURL);
				reqEntity.addPart("Video", new FileBody(videoFile));
			}
			httpPost.setEntity(reqEntity.build());
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					// On OK the new id comes from results.TopicID and is written into the caller's
					// object.
					JSONObject objectResult = jsonObj.getJSONObject("results");
					obj.setId(objectResult.optString("TopicID"));
					return 2;
				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_TOKEN")) 
				{
					return 1;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("DB_ERROR")) 
				{
					return 8;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) 
				{
					return 9;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("TOPIC_EXISTED")) 
				{
					// For TOPIC_EXISTED the id is read from the top level of the response, not
					// from "results". The caller's object then holds the existing topic's id
					// alongside status 67.
					obj.setId(jsonObj.optString("TopicID"));
					return 67;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("NOT_ALLOW_CREATE_TOPIC")) 
				{
					return 75;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("MAXIMUM_TOPIC_ALLOWED")) 
				{
					return 76;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}
	
	public static int editTopic(Context context,TopicObject obj, Bitmap bmpEdit) 
	{
		if (!AlnevoApplication.isNetworkAvailable(context)) 
		{
			return 40;
		}
		String linkForUser = String.format(Constants.EDIT_TOPIC_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService",Constants.EDIT_TOPIC_URL);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(linkForUser);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			
			reqEntity.addPart("TopicID", new StringBody(obj.getId()));
			reqEntity.addPart("TopicName", new StringBody(obj.getTopicName()));
			reqEntity.addPart("Desc", new StringBody(obj.getDescription()));
			if (bmpEdit != null) 
			{
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				bmpEdit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] data = bos.toByteArray();
				reqEntity.addPart("Photo", new ByteArrayBody(data,"image/jpeg", "topic_" + String.valueOf(System.currentTimeMillis())+ ".jpg"));
			}
			
			httpPost.setEntity(reqEntity.build());
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					JSONObject jSONObjectResult = jsonObj.getJSONObject("results");
					// Only name, photos, category and the like flag are copied back from the
					// server. The description keeps the value that was sent.
					TopicObject tempObj = new Gson().fromJson(jSONObjectResult.toString(), TopicObject.class);
					obj.setTopicName(tempObj.getTopicName());
					obj.setTopicPhoto(tempObj.getTopicPhoto());
					obj.setTopicPhoto100(tempObj.getTopicPhoto100());
					obj.setCategoryId(tempObj.getCategoryId());
					obj.setLike(jSONObjectResult.optInt("IsFavorite") > 0 ? true : false);
					return 2;
				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_TOKEN")) 
				{
					return 1;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("DB_ERROR")) 
				{
					return 8;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) 
				{
					return 9;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("TOPIC_EXISTED")) 
				{
					
					return 67;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}
	
	public static int deleteTopic(TopicObject obj) 
	{
		// The topic id is placed in the URL, so no request body is sent. There is no network check
		// here, so an unreachable server ends in 0 rather than 40.
		String link = String.format(Constants.DELETE_TOPIC_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),obj.getId());
		LogUtils.logI("AlnevoWebService",Constants.DELETE_TOPIC_URL);
		// 30000 is passed as the download timeout. The same value is used by the other GET calls
		// in this class.
		String result = downLoadUrlInBuffer(link,HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService",result);
		JSONObject jsonObj;
		
		try 
		{
			// If the download yields something that is not JSON, the constructor throws and the
			// method returns 0.
			jsonObj = new JSONObject(result);
			if (jsonObj.optString("code").toUpperCase().equals("OK")) 
			{
				return 2;
			} 
			else if (jsonObj.optString("code").toUpperCase().equals("INVALID_REQUEST")) 
			{
				return 9;
			}
			else if (jsonObj.optString("code").toUpperCase().equals("INVALID_TOKEN")) 
			{
				return 1;
			}
			else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
			{
				return 98;
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
			FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService",e.toString());
		}
		
		return 0;
	}
	
	/*Get list category picker*/
	public static int getListCategoryPicker(Context mContext, ArrayList<CategoryStickerObject> listInterest)
	{
		if (!AlnevoApplication.isNetworkAvailable(mContext)) 
		{
			return 40;
		}
		String link = String.format(Constants.LIST_CATEGORY_STICKER_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService",Constants.LIST_CATEGORY_STICKER_URL);
		String result = downLoadUrlInBuffer(link,HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService",result);
		JSONObject jsonObj;
		
		try 
		{
			jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code").toUpperCase();
			/*mark categories that are already stored locally as downloaded*/
			if (code.equals("OK"))
			{
				// Locally stored categories are compared by id, ignoring case. A match only sets
				// the downloaded flag on the server copy; local data is not changed.
				ArrayList<CategoryStickerObject> listLocalInterest = StickerManager.getInstance().getListCategorySticker(mContext);
				JSONArray arrInterests = jsonObj.getJSONArray("results");
				for (int index = 0; index < arrInterests.length(); index++) 
				{
					JSONObject objInterest = arrInterests.getJSONObject(index);
					CategoryStickerObject curObj = new Gson().fromJson(objInterest.toString(), CategoryStickerObject.class);
					for (CategoryStickerObject obj : listLocalInterest) 
					{
						if (obj.getCategoryId().equalsIgnoreCase(curObj.getCategoryId())) 
						{
							curObj.setDownloaded(true);
							break;
						}
					}

					// Items are appended without clearing, so calling this twice with the same
					// list duplicates entries.
					listInterest.add(curObj);
				}
				if (code.equals("OK"))
				{
					return 2;
				}
				if (code.equals("ACCESS_DENIED")) 
				{
					return 98;
				}
			}
		}catch (Exception e) 
		{
			FlurryHelper.logException("getListInterests", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService",e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	public static int getListPicker(Context mContext, CategoryStickerObject stickerObj)
	{
		if (!AlnevoApplication.isNetworkAvailable(mContext)) 
		{
			return 40;
		}
		// The category id is taken from stickerObj and is copied into every sticker built below.
		String link = String.format(Constants.LIST_STICKER_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),stickerObj.getCategoryId());
		LogUtils.logI("AlnevoWebService",Constants.LIST_STICKER_URL);
		String result = downLoadUrlInBuffer(link,HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService",result);
		JSONObject jsonObj;
		
		try 
		{
			jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code").toUpperCase();
			if (code.equals("OK"))
			{
				JSONArray arrInterests = jsonObj.getJSONArray("results");
				for (int index = 0; index < arrInterests.length(); index++) 
				{
					JSONObject objInterest = arrInterests.getJSONObject(index);
					StickerObject stickerObject = new StickerObject();
					stickerObject.setCategoryId(stickerObj.getCategoryId());
					stickerObject.setStickerId(objInterest.optString("ID"));
					stickerObject.setStickerPhoto(objInterest.optString("Photo"));
					
					// Stickers are appended to the category's existing list, so repeated calls
					// duplicate them.
					stickerObj.getListSticker().add(stickerObject);
					// The category is marked downloaded only when at least one sticker comes back.
					// An empty result still returns 2 but leaves the flag as it was.
					stickerObj.setDownloaded(true);
				}
				if (code.equals("OK"))
				{
					return 2;
				}
				if (code.equals("ACCESS_DENIED")) 
				{
					return 98;
				}
			}
		}catch (Exception e) 
		{
			FlurryHelper.logException("getListInterests", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService",e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	public static int getSetting(Context mContext)
	{
		// This URL takes no token, so it can be called before a user is signed in. There is also
		// no network check, so failures return 0.
		String link = String.format(Constants.GET_SETTING_URL);
		LogUtils.logI("AlnevoWebService",link);
		String result = downLoadUrlInBuffer(link,HTTP_TIMEOUT);
		LogUtils.logI("AlnevoWebService",result);
		JSONObject jsonObj;
		
		try 
		{
			jsonObj = new JSONObject(result);
			String code = jsonObj.optString("code").toUpperCase();
			/*store the server settings in preferences*/
			if (code.equals("OK"))
			{
				JSONObject objInterest = jsonObj.getJSONObject("results");
				Gson gson = new Gson();
				// Parsing into SettingObject and serializing again stores only the fields
				// SettingObject declares. Other keys in the response are dropped.
				SettingObject setting = gson.fromJson(objInterest.toString(), SettingObject.class);

				SharePreferencesManager.setSettingObjectStr(mContext, gson.toJson(setting));
			}
			if (code.equals("OK"))
			{
				return 2;
			}
			if (code.equals("ACCESS_DENIED")) 
			{
				return 98;
			}
		}catch (Exception e) 
		{
			FlurryHelper.logException("getListInterests", "AlnevoWebService", e);
			LogUtils.logI("AlnevoWebService",e.toString());
			e.printStackTrace();
		}
		return 0;
	}
	
	/*Check validate promo code*/
	public static int validatePromoCode(String PromoCode) 
	{
		// No token is sent with this request.
		String URL = Constants.VALIDATE_PROMO_CODE;
		LogUtils.logI("AlnevoWebService",URL);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			reqEntity.addPart("PromoCode", new StringBody(PromoCode));
			httpPost.setEntity(reqEntity.build());
			
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					/*save result string*/
					SharePreferencesManager.setValidatePromoCodeJsonString(jsonObj.toString());
					return 2;

				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_CODE")) 
				{
					// INVALID_CODE maps to 61, and INVALID_PARAMETER maps to 70.
					return 61;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_PARAMETER")) 
				{
					return 70;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("TOPIC_EXISTED")) 
				{
					
					return 67;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}
	
	/*Validate email*/
	public static int validateEmail(String email, boolean isSendCode) 
	{
		String URL = Constants.VALIDATE_EMAIL;
		LogUtils.logI("AlnevoWebService",URL);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(URL);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			LogUtils.logI("AlnevoWebService","Email: " + email);
			reqEntity.addPart("Email", new StringBody(email));
			
			LogUtils.logI("AlnevoWebService","IsResendCode: " + (isSendCode ? "1" : "0"));
			// The resend flag is sent as "1" or "0".
			reqEntity.addPart("IsResendCode", new StringBody(isSendCode ? "1" : "0"));
			httpPost.setEntity(reqEntity.build());
			
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					return 2;
				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_EMAIL")) 
				{
					return 17;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("EMAIL_EXISTED")) 
				{
					// EMAIL_EXISTED maps to 5, and INVALID_EMAIL maps to 17. UpdateEmailSocial
					// uses the same numbers for the same codes.
					return 5;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_PARAMETER")) 
				{
					return 70;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("TOPIC_EXISTED")) 
				{
					
					return 67;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("EMAIL_NOT_EXISTED_IN_IMPORT_LIST")) 
				{
					// 68 is the status for an email that the server reports as not in its import
					// list.
					return 68;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}
	
	/*Update Email Social*/
	public static int UpdateEmailSocial(String newEmail) 
	{
		String linkForUser = String.format(Constants.UPDATE_EMAIL_URL,AlnevoUsersManager.getInstance().getCurrentUser().getToken());
		LogUtils.logI("AlnevoWebService",Constants.UPDATE_EMAIL_URL);
		HttpClient httpclient = getHttpClient();
		HttpPost httpPost = new HttpPost(linkForUser);
		MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
		reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		try 
		{
			LogUtils.logI("AlnevoWebService","Email: " + newEmail);
			reqEntity.addPart("Email", new StringBody(newEmail));
			httpPost.setEntity(reqEntity.build());
			
			HttpResponse response = httpclient.execute(httpPost);
			HttpEntity resEntity = response.getEntity();
			if (response != null) 
			{
				String s = EntityUtils.toString(resEntity);
				LogUtils.logI("AlnevoWebService",s);
				JSONObject jsonObj = new JSONObject(s);
				if (jsonObj.optString("code").toUpperCase().equals("OK")) 
				{
					return 2;
				} 
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_EMAIL")) 
				{
					return 17;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("EMAIL_EXISTED")) 
				{
					return 5;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("INVALID_PARAMETER")) 
				{
					return 70;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("FAIL")) 
				{
					return 4;
				}
				else if (jsonObj.optString("code").toUpperCase().equals("ACCESS_DENIED")) 
				{
					return 98;
				}

			}
		} catch (Exception ee) 
		{
			FlurryHelper.logException("updateUserProfile", "AlnevoWebService", ee);
			LogUtils.logI("AlnevoWebService",ee.toString());
			ee.printStackTrace();
		}
		return 0;
	}

    public static int verifyEmailCode(String email, String EmailCode) {
        String RequestURL = Constants.VERIFY_EMAIL_CODE_AT_REGISTER;
        LogUtils.logI("AlnevoWebService", RequestURL);
        HttpClient httpClient = getHttpClient();
        HttpPost postRequest = new HttpPost(RequestURL);

        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        // Browser-compatible mode writes only the field name in each part header, as a form posted
        // from a browser would.
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Send email code information to server
            LogUtils.logI("AlnevoWebService", "EmailCode: [hidden]");
            // Only a placeholder is logged for the code. The real value is sent in the body.
            reqEntity.addPart("EmailCode", new StringBody(EmailCode));

            // For user's e-mail
            LogUtils.logI("AlnevoWebService", "Email: " + email);
            reqEntity.addPart("Email", new StringBody(email));

            postRequest.setEntity(reqEntity.build());

            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resString = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resString);

                JSONObject jsonObject = new JSONObject(resString);
                // Codes are checked in a fixed order. INVALID_PARAMETER gives 70 here, where
                // changePassword and verifyThinkSpaceCode use INVALID_REQUEST for 9.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_CODE")) {
                    return 61;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_PARAMETER")) {
                    return 70;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    public static int verifyEmailCodeLoggedIn(String EmailCode) {
        // A current user must already exist. This lookup runs outside the try, so any exception it
        // raises reaches the caller instead of producing 0.
        String RequestURL = String.format(Constants.VERIFY_EMAIL_CODE_AT_LOGGEDIN, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", RequestURL);
        HttpClient httpClient = getHttpClient();
        HttpPost postRequest = new HttpPost(RequestURL);

        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Send email code information to server
            LogUtils.logI("AlnevoWebService", "EmailCode: [hidden]");
            reqEntity.addPart("EmailCode", new StringBody(EmailCode));

            // For user's e-mail
            LogUtils.logI("AlnevoWebService", "Email: " + AlnevoUsersManager.getInstance().getCurrentUser().getEmail());
            // The e-mail comes from the stored current user, not from a parameter.
            reqEntity.addPart("Email", new StringBody(AlnevoUsersManager.getInstance().getCurrentUser().getEmail()));

            postRequest.setEntity(reqEntity.build());

            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resString = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resString);

                JSONObject jsonObject = new JSONObject(resString);
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_CODE")) {
                    return 61;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_PARAMETER")) {
                    return 70;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    public static int checkEmailVerificationStatus() {
        // Both this and the next check block on downLoadUrlInBuffer with a limit of 30000 before
        // any parsing starts.
        String requestURL = String.format(Constants.CHECK_EMAIl_VERIFICATION_STATUS, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", requestURL);
        String data = downLoadUrlInBuffer(requestURL, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", data);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code").toUpperCase();

            if (code.equals("OK")) {
                // A missing flag reads as 0 through optInt. A verified e-mail returns 77 whatever
                // NeedVerify says. NeedVerify is consulted only when the address is not verified.
                boolean isEmailVerify = jsonObject.optInt("IsEmailVerify") > 0;
                if (isEmailVerify) {
                    return 77;
                } else {
                    boolean isNeedVerify = jsonObject.optInt("NeedVerify") > 0;
                    if (isNeedVerify) {
                        return 72;
                    } else {
                        return 73;
                    }
                }
            } else if (code.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e1) {
            FlurryHelper.logException("getListInterests", "AlnevoWebService", e1);
            LogUtils.logI("AlnevoWebService", e1.toString());
            e1.printStackTrace();
        }
        return 0;
    }

    public static int checkUserAlreadyJoinedGroup() {
        // The token is formatted into the URL before the try, so an exception from the user lookup
        // is not turned into 0.
        String requestURL = String.format(Constants.IS_JOIN_ANY_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", requestURL);
        String data = downLoadUrlInBuffer(requestURL, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", data);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code").toUpperCase();

            if (code.equals("OK")) {
                int IsJoinAnyGroup = jsonObject.optInt("IsJoinAnyGroup");
                // Only a value of exactly 1 gives 81. A missing field, 0 or any other number gives
                // 82.
                if (IsJoinAnyGroup == 1) {
                    return 81;
                } else {

                    return 82;
                }
            } else if (code.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e1) {
            FlurryHelper.logException("getListInterests", "AlnevoWebService", e1);
            LogUtils.logI("AlnevoWebService", e1.toString());
            e1.printStackTrace();
        }
        return 0;
    }

    public static int getListGroupStream(int pageNumber, GroupListContainerFragment.GROUP_TYPE groupType, GroupHashmap groupList, String Keyword) {
        String requestURL = "";
        switch (groupType) {
            case MY_GROUP:
                requestURL = String.format(Constants.MY_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), pageNumber);
                break;
            case PUBLIC_RECENT_GROUP:
                // Recent and alphabetical public lists share one URL template and differ only in
                // the value 1 or 2 passed before the page number.
                requestURL = String.format(Constants.PUBLIC_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), 1, pageNumber);
                break;
            case PUBLIC_ALPHABET_GROUP:
                requestURL = String.format(Constants.PUBLIC_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), 2, pageNumber);
                break;
            case POPULAR_GROUP:
                requestURL = String.format(Constants.POPULAR_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), pageNumber);
                break;
            case SEARCHING_GROUP:
                requestURL = String.format(Constants.SEARCH_GROUP_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), pageNumber);
                break;
            case INVITATIONS:
                requestURL = String.format(Constants.INVITATION_GROUP_LIST_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), pageNumber);
                break;
            default:
                break;
        }

        LogUtils.logI("AlnevoWebService", requestURL);
        JSONObject jsonObject;
        try {
            String data = "";
            // Only a search is sent as a POST, with the keyword in a multipart body. All other
            // list types are fetched from the formatted URL alone.
            if (groupType == GroupListContainerFragment.GROUP_TYPE.SEARCHING_GROUP) {
                HttpClient httpClient = getHttpClient();
                HttpPost postRequest = new HttpPost(requestURL);
                MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
                reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                LogUtils.logI("AlnevoWebService", "Keyword: " + Keyword);
                reqEntity.addPart("Keyword", new StringBody(Keyword));
                postRequest.setEntity(reqEntity.build());
                HttpResponse response = httpClient.execute(postRequest);
                HttpEntity resEntity = response.getEntity();
                // The search response body is read in full as a string, then parsed the same way
                // as the downloaded pages.
                data = EntityUtils.toString(resEntity);
            } else {
                data = downLoadUrlInBuffer(requestURL, HTTP_TIMEOUT);
            }
            LogUtils.logI("AlnevoWebService", data);
            jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code").toUpperCase();

            if (code.equals("OK")) {
                // Paging totals are stored before "results" is read. If that array is missing,
                // getJSONArray throws, 0 is returned, and the paging fields are already updated
                // while the group list is left as it was.
                groupList.setTotalPage(jsonObject.optInt("TotalPage"));
                groupList.setCurrentPage(jsonObject.optInt("CurrentPage"));
                // Each loop below reuses jsonObject for the current array element. Only the OK
                // branch walks the array, and it always returns, so the later code checks still
                // see the top-level response.
                JSONArray jsonArray = jsonObject.getJSONArray("results");
                Gson gson = new Gson();
                ArrayList<GroupStreamObject> list = new ArrayList<GroupStreamObject>();

                switch (groupType) {
                    case MY_GROUP:
                    case PUBLIC_ALPHABET_GROUP:
                    case PUBLIC_RECENT_GROUP:
                    case INVITATIONS:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            GroupStreamObject groupObject = gson.fromJson(jsonObject.toString(), GroupStreamObject.class);
                            if (groupObject.getNumberOfNewPost() > 0) {
                                // A group with new posts gets a fixed key of '0' characters in
                                // place of its name. Groups without new posts keep their real name
                                // as the key.
                                groupObject.setNameAlphabet("000000000000000000000000000000000");
                            } else {
                                groupObject.setNameAlphabet(groupObject.getGroupName());
                            }
                            // The invite date is converted from GMT to local time even for group
                            // types whose items carry no InvitedDate. In that case an empty string
                            // is passed.
                            groupObject.setInviteDate(DateHelper.convertGMTtoLocalFromString(jsonObject.optString("InvitedDate")));
                            list.add(groupObject);
                        }
                        break;
                    case POPULAR_GROUP:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            GroupStreamObject groupObject = gson.fromJson(jsonObject.toString(), GroupStreamObject.class);
                            // Every popular group gets the same '0' key, so no popular group is
                            // keyed by its name.
                            groupObject.setNameAlphabet("000000000000000000000000000000000");
                            groupObject.setLastModified(DateHelper.convertGMTtoLocalFromString(jsonObject.optString("LastModified")));
                            list.add(groupObject);
                        }
                        break;
                    case SEARCHING_GROUP:
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            GroupStreamObject groupObject = gson.fromJson(jsonObject.toString(), GroupStreamObject.class);
                            int isGroupMember = groupObject.getIsGroupMember();
                            if (isGroupMember == 1) {
                                // Search results get a name key of all '1' characters for
                                // non-members and all '0' for members. If lists are ordered by
                                // this key as a string, members sort ahead of non-members, since
                                // '0' precedes '1'.
                                groupObject.setNameAlphabet("000000000000000000000000000000000");
                            } else {
                                groupObject.setNameAlphabet("111111111111111111111111111111111");
                            }
                            // The search and popular lists convert LastModified instead of
                            // InvitedDate.
                            groupObject.setLastModified(DateHelper.convertGMTtoLocalFromString(jsonObject.optString("LastModified")));
                            list.add(groupObject);
                        }
                        break;
                    default:
                        break;
                }
                groupList.setGroupList(list);
                return 2;
            } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e1) {
            FlurryHelper.logException("getListGroupStream", "AlnevoWebService", e1);
            LogUtils.logI("AlnevoWebService", e1.toString());
            e1.printStackTrace();
        }
        return 0;
    }

    public static int changePassword(String oldPassword, String newPassword) {
        String RequestURL = String.format(Constants.CHANGE_PASSWORD_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", RequestURL);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost postRequest = new HttpPost(RequestURL);

        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Send old and new password to server
            reqEntity.addPart("OldPassword", new StringBody(oldPassword));
            reqEntity.addPart("NewPassword", new StringBody(newPassword));

            postRequest.setEntity(reqEntity.build());

            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resString = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resString);
                JSONObject jsonObject = new JSONObject(resString);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("PASSWORD_NOT_MATCH")) {
                    return 90;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("detactivateAccount", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    public static int requestSkipMode(Context context) {
        // The URL carries no token, so this call needs no logged-in user.
        String requestURL = String.format(Constants.REQUEST_SKIP_MODE_URL);
        LogUtils.logI("AlnevoWebService", requestURL);
        String data = downLoadUrlInBuffer(requestURL, HTTP_TIMEOUT);
        LogUtils.logI("AlnevoWebService", data);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            String code = jsonObject.optString("code").toUpperCase();
            if (code.equals("OK")) {
                Gson gson = new Gson();
                // On OK, the whole response object is read as a User, which then becomes the
                // current user through the manager.
                User user = gson.fromJson(jsonObject.toString(), User.class);

                AlnevoUsersManager.getInstance().setCurrentUser(context, user);
                return 2;
            } else if (code.equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e1) {
            FlurryHelper.logException("getListInterests", "AlnevoWebService", e1);
            LogUtils.logI("AlnevoWebService", e1.toString());
            e1.printStackTrace();
        }
        return 0;
    }

    public static int verifyThinkSpaceCode(String TSCode) {
        String RequestURL = Constants.VERIFY_THINK_SPACE_CODE_URL;
        LogUtils.logI("AlnevoWebService", RequestURL);
        HttpClient httpClient = getHttpClient();
        HttpPost postRequest = new HttpPost(RequestURL);

        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Send think-space code to server
            LogUtils.logI("AlnevoWebService", "TSCode: [hidden]");
            // The think-space code is the only body field, and it is sent without any user token
            // in the URL.
            reqEntity.addPart("TSCode", new StringBody(TSCode));

            postRequest.setEntity(reqEntity.build());

            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resString = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resString);
                JSONObject jsonObject = new JSONObject(resString);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_CODE")) {
                    return 61;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("updateUserProfile", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    public static int reportUser(String postId, String reportContent) {
        // The post id goes into the URL, not into the body.
        String RequestURL = String.format(Constants.POST_REPORT_USER, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), postId);
        LogUtils.logI("AlnevoWebService", RequestURL);
        HttpClient httpClient = getHttpClient();
        HttpPost postRequest = new HttpPost(RequestURL);
        MultipartEntityBuilder reqEntity = MultipartEntityBuilder.create();
        reqEntity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            // Send parameters to server
            reqEntity.addPart("Content", new StringBody(reportContent, Charset.forName("UTF-8")));

            postRequest.setEntity(reqEntity.build());
            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resEntity = response.getEntity();

            if (response != null) {
                String resString = EntityUtils.toString(resEntity);
                LogUtils.logI("AlnevoWebService", resString);
                JSONObject jsonObject = new JSONObject(resString);

                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("FLAG_ADDED")) {
                    return 41;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    return 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("reportUser", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    public static void parseJsonProfileInfo(String json, User user) {}

}
