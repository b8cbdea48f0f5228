package com.alnevo.uclasocial.services;

import android.content.Context;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.ListTrendingObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.TopTrendingObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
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

/**
 * Every call reads the current user's token before its try block, so a missing current user throws
 * to the caller instead of returning 0.
 */
public class AlnevoWebService extends BaseService {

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

		String json_string = downLoadUrlInBuffer(url, 30000);		
		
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

		String json_string = downLoadUrlInBuffer(url, 30000);
			
		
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

		String json_string = downLoadUrlInBuffer(url, 30000);
		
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

	String json_string = downLoadUrlInBuffer(url, 30000);		
	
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

	String json_string = downLoadUrlInBuffer(url, 30000);		
	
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

	String json_string = downLoadUrlInBuffer(url, 30000);		
	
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

	String json_string = downLoadUrlInBuffer(url, 30000);		
	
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

	String json_string = downLoadUrlInBuffer(url, 30000);		
	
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
		String json_string = downLoadUrlInBuffer(url, 30000);		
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

}
