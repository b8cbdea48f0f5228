/*
 * Runs as an activity that does all its work in onCreate and finishes at once. It decodes the
 * source image, centre-crops and scales it, then hands the result out in several ways. The crop is
 * stored in LocalData, written as JPEG when image-path is given, inserted into the media store
 * when asked, and returned as a bitmap extra when asked. Any exception is logged and gives
 * RESULT_CANCELED with no result data.
 */
package com.alnevo.uclasocial.utils.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the picked image (IMAGE_URI, else the file at image-path) around its centre to
 * aspectX:aspectY, scales it to outputX x outputY, writes it as JPEG to image-path and returns it
 * under "data" when return-data is set. bundle_save_image_local also adds it to the gallery.
 */
public class CropImage extends Activity {

    /**
     * Longest side in pixels when no output size is requested; larger crops are scaled down to it.
     */
    private static final int MAX_SIDE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String path = intent.getStringExtra("image-path");
        Uri uri = intent.getParcelableExtra("IMAGE_URI");
        try {
            Bitmap source = load(uri, path);
            Bitmap cropped = crop(source, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0),
                    intent.getIntExtra("outputX", 0), intent.getIntExtra("outputY", 0));
            LocalData.setImgAfterCrop(cropped);
            if (path != null) {
                File file = new File(path);
                // Creates missing parent folders so opening the stream does not fail for a new
                // directory.
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } finally {
                    out.close();
                }
            }
            if (intent.getBooleanExtra("bundle_save_image_local", false)) {
                MediaStore.Images.Media.insertImage(getContentResolver(), cropped, "crop_" + System.currentTimeMillis(), null);
            }
            Intent result = new Intent();
            if (intent.getBooleanExtra("return-data", false)) result.putExtra("data", cropped);
            // Set whenever a path was given; the file there now holds the crop.
            if (path != null) result.setData(Uri.fromFile(new File(path)));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            LogUtils.logE("CropImage", "crop failed: " + e);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap load(Uri uri, String path) throws Exception {
        Bitmap bitmap = null;
        if (uri != null) {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
        // The path is a fallback, used when there is no URI or the URI does not decode.
        if (bitmap == null && path != null) bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) throw new IllegalArgumentException("no image at " + (uri != null ? uri : path));
        return bitmap;
    }

    static Bitmap crop(Bitmap source, int aspectX, int aspectY, int outputX, int outputY) {
        int width = source.getWidth(), height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            // Trims whichever side is too long for the ratio; the long casts keep the cross
            // products from overflowing int. For a 1200x800 source at 1:1, 1200 > 800, so width
            // becomes 800 and the crop is 800x800 starting at x = 200.
            if ((long) width * aspectY > (long) height * aspectX) width = height * aspectX / aspectY;
            else height = width * aspectY / aspectX;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        if (outputX <= 0 || outputY <= 0) {
            // Never scales up: an 800x800 crop gives min(1, 1024/800) = 1 and stays 800x800, while
            // a 2048x1024 crop gives 0.5 and becomes 1024x512.
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(width, height));
            outputX = Math.max(1, Math.round(width * scale));
            outputY = Math.max(1, Math.round(height * scale));
        }
        return Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
    }
}
