/*
 * Generic envelope for a server reply: a string code plus a payload of type T, read from either
 * the results key or the data key.
 */
package com.alnevo.uclasocial.object.base;

import com.alnevo.uclasocial.managers.MessageAlertManager;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {
    @SerializedName("code") private String code;
    @SerializedName("results") private T result;
    @SerializedName("data") private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * A missing code gives 0; any other code is converted by MessageAlertManager.
     */
    public int getCodeInInteger() {
        return code == null ? 0 : MessageAlertManager.getInstance().convertStringCodeToInt(code);
    }

    public T getResult() {
        return result;
    }

    public T getData() {
        return data;
    }
}
