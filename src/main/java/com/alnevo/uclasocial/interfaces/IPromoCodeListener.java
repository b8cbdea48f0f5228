/*
 * Promo-code callbacks: the entered code, an error with both a code and a message, or a press of
 * the OK button.
 */
package com.alnevo.uclasocial.interfaces;

public interface IPromoCodeListener {
    void promoCode(String promoCode);
    void error(Integer errorCode, String errorMessage);

    void okButtonListener();
}
