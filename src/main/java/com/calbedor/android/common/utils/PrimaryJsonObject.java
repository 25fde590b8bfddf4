/*
 * Wraps a Gson JsonObject into which callers put string fields one by one before sending it as a
 * request body.
 */
package com.calbedor.android.common.utils;

import com.google.gson.JsonObject;

/**
 * Collects the string parameters of a request body.
 */
public class PrimaryJsonObject {

    /**
     * toJsonObject returns this same instance, so properties added after the call still show up in
     * it.
     */
    private final JsonObject jsonObject = new JsonObject();

    public void addProperty(String key, String value) {
        // Adding a key that is already present replaces its earlier value.
        jsonObject.addProperty(key, value);
    }

    public JsonObject toJsonObject() {
        return jsonObject;
    }
}
