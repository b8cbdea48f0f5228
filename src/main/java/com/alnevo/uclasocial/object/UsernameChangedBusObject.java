/*
 * Wraps one User, fixed at construction and exposed only through a getter, as a single payload
 * object.
 */
package com.alnevo.uclasocial.object;

public class UsernameChangedBusObject {
	private User user;
	
	public User getUser() {
		return user;
	}

	public UsernameChangedBusObject(User user) {
		super();
		this.user =  user;
	}
}
