package com.alnevo.uclasocial.services;

import android.content.Context;
import android.text.TextUtils;
import com.alnevo.uclasocial.managers.AlnevoActivityHashTagManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.GroupPostObject;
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
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;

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
     * Builds group post cards from the "Activities" array and appends them to listAllItem, which
     * is also the return value. Only card types 1, 27, 31, 33 and 34 are kept, and a card is
     * dropped when either the viewer blocked its author or the author blocked the viewer. An
     * exception outside the inner try blocks ends the loop, so the cards added before it stay in
     * the list and the rest are lost. An empty array leaves the list unchanged.
     */
    private static ArrayList<GroupPostObject> parseDataForGroupPosts(JSONObject jsonObject,
            ArrayList<GroupPostObject> listAllItem) {
        try {
            JSONArray activityJsonArray = jsonObject.getJSONArray("Activities");
            int numberOfCards = activityJsonArray.length();
            for (int i = 0; i < numberOfCards; i++) {
                // Create objects
                GroupPostObject postObjectFromGroup = new GroupPostObject();
                JSONObject object = activityJsonArray.getJSONObject(i);
                LogUtils.logE("AlnevoWebService", "card type: " + object.optString("Type"));
                String type = object.optString("Type");
                postObjectFromGroup.setType(object.optInt("Type"));

                // Type is compared as text, so a numeric 27 and a string "27" both match. Any
                // other type is skipped without a log entry beyond the line above.
                if (type.equals(String.valueOf(1)) || type.equals(String.valueOf(27)) || type.equals(String.valueOf(31))
                        || type.equals(String.valueOf(33)) || type.equals(String.valueOf(34))) {
                    LogUtils.logE("AlnevoWebService", "Normal card");
                    if (object.has("IsBlock")) {
                        postObjectFromGroup.setBlock(object.optInt("IsBlock") > 0);
                    }
                    if (object.has("IsBlockTarget")) {
                        postObjectFromGroup.setBlockTarget(object.optInt("IsBlockTarget") > 0);
                    }
                    // Blocked cards are skipped
                    if (!(postObjectFromGroup.isBlock() || postObjectFromGroup.isBlockTarget())) {
                        postObjectFromGroup.setActivityID(object.optString("ActivityID"));
                        postObjectFromGroup.setFromUserID(object.optString("FromUserID"));
                        postObjectFromGroup.setFromUserName(object.optString("FromUserName"));
                        postObjectFromGroup.setAvatar(object.optString("Avatar"));
                        try {
                            LogUtils.logI("AlnevoWebService", "Message: " + object.optString("Message"));
                            Gson gson = new Gson();
                            // Message is expected to hold a JSON-encoded StatusModel with the text
                            // and its tags. If it is plain text, fails to parse, or parses to
                            // null, the catch below stores the raw Message string and sets no tag
                            // list.
                            StatusModel status = gson.fromJson(object.optString("Message"), StatusModel.class);
                            Properties props = new Properties();
                            // Properties.load throws on a malformed backslash-u escape in the
                            // text. That sends the card to the raw-message fallback even when the
                            // JSON itself parsed.
                            props.load(new StringReader("key=" + status.getMessage()));
                            postObjectFromGroup.setMessage(status.getMessage());
                            postObjectFromGroup.setListTagsModel(status.getMessage_tags());
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Message exception: " + e.toString());
                            postObjectFromGroup.setMessage(object.optString("Message"));
                        }

                        postObjectFromGroup.setImage(object.optString("Image"));
                        postObjectFromGroup.setRefID(object.optString("RefID"));
                        postObjectFromGroup.setType(object.optInt("Type"));
                        postObjectFromGroup.setPlaceId(object.optString("PlaceID"));
                        postObjectFromGroup.setPlaceName(object.optString("PlaceName"));
                        postObjectFromGroup.setPlaceIcon(object.optString("PlaceIcon"));
                        postObjectFromGroup.setPlaceAddress(object.optString("PlaceAddress"));

                        if (object.has("Lon")) {
                            postObjectFromGroup.setLon(object.optString("Lon"));
                        }
                        if (object.has("Lat")) {
                            postObjectFromGroup.setLat(object.optString("Lat"));
                        }
                        postObjectFromGroup.setModeId(object.optString("ModID"));
                        postObjectFromGroup.setTopicBan(object.optInt("IsTopicBan") > 0);

                        // Both server dates are GMT strings and are stored already converted to
                        // local time.
                        postObjectFromGroup.setOrginalDate(DateHelper.convertGMTtoLocalFromString(object.optString("OrginalDate")));

                        postObjectFromGroup.setCreatedDate(DateHelper.convertGMTtoLocalFromString(object.optString("CreatedDate")));
                        if (object.has("FanPage")) {
                            postObjectFromGroup.setFanPageId(object.optString("FanPage"));
                        }

                        if (object.has("VideoID")) {
                            postObjectFromGroup.setVideoId(object.optString("VideoID"));
                        }
                        if (object.has("VideoURL")) {
                            postObjectFromGroup.setvideoLink(object.optString("VideoURL"));
                        }
                        if (object.has("VideoThumbnail")) {
                            postObjectFromGroup.setThumbnailOfVideoLink(object.optString("VideoThumbnail"));
                        }

                        postObjectFromGroup.setNumberLike(object.optInt("Like"));
                        postObjectFromGroup.setNumberComment(object.optInt("Comment"));
                        if (object.has("IsPromotion")) {
                            postObjectFromGroup.setIsPromotion(object.optInt("IsPromotion") > 0);
                        }
                        if (object.has("IsFavorite")) {
                            postObjectFromGroup.setIsFavorite(object.optInt("IsFavorite") == 0 ? false : true);
                        }
                        if (object.has("IsAnonymous")) {
                            // This uses Integer.parseInt rather than optInt, so an empty or
                            // non-numeric IsAnonymous throws here. The outer catch then stops
                            // parsing for this card and every card after it.
                            postObjectFromGroup.setIsAnonymous(Integer.parseInt(object.optString("IsAnonymous")) == 1 ? true : false);
                        }
                        if (object.has("IsLike")) {
                            postObjectFromGroup.setIsLike(object.optInt("IsLike") == 1 ? true : false);
                        }
                        postObjectFromGroup.setIsReported(object.optInt("IsReported") == 1 ? true : false);
                        postObjectFromGroup.setAdminUser(object.optInt("IsAdmin") == 1 ? true : false);

                        postObjectFromGroup.setFromUserCheckInStatus(object.optInt("CheckinStatus"));
                        postObjectFromGroup.setVideoSource(object.optString("VideoSource"));
                        postObjectFromGroup.setTopicId(object.optString("TopicID"));
                        postObjectFromGroup.setTopicName(object.optString("TopicName"));
                        postObjectFromGroup.setGroupId(object.optString("GroupID", ""));
                        postObjectFromGroup.setGroupName(object.optString("GroupName"));

                        postObjectFromGroup.setSmType(object.optString("SmType"));
                        postObjectFromGroup.setIsSocialMedia(object.optInt("IsSocialMedia") > 0);
                        postObjectFromGroup.setIsDisplaySocialMediaInfo(object.optInt("IsDisplaySocialMediaInfo") > 0);
                        postObjectFromGroup.setSocialMediaID(object.optInt("SocialMediaID"));
                        postObjectFromGroup.setSocialMediaType(object.optString("SmType"));
                        postObjectFromGroup.setSocialMediaLinkPost(object.optString("LinkPost"));

                        postObjectFromGroup.setSmUserName(object.optString("SmUserName"));
                        postObjectFromGroup.setSmName(object.optString("SmName"));
                        postObjectFromGroup.setSmAvatar(object.optString("SmAvatar"));

                        if (object.has("OwnerCheckinStatus")) {
                            postObjectFromGroup.setActionType(object.optInt("ActionType"));
                            postObjectFromGroup.setOwnerID(object.optString("OwnerID"));
                            postObjectFromGroup.setOwnerName(object.optString("OwnerName"));
                            postObjectFromGroup.setOwnerAvatar(object.optString("OwnerAvatar"));
                            postObjectFromGroup.setOwnerCheckinPlaceID(object.optString("OwnerCheckinPlaceID"));
                            postObjectFromGroup.setOwnerCheckinPlaceName(object.optString("OwnerCheckinPlaceName"));
                            postObjectFromGroup.setOwnerNeighborhoodID(object.optString("OwnerNeighborhoodID"));
                            postObjectFromGroup.setOwnerNeighborhoodName(object.optString("OwnerNeighborhoodName"));
                            postObjectFromGroup.setOwnerCheckinStatus(object.optInt("OwnerCheckinStatus"));
                        }
                        // A null current user throws here and ends parsing the same way.
                        postObjectFromGroup.setCurrentUserLoggedInID(AlnevoUsersManager.getInstance().getCurrentUser().getUserId());

                        postObjectFromGroup.setBirthDate(object.optString("BirthDate"));
                        postObjectFromGroup.setGender(object.optString("Gender"));

                        postObjectFromGroup.setAboutAvatarUrlCelebrity(object.optString("AboutAvatarURL"));
                        postObjectFromGroup.setAbourNameCelebrity(object.optString("AboutName"));

                        // Get data for user last comment
                        try {
                            // getJSONObject throws when LatestComment is absent or not an object.
                            // The local catch keeps the card without last-comment fields, and an
                            // empty object is skipped too.
                            JSONObject lastCommentJson = object.getJSONObject("LatestComment");
                            if (lastCommentJson != null && lastCommentJson.length() > 0) {
                                postObjectFromGroup.setUserLastCommentID(lastCommentJson.optString("UserID"));
                                postObjectFromGroup.setUserLastCommentName(lastCommentJson.optString("UserName"));
                                postObjectFromGroup.setUserLastCommentContent(lastCommentJson.optString("Content"));
                                postObjectFromGroup.setUserLastCommentCreateDate(lastCommentJson.optString("CreatedDate"));
                                postObjectFromGroup.setUserLastCommentAvata(lastCommentJson.optString("Avatar"));
                            }
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Json Lastcomment exception: " + e.toString());
                            e.printStackTrace();
                        }

                        // Get data for user last like
                        try {
                            // Same as LatestComment: an absent or non-object LatestLike is logged
                            // and the card is kept.
                            JSONObject lastLikeJson = object.getJSONObject("LatestLike");
                            if (lastLikeJson != null && lastLikeJson.length() > 0) {
                                postObjectFromGroup.setUserLastLikeID(lastLikeJson.optString("UserID"));
                                postObjectFromGroup.setUserLastLikeName(lastLikeJson.optString("UserName"));
                                postObjectFromGroup.setUserLastLikeAvata(lastLikeJson.optString("Avatar"));
                            }
                        } catch (Exception e) {
                            LogUtils.logI("AlnevoWebService", "Json LastLike exception: " + e.toString());
                            e.printStackTrace();
                        }
                        
                        // Get data for checkin place

                        postObjectFromGroup.setCheckinPlaceID(object.optString("CheckinPlaceID"));
                        postObjectFromGroup.setCheckinPlaceName(object.optString("CheckinPlaceName"));
                        postObjectFromGroup.setNeighborhoodName(object.optString("NeighborhoodName"));
                        postObjectFromGroup.setNeighborhoohID(object.optString("NeighborhoodID"));

                        // Get data for facebookid
                        if (object.has("FacebookID")) {
                            postObjectFromGroup.setFacebookID(object.optString("FacebookID"));
                        }
                        if (object.has("Tags")) {
                            // The optString check only screens out a missing or empty Tags value.
                            // If Tags is present but is not an array of objects, getJSONArray or
                            // getJSONObject throws into the outer catch and ends parsing.
                            if (object.optString("Tags") != null
                                    && !TextUtils.isEmpty(object.optString("Tags").toString())) {
                                ArrayList<Tag> list = new ArrayList<Tag>();
                                JSONArray arrayTagJson = object.getJSONArray("Tags");
                                for (int idx = 0; idx < arrayTagJson.length(); idx++) {
                                    JSONObject tagJson = arrayTagJson.getJSONObject(idx);
                                    Tag tag = new Tag();
                                    if (tagJson.has("TagID")) {
                                        tag.setTagId(tagJson.optString("TagID"));
                                    }

                                    if (tagJson.has("Name")) {
                                        tag.setTagName(tagJson.optString("Name"));
                                    }

                                    list.add(tag);
                                }
                                postObjectFromGroup.setTags(list);
                            }
                        }

                        // Get poll and event items
                        RepairData repairData = new RepairData();
                        // RepairData fills the poll and event fields straight from the raw card
                        // JSON.
                        repairData.setDataForPoll(object, postObjectFromGroup);
                        repairData.setDataForEvent(object, postObjectFromGroup);

                        if (object.has("IsStopReceiveNotify")) {
                            postObjectFromGroup.setStopReceiveNotify(object.optInt("IsStopReceiveNotify") > 0);
                        }

                        if (object.has("GiftReceiverID")) {
                            postObjectFromGroup.setGiftReceiverID(object.optString("GiftReceiverID"));
                        }

                        if (object.has("GiftReceiverName")) {
                            postObjectFromGroup.setGiftReceiverName(object.optString("GiftReceiverName"));
                        }

                        // Gift message and image reuse the Message and Image keys. The gift
                        // message therefore holds the raw Message string, not the text parsed from
                        // StatusModel above.
                        if (object.has("Message")) {
                            postObjectFromGroup.setGiftMessage(object.optString("Message"));
                        }

                        if (object.has("Image")) {
                            postObjectFromGroup.setGiftImage(object.optString("Image"));
                        }

                        if (object.has("IsComment")) {
                            postObjectFromGroup.setIsComment(object.optInt("IsComment") > 0);
                        }

                        // Get list of comments
                        if (object.has("ListComment")) {
                            // Any failure while reading comments, including the sort, drops the
                            // whole comment list. The card itself is still added below.
                            try {
                                ArrayList<PostCommentActivityFeed> listCommentActivityFeed = new ArrayList<PostCommentActivityFeed>();
                                JSONArray listCommentJson = object.getJSONArray("ListComment");
                                int numberOfComments = listCommentJson.length();
                                for (int j = 0; j < numberOfComments; j++) {
                                    JSONObject commentJson = listCommentJson.getJSONObject(j);
                                    PostCommentActivityFeed postObjectActivityFeed = new PostCommentActivityFeed();

                                    // Get user's info
                                    User user = new User();
                                    user.setUserId(commentJson.optString("UserID"));
                                    user.setUserName(commentJson.optString("UserName"));
                                    user.setAvatarLink(commentJson.optString("Avatar"));
                                    user.setBirthDate(commentJson.optString("BirthDate"));

                                    if (commentJson.has("FacebookID")) {
                                        user.setFacebookID(commentJson.optString("FacebookID"));
                                    }

                                    // IsFavorite defaults to false when absent, and any non-zero
                                    // value counts as favorite.
                                    if (commentJson.has("IsFavorite")) {
                                        user.setIsFavorite(commentJson.optInt("IsFavorite") == 0 ? false : true);
                                    } else {
                                        user.setIsFavorite(false);
                                    }
                                    if (commentJson.has("IsVendor")) {
                                        user.setIsVendor(commentJson.optInt("IsVendor") > 0);
                                    }
                                    user.setAdminUser(commentJson.optInt("IsAdmin") == 1 ? true : false);

                                    postObjectActivityFeed.setUser(user);

                                    // Get content
                                    postObjectActivityFeed.setContent(commentJson.optString("Content"));

                                    // Get created date
                                    postObjectActivityFeed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(commentJson.optString("CreatedDate")));

                                    // Check in info
                                    postObjectActivityFeed.setNeighborhoodID(commentJson.optString("NeighborhoodID"));
                                    postObjectActivityFeed.setNeighborhoodName(commentJson.optString("NeighborhoodName"));
                                    postObjectActivityFeed.setTopicBan(commentJson.optInt("IsTopicBan") > 0);

                                    // Get number of like
                                    if (commentJson.has("NumberOfLike")) {
                                        postObjectActivityFeed.setLikeNumber(commentJson.optInt("NumberOfLike"));
                                    }

                                    // Is this comment liked
                                    if (commentJson.has("IsLike")) {
                                        postObjectActivityFeed.setIsLiked(commentJson.optInt("IsLike") == 1 ? true : false);
                                    }
                                    // Is anonymous
                                    if (commentJson.has("IsAnonymous")) {
                                        // A non-numeric IsAnonymous throws here. The local catch
                                        // then discards all comments of this card.
                                        postObjectActivityFeed.setAnonymousComment(Integer.parseInt(commentJson.optString("IsAnonymous")) == 1 ? true : false);
                                    }

                                    if (commentJson.has("ID")) {
                                        postObjectActivityFeed.setCommentID(commentJson.optString("ID"));
                                    }

                                    // Comments carry the parent card's type, not a type of their
                                    // own.
                                    postObjectActivityFeed.setCommentType(postObjectFromGroup.getType());

                                    // Is reported
                                    if (commentJson.has("IsReported")) {
                                        postObjectActivityFeed.setReported(commentJson.optInt("IsReported") == 1 ? true : false);
                                    }

                                    listCommentActivityFeed.add(postObjectActivityFeed);
                                }
                                // Sorts comments oldest first by local created date. A null date
                                // throws and discards the list.
                                Collections.sort(listCommentActivityFeed, new Comparator<PostCommentActivityFeed>() {
                                    @Override
                                    public int compare(PostCommentActivityFeed o1, PostCommentActivityFeed o2) {
                                        return o1.getCreatedDate().getTime().compareTo(o2.getCreatedDate().getTime());
                                    }
                                });
                                postObjectFromGroup.setCommentList(listCommentActivityFeed);
                            } catch (Exception e) {
                                LogUtils.logI("AlnevoWebService", e.toString());
                                e.printStackTrace();
                            }
                        }
                        // Only cards that passed the type and block checks get here.
                        listAllItem.add(postObjectFromGroup);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            // Reported under the name parseDataForGetActivityStream.
            FlurryHelper.logException("parseDataForGetActivityStream", "AlnevoWebService", e);
            e.printStackTrace();
        }

        return listAllItem;
    }

    /**
     * Posts the hash tag to the nearby hash-tag stream and fills activityFeedObjects from the
     * reply. Returns 2 for OK, 9 for INVALID_REQUEST, 1 for INVALID_TOKEN and 98 for
     * ACCESS_DENIED. It returns 0 when an exception is thrown or the code is anything else.
     * Coordinates are whole ints, and the context is not read.
     */
    public static int getActivityStreamHashTagNearby(Context mContext, int latitude, int longi,
            String hashTag, ArrayList<ActivityFeedObject> activityFeedObjects) {
        int status = 0;

        // Create a posting URL
        String postingURL =
                String.format(Constants.GET_ACTIVITY_TREAM_HASH_TAG,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                        longi, latitude);
        // Log the endpoint template only, the URL carries the user token
        LogUtils.logI("AlnevoWebService", Constants.GET_ACTIVITY_TREAM_HASH_TAG);

        LogUtils.logI("AlnevoWebService", "notifyFeedObjectChanged: HashTag : " + hashTag);

        HttpClient client = getHttpClient();
        HttpPost post = new HttpPost(postingURL);
        // Employ multi-part form data
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // Browser-compatible mode plus a UTF-8 body lets hash tags with non-ASCII characters reach
        // the server intact.
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            builder.addPart("HashTag", new StringBody(hashTag, Charset.forName("UTF-8")));

            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response != null) {
                String strResult = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", strResult);
                JSONObject jsonObject = new JSONObject(strResult);
                // The server code is upper-cased before comparing, so "ok" and "OK" are treated
                // alike. A missing code becomes an empty string and leaves status at 0.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    // Page and TotalPage default to 0 when absent and are written to the manager
                    // on every OK reply. Radius is only overwritten when the reply contains it.
                    int currentPage = jsonObject.optInt("Page");
                    int totalPage = jsonObject.optInt("TotalPage");
                    if (jsonObject.has("Radius")) {
                        int radius = jsonObject.optInt("Radius");
                        AlnevoActivityHashTagManager.getIntance().setRadius(radius);
                    }
                    AlnevoActivityHashTagManager.getIntance().setCurrentPage(currentPage);
                    AlnevoActivityHashTagManager.getIntance().setTotalPage(totalPage);
                    // Paging state is set before the feed is parsed. Status is 2 only if that
                    // parse returns without throwing.
                    new RepairData().parseDataForGetActivityStream(jsonObject, activityFeedObjects);
                    status = 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    status = 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    status = 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    status = 98;
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Asks the server to send a verification code to the given phone number. Returns 2 for OK, 9
     * for INVALID_REQUEST, 1 for INVALID_TOKEN, 59 for INVALID_PHONE, 60 for PHONE_EXISTED, 4 for
     * FAIL, 64 for UNDELIVERED and 98 for ACCESS_DENIED. It returns 0 on an exception or any other
     * code.
     */
    public static int sendPhoneNumberVerify(String phoneNumber) {
        int status = 0;

        // Create a posting URL
        String postingURL =
                String.format(Constants.SEND_VERIFICATION_CODE,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        // Log the endpoint template only, the URL carries the user token
        LogUtils.logI("AlnevoWebService", Constants.SEND_VERIFICATION_CODE);

        HttpClient client = getHttpClient();
        HttpPost post = new HttpPost(postingURL);
        // Employ multi-part form data
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        try {
            builder.addPart("Phone", new StringBody(phoneNumber, Charset.forName("UTF-8")));
            LogUtils.logI("AlnevoWebService", "Phone : " + phoneNumber);
            post.setEntity(builder.build());
            HttpResponse response = client.execute(post);
            HttpEntity entity = response.getEntity();

            if (response != null) {
                String strResult = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", strResult);
                JSONObject jsonObject = new JSONObject(strResult);
                // The comparison ignores case. A reply without a code field matches nothing and
                // returns 0, the same as a network failure.
                if (jsonObject.optString("code").toUpperCase().equals("OK")) {
                    status = 2;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    status = 9;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    status = 1;
                } else if (jsonObject.optString("code").toUpperCase().equals("INVALID_PHONE")) {
                    status = 59;
                } else if (jsonObject.optString("code").toUpperCase().equals("PHONE_EXISTED")) {
                    status = 60;
                } else if (jsonObject.optString("code").toUpperCase().equals("FAIL")) {
                    status = 4;
                } else if (jsonObject.optString("code").toUpperCase().equals("UNDELIVERED")) {
                    status = 64;
                } else if (jsonObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                    status = 98;
                }
            }
        } catch (Exception e) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + e.toString());
            e.printStackTrace();
        }
        return status;
    }
}
