/*
 * Keeps one tag's crash notes in memory for the crash report and can write them to a file.
 * Messages and events are lists capped at the newest MAX_LINES. Entries and values are maps that
 * keep one value per key, in first-insertion order. Every mutator and toJson lock the container,
 * so toJson returns a consistent snapshot. flush serialises that snapshot to
 * "snare_containers/<tag>.json" in the app's files directory, overwriting the previous file.
 */
package com.meituan.crashreporter.container;

import android.content.Context;

import com.meituan.android.common.metricx.helpers.ContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a business writes down for the next crash report under one tag: log messages and events
 * (the last 100 of each), string entries and values. Every crash report carries it; flush also
 * writes it to a file, so that it outlives the process.
 */
public final class CrashContainer {

    /**
     * The cap applies only to messages and events; entries and values keep every distinct key.
     */
    private static final int MAX_LINES = 100;

    public final String tag;
    private final List<String> messages = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final Map<String, String> entries = new LinkedHashMap<>();
    private final Map<String, String> values = new LinkedHashMap<>();

    public CrashContainer(String tag) {
        this.tag = tag;
    }

    public synchronized void clear() {
        messages.clear();
        events.clear();
        entries.clear();
        values.clear();
    }

    public synchronized void addMessage(String message) {
        append(messages, message);
    }

    public synchronized void addEntry(String key, String value) {
        entries.put(key, value);
    }

    public synchronized void putValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * Each event is stored as the current time in milliseconds, a space, then the event text.
     */
    public synchronized void recordEvent(String event) {
        append(events, System.currentTimeMillis() + " " + event);
    }

    /**
     * The JSONArray and JSONObject constructors copy the lists and maps, so later changes do not
     * alter the returned object.
     */
    public synchronized JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("messages", new JSONArray(messages));
            json.put("events", new JSONArray(events));
            json.put("entries", new JSONObject(entries));
            json.put("values", new JSONObject(values));
        } catch (JSONException ignored) {
            // the four keys are plain strings
        }
        return json;
    }

    public void flush() {
        Context context = ContextProvider.getInstance().getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "snare_containers");
        // If the directory is missing and cannot be made, nothing is written and the notes stay
        // only in memory.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        // Characters outside letters, digits, "_", "." and "-" become "_", so a tag such as
        // "pay/order v2" is written as "pay_order_v2.json"; a null or empty tag is written as
        // "default.json".
        String name = tag == null || tag.isEmpty() ? "default" : tag.replaceAll("[^\\w.-]", "_");
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".json"))) {
            out.write(toJson().toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // the container stays in memory
        }
    }

    /**
     * The 101st line pushes out index 0, the oldest, so the list always holds the newest 100.
     */
    private static void append(List<String> lines, String line) {
        lines.add(line);
        if (lines.size() > MAX_LINES) {
            lines.remove(0);
        }
    }
}
