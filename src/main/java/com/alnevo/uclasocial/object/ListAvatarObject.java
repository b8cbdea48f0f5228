/*
 * Wraps a list of AvatarObject entries. The getter creates and stores an empty list when none is
 * set, so it never returns null.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class ListAvatarObject {

    ArrayList<AvatarObject> ListAvatar;

    public ArrayList<AvatarObject> getListAvatar() {
        if (ListAvatar == null) {
            ListAvatar = new ArrayList<AvatarObject>();
        }
        return ListAvatar;
    }

    public void setListAvatar(ArrayList<AvatarObject> listAvatar) {
        ListAvatar = listAvatar;
    }
}
