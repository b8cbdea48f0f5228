/*
 * Holds a user's profile and account flags and moves them between forms: Gson fills the annotated
 * fields from server JSON, save and load mirror a subset into the "MyPrefsFile" shared
 * preferences, and writeToParcel with CREATOR passes a smaller subset between components. Many
 * server flags are "1"/"0" or numeric strings, exposed through accessors that compare or parse
 * them on each call. Most list getters create their lists lazily, and the tag, major, profession,
 * business and sports setters also rebuild a comma-separated string from the list. setUserObserver
 * copies another user in and then notifies java.util.Observable observers.
 */
package com.alnevo.uclasocial.object;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.libs.MyLib;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.userType.UserType;
import com.alnevo.uclasocial.utils.Config;
import com.alnevo.uclasocial.utils.DateHelper;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.SharePreferencesManager;
import com.alnevo.uclasocial.utils.StringHelper;
import com.alnevo.uclasocial.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.linkedin.android.spyglass.mentions.Mentionable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Observable;

public class User extends Observable implements Mentionable, Serializable, Parcelable, Cloneable {

    /**
     * Copies another user field by field. Strings, scalars, bitmaps, the post list, gifts,
     * activities, user type, location and the second profile info list are taken as shared
     * references. Intents, majors, tags, professions, businesses, sports, profile info and reveal
     * details end up in lists this object owns, so adding to or removing from them later does not
     * touch the source. The profession, business and sports setters also rebuild their ID strings
     * from the copied lists.
     */
    public User(User user) {
        this.UserID = user.UserID;
        this.Email = user.Email;
        this.UserName = user.UserName;
        this.Avatar = user.Avatar;
        this.BirthDate = user.BirthDate;
        this.Gender = user.Gender;
        this.mEmailAccountStatus = user.mEmailAccountStatus;
        this.mConnectMeter = user.mConnectMeter;
        this.mRealName = user.mRealName;
        this.mRealPhoto = user.mRealPhoto;
        this.mRealPhotoBitmap = user.mRealPhotoBitmap;
        this.token = user.token;
        this.mCredits = user.mCredits;
        this.isShowDetail = user.isShowDetail;
        this.mArrayMyGifts = user.mArrayMyGifts;
        this.revealInfos = user.revealInfos;
        this.activities = user.activities;
        this.mProfileStatus = user.mProfileStatus;
        this.mStatus = user.mStatus;
        this.placeName = user.placeName;
        this.placeID = user.placeID;
        this.NeighborhoodID = user.NeighborhoodID;
        this.NeighborhoodName = user.NeighborhoodName;
        this.isBlock = user.isBlock;
        this.isBlockTarget = user.isBlockTarget;
        this.mNumberOfCheckin = user.mNumberOfCheckin;
        this.mNumberOfConversation = user.mNumberOfConversation;
        this.FullPhoto = user.FullPhoto;
        this.mFullPhoto = user.mFullPhoto;
        this.CoverPicture = user.CoverPicture;
        this.distance = user.distance;
        this.mBitmapOwnPicture = user.mBitmapOwnPicture;
        this.mainUser = user.mainUser;
        this.mCheckInDate = user.mCheckInDate;
        this.isAgeDisplay = user.isAgeDisplay;
        this.tabStatus = user.tabStatus;
        this.mListPost = user.mListPost;
        this.isReceiveMsg = user.isReceiveMsg;
        this.isReceiveNotice = user.isReceiveNotice;
        this.isUseLocation = user.isUseLocation;
        this.FbEmail = user.FbEmail;
        this.mPhone = user.mPhone;
        this.isActiveInd = user.isActiveInd;
        this.isFavoriteInt = user.isFavoriteInt;
        this.isReveal = user.isReveal;
        this.isRevealTarget = user.isRevealTarget;
        this.TagsString = user.TagsString;
        this.majorStringIDs = user.majorStringIDs;
        this.Point = user.Point;
        this.mAvatarBitmapCrop = user.mAvatarBitmapCrop;
        this.placeStatus = user.placeStatus;
        // Replaces the reference taken above with a new list holding the same elements, so this
        // user's reveal list is its own; getRevealInfos on the source also creates an empty list
        // there if its field was null.
        this.revealInfos = new ArrayList<AlnevoRevealDetail>(user.getRevealInfos());
        this.OnlyShowCountry = user.OnlyShowCountry;
        this.isUserRegistered = user.isUserRegistered;
        this.AboutMe = user.AboutMe;
        // The field starts null in a new object, so getListIntent creates the list here and the
        // clear and addAll work on a list owned by this user.
        this.getListIntent().clear();
        this.getListIntent().addAll(user.getListIntent());
        this.userTypeId = user.userTypeId;
        this.getListMajor().clear();
        this.getListMajor().addAll(user.getListMajor());
        this.AvatarName = user.AvatarName;
        this.IsVendor = user.IsVendor;
        this.getTags().clear();
        this.getTags().addAll(user.getTags());
        this.getListProfession().clear();
        // The clear acts on the empty list the getter just created; setListProfessions then swaps
        // in a copy of the source list and recomputes professionStringIDs from it.
        this.setListProfessions(new ArrayList<ProfessionObject>(user.getListProfession()));
        this.getListBusiness().clear();
        this.setListBusiness(new ArrayList<Business>(user.getListBusiness()));
        this.getListSports().clear();
        this.setListSports(new ArrayList<Sport>(user.getListSports()));
        // Replaces the field with a copy; getListProfileInfo on the source creates an empty list
        // there if its field was null.
        this.setListProfileInfo(new ArrayList<ProfileObject>(user.getListProfileInfo()));
        this.NumberOfFollower = user.NumberOfFollower;
        this.NumberOfFollowing = user.NumberOfFollowing;
        this.FacebookID = user.FacebookID;
        this.GenderDating = user.GenderDating;
        this.currentLocation = user.currentLocation;
        this.IsAgeLess = user.IsAgeLess;
        this.isAdminUser = user.isAdminUser;
        this.isVerify = user.isVerify;
        this.hasFanpage = user.hasFanpage;
        this.IsEmailVerify = user.IsEmailVerify;
        this.IsSocialMedia = user.IsSocialMedia;
        this.mUserMode = user.mUserMode;
        this.firstName = user.firstName;
        this.lastName = user.lastName;
        this.lookingFor = user.lookingFor;
        this.schoolOrCollege = user.schoolOrCollege;
        this.college = user.college;
        this.yearInCollege = user.yearInCollege;
        this.loveTTA = user.loveTTA;
        this.nameOfTTA = user.nameOfTTA;
        this.mUserType = user.mUserType;
        this.twitterName = user.twitterName;
        this.profession = user.profession;
        this.currentCompany = user.currentCompany;
        this.personalEmail = user.personalEmail;
        this.isUnclaimedAccount = user.isUnclaimedAccount;
        this.fullname = user.fullname;
        this.briefBio = user.briefBio;
        this.personalEmail = user.personalEmail;
        this.mobile = user.mobile;
        this.address = user.address;
        this.personalBirthDate = user.personalBirthDate;
        this.metalMemberReferral = user.metalMemberReferral;
        this.speedToCool = user.speedToCool;
        this.currentNeeds = user.currentNeeds;
        this.companyWebsite = user.companyWebsite;
        this.personalWebsite = user.personalWebsite;
        this.anniversaries = user.anniversaries;
        this.keyMilestones = user.keyMilestones;
        this.parents = user.parents;
        this.immediateFamilyMembers = user.immediateFamilyMembers;
        this.school = user.school;
        this.relationshipStatus = user.relationshipStatus;
        this.executiveAssistant = user.executiveAssistant;
        this.almaMater = user.almaMater;
        this.position = user.position;
        this.memberConfirmation = user.memberConfirmation;
        this.sweat = user.sweat;
        this.freakFact = user.freakFact;
        this.personalGender = user.personalGender;
        this.zipcode = user.zipcode;
        // This list is shared with the source rather than copied, so an element added through
        // either user shows in both.
        this.listProfileInfoV2 = user.getListProfileInfoV2();

    }

    /**
     * Builds an empty user and records through mainUser whether it is the signed-in account. The
     * Boolean is unboxed into a boolean field, so passing null throws NullPointerException. Unlike
     * the no-argument constructor it creates a UserType, so getUserType is non-null here, and it
     * leaves GenderDating, region, isAdminUser and the name fields at their field initialisers.
     */
    public User(Boolean mainUser) {
        this.mainUser = mainUser;
        isShowDetail = false;
        UserID = "";
        Email = "";
        UserName = "";
        Avatar = "";
        BirthDate = "";
        token = "";
        mEmailAccountStatus = 0;
        revealInfos = new ArrayList<AlnevoRevealDetail>();
        Tags = new ArrayList<Tag>();
        listMajor = new ArrayList<MajorObject>();
        listProfession = new ArrayList<ProfessionObject>();
        listBusiness = new ArrayList<Business>();
        listSports = new ArrayList<Sport>();
        listProfileInfo = new ArrayList<ProfileObject>();

        isUserRegistered = false;
        FacebookID = "";
        IsVendor = "0";
        // Flags are kept as strings; String.valueOf(0) gives "0", which isAgeless later parses
        // back to 0.
        IsAgeLess = String.valueOf(USER_IS_NOT_AGELESS);
        // These override the declarations: isVerify is declared "1" and IsEmailVerify "0", but a
        // user built by this or the no-argument constructor starts with isVerify "0" and
        // IsEmailVerify "1".
        isVerify = "0";
        IsEmailVerify = "1";
        hasFanpage = "0";
        IsSocialMedia = 0;

        mUserMode = USER_MODE.NORMAL;
        mUserType = new UserType();

    }

    /**
     * Gson calls this constructor before filling fields, so JSON keys that are absent keep the
     * values set here. mUserType is not created, so getUserType returns null until JSON or
     * setUserType supplies one.
     */
    public User() {
        isShowDetail = false;
        UserID = "";
        Email = "";
        UserName = "";
        Avatar = "";
        BirthDate = "";
        token = "";
        mEmailAccountStatus = 0;
        Tags = new ArrayList<Tag>();
        listMajor = new ArrayList<MajorObject>();
        listProfession = new ArrayList<ProfessionObject>();
        listBusiness = new ArrayList<Business>();
        listSports = new ArrayList<Sport>();
        listProfileInfo = new ArrayList<ProfileObject>();
        revealInfos = new ArrayList<AlnevoRevealDetail>();
        isUserRegistered = false;
        FacebookID = "";
        GenderDating = String.valueOf(0);
        region = "";
        IsVendor = "0";
        IsAgeLess = String.valueOf(USER_IS_NOT_AGELESS);
        isAdminUser = "0";
        isVerify = "0";
        IsEmailVerify = "1";
        hasFanpage = "0";
        EmailCode = "";
        IsSocialMedia = 0;
        mUserMode = USER_MODE.NORMAL;
        firstName = "";
        lastName = "";
        profession = "";
        currentCompany = "";
        personalEmail = "";
        lookingFor = "";
        schoolOrCollege = "";
        college = "";
        yearInCollege = "";
        loveTTA = "";
        nameOfTTA = "";
        twitterName = "";
    }


    private boolean isTopicBan;

    public String getIsUnclaimedAccount() {
        return isUnclaimedAccount;
    }

    public void setIsUnclaimedAccount(String isUnclaimedAccount) {
        this.isUnclaimedAccount = isUnclaimedAccount;
    }

    public boolean isUserViewedOnly() {
        return (mUserMode == USER_MODE.VIEW_ONLY);
    }

    /**
     * Maps the server's numeric mode: 0 gives NORMAL, 1 gives VIEW_ONLY, and any other number,
     * negative or not, falls back to NORMAL.
     */
    public void setUserMode(int mUsermode) {
        switch (mUsermode) {
            case 0:
                setUserMode(USER_MODE.NORMAL);
                break;
            case 1:
                setUserMode(USER_MODE.VIEW_ONLY);
                break;
            default:
                setUserMode(USER_MODE.NORMAL);
                break;
        }
    }

    public void setListProfileInfoV2(ArrayList<ProfileInfo> listProfileInfoV2) {
        this.listProfileInfoV2 = listProfileInfoV2;
    }

    /**
     * Creates the list on first access and keeps it, so callers may add to the returned list and
     * the additions stay on this user.
     */
    public ArrayList<ProfileInfo> getListProfileInfoV2() {
        if (listProfileInfoV2 == null)
            listProfileInfoV2 = new ArrayList<>();
        return listProfileInfoV2;
    }

    public String getTsCode() {
        return tsCode;
    }

    public void setTsCode(String tsCode) {
        this.tsCode = tsCode;
    }

    /**
     * Turns a null field into "" and stores it, so callers can use the result without a null
     * check; the other profile text getters that follow use the same rule.
     */
    public String getLookingFor() {
        if (lookingFor == null)
            lookingFor = "";
        return lookingFor;
    }

    /**
     * Returns null for a user made by the no-argument constructor unless JSON carried a user_type
     * object or setUserType ran.
     */
    public UserType getUserType() {
        return mUserType;
    }

    public void setUserType(UserType userType) {
        this.mUserType = userType;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public String getTwitterName() {
        if (twitterName == null)
            twitterName = "";
        return twitterName;
    }

    public void setTwitterName(String twitterName) {
        this.twitterName = twitterName;
    }

    public String getNameOfTTA() {
        if (nameOfTTA == null)
            nameOfTTA = "";
        return nameOfTTA;
    }

    public void setNameOfTTA(String nameOfTTA) {
        this.nameOfTTA = nameOfTTA;
    }

    public String getLoveTTA() {
        if (loveTTA == null)
            loveTTA = "";
        return loveTTA;
    }

    public void setLoveTTA(String loveTTA) {
        this.loveTTA = loveTTA;
    }

    public String getCollege() {
        if (college == null)
            college = "";
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getYearInCollege() {
        if (yearInCollege == null)
            yearInCollege = "";
        return yearInCollege;
    }

    public void setYearInCollege(String yearInCollege) {
        this.yearInCollege = yearInCollege;
    }

    public String getSchoolOrCollege() {
        if (schoolOrCollege == null)
            schoolOrCollege = "";
        return schoolOrCollege;
    }

    public void setSchoolOrCollege(String schoolOrCollege) {
        this.schoolOrCollege = schoolOrCollege;
    }

    public String getProfession() {
        if (profession == null)
            profession = "";
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCurrentCompany() {
        if (currentCompany == null)
            currentCompany = "";
        return currentCompany;
    }

    public void setCurrentCompany(String currentCompany) {
        this.currentCompany = currentCompany;
    }

    /**
     * Returns the field as is, without the null-to-"" replacement the profession and school
     * getters apply.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserMode(USER_MODE userMode) {
        this.mUserMode = userMode;
    }

    /**
     * Returns what setPassword stored, which is the Utils.encryptMD5 result of its argument rather
     * than the argument itself.
     */
    public String getPassword() {
        return Password;
    }

    public ArrayList<MajorObject> getListMajor() {
        if (listMajor == null) {
            listMajor = new ArrayList<MajorObject>();
        }
        return listMajor;
    }

    /**
     * Builds the string from the current list through StringHelper on every call, whereas
     * getProfessionStringIds returns the string cached when setListProfessions last ran; the two
     * differ if the list was changed in place since then.
     */
    public String getProfessionStringIDsV1() {
        return StringHelper.convertArraylistProfessionToString(getListProfession());
    }

    public ArrayList<ProfessionObject> getListProfession() {
        if (listProfession == null) {
            listProfession = new ArrayList<ProfessionObject>();
        }
        return listProfession;
    }

    public ArrayList<Business> getListBusiness() {
        if (listBusiness == null) {
            listBusiness = new ArrayList<Business>();
        }
        return listBusiness;
    }

    public ArrayList<Sport> getListSports() {
        if (listSports == null) {
            listSports = new ArrayList<Sport>();
        }
        return listSports;
    }

    public ArrayList<ProfileObject> getListProfileInfo() {
        if (listProfileInfo == null) {
            listProfileInfo = new ArrayList<ProfileObject>();
        }
        return listProfileInfo;
    }

    /**
     * Returns the raw int; constructors set 0 and load restores it from the IsSocialMedia
     * preference.
     */
    public int isSocialUser() {
        return IsSocialMedia;
    }

    public void setIsSocialUser(int socialMedia) {
        this.IsSocialMedia = socialMedia;
    }

    public void setListMajor(ArrayList<MajorObject> listMajor) {
        this.listMajor = listMajor;
    }

    public enum USER_MODE {


        @SerializedName("0")
        NORMAL,
        @SerializedName("1")
        VIEW_ONLY;

        private USER_MODE() {

        }

        /**
         * Looks the mode up by constant name ("NORMAL" or "VIEW_ONLY"), not by the "0"/"1" JSON
         * form. Any other string, including null, makes valueOf throw, and the catch prints the
         * trace and returns NORMAL. Example: "1" gives NORMAL, "VIEW_ONLY" gives VIEW_ONLY.
         */
        public static USER_MODE toUserMode(String userMode) {
            try {
                return USER_MODE.valueOf(userMode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return USER_MODE.NORMAL;
        }
    }

    /**
     * Fixed Java serialization version; changing it makes previously serialized User streams fail
     * to read with InvalidClassException.
     */
    private static final long serialVersionUID = 71686801283538402L;
    /**
     * Tag passed to FlurryHelper.logException when deleting the real photo file fails.
     */
    private String TAG = "User";

    /**
     * Values of IsAgeLess after parsing; the field holds their string forms "1" and "0" and
     * isAgeless returns the parsed int.
     */
    public static final int USER_IS_AGELESS = 1;
    public static final int USER_IS_NOT_AGELESS = 0;

    /**
     * Numeric genders stored as strings in Gender; setGenderString maps the TEXT_ forms onto them
     * and falls back to NO_GENDER.
     */
    public static int NO_GENDER = 0;
    public static int GENDER_MALE = 1;
    public static int GENDER_FEMALE = 2;
    public static String TEXT_GENDER_FEMALE = "female";
    public static String TEXT_GENDER_MALE = "male";

    /**
     * Read and written through getRelation and setRelation; both copy paths carry it across.
     */
    int mConnectMeter = 0;
    /**
     * Values for mStatus; a new user starts as STATUS_TYPE_SPECTATE, not STATUS_TYPE_NONE.
     */
    public static int STATUS_TYPE_NONE = 0;

    public static int STATUS_TYPE_CHECKED_IN = 1;
    public static int STATUS_TYPE_CHECKED_OUT = 2;

    public static int STATUS_TYPE_SPECTATE = 3;
    String mRealName = "";
    String mRealPhoto = "";
    private int mStatus = STATUS_TYPE_SPECTATE;
    private int mNumberOfCheckin = 0;
    private int mNumberOfConversation = 0;
    /**
     * Display text kept as a string and copied as is; nothing in this class computes it.
     */
    private String distance = "";

    /**
     * True for the account built with the Boolean constructor as the main user or marked by
     * setMainUser; both copy paths carry it across.
     */
    boolean mainUser = false;


    /**
     * unique id of the user
     */
    private String UserID = "";
    /**
     * email id of the user
     */
    private String Email = "";
    /**
     * name of the user
     */
    @SerializedName("UserName") private String UserName = "";
    /**
     * birthdate of the user formatted yyyy-MM-dd
     */
    @SerializedName("BirthDate") private String BirthDate = "";
    /**
     * sex of the user [0-none, 1-male, 2-female]
     */
    @SerializedName("Gender") private String Gender = "0";

    /**
     * A non-empty value marks a Facebook-linked account: isFacebookUser recomputes its flag from
     * this field on every call.
     */
    @SerializedName("FacebookID") private String FacebookID = "";
    private String FacebookName = "";

    /**
     * email of Facebook account
     */
    @SerializedName("FbEmail")
    private String FbEmail = "";

    /**
     * acesstoken from user's FB account
     */
    private String FbAcesstoken = "";

    /**
     * link URL contains picture of the user
     */
    private String Avatar = "";
    /**
     * Stored full-size photo link; getFullPhotoLink returns it only when the avatar name does not
     * start with "crop_".
     */
    @SerializedName("FullPhoto") private String FullPhoto = "";

    @SerializedName("CoverPicture") private String CoverPicture = "";
    /**
     * Last path segment of Avatar, set by setAvatarLink and recomputed by getAvatarName.
     */
    private String AvatarName = "";
    /**
     * Filled by setFullPhoto(String) or derived lazily by getFullPhotoName when it is still empty.
     */
    private String FullPhotoName = "";
    private int IsPassword = 0;


    private String AnomotionID = "";
    /**
     * password of user (MD5)
     */
    private String Password = "";
    /**
     * credits of the user
     */
    @SerializedName("Credits") private String mCredits = "0";
    /**
     * token to communicate with web service after login
     */
    @SerializedName("token") private String token = "";
    /**
     * bool variable to check if user successfully signup/login
     */
    private boolean isUserRegistered = false;
    /**
     * information describing user
     */
    @SerializedName("AboutMe") private String AboutMe = "";
    /**
     * Set only as a side effect of getNeighborhoodName or through setHasLocation, so hasLocation
     * reflects the neighbourhood only after that getter has run.
     */
    private boolean hasLocation = false;
    /**
     * list of categories of intent of user
     */
    @SerializedName("ListIntent") private ArrayList<IntentObject> ListIntent;
    /**
     * list of majors of user
     */
    @SerializedName("ListMajor") private ArrayList<MajorObject> listMajor;
    /**
     * ID for each category of user
     */
    @SerializedName("user_type_id") private String userTypeId;
    /**
     * null after the no-argument constructor unless JSON holds a user_type object; the Boolean
     * constructor creates an empty UserType.
     */
    @SerializedName("user_type") private UserType mUserType;
    /**
     * if user is vendor, default is 0
     */
    @SerializedName("IsVendor") private String IsVendor = "0";

    /**
     * The JSON key is ListCareer while the accessors say profession; save and load use the same
     * ListCareer preference key.
     */
    @SerializedName("ListCareer") private ArrayList<ProfessionObject> listProfession;
    @SerializedName("ListBusiness") private ArrayList<Business> listBusiness;
    @SerializedName("ListSports") private ArrayList<Sport> listSports;
    private ArrayList<ProfileObject> listProfileInfo;
    /**
     * Not saved, loaded or parcelled; the copy constructor shares this reference with its source.
     */
    private ArrayList<ProfileInfo> listProfileInfoV2;

    /**
     * list string of tags of user
     */
    String TagsString = "";
    /**
     * list of majorIDs of user with format of xxx, yyy, zzz
     */
    String majorStringIDs = "";

    /**
     * Comma-separated ID caches rebuilt by setListBusiness, setListSports and setListProfessions;
     * the business and sports getters also recompute theirs through StringHelper on each call,
     * while the profession one returns the cache.
     */
    String businessStringIDs = "";
    String sportsStringIDs = "";
    String professionStringIDs = "";
    @SerializedName("NeighborhoodID") private String NeighborhoodID = "0";
    @SerializedName("NeighborhoodName") private String NeighborhoodName = "";
    /**
     * Kept as the server's string; getPoint and writeToParcel parse it with Integer.parseInt, so a
     * non-numeric value throws NumberFormatException there.
     */
    @SerializedName("Point") private String Point = "0";
    public int unreadNumber = 0;
    /**
     * Separate from mAvatarBitmapCrop: getAvatarBitmap returns this field, while getAvatar returns
     * the cropped one.
     */
    private Bitmap mAvatarBitmap;
    /**
     * Paging state for this user's activity list; both counters start at 1.
     */
    private int mCurrentActivityPage = 1;
    private int mTotalActivityPage = 1;
    /**
     * Server counts held as strings; getNumberOfFollower, getNumberOfFollowing and writeToParcel
     * convert them to int, and CREATOR turns the ints back into strings.
     */
    @SerializedName("NumberOfFollower") private String NumberOfFollower = "0";
    @SerializedName("NumberOfFollowing") private String NumberOfFollowing = "0";
    //conversation page
    private int conversationId = 0;
    /**
     * Conversation-list fields, set together by updateUserInfo or one at a time by their setters.
     */
    private String createConversationDate = "";
    private String latestMessage = "";
    private boolean isTargetRequest = false;

    @SerializedName("OnlyShowCountry")
    private boolean OnlyShowCountry = false;

    /**
     * isLinkedInUser recomputes this from linkedInId on every call, so a JSON value or
     * setLinkedInUser only lasts until that getter runs.
     */
    @SerializedName("IsLinkedInUser") private boolean isLinkedInUser;
    @SerializedName("LinkedinID") private String linkedInId = "";
    @SerializedName("LinkedInEmail") private String linkedInEmail = "";
    @SerializedName("LinkedInAcessToken") private String linkedInAcessToken = "";


    /**
     * 1 is AgeLess. 0 is not AgeLess
     */
    @SerializedName("IsAgeLess") private String IsAgeLess = "0";


    @SerializedName("IsAdmin") private String isAdminUser = "0";
    /**
     * Gson accepts either "IsVerify" or "isVerify" as the key for this flag.
     */
    @SerializedName(value = "IsVerify", alternate = {"isVerify"}) private String isVerify = "1";

    /**
     * Gender of dating user.
     */
    @SerializedName("GenderDating") private String GenderDating = "0";

    /**
     * Region of user.
     */
    private String region = "";

    /**
     * Current location of user.
     */
    private Location currentLocation;

    /**
     * JSON key HasFanPage with a capital P; save and load use the same spelling.
     */
    @SerializedName("HasFanPage") private String hasFanpage = "0";

    private String EmailCode = "";
    @SerializedName("IsEmailVerify") private String IsEmailVerify = "0";

    private int IsSocialMedia = 0;

    @SerializedName("FirstName") private String firstName = "";
    @SerializedName("LastName") private String lastName = "";
    @SerializedName("CurrentCompany") private String currentCompany = "";
    @SerializedName("Profession") private String profession = "";
    @SerializedName("IamLookingFor") private String lookingFor = "";
    @SerializedName("school_college") private String schoolOrCollege = "";
    @SerializedName("College") private String college = "";
    @SerializedName("YearInCollege") private String yearInCollege = "";
    @SerializedName("i_love_tta") private String loveTTA = "";
    @SerializedName("name_of_tta") private String nameOfTTA = "";
    @SerializedName("TwitterName") private String twitterName = "";


    private String tsCode = "";
    /**
     * String flag, "0" by default, passed through the parcel and both copy paths as a string.
     */
    @SerializedName("IsUnclaimedAccount") private String isUnclaimedAccount = "0";

    @SerializedName("RelationshipStatus") private String relationshipStatus = "";
    @SerializedName("Anniversaries") private String anniversaries = "";
    @SerializedName("KeyMilestones") private String keyMilestones = "";

    @SerializedName("ExecutiveAssistant") private String executiveAssistant = "";
    @SerializedName("Parents") private String parents = "";
    @SerializedName("ImmediateFamilyMembers") private String immediateFamilyMembers = "";
    @SerializedName("School") private String school = "";

    @SerializedName("Sweat") private String sweat = "";
    @SerializedName("FreakFact") private String freakFact = "";
    @SerializedName("PersonalGender") private String personalGender = "";
    @SerializedName("Zipcode") private String zipcode = "";
    @SerializedName("AlmaMater") private String almaMater = "";
    @SerializedName("Position") private String position = "";


    @SerializedName("FullName") private String fullname = "";
    @SerializedName("BriefBio") private String briefBio = "";
    @SerializedName("PersonalEmail") private String personalEmail = "";
    @SerializedName("Mobile") private String mobile = "";
    @SerializedName("Address")  private String address = "";
    @SerializedName("PersonalBirthDate") private String personalBirthDate = "";
    @SerializedName("METalMemberReferral") private String metalMemberReferral = "";
    @SerializedName("SpeedToCool") private String speedToCool = "";
    @SerializedName("CurrentNeeds") private String currentNeeds = "";
    @SerializedName("CompanyWebsite") private String companyWebsite = "";
    @SerializedName("PersonalWebsite") private String personalWebsite = "";
    /**
     * JSON key McIDs; unlike the neighbouring profile strings it has no initialiser, so it is null
     * until JSON, load or a setter fills it, and getMemberConfirmation returns it as is.
     */
    @SerializedName("McIDs") private String memberConfirmation;

    private boolean isFillUser = false;

    /**
     * bool variable to check whether the avatar has been changed. Only for use locally
     */
    private boolean mIsAvatarChanged;
    /**
     * bool variable to check whether user uses the avatar photo. Only for use locally
     */
    private boolean mIsUseAvavatarPhoto;
    @SerializedName("TSViewerAccount") private USER_MODE mUserMode = USER_MODE.NORMAL;

    /**
     * In-memory value only; the preference-backed start time is handled by
     * refreshStartTimeCheckToShowConvertAccFB and loadStartTimeCheckToShowConvertAccFB.
     */
    private long startTimeToShowConvertFBAcc;
  /**
     * check in date time
     */
    private String mCheckInDate = "";
    /**
     * Whether he/she wants to show his age or not
     */
    boolean isAgeDisplay = true;
    /**
     * list of posts of current user
     */
    List<Post> mListPost;
    /**
     * whether he/she wants to receive messages from others or not
     */
    boolean isReceiveMsg = true;
    /**
     * whether he/she wants to receive notifications
     */
    boolean isReceiveNotice = true;
    /**
     * whethere he/she allows system to record location or not
     */
    boolean isUseLocation = true;
    /**
     * phone number of the user
     */
    String mPhone;
    /**
     * activate or inactivate
     */
    boolean isActiveInd = false;
    /**
     * 1 if the user is a favorite, otherwise 0
     */
    @SerializedName("IsFavorite") private int isFavoriteInt;
    /**
     * Plain booleans, unlike isBlock and isFavoriteInt, which hold 1 or 0 from JSON and are turned
     * into booleans by their accessors.
     */
    boolean isReveal = false, isRevealTarget = false;
    /**
     * information of list of people getting gift from the user
     */
    private List<MyGifts> mArrayMyGifts;
    /**
     * inforamtion of revealed information
     */
    private List<AlnevoRevealDetail> revealInfos;

    private List<AlnevoActivity> activities;

    /**
     * profile status
     */
    @SerializedName("ProfileStatus") private String mProfileStatus;
    private String placeName;
    private String placeID;
    /**
     * user blocks target. true. Otherwise. false
     */
    @SerializedName("IsBlock") private int isBlock = 0;
    /**
     * target blocks user. true. Otherwise. false
     */
    @SerializedName("IsBlockTarget") private int isBlockTarget = 0;

    private Bitmap mBitmapOwnPicture;

    boolean isShowDetail;
    Bitmap mRealPhotoBitmap;
    private Bitmap mFullPhoto;
    private int tabStatus;
    private int placeStatus;
    /**
     * whether email exists
     */
    int mEmailAccountStatus;

    /**
     * Returned by getAvatar and set by setAvatar, so the Bitmap called avatar is the cropped
     * image; the avatar link is the separate Avatar string.
     */
    private Bitmap mAvatarBitmapCrop;

    private boolean isOnline = false;
    private boolean isGame;

    public Bitmap getmBitmapOwnPicture() {
        return mBitmapOwnPicture;
    }

    public void setmBitmapOwnPicture(Bitmap mBitmapOwnPicture) {
        this.mBitmapOwnPicture = mBitmapOwnPicture;
    }

    public void setMainUser(boolean mainUser) {
        this.mainUser = mainUser;
    }

    public String getProfileStatus() {
        return mProfileStatus;
    }

    /**
     * Normalises absent values: null, "" and the literal text "null" all become "". Example:
     * setProfileStatus("null") stores "", while "Busy" is stored as is.
     */
    public void setProfileStatus(String mProfileStatus) {
        if (!TextUtils.isEmpty(mProfileStatus) && !mProfileStatus.equals("null")) {
            this.mProfileStatus = mProfileStatus;
        } else {
            this.mProfileStatus = "";
        }
    }

    /**
     * Records now as the registration time: the current Calendar is formatted with "yyyy-MM-dd
     * HH:mm:ss" by DateHelper.convertLocalToUTC, parsed back by stringDateToCalendar and stored in
     * milliseconds under TIME_TO_REGISTER. It also resets IS_SHOW_FB_DIALOG to false in the same
     * edit.
     */
    public void saveTimeToRegister() {
        Calendar cal = DateHelper.stringDateToCalendar(DateHelper.convertLocalToUTC(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
        Context context = AlnevoApplication.getInstance();
        long value = cal.getTimeInMillis();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences.Editor preferEditor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        preferEditor.putLong("TIME_TO_REGISTER", value);
        preferEditor.putBoolean("IS_SHOW_FB_DIALOG", false);
        // commit writes synchronously and returns only after both keys are stored, so a following
        // loadTimeToRegister or getFBDialogStatus sees them.
        preferEditor.commit();
    }

    /**
     * Reads the stored milliseconds, defaulting to -1 when saveTimeToRegister never ran, and
     * passes them through DateHelper.convertUTCtoLocal before returning, so the default goes
     * through that conversion too.
     */
    public long loadTimeToRegister() {
        Context context = AlnevoApplication.getInstance();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences prefer = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        long value = prefer.getLong("TIME_TO_REGISTER", -1);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(value);
        cal = DateHelper.convertUTCtoLocal(cal);
        return cal.getTimeInMillis();
    }

    /**
     * Shares the IS_SHOW_FB_DIALOG key with saveTimeToRegister, which resets it to false.
     */
    public void updateFBDialogStatus(boolean isShow) {
        Context context = AlnevoApplication.getInstance();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences.Editor preferEditor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        preferEditor.putBoolean("IS_SHOW_FB_DIALOG", isShow);
        preferEditor.commit();
    }

    /**
     * Defaults to false when the key has never been written.
     */
    public boolean getFBDialogStatus() {
        Context context = AlnevoApplication.getInstance();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences prefer = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        boolean isShow = prefer.getBoolean("IS_SHOW_FB_DIALOG", false);
        return isShow;
    }

    /**
     * Persists the signed-in user's fields into "MyPrefsFile" under fixed keys that load reads
     * back. "1"/"0" flags are stored as booleans and numeric strings as ints, so Gender, mCredits
     * and GenderDating must hold decimal integers: Integer.parseInt throws NumberFormatException
     * otherwise and save stops before commit, writing nothing. Lists are stored as JSON text from
     * AlnevoUsersManager converters or Gson.
     */
    public void save() {
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences.Editor preferEditor = AlnevoApplication.getInstance().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        preferEditor.putString("UserID", this.UserID);
        preferEditor.putString("token", this.token);
        preferEditor.putString("Email", this.Email);
        // UserName goes under the key "Name", not "UserName"; load reads that same key.
        preferEditor.putString("Name", this.UserName);
        preferEditor.putString("Avatar", this.Avatar);
        preferEditor.putString("BirthDate", this.BirthDate);
        preferEditor.putInt("Gender", Integer.parseInt(this.Gender));
        preferEditor.putInt("EMAIL_EXISTED", this.mEmailAccountStatus);
        preferEditor.putString("RealName", this.mRealName);
        // The key has a trailing underscore; keys here and in load must change together or a saved
        // value is no longer found.
        preferEditor.putString("RealPhoto_", this.mRealPhoto);

        preferEditor.putInt("Credits", Integer.parseInt(this.mCredits));
        preferEditor.putBoolean("ONLY_SHOW_COUNTRY", this.OnlyShowCountry);
        preferEditor.putString("CoverPicture", this.CoverPicture);
        preferEditor.putString("FacebookID", this.FacebookID);
        preferEditor.putInt("GenderDating", Integer.parseInt(this.GenderDating));
        // Stored as true only for the string "1"; load turns it back into "1" or "0", so any other
        // original value comes back as "0".
        preferEditor.putBoolean("IsVendor", "1".equals(IsVendor));
        preferEditor.putInt("IsAgeLess", USER_IS_NOT_AGELESS);
        preferEditor.putBoolean("IsAdmin", "1".equals(this.isAdminUser));
        preferEditor.putBoolean("IsVerify", "1".equals(this.isVerify));
        preferEditor.putBoolean("IsVerify_Email", "1".equals(this.IsEmailVerify));
        preferEditor.putBoolean("HasFanPage", "1".equals(this.hasFanpage));
        // Tags and majors go through AlnevoUsersManager JSON converters; load parses them with the
        // matching string-to-list converters, so the two formats must stay in step.
        preferEditor.putString("Tags", AlnevoUsersManager.getInstance().convertTagListToJsonArray(Tags).toString());
        preferEditor.putString("MajorList", AlnevoUsersManager.getInstance().convertMajorListToJsonArray(listMajor).toString());
        preferEditor.putString("ListCareer", AlnevoUsersManager.getInstance().convertProfesstionListToJsonArray(getListProfession()).toString());
        // Businesses and sports are written with Gson but read in load through AlnevoUsersManager
        // converters, so those converters must accept the JSON array Gson produces from these
        // objects.
        preferEditor.putString("ListBusiness", new Gson().toJson(getListBusiness()));
        preferEditor.putString("ListSports", new Gson().toJson(getListSports()));
        preferEditor.putString("ListProfiles", new Gson().toJson(listProfileInfo));

        preferEditor.putString("EmailCode", this.EmailCode);
        preferEditor.putInt("IsSocialMedia", this.IsSocialMedia);
        // Stores the constant name, such as "VIEW_ONLY", which USER_MODE.toUserMode maps back in
        // load; the JSON form "0"/"1" would come back as NORMAL.
        preferEditor.putString("USER_MODE", this.mUserMode.toString());
        preferEditor.putString("FirstName", this.firstName);
        preferEditor.putString("LastName", this.lastName);
        preferEditor.putString("CurrentCompany", this.currentCompany);
        preferEditor.putString("Profession", this.profession);
        preferEditor.putString("IamLookingFor", this.lookingFor);
        preferEditor.putString("school_college", this.schoolOrCollege);
        preferEditor.putString("College", this.college);
        preferEditor.putString("YearInCollege", this.yearInCollege);
        preferEditor.putString("i_love_tta", this.loveTTA);
        preferEditor.putString("name_of_tta", this.nameOfTTA);
        preferEditor.putString("TwitterName", this.twitterName);

        preferEditor.putString("PersonalEmail", this.personalEmail);
        preferEditor.putString("FullName", this.fullname);
        preferEditor.putString("BriefBio",this.briefBio);
        preferEditor.putString("Mobile", this.mobile);
        preferEditor.putString("Address", this.address);
        preferEditor.putString("PersonalBirthDate", this.personalBirthDate);
        preferEditor.putString("METalMemberReferral", this.metalMemberReferral);
        preferEditor.putString("SpeedToCool", this.speedToCool);
        preferEditor.putString("CurrentNeeds", this.currentNeeds);
        preferEditor.putString("CompanyWebsite", this.companyWebsite);
        preferEditor.putString("PersonalWebsite", this.personalWebsite);

        preferEditor.putString("Anniversaries", this.anniversaries);
        preferEditor.putString("ExecutiveAssistant", this.executiveAssistant);
        preferEditor.putString("Parents", this.parents);
        preferEditor.putString("ImmediateFamilyMembers", this.immediateFamilyMembers);
        preferEditor.putString("School", this.school);
        preferEditor.putString("RelationshipStatus", this.relationshipStatus);
        preferEditor.putString("KeyMilestones", this.keyMilestones);
        preferEditor.putString("AlmaMater", this.almaMater);
        preferEditor.putString("Position", this.position);
        preferEditor.putString("McIDs", this.memberConfirmation);

        preferEditor.putString("Sweat", this.sweat);
        preferEditor.putString("FreakFact", this.freakFact);
        preferEditor.putString("PersonalGender", this.personalGender);
        preferEditor.putString("Zipcode", this.zipcode);

        preferEditor.commit();
    }

    /**
     * Restores the fields written by save, using empty, zero or false defaults for absent keys
     * (IsVerify_Email defaults to true), so with nothing saved it yields a user with an empty ID
     * and token. Fields that save does not write are left untouched.
     */
    public void load() {
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences prefer = AlnevoApplication.getInstance().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        this.UserID = prefer.getString("UserID", "");
        this.token = prefer.getString("token", "");
        this.Email = prefer.getString("Email", "");
        this.UserName = prefer.getString("Name", "");
        this.Avatar = prefer.getString("Avatar", "");
        this.BirthDate = prefer.getString("BirthDate", "");
        // Gender was stored as an int, so it returns as its decimal string, e.g. 2 becomes "2".
        this.Gender = String.valueOf(prefer.getInt("Gender", 0));
        this.mEmailAccountStatus = prefer.getInt("EMAIL_EXISTED", 0);
        this.mRealName = prefer.getString("RealName", "");
        this.mRealPhoto = prefer.getString("RealPhoto_", "");
        this.mCredits = String.valueOf(prefer.getInt("Credits", 0));
        this.OnlyShowCountry = prefer.getBoolean("ONLY_SHOW_COUNTRY", false);
        this.CoverPicture = prefer.getString("CoverPicture", "");
        this.FacebookID = prefer.getString("FacebookID", "");
        this.GenderDating = String.valueOf(prefer.getInt("GenderDating", 0));
        this.IsVendor = prefer.getBoolean("IsVendor", false) ? "1" : "0";
        this.IsAgeLess = String.valueOf(prefer.getInt("IsAgeLess", USER_IS_NOT_AGELESS));
        this.isAdminUser = prefer.getBoolean("IsAdmin", false) ? "1" : "0";
        this.isVerify = prefer.getBoolean("IsVerify", false) ? "1" : "0";
        // Defaults to true, matching the constructors' IsEmailVerify of "1" when nothing has been
        // saved.
        this.IsEmailVerify = prefer.getBoolean("IsVerify_Email", true) ? "1" : "0";
        this.hasFanpage = prefer.getBoolean("HasFanPage", false) ? "1" : "0";


        // Each list is replaced by whatever the AlnevoUsersManager converter returns for the
        // stored JSON, with "" passed when the key is absent.
        this.Tags = AlnevoUsersManager.getInstance().convertTagsStringToTagList(prefer.getString("Tags", ""));
        this.listMajor = AlnevoUsersManager.getInstance().convertMajorsStringToMajorList(prefer.getString("MajorList", ""));
        this.listProfession = AlnevoUsersManager.getInstance().convertProfesstionStringToProfesstionList(prefer.getString("ListCareer", ""));
        this.listBusiness = AlnevoUsersManager.getInstance().convertBusinessStringToBusinessList(prefer.getString("ListBusiness", ""));
        this.listSports = AlnevoUsersManager.getInstance().convertSportsStringToSportsList(prefer.getString("ListSports", ""));
        this.listProfileInfo = AlnevoUsersManager.getInstance().convertProfileStringToProfileList(prefer.getString("ListProfiles", ""));

        this.EmailCode = prefer.getString("EmailCode", "");
        this.IsSocialMedia = prefer.getInt("IsSocialMedia", 0);
        // An absent key falls back to the name of NORMAL, and an unrecognised stored name becomes
        // NORMAL through toUserMode.
        this.mUserMode = USER_MODE.toUserMode(prefer.getString("USER_MODE", USER_MODE.NORMAL.toString()));
        this.firstName = prefer.getString("FirstName", "");
        this.lastName = prefer.getString("LastName", "");
        this.currentCompany = prefer.getString("CurrentCompany", "");
        this.personalEmail = prefer.getString("PersonalEmail", "");
        this.profession = prefer.getString("Profession", "");
        this.lookingFor = prefer.getString("IamLookingFor", "");
        this.schoolOrCollege = prefer.getString("school_college", "");
        this.college = prefer.getString("College", "");
        this.yearInCollege = prefer.getString("YearInCollege", "");
        this.loveTTA = prefer.getString("i_love_tta", "");
        this.nameOfTTA = prefer.getString("name_of_tta", "");
        this.twitterName = prefer.getString("TwitterName", "");

        this.fullname = prefer.getString("FullName", "");
        this.briefBio = prefer.getString("BriefBio",  "");
        this.mobile = prefer.getString("Mobile",  "");
        this.address = prefer.getString("Address", "");
        this.personalBirthDate = prefer.getString("PersonalBirthDate",  "");
        this.metalMemberReferral = prefer.getString("METalMemberReferral", "");
        this.speedToCool = prefer.getString("SpeedToCool",  "");
        this.currentNeeds = prefer.getString("CurrentNeeds", "");
        this.companyWebsite = prefer.getString("CompanyWebsite",  "");
        this.personalWebsite = prefer.getString("PersonalWebsite",  "");

        this.anniversaries = prefer.getString("Anniversaries",  "");
        this.executiveAssistant = prefer.getString("ExecutiveAssistant",  "");
        this.parents = prefer.getString("Parents",  "");
        this.immediateFamilyMembers = prefer.getString("ImmediateFamilyMembers",  "");
        this.school = prefer.getString("School",  "");

        this.relationshipStatus = prefer.getString("RelationshipStatus",  "");
        this.keyMilestones = prefer.getString("KeyMilestones",  "");
        this.almaMater = prefer.getString("AlmaMater", "");
        this.position = prefer.getString("Position",  "");
        this.memberConfirmation = prefer.getString("McIDs", "");

        this.sweat = prefer.getString("Sweat",  "");
        this.freakFact = prefer.getString("FreakFact", "");
        this.personalGender = prefer.getString("PersonalGender", "");
        this.zipcode = prefer.getString("Zipcode",  "");
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    /**
     * Parses mCredits, which Gson fills from the JSON "Credits" string; a non-numeric value throws
     * NumberFormatException.
     */
    public int getCredits() {
        return Integer.valueOf(mCredits);
    }

    public void setCredits(int Credits) {
        this.mCredits = String.valueOf(Credits);
    }

    /**
     * Per-user cache file path: for UserID "42" it is Config.PROJECT_PATH followed by
     * "realPhoto42.jpg". An empty UserID gives "realPhoto.jpg", the same path for every user
     * without an ID.
     */
    public String getImagePath() {
        return Config.PROJECT_PATH + "realPhoto" + UserID + ".jpg";
    }

    public void setIsAgeDisplay(boolean isAgeDisplay) {
        this.isAgeDisplay = isAgeDisplay;
    }

    public boolean getIsAgeDisplay() {
        return isAgeDisplay;
    }

    public boolean getIsReceiveMsg() {
        return isReceiveMsg;
    }

    public void setIsReceiveMsg(boolean isReceiveMsg) {
        this.isReceiveMsg = isReceiveMsg;
    }

    public boolean getIsReceiveNotice() {
        return isReceiveNotice;
    }

    public void setIsReceiveNotice(boolean isReceiveNotice) {
        this.isReceiveNotice = isReceiveNotice;
    }

    public boolean getIsUseLocation() {
        return isUseLocation;
    }

    public void setIsUseLocation(boolean isUseLocation) {
        this.isUseLocation = isUseLocation;
    }

    public boolean getIsActiveInd() {
        return isActiveInd;
    }

    public void setIsActiveInd(boolean isActiveInd) {
        this.isActiveInd = isActiveInd;
    }

    public String getToken() {
        return token;
    }

    /**
     * Ignores null and any token shorter than three characters, keeping the previous one, so such
     * a value cannot clear the stored token. Example: "ab" is ignored, "abc" is stored.
     */
    public void setToken(String token) {
        if (token == null || token.length() < 3)
            return;
        this.token = token;
    }

    /**
     * Stored as 1 or 0 to match the JSON IsFavorite integer; getIsFavorite is true only for
     * exactly 1.
     */
    public void setIsFavorite(boolean isFavorite) {
        this.isFavoriteInt = isFavorite ? 1 : 0;
    }

    public boolean getIsFavorite() {
        return isFavoriteInt == 1;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getRealPhoto() {
        return mRealPhoto;
    }

    public void setRealPhoto(String mRealPhoto) {
        this.mRealPhoto = mRealPhoto;
    }


    public boolean getIsReveal() {
        return isReveal;
    }

    public void setIsReveal(boolean isReveal) {
        this.isReveal = isReveal;
    }

    public boolean getIsRevealTarget() {
        return isRevealTarget;
    }

    public void setIsRevealTarget(boolean isRevealTarget) {
        this.isRevealTarget = isRevealTarget;
    }

    /**
     * True only when the server integer is exactly 1; any other value counts as not blocked, and
     * the same rule holds for getIsBlockTarget.
     */
    public boolean getIsBlock() {
        return isBlock == 1;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock ? 1 : 0;
    }

    public boolean getIsBlockTarget() {
        return isBlockTarget == 1;
    }

    public void setIsBlockTarget(boolean isBlockTarget) {
        this.isBlockTarget = isBlockTarget ? 1 : 0;
    }

    public final String getUserName() {
        return UserName;
    }

    /**
     * Stores the result of MyLib.parseString applied to the email with 0 and "email", whereas
     * setEmail(String) stores its argument as is.
     */
    public final void setEmail(String email, int i) {
        this.Email = MyLib.parseString(email, 0, "email");
    }

    public final void setUserName(String name) {
        this.UserName = name;
    }

    /**
     * Joins with one space; string concatenation turns a null part into the text "null", e.g.
     * ("A", null) gives "A null".
     */
    public void setUserNameFromFirstAndLastName(String firstName, String lastName) {
        this.UserName = firstName + " " + lastName;
    }

    /**
     * Falls back to a social email when the account email is empty: FbEmail if that is non-empty,
     * otherwise linkedInEmail. Example: Email "" and FbEmail "" with linkedInEmail "L" returns
     * "L"; when all three are empty the empty Email is returned.
     */
    public final String getEmail() {
        if (TextUtils.isEmpty(Email) && (!TextUtils.isEmpty(FbEmail) || !TextUtils.isEmpty(linkedInEmail)))
            return TextUtils.isEmpty(FbEmail) ? linkedInEmail : FbEmail;

        return Email;
    }

    public final void setEmail(String mEmail) {
        this.Email = mEmail;
    }

    /**
     * Parses the Gender string, "0" by default; a non-numeric value, for example one stored
     * through setGender(String), throws NumberFormatException.
     */
    public final int getGender() {
        return Integer.parseInt(Gender);
    }

    public final void setGender(int Gender) {
        this.Gender = String.valueOf(Gender);
    }

    /**
     * Maps "male" or "female" in any letter case to GENDER_MALE or GENDER_FEMALE; anything else,
     * including null, stores NO_GENDER. Example: "Female" stores "2", "other" stores "0".
     */
    public final void setGenderString(String gender) {
        if (TEXT_GENDER_MALE.equalsIgnoreCase(gender)) {
            setGender(GENDER_MALE);
        } else {
            if (TEXT_GENDER_FEMALE.equalsIgnoreCase(gender)) {
                setGender(GENDER_FEMALE);
            } else {
                setGender(NO_GENDER);
            }
        }
    }

    /**
     * Stores the string without checking it; getGender and save parse it later as an integer.
     */
    public final void setGender(String Gender) {
        this.Gender = Gender;
    }

    public final String getBirthDate() {
        return BirthDate;
    }

    public final void setBirthDate(String BirthDate) {
        this.BirthDate = BirthDate;
    }


    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getFacebookEmail() {
        return FbEmail;
    }

    public void setFacebookEmail(String FacebookEmail) {
        this.FbEmail = FacebookEmail;
    }

    public int getPoint() {
        return Integer.parseInt(Point);
    }

    public void setPoint(int point) {
        this.Point = String.valueOf(point);
    }

    public String getAvatarLink() {
        return Avatar;
    }

    /**
     * Ignores null and keeps the previous link. Otherwise stores the link and its last path
     * segment: "a/b/crop_7.jpg" gives AvatarName "crop_7.jpg", and a link without "/" gives the
     * whole link, since lastIndexOf returns -1 and the substring starts at 0.
     */
    public void setAvatarLink(String link) {
        if (null != link) {
            Avatar = link;
            AvatarName = link.substring(link.lastIndexOf("/") + 1);
        }
    }

    public int getRelation() {
        return mConnectMeter;
    }

    public void setRelation(int mConnectMeter) {
        this.mConnectMeter = mConnectMeter;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Rebuilds majorStringIDs from the current list on each call, overwriting any value from
     * setMajorStringIDs, so that setter's value lasts only until the next read.
     */
    public String getMajorStringIDs() {
        majorStringIDs = StringHelper.convertArraylistMajorToString(getListMajor());
        return majorStringIDs;
    }

    public void setMajorStringIDs(String majorString) {
        majorStringIDs = majorString;
    }

    public String getBusinessStringIDs() {
        businessStringIDs = StringHelper.convertArraylistBusinessToString(getListBusiness());
        return businessStringIDs;
    }

    public void setBusinessStringIDs(String businessStringIDs) {
        this.businessStringIDs = businessStringIDs;
    }

    public String getSportsStringIDs() {
        sportsStringIDs = StringHelper.convertArraylistSportsToString(getListSports());
        return sportsStringIDs;
    }

    public void setSportsStringIDs(String sportsStringIDs) {
        this.sportsStringIDs = sportsStringIDs;
    }

    public void setMajorStringFromArraylistMajors(ArrayList<MajorObject> listMajor) {
        majorStringIDs = StringHelper.convertArraylistMajorToString(listMajor);
    }

    /**
     * Returns the cached string as last set by setTags, setTagsString or the ArrayList helpers; it
     * is not rebuilt from Tags here.
     */
    public String getTagsString() {
        return TagsString;
    }

    /**
     * Recomputes TagsString from the list through StringHelper and caches it, so getTagsString
     * returns the same value afterwards.
     */
    public String getTagsStringFromArraylistTags() {
        TagsString = StringHelper.convertArraylistTagToString(getTags());
        return TagsString;
    }

    public void setTagsStringFromArraylistTags(ArrayList<Tag> listTags) {
        TagsString = StringHelper.convertArraylistTagToString(listTags);
    }

    public void setTagsString(String strings) {
        TagsString = strings;
    }

    /**
     * Creates the list when null so callers can add to it; getShortTags reads the field directly
     * and does not do this.
     */
    public ArrayList<Tag> getTags() {
        if (Tags == null) {
            Tags = new ArrayList<Tag>();
        }
        return Tags;
    }

    /**
     * Joins the first count tag names with ", ". When more tags exist than count, "..." follows
     * the trailing separator; otherwise the last separator is cut off. Example: tags a, b, c with
     * count 2 give "a, b, ..."; tags a, b with count 3 give "a, b"; no tags give "". It needs Tags
     * to be non-null.
     */
    public String getShortTags(int count) {
        String result = "";
        String text = "";
        int size = Tags.size() < count ? Tags.size() : count;

        if (Tags.size() != 0) {
            for (int i = 0; i < size; i++) {
                text += Tags.get(i).getTagName() + ", ";
            }

            if (Tags.size() > count) {
                result = text + "...";
            } else {

                result = text.substring(0, text.length() - 2);
            }
        }

        return result;
    }

    /**
     * Rebuilds TagsString as names joined by ", " with no trailing separator: names a, b, c give
     * "a, b, c", one tag gives its name, an empty list gives "". The list is kept, not copied, and
     * must not be null.
     */
    public void setTags(ArrayList<Tag> tags) {
        //must set tags and create tags string
        Tags = tags;
        TagsString = "";
        for (int i = 0; i < tags.size() - 1; i++)
            TagsString += tags.get(i).getTagName() + ", ";
        if (!tags.isEmpty())
            TagsString += tags.get(tags.size() - 1).getTagName();
    }

    /**
     * Same joining as setTags but with major IDs, e.g. IDs 3 and 9 give "3, 9"; getMajorStringIDs
     * later recomputes this string through StringHelper.
     */
    public void setMajors(ArrayList<MajorObject> majors) {
        //must set majors and create majors string
        listMajor = majors;
        majorStringIDs = "";
        for (int i = 0; i < majors.size() - 1; i++)
            majorStringIDs += majors.get(i).getMajorID() + ", ";
        if (!majors.isEmpty())
            majorStringIDs += majors.get(majors.size() - 1).getMajorID();
    }

    /**
     * Same joining with profession IDs into professionStringIDs; this is the only place that
     * string is rebuilt, and getProfessionStringIds returns it.
     */
    public void setListProfessions(ArrayList<ProfessionObject> listProfession) {
        //must set professions and create professions string
        this.listProfession = listProfession;
        professionStringIDs = "";
        for (int i = 0; i < this.listProfession.size() - 1; i++)
            professionStringIDs += this.listProfession.get(i).getProfessionID() + ", ";
        if (!this.listProfession.isEmpty())
            professionStringIDs += this.listProfession.get(this.listProfession.size() - 1).getProfessionID();
    }

    /**
     * Builds businessStringIDs the same way from business IDs, and setListSports does likewise for
     * sport IDs; both copy paths call these after copying the source lists.
     */
    public void setListBusiness(ArrayList<Business> listBusiness) {
        //must set businesses and create businesses string
        this.listBusiness = listBusiness;
        businessStringIDs = "";
        for (int i = 0; i < listBusiness.size() - 1; i++)
            businessStringIDs += listBusiness.get(i).getBusinessId() + ", ";
        if (!listBusiness.isEmpty())
            businessStringIDs += listBusiness.get(listBusiness.size() - 1).getBusinessId();
    }

    public void setListSports(ArrayList<Sport> listSports) {
        //must set sports and create sports string
        this.listSports = listSports;
        sportsStringIDs = "";
        for (int i = 0; i < listSports.size() - 1; i++)
            sportsStringIDs += listSports.get(i).getSportID() + ", ";
        if (!listSports.isEmpty())
            sportsStringIDs += listSports.get(listSports.size() - 1).getSportID();
    }

    public void setListProfileInfo(ArrayList<ProfileObject> listProfileInfo) {
        this.listProfileInfo = listProfileInfo;
    }

    public String getProfessionStringIds() {
        return professionStringIDs;
    }

    public String getUserId() {
        return UserID;
    }

    public void setUserId(String userId) {
        this.UserID = userId;
    }

    public Bitmap getAvatar() {
        return mAvatarBitmapCrop;
    }

    public void setAvatar(Bitmap avatar) {
        this.mAvatarBitmapCrop = avatar;
    }

    public int getPlaceStatus() {
        return placeStatus;
    }

    public void setPlaceStatus(int placeStatus) {
        this.placeStatus = placeStatus;
    }

    public int getEmailAccountStatus() {
        return mEmailAccountStatus;
    }

    public void setEmailAccountStatus(int result) {
        this.mEmailAccountStatus = result;
    }

    public List<Post> getListPost() {
        return mListPost;
    }

    public void setListPost(ArrayList<Post> mListPost) {
        this.mListPost = mListPost;
    }

    /**
     * Filters mListPost to posts of type 0 into a new list, so changing the result leaves
     * mListPost alone. mListPost starts null, so setListPost must run first.
     */
    public ArrayList<Post> getTextPost() {
        ArrayList<Post> listPost = new ArrayList<Post>();
        for (int i = 0; i < mListPost.size(); i++) {
            if (mListPost.get(i).getType() == 0) {
                listPost.add(mListPost.get(i));
            }
        }

        return listPost;
    }

    /**
     * Same filter as getTextPost for posts of type 1, with the same need for mListPost to be set.
     */
    public ArrayList<Post> getPicturePost() {
        ArrayList<Post> listPost = new ArrayList<Post>();
        for (int i = 0; i < mListPost.size(); i++) {
            if (mListPost.get(i).getType() == 1) {
                listPost.add(mListPost.get(i));
            }
        }

        return listPost;
    }

    /**
     * Reads the per-user image file at getImagePath through ImageLoader.getLargeBitmap and
     * replaces the cached bitmap with the result.
     */
    public void loadRealPhotoBitmap() {
        this.mRealPhotoBitmap = ImageLoader.getLargeBitmap(getImagePath());
    }

    /**
     * Loads lazily on the first request; if loading gives null, each later call tries the file
     * again.
     */
    public Bitmap getRealPhotoBitmap() {
        if (this.mRealPhotoBitmap == null) {
            loadRealPhotoBitmap();
        }


        return this.mRealPhotoBitmap;
    }

    /**
     * Passing null also deletes the cached file at getImagePath when it exists, is a regular file
     * and is writable, so the next getRealPhotoBitmap cannot reload the old photo. An exception
     * during the delete is logged through FlurryHelper and the field is still cleared.
     */
    public void setRealPhotoBitmap(Bitmap bitmapReal) {
        if (null == bitmapReal) {
            try {
                File photoFile = new File(getImagePath());
                if (photoFile.exists() && photoFile.isFile() && photoFile.canWrite()) {
                    photoFile.delete();
                }
            } catch (Exception e) {
                FlurryHelper.logException("setRealPhotoBitmap", TAG, e);
            }
        }
        this.mRealPhotoBitmap = bitmapReal;
    }

    public int getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(int tabStatus) {
        this.tabStatus = tabStatus;
    }

    public void setCheckInDate(String checkInDate) {
        this.mCheckInDate = checkInDate;
    }

    public String getCheckInDate() {
        return this.mCheckInDate;
    }

    @Override
    public String toString() {
        return "User [mUserId=" + UserID + ", mEmail=" + Email + ", mName=" + UserName
                + ", mAvatar=" + Avatar + ", mBirthdate=" + BirthDate + ", mGender=" + Gender
                + ", mEmailAccountStatus=" + mEmailAccountStatus
                + ", mRealPhotoBitmap=" + mRealPhotoBitmap + ", isAgeDisplay=" + isAgeDisplay
                + ", mListPost=" + mListPost + ", isReceiveMsg=" + isReceiveMsg
                + ", isReceiveNotice=" + isReceiveNotice + ", isUseLocation=" + isUseLocation
                + ", mFbAccount=" + FbEmail + ", mPhone=" + mPhone + ", isActiveInd=" + isActiveInd
                + ", mToken=" + token + ", isFavorite=" + (isFavoriteInt == 1) + ", mConnectMeter=" + mConnectMeter
                + ", mRealName=" + mRealName + ", mRealPhoto=" + mRealPhoto + ", mStatus=" + mStatus
                + ", isReveal=" + isReveal + ", isRevealTarget=" + isRevealTarget + ", isBlock="
                + isBlock + ", isBlockTarget=" + isBlockTarget + ", TagsString=" + TagsString
                + ", mPoint=" + Point + ", MajorsString=" + majorStringIDs + ", Tags=" + Tags
                + ", mAvatarBitmap=" + mAvatarBitmapCrop
                + ", isUserRegistered=" + isUserRegistered + ", CheckInDate=" + mCheckInDate
                + "]";
    }

    /**
     * Set arrays of user's gifts.
     *
     * @param mArrayMyGifts
     */
    public void setArrayMyGifts(ArrayList<MyGifts> mArrayMyGifts) {
        this.mArrayMyGifts = mArrayMyGifts;
    }

    public List<MyGifts> getArrayMyGifts() {
        return this.mArrayMyGifts;
    }

    /**
     * get Allow Send Gift or not
     *
     * @param context
     * @return {@link Boolean}
     */
    public static boolean isAllowSendGiftNotice(Context context) {
        // Reads a device-wide setting through SharePreferencesManager; like the other static
        // settings methods it does not depend on any User instance and is separate from the int
        // AllowSendGiftNotice field.
        return SharePreferencesManager.getAllowSendGiftNotice(context);
    }

    /**
     * add value allow send gift
     *
     * @param context
     * @param value
     */
    public static void setAllowSendGiftNotice(Context context, boolean value) {
        SharePreferencesManager.saveAllowSendGiftNotice(context, value);
    }

    /**
     * get allow reveal notice or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowRevealNotice(Context context) {
        return SharePreferencesManager.getAllowRevealNotice(context);
    }

    /**
     * save / unsave allow reveal notice status
     *
     * @param context
     * @param value
     */
    public static void setAllowRevealNotice(Context context, boolean value) {
        SharePreferencesManager.saveAllowRevealNotice(context, value);
    }

    /**
     * get allow chat notice or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowChatNotice(Context context) {
        return SharePreferencesManager.getAllowChatNotice(context);
    }

    /**
     * save/unsave Allow chat notice status
     *
     * @param context
     * @param value
     */
    public static void setAllowChatNotice(Context context, boolean value) {
        SharePreferencesManager.saveAllowChatNotice(context, value);
    }

    /**
     * get allow reveal category notice or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowRevealCategoryNotice(Context context) {
        return SharePreferencesManager.getAllowRevealCategoryNotice(context);
    }

    /**
     * save/unsave allow reveal category status
     *
     * @param context
     * @param value
     */
    public static void setAllowRevealCategoryNotice(Context context, boolean value) {
        SharePreferencesManager.saveAllowRevealCategoryNotice(context, value);
    }

    /**
     * get Request Ice Breaker or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowRequestIceBreaker(Context context) {
        return SharePreferencesManager.getRequestIceBreaker(context);
    }

    /**
     * get Allow Comment on Activity or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowCommentOnActivity(Context context) {
        return SharePreferencesManager.getSomeOnceCommentOnActivity(context);
    }

    /**
     * is allow Going Event or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowGoingEvent(Context context) {
        return SharePreferencesManager.getGoingEvent(context);
    }

    /**
     * isAllowPoll
     *
     * @param context
     * @return
     */
    public static boolean isAllowPoll(Context context) {
        return SharePreferencesManager.getPoll(context);
    }

    /**
     * get Allow Like On Activity
     *
     * @param context
     * @return
     */
    public static boolean isAllowLikeOnActivity(Context context) {
        return SharePreferencesManager.getSomeOnceLikeOnActivity(context);
    }

    /**
     * set allow request ice breaker
     *
     * @param context
     * @param value
     */
    public static void setAllowRequestIceBreaker(Context context, boolean value) {
        SharePreferencesManager.saveRequestIceBreaker(context, value);
    }

    /**
     * set allow comment on activity
     *
     * @param context
     * @param value
     */
    public static void setAllowCommentOnActivity(Context context, boolean value) {
        SharePreferencesManager.saveSomeOnceCommentOnActivity(context, value);
    }

    public static void setAllowGoingEvent(Context context, boolean value) {
        SharePreferencesManager.saveGoingEvent(context, value);
    }

    public static void setAllowPoll(Context context, boolean value) {
        SharePreferencesManager.savePoll(context, value);

    }

    /**
     * setLike Activity
     *
     * @param context
     * @param value
     */
    public static void setAllowLikeOnActivity(Context context, boolean value) {
        SharePreferencesManager.saveSomeOnceLikeOnActivity(context, value);
    }

    /**
     * get setting for Allow Comment Post or not
     *
     * @param context
     * @return
     */
    public static boolean isAllowCommentPost(Context context) {
        // true if every single function of "Allow Comment Post" is true
        return SharePreferencesManager.getSomeOnceCommentOnPost(context) && SharePreferencesManager.getSomeOnceCommentOnPicPost(context);
    }

    /**
     * set setting for Allow Comment Post or not
     *
     * @param context
     * @param value
     */
    public static void setAllowCommentPost(Context context, boolean value) {
        // save to every single function of "Allow Comment Post"
        SharePreferencesManager.saveSomeOnceCommentOnPicPost(context, value);
        // Writing the same value to both keeps isAllowCommentPost, which needs both true,
        // consistent with what was set.
        SharePreferencesManager.saveSomeOnceCommentOnPost(context, value);
    }

    public static boolean isAllowRequestLockedCategoryNotice(Context context) {
        return SharePreferencesManager.getAllowRequestLockedCategoryNotice(context);
    }

    public static void setAllowRequestLockedCategoryNotice(Context context, boolean value) {
        SharePreferencesManager.saveAllowRequestLockedCategoryNotice(context, value);
    }

    /**
     * True when at least one of chat, reveal or gift notices is allowed; evaluation stops at the
     * first allowed one, in that order.
     */
    public static boolean isAllowReceiveNotification(Context context) {
        return (isAllowChatNotice(context)
                || isAllowRevealNotice(context)
                || isAllowSendGiftNotice(context));
    }

    public void setNumberOfCheckin(int mNumberOfCheckin) {
        this.mNumberOfCheckin = mNumberOfCheckin;
    }

    public int getNumberOfCheckin() {
        return mNumberOfCheckin;
    }

    public void setNumberOfConversation(int mNumberOfConversation) {
        this.mNumberOfConversation = mNumberOfConversation;
    }

    public int getNumberOfConversation() {
        return mNumberOfConversation;
    }

    public void setFullPhotoLink(String link) {
        this.FullPhoto = link;
    }

    public String getFullPhotoLink() {
        // Example: avatar "dir/CROP_7.jpg" returns "dir/full_7.jpg", because the prefix test
        // ignores case and the directory part is kept. Avatar names not starting with that prefix,
        // including names under five characters, return the stored FullPhoto link.
        String avatarName = this.getAvatarLink().substring(this.getAvatarLink().lastIndexOf("/") + 1);

        // a "crop_" avatar has its full photo beside it under the "full_" prefix
        if (avatarName.length() >= 5 && avatarName.substring(0, 5).equalsIgnoreCase("crop_")) {
            String avatarLink = this.getAvatarLink().substring(0, this.getAvatarLink().lastIndexOf("/") + 1);
            avatarName = "full_" + avatarName.substring(5);

            return avatarLink + avatarName;
        } else
            return FullPhoto;
    }

    public void setFullPhoto(Bitmap mFullPhoto) {
        this.mFullPhoto = mFullPhoto;
    }

    public Bitmap getFullPhoto() {
        return mFullPhoto;
    }

    public CharSequence getPlaceName() {
        return this.placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getCoverPictureLink() {
        return CoverPicture;
    }

    public void setCoverPictureLink(String link) {
        CoverPicture = link;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * AlnevoRevealDetail
     *
     * @return
     */
    public List<AlnevoRevealDetail> getRevealInfos() {
        if (this.revealInfos == null)
            this.revealInfos = new ArrayList<AlnevoRevealDetail>();

        return revealInfos;
    }

    /**
     * Returns the first detail of the given type; if none matches, the first detail of any type;
     * on an empty list, a new empty AlnevoRevealDetail, so the result is never null.
     * getRevealDetailByType is the stricter lookup.
     */
    public AlnevoRevealDetail getRevealInfosByType(int type) {
        for (int i = 0; i < revealInfos.size(); i++) {
            if (revealInfos.get(i).getType() == type)
                return revealInfos.get(i);
        }
        if (revealInfos.size() > 0)
            return revealInfos.get(0);
        return new AlnevoRevealDetail();
    }

    /**
     * Removes by the position AlnevoRevealDetail.convertToRevealPosition gives for the type rather
     * than by scanning for the type.
     */
    public void removeRevealInfos(int type) {
        revealInfos.remove(AlnevoRevealDetail.convertToRevealPosition(type));
    }

    /**
     * Inserts at the mapped position and shifts later entries; List.add with an index throws
     * IndexOutOfBoundsException if that position is past the end.
     */
    public void addRevealInfos(int type, AlnevoRevealDetail revealInfos) {
        this.revealInfos.add(AlnevoRevealDetail.convertToRevealPosition(type), revealInfos);
    }

    public void addRevealInfos(AlnevoRevealDetail revealInfos) {
        this.revealInfos.add(revealInfos);
    }

    /**
     * Returns only a detail of the given type that is also in the REVEALED state, and null when
     * none fits or the list is null or empty.
     */
    public AlnevoRevealDetail getRevealDetailByType(int type) {
        if (revealInfos != null && revealInfos.size() > 0) {
            for (int i = 0; i < revealInfos.size(); i++) {
                if (revealInfos.get(i).getType() == type && revealInfos.get(i).revealedType == AlnevoRevealDetail.REVEALED) {
                    return revealInfos.get(i);
                }
            }
        }
        return null;
    }

    public void setRevealInfos(ArrayList<AlnevoRevealDetail> revealInfos) {
        this.revealInfos = revealInfos;
    }

    public List<AlnevoActivity> getActivities() {
        if (this.activities == null)
            this.activities = new ArrayList<AlnevoActivity>();

        return activities;
    }

    public void setActivities(ArrayList<AlnevoActivity> activities) {
        this.activities = activities;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getNeighborhoodID() {
        return NeighborhoodID;
    }

    public void setNeighborhoodID(String id) {
        NeighborhoodID = id;
    }

    /**
     * Normalises the name and records location: an empty name or "Earth" in any case is stored as
     * "Earth" and clears hasLocation, any other name sets it. Example: "" becomes "Earth" with
     * hasLocation false.
     */
    public String getNeighborhoodName() {
        if (TextUtils.isEmpty(NeighborhoodName) || NeighborhoodName.equalsIgnoreCase("Earth")) {
            NeighborhoodName = "Earth";
            setHasLocation(false);
        } else {
            setHasLocation(true);
        }
        return NeighborhoodName;
    }

    public void setNeighborhoodName(String NeighborhoodName) {
        this.NeighborhoodName = NeighborhoodName;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public int getCurrentActivityPage() {
        return mCurrentActivityPage;
    }

    public void setCurrentActivityPage(int pageIndex) {
        mCurrentActivityPage = pageIndex;
    }

    public int getTotalActivityPage() {
        return mTotalActivityPage;
    }

    public void setTotalActivityPage(int totalActivityPage) {
        mTotalActivityPage = totalActivityPage;
    }

    /**
     * Computes the age from BirthDate on every call when DateHelper accepts it as a "yyyy-MM-dd"
     * date, otherwise returns ""; mAge only holds the last result.
     */
    public String getAge() {
        if (!DateHelper.isThisDateValid(getBirthDate(), "yyyy-MM-dd")) {
            mAge = "";
        } else {
            mAge = "" + DateHelper.getAge(getBirthDate(), "yyyy-MM-dd");
        }

        return mAge;
    }

    private String mAge;

    public static boolean isAllowFollow(Context context) {
        return SharePreferencesManager.getSomeOnceFollowYou(context);
    }

    public static void setAllowFollow(Context context, boolean value) {
        SharePreferencesManager.saveSomeOnceFollowYou(context, value);
    }

    public boolean isGame() {
        return this.isGame;
    }

    public void setIsGame(boolean game) {
        this.isGame = game;
    }

    public int getNumberOfFollower() {
        return Integer.valueOf(this.NumberOfFollower);
    }

    public void setNumberOfFollower(int numberOfFollower) {
        this.NumberOfFollower = String.valueOf(numberOfFollower);
    }

    public int getNumberOfFollowing() {
        return Integer.valueOf(this.NumberOfFollowing);
    }

    public void setNumberOfFollowing(int numberOfFollowing) {
        this.NumberOfFollowing = String.valueOf(numberOfFollowing);
    }

    /**
     * Sets the conversation-row fields in one call: last message text, conversation creation date
     * and the game flag.
     */
    public void updateUserInfo(String msg, String date, boolean isGame) {
        this.latestMessage = msg;
        this.createConversationDate = date;
        this.isGame = isGame;
    }

    /**
     * Stores now, formatted through convertLocalToUTC like saveTimeToRegister but parsed with
     * DateHelper.stringToCalendar, under start_time_check_convert_account, and resets
     * IS_SHOW_DIALOG_CONVERT_ACCOUNT to false in one synchronous commit.
     */
    public void refreshStartTimeCheckToShowConvertAccFB() {
        Calendar cal = DateHelper.stringToCalendar(DateHelper.convertLocalToUTC(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss"));
        Context context = AlnevoApplication.getInstance();
        long value = cal.getTimeInMillis();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences.Editor preferEditor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        preferEditor.putLong("start_time_check_convert_account", value);
        preferEditor.putBoolean("IS_SHOW_DIALOG_CONVERT_ACCOUNT", false);
        preferEditor.commit();
    }

    /**
     * Returns the stored milliseconds unchanged, or -1 when nothing was saved: setting and then
     * reading a Calendar's milliseconds gives back the same value, and no UTC conversion is
     * applied here.
     */
    public long loadStartTimeCheckToShowConvertAccFB() {
        Context context = AlnevoApplication.getInstance();
        String MY_PREFS_NAME = "MyPrefsFile";
        SharedPreferences prefer = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        long value = prefer.getLong("start_time_check_convert_account", -1);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(value);
        return cal.getTimeInMillis();

    }

    /**
     * The mention id is the hash of UserName, so two users with the same name get the same id, and
     * a null UserName throws NullPointerException.
     */
    @Override
    public int getSuggestibleId() {
        return this.UserName.hashCode();
    }

    /**
     * The suggestion list shows the plain user name.
     */
    @Override
    public String getSuggestiblePrimaryText() {
        return this.UserName;
    }

    /**
     * Inserts the user name only in FULL mode; every other display mode renders an empty string.
     */
    @NonNull
    @Override
    public String getTextForDisplayMode(MentionDisplayMode mode) {
        return (mode == Mentionable.MentionDisplayMode.FULL) ? UserName : "";

    }

    @Override
    public Mentionable.MentionDeleteStyle getDeleteStyle() {
        return Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE;
    }

    /**
     * Field needed for tag post
     */
    private ArrayList<Tag> Tags;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a fixed subset of fields in the order CREATOR reads them back; adding, removing or
     * reordering a write needs the same change in CREATOR, or every later read gets the wrong
     * value. Point and the follower counts go as ints, so they must be decimal integers or
     * Integer.parseInt throws NumberFormatException.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.UserID);
        dest.writeString(this.UserName);
        dest.writeString(this.Avatar);
        dest.writeString(this.FullPhoto);
        dest.writeInt(Integer.parseInt(this.Point));
        dest.writeString(this.CoverPicture);
        dest.writeString(this.BirthDate);
        dest.writeString(this.NeighborhoodName);
        dest.writeString(this.FacebookID);
        dest.writeInt(Integer.parseInt(this.NumberOfFollower));
        dest.writeInt(Integer.parseInt(this.NumberOfFollowing));
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.currentCompany);
        dest.writeString(this.personalEmail);
        dest.writeString(this.profession);
        dest.writeString(this.lookingFor);
        dest.writeString(this.schoolOrCollege);
        dest.writeString(this.college);
        dest.writeString(this.yearInCollege);
        dest.writeString(this.loveTTA);
        dest.writeString(this.nameOfTTA);
        dest.writeString(this.twitterName);
        // Typed lists are written in their element types' own parcel formats; CREATOR reads them
        // with Tag.CREATOR and the matching creators in the same order.
        dest.writeTypedList(this.Tags);
        dest.writeTypedList(this.listMajor);
        dest.writeTypedList(this.listProfession);
        dest.writeTypedList(this.listBusiness);
        dest.writeTypedList(this.listSports);
        dest.writeTypedList(this.listProfileInfo);

        dest.writeString(this.isUnclaimedAccount);
        dest.writeString(this.fullname);
        dest.writeString(this.briefBio);
        dest.writeString(this.mobile);
        dest.writeString(this.address);
        dest.writeString(this.personalBirthDate);
        dest.writeString(this.metalMemberReferral);
        dest.writeString(this.speedToCool);
        dest.writeString(this.currentNeeds);
        dest.writeString(this.companyWebsite);
        dest.writeString(this.personalWebsite);

        dest.writeString(this.almaMater);
        dest.writeString(this.position);
        dest.writeString(this.memberConfirmation);

        dest.writeString(this.sweat);
        dest.writeString(this.freakFact);
        dest.writeString(this.personalGender);
        dest.writeString(this.zipcode);

    }
    /**
     * Rebuilds a user on top of new User(), so fields writeToParcel skips keep the no-argument
     * constructor's defaults, such as an empty token and Email.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {

        public User createFromParcel(Parcel parcel) {
            User user = new User();
            user.UserID = parcel.readString();
            user.UserName = parcel.readString();
            user.Avatar = parcel.readString();
            user.FullPhoto = parcel.readString();
            // Point returns as the string form of the int written, so "07" comes back as "7".
            user.Point = String.valueOf(parcel.readInt());
            user.CoverPicture = parcel.readString();
            user.BirthDate = parcel.readString();
            user.NeighborhoodName = parcel.readString();
            user.FacebookID = parcel.readString();
            user.NumberOfFollower = String.valueOf(parcel.readInt());
            user.NumberOfFollowing = String.valueOf(parcel.readInt());
            user.firstName = parcel.readString();
            user.lastName = parcel.readString();
            user.currentCompany = parcel.readString();
            user.personalEmail = parcel.readString();
            user.profession = parcel.readString();
            user.lookingFor = parcel.readString();
            user.schoolOrCollege = parcel.readString();
            user.college = parcel.readString();
            user.yearInCollege = parcel.readString();
            user.loveTTA = parcel.readString();
            user.nameOfTTA = parcel.readString();
            user.twitterName = parcel.readString();

            // readTypedList fills the list passed in, which is why it relies on the empty lists
            // new User() created; the list fields are not reassigned here.
            parcel.readTypedList(user.Tags, Tag.CREATOR);
            parcel.readTypedList(user.listMajor, MajorObject.CREATOR);
            parcel.readTypedList(user.listProfession, ProfessionObject.CREATOR);
            parcel.readTypedList(user.listBusiness, Business.CREATOR);
            parcel.readTypedList(user.listSports, Sport.CREATOR);
            parcel.readTypedList(user.listProfileInfo, ProfileObject.CREATOR);

            user.isUnclaimedAccount = parcel.readString();

            user.fullname = parcel.readString();
            user.briefBio = parcel.readString();
            user.mobile = parcel.readString();
            user.address = parcel.readString();
            user.personalBirthDate = parcel.readString();
            user.metalMemberReferral = parcel.readString();
            user.speedToCool = parcel.readString();
            user.currentNeeds = parcel.readString();
            user.companyWebsite = parcel.readString();
            user.personalWebsite = parcel.readString();

            user.almaMater = parcel.readString();
            user.position = parcel.readString();
            user.memberConfirmation = parcel.readString();

            user.sweat = parcel.readString();
            user.freakFact = parcel.readString();
            user.personalGender = parcel.readString();
            user.zipcode = parcel.readString();
            return user;
        }

        public User[] newArray(int size) {
            User[] array = new User[size];
            return array;
        }
    };

    /**
     * get avatar bitmap
     *
     * @return
     */
    public Bitmap getAvatarBitmap() {
        return mAvatarBitmap;
    }

    /**
     * set avatar bitmap
     *
     * @param mAvatarBitmap
     */
    public void setAvatarBitmap(Bitmap mAvatarBitmap) {
        this.mAvatarBitmap = mAvatarBitmap;
    }

    public boolean isAvatarChanged() {
        return mIsAvatarChanged;
    }

    /**
     * set whether the avatar has been changed
     *
     * @param mIsAvatarChanged
     */
    public void setAvatarChanged(boolean mIsAvatarChanged) {
        this.mIsAvatarChanged = mIsAvatarChanged;
    }

    public boolean isUseAvavatarPhoto() {
        return mIsUseAvavatarPhoto;
    }

    public void setUseAvavatarPhoto(boolean mIsUseAvavatarPhoto) {
        this.mIsUseAvavatarPhoto = mIsUseAvavatarPhoto;
    }

    public boolean isFillUser() {
        return isFillUser;
    }

    public void setFillUser(boolean isFillUser) {
        this.isFillUser = isFillUser;
    }

    /**
     * Object.clone makes a shallow copy: the clone shares every list, bitmap and other referenced
     * object, including the fields inherited from Observable, with this user.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFacebookID() {
        return FacebookID;
    }
    /**
     * Keeps IsFacebookUser in step: a non-empty ID sets it true, an empty or null one sets it
     * false.
     */
    public void setFacebookID(String facebookID) {
        IsFacebookUser = !(TextUtils.isEmpty(facebookID));
        FacebookID = facebookID;
    }

    private boolean IsFacebookUser;


    public long getStartTimeToShowConvertFBAcc() {
        return startTimeToShowConvertFBAcc;
    }

    public void setStartTimeToShowConvertFBAcc(long startTimeToShowConvertFBAcc) {
        this.startTimeToShowConvertFBAcc = startTimeToShowConvertFBAcc;
    }

    public String getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(String latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getCreateConversationDate() {
        return createConversationDate;
    }

    public void setCreateConversationDate(String createConversationDate) {
        this.createConversationDate = createConversationDate;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isLinkedInUser() {
        this.isLinkedInUser = !TextUtils.isEmpty(this.linkedInId);
        return isLinkedInUser;
    }

    public void setLinkedInUser(boolean isLinkedInUser) {
        this.isLinkedInUser = isLinkedInUser;
    }

    public String getLinkedInId() {
        return linkedInId;
    }

    public void setLinkedInId(String linkedInId) {
        this.linkedInId = linkedInId;
    }

    public String getLinkedInAcessToken() {
        return linkedInAcessToken;
    }

    public void setLinkedInAcessToken(String linkedInAcessToken) {
        this.linkedInAcessToken = linkedInAcessToken;
    }

    public String getLinkedInEmail() {
        return linkedInEmail;
    }

    /**
     * Also overwrites Email with the same value, so getEmail returns it without needing the
     * fallback.
     */
    public void setLinkedInEmail(String linkedInEmail) {
        this.Email = linkedInEmail;
        this.linkedInEmail = linkedInEmail;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public void setPersonalEmail(String email){
        this.personalEmail = email;
    }

    public String getPersonalWebsite(){
        return personalWebsite;
    }

    public void setPersonalWebsite(String website){
        this.personalWebsite = website;
    }

    /**
     * Same null-to-"" rule as the earlier profile getters, written as an assignment inside the
     * conditional: the field becomes "" and that value is returned.
     */
    public String getAnniversaries(){
        return (anniversaries == null ? anniversaries = "" : anniversaries);
    }

    public void setAnniversaries(String anniversaries){
        this.anniversaries = anniversaries;
    }

    public String getRelationshipStatus(){
        return (relationshipStatus == null ? relationshipStatus = "" : relationshipStatus);
    }

    public void setRelationshipStatus(String relationshipStatus){
        this.relationshipStatus = relationshipStatus;
    }

    public String getKeyMilestones(){
        return (keyMilestones == null ? keyMilestones = "" : keyMilestones);
    }

    public void setKeyMilestones(String keyMilestones){
        this.keyMilestones = keyMilestones;
    }

    public String getExecutiveAssistant(){
        return (executiveAssistant == null ? executiveAssistant = "" : executiveAssistant);
    }

    public void setExecutiveAssistant(String executiveAssistant){
        this.executiveAssistant = executiveAssistant;
    }

    public String getParents(){
        return (parents == null ? parents = "" : parents);
    }

    public void setParents(String parents){
        this.parents = parents;
    }

    public String getImmediateFamilyMembers(){
        return (immediateFamilyMembers == null ? immediateFamilyMembers = "" : immediateFamilyMembers);
    }

    public void setImmediateFamilyMembers(String immediateFamilyMembers){
        this.immediateFamilyMembers = immediateFamilyMembers;
    }

    public String getSchool(){
        return (school == null ? school = "" : school);
    }

    public void setSchool(String school){
        this.school = school;
    }

    public String getAlmaMater(){
        return (almaMater == null ? almaMater = "" : almaMater);
    }

    public void setAlmaMater(String almaMater){
        this.almaMater = almaMater;
    }

    public String getSweat() {
        return (sweat == null ? sweat = "" : sweat);
    }

    public void setSweat(String sweat) {
        this.sweat = sweat;
    }

    public String getFreakFact() {
        return (freakFact == null ? freakFact = "" : freakFact);
    }

    public void setFreakFact(String freakFact) {
        this.freakFact = freakFact;
    }

    public String getPersonalGender() {
        return (personalGender == null ? personalGender = "" : personalGender);
    }

    public void setPersonalGender(String personalGender) {
        this.personalGender = personalGender;
    }

    public String getZipcode(){
        return this.zipcode == null ? this.zipcode = "" : this.zipcode;
    }

    public void setZipcode(String zipcode){
        this.zipcode = zipcode;
    }

    public String getPosition(){
        return (position == null ? position = "" : position);
    }

    public void setPosition(String position){
        this.position = position;
    }


    public String getFullname(){
        return (fullname == null ? fullname = "" : fullname);
    }

    public void setFullname(String fullname){
        this.fullname = fullname;
    }

    public String getBriefBio() {

        return briefBio == null ? briefBio = "" : briefBio;

    }

    public void setBriefBio(String briefBio) {
        this.briefBio = briefBio;
    }

    public String getMobile(){
        return (mobile == null ? mobile = "" : mobile);
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }

    public String getAddress() {
        return (address == null ? address = "" : address);
    }

    public void setAddress(String address){
        this.address = address;
    }

    public String getMetalMemberReferral() {
        return (metalMemberReferral == null ? metalMemberReferral = "" : metalMemberReferral);
    }

    public void setMetalMemberReferral(String metalMemberReferral) {
        this.metalMemberReferral = metalMemberReferral;
    }

    public String getSpeedToCool() {
        return (speedToCool == null ? speedToCool = "" : speedToCool);
    }

    public void setSpeedToCool(String speedToCool) {
        this.speedToCool = speedToCool;
    }

    public String getCurrentNeeds() {
        return (currentNeeds == null ? currentNeeds = "" : currentNeeds);
    }

    public void setCurrentNeeds(String currentNeeds) {
        this.currentNeeds = currentNeeds;
    }

    public String getCompanyWebsite() {
        return (companyWebsite == null ? companyWebsite = "" : companyWebsite);
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    public String getPersonalBirthDate() {
        return (personalBirthDate == null ? personalBirthDate = "" : personalBirthDate);
    }

    public void setPersonalBirthDate(String personalBirthDate) {
        this.personalBirthDate = personalBirthDate;
    }

    /**
     * Copies another user into this instance much as the copy constructor does, also carrying
     * isTopicBan and clearing the profile info list first, then notifies observers. setChanged
     * must come first, since java.util.Observable.notifyObservers does nothing unless the object
     * is marked changed; observers run synchronously on the calling thread after every field is
     * set, so they see the complete copy.
     */
    public void setUserObserver(User user) {
        this.UserID = user.UserID;
        this.Email = user.Email;
        this.UserName = user.UserName;
        this.Avatar = user.Avatar;
        this.BirthDate = user.BirthDate;
        this.Gender = user.Gender;
        this.mEmailAccountStatus = user.mEmailAccountStatus;
        this.mConnectMeter = user.mConnectMeter;
        this.mRealName = user.mRealName;
        this.mRealPhoto = user.mRealPhoto;
        this.mRealPhotoBitmap = user.mRealPhotoBitmap;
        this.token = user.token;
        this.mCredits = user.mCredits;
        this.isShowDetail = user.isShowDetail;
        this.mArrayMyGifts = user.mArrayMyGifts;
        this.revealInfos = user.revealInfos;
        this.activities = user.activities;
        this.mProfileStatus = user.mProfileStatus;
        this.mStatus = user.mStatus;
        this.placeName = user.placeName;
        this.placeID = user.placeID;
        this.NeighborhoodID = user.NeighborhoodID;
        this.NeighborhoodName = user.NeighborhoodName;
        this.isBlock = user.isBlock;
        this.isBlockTarget = user.isBlockTarget;
        this.mNumberOfCheckin = user.mNumberOfCheckin;
        this.mNumberOfConversation = user.mNumberOfConversation;
        this.FullPhoto = user.FullPhoto;
        this.mFullPhoto = user.mFullPhoto;
        this.CoverPicture = user.CoverPicture;
        this.distance = user.distance;
        this.mBitmapOwnPicture = user.mBitmapOwnPicture;
        this.mainUser = user.mainUser;
        this.mCheckInDate = user.mCheckInDate;
        this.isAgeDisplay = user.isAgeDisplay;
        this.tabStatus = user.tabStatus;
        this.mListPost = user.mListPost;
        this.isReceiveMsg = user.isReceiveMsg;
        this.isReceiveNotice = user.isReceiveNotice;
        this.isUseLocation = user.isUseLocation;
        this.FbEmail = user.FbEmail;
        this.mPhone = user.mPhone;
        this.isActiveInd = user.isActiveInd;
        this.isFavoriteInt = user.isFavoriteInt;
        this.isReveal = user.isReveal;
        this.isRevealTarget = user.isRevealTarget;
        this.TagsString = user.TagsString;
        this.majorStringIDs = user.majorStringIDs;
        this.Point = user.Point;
        this.mAvatarBitmapCrop = user.mAvatarBitmapCrop;
        this.placeStatus = user.placeStatus;
        this.revealInfos = new ArrayList<AlnevoRevealDetail>(user.getRevealInfos());
        this.OnlyShowCountry = user.OnlyShowCountry;
        this.isUserRegistered = user.isUserRegistered;
        this.AboutMe = user.AboutMe;
        this.getListIntent().clear();
        this.getListIntent().addAll(user.getListIntent());
        this.userTypeId = user.userTypeId;
        this.getListMajor().clear();
        this.getListMajor().addAll(user.getListMajor());
        this.AvatarName = user.AvatarName;
        this.IsVendor = user.IsVendor;
        this.getTags().clear();
        this.getTags().addAll(user.getTags());
        this.getListProfession().clear();
        this.setListProfessions(new ArrayList<ProfessionObject>(user.getListProfession()));
        this.getListBusiness().clear();
        this.setListBusiness(new ArrayList<Business>(user.getListBusiness()));
        this.getListSports().clear();
        this.setListSports(new ArrayList<Sport>(user.getListSports()));
        this.getListProfileInfo().clear();
        this.setListProfileInfo(new ArrayList<ProfileObject>(user.getListProfileInfo()));
        this.NumberOfFollower = user.NumberOfFollower;
        this.NumberOfFollowing = user.NumberOfFollowing;
        this.FacebookID = user.FacebookID;
        this.GenderDating = user.GenderDating;
        this.currentLocation = user.currentLocation;
        this.IsAgeLess = user.IsAgeLess;
        this.isAdminUser = user.isAdminUser;
        this.isVerify = user.isVerify;
        this.hasFanpage = user.hasFanpage;
        this.IsEmailVerify = user.IsEmailVerify;
        this.isTopicBan = user.isTopicBan;
        this.IsSocialMedia = user.IsSocialMedia;
        this.mUserMode = user.mUserMode;
        this.firstName = user.firstName;
        this.lastName = user.lastName;
        this.lookingFor = user.lookingFor;
        this.schoolOrCollege = user.schoolOrCollege;
        this.college = user.college;
        this.yearInCollege = user.yearInCollege;
        this.loveTTA = user.loveTTA;
        this.nameOfTTA = user.nameOfTTA;
        this.mUserType = user.mUserType;
        this.twitterName = user.twitterName;
        this.profession = user.profession;
        this.currentCompany = user.currentCompany;
        this.personalEmail = user.personalEmail;
        this.isUnclaimedAccount = user.isUnclaimedAccount;
        this.fullname = user.fullname;
        this.briefBio = user.briefBio;
        this.personalEmail = user.personalEmail;
        this.mobile = user.mobile;
        this.address = user.address;
        this.personalBirthDate = user.personalBirthDate;
        this.metalMemberReferral = user.metalMemberReferral;
        this.speedToCool = user.speedToCool;
        this.currentNeeds = user.currentNeeds;
        this.companyWebsite = user.companyWebsite;
        this.personalWebsite = user.personalWebsite;
        this.almaMater = user.almaMater;
        this.position = user.position;
        this.memberConfirmation = user.memberConfirmation;
        this.sweat = user.sweat;
        this.freakFact = user.freakFact;
        this.personalGender = user.personalGender;
        this.zipcode = user.zipcode;
        setChanged();
        // Called without an argument, so each observer receives null as the update argument and
        // must read the new state from this user.
        notifyObservers();
    }

    public String getEmailCode() {
        return EmailCode;
    }

    public void setEmailCode(String emailCode) {
        this.EmailCode = emailCode;
    }

    /**
     * The string flags here share one rule: only the string "1" reads as true, and their boolean
     * setters write "1" or "0".
     */
    public boolean isEmailVerify() {
        return "1".equals(IsEmailVerify);
    }

    public void setEmailVerify(boolean emailVerify) {
        this.IsEmailVerify = emailVerify ? "1" : "0";
    }

    public boolean isTopicBan() {
        return isTopicBan;
    }

    public void setTopicBan(boolean topicBan) {
        this.isTopicBan = topicBan;
    }

    public boolean hasFanpage() {
        return "1".equals(this.hasFanpage);
    }

    public void setHasFanpage(boolean hasFanpage) {
        this.hasFanpage = hasFanpage ? "1" : "0";
    }

    public boolean isVerify() {
        return "1".equals(this.isVerify);
    }

    public void setVerify(boolean isVerify) {
        this.isVerify = isVerify ? "1" : "0";
    }

    public boolean isAdminUser() {
        return "1".equals(this.isAdminUser);
    }

    public void setAdminUser(boolean isAdminUser) {
        this.isAdminUser = isAdminUser ? "1" : "0";
    }

    /**
     * Parses IsAgeLess for comparison with USER_IS_AGELESS; a non-integer value throws
     * NumberFormatException.
     */
    public int isAgeless() {
        return Integer.parseInt(this.IsAgeLess);
    }

    public void setIsAgeless(int ageLess) {
        this.IsAgeLess = String.valueOf(ageLess);
    }

    public void setAgeDisplay(boolean ageDisplay) {
        this.isAgeDisplay = ageDisplay;
    }

    public boolean isIsVendor() {
        return ("1").equals(IsVendor);
    }

    public void setIsVendor(boolean IsVendor) {
        this.IsVendor = IsVendor ? "1" : "0";
    }

    public boolean isIsPromotion() {
        return IsPromotion == 1;
    }

    public void setIsPromotion(boolean ispromotion) {
        IsPromotion = ispromotion ? 1 : 0;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Parses GenderDating, "0" by default; save and load round-trip it as an int.
     */
    public int getGenderDating() {
        return Integer.parseInt(this.GenderDating);
    }

    public void setGenderDating(int genderDating) {
        this.GenderDating = String.valueOf(genderDating);
    }

    public boolean hasLocation() {
        return hasLocation;
    }

    public void setHasLocation(boolean hasLocation) {
        this.hasLocation = hasLocation;
    }

    public String getAboutMe() {
        return AboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.AboutMe = aboutMe;
    }

    public boolean isReported() {
        return isReported == 1;
    }

    public void setReported(boolean isReported) {
        this.isReported = isReported ? 1 : 0;
    }


    public String getMemberConfirmation() {
        return memberConfirmation;
    }
    public void setMemberConfirmation(String memberConfirmation) {
        this.memberConfirmation = memberConfirmation;
    }

    public NewestNotificationsObject getListConversationsHistory() {
        if (listConversationsHistory == null) {
            listConversationsHistory = new NewestNotificationsObject();
        }
        return listConversationsHistory;
    }

    public void setListConversationsHistory(NewestNotificationsObject listConversationsHistory) {
        this.listConversationsHistory = listConversationsHistory;
    }

    /**
     * Recomputes the name from the avatar link on each call, overwriting any value from
     * setAvatarName; link "a/b.jpg" gives "b.jpg".
     */
    public String getAvatarName() {
        this.AvatarName = getAvatarLink().substring(getAvatarLink().lastIndexOf("/") + 1);
        return AvatarName;
    }

    public void setAvatarName(String AvatarName) {
        this.AvatarName = AvatarName;
    }

    public String getIntentIdString() {
        return StringHelper.convertArraylistIntentToString(getListIntent());
    }

    public ArrayList<IntentObject> getListIntent() {
        if (ListIntent == null) {
            ListIntent = new ArrayList<IntentObject>();
        }
        return ListIntent;
    }

    public void setListIntent(ArrayList<IntentObject> ListIntent) {
        this.ListIntent = ListIntent;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String UserTypeId) {
        this.userTypeId = UserTypeId;
    }

    public boolean isUserRegistered() {
        return isUserRegistered;
    }

    public void setUserRegistered(boolean userRegistered) {
        this.isUserRegistered = userRegistered;
    }

    public String getFbAcesstoken() {
        return FbAcesstoken;
    }

    public void setFbAcesstoken(String fbAcesstoken) {
        this.FbAcesstoken = fbAcesstoken;
    }

    public String getFbEmail() {
        return this.FbEmail;
    }

    /**
     * Also replaces Email with the same value, whereas setFacebookEmail sets only FbEmail.
     */
    public void setFbEmail(String fbEmail) {
        this.FbEmail = fbEmail;
        this.Email = fbEmail;
    }

    public String getCoverPicture() {
        return this.CoverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.CoverPicture = coverPicture;
    }

    /**
     * Stores the link even when null; a non-null link also sets FullPhotoName to its last path
     * segment, while null leaves the previous name in place.
     */
    public void setFullPhoto(String fullPhoto) {
        this.FullPhoto = fullPhoto;
        if (fullPhoto != null) {
            this.FullPhoto = fullPhoto;
            this.FullPhotoName = fullPhoto.substring(fullPhoto.lastIndexOf("/") + 1);
        }
    }

    /**
     * Derives the name from getFullPhotoLink only while it is empty, then caches it. Example:
     * avatar "a/crop_7.jpg" with no stored name gives "full_7.jpg".
     */
    public String getFullPhotoName() {
        if (TextUtils.isEmpty(this.FullPhotoName)) {
            this.FullPhotoName = getFullPhotoLink().substring(getFullPhotoLink().lastIndexOf("/") + 1);
        }
        return FullPhotoName;
    }

    public void setFullPhotoName(String FullPhotoName) {
        this.FullPhotoName = FullPhotoName;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPassword(String password) {
        this.Password = Utils.encryptMD5(password);
    }

    public int getIsBanned() {
        return this.IsBanned;
    }

    public int getIsPassword() {
        return IsPassword;
    }

    public void setIsPassword(int isPassword) {
        IsPassword = isPassword;
    }

    public void setIsBanned(int isBanned) {
        this.IsBanned = isBanned;
    }

    public int getDeactive() {
        return this.Deactive;
    }

    public void setDeactive(int deactive) {
        this.Deactive = deactive;
    }

    public void setActiveInd(boolean activeInd) {
        this.isActiveInd = activeInd;
    }

    public int getAllowCommentActivityNotice() {
        return AllowCommentActivityNotice;
    }

    public void setAllowCommentActivityNotice(int allowCommentActivityNotice) {
        this.AllowCommentActivityNotice = allowCommentActivityNotice;
    }

    public int getAllowLikeActivityNotice() {
        return AllowLikeActivityNotice;
    }

    public void setAllowLikeActivityNotice(int allowLikeActivityNotice) {
        this.AllowLikeActivityNotice = allowLikeActivityNotice;
    }

    public int getAllowFollowNotice() {
        return AllowFollowNotice;
    }

    public void setAllowFollowNotice(int allowFollowNotice) {
        this.AllowFollowNotice = allowFollowNotice;
    }

    public int getAllowRevealNotice() {
        return AllowRevealNotice;
    }

    public void setAllowRevealNotice(int allowRevealNotice) {
        this.AllowRevealNotice = allowRevealNotice;
    }

    public int getAllowChatNotice() {
        return AllowChatNotice;
    }

    public void setAllowChatNotice(int allowChatNotice) {
        this.AllowChatNotice = allowChatNotice;
    }

    public int getAllowAnomotionNotice() {
        return AllowAnomotionNotice;
    }

    public void setAllowAnomotionNotice(int allowAnomotionNotice) {
        this.AllowAnomotionNotice = allowAnomotionNotice;
    }

    public int getAllowSendGiftNotice() {
        return AllowSendGiftNotice;
    }

    public void setAllowSendGiftNotice(int allowSendGiftNotice) {
        this.AllowSendGiftNotice = allowSendGiftNotice;
    }

    public boolean isOnlyShowCountry() {
        return OnlyShowCountry;
    }

    /**
     * Also writes the flag through SharePreferencesManager; save writes its own copy under
     * ONLY_SHOW_COUNTRY only when save runs.
     */
    public void setOnlyShowCountry(boolean onlyShowCountry) {
        this.OnlyShowCountry = onlyShowCountry;
        SharePreferencesManager.setIsOnlyShowCountry(AlnevoApplication.getInstance(), onlyShowCountry);
    }

    public boolean isTargetRequest() {
        return isTargetRequest;
    }

    public void setTargetRequest(boolean isTargetRequest) {
        this.isTargetRequest = isTargetRequest;
    }


    public String getAnomotionID() {
        return AnomotionID;
    }

    public void setAnomotionID(String anomotionID) {
        this.AnomotionID = anomotionID;
    }

    public String getFacebookName() {
        return FacebookName;
    }

    public void setFacebookName(String facebookName) {
        this.FacebookName = facebookName;
    }

    /**
     * Recomputes the flag from FacebookID on each call, so a value from setIsFacebookUser lasts
     * only until this getter runs.
     */
    public boolean isFacebookUser() {
        this.IsFacebookUser = !(TextUtils.isEmpty(this.FacebookID));
        return IsFacebookUser;
    }

    public void setIsFacebookUser(boolean isFacebookUser) {
        this.IsFacebookUser = isFacebookUser;
    }

    /**
     * Per-user status and notification ints read and written through their own accessors; they are
     * not saved or parcelled and are separate from the static device-wide settings.
     */
    private int IsBanned;
    private int Deactive;
    private int AllowAnomotionNotice;
    private int AllowSendGiftNotice;
    private int AllowCommentActivityNotice;
    private int AllowLikeActivityNotice;
    private int AllowFollowNotice;
    private int AllowRevealNotice;
    private int AllowChatNotice;
    private int AllowGoingEventNotice;

    @SerializedName("IsPromotion") private int IsPromotion;
    @SerializedName("IsReported") private int isReported;
    @SerializedName("Country") private String country;
    @SerializedName("City") private String city;
    private String intentIdString;

    /**
     * Created lazily by getListConversationsHistory, so that getter returns an empty object rather
     * than null.
     */
    private NewestNotificationsObject listConversationsHistory;


}
