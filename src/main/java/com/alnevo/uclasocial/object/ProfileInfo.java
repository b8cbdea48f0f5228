/*
 * Describes one profile field as it arrives in JSON: ID, type, key, title, text value, selected
 * items and an optional Attributes block. loadProfileInfor parses a whole response with plain Gson
 * and hands the resulting list to the User. The getters read through attributes and return fixed
 * defaults when it is absent. getObjectIdString joins the selected items into one comma-separated
 * string, using names or IDs depending on the map source.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileInfo implements Serializable {

    @SerializedName("ID")
    String id;
    @SerializedName("Type")
    TypeProfile type;
    @SerializedName("Key")
    String key;
    @SerializedName("Title")
    String title;
    @SerializedName("String_content")
    String stringContent;
    @SerializedName("Object_content")
    ArrayList<ItemSelection> objectContent;
    @SerializedName("Attributes")
    Attributes attributes;

    public enum TypeMapSource {
        @SerializedName("tag")
        Interest,
        @SerializedName("intent")
        Intent,
        @SerializedName("business")
        Industry,
        @SerializedName("career")
        Profession,
        @SerializedName("sport")
        Sport,
        @SerializedName("major")
        Major,
        @SerializedName("mc")
        MemberConfirmation,
        Unknown
    }

    public class Attributes implements Serializable {
        @SerializedName("Placeholder")
        String placeholder;
        @SerializedName("Validation")
        String validation;
        @SerializedName("Max_length")
        int maxLength;
        @SerializedName("Multi_line")
        int multiLine;
        @SerializedName("Button_title")
        String buttonTitle;
        /**
         * These flags arrive as ints; the isShow* getters treat only exactly 1 as true.
         */
        @SerializedName("Is_show_follower")
        int isShowFollower;
        @SerializedName("Is_show_following")
        int isShowFollowing;
        @SerializedName("Is_show_point")
        int isShowPoint;
        @SerializedName("Data")
        ArrayList<DataTab> data;
        @SerializedName("Map_source")
        TypeMapSource mapSource;
    }

    public class DataTab implements Serializable {
        /**
         * With the plain Gson used in loadProfileInfor, these unannotated fields are filled only
         * from keys spelled exactly Name and Value.
         */
        String Name;
        String Value;

        public String getValue() {
            return Value;
        }

        public String getName() {
            return Name;
        }

    }

    public enum TypeProfile {

        @SerializedName("text")
        Text,
        @SerializedName("society")
        Society,
        @SerializedName("tab")
        Tab,
        @SerializedName("selection")
        Selection,
        @SerializedName("date_picker")
        Date_picker,
        @SerializedName("custom_selection")
        CustomSelection,
        Unknown
    }

    public static void loadProfileInfor(final String _dataString, final User _user) {
        try {
            // Any exception in this block is caught and printed, for example when the text is not
            // a JSON object or has no Fields array. setListProfileInfoV2 is then not reached, so
            // the User keeps its previous list.
            final JSONObject mainObject = new JSONObject(_dataString);
            JSONArray arrProfileInfo = mainObject.getJSONArray("Fields");

            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // ProfileInfo objects rather than untyped maps.
            ArrayList<ProfileInfo> profileInfos = gson.fromJson(arrProfileInfo.toString(),
                    new TypeToken<ArrayList<ProfileInfo>>() {
                    }.getType());
            _user.setListProfileInfoV2(profileInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public TypeProfile getType() {
        // A missing or unlisted Type string leaves type null, which is reported here as Unknown,
        // so callers never receive null.
        return type == null ? TypeProfile.Unknown : type;
    }

    public String getStringContent() {
        return stringContent;
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
    }

    public String getPlaceholder() {
        if (attributes != null)
            return attributes.placeholder;
        return null;
    }

    public int getMaxLength() {
        if (attributes != null)
            return attributes.maxLength;
        return 0;
    }

    public String getValidation() {
        if (attributes != null)
            return attributes.validation;
        return null;
    }

    public int getMultiline() {
        if (attributes != null)
            return attributes.multiLine;
        return 0;
    }

    public ArrayList<DataTab> getDataTab() {
        if (attributes != null)
            return attributes.data;
        return null;
    }

    /**
     * Returns null when there is no Attributes block, and the fixed label "+ Add new" when the
     * block exists without a Button_title.
     */
    public String getButtonTitle() {
        if (attributes != null) {
            if (attributes.buttonTitle != null)
                return attributes.buttonTitle;
            else
                return "+ Add new";
        }
        return null;
    }

    public boolean isShowFollower() {
        if (attributes != null) {
            // Example: 1 gives true, while 0, 2 or a missing key (left at 0) give false.
            return attributes.isShowFollower == 1 ? true : false;
        }
        return false;
    }

    public boolean isShowFollowing() {
        if (attributes != null) {
            return attributes.isShowFollowing == 1 ? true : false;
        }
        return false;
    }

    public boolean isShowPoint() {
        if (attributes != null) {
            return attributes.isShowPoint == 1 ? true : false;
        }
        return false;
    }
    
    public TypeMapSource getMapSource(){
    	if(attributes != null && attributes.mapSource != null){
    		return attributes.mapSource;
    	}
    	return TypeMapSource.Unknown;
    }

    public ArrayList<ItemSelection> getListObjectContent() {
        // Replaces a null list with an empty one and keeps it, so items a caller adds to the
        // returned list stay on this object.
        if (objectContent == null)
            objectContent = new ArrayList<ItemSelection>();
        return objectContent;
    }

    public void setListObjectContent(ArrayList<ItemSelection> _listObject) {
        objectContent = _listObject;
    }

    public static class ItemSelection implements Serializable {
        public ItemSelection(String _id, String _name) {
            this.id = _id;
            this.name = _name;
        }

        @SerializedName("ID")
        String id;
        @SerializedName("Name")
        String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    public String getObjectIdString() {
        String idString = "";
        // Each item adds its value plus a comma, so the result ends with a trailing comma and is
        // "" when there are no items. Example: items (5, Chess) and (7, Go) give "Chess,Go," for
        // Interest and "5,7," for any other map source.
        for (ItemSelection itemSelection : getListObjectContent()) {
            if (getMapSource() == TypeMapSource.Interest)
                idString += itemSelection.getName() + ",";
            else
                idString += itemSelection.getId() + ",";
        }
        return idString;
    }
}
