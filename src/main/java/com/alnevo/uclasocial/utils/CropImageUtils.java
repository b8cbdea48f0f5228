/*
 * Launches image sources and crop screens, and turns a returned Uri into a file path. The gallery
 * and camera starters hand a request code to startActivityForResult, and the camera writes its
 * full image to Config.imgPath instead of returning it. A picked or captured image can then be
 * cropped to 200 by 200, either by the in-app CropImage activity or by the first external app that
 * handles the crop action.
 */
package com.alnevo.uclasocial.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alnevo.uclasocial.utils.cropimage.CropImage;

import java.io.File;
import java.util.List;

/**
 * Class for handler image form camera or gallery. Resize the picture when user drop it.
 */

public class CropImageUtils {

    public static final String TAG = "CropImageUtils";

    /**
     * Method start image gallery.
     *
     * @param activity    Activity.
     * @param requestCode Request code.
     */
    public static void startGallerySelect(Activity activity, int requestCode) {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.setType("image/*");
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Method start camera application.
     *
     * @param activity    Activity.
     * @param requestCode Request code.
     */
    public static void startCamera(Activity activity, int requestCode) {
        File file = new File(Config.imgPath);
        try {
            // Only the parent directories are created. Any failure, such as a path with no parent,
            // is logged and the camera is still started.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
        } catch (Exception e) {
            FlurryHelper.logException("startCameraActivity", TAG, e);
        }
        Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera saves into EXTRA_OUTPUT and is asked not to put a bitmap into the result.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, requestCode);
        return;
    }

    /**
     * Method use for resize image was get from gallery/camera.
     *
     * @param activity     Activity.
     * @param requestCode  Request code.
     */
    public static void handleDropWithCustomizeLayout(Activity activity, String imgDir, Intent data, int requestCode) {
        // Opens the in-app CropImage screen with the target path. The source Uri is added only
        // when the result Intent carries one, so a camera result with null data passes just the
        // path.
        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("image-path", imgDir);
        intent.putExtra("crop", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (data != null){
            if(data.getData() != null) intent.putExtra("IMAGE_URI", data.getData());
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 257,
                Bitmap.Config.ARGB_8888);
        Bundle extras = new Bundle();
        extras.putParcelable("data", bitmap);
        // An aspect of 200 by 200 is a 1:1 ratio, and the output is 200 by 200 pixels.
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 200);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Method use for resize image was get from gallery/camera.
     *
     * @param activity     Activity.
     * @param imageFileUri Image Uri.
     * @param requestCode  Request code.
     */
    public static void handleDrop(Activity activity, Uri imageFileUri,
                                  int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = activity.getPackageManager()
                .queryIntentActivities(intent, 0);
        // With no app answering the crop action, a toast is shown and nothing starts, so no result
        // arrives for requestCode.
        if (list.size() == 0) {
            Toast.makeText(activity, "Can not find image crop app",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            intent.setData(imageFileUri);
            // Asks for a square 200 by 200 crop, returned as a bitmap in the result extras.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", true);
            // The first match is set as the explicit component, so no chooser is shown even when
            // several crop apps exist.
            ResolveInfo res = list.get(0);
            intent.setComponent(new ComponentName(res.activityInfo.packageName,
                    res.activityInfo.name));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Method use for get absolute picture path.
     *
     * @param activity Activity.
     * @param data     Data intent.
     * @return String String picture path.
     */
    public static String getRealPath(Activity activity, Intent data) {
        // Stays null when data or its Uri is null.
        String result = null;
        if (data != null) {
            final Uri uri = data.getData();
            if (uri != null) {
                // Reads the DATA column of the first row. getColumnIndex gives -1 when the
                // provider lacks that column, which the check below skips.
                String[] projection = {MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = activity.getContentResolver().query(uri, projection,
                        null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            final int columnIndex = cursor
                                    .getColumnIndex(projection[0]);
                            if (columnIndex >= 0) {
                                result = cursor.getString(columnIndex);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
                if (result == null) {
                    result = uri.getPath();
                }
            }
        }
        return result;
    }
}
