/*
 * Static hook taking a user id, whose empty body has no effect.
 */
package com.alnevo.uclasocial.utils;

public class CrashlyticHelper {
    public static void setUserInformation(String id) {
    }
}
