/*
 * Handles a link in post text by its kind: user tag, hashtag or hyperlink.
 */
package com.alnevo.uclasocial.interfaces;

public interface OnHandleLinkableInPostContentListener {
    void onUserTag(String userTag);
    void onHashTag(String hashTag);
    void onHyperLink(String hyperLink);
}
