package com.alnevo.uclasocial.utils;

/**
 * Default age range of the feed and find-people filters around a user's age: five years either
 * side, kept within 13 to 100 (adults are not matched with minors).
 */
public class AgeFilter {

    private static final int SPREAD = 5;

    public int getMinAge(int age) {
        return age < 18 ? Math.max(13, age - SPREAD) : Math.max(18, age - SPREAD);
    }

    public int getMaxAge(int age) {
        return age < 18 ? 17 : Math.min(100, age + SPREAD);
    }
}
