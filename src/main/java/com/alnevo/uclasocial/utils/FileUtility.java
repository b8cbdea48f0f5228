package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * File paths of content URIs and the video cache.
 */
public class FileUtility {

    /** Logs the heap in use at a point of the code. */
    public static void GetCurrentMemnory(String where) {
        Runtime runtime = Runtime.getRuntime();
        LogUtils.logD("Memory", where + ": used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024
                + " KB of " + runtime.maxMemory() / 1024 + " KB");
    }

    public static void deleteVideoCacheFile() {
        File[] files = new File(Constants.VIDEO_CACHE_FOLDER).listFiles();
        if (files != null) for (File file : files) file.delete();
    }

    /** Google Photos / Videos hand out URIs without a local file. */
    public static boolean isGoogleVideosUri(Uri uri) {
        String authority = uri.getAuthority();
        return authority != null && (authority.startsWith("com.google.android.apps.photos") || authority.startsWith("com.google.android.apps.docs"));
    }

    /** The file path behind a file:// or media content:// URI; null when there is none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
        } catch (Exception e) {
            LogUtils.logE("FileUtility", "getPath: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
