package com.alnevo.uclasocial.services;

import android.content.Context;
import com.alnevo.uclasocial.fragment.GroupListContainerFragment;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.GroupHashmap;
import com.alnevo.uclasocial.object.GroupStreamObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static request helpers that each turn the server's "code" field into an int status. Codes are
 * compared after upper-casing, so the server's case does not matter. A missing code reads as an
 * empty string through optString and matches nothing. Every method returns 0 when the request or
 * parsing throws, or when the code is not one it lists.
 */
public class AlnevoWebService extends BaseService {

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
        String data = downLoadUrlInBuffer(requestURL, 30000);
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
        String data = downLoadUrlInBuffer(requestURL, 30000);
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
                data = downLoadUrlInBuffer(requestURL, 30000);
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
        String data = downLoadUrlInBuffer(requestURL, 30000);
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
