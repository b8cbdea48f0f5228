/*
 * Holds app configuration that Gson fills from JSON through the @SerializedName keys. Most fields
 * are integer feature toggles, and their boolean getters treat any nonzero value as enabled. The
 * left menu and onboarding screen lists are filled with local defaults when the JSON leaves them
 * absent. getOnBoardingFolow also rewrites the stored onboarding flow in place, depending on the
 * current user's social login IDs. Member confirmation data and the gender/birthday options are
 * read through getters that fall back to "" or 0 when their config object is null.
 */
package com.alnevo.uclasocial.object;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettingObject {
	public class LeftMenu{
		MENU_ORDER Key;
		public void setKey(MENU_ORDER key) {
			Key = key;
		}
		public void setName(String name) {
			Name = name;
		}
		/**
		 * Falls back to UNKNOWN when Key is null, which is what Gson leaves for a JSON string that
		 * matches none of MENU_ORDER's serialized names.
		 */
		public MENU_ORDER getKey(){
			if(Key == null)
				return MENU_ORDER.UNKNOWN;
			return Key;
		}
		public String getName(){
			return Name;
		}
		String Name;
	}
	public class Answer{
		@SerializedName("AnswerID")
		public String answerID;		
		@SerializedName("Content")
		public String content;		
	}
	@SerializedName("GenderBirthdayConfig")
	GenderBirthdayConfig genderBirthdayConfig;
	/**
	 * Gson skips static fields, so only Birthday and Gender are read from JSON; getBirthdayOpt and
	 * getGenderOpt return them unchanged, and a missing config yields 0, the same value as
	 * OPT_NONE.
	 */
	public static class GenderBirthdayConfig{
		public static final transient int OPT_NONE = 0;
		public static final transient int OPT_REQUIRED = 1;
		public static final transient int OPT_OPTIONAL = 2;
		@SerializedName("Birthday")
		int birthday;
		@SerializedName("Gender")
		int gender;
	}
	/**
	 * Unlike the TS_ toggles, usePromoCode and defaultDiscoverTab are exposed as raw ints rather
	 * than booleans.
	 */
	@SerializedName("UsePromoCode")
	int usePromoCode = 0;
	@SerializedName("DefaultDiscoverTab")
	int defaultDiscoverTab = 0;
	/**
	 * Field initializers act as defaults: Gson builds the object through the implicit no-arg
	 * constructor, so any key absent from the JSON keeps the value assigned here.
	 */
	@SerializedName("TS_PostAnonymous")
	int enableAnonymous = 0;
	@SerializedName("TS_SocialMedia")
	int enableSocial = 0;
	/**
	 * Defaults to 1, so the intro stays on unless the server explicitly sends 0;
	 * enableLoginWithFacebook below works the same way.
	 */
	@SerializedName("TS_IntroScreen")
	int enableIntro = 1;
	@SerializedName("TS_LoginWithLinkedin")
	int enableLoginWithLinked = 0;
	@SerializedName("TS_LoginWithFB")
	int enableLoginWithFacebook = 1;
	@SerializedName("TS_VerificationEmail")
	int enableVerificationEmail = 0;
	@SerializedName("TS_Profile")
	int enableProfile = 0;
	@SerializedName("TS_Avatar")
	int enableProfileAvatar = 0;
	@SerializedName("TS_Location")
	int enableProfileLocation = 0;
	@SerializedName("TS_Major")
	int enableProfileMajor = 0;
	@SerializedName("TS_Business")
	int enableProfileBusiness = 0;
	@SerializedName("TS_Interests")
	int enableProfileInterests = 0;
	@SerializedName("TS_Zipcode")
	int enableZipcode = 0;
	@SerializedName("TS_HasRevealInfo")
	int hasRevealInfo = 0;
	@SerializedName("TS_PersonalGender")
	int enablePersonalGender = 0;
	@SerializedName("TS_Sweat")
	int enableSweat = 0;
	@SerializedName("TS_FreakFact")
	int enableFreakFact = 0;
	@SerializedName("TS_Follower")
	int enableProfileFollower = 0;
	@SerializedName("TS_Following")
	int enableProfileFollowing = 0;
	@SerializedName("TS_ReputationPoints")
	int enableProfileReputationPoints = 0;
	@SerializedName("TS_GroupInvitation")
	int enableGroupInvitation = 0;
	@SerializedName("TS_SettingPeopleFilter")
	int enableSettingFilter = 0;
	@SerializedName("TS_ShowAge")
	int showAge = 0;
	@SerializedName("TS_EventPost")
	int enableEventPost = 0;
	@SerializedName("TS_MemberShip")
	int enableMemberShip = 0;
	/**
	 * Read unchanged through both getRegisterFlow and getRegisterflow.
	 */
	@SerializedName("TS_Register")
	int registerflow = 0;
	@SerializedName("TS_SharePost")
	int sharePost = 0;
	@SerializedName("TS_ViewerMode")
	int viewerMode = 0;
	@SerializedName("TS_Position")
	int position = 0;
	@SerializedName("TS_Profession")
	int profession = 0;
	@SerializedName("TS_AlmaMater")
	int almaMaster = 0;
	@SerializedName("TS_RelationshipStatus")
	int status =0;
	@SerializedName("TS_School")
	int school= 0;
	@SerializedName("TS_ImmediateFamilyMembers")
	int family= 0;
	@SerializedName("TS_Parents")
	int parents= 0;
	@SerializedName("TS_Anniversaries")
	int anniversaries= 0;
	@SerializedName("TS_KeyMilestones")
	int keyMileStones= 0;
	@SerializedName("TS_ExecutiveAssistant")
	int executiveAssistant= 0;
	@SerializedName("TS_IamLookingFor")
	int lookingFor= 0;
	@SerializedName("TS_Intent")
	int intent= 0;
	@SerializedName("TS_AboutMe")
	int aboutMe=0;
	@SerializedName("TS_ProfileFullName")
	int profileFullName=0;
	@SerializedName("TS_ProfileEmail")
	int profileEmail=0;
	@SerializedName("TS_ProfileBriefBio")
	int profileFbriefBio=0;
	@SerializedName("TS_ProfilePersonalEmail")
	int profilePersonalEmail=0;
	@SerializedName("TS_ProfileMobile")
	int profileMobile=0;
	@SerializedName("TS_ProfileAddress")
	int profileAddress=0;
	@SerializedName("TS_ProfileBirthDate")
	int profileBirthDate=0;
	@SerializedName("TS_ProfilePersonalBirthDate")
	int profilePersonalBirthDate=0;
	@SerializedName("TS_ProfileMETalMemberReferral")
	int profileMetalMemberReferral=0;
	@SerializedName("TS_ProfileSpeedToCool")
	int profileSpeedToCool=0;
	@SerializedName("TS_ProfileCurrentCompany")
	int profileCurrentCompany=0;
	@SerializedName("TS_ProfileTitle")
	int profileTitle=0;
	@SerializedName("TS_ProfileCurrentNeeds")
	int profileCurrentNeeds=0;
	@SerializedName("TS_ProfileCompanyWebsite")
	int profileCompanyWebsite=0;
	@SerializedName("TS_ProfilePersonalWebsite")
	int profilePersonalWebsite=0;
	/**
	 * Ordered list of onboarding screens, changed in place by getOnBoardingFolow each time it
	 * runs.
	 */
	@SerializedName("OnBoardingFlow")
	private ArrayList<TypeScreen> onboardingFlow;
	@SerializedName("MemberConfirmationData")
	MemberConfirmationData memberConfirmationData;
	@SerializedName("TS_LocationCity")
	int locationCity = 0;
	ArrayList<LeftMenu> left_menu;
	@SerializedName("SearchFindPeoplePlaceHolder")
	String findPeopleHolder;
	/**
	 * A null or empty list is replaced by three defaults (FEED, FIND_PEOPLE, SETTING), named from
	 * the application's string resources. The new list is stored, so later calls return that same
	 * list. Building it requires AlnevoApplication.getInstance() to be available.
	 */
	public ArrayList<LeftMenu> getLeft_menu() {
		if(left_menu == null || left_menu.isEmpty()){
			left_menu = new ArrayList<LeftMenu>();
			LeftMenu leftMenuFeed = new LeftMenu();
			leftMenuFeed.setKey(MENU_ORDER.FEED);
			leftMenuFeed.setName(AlnevoApplication.getInstance().getString(R.string.feed));
			left_menu.add(leftMenuFeed);
			LeftMenu leftMenuFindPeople = new LeftMenu();
			leftMenuFindPeople.setKey(MENU_ORDER.FIND_PEOPLE);
			leftMenuFindPeople.setName(AlnevoApplication.getInstance().getString(R.string.text_find_pepole));
			left_menu.add(leftMenuFindPeople);
			LeftMenu leftMenuSetting = new LeftMenu();
			leftMenuSetting.setKey(MENU_ORDER.SETTING);
			leftMenuSetting.setName(AlnevoApplication.getInstance().getString(R.string.menu_settings));
			left_menu.add(leftMenuSetting);
		}
		return left_menu;
	}
	public void setLeft_menu(ArrayList<LeftMenu> left_menu) {
		this.left_menu = left_menu;
	}
	/**
	 * Transient, so Gson neither reads nor writes it; it changes only through
	 * setNeedUpdateLeftMenu.
	 */
	transient boolean isNeedUpdateLeftMenu = false;
	public boolean isNeedUpdateLeftMenu() {
		return isNeedUpdateLeftMenu;
	}
	public void setNeedUpdateLeftMenu(boolean isNeedUpdateLeftMenu) {
		this.isNeedUpdateLeftMenu = isNeedUpdateLeftMenu;
	}
	/**
	 * Any nonzero value counts as true, so a server value of 2 reports the same as 1.
	 */
	public boolean showAge(){
		return showAge != 0;
	}
	public boolean getEnableAnonymous(){
		return enableAnonymous != 0;
	}
	
	/**
	 * Boolean form of enableEventPost; getEnableEventPost further down returns the raw int
	 * instead.
	 */
	public boolean getEvenableEventPost(){
		return enableEventPost != 0;
	}
	public boolean getEnableSocial(){
		return enableSocial != 0;
	}
	public boolean getEnableIntro(){
		return enableIntro != 0;
	}
	
	public boolean getEnableLoginWithFacebook(){
		return enableLoginWithFacebook != 0;
	}
	public boolean getEnableLoginWithLinked(){
		return enableLoginWithLinked != 0;
	}
	public boolean getEnableVerificationEmail(){
		return enableVerificationEmail != 0;
	}
	public boolean getEnableProfile(){
		return enableProfile != 0;
	}
	public boolean getEnableProfileAvatar(){
		return enableProfileAvatar != 0;
	}
	public boolean getEnableProfileLocation(){
		return enableProfileLocation != 0;
	}
	public boolean getEnableProfileMajor(){
		return enableProfileMajor != 0;
	}
	
	public boolean getEnableProfileInterests(){
		return enableProfileInterests != 0;
	}
	public boolean getEnableSweat(){
		return enableSweat != 0;
	}
	public boolean getEnableFreakFact(){
		return enableFreakFact != 0;
	}
	public boolean getEnablePersonalGender(){
		return enablePersonalGender != 0;
	}
	public boolean getEnableZipcode() {
		return enableZipcode != 0;
	}
	public boolean getHasRevealInfo() {
		return hasRevealInfo != 0;
	}
	public boolean getEnableProfileBusiness(){
		return enableProfileBusiness != 0;
	}
	public boolean getEnableProfileFollower(){
		return enableProfileFollower != 0;
	}
	
	public boolean getEnableProfileFollowing(){
		return enableProfileFollowing != 0;
	}
	public boolean getEnableProfileReputationPoints(){
		return enableProfileReputationPoints != 0;
	}
	public boolean getEnableGroupInvitation(){
		return enableGroupInvitation != 0;
	}
	public boolean getEnableSettingFilter(){
		return enableSettingFilter != 0;
	}
	
	public boolean getEnableSharePost(){
		return sharePost != 0;
	}
	public boolean getEnableAboutMe() {
		return aboutMe !=0;
		
	}
	
	
	public boolean getEnableIntent(){
		return intent != 0;
		
	}
	public boolean getEnablePosition(){
		return position != 0;
		
	}
	public boolean getEnableProfession(){
		return profession != 0;
		
	}
	public boolean getEnableAlmaMaster(){
		return almaMaster != 0;
		
	}

	public boolean getEnableStatus(){
		return status != 0;
		
	}
	public boolean getEnableSchool(){
		return school != 0;
		
	}
	
	public boolean getEnableFamily(){
		return family != 0;		
	}
	public boolean getEnableParents(){
		return parents != 0;		
	}
	public boolean getEnableAnniversaries() {
		return anniversaries != 0;		
	}
	public boolean getEnableKeyMileStones() {
		return keyMileStones != 0;		
	}
	public boolean getEnableExecutiveAssistant() {
		return executiveAssistant != 0;		
	}
	public boolean getEnableLookingFor() {
		return lookingFor != 0;		
	}
	/**
	 * Onboarding screen kinds. Verified, Feed and Unknown have no serialized name, so JSON matches
	 * them only by their Java names. Verified is also inserted locally by getOnBoardingFolow.
	 */
	public enum TypeScreen {
		@SerializedName("inputEmail")
		InputImail,
		@SerializedName("verifyCode")
		VerifyCode,
		@SerializedName("inputCode")
		InputCode,
		Verified,
		@SerializedName("selectUserType")
		SelectUserType,
		@SerializedName("selectBusiness")
		SelectBusiness,
		@SerializedName("selectIntent")
		SelectIntent,
		@SerializedName("selectInterest")
		SelectInterest,
		@SerializedName("selectSport")
		SelectSport,
		@SerializedName("selectMajor")
		SelectMajor,
		@SerializedName("selectProfession")
		SelectProfession,
		@SerializedName("inputPersonalInfo")
		CreateProfile,
		@SerializedName("selectProfilePhoto")
		UploadPhoto,
		@SerializedName("selectAvatarType")
		ProfileImage,
		@SerializedName("memberConfirmation")
		MemberConfirmation,
		Feed,
		Unknown;
	}
	/**
	 * Left-menu keys as sent in JSON. UNKNOWN has no serialized name and is the value
	 * LeftMenu.getKey returns when the key is null.
	 */
	public enum MENU_ORDER{
		@SerializedName("LM_Feed")
		FEED,
		@SerializedName("LM_Outreach")
		OUTREACH,
		@SerializedName("LM_Groups")
		GROUP,
		@SerializedName("LM_Event")
		EVENT,
		@SerializedName("LM_FindPeople")
		FIND_PEOPLE,
		@SerializedName("LM_Module")
		MODULE,
		@SerializedName("LM_InviteFriend")
		INVITE_FRIEND,
		@SerializedName("LM_Settings")
		SETTING,
		@SerializedName("LM_Donate")
		DONATE,
		@SerializedName("LM_SeatingChart")
		SEATING_CHART,
		@SerializedName("LM_Membership")
		MEMBERSHIP,
		UNKNOWN
	}
	/**
	 * Confirmation question shown to members. isYNQuest is an int flag read through isYNQuest(),
	 * and answers holds the choices that are indexed by position.
	 */
	class MemberConfirmationData{
		@SerializedName("Title")
		String title;
		@SerializedName("Question")
		String question;
		@SerializedName("IsYNQuestion")
		public int isYNQuest;
		@SerializedName("Answers")
		public ArrayList<Answer> answers;
	}
	public int getUsePromoCode() {
		return usePromoCode;
	}
	public void setUsePromoCode(int usePromoCode) {
		this.usePromoCode = usePromoCode;
	}
	
	public int getDefaultDiscoverTab() {
		return defaultDiscoverTab;
	}
	public void setDefaultDiscoverTab(int defaultDiscoverTab) {
		this.defaultDiscoverTab = defaultDiscoverTab;
	}
	
	public int getRegisterFlow() {
		return registerflow;
	}
	
	/**
	 * Goes through getLeft_menu, so an absent or empty menu counts as enabled. Example: with no
	 * left_menu in the JSON, the default list contains FEED, so this returns true.
	 */
	public boolean getEnableActivityFeed(){
		ArrayList<LeftMenu> listMenu = getLeft_menu();
		for (LeftMenu menu : listMenu) {
			if(MENU_ORDER.FEED.equals(menu.getKey()))
				return true;
		}
		return false;
	}
	public boolean getEnableViewerMode(){
		return viewerMode != 0;				
	}
	public void setEnableAnonymous(int enableAnonymous) {
		this.enableAnonymous = enableAnonymous;
	}
	public int getEnableEventPost() {
		return enableEventPost;
	}
	public void setEnableEventPost(int enableEventPost) {
		this.enableEventPost = enableEventPost;
	}
	public void setEnableGroupInvitation(int enableGroupInvitation) {
		this.enableGroupInvitation = enableGroupInvitation;
	}
	public void setEnableIntro(int enableIntro) {
		this.enableIntro = enableIntro;
	}
	public void setEnableLoginWithFacebook(int enableLoginWithFacebook) {
		this.enableLoginWithFacebook = enableLoginWithFacebook;
	}
	public void setEnableLoginWithLinked(int enableLoginWithLinked) {
		this.enableLoginWithLinked = enableLoginWithLinked;
	}
	public void setEnableMemberShip(int enableMemberShip) {
		this.enableMemberShip = enableMemberShip;
	}
	public void setEnableProfile(int enableProfile) {
		this.enableProfile = enableProfile;
	}
	public void setEnableProfileAvatar(int enableProfileAvatar) {
		this.enableProfileAvatar = enableProfileAvatar;
	}
	public void setEnableProfileBusiness(int enableProfileBusiness) {
		this.enableProfileBusiness = enableProfileBusiness;
	}
	public void setEnableProfileFollower(int enableProfileFollower) {
		this.enableProfileFollower = enableProfileFollower;
	}
	public void setEnableProfileFollowing(int enableProfileFollowing) {
		this.enableProfileFollowing = enableProfileFollowing;
	}

	public void setEnableProfileInterests(int enableProfileInterests) {
		this.enableProfileInterests = enableProfileInterests;
	}
	
	public void setEnableProfileLocation(int enableProfileLocation) {
		this.enableProfileLocation = enableProfileLocation;
	}
	public void setEnableProfileMajor(int enableProfileMajor) {
		this.enableProfileMajor = enableProfileMajor;
	}
	public void setEnableProfileReputationPoints(int enableProfileReputationPoints) {
		this.enableProfileReputationPoints = enableProfileReputationPoints;
	}
	public void setEnableSettingFilter(int enableSettingFilter) {
		this.enableSettingFilter = enableSettingFilter;
	}
	public void setEnableSocial(int enableSocial) {
		this.enableSocial = enableSocial;
	}
	public void setEnableVerificationEmail(int enableVerificationEmail) {
		this.enableVerificationEmail = enableVerificationEmail;
	}
	
	public boolean getEnableProfileAddress(){
		return profileAddress != 0;	
	}
	public boolean getEnableProfileBirthDate(){
		return profileBirthDate != 0;	
	}
	public int getProfilePersonalBirthDate() {
		return profilePersonalBirthDate;
	}
	public void setProfilePersonalBirthDate(int profilePersonalBirthDate) {
		this.profilePersonalBirthDate = profilePersonalBirthDate;
	}
	public boolean getEnableProfileCompanyWebsite(){
		return profileCompanyWebsite != 0;			
	}
	public boolean getEnableProfileCurrentCompany(){
		return profileCurrentCompany != 0;	
	}
	public boolean getEnableProfileCurrentNeeds(){
		return profileCurrentNeeds!=0;	
	}
	public void setProfileCurrentNeeds(int profileCurrentNeeds) {
		this.profileCurrentNeeds = profileCurrentNeeds;
	}
	public boolean getEnableProfileFbriefBio(){
		return profileFbriefBio != 0;	
	}
	public boolean getEnableProfileFullName(){
		return profileFullName != 0;	
	}
	public boolean getEnableProfileEmail(){
		return profileEmail != 0;	
	}

	public boolean getEnableProfileMetalMemberReferral(){
		return profileMetalMemberReferral != 0;	
	}
	public boolean getEnableProfileMobile(){
		return profileMobile != 0;	
	}
	public boolean getEnableProfilePersonalEmail(){
		return profilePersonalEmail != 0;	
	}
	public boolean getEnableProfilePersonalWebsite(){
		return profilePersonalWebsite != 0;	
	}
	public boolean getEnableProfileSpeedToCool(){
		return profileSpeedToCool != 0;	
	}
	public boolean getEnableProfileTitle(){
		return profileTitle != 0;
	}
	public int getRegisterflow() {
		return registerflow;
	}
	public void setRegisterflow(int i) {
		registerflow = i;
		
	}
	public int getShowAge() {
		return showAge;
	}
	public void setShowAge(int showAge) {
		this.showAge = showAge;
	}
	public boolean getLocationCity(){
		return locationCity!=0;
	}

	public void setLocationCity(int locationCity) {
		this.locationCity = locationCity;
	}
	public String getFindPeopleHolder() {
		return findPeopleHolder;
	}
	public void setFindPeopleHolder(String findPeopleHolder) {
		this.findPeopleHolder = findPeopleHolder;
	}
	/**
	 * Returns 0 when genderBirthdayConfig is absent, which matches OPT_NONE; getGenderOpt follows
	 * the same rule.
	 */
	public int getBirthdayOpt(){
		if (genderBirthdayConfig == null){
			return 0;
		}
		return genderBirthdayConfig.birthday;
	}
	public int getGenderOpt(){
		if (genderBirthdayConfig == null){
			return 0;
		}
		return genderBirthdayConfig.gender;
	}
	/**
	 * Edits the stored list and returns that same list, so each caller sees the changes. Example:
	 * [InputImail, InputCode, CreateProfile, UploadPhoto] gets Verified inserted at index 2. For a
	 * Facebook user the two email screens are then removed, leaving [Verified, CreateProfile,
	 * UploadPhoto]. On a second call Verified already precedes CreateProfile, so nothing more is
	 * inserted.
	 */
	public ArrayList<TypeScreen> getOnBoardingFolow() {
		if(onboardingFlow!=null){
			for (int i = 0;i<onboardingFlow.size();i++) {
				// Index 0 is skipped, so a flow that starts with CreateProfile never gets Verified
				// added. If CreateProfile is the last screen, nothing is inserted either.
				if(i != 0 && onboardingFlow.get(i).equals(TypeScreen.CreateProfile)){
					// Insert the Verified screen at CreateProfile's position unless the screen before it is already Verified
					if(i < onboardingFlow.size() - 1){
						if(!onboardingFlow.get(i - 1).equals(TypeScreen.Verified)){
							// Inserting at i puts Verified just before CreateProfile. The break
							// ends the scan, so at most one Verified is added per call even if
							// CreateProfile appears more than once.
							onboardingFlow.add(i,TypeScreen.Verified);
							break;
						}
					}
				}
			}
			// Reached only when a flow came from JSON. It reads the current user's getters
			// directly, so a current user must exist at that point.
			User user = AlnevoUsersManager.getInstance().getCurrentUser();
			String facebookID = user.getFacebookID();
			String linkedInId = user.getLinkedInId();
			// Skip the e-mail verification screens for users who joined with Facebook or LinkedIn
			if((facebookID!= null &&!facebookID.trim().isEmpty()) || (linkedInId != null && !linkedInId.isEmpty())){
				// List.remove(Object) drops only the first matching entry and does nothing if the
				// screen is absent. The Facebook ID is trimmed before the emptiness check, but the
				// LinkedIn ID is not, so a blank-but-nonempty LinkedIn ID still counts.
				onboardingFlow.remove(TypeScreen.InputImail);
				onboardingFlow.remove(TypeScreen.InputCode);
			}
			
		}
		else {
			// The default flow is built without any user lookup. It gets no Verified screen here,
			// and even on later calls none is added, because CreateProfile sits at index 0, which
			// the scan skips.
			onboardingFlow = new ArrayList<SettingObject.TypeScreen>();
			onboardingFlow.add(TypeScreen.CreateProfile);
			onboardingFlow.add(TypeScreen.ProfileImage);
			onboardingFlow.add(TypeScreen.SelectIntent);
			onboardingFlow.add(TypeScreen.SelectInterest);
		}
		return onboardingFlow;
	}
	/**
	 * Returns "" instead of null when no confirmation data was sent;
	 * getQuestionMemberConfirmationData follows the same rule.
	 */
	public String getTitleMemberConfirmationData() {
		if(memberConfirmationData != null)
			return memberConfirmationData.title;
		return "";
	}
	public String getQuestionMemberConfirmationData() {
		if(memberConfirmationData != null)
			return memberConfirmationData.question;
		return "";
	}
	/**
	 * position must lie in 0 to countQuestion() - 1 when confirmation data exists. Only the data
	 * object is null-checked, so its answers list must be present.
	 * getAnswersIDMemberConfirmationData follows the same rule.
	 */
	public String getAnswersContentMemberConfirmationData(int position) {
		if(memberConfirmationData != null)
			return memberConfirmationData.answers.get(position).content;
		return "";
	}
	public String getAnswersIDMemberConfirmationData(int position) {
		if(memberConfirmationData != null)
			return memberConfirmationData.answers.get(position).answerID;
		return "";
	}
	/**
	 * Returns the number of answers, which is the valid index range for the two answer getters. It
	 * returns 0 when confirmation data is absent.
	 */
	public int countQuestion(){
		if(memberConfirmationData != null)
			return memberConfirmationData.answers.size();
		return 0;	
	}
	/**
	 * Returns false both when confirmation data is missing and when IsYNQuestion is 0.
	 */
	public boolean isYNQuest() {
		return memberConfirmationData!=null&&memberConfirmationData.isYNQuest!=0;
	}
	/**
	 * Unlike the other confirmation getters, this reads memberConfirmationData without a null
	 * check, so call it only when that data was present in the JSON.
	 */
	public ArrayList<Answer> getQuestionAnswers() {
		return memberConfirmationData.answers;
	}
}
