/*
 * Observer that receives a Question; it is registered through ManageAnswerListener.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.Question;

public interface ObserverAnswerListener {
    void notifyAnswer(Question question);
}
