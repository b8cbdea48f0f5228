/*
 * Tag-activity search callbacks keyed by keyword; on success the result arrives as a StringBuffer.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnSearchTagActivityListener {
    void preSearchTagActivity(String keyword);

    void successful(String keyword, StringBuffer result);

    void fail(String keyword, int errorCode);
}
