/*
 * Loads a font from the app's assets for a custom font view and caches it, so each asset path is
 * read only once per process. apply reads the view's customFont attribute and passes the path to
 * setCustomFont. setCustomFont checks one static map under a lock on that map and loads the font
 * on a miss. The new family then replaces the view's old one, and the view keeps its bold or
 * italic style.
 */
package com.alnevo.uclasocial.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.alnevo.uclasocial.R;

import java.util.HashMap;

/**
 * Loads the asset fonts named by the customFont attribute once and shares them between the
 * custom font views.
 */
final class FontCache {
    private static final String TAG = "FontCache";
    /**
     * Keyed by asset path and guarded by synchronizing on the map itself; nothing is ever removed,
     * so each loaded font stays for the life of the process.
     */
    private static final HashMap<String, Typeface> sFonts = new HashMap<>();

    private FontCache() {
    }

    static void apply(TextView view, Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String font = a.getString(R.styleable.CustomFont_customFont);
        a.recycle();
        if (font != null) setCustomFont(view, context, font);
    }

    static boolean setCustomFont(TextView view, Context context, String asset) {
        Typeface tf;
        synchronized (sFonts) {
            tf = sFonts.get(asset);
            if (tf == null) {
                try {
                    // The load happens while the lock is held, so two views asking for the same
                    // new path at once still load it only once.
                    tf = Typeface.createFromAsset(context.getAssets(), asset);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Could not get typeface: " + asset, e);
                    // A failed load is not cached, so the next call tries the asset again; the
                    // view keeps its current font.
                    return false;
                }
                sFonts.put(asset, tf);
            }
        }
        Typeface old = view.getTypeface();
        view.setTypeface(tf, old != null ? old.getStyle() : Typeface.NORMAL);
        return true;
    }
}
