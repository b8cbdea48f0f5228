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
		String responses = downLoadUrlInBuffer(url, 30000);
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
		String responses = downLoadUrlInBuffer(url, 30000);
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
		String responses = downLoadUrlInBuffer(url, 30000);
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
		String responses = downLoadUrlInBuffer(url, 30000);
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
		String responses = downLoadUrlInBuffer(url, 30000);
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
		String responses = downLoadUrlInBuffer(url, 30000);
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
}
