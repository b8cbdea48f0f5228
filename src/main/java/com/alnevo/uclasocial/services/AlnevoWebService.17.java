package com.alnevo.uclasocial.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.StickerManager;
import com.alnevo.uclasocial.managers.StreamManager;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.SettingObject;
import com.alnevo.uclasocial.object.StickerObject;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.Utils;
import com.alnevo.uclasocial.view.TopicsView;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers for the server calls. Each returns an int status: 2 for OK, 1 INVALID_TOKEN, 8
 * DB_ERROR, 9 INVALID_REQUEST, 98 ACCESS_DENIED, 40 when there is no network (where checked), and
 * 0 for any unlisted code, unparsable body or exception.
 */
public class AlnevoWebService extends BaseService {
	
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
		String result = downLoadUrlInBuffer(link,30000);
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
		String result = downLoadUrlInBuffer(link,30000);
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
		String result = downLoadUrlInBuffer(link,30000);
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
		String result = downLoadUrlInBuffer(link,30000);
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
}
