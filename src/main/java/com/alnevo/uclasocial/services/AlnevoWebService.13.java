package com.alnevo.uclasocial.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.AvatarObject;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.ListAvatarObject;
import com.alnevo.uclasocial.object.ListIntentsObject;
import com.alnevo.uclasocial.object.NewestNotificationsObject;
import com.alnevo.uclasocial.object.NotificationObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each call is blocking and maps the server's "code" field to an int. 2 means OK, 40 means no
 * network, and 0 covers an exception or any code the method does not recognize. Run these calls
 * off the UI thread.
 */
public class AlnevoWebService extends BaseService
{
	public static int getListProfession(ArrayList<ProfessionObject> arrProfessionObjects)
	{
		String formatter = String.format(Constants.LIST_PROFESSION_URL);
		LogUtils.logI("AlnevoWebService", formatter);
		// The timeout is 30000 ms, i.e. 30 seconds.
		String web_content = downLoadUrlInBuffer(formatter, 30000);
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
		String web_content = downLoadUrlInBuffer(formatter, 30000);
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
		String web_content = downLoadUrlInBuffer(formatter, 30000);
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
		String web_content = downLoadUrlInBuffer(formatter, 30000);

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
		String web_content = downLoadUrlInBuffer(formatter, 30000);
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
}
