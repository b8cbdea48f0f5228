/*
 * Feed actions raised to a host: search by hashtag, by group keyword or across all streams, switch
 * tab by int type, or create a topic.
 */
package com.alnevo.uclasocial.interfaces;

public interface NotifyFeedListener {
    void searchHashTag(String tag);
    void searchGroupsWithKeyword(String keyword);
    void searchAllStreamWithKeyword(String keyword);
    void changeTab(int type);
    void needToCreateTopic(String topic);
}
