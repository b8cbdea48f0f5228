/*
 * Leaves initInstructionView empty, so the base walkthrough receives no instruction views from
 * this subclass.
 */
package com.alnevo.uclasocial.activity;

import android.view.ViewGroup;

import com.alnevo.uclasocial.activity.base.BaseRegisterWorkthoughtActivity;

import java.util.ArrayList;

@Deprecated
public class RegisterWorkthoughtActivity extends BaseRegisterWorkthoughtActivity {

    @Override
    public void initInstructionView(ArrayList<ViewGroup> items) {
    }
}
