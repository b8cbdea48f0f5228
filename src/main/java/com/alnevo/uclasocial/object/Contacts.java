/*
 * Holds what a contact row shows: a user name, a combined place-and-time string, content text, and
 * the avatar both as a URL and as a loaded Bitmap. Every field starts null and changes only
 * through its setter, which stores the value unchecked.
 */
package com.alnevo.uclasocial.object;

import android.graphics.Bitmap;

public class Contacts
{
	private String	mUserName, mPlaceAndTime, mContent, mUrlAvatar;

	private Bitmap	mAvatar;

	public String getUserName()
	{
		return mUserName;
	}

	public void setUserName(String mUserName)
	{
		this.mUserName = mUserName;
	}

	public String getPlaceAndTime()
	{
		return mPlaceAndTime;
	}

	public void setPlaceAndTime(String mPlaceAndTime)
	{
		this.mPlaceAndTime = mPlaceAndTime;
	}

	public String getContent()
	{
		return mContent;
	}

	public void setContent(String mContent)
	{
		this.mContent = mContent;
	}

	public Bitmap getAvatar()
	{
		return mAvatar;
	}

	public void setAvatar(Bitmap mAvatar)
	{
		this.mAvatar = mAvatar;
	}

	public String getUrlAvatar()
	{
		return mUrlAvatar;
	}

	public void setUrlAvatar(String mUrlAvatar)
	{
		this.mUrlAvatar = mUrlAvatar;
	}

}
