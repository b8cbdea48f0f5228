// Stand-in for the unserved LinkedIn SDK: body of an API reply.
package com.linkedin.platform.listeners;

public class ApiResponse {

    private final String mData;

    public ApiResponse(String data) {
        mData = data;
    }

    public String getResponseDataAsString() {
        return mData;
    }
}
