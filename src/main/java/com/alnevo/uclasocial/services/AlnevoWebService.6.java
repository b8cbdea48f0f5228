package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GameResultsObjectV2;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;
import java.nio.charset.Charset;
import java.util.ArrayList;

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

public class AlnevoWebService extends BaseService {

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

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, 30000);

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

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, 30000);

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

		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, 30000);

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
		String result = AlnevoWebService.downLoadUrlInBuffer(urlRequest, 30000);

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

		String rawResult = AlnevoWebService.downLoadUrlInBuffer(urlRequest, 30000);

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

}
