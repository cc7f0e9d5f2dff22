package com.meituan.android.common.weaver.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads a written event back. Each event type registers a parser; the first that knows the type
 * makes the event.
 */
public abstract class WeaverParser {

    private static final CopyOnWriteArrayList<WeaverParser> PARSERS = new CopyOnWriteArrayList<>();

    public static void register(@NonNull WeaverParser parser) {
        PARSERS.addIfAbsent(parser);
    }

    @Nullable
    public static WeaverEvent parse(@NonNull String type, @NonNull JSONObject jsonObject, long ms) throws JSONException {
        for (WeaverParser parser : PARSERS) {
            WeaverEvent event = parser.fromJson(type, jsonObject, ms);
            if (event != null) {
                return event;
            }
        }
        return null;
    }

    /**
     * The event of this type, or null when the type is not this parser's.
     */
    @Nullable
    public abstract WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) throws JSONException;
}
