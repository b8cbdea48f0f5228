/*
 * Static holders that screens use to hand values to each other: a cropped and a blurred Bitmap,
 * previous-screen state, a wall post, an activity feed, a list of moving values, a countdown value
 * and an email-verification flag. The values live as long as the process and are shared by every
 * caller. clearData frees the two bitmaps and drops the feed but leaves the other holders
 * untouched.
 */
package com.alnevo.uclasocial.object;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class LocalData {

	private static Bitmap imgAfterCrop;
	public static Bitmap blurImage;

	private static PreviousScreenObject previousScreenObject;

	private static boolean needVerifyEmailOverIntervalDay = false;

	public static ArrayList<ObjectMovingValue> listMovingValue = new ArrayList<ObjectMovingValue>();

	private static long timeLeft;

	/**
	 * Recycles a bitmap only when it is present and not yet recycled, then nulls the reference, so
	 * later reads get null rather than a recycled bitmap.
	 */
	public static void clearData() {
		if (imgAfterCrop != null && !imgAfterCrop.isRecycled()) {
			imgAfterCrop.recycle();
			imgAfterCrop = null;
		}
		if (blurImage != null && !blurImage.isRecycled()) {
			blurImage.recycle();
			blurImage = null;
		}
		if (mActivityFeed != null)
			mActivityFeed = null;
	}

	/**
	 * Creates and stores a new PreviousScreenObject on first access, so this getter never returns
	 * null.
	 */
	public static PreviousScreenObject getPreviousScreenObject() {
		if (previousScreenObject == null) {
			previousScreenObject = new PreviousScreenObject();
		}
		return previousScreenObject;
	}

	public static void setPreviousScreenObject(
			PreviousScreenObject previousScreenObject) {
		LocalData.previousScreenObject = previousScreenObject;
	}

	public static boolean isNeedVerifyEmailOverIntervalDay() {
		return needVerifyEmailOverIntervalDay;
	}

	public static void setNeedVerifyEmailOverIntervalDay(
			boolean needVerifyEmailOverIntervalDay) {
		LocalData.needVerifyEmailOverIntervalDay = needVerifyEmailOverIntervalDay;
	}

	public static long getTimeLeft() {
		return timeLeft;
	}

	public static void setTimeLeft(final long timeLeft) {
		LocalData.timeLeft = timeLeft;
	}

    public static WallPlace wallPost;

	public static void setPost(WallPlace mWallPlace) {
		LocalData.wallPost = mWallPlace;
	}

	public static WallPlace getPost() {
		return wallPost;
	}

    private static ActivityFeedObject mActivityFeed;

    public static ActivityFeedObject getmActivityFeed() {
        return mActivityFeed;
    }

    public static void setmActivityFeed(ActivityFeedObject mActivityFeed) {
        LocalData.mActivityFeed = mActivityFeed;
    }

    public static Bitmap getImgAfterCrop() {
        return imgAfterCrop;
    }

    public static void setImgAfterCrop(Bitmap imgAfterCrop) {
        LocalData.imgAfterCrop = imgAfterCrop;
    }

    /**
     * Recycles the cropped bitmap but keeps the reference, so getImgAfterCrop still returns it
     * until setImgAfterCrop replaces it; callers can check isRecycled before drawing.
     */
    public static void cleanImgAfterCrop() {
        if (imgAfterCrop != null)
            imgAfterCrop.recycle();
    }
}
