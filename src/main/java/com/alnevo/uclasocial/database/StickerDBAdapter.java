/*
 * Caches stickers in the STICKER table, where a row is identified by its category id together with
 * its sticker id. Each public method that touches the table opens the connection through
 * openDatabase and closes it in a finally block. Composite methods therefore open and close it
 * once per step: insertOrUpdateSticker does a lookup through getStickerFromDB, then calls
 * insertSticker or updateSticker. getListCategorySticker reads every row through
 * getAllStickerFormDB and groups the rows into one CategoryStickerObject per category.
 * SQLiteExceptions are caught and become false, null or an empty list instead of reaching the
 * caller.
 */
package com.alnevo.uclasocial.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.alnevo.uclasocial.object.CategoryStickerObject;
import com.alnevo.uclasocial.object.StickerObject;
import com.alnevo.uclasocial.utils.FlurryHelper;
import com.alnevo.uclasocial.utils.LogUtils;

import java.util.ArrayList;

/**
 * for sticker
 * 
 */
public class StickerDBAdapter extends BaseAdapter {

    /**
     * Full class name, used as the tag for exceptions passed to FlurryHelper.
     */
    private String TAG = StickerDBAdapter.class.getName();

    /**
     * constructor
     * 
     * @param context
     */
    public StickerDBAdapter(Context context) {
        super(context);
    }

    /**
     * 
     * open database
     */
    public void openDatabase() {
        // open() runs only when there is no connection or it has been closed.
        if (mDb == null || !mDb.isOpen()) {
            open();
        }
    }

    /**
     * 
     * get values
     * 
     * @param stickerObject
     * @return ContentValues
     */
    private ContentValues mapContentValues(StickerObject stickerObject) {
        ContentValues values = new ContentValues();
        values.put(DbDefines.CATEGORY_STICKER_ID, stickerObject.getCategoryId());
        values.put(DbDefines.STICKER_ID, stickerObject.getStickerId());
        values.put(DbDefines.STICKER_PHOTO, stickerObject.getStickerPhoto());
        return values;
    }

    /**
     * 
     * parse sticker object from cursor
     * 
     * @param cursor
     * @return StickerObject
     */
    private StickerObject mapStickerData(Cursor cursor) {
        StickerObject stickerObject = new StickerObject();
        stickerObject.setCategoryId(cursor.getString(cursor.getColumnIndex(DbDefines.CATEGORY_STICKER_ID)));
        stickerObject.setStickerId(cursor.getString(cursor.getColumnIndex(DbDefines.STICKER_ID)));
        stickerObject.setStickerPhoto(cursor.getString(cursor.getColumnIndex(DbDefines.STICKER_PHOTO)));
        return stickerObject;
    }

    /**
     * 
     * insert sticker object
     * 
     * @param stickerObject
     * @return boolean result
     */
    public boolean insertSticker(StickerObject stickerObject) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive id
        // counts as success. result stays 0 if the insert throws.
        int result = 0;
        ContentValues values = mapContentValues(stickerObject);

        openDatabase();
        try {
            result = (int) mDb.insert(DbDefines.TABLE_STICKER, null, values);
        } catch (SQLiteException ex) {
            FlurryHelper.logException("insertSticker()", TAG, ex);
        }
        finally {
            close();
        }
        return result > 0;
    }

    /**
     * 
     * update sticker
     * 
     * @param stickerObject
     * @return boolean result
     */
    public boolean updateSticker(StickerObject stickerObject) {
        int result = -1;
        openDatabase();
        try {
            ContentValues values = mapContentValues(stickerObject);
            // Both ids must match, because a sticker id is identified only within its category.
            String where = DbDefines.STICKER_ID + " = ?" + " AND " + DbDefines.CATEGORY_STICKER_ID + " = ?";
            result = mDb.update(DbDefines.TABLE_STICKER, values, where, new String[] {
                String.valueOf(stickerObject.getStickerId()), String.valueOf(stickerObject.getCategoryId()) });
        } catch (SQLiteException ex) {
            LogUtils.logI(TAG, ex.toString());
            FlurryHelper.logException("updateSticker()", TAG, ex);
        }
        finally {
            close();
        }
        // True when at least one row was changed; a missing row gives 0 and so false.
        return result > 0;
    }

    /**
     * delete sticker object
     * 
     * @param stickerObject
     * @return boolean result
     */
    public boolean deleteSticker(StickerObject stickerObject) {
        int result = -1;
        openDatabase();
        try {
            String where = DbDefines.STICKER_ID + " = ?" + " AND " + DbDefines.CATEGORY_STICKER_ID + " = ?";
            result = mDb.delete(DbDefines.TABLE_STICKER, where, new String[] {
                String.valueOf(stickerObject.getStickerId()), String.valueOf(stickerObject.getCategoryId()) });
        } catch (SQLiteException ex) {
            LogUtils.logI(TAG, ex.toString());
            FlurryHelper.logException("deleteSticker()", TAG, ex);
        }
        finally {
            close();
        }
        return result > 0;
    }

    /**
     * insert list sticker
     * 
     * @param listSticker
     */
    public void insertListSticker(ArrayList<StickerObject> listSticker) {
        // Plain inserts with no existence check; insertListStickerByListCategory goes through
        // insertOrUpdateSticker instead.
        for (int i = 0; i < listSticker.size(); i++) {
            insertSticker(listSticker.get(i));
        }
    }

    /**
     * 
     * add all sticker
     * 
     * @param categoryStickerObjects
     */
    public void insertListStickerByListCategory(ArrayList<CategoryStickerObject> categoryStickerObjects) {
        for (int i = 0; i < categoryStickerObjects.size(); i++) {
            // Every sticker of every category goes through insertOrUpdateSticker, each with its
            // own lookup and write.
            for (int j = 0; j < categoryStickerObjects.get(i).getListSticker().size(); j++) {
                insertOrUpdateSticker(categoryStickerObjects.get(i).getListSticker().get(j));
            }
        }
    }

    /**
     * 
     * check if update or insert sticker
     * 
     * @param stickerObject
     * @return boolean
     */
    public boolean insertOrUpdateSticker(StickerObject stickerObject) {
        boolean result = false;
        // The lookup and the write that follows are separate open/close cycles, not one
        // transaction.
        StickerObject obj = getStickerFromDB(stickerObject.getCategoryId(), stickerObject.getStickerId());
        if (obj == null) {
            result = insertSticker(stickerObject);
        } else {
            result = updateSticker(stickerObject);
        }
        return result;
    }

    /**
     * 
     * get sticker from category id and sticker id
     * 
     * @param categoryId
     * @param stickerId
     * @return the sticker or null if not found
     */
    public StickerObject getStickerFromDB(String categoryId, String stickerId) {
        openDatabase();
        Cursor cursor = null;
        StickerObject stickerObject = null;
        try {
            String query = "SELECT * FROM STICKER WHERE " + DbDefines.CATEGORY_STICKER_ID + " = ? AND "
                + DbDefines.STICKER_ID + " = ?";
            cursor = mDb.rawQuery(query, new String[] { String.valueOf(categoryId), String.valueOf(stickerId) });
            if ((cursor != null) && cursor.getCount() > 0) {
                // If more than one row matches, only the first is returned.
                cursor.moveToFirst();
                stickerObject = mapStickerData(cursor);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return stickerObject;
    }

    /**
     * 
     * check if the table has data
     * 
     * @return true if the sticker table has at least one row
     */
    public boolean checkStickerTableHasData() {
        openDatabase();
        Cursor cursor = null;
        boolean hasData = false;
        try {
            // LIMIT 1 is enough to tell whether the table is empty.
            String query = "SELECT * FROM STICKER LIMIT 1";
            cursor = mDb.rawQuery(query, null);
            hasData = cursor != null && cursor.getCount() > 0;
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return hasData;
    }

    /**
     * @return list sticker All
     */
    public ArrayList<StickerObject> getAllStickerFormDB() {
        ArrayList<StickerObject> listSticker = new ArrayList<StickerObject>();
        Cursor cursor = null;

        openDatabase();

        try {
            // Sorting by category id keeps the stickers of one category together, and
            // getListCategorySticker keeps its categories in this order.
            cursor = mDb.rawQuery("SELECT * FROM STICKER ORDER BY " + DbDefines.CATEGORY_STICKER_ID + " ASC ", null);

            if ((cursor != null) && cursor.getCount() > 0) {

                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    StickerObject stickerObject = mapStickerData(cursor);
                    listSticker.add(stickerObject);
                }
            }

        } catch (SQLiteException ex) {
            ex.printStackTrace();
            FlurryHelper.logException("getAllTopicLocal()", TAG, ex);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }

            close();
        }
        return listSticker;
    }

    /**
     * 
     * get list category sticker obj
     * 
     * @return list category
     */
    public ArrayList<CategoryStickerObject> getListCategorySticker() {
        ArrayList<CategoryStickerObject> listResultSticker = new ArrayList<CategoryStickerObject>();
        ArrayList<StickerObject> listSticker = getAllStickerFormDB();
        for (int i = 0; i < listSticker.size(); i++) {
            // Linear search of the categories built so far, matching ids without regard to case.
            // With stickers in categories "1", "1", "2", the result holds two categories, the
            // first with two stickers.
            int positionKnow = -1;
            boolean isExistCategory = false;
            StickerObject stickerObject = listSticker.get(i);
            for (int j = 0; j < listResultSticker.size(); j++) {
                if (stickerObject.getCategoryId().equalsIgnoreCase(listResultSticker.get(j).getCategoryId())) {
                    isExistCategory = true;
                    positionKnow = j;
                    break;
                }
            }
            if (isExistCategory) {
                // A known category gets the sticker appended. Otherwise a new category holding it
                // is created and added at the end.
                listResultSticker.get(positionKnow).getListSticker().add(stickerObject);
            } else {
                CategoryStickerObject cObj = new CategoryStickerObject();
                cObj.setCategoryId(stickerObject.getCategoryId());
                cObj.getListSticker().add(stickerObject);
                listResultSticker.add(cObj);
            }
        }

        return listResultSticker;
    }

}
