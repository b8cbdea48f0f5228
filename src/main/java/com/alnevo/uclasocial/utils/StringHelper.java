/*
 * Validates e-mail and password input and turns lists into the comma-joined strings the requests
 * carry: either plain strings, or each item's ID picked by a method reference through join.
 */
package com.alnevo.uclasocial.utils;

import android.text.TextUtils;

import com.alnevo.uclasocial.object.Business;
import com.alnevo.uclasocial.object.IntentObject;
import com.alnevo.uclasocial.object.MajorObject;
import com.alnevo.uclasocial.object.ProfessionObject;
import com.alnevo.uclasocial.object.Sport;
import com.alnevo.uclasocial.object.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String checks and the comma-separated lists the web service takes (names or IDs).
 */
public class StringHelper {

    /**
     * A local part, "@", a domain containing at least one dot, and a last label of two or more
     * letters; the input is trimmed before matching.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Checks a password and its confirmation. Returns the MessageAlertManager code: 2 when valid,
     * 88 when empty, 89 when shorter than minChars, 95 when the two differ.
     */
    public static int isEqualStringAndMinChars(String first, String second, int minChars) {
        // The checks run in this order, so an empty value gives 88 even when the two differ; e.g.
        // ("abc", "abc", 6) gives 89.
        if (TextUtils.isEmpty(first)) return 88;
        if (first.length() < minChars) return 89;
        if (!first.equals(second)) return 95;
        return 2;
    }

    /**
     * A null list gives "", and so does an empty one.
     */
    public static String convertArraylistToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** Adds each comma-separated item of input that the list lacks to its front. */
    public static ArrayList<String> convertStringToArraylist(String input, ArrayList<String> list) {
        // input and list must not be null. Items are trimmed, blanks and duplicates are skipped,
        // and each is inserted at index 0, so "a, b" added to an empty list gives [b, a].
        for (String item : input.split(",")) {
            item = item.trim();
            if (item.length() > 0 && !list.contains(item)) list.add(0, item);
        }
        return list;
    }

    private interface Id<T> {
        String of(T item);
    }

    /**
     * Keeps list order; a null or empty list gives "".
     */
    private static <T> String join(List<T> list, Id<T> id) {
        ArrayList<String> ids = new ArrayList<String>();
        if (list != null) for (T o : list) ids.add(id.of(o));
        return TextUtils.join(",", ids);
    }

    public static String convertArraylistMajorToString(List<MajorObject> list) {
        return join(list, MajorObject::getMajorID);
    }

    public static String convertArraylistProfessionToString(List<ProfessionObject> list) {
        return join(list, ProfessionObject::getProfessionID);
    }

    public static String convertArraylistBusinessToString(List<Business> list) {
        return join(list, Business::getBusinessId);
    }

    public static String convertArraylistSportsToString(List<Sport> list) {
        return join(list, Sport::getSportID);
    }

    public static String convertArraylistIntentToString(List<IntentObject> list) {
        return join(list, IntentObject::getIntentID);
    }

    public static String convertArraylistTagToString(List<Tag> list) {
        return join(list, Tag::getTagId);
    }
}
