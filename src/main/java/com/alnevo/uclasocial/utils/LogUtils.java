/*
 * Static logging calls taking a tag and a message, one overload also an exception; as shown, every
 * body is empty, so calls have no effect.
 */
package com.alnevo.uclasocial.utils;

public class LogUtils {

    public static void logV(String tag , String msg){
    }

    public static void logI(String tag , String msg){
    }

    public static void logW(String tag , String msg){
    }

    public static void logW(String tag , String msg , Exception ex){
    }

    public static void logD(String tag , String msg){
    }

    public static void logE(String tag , String msg){
    }

}
