package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.AlnevoRevealDetailV2;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.RevealInfoObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.google.gson.Gson;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the app's web endpoints. Every call signs the request with the current
 * user's token and reports the outcome as an int: 2 for OK, 1 for INVALID_TOKEN, 9 for
 * INVALID_REQUEST, 98 for ACCESS_DENIED, plus some endpoint-specific codes. Any other reply, a
 * parse error or a network failure gives 0. Results go into caller-supplied objects and lists. The
 * token lookup runs outside each try block, so a failure there is not turned into 0 and reaches
 * the caller.
 */
public class AlnevoWebService extends BaseService {

    /**
     * Loads both sides of the reveal state, the logged-in user's and the target's, into obj. Each
     * side is set only when its key is present, so a reply carrying only one side leaves the other
     * field of obj as it was.
     */
    public static int getRevealInfo(RevealInfoObject obj, String userId) {
	    String request = String.format(Constants.GET_REVEAL_INFO, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                userId);
        LogUtils.logI("AlnevoWebService", request);
        String jsonData = downLoadUrlInBuffer(request, 30000);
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
        String jsonData = downLoadUrlInBuffer(request, 30000);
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
        String jsonData = downLoadUrlInBuffer(request, 30000);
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
}
