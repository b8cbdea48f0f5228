// Stand-in for the unserved LinkedIn SDK: a failed API request with its HTTP status.
package com.linkedin.platform.errors;

public class LIApiError extends Exception {

    private final int mHttpStatusCode;

    public LIApiError(int httpStatusCode, String message) {
        super(message);
        mHttpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }
}
