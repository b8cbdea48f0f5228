/*
 * Builds the profile form description as JSON array text, one object per form field.
 * getListProfileOrder picks one of five builders to produce it. Each builder opens the array with
 * a fixed society element and then appends field objects, many of them only when the matching flag
 * in the current settings object is true. Each optional object carries its own leading comma, so
 * the text stays a valid array whatever mix of flags is on. The settings object is fetched again
 * for every flag, so a form reflects the settings at call time. One builder also reads the static
 * user, which must be set before that builder runs.
 */
package com.alnevo.uclasocial.utils;

import com.alnevo.uclasocial.main.AlnevoApplication;
import com.alnevo.uclasocial.managers.SettingsManager;
import com.alnevo.uclasocial.object.User;

/**
 * Two element shapes recur in every builder. Text inputs (ctrl_field_input_text) carry type,
 * title, place_holder, max_length, validation and db_key, and some also carry an empty content.
 * Selections (ctrl_field_selection) carry type, title, add_button_title, min_selected and db_key
 * in place of the length and validation keys.
 */
public class ProfileConfig {

	/**
	 * Read only by getStringProfileForTripleThreat, which calls getUserType() on it. It must hold
	 * a user with a non-null type before that builder is called, or a NullPointerException
	 * follows. Nothing in this class assigns it.
	 */
	public static User user;
	
	public static String getListProfileOrder() {		
		// Each test compares two string literals, so the outcome is fixed and never depends on
		// run-time state. Every test before the last is false and the last is true, so this method
		// always returns the result of getStringProfileForAlnevo().
		if("com.dralara.anomoinc.alnevo".equals("com.alnevo.newman")) {
			return getStringProfileForNewMan();
		}
		else if("com.dralara.anomoinc.alnevo".equals("com.alnevo.metal")) {
			return getStringProfileMetal();
		}
		else if("com.dralara.anomoinc.alnevo".equals("com.alnevo.teamdangerous")) {
			return getStringProfileForDangerous();
		}
		else if("com.dralara.anomoinc.alnevo".equals("com.alnevo.triplethreat")){
			return getStringProfileForTripleThreat();
		}
		else if("com.dralara.anomoinc.alnevo".equals("com.dralara.anomoinc.alnevo")) {
		return getStringProfileForAlnevo();
		}
		else return "";
	}

	/**
	 * Builds a form with four optional fields (About Me, Title, the interests selection and the
	 * majors selection), each behind its own flag. Two text fields, College and Year In College,
	 * are always present and always come last.
	 */
	private static String getStringProfileForNewMan() {
		// The last fixed literal ends in "}]", so the array is closed there rather than by a
		// separate "]". The leading space before the bracket is plain JSON whitespace. Example:
		// with all four flags false, the result is the society element followed by the College and
		// Year In College objects.
		return " [{\"control_field\" : \"ctrl_field_society\"}"

                + ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableAboutMe() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"About Me\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"about_me\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfession() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Title\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"title\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileInterests() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_interest\"," +
							"\"title\" : \"Interests\","+
							"\"add_button_title\" : \"Add new Interests\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"interest\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileMajor() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_major\"," +
							"\"title\" : \"Majors\","+
							"\"add_button_title\" : \"Add new Majors\","+
							"\"min_selected\" : 1,"+
							"\"db_key\" : \"major\"" +
						"}" : "")

				+ ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"College\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"college\"" +
						"}" +

						",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Year In College\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"yearInCollege\"" +
						"}]";
	}

	/**
	 * Builds a form made only of optional elements: fifteen fields, each gated by its own settings
	 * flag and appended in the order the concatenation lists them.
	 */
	private static String getStringProfileMetal() {
		// Validation differs per field: Email uses "email", Mobile uses "phone" and is stored
		// under db_key phone, Birthday uses "date", and the rest use "free_text". Industry Type
		// and the intent element are selections that each require at least 3 picks. If every flag
		// is false, the result is only the society element followed by "]".
		return " [{\"control_field\" : \"ctrl_field_society\"}"

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileFbriefBio() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Brief Bio\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"brief_bio\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileEmail() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Email\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"email\"," +
							"\"db_key\" : \"email\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileMobile() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Mobile\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"phone\"," +
							"\"db_key\" : \"phone\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileAddress() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Address\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"address\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileBirthDate() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Birthday\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"date\"," +
							"\"db_key\" : \"birthday\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileMetalMemberReferral() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"METal Member Referral\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"metal_member_referral\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileSpeedToCool() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Speed to Cool\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"speed_to_cool\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileCurrentCompany() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Company Name\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"company_name\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfession() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Title\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"title\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileCurrentNeeds() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Current Needs\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"current_needs\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileCompanyWebsite() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Company Website\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"company_website\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileBusiness() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_industry_type\"," +
							"\"title\" : \"Industry Type\","+
							"\"add_button_title\" : \"Add new Industry Type\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"industry_type\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfilePersonalWebsite() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Personal Website\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"personal_website\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableIntent() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_intent\"," +
							"\"title\" : \"I'm here for...\","+
							"\"add_button_title\" : \"Add new Intent\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"intent\"" +
						"}" : "")

				+ (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableLookingFor() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"I'm looking for\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"iam_looking_for\"" +
						"}" : "")

				+ "]";
	}

	/**
	 * Builds a form of seven optional fields plus one selection, Sports, which is added whatever
	 * the flags are. The array therefore always holds at least two elements.
	 */
	private static String getStringProfileForDangerous() {
		// Sports requires at least one pick and always sits between the Sweat and Freak Fact
		// positions. Several text fields here use input_text_single_line, with db_keys such as
		// Sweat, FreakFact, PersonalGender and Zipcode. Zipcode is capped at max_length 5; every
		// other text field here is capped at 200.
		return "[{\"control_field\" : \"ctrl_field_society\"}"

                + ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableAboutMe() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"About Me\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"about_me\"" +
						"}" : "")

                + ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileInterests() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_interest\"," +
							"\"title\" : \"Interests\","+
							"\"add_button_title\" : \"Add new Interests\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"interest\"" +
						"}" : "")

				+ ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableSweat() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_single_line\"," +
							"\"title\" : \"Sweat\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"Sweat\"" +
						"}" : "")

				+ ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_sport\"," +
							"\"title\" : \"Sports\","+
							"\"add_button_title\" : \"Add new Sports\","+
							"\"min_selected\" : 1,"+
							"\"db_key\" : \"sport\"" +
						"}"

				+(SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableFreakFact() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_single_line\"," +
							"\"title\" : \"Freak Fact\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"FreakFact\"" +
						"}" : "")

				+(SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileBirthDate() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"Birthday\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"date\"," +
							"\"db_key\" : \"birthday\"" +
						"}" : "")

                + ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnablePersonalGender() ?",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_single_line\"," +
							"\"title\" : \"Gender\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"PersonalGender\"" +
						"}" : "")

				+ ( SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableZipcode() ?",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_single_line\"," +
							"\"title\" : \"Zipcode\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 5,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"Zipcode\"" +
						"}" : "")

				+ "]";
	}

	/**
	 * Reads no settings flags. The nine fields after the society element are always present, and
	 * one more depends only on the static user.
	 */
	public static String getStringProfileForTripleThreat() {

		// The fixed part is left without its closing bracket so the conditional element below can
		// still be appended inside the array before "]".
		String strResult = "[{\"control_field\" : \"ctrl_field_society\"},{\"control_field\" : \"ctrl_field_input_text\","+

								"\"type\" : \"input_text_multiple_line\","+
								"\"title\" : \"About Me\","+
								"\"content\" : \"\","+
								"\"place_holder\" : \"\","+
								"\"max_length\" : 200,"+
								"\"validation\" : \"free_text\","+
								"\"db_key\" : \"about_me\""+
							"},{\"control_field\" : \"ctrl_field_selection\","+
								"\"type\" : \"selection_intent\","+
								"\"title\" : \"I'm here for\","+
								"\"add_button_title\" : \"Add new Intent\","+
								"\"min_selected\" : 1,"+
								"\"db_key\" : \"intent\""+
							"},{\"control_field\" : \"ctrl_field_input_text\","+
								"\"type\" : \"input_text_multiple_line\","+
								"\"title\" : \"Shool or College\","+
								"\"content\" : \"\","+
								"\"place_holder\" : \"\","+
								"\"max_length\" : 200,"+
								"\"validation\" : \"free_text\","+
								"\"db_key\" : \"college\""+
							"},{\"control_field\" : \"ctrl_field_input_text\","+
								"\"type\" : \"input_text_multiple_line\","+
								"\"title\" : \"Current Company\","+
								"\"content\" : \"\","+
								"\"place_holder\" : \"\","+
								"\"max_length\" : 200,"+
								"\"validation\" : \"free_text\","+
								"\"db_key\" : \"current_company\""+
							"},{\"control_field\" : \"ctrl_field_selection\","+
							"\"type\" : \"selection_profession\","+
								"\"title\" : \"Profession\","+
								"\"add_button_title\" : \"Add new Profession\","+
								"\"min_selected\" : 3,"+
								"\"db_key\" : \"interest\""+
							"},{\"control_field\" : \"ctrl_field_selection\","+
							"\"type\" : \"selection_interest\","+
							"\"title\" : \"Interests\","+
							"\"add_button_title\" : \"Add new Interests\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"interest\""+
						"},{\"control_field\" : \"ctrl_field_input_text\","+
								"\"type\" : \"input_text_multiple_line\","+
								"\"title\" : \"I'm looking for\","+
								"\"content\" : \"\","+
								"\"place_holder\" : \"\","+
								"\"max_length\" : 200,"+
								"\"validation\" : \"free_text\","+
								"\"db_key\" : \"iam_looking_for\""+
							"},{\"control_field\" : \"ctrl_field_input_text\","+
								"\"type\" : \"input_text_multiple_line\","+
								"\"title\" : \"Twitter\","+
								"\"content\" : \"\","+
								"\"place_holder\" : \"\","+
								"\"max_length\" : 200,"+
								"\"validation\" : \"free_text\","+
								"\"db_key\" : \"twitter\""+
							"},{\"control_field\" : \"ctrl_field_input_text\","+
							"\"type\" : \"input_text_multiple_line\","+
							"\"title\" : \"I love TTA because...\","+
							"\"content\" : \"\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\","+
							"\"db_key\" : \"i_love_tta\""+
							"}";

		// Adds the player-name field only when the user's type name equals "Parent/Guardian"
		// exactly. The literal is the receiver of equals, so a null type name yields false, while
		// a null user or user type throws. The whole conditional is the right-hand side of +=, so
		// the empty string is appended in the other case.
		strResult += "Parent/Guardian".equals(user.getUserType().getTypeName()) ?

						",{\"control_field\" : \"ctrl_field_input_text\","+
						"\"type\" : \"input_text_multiple_line\","+
						"\"title\" : \"Name of TTA player\","+
						"\"content\" : \"\","+
						"\"place_holder\" : \"\","+
						"\"max_length\" : 200,"+
						"\"validation\" : \"free_text\","+
						"\"db_key\" : \"name_of_tta_player\""+
					"}" : ""
					;


		// Must come after the conditional element, because that element opens with a comma that
		// belongs inside the array.
		strResult +=  "]";

		return strResult;
	}

	/**
	 * Builds the form that getListProfileOrder returns: the society element plus up to three
	 * optional fields (About Me, the intent selection and the interests selection), each behind
	 * its own flag.
	 */
	public static String getStringProfileForAlnevo() {
		// Example: with only the intent and interests flags on, the result is the society element,
		// then the intent object, then the interest object, both selections requiring min_selected
		// 3. With no flag on, it is "[{\"control_field\" : \"ctrl_field_society\"}]".
		return "[{\"control_field\" : \"ctrl_field_society\"}"

                + (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableAboutMe() ? ",{" +

							"\"control_field\" : \"ctrl_field_input_text\"," +
							"\"type\" : \"input_text_multiple_line\"," +
							"\"title\" : \"About Me\","+
							"\"place_holder\" : \"\","+
							"\"max_length\" : 200,"+
							"\"validation\" : \"free_text\"," +
							"\"db_key\" : \"about_me\"" +
						"}" : "")

                + (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableIntent() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_intent\"," +
							"\"title\" : \"I'm here for...\","+
							"\"add_button_title\" : \"Add new Intent\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"intent\"" +
						"}" : "")

                + (SettingsManager.getInstance().getSettingObject(AlnevoApplication.getInstance()).getEnableProfileInterests() ? ",{" +

							"\"control_field\" : \"ctrl_field_selection\"," +
							"\"type\" : \"selection_interest\"," +
							"\"title\" : \"Interests\","+
							"\"add_button_title\" : \"Add new Interests\","+
							"\"min_selected\" : 3,"+
							"\"db_key\" : \"interest\"" +
						"}" : "")

				+ "]";
	}
}
