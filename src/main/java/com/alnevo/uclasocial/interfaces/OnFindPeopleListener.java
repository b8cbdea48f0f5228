/*
 * People-search callbacks: a hook run before the search, the list of FindPeopleObject results, or
 * an error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.FindPeopleObject;

import java.util.ArrayList;

public interface OnFindPeopleListener {
    void preSearchPeople();

    void successful(ArrayList<FindPeopleObject> objects);

    void fail(Integer errorCode);
}
