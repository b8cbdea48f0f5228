/*
 * Contract for views that expose their presenter of type T.
 */
package com.alnevo.uclasocial.presenters.base;

public interface IBaseView <T>{
    T getPresenter();
}
