/*
 * Sign-in screen that takes all its behavior from BaseSignInActivity unchanged.
 */
package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseSignInActivity;

public class SignInActivityV2 extends BaseSignInActivity {
}
