package com.alnevo.uclasocial.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ChatMessage;
import com.alnevo.uclasocial.object.Gift;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helper class to interact with web services of alnevo
 */

public class AlnevoWebService extends BaseService {
	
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
    	String json_string = downLoadUrlInBuffer(url, 30000);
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
    	String json_string = downLoadUrlInBuffer(url, 30000);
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
    			AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), userId), 30000);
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
    	
    	String json_string = downLoadUrlInBuffer(url, 30000);
    	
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
}
