/*
 * Builds OkHttp requests and runs them synchronously. The static helpers and the nested POST and
 * GET factories only construct Request objects, with String bodies sent as UTF-8 JSON. An
 * instance's execute then sends a request on its own client and returns the body text.
 */
package com.alnevo.uclasocial.services;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AlnevoRequest {

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client per instance, reused by every execute call made on it.
     */
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    protected static Request getPOST(String url, FormBody formBody) {
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    protected static Request getPOST(String url, RequestBody formBody) {
        return new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
    }

    protected static Request getGET(String url) {
        return new Request.Builder()
                .url(url)
                .build();
    }

    protected static RequestBody getBody(String json) {
        return RequestBody.create(JSON, json);
    }

    static class POST {
        public static Request create(String url, FormBody body) {
            return getPOST(url, body);
        }

        public static Request create(String url, String body) {
            return getPOST(url, getBody(body));
        }
    }

    static class GET {
        public static Request create(String url) {
            return getGET(url);
        }
    }

    /**
     * Blocks the calling thread until the response arrives; the body text is returned whatever the
     * HTTP status, while network failures surface as IOException.
     */
    public String execute(Request request) throws IOException {
        Response response = mOkHttpClient.newCall(request).execute();
        return response.body().string();
    }
}
