/*
 * Converts dp to pixels: 3 dp at density 1.5 is 4.5, and adding 0.5 before truncating gives 5.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;

public class DimensonUtils {

    public static int changePixel(Context context, int heightDP){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (heightDP * scale + 0.5f);
    }

}
