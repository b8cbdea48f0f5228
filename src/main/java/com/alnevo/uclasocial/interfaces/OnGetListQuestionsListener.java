/*
 * Question-list callbacks: the fetched ListQuestionObject or an error, plus two separate end
 * states, game finished and game completed.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.ListQuestionObject;

public interface OnGetListQuestionsListener {
    void onGetListQuestionsSuccessful(ListQuestionObject listQuestionObject);

    void onGetListQuestionsUnsuccessfull(Integer errorCode);
    /**
     * Finished and completed are separate callbacks, so an implementer has to handle both end
     * states.
     */
    void onGameFinished(ListQuestionObject listQuestionObjectList);


    void onGameCompleted(ListQuestionObject listQuestionObjectList);

}
