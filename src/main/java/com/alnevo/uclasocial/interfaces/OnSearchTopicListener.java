/*
 * Topic search callbacks keyed by keyword: a hook before the search, the TopicObject results, or
 * an int error code.
 */
package com.alnevo.uclasocial.interfaces;

import com.alnevo.uclasocial.object.TopicObject;

import java.util.ArrayList;

public interface OnSearchTopicListener {
    void preSearchTopic(String keyword);

    void successful(String keyword, ArrayList<TopicObject> results);

    void fail(String keyword, int errorCode);
}
