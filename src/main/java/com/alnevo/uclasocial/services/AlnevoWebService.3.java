package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoActivityFollowsManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.Follower;
import com.alnevo.uclasocial.object.Followers;
import com.alnevo.uclasocial.object.GoogleLocationObject;
import com.alnevo.uclasocial.object.LocationInfoGoogleAPIModel;
import com.alnevo.uclasocial.object.MemberGroupObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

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
					30000);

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
				30000);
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


}
