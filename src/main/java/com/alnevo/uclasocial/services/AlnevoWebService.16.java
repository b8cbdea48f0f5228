package com.alnevo.uclasocial.services;

import android.content.Context;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.MatchedQuestionObject;
import com.alnevo.uclasocial.object.StreamObject;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.object.WeekInfluenceObject;
import com.alnevo.uclasocial.utils.Constants;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;
import com.alnevo.uclasocial.view.TopicsView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
 * Each call below returns a status number rather than throwing. 2 means OK, 1 INVALID_TOKEN, 9
 * INVALID_REQUEST and 98 ACCESS_DENIED. Any other server code, and any exception while parsing or
 * sending, falls through to 0. Server codes are compared in upper case, so "ok" and "OK" both
 * count as success.
 */
public class AlnevoWebService extends BaseService {

    /**
     * Fills tagArrayList with the trending hashtags. Tags are appended, never cleared, so a caller
     * that reloads must empty the list first.
     */
    public static int getListOnBoardingHashTag(Context applicationContext, ArrayList<Tag> tagArrayList) {
        String url = String.format(Constants.TOP_ONBOARDING_HASHTAG_URL,
                AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            // OK without a "ListTrending" array still returns 2, with nothing added.
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                if (localObject.has("ListTrending")) {
                    JSONArray listTagArray = localObject.getJSONArray("ListTrending");
                    ArrayList<Tag> tags = new ArrayList<Tag>();
                    for (int i = 0; i < listTagArray.length(); i++) {
                        JSONObject tagObject = listTagArray.getJSONObject(i);
                        // An entry without "HashTag" still adds a Tag, just with no name set.
                        Tag tag = new Tag();
                        if (tagObject.has("HashTag")) {
                            tag.setTagName(tagObject.optString("HashTag"));
                        }
                        tags.add(tag);
                    }
                    // Tags are collected in a local list first, so a parse error partway through
                    // the array leaves the caller's list unchanged.
                    if (tags.size() > 0) {
                        tagArrayList.addAll(tags);
                    }
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception localException) {
            LogUtils.logI("AlnevoWebService", "Activity stream exception: " + localException.toString());
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends one WeekInfluenceObject per entry in "result". stringWeeks is placed into the URL as
     * given.
     */
    public static int getWeekPoint(String stringWeeks, ArrayList<WeekInfluenceObject> weekInfluenceObjects) {
        String url = String.format(Constants.GET_WEEK_POINT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                stringWeeks);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                // "result" is read as a string and parsed again as an array. If it is missing,
                // optString gives "", the parse throws, and the method returns 0 instead of 2.
                JSONArray arrayResult = new JSONArray(localObject.optString("result"));
                for (int i = 0; i < arrayResult.length(); i++) {
                    JSONObject o = arrayResult.getJSONObject(i);
                    String week = o.optString("Week");
                    // A missing or non-numeric "Point" becomes 0.
                    int point = o.optInt("Point");
                    weekInfluenceObjects.add(new WeekInfluenceObject(week, point));
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends one TotalInfluenceObject per entry. stringFromDate goes into the URL unchanged.
     */
    public static int getTotalPoint(String stringFromDate, ArrayList<TotalInfluenceObject> totalInfluenceObjects) {
        String url = String.format(Constants.GET_TOTAL_POINT_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                stringFromDate);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray arrayResult = new JSONArray(localObject.optString("result"));
                for (int i = 0; i < arrayResult.length(); i++) {
                    JSONObject o = arrayResult.getJSONObject(i);
                    String type = o.optString("Type");
                    String name = o.optString("Name");
                    int point = o.optInt("Point");
                    String message = o.optString("Message");
                    totalInfluenceObjects.add(new TotalInfluenceObject(type, name, point, message));
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            FlurryHelper.logException("getStuffHistory", "AlnevoWebService", e);
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends the password as a multipart form field, not in the URL. The extra result 84 means
     * NOT_MATCH.
     */
    public static int checkPassword(String password) {
        String url = String.format(Constants.CHECK_PASSWORD_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            multipartEntityBuilder.addPart("Password", new StringBody(password));

            post.setEntity(multipartEntityBuilder.build());
            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(post);
            HttpEntity entity = response.getEntity();
            if (response != null) {
                String responseText = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", responseText);

                JSONObject localObject = new JSONObject(responseText);
                if (localObject.optString("code").toUpperCase().equals("OK")) {
                    return 2;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (localObject.optString("code").toUpperCase().equals("NOT_MATCH")) {
                    return 84;
                } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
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
     * The user argument is an out-parameter. It is filled only when the server answers
     * WAIT_FOR_NEXT_MATCH, and the method then returns 66. PLAY_ICEBREAKER returns 65 and leaves
     * the user untouched.
     */
    public static int validateMatching(User user) {
        String url = String.format(Constants.VALIDATE_MATCHING, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("PLAY_ICEBREAKER")) {
                return 65;
            } else if (localObject.optString("code").toUpperCase().equals("WAIT_FOR_NEXT_MATCH")) {
                // If "previous" is absent, optJSONObject returns null, the next line throws, and
                // the method returns 0.
                JSONObject previous = localObject.optJSONObject("previous");
                User tempUser = new Gson().fromJson(previous.toString(), User.class);
                // Fields are copied one by one onto the caller's object so that references the
                // caller already holds see the update. Fields not listed here keep their old
                // values.
                user.setUserId(tempUser.getUserId());
                user.setUserName(tempUser.getUserName());
                user.setAvatarLink(tempUser.getAvatarLink());
                user.setFullPhotoLink(tempUser.getFullPhotoLink());
                user.setFacebookID(tempUser.getFacebookID());
                user.setBirthDate(tempUser.getBirthDate());
                user.setNeighborhoodName(tempUser.getNeighborhoodName());
                user.setNumberOfFollower(tempUser.getNumberOfFollower());
                user.setNumberOfFollowing(tempUser.getNumberOfFollowing());
                user.setPoint(tempUser.getPoint());
                user.setTags(tempUser.getTags());
                // The server's "timeleft" is stored globally. A missing value stores 0.
                LocalData.setTimeLeft(localObject.optLong("timeleft"));
                return 66;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * Page numbers and the tag count are only formatted into the URL. Matched users are appended
     * to users.
     */
    public static int getMatching(ArrayList<User> users, int currentPage, int totalPage, int numberOfTags) {
        String url = String.format(Constants.GET_MATCHING, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                currentPage, totalPage, numberOfTags);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject results = localObject.optJSONObject("results");
                // The page numbers in the reply are read here, but the caller's paging values are
                // not updated from them.
                int currentP = results.optInt("CurrentPage");
                int totalP = results.optInt("TotalPage");
                // A missing "results" or "ListUser" makes the loop throw, and the method returns
                // 0. Users parsed before the failure stay in the list.
                JSONArray listUser = results.optJSONArray("ListUser");
                for (int i = 0; i < listUser.length(); i++) {
                    JSONObject o = listUser.getJSONObject(i);
                    User u = new Gson().fromJson(o.toString(), User.class);
                    users.add(u);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * On OK, overwrites the listed fields of user in place with the "previous" object from the
     * reply. user.getUserId() must already be set, because it is part of the request URL.
     */
    public static int getMatchedUserInfo(User user) {
        String url = String.format(Constants.GET_MATCHED_USER_INFO, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                user.getUserId());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject previous = localObject.optJSONObject("previous");
                User tempUser = new Gson().fromJson(previous.toString(), User.class);
                user.setUserId(tempUser.getUserId());
                user.setUserName(tempUser.getUserName());
                user.setAvatarLink(tempUser.getAvatarLink());
                user.setFullPhotoLink(tempUser.getFullPhotoLink());
                user.setFacebookID(tempUser.getFacebookID());
                user.setBirthDate(tempUser.getBirthDate());
                user.setNeighborhoodName(tempUser.getNeighborhoodName());
                user.setNumberOfFollower(tempUser.getNumberOfFollower());
                user.setNumberOfFollowing(tempUser.getNumberOfFollowing());
                user.setPoint(tempUser.getPoint());
                user.setTags(tempUser.getTags());
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * length is passed to the server in the URL. This call has no ACCESS_DENIED branch, so that
     * code returns 0.
     */
    public static int getMatchedQuestion(User user, ArrayList<MatchedQuestionObject> matchedQuestionObjects, int length) {
        String url = String.format(Constants.GET_QUESTION_MATCHED, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                user.getUserId(), length);
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray results = localObject.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);
                    MatchedQuestionObject m = new Gson().fromJson(o.toString(), MatchedQuestionObject.class);
                    matchedQuestionObjects.add(m);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * The list receives all categories first, as NORMAL_STREAM entries, and then all topics, as
     * RANDOM_TOPIC entries. Callers can rely on that order.
     */
    public static int getListCategory(ArrayList<StreamObject> streamObjects) {
        String url = String.format(Constants.GET_LIST_CATEGORY_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken());
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONObject jsonObject = localObject.getJSONObject("results");
                JSONArray arrayCategory = jsonObject.getJSONArray("ListCategory");
                for (int i = 0; i < arrayCategory.length(); i++) {
                    JSONObject o = arrayCategory.getJSONObject(i);
                    StreamObject s = new Gson().fromJson(o.toString(), StreamObject.class);
                    s.setStreamType(StreamObject.STREAM_TYPE.NORMAL_STREAM);
                    streamObjects.add(s);
                }

                // If "ListTopic" is missing, getJSONArray throws and the method returns 0. The
                // categories already added are not removed.
                JSONArray arrayTopic = jsonObject.getJSONArray("ListTopic");
                for (int i = 0; i < arrayTopic.length(); i++) {
                    JSONObject o = arrayTopic.getJSONObject(i);
                    StreamObject s = new StreamObject();
                    // Topic entries take their display name and image from "TopicName" and
                    // "Photo100". The full TopicObject is attached as well.
                    s.setStreamName(o.optString("TopicName"));
                    s.setStreamPhoto(o.optString("Photo100"));
                    s.setStreamType(StreamObject.STREAM_TYPE.RANDOM_TOPIC);
                    TopicObject topicObject = new Gson().fromJson(o.toString(), TopicObject.class);
                    s.setTopicObject(topicObject);
                    streamObjects.add(s);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * The URL depends on topicType: a category-based list uses categoryId, a favourite list
     * ignores it. Both pass page.
     */
    public static int getListTopic(String categoryId, int page, ArrayList<TopicObject> favoriteTopics, TopicsView.TOPIC_TYPE topicType) {
        String url = "";

        switch (topicType) {
            case BASE_ON_CATEGORY:
                url = String.format(Constants.GET_LIST_TOPIC_BASE_ON_CATEGORY_URL,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(), categoryId, page);
                break;
            case BASE_ON_FAVOURITE:
                url = String.format(Constants.GET_LIST_TOPIC_BASE_ON_FAVORITE_URL,
                        AlnevoUsersManager.getInstance().getCurrentUser().getToken(), page);
                break;
        }
        LogUtils.logI("AlnevoWebService", url);

        String strResult = downLoadUrlInBuffer(url, 30000);
        LogUtils.logI("AlnevoWebService", strResult);
        try {
            JSONObject localObject = new JSONObject(strResult);
            if (localObject.optString("code").toUpperCase().equals("OK")) {
                JSONArray results = localObject.getJSONArray("results");
                // The shared paging state in TopicsView is overwritten by every successful call,
                // whichever view made it. Missing values become 0.
                TopicsView.currentPage = localObject.optInt("CurrentPage");
                TopicsView.totalPage = localObject.optInt("TotalPage");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject o = results.getJSONObject(i);

                    // The adapter is registered for both Boolean and boolean because Gson matches
                    // adapters by exact type. Without both, primitive boolean fields would not go
                    // through it.
                    TopicObject f = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                            .registerTypeAdapter(boolean.class, booleanAsIntAdapter).create()
                            .fromJson(o.toString(), TopicObject.class);

                    // The like flag always comes from "IsFavorite" as a number, overriding
                    // whatever Gson set. Any value above 0 counts as liked.
                    f.setLike(o.optInt("IsFavorite") > 0 ? true : false);
                    favoriteTopics.add(f);
                }
                return 2;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                return 9;
            } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                return 1;
            } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
                return 98;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlurryHelper.logException("ShareActivityV2", "AlnevoWebService", e);
            LogUtils.logI("AlnevoWebService", e.toString());
        }
        return 0;
    }

    /**
     * page goes in the URL. keyword and cateId are sent as multipart form fields. Both are logged
     * before sending.
     */
    public static int searchTopics(String keyword, String cateId, int page, ArrayList<TopicObject> topicObjects) {
        String url = String.format(Constants.SEARCH_TOPIC_URL, AlnevoUsersManager.getInstance().getCurrentUser().getToken(),
                page);

        LogUtils.logI("AlnevoWebService", url);

        LogUtils.logI("AlnevoWebService", "Keyword:" + keyword);
        LogUtils.logI("AlnevoWebService", "CateID:" + cateId);

        HttpClient httpClient = getHttpClient();
        HttpPost post = new HttpPost(url);
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        try {
            multipartEntityBuilder.addPart("Keyword", new StringBody(keyword));
            multipartEntityBuilder.addPart("CateID", new StringBody(cateId));

            post.setEntity(multipartEntityBuilder.build());
            // Execute HTTP Post Request
            HttpResponse response = httpClient.execute(post);
            HttpEntity entity = response.getEntity();
            if (response != null) {
                String responseText = EntityUtils.toString(entity);
                LogUtils.logI("AlnevoWebService", responseText);

                JSONObject localObject = new JSONObject(responseText);
                if (localObject.optString("code").toUpperCase().equals("OK")) {

                    // Paging state is updated before the items are parsed, so it is set even if
                    // parsing later fails.
                    TopicsView.currentPage = localObject.optInt("CurrentPage");
                    TopicsView.totalPage = localObject.optInt("TotalPage");

                    // Results go into a local list first. The caller's list changes only after the
                    // whole array has parsed.
                    ArrayList<TopicObject> topic = new ArrayList<TopicObject>();
                    JSONArray array = localObject.getJSONArray("results");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        TopicObject t_ = new Gson().fromJson(o.toString(), TopicObject.class);
                        t_.setLike(o.optInt("IsFavorite") > 0 ? true : false);
                        topic.add(t_);
                    }
                    // Page 1 replaces the caller's list with the new search. Later pages are
                    // appended to it.
                    if (TopicsView.currentPage == 1)
                        topicObjects.clear();
                    topicObjects.addAll(topic);

                    return 2;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_TOKEN")) {
                    return 1;
                } else if (localObject.optString("code").toUpperCase().equals("DB_ERROR")) {
                    return 8;
                } else if (localObject.optString("code").toUpperCase().equals("INVALID_REQUEST")) {
                    return 9;
                } else if (localObject.optString("code").toUpperCase().equals("ACCESS_DENIED")) {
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

}
