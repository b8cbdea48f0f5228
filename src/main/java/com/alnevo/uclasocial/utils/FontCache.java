/*
 * Loads typefaces from the app's assets by path and keeps each one in a static map, so later calls
 * with the same name reuse it.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String name) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            // A failed load returns null without caching, so the next call with that name tries
            // again.
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }

}
