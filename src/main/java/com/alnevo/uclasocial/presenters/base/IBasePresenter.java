/*
 * Contract for presenters that start and stop their subscriptions.
 */
package com.alnevo.uclasocial.presenters.base;

public interface IBasePresenter {
    void subscribe();
    void unSubscribe();
}
