// Stand-in for the unserved LinkedIn SDK: status code and body of an API reply.
package com.linkedin.platform.listeners;

public class ApiResponse {

    private final int mStatusCode;
    private final String mData;

    public ApiResponse(int statusCode, String data) {
        mStatusCode = statusCode;
        mData = data;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getResponseDataAsString() {
        return mData;
    }
}
