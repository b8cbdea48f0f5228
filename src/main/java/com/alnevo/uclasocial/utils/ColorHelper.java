package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Colours that depend on a value.
 */
public class ColorHelper {

    /** Row colour of a game result by its score in percent: red at 0 through yellow to green at 100. */
    public static int getColorGameHistory(Context context, int score) {
        float hue = Math.max(0, Math.min(100, score)) * 1.2f;
        return Color.HSVToColor(new float[]{hue, 0.45f, 0.95f});
    }
}
