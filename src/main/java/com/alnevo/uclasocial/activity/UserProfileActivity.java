/*
 * Marked deprecated; takes all behaviour from BaseUserProfileActivity unchanged.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseUserProfileActivity;

@Deprecated
public class UserProfileActivity extends BaseUserProfileActivity {

}
