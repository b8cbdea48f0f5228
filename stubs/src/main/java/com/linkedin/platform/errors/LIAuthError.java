// Stand-in for the unserved LinkedIn SDK: a failed sign-in.
package com.linkedin.platform.errors;

public class LIAuthError {

    private final String mMessage;

    public LIAuthError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "LIAuthError: " + mMessage;
    }
}
