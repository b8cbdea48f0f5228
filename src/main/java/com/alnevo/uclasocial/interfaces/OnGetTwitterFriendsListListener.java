/*
 * Twitter friend-list callbacks: a hook before fetching, the list of TwitterObject friends, or a
 * failure with no code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.TwitterObject;

import java.util.ArrayList;

public interface OnGetTwitterFriendsListListener {
    void successful(ArrayList<TwitterObject> objects);

    void fail();

    void preGetFriendsList();
}
