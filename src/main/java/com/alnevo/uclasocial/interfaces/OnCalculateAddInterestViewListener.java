/*
 * Hands back the RelativeLayout views produced once the add-interest view has been calculated.
 */
package com.alnevo.uclasocial.interfaces;

import android.widget.RelativeLayout;

import java.util.ArrayList;

public interface OnCalculateAddInterestViewListener {
    void onCalculateAddInterestViewSuccessful(ArrayList<RelativeLayout> rls);
}
