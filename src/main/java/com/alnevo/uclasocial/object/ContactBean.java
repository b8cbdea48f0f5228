/*
 * Serializable contact with name, phone number, email and a selection flag. All fields change
 * through setters; strings start null and selection starts false.
 */
package com.alnevo.uclasocial.object;

import java.io.Serializable;

public class ContactBean implements Serializable {
	String name;
	String phoneNo;
	String email;
	boolean isSelected;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
