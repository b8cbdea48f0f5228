/*
 * Response model that adds the user type list, read from the "user_type_list" JSON key, to the
 * fields of BaseResponseEntity.
 */
package com.alnevo.uclasocial.services.responseOBjects;

import com.alnevo.uclasocial.object.userType.UserType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserTypeListEntity extends BaseResponseEntity {

    @SerializedName("user_type_list")
    ArrayList<UserType> mUserTypes;

    public ArrayList<UserType> getUserTypes() {
        return mUserTypes;
    }

    public void setUserTypes(ArrayList<UserType> userTypes) {
        this.mUserTypes = userTypes;
    }
}
