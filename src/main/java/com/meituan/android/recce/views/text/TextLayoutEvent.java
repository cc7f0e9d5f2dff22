/*
 * Turns a text's tag and per-line measures into the JSON payload of its onTextLayout event. obtain
 * wraps the list it is given without copying it, so the lines are read only when getEventJson
 * runs. Each line becomes one object, in list order.
 */
package com.meituan.android.recce.views.text;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The onTextLayout event of a text: its tag and the measures of each of its lines.
 */
public class TextLayoutEvent {

    private final int mTag;
    /**
     * Kept as given, so changes to the list before getEventJson runs show up in the JSON.
     */
    private final List<LineLayoutInfo> mLines;

    private TextLayoutEvent(int tag, List<LineLayoutInfo> lines) {
        mTag = tag;
        mLines = lines;
    }

    public static TextLayoutEvent obtain(int tag, List<LineLayoutInfo> lines) {
        return new TextLayoutEvent(tag, lines);
    }

    /**
     * {"target": tag, "lines": [{"text", "x", "y", "width", "height", "ascender", "descender",
     * "capHeight", "xHeight"}, ...]}
     */
    public String getEventJson() {
        // If put throws, for example on a non-finite number, the whole payload falls back to "{}"
        // rather than a partial object.
        try {
            JSONArray lines = new JSONArray();
            for (LineLayoutInfo line : mLines) {
                JSONObject item = new JSONObject();
                item.put("text", line.text);
                item.put("x", line.x);
                item.put("y", line.y);
                item.put("width", line.width);
                item.put("height", line.height);
                item.put("ascender", line.ascender);
                item.put("descender", line.descender);
                item.put("capHeight", line.capHeight);
                item.put("xHeight", line.xHeight);
                lines.put(item);
            }
            JSONObject event = new JSONObject();
            event.put("target", mTag);
            event.put("lines", lines);
            return event.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
