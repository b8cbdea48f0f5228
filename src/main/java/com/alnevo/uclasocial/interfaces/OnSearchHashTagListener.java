/*
 * Hashtag search callbacks. Each method carries the searched keyword, so results for different
 * queries can be told apart.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.Tag;

import java.util.List;

public interface OnSearchHashTagListener {
    void preSearchHashTag(String keyword);

    void successful(String keyword, List<Tag> results);

    void fail(String keyword, int errorCode);
}
