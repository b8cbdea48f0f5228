package com.alnevo.uclasocial.services;
import android.graphics.Bitmap;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupCreationObject;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import java.io.ByteArrayOutputStream;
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
import org.json.JSONObject;

/**
 * Static calls to the group and feed endpoints. Each returns an int status instead of throwing: 2
 * means the server answered OK, 1 INVALID_TOKEN, 8 DB_ERROR, 9 INVALID_REQUEST, 61 INVALID_CODE,
 * 78 GROUP_EXISTED, 79 NOT_ALLOW_ACCESS_GROUP, 98 ACCESS_DENIED and 4 FAIL. 87 means a view-only
 * user was stopped before any request. 0 covers any unlisted code, an unparseable reply, or an
 * exception caught inside the try. Callers compare against these numbers, so keep them fixed.
 */
public class AlnevoWebService extends BaseService {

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
				strBufCateIds.append("," + ((GroupCategoryObject) objGroupCreation.getListGroupCategories().get(i)).getId());
			} else {
				strBufCateIds.append(((GroupCategoryObject) objGroupCreation.getListGroupCategories().get(i)).getId());
			}
		}
		// compute the friends ids to invite to join the group
		StringBuffer strBufUserIds = new StringBuffer();
		// Same joining for invitees, using the Follower user ids. With nobody selected,
		// InviteUserIDs is sent as an empty part.
		for (int i = 0; i < objGroupCreation.getListUserSelected().size(); i++) {
			if (i != 0) {
				strBufUserIds.append("," + ((Follower) objGroupCreation.getListUserSelected().get(i)).getUserID());
			} else {
				strBufUserIds.append(((Follower) objGroupCreation.getListUserSelected().get(i)).getUserID());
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
			if (((GroupCategoryObject) objGroupCreation.getListGroupCategories().get(i)).isSelected()) {
				if (strBufCateIds.length() != 0) {
					strBufCateIds.append("," + ((GroupCategoryObject) objGroupCreation.getListGroupCategories().get(i)).getId());
				} else {
					strBufCateIds.append(((GroupCategoryObject) objGroupCreation.getListGroupCategories().get(i)).getId());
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
							((GroupCategoryObject) objGroupDetail.getListGroupCategories().get(i)).setSelected(true);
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
								((GroupCategoryObject) objGroupDetail.getListGroupCategories().get(i)).setSelected(true);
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
		String strContent = downLoadUrlInBuffer(strUrl, 30000);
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
}
