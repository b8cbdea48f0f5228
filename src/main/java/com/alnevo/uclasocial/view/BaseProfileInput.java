/*
 * Base class for vertical profile input sections. Subclasses receive data through one of two
 * setData overloads, which do nothing here, and the protected fields hold the profile data, the
 * user and the edit flag that the getters return.
 */
package com.alnevo.uclasocial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alnevo.uclasocial.object.ProfileInfo;
import com.alnevo.uclasocial.object.ProfileObject;
import com.alnevo.uclasocial.object.User;

abstract public class BaseProfileInput extends LinearLayout {

    protected boolean isInEditMode;
    protected ProfileObject profileObject;
    protected ProfileInfo profileInfo;
    protected User user;

    public BaseProfileInput(Context context) {
        // Both shorter constructors chain down to the three-argument one, so every path sets
        // vertical orientation.
        this(context, null);
    }

    public BaseProfileInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProfileInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
    }

    /**
     * These are empty hooks. Without an override the fields are never assigned, and the getters
     * return null.
     */
    public void setData(ProfileInfo profileInfo, User user) { }

    public void setData(ProfileObject profileObject, User user) { }

    /**
     * Only records the flag. Changing the visible widgets is left to overriding subclasses.
     */
    public void switchEditMode(boolean value) {
        this.isInEditMode = value;
    }

    public ProfileObject getProfileObject() {
        return profileObject;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }
}
