/*
 * Result of posting a text status: success, or a boxed Integer error code.
 */
package com.alnevo.uclasocial.interfaces;

public interface PostTextStatusListener {
    void postTextStatusSuccessfull();
    void postTextStatusUnSuccessfull(Integer errorcode);
}
