/*
 * Holds the signed-in user and related session state in one process-wide instance. It also
 * converts profile lists between JSON and model objects. getCurrentUser creates the current user
 * lazily from storage, and setCurrentUser replaces it, saves it, and starts or resubscribes the
 * PubnubService. The local database is written through the profile, contact and tag adapters.
 * Check-in place, gift counts and several temporary user slots are plain in-memory fields that
 * last until removeCurrestUser drops the instance, and validateUser gates actions on the current
 * user's verification flags.
 */
package com.alnevo.uclasocial.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.LoginActivityV2;
import com.alnevo.uclasocial.database.ContactsAdapter;
import com.alnevo.uclasocial.database.UserProfileAdapter;
import com.alnevo.uclasocial.database.UserTagsAdapter;
import com.alnevo.uclasocial.interfaces.VerifyUserListener;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.object.AlnevoRevealDetail;
import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.PubnubService;
import com.alnevo.uclasocial.utils.AlertHelper;
import com.alnevo.uclasocial.utils.CustomDialogUtils;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlnevoUsersManager {
    private static volatile AlnevoUsersManager _instance;
    /**
     * 35 * 60 * 1000 is 2,100,000 ms (35 minutes); times 5 gives 10,500,000 ms.
     */
    private final long TIME_OUT = 35 * 60 * 1000 * 5;// 175 min
    private ArrayList<AlnevoRevealDetail> tmpRevealInfos;

    /**
     * Null until first read; getCurrentUser fills it from storage, so it reflects the saved user
     * unless it was swapped in with setCurrentUserTMP.
     */
    private User currentUser;
    private User tempUser;
    private User mOtherUser;
    private User tmpUser;

    /**
     * In-memory copy of the admin ids; an empty or null list counts as not cached and makes the
     * getter read shared preferences instead.
     */
    private ArrayList<String> listAdminId = new ArrayList<String>();

    /**
     * -1 means no check-in; disableNotification puts this and mCheckinType back to -1.
     */
    private long mCheckinTime = -1;
    private String mPlaceId = "";
    private String mPlaceName = "";
    private int mCheckinType = -1;
    private int mTotalGift = 0;
    private boolean mNotified = false;
    private String usernameTemp = "";

    public ArrayList<String> getListAdminId(Context context) {
        if (listAdminId == null || listAdminId.size() == 0) {
            return SharePreferencesManager.getListAdminId(context);
        }
        return listAdminId;
    }

    /**
     * Writes both the cache and shared preferences, so the list survives a process restart while
     * later reads in this process use the cache.
     */
    public void setListAdminId(Context context, ArrayList<String> listAdminId) {
        this.listAdminId = listAdminId;
        SharePreferencesManager.setListAdminId(context, listAdminId);
    }

    public User getOtherUser() {
        return mOtherUser;
    }

    public void setOtherUser(User mOtherUser) {
        this.mOtherUser = mOtherUser;
    }

    /**
     * Never returns null: the first call builds a User and fills it with load(), and later calls
     * return that same object, so changes made to it are seen by every caller.
     */
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.load();
        }
        return currentUser;
    }

    /**
     * Builds a new User through the copy constructor from the current one, loading the current
     * user first if none is held.
     */
    public User cloneUser() {
        User user = new User(getCurrentUser());
        return user;
    }

    public void resetTempUser() {
        tempUser = null;
    }

    public User getTempUser() {
        return tempUser;
    }

    public void setTempUser(User tempUser) {
        this.tempUser = tempUser;
    }

    //reset current user and save
    public User resetCurrentUser() {
        if (currentUser == null) {
            currentUser = getCurrentUser();
        }
        // Replaces whatever user is held with a blank User and saves that blank state, so the
        // stored user is overwritten too, not only the in-memory one.
        currentUser = new User();
        currentUser.save();
        return currentUser;
    }

    /**
     * A user arriving with an empty token takes the token of the user it replaces before being
     * saved; with no prior user in memory the empty token stays. The chat service is then started
     * or resubscribed.
     */
    public void setCurrentUser(Context context, User user) {
        if (TextUtils.isEmpty(user.getToken()) && currentUser != null) {
            user.setToken(currentUser.getToken());
        }
        currentUser = user;
        currentUser.save();
        startPubnubService(context);
    }

    /**
     * Same swap as setCurrentUser but without save() and without carrying over the token, so
     * storage still holds the earlier user.
     */
    public void setCurrentUserTMP(Context context, User user) {
        currentUser = user;
        startPubnubService(context);
    }

    /**
     * A null getInstance() is taken to mean the service is not running, so an Intent starts it;
     * otherwise the running instance is asked to subscribe again.
     */
    private void startPubnubService(Context context) {
        if (PubnubService.getInstance() == null) {
            Intent service = new Intent(context, PubnubService.class);
            context.startService(service);
        } else {
            PubnubService.getInstance().pubnubSubscribe();
        }
    }

    /**
     * If no user is held, this loads the user from storage first, as getCurrentUser() does.
     */
    public long getTimeUserRegister() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.load();
        }
        return currentUser.loadTimeToRegister();
    }

    /**
     * Like getTimeUserRegister, this loads the user from storage first if none is held.
     */
    public void saveTimeToRegister() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.load();
        }
        currentUser.saveTimeToRegister();
    }

    /**
     * Loads the user from storage first if none is held, just as saveTimeToRegister does.
     */
    public void saveStartTimeToConvertFBAcc() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.load();
        }

        currentUser.refreshStartTimeCheckToShowConvertAccFB();
    }


    /**
     * Gets the instance.
     *
     * @return single instance
     */
    public static AlnevoUsersManager getInstance() {
        if (_instance == null) {
            // The outer null check skips locking once the instance exists. The inner check, inside
            // the lock, stops two threads that both saw null from each creating one. volatile on
            // _instance makes the new reference visible to other threads.
            synchronized (AlnevoUsersManager.class) {
                if (_instance == null) {
                    _instance = new AlnevoUsersManager();
                }
            }
        }
        return _instance;
    }

    /**
     * This function is for insert or update user profile in Local Database.
     * If this user is not exits, this function will insert it to local database.
     * If user exist, this function will update it.
     *
     * @param context: this is use string of current screen
     **/
    public void insertOrUpdateUser(Context context, User user) {

        final UserProfileAdapter userProfileAdapter = new UserProfileAdapter(context);
        // Integer.parseInt requires the user id to be a decimal integer string; anything else
        // throws NumberFormatException before any write.
        if (userProfileAdapter.isUserExist(Integer.parseInt(user.getUserId()))) {
            userProfileAdapter.updateUserAccount(user);
        } else {
            userProfileAdapter.insertUserAccount(user);
        }
        //insert list of tags
        new UserTagsAdapter(context).insertTags(user.getUserId(), user.getTags());
    }


    /**
     * This function is for insert list of contact user to Local database.
     *
     * @param context:      this is use string of current screen
     * @param contactsList: this is list of contact user add to contact of main user.
     **/
    public void insertOrUpdateListOfContacts(Context context, List<User> contactsList) {
        // Profiles are written in one batch and linked to the current user's id before the
        // per-contact tag inserts below. getCurrentUser may load the user from storage at this
        // point.
        final UserProfileAdapter userProfileAdapter = new UserProfileAdapter(context);
        final ContactsAdapter contactsAdapter = new ContactsAdapter(context);
        //insert profile
        userProfileAdapter.insertUserAccounts(contactsList);
        //insert relateship to main user
        contactsAdapter.addListOfContacts(AlnevoUsersManager.getInstance().getCurrentUser().getUserId(), contactsList);

        int contactSize = contactsList.size();

        UserTagsAdapter tagsAdapter = new UserTagsAdapter(context);

        // Tags are written one contact at a time, reusing one adapter for the whole loop.
        for (int i = 0; i < contactSize; i++) {
            User contact = contactsList.get(i);
            //insert list of tags
            tagsAdapter.insertTags(contact.getUserId(), contact.getTags());
        }
    }

    /**
     * return profile of 1 user in local database
     *
     * @param userID:  Id of see profile user.
     * @param context: this is use string of current screen
     **/
    public User getUserFromDB(int userID, Context context) {
        final UserProfileAdapter userProfileAdapter = new UserProfileAdapter(context);

        return userProfileAdapter.loadUserById(userID);
    }

    /**
     * Checks only the user already held in memory. Unlike getCurrentUser it does not load from
     * storage, so it answers false before the first load.
     */
    public boolean isMainUser(String userID) {
        if (currentUser == null)
            return false;
        if (currentUser.getUserId().equals(userID)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Puts check-in state back to the field defaults: empty place id and name, time and type -1,
     * not notified. mTotalGift is left alone.
     */
    public void disableNotification() {
        // Set null place and -1 checkin time
        setPlaceId("");
        setPlaceName("");
        mCheckinTime = -1;
        setCheckinType(-1);
        mNotified = false;
    }

    public void setPlaceId(String placeId) {
        this.mPlaceId = placeId;
    }

    public String getPlaceId() {
        return mPlaceId;
    }

    public void setPlaceName(String placeName) {
        this.mPlaceName = placeName;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public void setCheckinType(int checkinType) {
        this.mCheckinType = checkinType;
    }

    public int getCheckinType() {
        return mCheckinType;
    }

    public void setTotalGift(int giftNum) {
        this.mTotalGift = giftNum;
    }

    public int getTotalGift() {
        return mTotalGift;
    }

    /**
     * The stored preference value is the count already seen, so unread is the difference: with 7
     * gifts and 4 stored, this returns 3. The result is negative if mTotalGift falls below the
     * stored count.
     */
    public int getUnreadGift() {
        int unread = SharePreferencesManager.getUnreadGiftMainMenu(AlnevoApplication.getInstance());

        return mTotalGift - unread;
    }

    /**
     * Stores the current total as seen, so getUnreadGift returns 0 until mTotalGift grows; with 7
     * gifts it stores 7.
     */
    public void markUnreadAllGifts() {
        SharePreferencesManager.saveUnreadGiftMainMenu(AlnevoApplication.getInstance(), mTotalGift);
    }

    public User getTmpUser() {
        return tmpUser;
    }

    public void setTmpUser(User tmpUser) {
        this.tmpUser = tmpUser;
    }


    public ArrayList<AlnevoRevealDetail> getTmpRevealInfos() {
        return tmpRevealInfos;
    }

    public void setTmpRevealInfos(
            ArrayList<AlnevoRevealDetail> tmpRevealInfos) {
        this.tmpRevealInfos = tmpRevealInfos;
    }

    /**
     * Drops the singleton itself, so the next getInstance builds a fresh manager with no user,
     * check-in, gift or temporary state. References to the old instance keep their values.
     */
    public void removeCurrestUser() {
        _instance = null;
    }

    /**
     * The context must be an Activity: it is cast both to start the login screen and to finish
     * itself, and any other Context throws ClassCastException before the login screen starts.
     */
    public void goToLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivityV2.class);
        // CLEAR_TOP closes activities above an existing login screen in the task, and NEW_TASK
        // allows the launch to start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Output keeps list order, one element per tag, each being whatever Tag.getJsonObject returns;
     * an empty list gives an empty array.
     */
    public JSONArray convertTagListToJsonArray(ArrayList<Tag> data) {
        JSONArray tmpArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            Tag info = data.get(i);
            tmpArray.put(info.getJsonObject());
        }
        return tmpArray;
    }

    /**
     * Each array element is turned back into text and decoded by Gson into a Tag. A JSONException,
     * from malformed text or an element that is not an object, is logged and the tags decoded so
     * far are returned. The result is never null, but it may be partial or empty.
     */
    public ArrayList<Tag> convertTagsStringToTagList(String jsonString) {
        ArrayList<Tag> tags = new ArrayList<Tag>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                tags.add(gson.fromJson(jsObjString, Tag.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertTagsStringToTagList()", AlnevoUsersManager.class.getName(), e);
        }
        return tags;
    }

    public JSONArray convertMajorListToJsonArray(ArrayList<MajorObject> data) {
        JSONArray tmpArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            MajorObject info = data.get(i);
            tmpArray.put(info.getJsonObject());
        }
        return tmpArray;
    }


    public JSONArray convertProfesstionListToJsonArray(ArrayList<ProfessionObject> data) {
        JSONArray tmpArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            ProfessionObject info = data.get(i);
            tmpArray.put(info.getJsonObject());
        }
        return tmpArray;
    }

    /**
     * Decodes professions the same way as the tag decoder, returning the entries read before any
     * JSONException.
     */
    public ArrayList<ProfessionObject> convertProfesstionStringToProfesstionList(String jsonString) {
        ArrayList<ProfessionObject> professions = new ArrayList<ProfessionObject>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                professions.add(gson.fromJson(jsObjString, ProfessionObject.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertProfesstionStringToProfesstionList()", AlnevoUsersManager.class.getName(), e);
        }
        return professions;
    }

    /**
     * Unlike the tag, major and profession converters, each element here is a string holding
     * Gson's JSON text of a Business, not a nested JSON object.
     */
    public JSONArray convertBusinessListToJsonArray(ArrayList<Business> data) {
        Gson gson = new Gson();
        JSONArray tmpArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            Business info = data.get(i);
            tmpArray.put(gson.toJson(info));
        }
        return tmpArray;
    }

    /**
     * As with businesses, the elements are Gson JSON strings, one per Sport.
     */
    public JSONArray convertSportsListToJsonArray(ArrayList<Sport> data) {
        Gson gson = new Gson();
        JSONArray tmpArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            Sport info = data.get(i);
            tmpArray.put(gson.toJson(info));
        }
        return tmpArray;
    }

    /**
     * Reads the same way as the tag decoder. Elements must be JSON objects, so an array of strings
     * stops the parse at its first element with a logged JSONException.
     */
    public ArrayList<Business> convertBusinessStringToBusinessList(String jsonString) {
        ArrayList<Business> listBusiness = new ArrayList<Business>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                listBusiness.add(gson.fromJson(jsObjString, Business.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertBusinessStringToBusinessList()", AlnevoUsersManager.class.getName(), e);
        }
        return listBusiness;
    }

    /**
     * Sports are decoded like businesses, and the partial list is returned if parsing stops early.
     */
    public ArrayList<Sport> convertSportsStringToSportsList(String jsonString) {
        ArrayList<Sport> listBusiness = new ArrayList<Sport>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                listBusiness.add(gson.fromJson(jsObjString, Sport.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertSportsStringToSportsList()", AlnevoUsersManager.class.getName(), e);
        }
        return listBusiness;
    }

    /**
     * Profile entries are decoded with Gson into ProfileObject, stopping and returning what was
     * read on the first JSONException.
     */
    public ArrayList<ProfileObject> convertProfileStringToProfileList(String jsonString) {
        ArrayList<ProfileObject> listProfile = new ArrayList<ProfileObject>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                listProfile.add(gson.fromJson(jsObjString, ProfileObject.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertProfileStringToProfileList()", AlnevoUsersManager.class.getName(), e);
        }
        return listProfile;
    }

    /**
     * Majors follow the same parse-and-decode steps, so a malformed string yields an empty or
     * partial list rather than null.
     */
    public ArrayList<MajorObject> convertMajorsStringToMajorList(String jsonString) {
        ArrayList<MajorObject> listMajors = new ArrayList<MajorObject>();
        try {
            JSONArray jsArr = new JSONArray(jsonString);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject jsObj = jsArr.getJSONObject(i);
                String jsObjString = jsObj.toString();
                Gson gson = new Gson();
                listMajors.add(gson.fromJson(jsObjString, MajorObject.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            FlurryHelper.logException("convertMajorsStringToMajorList()", AlnevoUsersManager.class.getName(), e);
        }
        return listMajors;
    }

    public String getUsernameTemp() {
        return usernameTemp;
    }

    public void setUsernameTemp(String usernameTemp) {
        this.usernameTemp = usernameTemp;
    }

    /**
     * Checks run in a fixed order. A viewed-only user sees alert 87 and nothing else happens, and
     * a user with both flags set gets the callback. An email-verified user still lacking account
     * verification is checked with the server; otherwise the email popup opens. The listener is
     * called only in the fully verified case, not after the server check or the popup.
     */
    public void validateUser(final Context context, final ValidUserListener validUserListener) {
        boolean isVerify = AlnevoUsersManager.getInstance().getCurrentUser().isVerify();
        boolean isEmailVerify = AlnevoUsersManager.getInstance().getCurrentUser().isEmailVerify();

        // Viewed-only users only get an alert
        if (AlnevoUsersManager.getInstance().getCurrentUser().isUserViewedOnly()) {
            MessageAlertManager.getInstance().showAlert(context, 87, true);
            return;
        }

        if (isVerify && isEmailVerify) {
            //verified
            validUserListener.userVerified();
        } else {
            //not completely verified yet
            // verified email
            if (getInstance().getCurrentUser().isEmailVerify()) {
                if (!getInstance().getCurrentUser().isVerify()) {
                    checkUserIsVerified(context);
                }
            } else // verify email popup
            {
                boolean isShowCloseBtn = !LocalData.isNeedVerifyEmailOverIntervalDay();// closable until the verify email interval has passed
                showEmailVerifyPopup(context, isShowCloseBtn);
            }

        }
    }

    /**
     * Opened once an email is accepted in the email popup, with the same close-button choice.
     */
    private void showEmailCodePopup(Context context, boolean isShowCloseBtn) {
        // show popup
        CustomDialogUtils.showEmailCodePopup(context, isShowCloseBtn, new VerifyManager.IValidateEmailCodeListener() {

            @Override
            public void error(Integer error) {

            }

            @Override
            public void codeValid(String email) {

            }

            @Override
            public void codeInvalid(String email) {
            }
        });

    }

    /**
     * Callback for validateUser, called only when both verification flags on the current user are
     * already true.
     */
    public interface ValidUserListener {
        public void userVerified();
    }

    /**
     * The server's answer is written to the in-memory current user with setVerify, without save().
     * A false answer also opens the account verification view, and an error shows the generic
     * error alert.
     */
    protected void checkUserIsVerified(final Context context) {
        ParentManager.getInstance().checkUserIsVerified(context, new VerifyUserListener() {

            @Override
            public void error(Integer code) {
                AlertHelper.showMessageAlert(context,
                        context.getString(R.string.Error_title),
                        context.getString(R.string.Error_orther));
            }

            @Override
            public void verifyUser(boolean valid) {
                AlnevoUsersManager.getInstance().getCurrentUser().setVerify(valid);
                if (!valid) {
                    CustomDialogUtils.showVerificationAccountView(context);
                }
            }

            @Override
            public void verifyPhoneNumber(boolean valid) {
            }

            @Override
            public void verifyCode(boolean valid) {
            }
        });

    }

    /**
     * isShowCloseBtn is passed on to the code popup once an email is accepted, so both popups can
     * be closed or neither can.
     */
    private void showEmailVerifyPopup(final Context context, final boolean isShowCloseBtn) {
        CustomDialogUtils.showEmailVerifyPopup(context, isShowCloseBtn, new VerifyManager.IValidateEmailListener() {


            @Override
            public void error(Integer error) {

            }

            @Override
            public void emailValid(String email) {
                // show verify code popup
                showEmailCodePopup(context, isShowCloseBtn);
            }

            @Override
            public void emailInvalid(String email) {
            }

            @Override
            public void emailExisted(String email) {
            }
        });
    }

}
