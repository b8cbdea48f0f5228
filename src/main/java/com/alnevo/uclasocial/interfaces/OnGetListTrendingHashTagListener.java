/*
 * Trending-hashtag callbacks: a hook before loading, the list of Tag results, or an int error
 * code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;

public interface OnGetListTrendingHashTagListener {
    void preGetListTrendingHashTag();
    void successful(ArrayList<Tag> list);
    void fail(int errorCode);
}
