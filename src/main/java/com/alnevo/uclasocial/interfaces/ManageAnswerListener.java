/*
 * Subject side of an observer pattern for answers: register, unregister, notify and clear
 * ObserverAnswerListener instances.
 */
package com.alnevo.uclasocial.interfaces;

public interface ManageAnswerListener {
    void registerToGetAnswer(ObserverAnswerListener listener);
    void unRegisterToGetAnswer(ObserverAnswerListener listener);
    void notifyAnswerChange();
    void removeAllAnserListner();
}
