package com.alnevo.uclasocial;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.alnevo.uclasocial";
}
