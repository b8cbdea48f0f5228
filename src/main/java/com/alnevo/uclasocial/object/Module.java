/*
 * Describes one app module, its name and whether and how it opens as web content. The server's
 * text values are kept as strings and turned into typed values only in the getters. Identity in
 * equals and hashCode rests on the numeric module id alone. The parcel constructor and
 * writeToParcel must use the same field order.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnevo.uclasocial.object.base.BaseObject;
import com.google.gson.annotations.SerializedName;

public class Module extends BaseObject implements Parcelable {

    public Module() {

    }

    @SerializedName("ModuleID")
    private String moduleId = "";

    public int getModuleId() {
        // An empty string gives 0, "12" gives 12, and non-numeric text throws
        // NumberFormatException.
        return moduleId.isEmpty() ? 0 : Integer.valueOf(moduleId);
    }

    public void setModuleId(int moduleId) {
        this.moduleId = String.valueOf(moduleId);
    }

    @SerializedName("Name")
    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @SerializedName("IsWeb")
    private String isWeb = "";

    public boolean isWeb() {
        // Only the exact string "1" is true; "", "0", "true" and null are false.
        return "1".equals(isWeb);
    }

    @SerializedName("IsDisplayWeb")
    private String isDisplayWeb = "";

    public boolean isDisplayWeb() {
        return "1".equals(isDisplayWeb);
    }

    @SerializedName("UrlWeb")
    private String urlWeb = "";

    public String getUrlWeb() {
        return urlWeb;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass() || !(o instanceof Module))
            return false;

        if (this == o)
            return true;

        Module that = (Module) o;

        // Compared after parsing, so the ids "7" and "07" are equal; name and web fields are
        // ignored.
        return getModuleId() == that.getModuleId();
    }

    @Override
    public int hashCode() {
        // Returns the same parsed id that equals compares, so equal modules always share a hash
        // code.
        return getModuleId();
    }

    protected Module(Parcel in) {
        moduleId = in.readString();
        name = in.readString();
        isWeb = in.readString();
        // urlWeb comes before isDisplayWeb here and in writeToParcel; the two orders must stay the
        // same.
        urlWeb = in.readString();
        isDisplayWeb = in.readString();
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel in) {
            return new Module(in);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleId);
        dest.writeString(name);
        dest.writeString(isWeb);
        dest.writeString(urlWeb);
        dest.writeString(isDisplayWeb);
    }
}
