package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Decodes images scaled down to a size.
 */
public class ScalingUtilities {

    /** FIT keeps the whole image inside the size, CROP fills it. */
    public enum ScalingLogic {
        CROP, FIT
    }

    /** Decodes the image at uri so that its larger (FIT) or smaller (CROP) side is about size pixels. */
    public static Bitmap decodeUri(Context context, Uri uri, int size, ScalingLogic logic) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int side = logic == ScalingLogic.FIT ? Math.max(options.outWidth, options.outHeight) : Math.min(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= size) options.inSampleSize *= 2;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null || side <= size) return bitmap;
        float scale = (float) size * options.inSampleSize / side;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) bitmap.recycle();
        return scaled;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
