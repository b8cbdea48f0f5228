/*
 * Converts booleans to 1 or 0 and back; only 1 reads as true, so 2 gives false.
 */
package com.alnevo.uclasocial.object;

public class DBUtils {
    private static final int ACTIVE = 1;

    public static int boolToInt(boolean value) {
        return (value) ? ACTIVE : 0;
    }

    public static boolean intToBool(int value) {
        return (value == ACTIVE);
    }
}
