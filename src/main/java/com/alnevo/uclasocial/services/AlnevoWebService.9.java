package com.alnevo.uclasocial.services;

import android.text.TextUtils;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.managers.ChatsManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.PostCommentActivityFeed;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.utils.RepairData;
import com.google.gson.Gson;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;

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
 * Static web service calls that return int status codes. In these methods 2 is OK, 1 is
 * INVALID_TOKEN, 9 is INVALID_REQUEST and 98 is ACCESS_DENIED. 0 means an exception or a code with
 * no branch.
 */
public class AlnevoWebService extends BaseService {



    // Get activity detail
    public static int getActivityDetail(ArrayList<PostCommentActivityFeed> listCommentModels, ActivityFeedObject activityModel,
                                        String index, int limit) {
        int getActivityDetailResult = 0;

        // The URL is built before the try, so a null current user or a null activityModel throws
        // to the caller instead of returning 0.
        final String URL = String.format(Constants.GET_ACTIVITY_DETAIL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), index, limit + "");
        // Social media posts use their own endpoint keyed by SocialMediaID. In that case index and
        // limit are not sent.
        String tempURL = URL;
        if (activityModel.isSocialMedia())
            tempURL = String.format(Constants.GET_SOCIAL_MEDIA_DETAIL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), activityModel.getSocialMediaID());
        String result = downLoadUrlInBuffer(tempURL, 30000);
        LogUtils.logI("AlnevoWebService", result);
        try {
            JSONObject resultObject = new JSONObject(result);

            // A missing "code" reads as "", matches no branch, and leaves the result at 0. The
            // toUpperCase call makes the server code match regardless of case.
            if (resultObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject jsonActivity = resultObject.getJSONObject("Activity");


                // Type is compared as a string, so "10" matches but "10.0" does not. This branch
                // sets only the promotion card fields and never calls RepairData.
                if (jsonActivity.optString("Type").equals(String.valueOf(10))) {
                    LogUtils.logE("AlnevoWebService", "Promotion card");
                    activityModel.setActivityID(jsonActivity.optString("ActivityID"));
                    activityModel.setFromUserID(jsonActivity.optString("FromUserID"));
                    activityModel.setRefID(jsonActivity.optString("RefID"));
                    activityModel.setImage(jsonActivity.optString("Image"));
                    activityModel.setType(jsonActivity.optInt("Type"));
                    activityModel.setActionType(jsonActivity.optInt("ActionType"));
                    activityModel.setLink(jsonActivity.optString("Link"));
                    activityModel.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonActivity.optString("CreatedDate")));
                    activityModel.setNumberLike(jsonActivity.optInt("Like"));
                    activityModel.setNumberComment(jsonActivity.optInt("Comment"));

                    // Here the flags are set only when present, so a missing key keeps the model's
                    // earlier value. The other branch resets IsLike to false when it is absent.
                    if (jsonActivity.has("IsLike")) {
                        activityModel.setIsLike(jsonActivity.optInt("IsLike") == 1);
                    }
                    if (jsonActivity.has("IsComment")) {
                        activityModel.setIsComment(jsonActivity.optInt("IsComment") > 0);
                    }
                    if (jsonActivity.has("IsFavorite")) {
                        activityModel.setIsFavorite(jsonActivity.optInt("IsFavorite") != 0);
                    }

                    activityModel.setFromUserName(jsonActivity.optString("FromUserName"));
                    activityModel.setAvatar(jsonActivity.optString("Avatar"));
                    try {
                        LogUtils.logI("AlnevoWebService", "Message: " + jsonActivity.optString("Message"));
                        Gson gson = new Gson();
                        // An empty Message makes Gson return null, and a non-JSON Message makes it
                        // throw. Both end in the catch, which stores the raw Message text instead.
                        StatusModel statusModel = gson.fromJson(jsonActivity.optString("Message"), StatusModel.class);
                        activityModel.setMessage(statusModel.getMessage());
                        activityModel.setListTagsModel(statusModel.getMessage_tags());
                    } catch (Exception exception) {
                        LogUtils.logI("AlnevoWebService", "Message exception: " + exception.toString());
                        activityModel.setMessage(jsonActivity.optString("Message"));
                    }
                } else {
                    activityModel.setActivityID(jsonActivity.optString("ActivityID"));
                    activityModel.setFromUserID(jsonActivity.optString("FromUserID"));
                    activityModel.setFromUserName(jsonActivity.optString("FromUserName"));
                    activityModel.setAvatar(jsonActivity.optString("Avatar"));
                    try {
                        Gson gson = new Gson();
                        StatusModel statusModel = gson.fromJson(jsonActivity.optString("Message"), StatusModel.class);
                        activityModel.setMessage(statusModel.getMessage());
                        activityModel.setListTagsModel(statusModel.getMessage_tags());
                    } catch (Exception exception) {
                        LogUtils.logI("AlnevoWebService", "Message exception: " + exception.toString());
                        activityModel.setMessage(jsonActivity.optString("Message"));
                    }
                    activityModel.setImage(jsonActivity.optString("Image"));
                    activityModel.setRefID(jsonActivity.optString("RefID"));
                    activityModel.setType(jsonActivity.optInt("Type"));

                    activityModel.setPlaceIcon(jsonActivity.optString("PlaceIcon"));
                    activityModel.setPlaceAddress(jsonActivity.optString("PlaceAddress"));
                    activityModel.setLon(jsonActivity.optString("Lon"));
                    activityModel.setLat(jsonActivity.optString("Lat"));

                    activityModel.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonActivity
                            .optString("CreatedDate")));

                    activityModel.setNumberLike(jsonActivity.optInt("Like"));
                    // Setting for number of comments
                    activityModel.setNumberComment(jsonActivity.optInt("Comment"));

                    // Is Like for current user
                    activityModel.setIsLike(jsonActivity.optInt("IsLike") == 1);
                    // Only a value of exactly 1 counts as reported. Other flags below use > 0 or
                    // != 0, so 2 would pass those but not this one.
                    activityModel.setIsReported(jsonActivity.optInt("IsReported") == 1);
                    // An absent IsFavorite is forced to false rather than left unchanged.
                    if (jsonActivity.has("IsFavorite")) {
                        activityModel.setIsFavorite(jsonActivity.optInt("IsFavorite") != 0);
                    } else {
                        activityModel.setIsFavorite(false);
                    }
                    activityModel.setModeId(jsonActivity.optString("ModID"));
                    activityModel.setTopicBan(jsonActivity.optInt("IsTopicBan") > 0);
                    activityModel.setTopicId(jsonActivity.optString("TopicID"));
                    activityModel.setTopicName(jsonActivity.optString("TopicName"));
                    activityModel.setGroupId(jsonActivity.optString("GroupID", ""));
                    activityModel.setGroupName(jsonActivity.optString("GroupName"));
                    // SmType is stored twice, through setSmType and setSocialMediaType.
                    activityModel.setSmType(jsonActivity.optString("SmType"));
                    activityModel.setIsSocialMedia(jsonActivity.optInt("IsSocialMedia") > 0);
                    activityModel.setIsDisplaySocialMediaInfo(jsonActivity.optInt("IsDisplaySocialMediaInfo") > 0);
                    activityModel.setSocialMediaID(jsonActivity.optInt("SocialMediaID"));
                    activityModel.setSocialMediaType(jsonActivity.optString("SmType"));
                    activityModel.setSocialMediaLinkPost(jsonActivity.optString("LinkPost"));
                    activityModel.setSmUserName(jsonActivity.optString("SmUserName"));
                    activityModel.setSmName(jsonActivity.optString("SmName"));
                    activityModel.setSmAvatar(jsonActivity.optString("SmAvatar"));
                    activityModel.setBirthDate(jsonActivity.optString("BirthDate"));
                    activityModel.setGender(jsonActivity.optString("Gender"));
                    if (jsonActivity.has("FacebookID")) {
                        activityModel.setFacebookID(jsonActivity.optString("FacebookID"));
                    }
                    if (jsonActivity.has("IsStopReceiveNotify")) {
                        activityModel.setStopReceiveNotify((jsonActivity.optInt("IsStopReceiveNotify") > 0));
                    }

                    activityModel.setCheckinPlaceID(jsonActivity.optString("CheckinPlaceID"));
                    activityModel.setCheckinPlaceName(jsonActivity.optString("CheckinPlaceName"));
                    activityModel.setNeighborhoodName(jsonActivity.optString("NeighborhoodName"));
                    activityModel.setNeighborhoohID(jsonActivity.optString("NeighborhoodID"));
                    if (jsonActivity.has("IsAnonymous")) {
                        // Integer.parseInt throws on a missing-number or non-numeric IsAnonymous.
                        // The outer catch then returns 0, skips the comment list, and leaves every
                        // field already set on activityModel in place.
                        activityModel.setIsAnonymous(Integer.parseInt(jsonActivity.optString("IsAnonymous")) == 1);
                    }
                    if (jsonActivity.has("GiftReceiverID")) {
                        activityModel.setGiftReceiverID(jsonActivity.optString("GiftReceiverID"));
                    }

                    if (jsonActivity.has("GiftReceiverName")) {
                        activityModel.setGiftReceiverName(jsonActivity.optString("GiftReceiverName"));
                    }

                    // Message and Image feed both the normal fields above and the gift fields.
                    if (jsonActivity.has("Message")) {
                        activityModel.setGiftMessage(jsonActivity.optString("Message"));
                    }

                    if (jsonActivity.has("Image")) {
                        activityModel.setGiftImage(jsonActivity.optString("Image"));
                    }
                    if (jsonActivity.has("IsComment")) {
                        activityModel.setIsComment(jsonActivity.optInt("IsComment") > 0);
                    }
                    if(jsonActivity.has("FanPage")){
                        activityModel.setFanPageId(jsonActivity.optString("FanPage"));
                    }
                    if(jsonActivity.has("VideoID")){
                        activityModel.setVideoId(jsonActivity.optString("VideoID"));
                    }
                    if(jsonActivity.has("VideoURL")){
                        activityModel.setvideoLink(jsonActivity.optString("VideoURL"));
                    }
                    if(jsonActivity.has("VideoThumbnail")){
                        activityModel.setThumbnailOfVideoLink(jsonActivity.optString("VideoThumbnail"));
                    }
                    if(jsonActivity.has("AllowCommentAnonymous")){
                        activityModel.setAllowToCommentAsAnonymous((jsonActivity.optInt("AllowCommentAnonymous")>0));
                    }
                    activityModel.setAdminUser(jsonActivity.optInt("IsAdmin") == 1);



                    // Poll and event data are read from the same activity JSON, and only for
                    // non-promotion types.
                    RepairData repairData = new RepairData();
                    repairData.setDataForPoll(jsonActivity, activityModel);
                    repairData.setDataForEvent(jsonActivity, activityModel);
                }


                // ListComment is parsed for promotion cards and normal activities alike. Comments
                // are only appended, never cleared, so the caller must empty listCommentModels
                // before a fresh load or the entries pile up.
                if (jsonActivity.has("ListComment")) {
                    // This inner catch stops at the first bad comment. Comments added before it
                    // stay in the list, and the method still returns 2.
                    try {
                        JSONArray jsonCommentArr = jsonActivity.getJSONArray("ListComment");
                        int total = jsonCommentArr.length();
                        Gson gson = new Gson();
                        for (int i = 0; i < total; i++) {
                            JSONObject jsonComment = jsonCommentArr.getJSONObject(i);
                            // Gson fills the model from the raw JSON first. The explicit setters
                            // below then override the fields they name, so a setter wins over any
                            // Gson mapping of the same key.
                            PostCommentActivityFeed commentModel = gson.fromJson(jsonComment.toString(), PostCommentActivityFeed.class);
                            User userModel = new User();
                            userModel.setUserId(jsonComment.optString("UserID"));
                            userModel.setUserName(jsonComment.optString("UserName"));
                            userModel.setAvatarLink(jsonComment.optString("Avatar"));
                            userModel.setBirthDate(jsonComment.optString("BirthDate"));
                            if (jsonComment.has("FacebookID")) {
                                userModel.setFacebookID(jsonComment.optString("FacebookID"));
                            }
                            // A missing IsFavorite resets the commenter to not favorite.
                            if (jsonComment.has("IsFavorite")) {
                                userModel.setIsFavorite(jsonComment.optInt("IsFavorite") != 0);
                            } else {
                                userModel.setIsFavorite(false);
                            }
                            if (jsonComment.has("IsVendor")) {
                                userModel.setIsVendor((jsonComment.optInt("IsVendor") > 0));
                            }
                            userModel.setAdminUser(jsonComment.optInt("IsAdmin") == 1);
                            commentModel.setUser(userModel);
                            commentModel.setContent(jsonComment.optString("Content"));
                            // Set created date
                            Date CreatedDate = DateHelper.convertGMTtoLocalFromString(jsonComment
                                    .optString("CreatedDate"));
                            commentModel.setCreatedDate(CreatedDate);

                            commentModel.setNeighborhoodID(jsonComment.optString("NeighborhoodID"));
                            commentModel.setNeighborhoodName(jsonComment.optString("NeighborhoodName"));
                            commentModel.setTopicBan(jsonComment.optInt("IsTopicBan") > 0);

                            // Set like number
                            if (jsonComment.has("NumberOfLike")) {
                                commentModel.setLikeNumber(jsonComment.optInt("NumberOfLike"));
                            }
                            // Set Is Like
                            if (jsonComment.has("IsLike")) {
                                commentModel.setIsLiked(jsonComment.optInt("IsLike") == 1);
                            }
                            if (jsonComment.has("IsAnonymous")) {
                                // A non-numeric IsAnonymous throws here and ends the comment loop
                                // through the inner catch.
                                commentModel.setAnonymousComment(Integer.parseInt(jsonComment.optString("IsAnonymous")) == 1);
                            }
                            if (jsonComment.has("ID")) {
                                commentModel.setCommentID(jsonComment.optString("ID"));
                            }

                            // Set type (for check activity or media)
                            commentModel.setCommentType(activityModel.getType());
                            if (jsonComment.has("IsReported")) {
                                commentModel.setReported(jsonComment.optInt("IsReported") == 1);
                            }
                            listCommentModels.add(commentModel);
                        }

                    } catch (Exception e) {
                        LogUtils.logI("AlnevoWebService", e.toString());
                        e.printStackTrace();
                    }

                }
                // 2 means the call succeeded, even if some or all comments failed to parse.
                getActivityDetailResult = 2;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                getActivityDetailResult = 9;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                getActivityDetailResult = 1;
            } else if (resultObject.optString("code").toUpperCase().equals("TOPIC_BANNED")) {
                getActivityDetailResult = 74;
            } else if (resultObject.optString("code").toUpperCase().equals("NOT_ALLOW_ACCESS_GROUP")) {
                getActivityDetailResult = 79;
            } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                getActivityDetailResult = 98;
            }
        } catch (Exception ex) {
            LogUtils.logI("AlnevoWebService", "Get activity exception: " + ex.toString());
            ex.printStackTrace();

        }

        return getActivityDetailResult;

    }

    // Comment content

    public static int CommentActivity(ActivityFeedObject feedObject, String content, final PostCommentActivityFeed cmtModel, boolean isAnonymous) {

        // Both objects are written into on success, so null input returns 0 before any request is
        // sent.
        if (feedObject == null || cmtModel == null) {
            return 0;
        }
        String refId = feedObject.getRefID();
        String type = feedObject.getType() + "";
        // The current user is read outside the try, so a null user throws to the caller rather
        // than returning 0.
        final String URL =String.format(Constants.COMMENT_CONTENT_ACTIVITY,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), refId, type);
        String tempURL = URL;
        if (feedObject.isSocialMedia())
            tempURL = String.format(Constants.COMMENT_CONTENT_SOCIAL_MEDIA, AlnevoUsersManager.getInstance().getCurrentUser().getToken(), feedObject.getSocialMediaID());

        int commentcontentActivityResult = 0;
        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost postRequest = new HttpPost(tempURL);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            //If contains mention list, then post it with name Mention
            if(cmtModel.getMention() != null){
                StringBody mentionStringBody = new StringBody(cmtModel.getMention());
                multipartEntityBuilder.addPart("Mention",mentionStringBody);
            }

            // A null content throws here and is caught, returning 0. Blank content only leaves out
            // the Content part, so the request is still posted. Non-blank content is sent
            // untrimmed.
            if (!TextUtils.isEmpty(content.trim())) {
                StringBody contentStringBody = new StringBody(content, Charset.forName("UTF-8"));
                multipartEntityBuilder.addPart("Content", contentStringBody);
                LogUtils.logI("AlnevoWebService", "Content: " + content);
            }
            // IsAnonymous is always sent, as "1" or "0".
            int actualIsAnonymous = isAnonymous ? 1 : 0;
            StringBody isAnonymousStringBody = new StringBody(String.valueOf(actualIsAnonymous),Charset.forName("UTF-8"));
            multipartEntityBuilder.addPart("IsAnonymous",isAnonymousStringBody);
            LogUtils.logI("AlnevoWebService","IsAnonymous: "+actualIsAnonymous);
            postRequest.setEntity(multipartEntityBuilder.build());
            HttpResponse response = httpClient.execute(postRequest);
            HttpEntity resultEntity = response.getEntity();

            if(response != null){
                String result = EntityUtils.toString(resultEntity);


                LogUtils.logI("AlnevoWebService", result);
                LogUtils.logI("AlnevoWebService", "result" + result);

                JSONObject resultObject = new JSONObject(result);

                if (resultObject.optString("code").toUpperCase().equals("OK")) {

                    JSONObject resultJSONComment = resultObject.getJSONObject("comment");
                    User userModel = new User();
                    userModel.setUserId(resultJSONComment.optString("UserID"));
                    userModel.setUserName(resultJSONComment.optString("UserName"));
                    userModel.setAvatarLink(resultJSONComment.optString("Avatar"));
                    userModel.setStatus(resultJSONComment.optInt("CheckinStatus"));
                    userModel.setAdminUser(resultJSONComment.optInt("IsAdmin") > 0);
                    if (resultJSONComment.has("BirthDate")) {
                        userModel.setBirthDate(resultJSONComment.optString("BirthDate"));
                    } else {
                        // When the server omits BirthDate, the current user's own birth date
                        // stands in for the commenter's.
                        userModel.setBirthDate(AlnevoUsersManager.getInstance().getCurrentUser().getBirthDate());
                    }

                    // feedObject is updated locally so the feed shows the new comment without a
                    // refetch. This starts before the parse at 374 can throw, so a failure there
                    // leaves these fields changed while the count stays as it was and 0 is
                    // returned.
                    feedObject.setUserLastCommentID(resultJSONComment.optString("UserID"));
                    feedObject.setUserLastCommentName(resultJSONComment.optString("UserName"));

                    feedObject.setIsComment(true);


                    cmtModel.setUser(userModel);

                    if (resultJSONComment.has("ID")) {
                        cmtModel.setCommentID(resultJSONComment.optString("ID"));
                    }
                    cmtModel.setContent(resultJSONComment.optString("Content"));
                    Date createdDate = DateHelper.convertGMTtoLocalFromString(resultJSONComment
                            .optString("CreatedDate"));
                    cmtModel.setCreatedDate(createdDate);
                    cmtModel.setPlaceID(resultJSONComment.optString("PlaceID"));
                    cmtModel.setPlaceName(resultJSONComment.optString("PlaceName"));
                    cmtModel.setNeighborhoodID(resultJSONComment.optString("NeighborhoodID"));
                    cmtModel.setNeighborhoodName(resultJSONComment.optString("NeighborhoodName"));
                    if (resultJSONComment.has("IsAnonymous")) {
                        // Integer.parseInt throws on a non-numeric IsAnonymous, which sends
                        // control to the catch below.
                        cmtModel.setAnonymousComment(Integer.parseInt(resultJSONComment.optString("IsAnonymous")) == 1);
                    }
                    // The count is raised by exactly one per successful comment. For example, 4
                    // becomes 5. It is not taken from the server.
                    feedObject.setNumberComment(feedObject.getNumberComment() + 1);
                    commentcontentActivityResult = 2;

                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    commentcontentActivityResult = 9;
                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    commentcontentActivityResult = 1;
                } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    commentcontentActivityResult = 98;
                }
            }


        } catch (Exception e) {
            FlurryHelper.logException("CommentActivity", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return commentcontentActivityResult;
    }

    // Flag content

    public static int flagContent(final String contentID, final String type, final String reason, int isSendCoachNotification) {

        // contentID, type and isSendCoachNotification go in the URL. Only the reason travels in
        // the body, as UTF-8 "Content". The user lookup sits outside the try, so a null user
        // throws to the caller.
        final String URL = String.format(Constants.FLAG_CONTENT_ACTIVTY,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken(), contentID, type, isSendCoachNotification);
        String result = null;
        // Stays 0 on an exception or on a code not listed below.
        int commentcontentActivityResult = 0;

        HttpClient httpClient = AlnevoWebService.getHttpClient();
        HttpPost postRequest = new HttpPost(URL);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {

            StringBody contentStringBody = new StringBody(reason, Charset.forName("UTF-8"));
            multipartEntityBuilder.addPart("Content", contentStringBody);

            postRequest.setEntity(multipartEntityBuilder.build());

            //Execute post request
            HttpResponse response = httpClient.execute(postRequest);

            //Entity of result
            HttpEntity resultEntity = response.getEntity();

            if(response != null) {
                result = EntityUtils.toString(resultEntity);


                LogUtils.logV("AlnevoWebService", "flagContent Result" + result);

                JSONObject resultObject = new JSONObject(result);

                if (resultObject.optString("code").toUpperCase().equals("OK")) {
                    commentcontentActivityResult = 2;

                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    commentcontentActivityResult = 1;
                } else if (resultObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    commentcontentActivityResult = 9;
                } else if (resultObject.optString("code").toUpperCase().equals("FLAG_ADDED")) {
                    // FLAG_ADDED maps to 41, separate from OK's 2, so callers can tell the two
                    // answers apart.
                    commentcontentActivityResult = 41;
                } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    commentcontentActivityResult = 98;
                }
            }
        } catch (Exception e) {
            FlurryHelper.logException("flagContent", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return commentcontentActivityResult;
    }
    /*
     * Get 4 user for Play game
     */
    public static int get4UserForPlayGame(ArrayList<User> listUser) {
        // A null current user throws here, outside the try.
        final String URL = String.format(Constants.GET_FOUR_USER_PLAY_GAME, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        int getUserPlayGameResult = 0;

        String tempResult = downLoadUrlInBuffer(URL, 30000);
        LogUtils.logI("AlnevoWebService", tempResult);
        try {
            JSONObject resultObject = new JSONObject(tempResult);

            if (resultObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray jsonUsers = resultObject.getJSONArray("Users");
                // An empty or missing user array still returns 2, but ChatsManager is not updated
                // and keeps its previous list.
                if (jsonUsers != null && jsonUsers.length() > 0) {
                    int length = jsonUsers.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonUserObject = jsonUsers.getJSONObject(i);
                        User user = new User();
                        user.setUserId(jsonUserObject.optString("UserID"));
                        user.setUserName(jsonUserObject.optString("UserName"));
                        String gender = jsonUserObject.optString("Gender");
                        // org.json returns the text "null" for a JSON null, so that case is
                        // checked beside empty. Either one gives gender 0. Any other non-numeric
                        // value makes Integer.valueOf throw, and the call returns 0.
                        if (gender != null && !gender.equals("null") && !TextUtils.isEmpty(gender)) {
                            user.setGender(Integer.valueOf(gender));
                        } else {
                            user.setGender(0);
                        }
                        user.setBirthDate(jsonUserObject.optString("BirthDate"));
                        user.setStatus(jsonUserObject.optInt("CheckinStatus"));
                        user.setAvatarLink(jsonUserObject.optString("Avatar"));

                        // getJSONArray throws when Tags is missing, which fails the whole call
                        // with 0. Users already appended stay in listUser.
                        JSONArray jsonTags = jsonUserObject.getJSONArray("Tags");

                        // Parse Tags for User
                        ArrayList<Tag> arrTags = new ArrayList<Tag>();
                        for (int j = 0; j < jsonTags.length(); j++) {

                            JSONObject tagObject = jsonTags.getJSONObject(j);
                            Tag tag = new Tag();

                            tag.setTagId(tagObject.optString("TagID"));

                            tag.setTagName(tagObject.optString("Name"));
                            arrTags.add(tag);
                        }
                        user.setTags(arrTags);
                        user.setPlaceID(jsonUserObject.optString("CheckinPlaceID"));
                        user.setPlaceName(jsonUserObject.optString("CheckinPlaceName"));
                        user.setNeighborhoodName(jsonUserObject.optString("NeighborhoodName"));
                        user.setNeighborhoodID(jsonUserObject.optString("NeighborhoodID"));
                        if (jsonUserObject.has("FacebookID")) {
                            user.setFacebookID(jsonUserObject.optString("FacebookID"));
                        }
                        if (jsonUserObject.has("IsOnline")) {
                            user.setOnline((jsonUserObject.optInt("IsOnline")) != 0);
                        }
                        // Users are appended to the caller's list, which is never cleared here.
                        listUser.add(user);

                    }
                    // Set for public
                    ChatsManager.getInstance().setArrayListUserPlayGame(listUser);
                }
                getUserPlayGameResult = 2;

            } else if (resultObject.optString("code").toUpperCase().equals("FAIL")) {
                // FAIL is handled only by this call and maps to 4.
                getUserPlayGameResult = 4;
            } else if (resultObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                getUserPlayGameResult = 1;
            } else if (resultObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                getUserPlayGameResult = 98;
            }

        } catch (Exception e) {
            FlurryHelper.logException("get4UserForPlayGame", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
            e.printStackTrace();
        }

        return getUserPlayGameResult;
    }



}
