/*
 * Checks and requests Android runtime permission groups for one activity and reports outcomes
 * through a PermissionListener. hasPermission returns true when every permission in the group is
 * granted, or on API 22 and below. Otherwise it lets the listener explain the first permission
 * when the system asks for a rationale, or requests the whole group under the given code. The
 * activity must pass its permission result to onRequestPermissionsResult, which reports it to the
 * listener with that same code.
 */
package com.alnevo.uclasocial.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionHelper {
    private Activity activity;
    private PermissionListener listener;

    public PermissionHelper(Activity activity , PermissionListener listener){
        this.activity = activity;
        this.listener = listener;
    }

    public boolean hasPermission(Permission permission ,  int permissionCode){
        // lower api under 23 has a permission all time
        if(Build.VERSION.SDK_INT <=22) return true;

        String[] permissions = permission.getPermissions();
        boolean hasPermission = true;

        // Stops at the first denied permission; for Storage with read granted and write denied the
        // result is false.
        for(String ps : permissions) {
            hasPermission = ContextCompat.checkSelfPermission(activity,
                    ps)
                    == PackageManager.PERMISSION_GRANTED;
            if(!hasPermission) break;
        }

        if(!hasPermission) {
            // Only the group's first permission decides whether a rationale is shown and is passed
            // to the listener.
            String firtPermission = permissions[0];
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    firtPermission)) {

                // With no listener the rationale case neither explains nor requests, and just
                // reports false.
                if (listener==null) return false;
                boolean overrided = listener.onShowPermissionExplanation(firtPermission);

                // True from the listener means it showed its own explanation; otherwise its text
                // goes to the default dialog, skipped when null or empty.
                if (!overrided) {
                    String explanation = listener.getExplanation(firtPermission);
                    //show default value
                    if (!TextUtils.isEmpty(explanation)) {
                        showDefaultExplanationDialog(explanation);
                    }
                }

            } else {
                /**
                 * Just Request Permission
                 */
                ActivityCompat.requestPermissions(activity, permissions,
                        permissionCode);
            }
            // Both branches report false now; the outcome of a request arrives later through
            // onRequestPermissionsResult.
            return false;
        }
        return true;
    }

    public void onRequestPermissionsResult(int permsCode , @NonNull String[] permissions, @NonNull int[] grantResults){
        if(listener ==null) return;
        // Only the first result is examined, so for Location a granted coarse and denied fine
        // permission still counts as granted; an empty array counts as ungranted.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted(permsCode);
        } else {
            listener.onUnGranted(permsCode);
        }
    }

    private void showDefaultExplanationDialog(String explanation){

    }

    public enum Permission{
        Location, Storage, Contacts, Phone, SMS;

        /**
         * Maps each group to the manifest permissions requested together; the first entry is the
         * one used for rationale checks.
         */
        public String[] getPermissions(){
            switch (this){
                case Storage: return new  String[] {Manifest.permission.READ_EXTERNAL_STORAGE ,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                case Location: return new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION};
                case Contacts: return new String[] {Manifest.permission.READ_CONTACTS};
                case Phone: return new String[] {Manifest.permission.READ_PHONE_STATE};
                case SMS: return new String[] {Manifest.permission.READ_SMS};
            }
            // Only a value with no case above reaches this line and gets an empty array, so
            // hasPermission reports it as granted.
            return new String[]{};
        }
    }

    /**
     * When Requesting Permission we return result on this interface
     */
    public interface PermissionListener {
        /**
         * Return true after showing your own explanation; false makes the helper ask
         * getExplanation for text for its default dialog.
         */
        boolean onShowPermissionExplanation(String permission);
        String getExplanation(String permission);
        void onGranted(int permsCode);
        void onUnGranted(int permsCode);
    }

}
