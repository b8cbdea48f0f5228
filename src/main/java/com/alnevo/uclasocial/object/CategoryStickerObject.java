/*
 * Describes a sticker category: its id, name and photo come from JSON, local flags track the
 * download state and an add-more page, and it holds its stickers. As an Observable, it reports
 * changes to observers through notifyDatasetChanged.
 */
package com.alnevo.uclasocial.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Observable;

public class CategoryStickerObject extends Observable
{
	@SerializedName("CateID") String      categoryId   = "";
	@SerializedName("Name") String        categoryName = "";
	@SerializedName("Photo") String       photo        = "";
	boolean                               isDownloaded = false;
	boolean                               isAddMorePage = false;
	ArrayList<StickerObject>              listSticker;

	public boolean isAddMorePage()
	{
		return isAddMorePage;
	}

	public void setAddMorePage(boolean addMorePage)
	{
		isAddMorePage = addMorePage;
	}

	public boolean isDownloaded()
	{
		return isDownloaded;
	}

	public void setDownloaded(boolean downloaded)
	{
		isDownloaded = downloaded;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	/**
	 * Creates the list on the first call, so callers get an empty list instead of null when none
	 * was set.
	 */
	public ArrayList<StickerObject> getListSticker()
	{
		if (listSticker == null)
		{
			listSticker = new ArrayList<StickerObject>();
		}

		return listSticker;
	}

	public void setListSticker(ArrayList<StickerObject> listSticker)
	{
		this.listSticker = listSticker;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	/**
	 * setChanged must come first, because Observable notifies observers only while its changed
	 * flag is set and clears the flag after notifying. Observers receive the argument, not this
	 * instance.
	 */
	public void notifyDatasetChanged(CategoryStickerObject object)
	{
		this.setChanged();
		this.notifyObservers(object);
	}


}
