/*
 * Converts booleans to stored integers and back: true is 1, and only 1 reads as true.
 */
package com.alnevo.uclasocial.database;

public class DBUtils {
	private static final int ACTIVE = 1;

	public static int boolToInt(boolean b) {
		return (b ? ACTIVE : 0);
	}

	public static boolean intToBool(int i) {
		return (i == ACTIVE ? true : false);
	}
}
