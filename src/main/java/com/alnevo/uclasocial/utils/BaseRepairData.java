/*
 * Converts between the app's model objects and the web service's formats in both directions. It
 * fills a multipart request builder from a User before registration, and fills User and
 * ActivityFeedObject instances from JSON responses. The parsers write into objects the caller
 * passes in. The activity-stream parser picks a branch from each card's Type and, for ordinary
 * cards, hands off to setDataForPoll and setDataForEvent. Errors in the request building and in
 * most of the parsing are caught, printed and reported through FlurryHelper, so callers get partly
 * filled objects instead of a thrown error.
 */
package com.alnevo.uclasocial.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alnevo.uclasocial.managers.AlnevoActivityStreamManager;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.EventObject;
import com.alnevo.uclasocial.object.ListIntentsObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.PollObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.StatusModel;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.TopicObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Apart from the log tag it keeps no state between calls, so one instance can serve any number of
 * requests or responses. uploadProfileInfor is protected, so a subclass can change which extra
 * profile fields go into the registration request.
 */
public class BaseRepairData {

    /**
     * Log tag shared by every LogUtils call in this class and also used as the source name for the
     * stream parser's FlurryHelper report.
     */
    String TAG = "AlnevoWebService";

    /**
     *  repair data before upload to server.
     * @param multipartEntity - multipart entity - repair data
     * @param user - user object - repair data.
     */
    public void repairDataBeforeRegisterUser(MultipartEntityBuilder multipartEntity, User user) {
        // Each field becomes a named text part only when it has a value, so a User with only Email
        // and Password yields little more than those two parts. The exceptions are GenderDating,
        // which is always sent, and the picture parts, which are binary. The extra profile fields
        // from uploadProfileInfor come last.
        try {
            LogUtils.logI(TAG, "Email:" + user.getEmail());
            if (!TextUtils.isEmpty(user.getEmail())) {
                multipartEntity.addTextBody("Email", user.getEmail());
            }

            if (!TextUtils.isEmpty(user.getPassword())) {
                multipartEntity.addTextBody("Password", user.getPassword());
            }

            if (!TextUtils.isEmpty(user.getAboutMe())) {
                // AboutMe is the only text field passed through Utils.encodeString before it is
                // added; every other value goes to the builder as it stands.
                multipartEntity.addTextBody("AboutMe", Utils.encodeString(user.getAboutMe()));
            }
            LogUtils.logI(TAG, "BirthDate:" + user.getBirthDate());

            if (!TextUtils.isEmpty(user.getBirthDate())) {
                multipartEntity.addTextBody("BirthDate", user.getBirthDate());
            }

            LogUtils.logI(TAG, "Gender:" + String.valueOf(user.getGender()));
            if (!TextUtils.isEmpty(String.valueOf(user.getGender()))) {
                multipartEntity.addTextBody("Gender", String.valueOf(user.getGender()));
            }

            LogUtils.logI(TAG, "GenderDating:" + user.getGenderDating());
            // Unlike the fields around it, GenderDating has no emptiness check and is added on
            // every call, whatever its value.
            multipartEntity.addTextBody("GenderDating", String.valueOf(user.getGenderDating()));

            LogUtils.logI(TAG, "FacebookID:" + user.getFacebookID());
            // A FacebookID of exactly "1" is left out of the request, as are null and empty IDs.
            // Any other value, such as "12", is sent.
            if (!TextUtils.isEmpty(user.getFacebookID()) && !user.getFacebookID().equals("1")) {
                multipartEntity.addTextBody("FacebookID", user.getFacebookID());
            }

            LogUtils.logI(TAG, "LinkedinID:" + user.getLinkedInId());
            if (!TextUtils.isEmpty(user.getLinkedInId())) {
                multipartEntity.addTextBody("LinkedinID", user.getLinkedInId());
            }
            LogUtils.logI(TAG, "FbEmail:" + user.getFacebookEmail());
            if (!TextUtils.isEmpty(user.getFacebookEmail())) {
                multipartEntity.addTextBody("FbEmail", user.getFacebookEmail());
            }

            LogUtils.logI(TAG, "TagIDs:" + user.getTagsString());
            if (!TextUtils.isEmpty(user.getTagsStringFromArraylistTags())) {
                LogUtils.logI(TAG, "TAGS STRING: " + user.getTagsString());
                multipartEntity.addTextBody("TagIDs", user.getTagsStringFromArraylistTags());
            }

            LogUtils.logI(TAG, "MajorIDs:" + user.getMajorStringIDs());
            if (!TextUtils.isEmpty(user.getMajorStringIDs())) {
                LogUtils.logI(TAG, "MAJORS STRING: " + user.getMajorStringIDs());
                multipartEntity.addTextBody("MajorIDs", user.getMajorStringIDs());
            }

            LogUtils.logI(TAG, "BusinessIDs:" + user.getBusinessStringIDs());
            if (!TextUtils.isEmpty(user.getBusinessStringIDs())) {
                LogUtils.logI(TAG, "BUSINESSES STRING: " + user.getBusinessStringIDs());
                multipartEntity.addTextBody("BusinessIDs", user.getBusinessStringIDs());
            }

            LogUtils.logI(TAG, "SportsIDs:" + user.getSportsStringIDs());
            if (!TextUtils.isEmpty(user.getSportsStringIDs())) {
                multipartEntity.addTextBody("SportsIDs", user.getSportsStringIDs());
            }

            LogUtils.logI(TAG, "IntentIDs:" + user.getIntentIdString());
            if (!TextUtils.isEmpty(user.getIntentIdString())) {
                multipartEntity.addTextBody("IntentIDs", user.getIntentIdString());
            }

            // CareerIDs takes its value from the V1 profession ID string and, unlike its
            // neighbours, is not logged.
            if (!TextUtils.isEmpty(user.getProfessionStringIDsV1())) {
                multipartEntity.addTextBody("CareerIDs", user.getProfessionStringIDsV1());
            }

            LogUtils.logI(TAG, "McIDs:" + user.getMemberConfirmation());
            if (!TextUtils.isEmpty(user.getMemberConfirmation())) {
                multipartEntity.addTextBody("McIDs", user.getMemberConfirmation());
            }

            LogUtils.logI(TAG, "FullPhoto:" + user.getFullPhotoName());
            if (!TextUtils.isEmpty(user.getFullPhotoName())) {
                multipartEntity.addTextBody("FullPhoto", user.getFullPhotoName());
            }

            //Set cover picture
            if (user.getmBitmapOwnPicture() != null) {
                // The cover picture is encoded as JPEG at quality 100 and sent as a binary part.
                // Its file name is built from the current time in milliseconds, for example
                // "avatar_12345.jpg".
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                user.getmBitmapOwnPicture().compress(Bitmap.CompressFormat.JPEG, 100,
                        stream);
                byte[] bytes = stream.toByteArray();

                ByteArrayBody bab = new ByteArrayBody(bytes, "image/jpeg", "avatar_" + String.valueOf(System.currentTimeMillis() + ".jpg"));

                multipartEntity.addPart("CoverPicture", bab);
            }


            // The "Photo" part has two mutually exclusive forms. When the user has not chosen an
            // uploaded picture, only the stored avatar name is sent as text. Otherwise the avatar
            // bitmap is sent as a file. If the flag is set but the bitmap is null, no Photo part
            // is added at all.
            if (!user.isUseAvavatarPhoto()) {
                if (!TextUtils.isEmpty(user.getAvatarName())) {
                    LogUtils.logI(TAG, "Photo:" + user.getAvatarName());
                    multipartEntity.addTextBody("Photo", user.getAvatarName());

                }
            } else {
                if (user.getAvatarBitmap() != null) {
                    Bitmap bitmap = user.getAvatarBitmap();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The avatar is compressed much harder than the cover picture (quality 40
                    // against 100), which keeps the upload smaller.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                    byte[] bitmapData = bos.toByteArray();
                    String fileName = "photo_" + System.currentTimeMillis()
                            + ".jpg";

                    multipartEntity.addPart("Photo", new ByteArrayBody(bitmapData, ContentType.create("image/jpeg"), fileName));
                }
            }

            String college = user.getCollege();

            // College, City and Country follow the same rule as the text fields above: a null or
            // empty value adds no part.
            if (!TextUtils.isEmpty(college)) {
                LogUtils.logI(TAG, "College:" + college);
                multipartEntity.addTextBody("College", college);
            }

            String city = user.getCity();

            LogUtils.logI(TAG, "City:" + city);
            if (!TextUtils.isEmpty(city)) {
                multipartEntity.addTextBody("City", city);
            }

            String country = user.getCountry();

            LogUtils.logI(TAG, "Country:" + country);
            if (!TextUtils.isEmpty(country)) {
                multipartEntity.addTextBody("Country", country);
            }
            // Runs inside the same try block, so a failure while adding the extra profile fields
            // is caught and reported like any other.
            uploadProfileInfor(multipartEntity, user);
        } catch (Exception e) {
            // After an exception the builder keeps every part added before the failing step, so
            // the caller may still send a partial request; nothing is rethrown.
            e.printStackTrace();
            FlurryHelper.logException("Repair data before upload to server",
                    BaseRepairData.class.getSimpleName(), e);
        }
    }

    /**
     * parse user object from json object.
     *
     * @param userObj - json object.
     */

    public void parseUserData(JSONObject userObj, User user) {
        // Keys read without a has() guard are always overwritten: a missing string key becomes ""
        // (the optString default) and a missing number becomes 0. Keys read behind has() keep
        // whatever value the User already held when they are absent.
        user.setUserId(userObj.optString("UserID"));
        user.setUserName(userObj.optString("UserName"));
        if (userObj.has("Gender")) {
            user.setGender(userObj.optInt("Gender"));
        }

        if (userObj.has("Avatar")) {
            user.setAvatarLink(userObj.optString("Avatar"));
        }

        user.setFullPhotoLink(userObj.optString("FullPhoto"));
        user.setCoverPictureLink(userObj.optString("CoverPicture"));
        user.setFacebookEmail(userObj.optString("FbEmail"));
        user.setPoint(userObj.optInt("Point"));

        try {
            // ProfileStatus may be a JSON-encoded status object whose message is wanted. If Gson
            // cannot parse it, or returns null for an empty string so that getMessage throws, the
            // raw ProfileStatus string is stored instead.
            user.setProfileStatus(new Gson().fromJson(
                    userObj.optString("ProfileStatus"), StatusModel.class)
                    .getMessage());
        } catch (Exception ex) {
            LogUtils.logI(TAG, "Message exception: " + ex.toString());
            user.setProfileStatus(userObj.optString("ProfileStatus"));
        }

        // Any non-zero IsFavorite counts as true, so 2 or -1 both give true. Flags read with "> 0"
        // below treat -1 as false, and IsReported needs exactly 1, so 2 gives false there.
        if (userObj.optInt("IsFavorite") != 0) {
            user.setIsFavorite(true);
        } else {
            user.setIsFavorite(false);
        }

        if (userObj.has("NeighborhoodID"))
            user.setNeighborhoodID(userObj
                    .optString("NeighborhoodID"));
        if (userObj.has("NeighborhoodName"))
            user.setNeighborhoodName(userObj
                    .optString("NeighborhoodName"));
        if (userObj.has("BirthDate"))
            user.setBirthDate(userObj.optString("BirthDate"));

        if (userObj.has("FacebookID")) {
            user.setFacebookID(userObj.optString("FacebookID"));
        }
        if (userObj.has("IsBlock"))
            user.setIsBlock((userObj.optInt("IsBlock") != 0));
        if (userObj.has("IsBlockTarget"))
            user.setIsBlockTarget((userObj
                    .optInt("IsBlockTarget") != 0));
        user.setNumberOfFollower(userObj
                .optInt("NumberOfFollower"));
        user.setNumberOfFollowing(userObj
                .optInt("NumberOfFollowing"));

        if (userObj.has("IsReported"))
            user.setReported(userObj.optInt("IsReported") == 1);


        if (userObj.has("AboutMe"))
            user.setAboutMe(userObj.optString("AboutMe"));

        if (userObj.has("AlmaMater"))
            user.setAlmaMater(userObj.optString("AlmaMater"));
        if (userObj.has("Position"))
            user.setPosition(userObj.optString("Position"));

        if (userObj.has("Sweat"))
            user.setSweat(userObj.optString("Sweat"));
        if (userObj.has("FreakFact"))
            user.setFreakFact(userObj.optString("FreakFact"));
        if (userObj.has("PersonalGender"))
            user.setPersonalGender(userObj.optString("PersonalGender"));
        if (userObj.has("Zipcode"))
            user.setZipcode(userObj.optString("Zipcode"));

        if (userObj.has("IsAgeLess")) {
            user.setIsAgeless(userObj.optInt("IsAgeLess"));
        }

        if (userObj.has("IsPromotion"))
            user.setIsPromotion(userObj.optInt("IsPromotion") > 0);

        if (userObj.has("IsVendor")) {
            user.setIsVendor(userObj.optInt("IsVendor") > 0);
        }

        // These admin, verification and fan-page flags have no has() guard, so a response that
        // omits them resets each one to false.
        user.setAdminUser(userObj.optInt("IsAdmin") > 0);

        user.setVerify(userObj.optInt("IsVerify") > 0);
        user.setEmailVerify((userObj.optInt("IsEmailVerify") > 0));

        user.setHasFanpage(userObj.optInt("HasFanPage") > 0);

        user.setFirstName(userObj.optString("FirstName"));
        user.setLastName(userObj.optString("LastName"));

        user.setCurrentCompany(userObj.optString("CurrentCompany"));
        user.setProfession(userObj.optString("Profession"));
        user.setLookingFor(userObj.optString("IamLookingFor"));

        //parse list major.
        try {
            // Parse Major
            JSONArray jsonArray = userObj.getJSONArray("ListMajor");
            // getJSONArray throws when ListMajor is missing or not an array. That jumps to the
            // catch below, so Tags, intents, careers, sports, businesses and profile info are then
            // not set either.
            MajorObject majorObj;
            ArrayList<MajorObject> listMajor = new ArrayList<MajorObject>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A new Gson instance is built for every major in the array. Each element is
                // mapped whole onto MajorObject, with no field-by-field reading.
                majorObj = new Gson().fromJson(
                        jsonArray.getJSONObject(i).toString(), MajorObject.class);
                listMajor.add(majorObj);
            }
            user.setListMajor(listMajor);


            // Parse Tags
            jsonArray = userObj.getJSONArray("Tags");
            // Tags is likewise required: if it is absent, the major list above is already stored,
            // but every list parsed after this point is skipped.
            JSONObject jsonObject;
            Tag tag;
            ArrayList<Tag> tags = new ArrayList<Tag>();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                tag = new Tag();
                tag.setTagId(jsonObject.optString("TagID"));
                tag.setTagName(jsonObject.optString("Name"));
                tag.setTagCategoryID(jsonObject.optString("TagCategoryID"));
                tags.add(tag);
            }
            user.setTags(tags);

            //Parse list intent
            ListIntentsObject obj = new ListIntentsObject();
            Gson gson = new Gson();
            // The whole user JSON is mapped onto ListIntentsObject only to pull out its intent
            // list, so the intent data must sit at the top level of userObj.
            user.setListIntent(gson.fromJson(userObj.toString(), ListIntentsObject.class).getListIntent());
            //Parser profession list

            if (userObj.has("ListCareer")) {
                // Career, sport and business lists are optional. Each is replaced only when its
                // key is present, and Gson maps the array straight into the typed list.
                user.setListProfessions((ArrayList<ProfessionObject>) gson.fromJson(userObj.getJSONArray("ListCareer").toString(), new TypeToken<ArrayList<ProfessionObject>>() {
                }.getType()));
            }

            if (userObj.has("ListSports")) {
                user.setListSports((ArrayList<Sport>) gson.fromJson(
                        userObj.getJSONArray("ListSports").toString(), new TypeToken<ArrayList<Sport>>() {
                        }.getType()));
            }

            if (userObj.has("ListBusiness")) {
                user.setListBusiness((ArrayList<Business>) gson.fromJson(userObj.getJSONArray("ListBusiness").toString(), new TypeToken<ArrayList<Business>>() {
                }.getType()));
            }

            //parse List profile info
            user.setListProfileInfo((ArrayList<ProfileObject>) gson.fromJson(ProfileConfig.getListProfileOrder(), new TypeToken<ArrayList<ProfileObject>>() {
            }.getType()));
        } catch (Exception e) {
            // The profile-info list just before this catch is built from ProfileConfig's stored
            // order rather than from userObj, so it is set only when every list step above
            // succeeded.
            e.printStackTrace();
            FlurryHelper.logException("Parse user profile error",
                    "parseUserData()", e);
        }
    }

    /**
     * Parse data from json object for GetActivityStream()
     *
     * @param json  - json object.
     * @param list- list of post.
     */
    public ArrayList<ActivityFeedObject> parseDataForGetActivityStream(JSONObject json, ArrayList<ActivityFeedObject> list) {
        // The caller's list is appended to, not cleared, and the same list is returned, so
        // repeated calls accumulate cards. A card whose Type matches no branch is parsed but never
        // added.
        try {
            JSONArray jsonArray = json.getJSONArray("Activities");
            int n = jsonArray.length();
            Gson gson = new Gson();
            // Parse JSON
            for (int i = 0; i < n; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // Gson fills the feed from the whole card first. The branches below then overwrite
                // selected fields with values read directly from the JSON, such as dates converted
                // from GMT to local time.
                ActivityFeedObject feed = gson.fromJson(
                        jsonObj.toString(), ActivityFeedObject.class);
                LogUtils.logE(TAG, "card type: " + jsonObj.optString("Type"));
                String type = jsonObj.optString("Type");
                StatusModel messageObj = null;

                try {
                    LogUtils.logI(TAG, "Message: " + jsonObj.optString("Message"));
                    // Message may hold a JSON-encoded status with text and tag data. When parsing
                    // fails, or Message is missing so Gson gets "" and returns null, messageObj
                    // stays null and the branches fall back to the raw Message string.
                    messageObj = new Gson().fromJson(
                            jsonObj.optString("Message"), StatusModel.class);
                } catch (Exception ex) {
                    LogUtils.logI(TAG, "Message exception: " + ex.toString());
                }

                feed.setType(jsonObj.optInt("Type"));

                // Type is compared as a string, so a numeric Type of 29 reads as "29" and matches
                // here. Announcement cards are added only when neither block flag is set, and they
                // keep the raw Message rather than the parsed status text.
                if (type.equals(String.valueOf(29))) {
                    //parse announcement card
                    if (jsonObj.has("IsBlock"))
                        feed.setBlock((jsonObj.optInt("IsBlock") > 0));

                    if (jsonObj.has("IsBlockTarget"))
                        feed.setBlockTarget((jsonObj
                                .optInt("IsBlockTarget") > 0));

                    if (!feed.isBlock() && !feed.isBlockTarget()) {


                        feed.setActivityID(jsonObj.optString("ActivityID"));
                        feed.setRefID(jsonObj.optString("RefID"));
                        feed.setMessage(jsonObj
                                .optString("Message"));
                        feed.setType(jsonObj
                                .optInt("Type"));

                        feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                                .optString("CreatedDate")));

                        feed.setTitleAnnouncementCard(jsonObj.optString("Title"));
                        if (jsonObj.has("RefType"))
                            feed.setRefType(jsonObj.optString("RefType"));
                        list.add(feed);
                    }

                    LogUtils.logE(TAG, "announcement card");
                    continue;

                }

                else if (i == 0 && type.equalsIgnoreCase(String.valueOf(32)))
                {
                    // the first card may carry the topic moderator
                    TopicObject topicObject = new TopicObject();
                    // Only a type-32 card at index 0 is handled: its data goes to the shared
                    // AlnevoActivityStreamManager instead of the list. A type-32 card at any other
                    // position matches no branch and is dropped.
                    topicObject.setOwnerId(jsonObj.optString("FromUserID"));
                    topicObject.setUserName(jsonObj.optString("FromUserName"));
                    topicObject.setAvatar(
                            jsonObj.optString("Avatar"));
                    topicObject.setDescription(
                            jsonObj.optString("Message"));
                    topicObject.setTopicName(
                            jsonObj.optString("TopicName"));
                    topicObject.setId(jsonObj.optString("TopicID"));
                    topicObject.setTopicPhoto(jsonObj.optString("Photo"));
                    topicObject.setTopicPhoto100(jsonObj.optString("Photo100"));
                    // The topic card goes to the shared manager, which this method only ever sets
                    // and never clears. A response without such a first card therefore leaves the
                    // previous topic in place.
                    AlnevoActivityStreamManager.getIntance().setTopicModeratorObject(topicObject);
                }


                else if (type.equals(String.valueOf(30))) {

                    // To parse trending hashtag card. It is not added to the list: the feed
                    // adapters have no view for type 30.
                    if (jsonObj.has("TopTrendingHashTag")) {
                        JSONArray trendingHashtagArray = jsonObj.getJSONArray("TopTrendingHashTag");

                        ArrayList<String> topTrendingHashTag = new ArrayList<>();
                        // Entries without a HashTag key are skipped, so the result can be shorter
                        // than the array. For example, three entries with one lacking HashTag give
                        // two tags.
                        for (int j = 0; j < trendingHashtagArray.length(); j++) {
                            JSONObject jsonTrendingHashtag = trendingHashtagArray.getJSONObject(j);
                            if (jsonTrendingHashtag.has("HashTag")) {
                                topTrendingHashTag.add(jsonTrendingHashtag.optString("HashTag"));
                            }
                        }

                        if (jsonObj.has("Type"))
                            feed.setType(jsonObj.optInt("Type"));
                        feed.setTopTrendingHashTag(topTrendingHashTag);
                    }

                    LogUtils.logE(TAG, "trending card");
                    continue;
                } else if (type
                        .equals(String.valueOf(10))) {

                    //Parse Promotion card
                    LogUtils.logE(TAG, "Promotion card");

                    // Promotion cards are added without checking the block flags. IsLike must be
                    // exactly 1, while IsComment counts any positive value.
                    feed.setActivityID(jsonObj.optString("ActivityID"));
                    feed.setFromUserID(jsonObj.optString("FromUserID"));
                    feed.setRefID(jsonObj.optString("RefID"));
                    feed.setImage(jsonObj.optString("Image"));
                    feed.setType(jsonObj.optInt("Type"));
                    feed.setActionType(jsonObj.optInt("ActionType"));
                    feed.setLink(jsonObj.optString("Link"));
                    feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                            .optString("CreatedDate")));
                    feed.setNumberLike(jsonObj.optInt("Like"));
                    feed.setNumberComment(jsonObj.optInt("Comment"));

                    if (jsonObj.has("IsLike")) {
                        feed.setIsLike(jsonObj.optInt("IsLike") == 1);
                    }
                    if (jsonObj.has("IsComment"))
                        feed.setIsComment((jsonObj.optInt("IsComment") > 0));

                    if (jsonObj.has("IsFavorite")) {
                        feed.setIsFavorite(jsonObj.optInt("IsFavorite") != 0);
                    }
                    feed.setFromUserName(jsonObj
                            .optString("FromUserName"));
                    feed.setAvatar(jsonObj.optString("Avatar"));

                    // The parsed status text and its tag models are used when available; otherwise
                    // the raw Message string is stored and the tag model list is left untouched.
                    if (messageObj != null) {
                        feed.setMessage(messageObj.getMessage());
                        feed.setListTagsModel(messageObj.getMessage_tags());
                    } else {
                        feed.setMessage(jsonObj
                                .optString("Message"));
                    }

                    list.add(feed);

                } else if (type.equals(String.valueOf(28))) {

                    // Cards of type 28 are always added, with no block check. They carry
                    // birth-date, gender and "about" celebrity fields alongside the usual sender
                    // data.
                    feed.setRefID(jsonObj.optString("RefID"));
                    feed.setType(jsonObj
                            .optInt("Type"));
                    feed.setActivityID(jsonObj
                            .optString("ActivityID"));
                    feed.setFromUserID(jsonObj
                            .optString("FromUserID"));
                    feed.setFromUserName(jsonObj
                            .optString("FromUserName"));
                    feed.setAvatar(jsonObj.optString("Avatar"));

                    feed.setOrginalDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                            .optString("OrginalDate")));
                    feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                            .optString("CreatedDate")));

                    feed.setBirthDate(
                            jsonObj.optString("BirthDate"));
                    feed.setGender(
                            jsonObj.optString("Gender"));
                    feed.setAboutAvatarUrlCelebrity(jsonObj
                            .optString("AboutAvatarURL"));
                    feed.setAbourNameCelebrity(
                            jsonObj.optString("AboutName"));

                    feed.setNeighborhoodName(jsonObj
                            .optString("NeighborhoodName"));
                    feed.setNeighborhoohID(
                            jsonObj.optString("NeighborhoodID"));

                    if (jsonObj.has("FacebookID")) {
                        feed.setFacebookID(jsonObj
                                .optString("FacebookID"));
                    }

                    // Parse tags
                    JSONArray jsonArrayTags;
                    // optString never returns null, so this test reduces to "Tags is present and
                    // not empty". If Tags holds a non-empty value that is not an array,
                    // getJSONArray throws and the outer catch stops the whole stream parse.
                    if (jsonObj.has("Tags")
                            && jsonObj.optString("Tags") != null
                            && !TextUtils.isEmpty(jsonObj.optString("Tags")
                            .toString())) {
                        JSONObject jsonTags = null;
                        ArrayList<Tag> listTags = new ArrayList<Tag>();
                        jsonArrayTags = jsonObj.getJSONArray("Tags");
                        for (int j = 0; j < jsonArrayTags.length(); j++) {
                            jsonTags = jsonArrayTags.getJSONObject(j);
                            Tag tag = new Tag();
                            if (jsonTags.has("TagID")) {
                                tag.setTagId(jsonTags.optString("TagID"));
                            }
                            if (jsonTags.has("Name")) {
                                tag.setTagName(jsonTags.optString("Name"));
                            }
                            // Unlike the normal-card branch, tags here also get their category ID,
                            // which becomes "" when the key is missing.
                            tag.setTagCategoryID(jsonTags.optString("TagCategoryID"));
                            listTags.add(tag);
                        }
                        feed.setTags(listTags);
                    }

                    list.add(feed);


                } else if (type.equals(String.valueOf(1)) || type.equals(String.valueOf(27)) || type.equals(String.valueOf(31))||type.equals(String.valueOf(33)) || type.equals(String.valueOf(34))) {
                    // Types 1, 27, 31, 33 and 34 share this path. A card is dropped entirely when
                    // the sender is blocked or has blocked the viewer; otherwise it is filled
                    // field by field and added at the end.
                    LogUtils.logE(TAG, "Normal card");
                    if (jsonObj.has("IsBlock"))
                        feed.setBlock((jsonObj.optInt("IsBlock") > 0));

                    if (jsonObj.has("IsBlockTarget"))
                        feed.setBlockTarget((jsonObj
                                .optInt("IsBlockTarget") > 0));

                    if (!feed.isBlock() && !feed.isBlockTarget()) {


                        feed.setActivityID(jsonObj.optString("ActivityID"));
                        feed.setFromUserID(jsonObj.optString("FromUserID"));
                        feed.setFromUserName(jsonObj.optString("FromUserName"));
                        feed.setAvatar(
                                jsonObj.optString("Avatar"));

                        if (messageObj != null) {
                            Properties props = new Properties();
                            StringReader reader = new StringReader(
                                    "key=" + messageObj.getMessage());
                            try {
                                props.load(reader);
                            } catch (IllegalArgumentException ex) {
                                LogUtils.logI(TAG, "Message properties exception: " + ex.toString());
                            }
                            feed.setMessage(messageObj.getMessage());
                            feed.setListTagsModel(messageObj.getMessage_tags());
                        } else {
                            feed.setMessage(jsonObj
                                    .optString("Message"));
                        }


                        feed.setImage(jsonObj.optString("Image"));
                        feed.setRefID(jsonObj.optString("RefID"));
                        feed.setType(jsonObj.optInt("Type"));
                        feed.setPlaceId(jsonObj.optString("PlaceID"));
                        feed.setPlaceName(jsonObj.optString("PlaceName"));
                        feed.setPlaceIcon(jsonObj.optString("PlaceIcon"));
                        feed.setPlaceAddress(jsonObj.optString("PlaceAddress"));

                        if (jsonObj.has("Lon"))
                            feed.setLon(jsonObj.optString("Lon"));

                        if (jsonObj.has("Lat"))
                            feed.setLat(jsonObj.optString("Lat"));

                        feed.setModeId(jsonObj.optString("ModID"));
                        feed.setTopicBan((jsonObj.optInt("IsTopicBan") > 0));

                        feed.setOrginalDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                                .optString("OrginalDate")));
                        feed.setCreatedDate(DateHelper.convertGMTtoLocalFromString(jsonObj
                                .optString("CreatedDate")));

                        // fan page
                        if (jsonObj.has("FanPage"))
                            feed.setFanPageId(jsonObj.optString("FanPage"));

                        if (jsonObj.has("VideoID"))
                            feed.setVideoId(jsonObj.optString("VideoID"));

                        if (jsonObj.has("VideoURL"))
                            feed.setvideoLink(jsonObj.optString("VideoURL"));

                        if (jsonObj.has("VideoThumbnail"))
                            feed.setThumbnailOfVideoLink(jsonObj
                                    .optString("VideoThumbnail"));

                        feed.setNumberLike(jsonObj.optInt("Like"));

                        feed.setNumberComment(jsonObj.optInt("Comment"));

                        if (jsonObj.has("IsPromotion"))
                            feed.setIsPromotion(jsonObj.optInt("IsPromotion") > 0);

                        if (jsonObj.has("IsFavorite")) {
                            feed.setIsFavorite(jsonObj.optInt("IsFavorite") != 0);
                        }

                        if (jsonObj.has("IsAnonymous")) {
                            // IsAnonymous is read as a string and parsed, so "1" gives true and
                            // "0" gives false. A non-numeric value such as "" throws
                            // NumberFormatException, which ends the whole parse in the outer catch
                            // and keeps only the cards added so far.
                            feed.setIsAnonymous(Integer.parseInt(jsonObj.optString("IsAnonymous")) == 1);
                        }

                        if (jsonObj.has("IsLike")) {
                            feed.setIsLike(jsonObj.optInt("IsLike") == 1);
                        }

                        feed.setIsReported(jsonObj.optInt("IsReported") == 1);

                        //checking is admin or not
                        feed.setAdminUser(jsonObj
                                .optInt("IsAdmin") == 1);
                        feed.setFromUserCheckInStatus(jsonObj
                                .optInt("CheckinStatus"));

                        feed.setVideoSource(jsonObj
                                .optString("VideoSource"));

                        feed.setTopicId(jsonObj
                                .optString("TopicID"));

                        feed.setTopicName(jsonObj
                                .optString("TopicName"));

                        // GroupID gets an explicit "" default; this has the same effect as plain
                        // optString but makes the empty case visible.
                        feed.setGroupId(jsonObj.optString("GroupID", ""));
                        feed.setGroupName(jsonObj.optString("GroupName"));

                        feed.setSmType(jsonObj.optString("SmType"));
                        // social media info
                        feed.setIsSocialMedia(jsonObj
                                .optInt("IsSocialMedia") > 0);

                        feed.setIsDisplaySocialMediaInfo(jsonObj
                                .optInt("IsDisplaySocialMediaInfo") > 0);

                        feed.setSocialMediaID(jsonObj
                                .optInt("SocialMediaID"));

                        feed.setSocialMediaType(jsonObj
                                .optString("SmType"));

                        feed.setSocialMediaLinkPost(jsonObj
                                .optString("LinkPost"));

                        feed.setSmUserName(jsonObj.optString("SmUserName"));

                        feed.setSmName(jsonObj.optString("SmName"));

                        feed.setSmAvatar(jsonObj.optString("SmAvatar"));


                        // owner info
                        if (jsonObj.has("OwnerCheckinStatus")) {
                            feed.setActionType(
                                    jsonObj.optInt("ActionType"));

                            feed.setOwnerID(
                                    jsonObj.optString("OwnerID"));


                            feed.setOwnerName(
                                    jsonObj.optString("OwnerName"));

                            feed.setOwnerAvatar(
                                    jsonObj.optString("OwnerAvatar"));

                            feed.setOwnerCheckinPlaceID(
                                    jsonObj.optString("OwnerCheckinPlaceID"));

                            feed.setOwnerCheckinPlaceName(
                                    jsonObj.optString("OwnerCheckinPlaceName"));

                            feed.setOwnerNeighborhoodID(
                                    jsonObj.optString("OwnerNeighborhoodID"));

                            feed.setOwnerNeighborhoodName(
                                    jsonObj.optString("OwnerNeighborhoodName"));

                            feed.setOwnerCheckinStatus(jsonObj
                                    .optInt("OwnerCheckinStatus"));


                        }

                        // Each card records the logged-in user's ID. If the users manager has no
                        // current user, this throws and the outer catch ends the parse.
                        feed.setCurrentUserLoggedInID(AlnevoUsersManager.
                                getInstance().getCurrentUser().getUserId());

                        feed.setBirthDate(
                                jsonObj.optString("BirthDate"));
                        feed.setGender(
                                jsonObj.optString("Gender"));

                        feed.setAboutAvatarUrlCelebrity(jsonObj
                                .optString("AboutAvatarURL"));
                        feed.setAbourNameCelebrity(
                                jsonObj.optString("AboutName"));


                        // The latest comment and latest like each have their own try block,
                        // because getJSONObject throws when the key is absent. A missing or
                        // malformed entry is logged and the card is still added.
                        try {
                            JSONObject jsonLatestComment = jsonObj.getJSONObject("LatestComment");
                            if (jsonLatestComment != null && jsonLatestComment.length() > 0) {
                                feed.setUserLastCommentID(jsonLatestComment.optString("UserID"));
                                feed.setUserLastCommentName(jsonLatestComment.optString("UserName"));
                                feed.setUserLastCommentContent(jsonLatestComment.optString("Content"));
                                feed.setUserLastCommentCreateDate(jsonLatestComment.optString("CreatedDate"));
                                feed.setUserLastCommentAvata(jsonLatestComment.optString("Avatar"));
                            }
                        } catch (Exception ex) {
                            LogUtils.logI(TAG, "Json Lastcomment exception: " + ex.toString());
                            ex.printStackTrace();
                        }

                        try {
                            JSONObject jsonLatestLike = jsonObj.getJSONObject("LatestLike");
                            if (jsonLatestLike != null && jsonLatestLike.length() > 0) {
                                feed.setUserLastLikeID(jsonLatestLike.optString("UserID"));
                                feed.setUserLastLikeName(jsonLatestLike.optString("UserName"));
                                feed.setUserLastLikeAvata(jsonLatestLike.optString("Avatar"));
                            }
                        } catch (Exception ex) {
                            LogUtils.logI(TAG, "Json LastLike exception: " + ex.toString());
                            ex.printStackTrace();
                        }

                        feed.setCheckinPlaceID(jsonObj.optString("CheckinPlaceID"));
                        feed.setCheckinPlaceName(jsonObj.optString("CheckinPlaceName"));
                        feed.setNeighborhoodName(jsonObj.optString("NeighborhoodName"));
                        feed.setNeighborhoohID(jsonObj.optString("NeighborhoodID"));

                        if (jsonObj.has("FacebookID")) {
                            feed.setFacebookID(jsonObj.optString("FacebookID"));
                        }

                        // Parse tags
                        if (jsonObj.has("Tags") && jsonObj.optString("Tags") != null
                                && !TextUtils.isEmpty(jsonObj.optString("Tags").toString())) {
                            JSONObject jsonTags = null;
                            ArrayList<Tag> listTags = new ArrayList<Tag>();
                            // Normal-card tags keep only ID and name; unlike type 28 they never
                            // set a category ID.
                            JSONArray jsonArrayTags = jsonObj.getJSONArray("Tags");
                            for (int j = 0; j < jsonArrayTags.length(); j++) {
                                jsonTags = jsonArrayTags.getJSONObject(j);
                                Tag tag = new Tag();
                                if (jsonTags.has("TagID")) {
                                    tag.setTagId(jsonTags.optString("TagID"));
                                }
                                if (jsonTags.has("Name")) {
                                    tag.setTagName(jsonTags.optString("Name"));
                                }
                                listTags.add(tag);
                            }
                            feed.setTags(listTags);
                        }

                        // Poll and event data are attempted for every normal card, not just poll
                        // or event posts. Each helper catches its own errors, so a failure there
                        // does not drop the card.
                        setDataForPoll(jsonObj, feed);
                        setDataForEvent(jsonObj, feed);

                        if (jsonObj.has("IsStopReceiveNotify"))
                            feed.setStopReceiveNotify(jsonObj.optInt("IsStopReceiveNotify") > 0);

                        if (jsonObj.has("GiftReceiverID"))
                            feed.setGiftReceiverID(jsonObj.optString("GiftReceiverID"));
                        if (jsonObj.has("GiftReceiverName"))
                            feed.setGiftReceiverName(jsonObj.optString("GiftReceiverName"));
                        // The gift message and image come from the same Message and Image keys
                        // already used for the post text and picture, so gift cards see both
                        // fields filled.
                        if (jsonObj.has("Message"))
                            feed.setGiftMessage(jsonObj.optString("Message"));
                        if (jsonObj.has("Image"))
                            feed.setGiftImage(jsonObj.optString("Image"));

                        if(jsonObj.has("IsComment"))
                        {
                            // Any positive IsComment gives true; zero, negative or missing gives
                            // false.
                            feed.setIsComment(jsonObj.optInt("IsComment") > 0 ? true : false);
                        }
                        list.add(feed);
                    }

                }
            }
        } catch (Exception e) {
            // Any uncaught error, such as a non-object entry in Activities, stops the loop at that
            // card. Cards added before it remain in the list that is returned.
            LogUtils.logI(TAG, "Activity stream exception: " + e.toString());
            FlurryHelper.logException("parseDataForGetActivityStream", TAG, e);
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps the card's Poll object with Gson, then tries to read its content as a JSON status. On
     * success the content becomes the plain message text and the status's tag models are appended
     * to the feed's tag list. Any other content is left as it came.
     */
    public void setDataForPoll(JSONObject json, ActivityFeedObject currentObj) {
        // for poll
        try {
            if (json.has("Poll")) {
                JSONObject jsonPoll = json.getJSONObject("Poll");
                Gson gson = new Gson();
                PollObject pollObject = gson.fromJson(jsonPoll.toString(),
                        PollObject.class);
                try {
                    String strMessage = pollObject.getContent();
                    // new JSONObject throws for content that is not a JSON object. The inner catch
                    // then keeps the raw content and the tag list unchanged, and the poll is still
                    // attached below.
                    StatusModel messSubObj = gson.fromJson(
                            new JSONObject(strMessage).toString(),
                            StatusModel.class);
                    Properties props2 = new Properties();
                    StringReader reader2 = new StringReader("key="
                            + messSubObj.getMessage());
                    try {
                        props2.load(reader2);
                    } catch (IllegalArgumentException ex) {
                        LogUtils.logI(TAG, "Poll properties exception: " + ex.toString());
                    }
                    // The content is replaced before the tags are appended, so if appending fails
                    // the poll keeps the decoded text but adds no tags.
                    pollObject.setContent(messSubObj.getMessage());
                    currentObj.getListTagsModel()
                            .addAll(messSubObj.getMessage_tags());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The poll is attached whether or not its content could be decoded; it is not
                // attached only when parsing Poll itself fails.
                currentObj.setPollObject(pollObject);
            }
        } catch (Exception e) {
            FlurryHelper.logException("parse poll object",
                    AlnevoWebService.class.getSimpleName(), e);
            e.printStackTrace();
        }
    }


    /**
     * Maps the whole card JSON onto an EventObject, so its event fields must sit at the top level
     * of the card. The event's time is then turned into a local display string. If either step
     * throws, the feed's event object is not set and the error is only reported.
     */
    public void setDataForEvent(JSONObject json, ActivityFeedObject currentObj) {
        // for event
        try {

            Gson gson = new Gson();
            EventObject event = gson.fromJson(json.toString(), EventObject.class);
            event.setTimeString(DateHelper.convertUTCToLocalTimeWithEventDay(event.getTime()));
            currentObj.setEventObject(event);
        } catch (Exception e) {
            FlurryHelper.logException("parse event object",
                    AlnevoWebService.class.getSimpleName(), e);
            e.printStackTrace();
        }
    }


    /**
     * Build profile information to HTTP post.
     * @param multipartEntity MultipartEntityBuilder
     * @param user User
     */

    protected void uploadProfileInfor(MultipartEntityBuilder multipartEntity, User user) {
        // The extra profile fields are sent only when Config.isNewProfile() is on. Each
        // ProfileInfo becomes one text part named by its key: selection entries send their object
        // ID string and all other entries send their text content.
        if (Config.isNewProfile()) {
            for (ProfileInfo pro : user.getListProfileInfoV2()) {
                if (pro.getType() == ProfileInfo.TypeProfile.Selection)
                    multipartEntity.addTextBody(pro.getKey(), pro.getObjectIdString());
                else {
                    multipartEntity.addTextBody(pro.getKey(), pro.getStringContent());
                }
            }
        }
    }

}
