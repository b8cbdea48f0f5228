/*
 * Influence callbacks. Weekly and total point lists each have their own success method, and both
 * share one error callback.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.TotalInfluenceObject;
import com.alnevo.uclasocial.object.WeekInfluenceObject;

import java.util.ArrayList;

public interface OnGetInfluenceListener {
    void getWeekPointSuccessful(ArrayList<WeekInfluenceObject> objects);
    void getTotalPointSuccessful(ArrayList<TotalInfluenceObject> objects);
    void error(Integer errorCode);
}
