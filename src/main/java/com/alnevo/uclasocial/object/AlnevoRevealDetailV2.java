/*
 * Carries one revealable profile item keyed by an int type, with the same type ids, display order,
 * labels and web-service keys as AlnevoRevealDetail. It adds two request flags: whether this user
 * is the request target and whether a new reveal request is pending. These flags are only stored
 * and read; nothing in this class changes them from other state. The reveal state is either passed
 * in or derived from whether content is empty, and each constructor builds an image list, because
 * isEmpty and getTypeForSecretePicture read it without a null check.
 */
package com.alnevo.uclasocial.object;

import android.content.Context;
import android.text.TextUtils;

import com.alnevo.uclasocial.R;

import java.util.ArrayList;

/**
 * The same reveal item as AlnevoRevealDetail, plus request state: whether this user is the request
 * target and whether a new reveal request is pending.
 */
public class AlnevoRevealDetailV2 {
	/**
	 * Ids 0 to 7, with MAX_TYPE one beyond the highest; Facebook is 1 and Name is 2, so numeric
	 * order differs from display order.
	 */
	public static final int RevealPicture = 0;
	public static final int RevealName = 2;
	public static final int RevealSchool = 3;
	public static final int RevealFacebook = 1;
	public static final int RevealLooks = 4;
	public static final int RevealParty = 5;
	public static final int RevealFlirty = 6;
	public static final int RevealMajor = 7;
	public static final int MAX_TYPE = 8;

	/**
	 * States are 1 to 3, so a value of 0 is none of them.
	 */
	public static final int UNREVEALED = 1; //for revealPicture
	public static final int REVEALED = 2; // for revealPicture
	public static final int REQUESTED_REVEALED = 3; //for revealPicture
	/**
	 * Mutable static ints, 0 until assigned, shared by every instance of this class but separate
	 * from AlnevoRevealDetail's fields of the same names.
	 */
	public static int ISREQUESTED;
	public static int ISREVEAL;
	
	/**
	 * Maps display position to type: positions 0 to 7 hold types 0, 2, 3, 7, 1, 4, 6, 5.
	 */
	public static final int[] REVEAL_POSITION = {RevealPicture, RevealName, RevealSchool, RevealMajor, RevealFacebook, RevealLooks, RevealFlirty, RevealParty};
	/**
	 * The position must be 0 to 7, or the array lookup throws.
	 */
	public static int convertToRevealPosition (int position) {
		return REVEAL_POSITION[position];
	}
	
	/**
	 * Searches back from type to position, so type 1 (Facebook) gives 4; any type not in the table
	 * gives 0.
	 */
	public static int getPositionByType (int type) {
		for (int i=0; i<REVEAL_POSITION.length; i++) {
			if (REVEAL_POSITION[i] == type)
				return i;
		}
		return 0;
	}
	
	public static final String text_RevealPicture = "Picture";
	public static final String text_RevealName = "Name";
	public static final String text_RevealSchool = "School";
	public static final String text_RevealFacebook = "Facebook";
	public static final String text_RevealLooks = "Looks";
	public static final String text_RevealParty = "Party";
	public static final String text_RevealFlirty = "Personality";
	public static final String text_RevealProfession = "Profession";
	
	private String content;
	private String contentDescription;
	
	private int type;
	/**
	 * Public, so callers can change it without going through setRevealed.
	 */
	public int revealedType = UNREVEALED;
	private ArrayList<ImageReveal> imageReveals;
	private User user;
	private boolean isMainUser = false;
	private boolean isRevealedTarget;
	
	//for revealed request
	private boolean isRequestTarget;
	
	/**
	 * Reads the pending-request flag declared below, which starts false.
	 */
	public boolean isHasNewRequestToReveal() {
		return hasNewRequestToReveal;
	}
	public void setHasNewRequestToReveal(boolean hasNewRequestToReveal) {
		this.hasNewRequestToReveal = hasNewRequestToReveal;
	}
	private boolean hasNewRequestToReveal = false;
	
	public boolean isRequestTarget() {
		return isRequestTarget;
	}
	public void setRequestTarget(boolean isRequestTarget) {
		this.isRequestTarget = isRequestTarget;
	}
	
	/**
	 * Label for this item's type; type 7 gives Profession, and an unknown type gives an empty
	 * string.
	 */
	public String getName() {
		String name = "";
		switch (type) {
		case RevealPicture:
			name = text_RevealPicture;
			break;
		case RevealName: name = text_RevealName;
			break;
		case RevealSchool: name = text_RevealSchool;
			break;
		case RevealFacebook: name = text_RevealFacebook;
			break;
		case RevealLooks: name = text_RevealLooks;
			break;
		case RevealParty: name = text_RevealParty;
			break;
		case RevealFlirty: name = text_RevealFlirty;
			break;
		case RevealMajor: name = text_RevealProfession;
			break;
		default:
			break;
		}
		return name;
	}
	/**
	 * Static version of getName for a bare type id.
	 */
	public static String getNameFromId (int type) {
		String name = "";
		switch (type) {
		case RevealPicture:
			name = text_RevealPicture;
			break;
		case RevealName: name = text_RevealName;
			break;
		case RevealSchool: name = text_RevealSchool;
			break;
		case RevealFacebook: name = text_RevealFacebook;
			break;
		case RevealLooks: name = text_RevealLooks;
			break;
		case RevealParty: name = text_RevealParty;
			break;
		case RevealFlirty: name = text_RevealFlirty;
			break;
		case RevealMajor: name = text_RevealProfession;
			break;
		default:
			break;
		}
		return name;
	}
	/**
	 * Key naming this type's content in web-service data; empty for an unknown type.
	 */
	public String getTextForWS() {
		switch (type) {
		case RevealPicture: return "SecretPicture";
		case RevealName: return "RealName"; 
		case RevealSchool: return "College";
		case RevealFacebook: return "FbEmail";
		case RevealLooks: return "Looks"; 
		case RevealParty: return "Party"; 
		case RevealFlirty: return "Flirty"; 
		case RevealMajor: return "Major";
		default: return "";
		}
	}
	/**
	 * Description keys exist only for Looks, Party and Flirty.
	 */
	public String getTextDecriptionForWS() {
		switch (type) {
		case RevealLooks: return "Look_description"; 
		case RevealParty: return "Party_description"; 
		case RevealFlirty: return "Flirty_description"; 
		default: return "";
		}
	}
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRevealed() {
		return revealedType;
	}
	/**
	 * The first image that is revealed or requested decides the result, and for each image
	 * revealed is checked before requested; no images gives UNREVEALED.
	 */
	public int getTypeForSecretePicture() {
		for (int i=0; i<imageReveals.size(); i++) {
			if (imageReveals.get(i).isRevealed()) {
				return REVEALED;
			} else if (imageReveals.get(i).isRequested()) {
				return REQUESTED_REVEALED;
			}
		}
		return UNREVEALED;
	}

	public void setRevealed(int revealed) {
		this.revealedType = revealed;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public void setContentDescription(String contentDescription) {
		this.contentDescription = contentDescription;
	}

    /**
     * Creates an empty User on first read, so callers never get null.
     */
    public User getUser() {
    	if (user==null) {
    		user = new User();
    	}
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public ArrayList<ImageReveal> getImageReveals() {
		return imageReveals;
	}

	public void setImageReveals(ArrayList<ImageReveal> imageReveals) {
		this.imageReveals = imageReveals;
	}

	public boolean isMainUser() {
		return isMainUser;
	}

	public void setMainUser(boolean isMainUser) {
		this.isMainUser = isMainUser;
	}

	public boolean isRevealedTarget() {
		return isRevealedTarget;
	}

	public void setRevealedTarget(boolean isRevealedTarget) {
		this.isRevealedTarget = isRevealedTarget;
	}
	/**
	 * Pictures depend on the image count; other types are empty only when both strings are null or
	 * zero-length.
	 */
	public boolean isEmpty() {
		if (type == RevealPicture) {
			return imageReveals.size() == 0;
		}
		return (TextUtils.isEmpty(content) && TextUtils.isEmpty(contentDescription));
	}
	/**
	 * String-resource label for the content field of the three described types; empty for the
	 * rest.
	 */
	public String getTextTitle(Context mContext) {
		String labelTxt="";
		switch (type) {
		case AlnevoRevealDetailV2.RevealLooks:
			labelTxt = mContext.getResources().getString(R.string.reveal_look_ethnicity);
			break;
		case AlnevoRevealDetailV2.RevealParty:
			labelTxt = mContext.getResources().getString(R.string.reveal_party_what_ido);
			break;
		case AlnevoRevealDetailV2.RevealFlirty:
			labelTxt = mContext.getResources().getString(
					R.string.reveal_personality_what_attracts);
			break;
		default:
			break;
		}
		return labelTxt;
	}
	
	/**
	 * String-resource label for the description field of Looks, Party and Flirty.
	 */
	public String getTextTitleDescription(Context mContext) {
		String labelTxt="";
		switch (type) {
		case AlnevoRevealDetailV2.RevealLooks:
			labelTxt = mContext.getResources().getString(R.string.reveal_look_describe);						
			break;
		case AlnevoRevealDetailV2.RevealParty:
			labelTxt = mContext.getResources().getString(R.string.reveal_party_go_to);							
			break;
		case AlnevoRevealDetailV2.RevealFlirty:
			labelTxt = mContext.getResources().getString(
							R.string.reveal_personality_describe);
			break;
		default:
			break;
		}
		return labelTxt;
	}
	/**
	 * Defaults to the picture type with no reveal and no images.
	 */
	public AlnevoRevealDetailV2() {
		type = 0;
		setRevealed(UNREVEALED);
		imageReveals = new ArrayList<ImageReveal>();
	}
	/**
	 * The state comes from content rather than from an argument.
	 */
	public AlnevoRevealDetailV2(int type, String content, String contentDescription) {
		this.type = type;
		this.content = content;
		this.contentDescription = contentDescription;
		imageReveals = new ArrayList<ImageReveal>();
		// Uses AlnevoRevealDetail's state constants, which hold the same values (1 and 2) as this
		// class's own. Changing the values in one class means changing both.
		if (TextUtils.isEmpty(content)) {
			revealedType = AlnevoRevealDetail.UNREVEALED;
		} else {
			revealedType = AlnevoRevealDetail.REVEALED;
		}
	}
	
	/**
	 * Stores the caller's state without checking it against content.
	 */
	public AlnevoRevealDetailV2(int type, String content, int revealedType, String contentDescription) {
		this.type = type;
		this.content = content;
		this.contentDescription = contentDescription;
		imageReveals = new ArrayList<ImageReveal>();
		this.revealedType = revealedType;
	}
	/**
	 * Content decides the state, as in the three-argument constructor, and the target flag is
	 * stored as given.
	 */
	public AlnevoRevealDetailV2(int type, String content, boolean isRevealedTarget, String contentDescription) {
		this.type = type;
		this.content = content;
		this.contentDescription = contentDescription;
		imageReveals = new ArrayList<ImageReveal>();
		this.isRevealedTarget = isRevealedTarget;
		if (TextUtils.isEmpty(content)) {
			revealedType = AlnevoRevealDetail.UNREVEALED;
		} else {
			revealedType = AlnevoRevealDetail.REVEALED;
		}
	}
	
	/**
	 * Blank strings and UNREVEALED; only the main-user flag comes from the caller.
	 */
	public AlnevoRevealDetailV2(int type, boolean isMainUser) {
		this.type = type;
		this.content = "";
		this.contentDescription = "";
		revealedType = AlnevoRevealDetail.UNREVEALED;
		setMainUser(isMainUser);
		imageReveals = new ArrayList<ImageReveal>();
	}
	
	/**
	 * Blank content with a given state and target flag; the request flags keep their defaults.
	 */
	public AlnevoRevealDetailV2(int type, int revealedType, boolean isRevealedTarget) {
		this.type = type;
		this.content = "";
		this.contentDescription = "";
		imageReveals = new ArrayList<ImageReveal>();
		this.isRevealedTarget = isRevealedTarget;
		this.revealedType = revealedType;
	}
	/**
	 * State comes before content here; the overload is picked by the types of the arguments.
	 */
	public AlnevoRevealDetailV2(int type, int revealedType, String content, String contentDescription) {
		this.type = type;
		this.revealedType = revealedType;
		this.content = content;
		this.contentDescription = contentDescription;
		imageReveals = new ArrayList<ImageReveal>();
	}

}
