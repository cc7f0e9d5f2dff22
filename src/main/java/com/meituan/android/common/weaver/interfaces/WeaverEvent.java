package com.meituan.android.common.weaver.interfaces;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * An event of the page-load timeline. Events are written as their type, time and JSON, and read
 * back through the registered WeaverParsers.
 */
public interface WeaverEvent {
    @NonNull
    String getType();

    long createMs();

    void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms);

    @NonNull
    JSONObject toJson();
}
