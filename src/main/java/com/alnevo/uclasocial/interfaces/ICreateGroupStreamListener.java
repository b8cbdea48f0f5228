/*
 * Navigation and result callbacks for creating and editing a group. The open methods lead to
 * sub-screens such as categories, preview, invites, privacy, members and description. groupCreated
 * and groupDeleted report the outcome with the group that was affected.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.GroupCategoryObject;
import com.alnevo.uclasocial.object.GroupStreamObject;

import java.util.ArrayList;

public interface ICreateGroupStreamListener {

    /**
     * The category list comes in as an argument, so the receiver does not have to load it.
     */
    void openGroupCategories(ArrayList<GroupCategoryObject> listGroupCategories);

    void openPreviewGroup();

    void openInvitePeopleGroup();

    void openSelectPrivacy(GroupStreamObject object);

    void openMemberGroup(GroupStreamObject object);

    void openGroupDescription(String content);

    void popFragmentToOutofBackStack();

    void groupCreated(GroupStreamObject object);

    void groupDeleted(GroupStreamObject object);
}
