/*
 * Groups static helpers for feed images, age labels from a birth date, opening the full-screen
 * image viewer and seeding the stored search filters. Birth dates are expected as "yyyy-MM-dd";
 * invalid ones fall back to a default label or to the 0–100 age range. The age-range helpers take
 * their bounds from AgeFilter. setFilterWhenRegisterOrSignIn and setDefaultFilter write those
 * bounds, plus gender and location, into SharePreferencesManager.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.activity.ViewImageActivity;
import com.alnevo.uclasocial.imageLoader.ImageLoader;
import com.alnevo.uclasocial.object.ActivityFeedObject;
import com.alnevo.uclasocial.object.User;

public class FunctionHelper {

    public static void setImageCheckIn(ImageLoader imageLoader, ImageView imageView, ActivityFeedObject activityObj) {
        String image = activityObj.getImage();
        // An empty or null image falls back to the place icon.
        if (TextUtils.isEmpty(image)) {
            image = activityObj.getPlaceIcon();
        }
        imageLoader.DisplayImage(image, imageView);
    }

    public static String getAge(Context context, String userBirthdate) {
        int resString;
        if (DateHelper.isThisDateValid(userBirthdate, "yyyy-MM-dd")) {
            int age = DateHelper.getAge(userBirthdate, "yyyy-MM-dd");
            // Every int falls in one of the ranges below, so age_default is reached only through
            // an invalid date; e.g. age 25 gives age_twenties, and 50 or more gives age_fifties.
            if (age <= 17) {
                resString = R.string.age_teen;
            } else if (age >= 18 && age < 23) {
                resString = R.string.age_college;
            } else if (age >= 23 && age < 30) {
                resString = R.string.age_twenties;
            } else if (age >= 30 && age < 40) {
                resString = R.string.age_thirties;
            } else if (age >= 40 && age < 50) {
                resString = R.string.age_forties;
            } else if (age >= 50) {
                resString = R.string.age_fifties;
            } else {
                resString = R.string.age_default;
            }

        } else {
            resString = R.string.age_default;
        }


        return context.getString(resString);
    }

    public static void openViewImageActivity(Context ctx, String imageLink) {
        Intent in = new Intent(ctx, ViewImageActivity.class);
        // The link travels to ViewImageActivity as an extra under key_image_link.
        in.putExtra(ViewImageActivity.key_image_link, imageLink);
        ctx.startActivity(in);
    }


    /**
     * Returns {min, max}: bounds from AgeFilter for a valid birth date, otherwise {0, 100}, the
     * same defaults getMinAge and getMaxAge use.
     */
    public static int[] getAgeRangeForFilterInActivityStreamAndFindPeople(String userBirthdate) {
        int[] result = new int[2];

        if (DateHelper.isThisDateValid(userBirthdate, "yyyy-MM-dd")) {
            int age = DateHelper.getAge(userBirthdate, "yyyy-MM-dd");
            result[0] = getMinAge(age);
            result[1] = getMaxAge(age);

        } else {
            result[0] = 0;
            result[1] = 100;
        }

        return result;
    }

    private static int getMinAge(int age) {
        AgeFilter ageFilter = new AgeFilter();
        return ageFilter.getMinAge(age);
    }

    public static int getMinAge(String userBirthdate) {
        if (DateHelper.isThisDateValid(userBirthdate, "yyyy-MM-dd")) {
            int age = DateHelper.getAge(userBirthdate, "yyyy-MM-dd");
            return getMinAge(age);
        } else {
            return 0;
        }
    }

    public static int getMaxAge(String userBirthdate) {
        if (DateHelper.isThisDateValid(userBirthdate, "yyyy-MM-dd")) {
            int age = DateHelper.getAge(userBirthdate, "yyyy-MM-dd");
            return getMaxAge(age);
        } else {
            return 100;
        }
    }

    private static int getMaxAge(int age) {
        AgeFilter ageFilter = new AgeFilter();
        return ageFilter.getMaxAge(age);
    }

    public static void setFilterWhenRegisterOrSignIn(Context context, User currentUser) {
        if (context != null) {
            // currentUser must be non-null here even though only context is checked.
            int[] result = getAgeRangeForFilterInActivityStreamAndFindPeople(currentUser.getBirthDate());
            SharePreferencesManager.setFilterAgeFrom(context, result[0]);
            SharePreferencesManager.setFilterAgeTo(context, result[1]);
            // Besides the age range, this marks the age filter as set and resets gender to 0 and
            // location to -1.
            SharePreferencesManager.setIsAlreadySetFilterAge(context, true);

            SharePreferencesManager.setFilterGender(context, 0);
            SharePreferencesManager.setFilterLocation(context, -1);
        }
    }

    /**
     * Same writes as setFilterWhenRegisterOrSignIn but with caller-given bounds; a null context
     * writes nothing.
     */
    public static void setDefaultFilter(Context context, int ageFrom, int ageTo) {
        if (context != null) {
            SharePreferencesManager.setFilterAgeFrom(context, ageFrom);
            SharePreferencesManager.setFilterAgeTo(context, ageTo);
            SharePreferencesManager.setIsAlreadySetFilterAge(context, true);

            SharePreferencesManager.setFilterGender(context, 0);
            SharePreferencesManager.setFilterLocation(context, -1);
        }
    }

}
