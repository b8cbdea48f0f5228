package com.alnevo.uclasocial.activity;

import com.alnevo.uclasocial.activity.base.BaseEditUserNameActivity;

/**
 *
 * Change user name activity
 */
public class EditUserNameActivity extends BaseEditUserNameActivity{
}
