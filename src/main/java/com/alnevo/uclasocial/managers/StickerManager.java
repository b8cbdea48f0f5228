/*
 * Holds an in-memory list of sticker categories loaded from StickerDBAdapter and seeds the
 * database with default stickers when it holds none. checkToSetDefaultStickers runs the seeding on
 * an AsyncTask; the seeding and the list getter are synchronized on the same manager instance, so
 * a getter call waits while seeding is in progress.
 */
package com.alnevo.uclasocial.managers;

import android.content.Context;
import android.os.AsyncTask;

import com.alnevo.uclasocial.database.StickerDBAdapter;
import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.StickerObject;
import com.alnevo.uclasocial.utils.Constants;

import java.util.ArrayList;

public class StickerManager {
	public static StickerManager instance;
	private ArrayList<CategoryStickerObject> listCategorySticker;

	public static StickerManager getInstance() {
		if (instance == null) {
			synchronized (StickerManager.class) {
				if (instance == null) {
					instance = new StickerManager();
				}
			}
		}
		return instance;
	}

	public synchronized ArrayList<CategoryStickerObject> getListCategorySticker(
			Context context) {
		// An empty list is treated like an unloaded one, so every call queries the database again
		// until at least one category exists.
		if (listCategorySticker == null || listCategorySticker.size() == 0) {
			listCategorySticker = new StickerDBAdapter(context)
					.getListCategorySticker();
		}
		return listCategorySticker;
	}

	public void checkToSetDefaultStickers(Context context) {
		InsertDefaultStickersAsync insertDefaultStickersAsync = new InsertDefaultStickersAsync(
				context);
		insertDefaultStickersAsync.execute();
	}

	private synchronized void setDefaultStickersList(Context context) {
		// Reentrant call into the synchronized getter; this thread already holds the lock.
		listCategorySticker = getInstance().getListCategorySticker(context);
		if (listCategorySticker.size() == 0 ) {
			ArrayList<StickerObject> stickers = new ArrayList<StickerObject>();
			StickerObject stickerObject;
			// Default stickers all go into category "1" with 1-based ids, e.g. three default URLs
			// give ids "1", "2" and "3".
			for (int i = 0; i < Constants.DEFAULT_URLS.length; i++) {
				stickerObject = new StickerObject();
				stickerObject.setCategoryId("1");
				stickerObject.setStickerId(String.valueOf(i + 1));
				stickerObject.setStickerPhoto(Constants.DEFAULT_URLS[i]);
				stickers.add(stickerObject);
			}
			new StickerDBAdapter(context).insertListSticker(stickers);
			// Reloads so the cache holds the categories just inserted instead of the empty list.
			listCategorySticker = getInstance().getListCategorySticker(context);
		}

	}

	class InsertDefaultStickersAsync extends AsyncTask<Void, Void, Integer> {

		private Context context;

		public InsertDefaultStickersAsync(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			// Seeding and its database work run off the main thread; the result is always null and
			// no completion callback exists.
			setDefaultStickersList(context);
			return null;
		}

	}

	/**
	 * Insert new sticker into local Db
	 * 
	 * @param context
	 * @param newStickerList
	 */
	public void insertNewStickerIntoDB(Context context,
			ArrayList<StickerObject> newStickerList) {
		// Writes on the calling thread and does not refresh the cached category list.
		new StickerDBAdapter(context).insertListSticker(newStickerList);
	}

	public interface IDefaultStickerListener {
		public void error(Integer code);

		public void defaultList(ArrayList<CategoryStickerObject> listPolicy);
	}
}
