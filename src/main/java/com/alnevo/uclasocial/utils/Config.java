package com.alnevo.uclasocial.utils;

import android.os.Environment;

/**
 * App-wide switches, storage paths and service keys.
 */
public class Config {

    public static final String PROJECT_PATH = Environment.getExternalStorageDirectory().toString() + "/alnevo/";
    public static final String TEMP_PATH = PROJECT_PATH + "temp/";
    public static final String imgPath = PROJECT_PATH + "temp_image.jpg";
    public static final String videoPathReduceVideoQuality = PROJECT_PATH + "video_reduced.mp4";

    private static boolean isPassVerify = false;
    private static int paddingRightFindPersonOverlay = 0;

    /** Sign-up goes through OnBoardingFlows (the interests, major, sports... screens). */
    public static boolean isOnboardingFlows() {
        return true;
    }

    /** Profiles carry the server-defined ProfileInfo fields. */
    public static boolean isNewProfile() {
        return true;
    }

    public static void hasPassVerify() {
        isPassVerify = true;
    }

    public static void resetPassVerify() {
        isPassVerify = false;
    }

    public static boolean isIsPassVerify() {
        return isPassVerify;
    }

    public static void setPaddingRightFindPersonOverlay(int padding) {
        paddingRightFindPersonOverlay = padding;
    }

    /** PubNub's public demo key set; the PubNub replacement takes any keys. */
    public static String getPubnubPublicKey() {
        return "demo";
    }

    public static String getPubnubSubscribeKey() {
        return "demo";
    }

    public static String getPubnubSecretKey() {
        return "";
    }

    public static String getGoogleCloudSenderId() {
        return "0";
    }

    public static String getFlurryID() {
        return "";
    }
}
