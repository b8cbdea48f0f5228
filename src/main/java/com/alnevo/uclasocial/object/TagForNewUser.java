/*
 * Holds a tag's name and id; both fields stay null until their setters run.
 */
package com.alnevo.uclasocial.object;

public class TagForNewUser {
	String Name;
	String TagID;
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTagID() {
		return TagID;
	}
	public void setTagID(String tagID) {
		TagID = tagID;
	}

}
