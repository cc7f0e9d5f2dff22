package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One routing request: the context it starts from, the URI it goes to, and the fields that
 * interceptors and handlers hand on to each other (extras, request code, start action ...).
 */
public class UriRequest {
    public static final String FIELD_FROM = "com.sankuai.waimai.router.from";
    public static final String FIELD_ERROR_MSG = "com.sankuai.waimai.router.core.error.msg";
    public static final String FIELD_COMPLETE_LISTENER = "com.sankuai.waimai.router.core.CompleteListener";
    public static final String FIELD_RESULT_CODE = "com.sankuai.waimai.router.core.result";

    /** Requests from another app, e.g. a link opened from outside. */
    public static final int FROM_EXTERNAL = 1;
    public static final int FROM_INTERNAL = 2;

    private final Context context;
    private Uri uri;
    private final HashMap<String, Object> fields;

    public UriRequest(Context context, Uri uri) {
        this(context, uri, new HashMap<String, Object>());
    }

    public UriRequest(Context context, String uri) {
        this(context, parseUri(uri), new HashMap<String, Object>());
    }

    public UriRequest(Context context, String uri, HashMap<String, Object> fields) {
        this(context, parseUri(uri), fields);
    }

    public UriRequest(Context context, Uri uri, HashMap<String, Object> fields) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
        this.fields = fields == null ? new HashMap<String, Object>() : fields;
    }

    private static Uri parseUri(String uri) {
        return TextUtils.isEmpty(uri) ? Uri.EMPTY : Uri.parse(uri);
    }

    public Context getContext() {
        return context;
    }

    public Context b() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri i() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public void o(Uri uri) {
        setUri(uri);
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    /**
     * The field of the given type under key, or null when it is absent or of another type.
     */
    public <T> T d(Class<T> type, String key) {
        Object value = fields.get(key);
        if (value != null && type.isInstance(value)) {
            return type.cast(value);
        }
        return null;
    }

    public <T> T getField(Class<T> type, String key, T defaultValue) {
        T value = d(type, key);
        return value == null ? defaultValue : value;
    }

    public UriRequest putField(String key, Object value) {
        if (key != null) {
            fields.put(key, value);
        }
        return this;
    }

    public void k(Object value, String key) {
        putField(key, value);
    }

    /**
     * Where the request comes from: FROM_EXTERNAL or FROM_INTERNAL (the default).
     */
    public int g() {
        return getField(Integer.class, FIELD_FROM, FROM_INTERNAL);
    }

    /** The message of the last failure, or null. */
    public String c() {
        return d(String.class, FIELD_ERROR_MSG);
    }

    public UriRequest setErrorMessage(String message) {
        return putField(FIELD_ERROR_MSG, message);
    }

    public UriRequest setCompleteListener(d listener) {
        return putField(FIELD_COMPLETE_LISTENER, listener);
    }

    public d getCompleteListener() {
        return d(d.class, FIELD_COMPLETE_LISTENER);
    }

    public boolean isUriEmpty() {
        return Uri.EMPTY.equals(uri) || TextUtils.isEmpty(uri.toString());
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
