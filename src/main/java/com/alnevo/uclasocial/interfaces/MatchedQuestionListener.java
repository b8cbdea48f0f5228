/*
 * Callbacks for loading matched questions: a hook run before the request, the result list or an
 * int error, and a flag for whether more can be loaded.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.MatchedQuestionObject;

import java.util.ArrayList;

public interface MatchedQuestionListener {
    void listQuestionsMatched(ArrayList<MatchedQuestionObject> objects);
    void error(int error);
    void needToLoadMore(boolean isNeedToLoadMore);
    void preGetQuestionMatched();
}
