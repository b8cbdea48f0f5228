/*
 * User-post load callbacks: a start hook, the loaded UserPostsObject, or an int error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.UserPostsObject;

public interface OnGetUserPostListenter {

    void onGetUserPostSuccessful(UserPostsObject object);

    void onStartGetUserPost();

    void onGetUserPostUnsuccessful(int errorCode);
}
