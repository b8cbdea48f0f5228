// Stand-in for the unserved LinkedIn SDK: the permissions a sign-in asks for.
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.List;

public class Scope {

    public static final String R_BASICPROFILE = "r_basicprofile";
    public static final String R_EMAILADDRESS = "r_emailaddress";

    private final List<String> mPermissions;

    private Scope(String... permissions) {
        mPermissions = Arrays.asList(permissions);
    }

    public static Scope build(String... permissions) {
        return new Scope(permissions);
    }

    @Override
    public String toString() {
        return String.join(" ", mPermissions);
    }
}
