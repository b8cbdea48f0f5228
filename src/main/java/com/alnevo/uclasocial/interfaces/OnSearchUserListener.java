/*
 * User search callbacks keyed by keyword: a hook before the search, the matching User list, or an
 * int error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public interface OnSearchUserListener {
    void preSearchUser(String keyword);

    void successful(String keyword, ArrayList<User> results);

    void fail(String keyword, int errorCode);
}
