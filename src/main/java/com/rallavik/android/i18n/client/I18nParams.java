package com.rallavik.android.i18n.client;

import java.util.HashMap;

/**
 * The named arguments a text is formatted with.
 */
public class I18nParams {
    public final HashMap<String, Object> params = new HashMap<>();

    public I18nParams put(String name, Object value) {
        params.put(name, value);
        return this;
    }
}
