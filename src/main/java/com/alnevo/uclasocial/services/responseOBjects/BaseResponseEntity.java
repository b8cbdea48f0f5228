/*
 * Base server reply that holds only the string code read from the code key.
 */
package com.alnevo.uclasocial.services.responseOBjects;

import com.google.gson.annotations.SerializedName;

public class BaseResponseEntity {

    @SerializedName("code")
    String mCode;

    public String getCode() {
        return mCode;
    }
}
