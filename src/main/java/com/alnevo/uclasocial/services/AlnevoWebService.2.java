package com.alnevo.uclasocial.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoFindPeopleManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.AlnevoRevealDetail;
import com.alnevo.uclasocial.object.FindPeopleObject;
import com.alnevo.uclasocial.object.GoogleLocationObject;
import com.alnevo.uclasocial.object.ImageReveal;
import com.alnevo.uclasocial.object.LocationInfoGoogleAPIModel;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;
import com.dralara.facebook.FacebookHelper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static calls to the app's backend. Every method blocks on network I/O, so it has to run off the
 * main thread. Most return an int status where 2 means success and 0 means a failure or a reply
 * code that none of the branches recognise.
 */
public class AlnevoWebService extends BaseService {

// Register method
    public static int register(Context context,User userRegister) {
        // 0: fail 2: ok 5: email existed 6: invalid promo code 38: user name existed
        int status = 0;
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constants.REGISTER_USER_URL);
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        System.out.println("--url  " + Constants.REGISTER_USER_URL);

        try {
            if (!TextUtils.isEmpty(AlnevoApplication.getRegis_email())) {
                builder.addPart("Email", new StringBody(AlnevoApplication.getRegis_email()));
            }
            if (!TextUtils.isEmpty(userRegister.getProfileStatus())) {
                builder.addPart("ProfileStatus", new StringBody(userRegister.getProfileStatus()));

            }
            builder.addPart("UserName",
                    new StringBody(userRegister.getUserName(), Charset.forName("UTF-8")));

            // Only the first reveal entry supplies images. An empty reveal list throws here, and
            // the catch returns 0 before any request is sent.
            AlnevoRevealDetail revealDetail = userRegister.getRevealInfos().get(0);
            ArrayList<ImageReveal> imgs = revealDetail.getImageReveals();
            for (int i = 0; i < imgs.size(); i++) {
                ImageReveal imageReveal = imgs.get(i);
                // A link already known to the server takes precedence over a local bitmap. An
                // entry with neither is skipped and sends nothing.
                if (!TextUtils.isEmpty(imageReveal.getImageLink()))
                    builder.addPart(
                            "ImageLink[]",
                            new StringBody(imageReveal.getImageLink(), Charset.forName("UTF-8")));
                else if (imageReveal.getImage() != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    imageReveal.getImage().compress(Bitmap.CompressFormat.JPEG, 100,
                            baos);
                    byte[] imgArr = baos.toByteArray();
                    builder.addPart("SecretPicture[]",
                            new ByteArrayBody(imgArr, "image/jpeg", "picture_"
                            + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                }
            }
            Bundle bundleFacebook = AlnevoApplication.getBundleFacebook();
            if (bundleFacebook != null) {
                LogUtils.logI("facebook", bundleFacebook.getString(FacebookHelper.FB_keyFacebookID) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyFacebookEmail) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyCollege) + "\n"
                        + bundleFacebook.getString(FacebookHelper.FB_keyProfession));
                builder.addPart("FbEmail",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookEmail)));
                builder.addPart("FacebookID",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookID)));
                builder.addPart("College",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyCollege)));
                builder.addPart("Major",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyProfession)));
                builder.addPart("Email",
                        new StringBody(bundleFacebook.getString(FacebookHelper.FB_keyFacebookUserEmail)));
            }
            if (!TextUtils.isEmpty(AlnevoApplication.getRegis_birthday()))
                builder.addPart("BirthDate",
                        new StringBody(AlnevoApplication.getRegis_birthday()));
            builder.addPart("Gender",
                    new StringBody(String.valueOf(AlnevoApplication.getRegis_gender())));

            // Each of the three bitmaps is optional and becomes its own part only when present.
            Bitmap bitmap = userRegister.getFullPhoto();
            Bitmap bitmapUserFriend = userRegister.getAvatar();
            Bitmap bitmapOwnPicture = userRegister.getmBitmapOwnPicture();
            if(bitmapOwnPicture != null){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapOwnPicture.compress(Bitmap.CompressFormat.PNG, 80, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("CoverPicture",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                                + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("FullPhoto",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }

            if (bitmapUserFriend != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapUserFriend.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] imgArr = baos.toByteArray();
                builder.addPart("Photo",
                        new ByteArrayBody(imgArr, "image/jpeg", "avatar_"
                        + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            }

            // reveal types 0 and 1 are pictures; types 4, 5 and 6 also carry a description
            for (AlnevoRevealDetail alnevoRevealDetail : userRegister.getRevealInfos()) {
                if (alnevoRevealDetail.getType() != 0
                        && alnevoRevealDetail.getType() != 1) {
                    builder.addPart(alnevoRevealDetail.getTextForWS(),
                            new StringBody(alnevoRevealDetail.getContent()));
                    if (alnevoRevealDetail.getType() == 6
                            || alnevoRevealDetail.getType() == 5
                            || alnevoRevealDetail.getType() == 4) {
                        builder.addPart(alnevoRevealDetail.getTextDecriptionForWS(), new StringBody(
                                alnevoRevealDetail.getContentDescription()));
                    }
                }

            }
            ArrayList<Tag> tags = userRegister.getTags();
            for (Tag tag : tags) {
                builder.addPart("Tag[]", new StringBody(tag.getTagName(),
                        Charset.forName("UTF-8")));
            }
            // Anything thrown while building the parts above means the request is never sent and
            // status stays 0.
            httpPost.setEntity(builder.build());
            HttpResponse execute = httpClient.execute(httpPost);
            HttpEntity httpEntity = execute.getEntity();

            if (execute != null) {
                String result = EntityUtils.toString(httpEntity);
                org.json.JSONObject jsonRoot = new org.json.JSONObject(result);
                // optString gives "" when "code" is missing, so such a reply matches no branch and
                // leaves status 0.
                String strCode = jsonRoot.optString("code").toUpperCase();
                Log.v("AlnevoWebService", "result" + strCode);
                        
                if (strCode.equals("OK")) {
                    Log.d("AlnevoWebService",jsonRoot.optString("UserID"));
                    userRegister.setUserId(jsonRoot.optString("UserID"));
                    userRegister.setToken(jsonRoot.optString("token"));
                    userRegister.setUserName(jsonRoot.optString("UserName"));
                    userRegister.setEmail(jsonRoot.optString("Email"));
                    userRegister.setAvatarLink(jsonRoot.optString("Avatar"));
                    userRegister.setFacebookEmail(jsonRoot.optString("FbEmail"));
                    userRegister.setProfileStatus(jsonRoot.optString("ProfileStatus"));
                    userRegister.setBirthDate(jsonRoot.optString("BirthDate"));
                    // A missing or empty Gender is stored as 0. A non-numeric value throws, and
                    // the whole call returns 0 even though the server accepted the registration.
                    if (TextUtils.isEmpty(jsonRoot.optString("Gender"))
                            || jsonRoot.optString("Gender") == null) {
                        userRegister.setGender(0);
                    } else {
                        userRegister.setGender(Integer.parseInt(jsonRoot
                                .optString("Gender")));
                    }
                    // getJSONArray throws when "Tags" is absent. That skips the local save and the
                    // current-user switch below and returns 0.
                    JSONArray jArray = jsonRoot.getJSONArray("Tags");
                    ArrayList<Tag> resultTags = new ArrayList<Tag>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        Tag tag = new Tag();
                        tag.setTagId(jsonObject.optString("TagID"));
                        tag.setTagName(jsonObject.optString("Name"));
                        resultTags.add(tag);
                    }
                    userRegister.setTags(resultTags);
                    userRegister.setIsActiveInd(true);
                    // The user is stored before it becomes the current user. Every notification
                    // switch starts on for a new account.
                    AlnevoUsersManager.getInstance().insertOrUpdateUser(context, userRegister);
                    User.setAllowChatNotice(context, true);
                    User.setAllowRevealNotice(context, true);
                    User.setAllowSendGiftNotice(context, true);
                    User.setAllowCommentPost(context, true);
                    User.setAllowRequestIceBreaker(context, true);
                    User.setAllowCommentOnActivity(context, true);
                    User.setAllowLikeOnActivity(context, true);
                    User.setAllowFollow(context, true);
                    User.setAllowPoll(context, true);

                    AlnevoUsersManager.getInstance().setCurrentUser(context, userRegister);
                    status = 2;
                } else if (strCode.equals("EMAIL_EXISTED")) {
                    status = 5;
                } else if (strCode.equals("USERNAME_EXISTED")) {
                    status = 38;
                } else if (strCode.equals("INVALID_PROMO_CODE")) {
                    status = 6;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("register", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return status;
    }



    public static int logInWithtTrialAccount(Context context, String uuid,
            User user) {
        int status = 0;
        String url = Constants.LOG_IN_WITH_TRIAL_ACCOUNT;
        String urlFinal = String.format(url, uuid);
        String result = "";
        LogUtils.logI("AlnevoWebService", "logInWithtTrialAccount" + ": " + urlFinal);
        result = downLoadUrlInBuffer(urlFinal, 30000);
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String code = jsonObject.optString("code").toUpperCase();
            LogUtils.logI("AlnevoWebService", "logInWithtTrialAccount" + ": " + code);
            // All three success codes install the returned user and its notification settings.
            // Only plain OK yields 2, though; the other two leave status 0, so the status alone
            // does not tell them apart from a failure.
            if (code.equals("OK") || code.equals("OK_BUT_NO_EMAIL")
                    || code.equals("OK_BUT_NOT_ACTIVATE")) {
                User u = new Gson().fromJson(jsonObject.toString(), User.class);
                AlnevoUsersManager.getInstance().setCurrentUser(context, u);

                // optInt gives 0 for a missing key, so an absent flag switches that notification
                // off.
                User.setAllowSendGiftNotice(context,
                        jsonObject.optInt("AllowSendGiftNotice") == 1);
                User.setAllowRevealNotice(context,
                        jsonObject.optInt("AllowRevealNotice") == 1);
                User.setAllowChatNotice(context,
                        jsonObject.optInt("AllowChatNotice") == 1);
                User.setAllowRequestIceBreaker(context,
                        jsonObject.optInt("AllowAnomotionNotice") == 1);
                
                User.setAllowCommentOnActivity(context,
                        jsonObject.optInt("AllowCommentActivityNotice") == 1);
                User.setAllowLikeOnActivity(context,
                        jsonObject.optInt("AllowLikeActivityNotice") == 1);
                // Unlike the other flags, the follow setting is left untouched when the key is
                // absent.
                if (jsonObject.has("AllowFollowNotice")) {
                    User.setAllowFollow(context,
                            jsonObject.optInt("AllowFollowNotice") == 1);
                }
                User.setAllowPoll(context,
                        jsonObject.optInt("AllowAnswerPollNotice") == 1);
                
                if (code.equals("OK"))
                    status = 2;

            } else if (code.equals("INVALID")) {
                status = 36;
            } else if (code.equals("INVALID_REQUEST")) {
                status = 9;
            }  else if (code.equals("NOT_REGISTER")) {
                status = 27;
            } else if (code.equals("ACCESS_DENIED")) {
                status = 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("logInCheckUpdateFacebookIDV6", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Requires a current user, whose token goes into the url. Returns 2 on OK, 1 on any other
     * code, and 0 when the reply cannot be parsed.
     */
    public static int logOut() {
        int status = 0;
        String urlFinal = String.format(Constants.LOG_OUT_URL, AlnevoUsersManager.getInstance().getCurrentUser()
                .getToken());
        // the final url carries the user's token, so only the template is logged
        LogUtils.logI("AlnevoWebService", Constants.LOG_OUT_URL);
        String result = downLoadUrlInBuffer(urlFinal, 30000);
        LogUtils.logI("AlnevoWebService", result);
        boolean isOk;
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(result);
            String code = jsonObject.optString("code").toUpperCase();
            isOk = code.equals("OK");

        } catch (Exception e) {
            FlurryHelper.logException("logOut", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
            return status;
        }

        if (isOk) {
            status = 2;

        } else {
            status = 1;
        }

        return status;
    }

    /**
     * Appends matches to the caller's findPeopleObjects without clearing it. keyword must not be
     * null because it is trimmed. Returns 2 OK, 9 INVALID_REQUEST, 1 INVALID_TOKEN, 98
     * ACCESS_DENIED, otherwise 0.
     */
    public static int findPeopleV3(Context context,
            ArrayList<FindPeopleObject> findPeopleObjects, String keyword, Location location,
            int subPage, int limit) {
        final boolean hasLocation = location != null;
        Double latitude = null;
        Double longtitude = null;
        LocationInfoGoogleAPIModel locationInfo = null;
        // Without a location both coordinates stay null and are formatted into the url as the text
        // "null". The Lat, Lon, City, State and Country parts are then left out.
        if (hasLocation) {
            latitude = location.getLatitude();
            longtitude = location.getLongitude();
            // The reverse lookup is a separate network call made before the search request.
            locationInfo = getLocationInfoFromGoogleApi(latitude, longtitude);
        }
        String urlFinal = String.format(Constants.FIND_PEOPLE_ADVANCE, AlnevoUsersManager.getInstance()
                .getCurrentUser().getToken(),
                AlnevoUsersManager.getInstance().getCurrentUser().getUserId(),
                latitude + "", longtitude + "", subPage, SharePreferencesManager.getFilterGender(context),
                SharePreferencesManager.getFilterAgeFrom(context), SharePreferencesManager.getFilterAgeTo(context),
                limit);
        int status = 0;
        // the final url carries the user's token, so only the template is logged
        LogUtils.logI("AlnevoWebService", "anT# " + "url" + " " + Constants.FIND_PEOPLE_ADVANCE + " . Keyword: " + keyword
                + ". location: " + latitude + " % " + longtitude);
        try {
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            HttpClient httpClient = getHttpClient();
            HttpPost httpPost = new HttpPost(urlFinal);

            Charset charSet = Charset.forName("UTF-8");
            // add keyword
            multipartEntityBuilder.addPart("Keyword",
                    new StringBody(keyword.trim(), charSet));

            if (hasLocation) {
                multipartEntityBuilder.addPart("Lat",
                        new StringBody(latitude + "", charSet));
                multipartEntityBuilder.addPart("Lon",
                        new StringBody(longtitude + "", charSet));
            }
            

            if (locationInfo != null) {
                LogUtils.logI("AlnevoWebService", "anT# " + "Location City: " + locationInfo.getCity()
                        + ". State: " + locationInfo.getState() + ". Country: "
                        + locationInfo.getCountryName());
                multipartEntityBuilder.addPart("City",
                        new StringBody(locationInfo.getCity(), Charset.forName("UTF-8")));
                multipartEntityBuilder.addPart("State",
                        new StringBody(locationInfo.getState(), Charset.forName("UTF-8")));
                multipartEntityBuilder.addPart("Country",
                        new StringBody(locationInfo.getCountryName(), Charset.forName("UTF-8")));
            }
            httpPost.setEntity(multipartEntityBuilder.build());

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            String result = EntityUtils.toString(httpEntity);
            LogUtils.logI("AlnevoWebService", "result" + result);
            org.json.JSONObject jsonRoot = new org.json.JSONObject(result);

            String strCode = jsonRoot.optString("code").toUpperCase();
            if (strCode.equals("OK")) {
                JSONObject results = jsonRoot
                        .getJSONObject("results");

                // get current page
                int current = results.optInt("CurrentPage");
                // get total page
                int totalPage = results.optInt("TotalPage");
                // Paging is tracked separately for searches with and without a location.
                AlnevoFindPeopleManager.getInstance().setCurrentPage(current, hasLocation);
                AlnevoFindPeopleManager.getInstance().setTotalPage(totalPage, hasLocation);
                Log.v("AlnevoWebService", "current" + current + "totalPage" + totalPage);
                // tags of the logged-in user
                ArrayList<Tag> currentTags = AlnevoUsersManager.getInstance().getCurrentUser().getTags();
                try {
                    // A failure while parsing people returns 0. Any entries already appended stay
                    // in the caller's list.
                    JSONArray listUserArray = new JSONArray(results
                            .optString("ListUser"));
                    for (int i = 0; i < listUserArray.length(); i++) {
                        FindPeopleObject findPeopleObject = new FindPeopleObject();
                        JSONObject objectPerson = listUserArray.getJSONObject(i);
                        // Gson fills the user, and its tags are then rebuilt below so that shared
                        // tags can be marked.
                        User user = new Gson().fromJson(objectPerson.toString(), User.class);
                        // get tags

                        JSONArray jsonArray = objectPerson
                                .getJSONArray("Tags");
                        ArrayList<Tag> tags = new ArrayList<Tag>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            Tag tag = new Tag();
                            tag.setTagId(jsonObject.optString("TagID"));
                            tag.setTagName(jsonObject.optString("Name"));
                            // check tag

                            for (Tag tagEqual : currentTags) {
                                // Tag names are matched without regard to case.
                                if (tag.getTagName().equalsIgnoreCase(tagEqual.getTagName())) {
                                    tag.setEqualWithCurrentUserLoggedinTag(true);
                                    break;
                                }
                            }

                            // Highlighted tags are moved to the front. Because add(0) prepends,
                            // their order is reversed: for A, B, C with A and C highlighted, the
                            // result is C, A, B.
                            if (tag.isEqualWithCurrentUserLoggedinTag()
                                    || tag.getTagName().equalsIgnoreCase(keyword)) {
                                // has highlight
                                tags.add(0, tag);
                            } else {
                                tags.add(tag);
                            }
                        }
                        user.setTags(tags);

                        // get list photoPost
                        JSONArray jsonArrayPicture = objectPerson
                                .getJSONArray("RecentPicture");
                        ArrayList<String> strListLinkPost = new ArrayList<String>();
                        ArrayList<String> strListLinkPostThumb = new ArrayList<String>();
                        for (int j = 0; j < jsonArrayPicture.length(); j++) {
                            JSONObject jsonObjectPost = jsonArrayPicture.getJSONObject(j);
                            // Entries without a Photo key add neither a link nor a thumbnail, so
                            // the two lists stay the same length.
                            if (jsonObjectPost.has("Photo")) {
                                String linkPost = jsonObjectPost.optString("Photo");
                                strListLinkPost.add(linkPost);
                                StringBuffer sb = new StringBuffer(linkPost);
                                // The suffix goes before the last dot: "p/123.jpg" becomes
                                // "p/123_thumb_100x150.jpg". A link without a dot makes insert
                                // throw, which ends parsing through the inner catch.
                                sb.insert(linkPost.lastIndexOf("."), "_thumb_100x150");
                                strListLinkPostThumb.add(sb.toString());
                            }
                        }
                        findPeopleObject.setListPicturePostThumbnailLink(strListLinkPostThumb);
                        findPeopleObject.setListPicturePostLink(strListLinkPost);
                        findPeopleObject.setUser(user);
                        findPeopleObjects.add(findPeopleObject);
                    }
                    // Reached only after every person in ListUser has been parsed.
                    status = 2;
                } catch (Exception e) {
                    LogUtils.logI("AlnevoWebService", e.toString());
                    e.printStackTrace();
                    return status;
                }
            } else if (strCode.equals("INVALID_REQUEST")) {
                status = 9;
            } else if (strCode.equals("INVALID_TOKEN")) {
                status = 1;
            } else if (strCode.equals("ACCESS_DENIED")) {
                status = 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("findPeopleV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", "Find people exception: " + e.toString());
            e.printStackTrace();
        }
        return status;

    }

    /**
     * Uses the same endpoint template as findPeopleV3, but the coordinates are the literal text
     * "null" and the limit is 0. Returns the raw reply body, or null when an IOException occurs.
     */
    public static String findPeople(Context context, String inputStringToSearch, int subPage, int type) {
        String arg1 = AlnevoUsersManager.getInstance().getCurrentUser().getToken();
        String arg2 = AlnevoUsersManager.getInstance().getCurrentUser().getUserId();
        String arg4 = "null";
        String arg5 = "null";
        int arg6 = SharePreferencesManager.getFilterGender(context);
        int arg7 = SharePreferencesManager.getFilterAgeFrom(context);
        int arg8 = SharePreferencesManager.getFilterAgeTo(context);
        int arg9 = 0;
        String anURL = String.format(Constants.FIND_PEOPLE_ADVANCE, arg1, arg2, arg4, arg5, subPage,
                arg6, arg7, arg8, arg9);

        // A positive type is appended as an extra path segment, e.g. type 3 adds "/3".
        if (type > 0)
            anURL = anURL + "/" + type;
        String rawXmlStr = null;
        try {
            URL url = new URL(anURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Output has to be enabled before the body below can be written.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");

            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            // URL-encoding keeps spaces and non-ASCII text intact in the form value. The newline
            // comes after the encoded value and is sent as part of the body.
            out.write("Keyword=" + URLEncoder.encode(inputStringToSearch.trim(), "UTF-8") + "\n");
            out.close();

            InputStream in = connection.getInputStream();
            // Reads in 32 KB chunks until read returns -1 at the end of the stream.
            byte[] data = new byte[32768];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int c;

            while (!((c = in.read(data)) == -1)) {
                os.write(data, 0, c);
            }
            in.close();
            // Decodes with the platform's default charset.
            rawXmlStr = os.toString();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rawXmlStr;

    }





    /*
     * get country by google
     */
    public static String getCountryNameFromGoogleApi(double lat, double lgn) {
        // Stays "" when no component qualifies or when the lookup or parsing fails, including a
        // reply with no results list.
        String strCountry = "";
        String url = String.format(Constants.GET_COUNTRY_NAME_FROM_GOOGLE_API, lat, lgn);
        LogUtils.logI("AlnevoWebService", "url" + url);
        String result = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", "result" + result);
        try {
            GoogleLocationObject googleLocationObject = new Gson().fromJson(result,
                    GoogleLocationObject.class);
            String strCountry_ = "";
            String strPolical = "";
            // Stops at the first result that yields a country name.
            for (int j = 0; j < googleLocationObject.getResults().size(); j++) {
                GoogleLocationObject.Result rs = googleLocationObject.getResults().get(j);
                for (int i = 0; i < rs.getAddress_components().size(); i++) {
                    GoogleLocationObject.AddressComponent ad = rs.getAddress_components().get(i);
                    for (int i2 = 0; i2 < ad.getTypes().length; i2++) {
                        if (ad.getTypes()[i2].equalsIgnoreCase("country"))
                            strPolical = "country";
                        if (ad.getTypes()[i2].equalsIgnoreCase("political"))
                            strCountry_ = "political";
                    }
                    if (strPolical.equalsIgnoreCase("country")
                            && strCountry_.equalsIgnoreCase("political")) {
                        strCountry = ad.getLong_name();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(strCountry))
                    break;
            }
            // Only spaces are escaped, so the name can go into a url: "United States" becomes
            // "United%20States".
            strCountry = strCountry.replaceAll(" ", "%20");
        } catch (Exception e) {
            FlurryHelper.logException("getCountryNameFromGoogleApi", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }
        return strCountry;
    }








}
