/*
 * Gson model for one page of group members with total and current page numbers.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class MemberGroupObject {
	@SerializedName("ListMember") ArrayList<User> members = new ArrayList<User>();
	/**
	 * The implicit no-arg constructor runs these initializers under Gson. A reply without
	 * TotalPage or ListMember therefore reads as one page with an empty member list.
	 */
	@SerializedName("TotalPage") int totalPage = 1;
	@SerializedName("CurrentPage") int currentPage;

	public ArrayList<User> getMembers() {
		return members;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
}
