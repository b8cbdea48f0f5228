/*
 * Feed object extended with a list of comments that only setCommentList fills.
 */
package com.alnevo.uclasocial.object;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class GroupPostObject extends ActivityFeedObject {
	ArrayList<PostCommentActivityFeed> commentList;

	public GroupPostObject() {
	}

	public GroupPostObject(ActivityFeedObject obj) {
		// Copies each non-static field declared directly in ActivityFeedObject from obj into this
		// object. Inherited fields above ActivityFeedObject are not copied, and commentList stays
		// null. A field whose access fails is logged and keeps its default.
		for (Field field : ActivityFeedObject.class.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) continue;
			field.setAccessible(true);
			try {
				field.set(this, field.get(obj));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void setCommentList(ArrayList<PostCommentActivityFeed> commentList) {
		this.commentList = commentList;
	}
}
