/*
 * Declares a public class with no fields or methods of its own.
 */
package com.apptentive.android.sdk;

public class DevDebugHelper {
}
