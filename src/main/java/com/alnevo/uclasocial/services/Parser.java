/*
 * Thin wrapper over an injected Gson that converts JSON to objects and objects to JSON.
 */
package com.alnevo.uclasocial.services;

import com.google.gson.Gson;

import java.util.List;

public class Parser {

    private final Gson mGson;

    public Parser(Gson gson) {
        mGson = gson;
    }

    public <T> T parse(String json, Class<T> classOf) {
        return mGson.fromJson(json, classOf);
    }

    /**
     * This overload is more specific than parse(T), so List arguments land here; the output is the
     * same.
     */
    public <T> String parse(List<T> object) {
        return mGson.toJson(object);
    }

    public <T> String parse(T object) {
        return mGson.toJson(object);
    }
}
