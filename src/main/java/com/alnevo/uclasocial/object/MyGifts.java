/*
 * A Gift that was received, adding the sender's id, name and gender. Its parcel form is the Gift
 * fields followed by these three values, so the reading constructor and writeToParcel must both
 * call the superclass first and then handle the three extras in the same order.
 */
package com.alnevo.uclasocial.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class MyGifts extends Gift {

    public MyGifts() {
        super();
    }

    public MyGifts(Parcel in) {
        super(in);
        this.userName = in.readString();
        this.sendUserId = in.readString();
        // gender goes through the parcel as a plain int, so its meaning depends on what callers
        // store.
        this.gender = in.readInt();
    }

    public Calendar createDate;
    public int gender;
    public String sendUserId;

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userName);
        dest.writeString(this.sendUserId);
        dest.writeInt(this.gender);
    }

    public static final Parcelable.Creator<MyGifts> CREATOR = new Parcelable.Creator<MyGifts>() {

        @Override
        public MyGifts createFromParcel(Parcel source) {
            return new MyGifts(source);
        }

        @Override
        public MyGifts[] newArray(int size) {
            return new MyGifts[size];
        }
    };
}
