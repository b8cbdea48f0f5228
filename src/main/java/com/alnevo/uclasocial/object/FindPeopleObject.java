/*
 * Pairs a User with the links and thumbnail links of their posted pictures, and gives
 * BaseAlphabetHeaderAdapter the letter to group the person under.
 */
package com.alnevo.uclasocial.object;

import android.text.TextUtils;

import com.alnevo.uclasocial.adapter.BaseAlphabetHeaderAdapter;

import java.util.ArrayList;

public class FindPeopleObject implements BaseAlphabetHeaderAdapter.AlphabetHeader {
	User user;
	ArrayList<String> listPicturePostLink;
	ArrayList<String> listPicturePostThumbnailLink;
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ArrayList<String> getListPicturePostLink() {
		// Created on first read and kept, so callers can add to the list without a null check.
		if(listPicturePostLink == null){
			listPicturePostLink = new ArrayList<String>();
		}
		return listPicturePostLink;
	}
	public void setListPicturePostLink(ArrayList<String> listPicturePostLink) {
		this.listPicturePostLink = listPicturePostLink;
	}
	public ArrayList<String> getListPicturePostThumbnailLink() {
		if(listPicturePostThumbnailLink == null){
			listPicturePostThumbnailLink = new ArrayList<String>();
		}
		return listPicturePostThumbnailLink;
	}
	public void setListPicturePostThumbnailLink(
			ArrayList<String> listPicturePostThumbnailLink) {
		this.listPicturePostThumbnailLink = listPicturePostThumbnailLink;
	}
	@Override
	public String getAlphabetHeader() {
		// user must be set before this is called. Example: the name "émile" upper-cases to "É",
		// which is outside A to Z, so the header is "#".
		String header = user.getUserName();
		if(TextUtils.isEmpty(header)) return "#";
		char firstChar = header.toUpperCase().charAt(0);
		if(firstChar < 'A' || firstChar > 'Z'){
			return "#";
		} else {
			return firstChar + "";
		}
	}

}
