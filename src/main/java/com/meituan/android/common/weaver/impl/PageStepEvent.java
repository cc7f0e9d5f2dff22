/*
 * Timestamped page step, tagged with a layer type that always begins with "ps:". It travels as a
 * Weaver event through toJson and through a parser registered when the class loads. addPageStep
 * writes the step's offsets from a start event into the matching layer object of an info JSON.
 * Each instance does this at most once, guarded by the consumed flag.
 */
package com.meituan.android.common.weaver.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.WeaverParser;
import com.meituan.android.common.weaver.interfaces.diagnose.PageStepLayer;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.meituan.android.common.weaver.interfaces.ffp.WithActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageStepEvent implements WeaverEvent, WithActivity {

    /**
     * The registered parser keys on this prefix, so every type constant must start with it to be
     * rebuilt.
     */
    private static final String TYPE_PREFIX = "ps:";
    public static final String TYPE_CONTAINER = TYPE_PREFIX + "container";
    public static final String TYPE_BIZ = TYPE_PREFIX + "biz";
    public static final String TYPE_FFP = TYPE_PREFIX + "ffp";
    public static final String TYPE_ROUTER = TYPE_PREFIX + "router";

    static {
        // Runs once at class load; returns null for any type without the "ps:" prefix.
        WeaverParser.register(new WeaverParser() {

            @Override
            public WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) throws JSONException {
                if (type.startsWith(TYPE_PREFIX)) {
                    PageStepEvent event = new PageStepEvent();
                    event.fromJson(type, jsonObject, ms);
                    return event;
                }
                return null;
            }
        });
    }

    /**
     * Only CONTAINER, BIZ and FFP set a type; other layers leave it null. steps stays null, so
     * addPageStep records at most the name offset.
     */
    public static PageStepEvent create(@NonNull PageStepLayer layer, @NonNull String name, long ms) {
        PageStepEvent event = new PageStepEvent();
        switch (layer) {

            case CONTAINER:
                event.type = TYPE_CONTAINER;
                break;
            case BIZ:
                event.type = TYPE_BIZ;
                break;
            case FFP:
                event.type = TYPE_FFP;
                break;
            default:
                break;
        }
        event.name = name;
        event.millis = ms;
        return event;
    }

    /**
     * Copies steps into a new map, so later changes to the caller's map do not reach the event;
     * name stays null here.
     */
    public static PageStepEvent create(@NonNull PageStepLayer layer, @Nullable String pagePath, String activity, long ms, @NonNull Map<String, Object> steps) {
        PageStepEvent event = new PageStepEvent();
        switch (layer) {

            case CONTAINER:
                event.type = TYPE_CONTAINER;
                break;
            case BIZ:
                event.type = TYPE_BIZ;
                break;
            case FFP:
                event.type = TYPE_FFP;
                break;
            case ROUTER:
                event.type = TYPE_ROUTER;
                break;
        }
        event.pagePath = pagePath;
        event.activity = activity;
        event.millis = ms;
        event.steps = new HashMap<>(steps);
        return event;
    }

    private String type;
    private String name;
    private String pagePath;
    private String activity;
    private long millis;
    private Map<String, Object> steps;

    private boolean consumed;

    private PageStepEvent() {
    }

    @Override
    @NonNull
    public String getType() {
        return type;
    }

    @Override
    public long createMs() {
        return millis;
    }

    /**
     * optString yields "" for missing keys, so restored name, path and activity are empty rather
     * than null; the isEmpty checks in addPageStep treat both alike.
     */
    @Override
    public void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms) {
        this.type = type;
        this.millis = ms;
        this.name = jsonObject.optString("n");
        this.pagePath = jsonObject.optString("p");
        this.activity = jsonObject.optString("a");
        this.steps = FFPUtil.json2Map(jsonObject.optJSONObject("s"));
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("n", name);
            result.put("p", pagePath);
            result.put("a", activity);
            if (steps != null && !steps.isEmpty()) {
                result.put("s", FFPUtil.map2Json(steps));
            }

        } catch (Throwable ignore) {

        }
        return result;
    }

    public String getName() {
        return name;
    }

    public boolean isConsumed() {
        return consumed;
    }

    @Override
    @NonNull
    public String activity() {
        return activity;
    }

    public void addPageStep(@NonNull WeaverEvent start, @NonNull WeaverEvent end, @NonNull JSONObject info, @NonNull Map<String, Object> detail) {
        if (this.consumed) {
            return;
        }
        try {
            // Steps outside the start-to-end window are dropped; with start 1000 and end 3000,
            // millis 1200 passes and 3500 is discarded.
            if (millis < start.createMs() || millis > end.createMs()) {
                this.consumed = true;
                return;
            }
            // Only reads an existing layer object from info; if it is absent, nothing is created
            // and the event is finished.
            JSONObject container = null;
            if (TYPE_BIZ.equals(type)) {
                container = info.optJSONObject(InternalConstants.FFP_BIZ_STEP);
            } else if (TYPE_CONTAINER.equals(type)) {
                container = info.optJSONObject(InternalConstants.FFP_CONTAINER_STEP);
            } else if (TYPE_FFP.equals(type)) {
                container = info.optJSONObject(InternalConstants.FFP_SDK_STEP);
            } else if (TYPE_ROUTER.equals(type)) {
                container = info.optJSONObject(InternalConstants.FFP_ROUTER_STEP);
            }
            if (container == null) {
                this.consumed = true;
                return;
            }
            // Stores the offset from start only if the key is not already present, so the earliest
            // writer wins; millis 1200 with start 1000 stores 200.
            if (!TextUtils.isEmpty(name) && !container.has(name)) {
                container.put(name, millis - start.createMs());
            }
            if (steps == null || steps.isEmpty()) {
                this.consumed = true;
                return;
            }
            // When both sides name an activity, the steps map is applied only if the end event's
            // activity matches.
            if (!TextUtils.isEmpty(activity) && end instanceof WithActivity) {
                WithActivity withEnd = (WithActivity) end;
                if (!TextUtils.equals(activity, withEnd.activity())) {
                    this.consumed = true;
                    return;
                }
            }

            // A non-empty path must equal detail's "pagePath" entry, otherwise the steps are
            // skipped.
            if (!TextUtils.isEmpty(pagePath) && !pagePath.equals(detail.get("pagePath"))) {
                this.consumed = true;
                return;
            }
            // Each numeric step value is an absolute time turned into an offset from start; empty
            // keys, existing keys and non-numeric values are skipped.
            for (String key : steps.keySet()) {
                if (TextUtils.isEmpty(key) || container.has(key)) {
                    continue;
                }
                Object value = steps.get(key);
                if (!(value instanceof Number)) {
                    continue;
                }
                container.put(key, ((Number) value).longValue() - start.createMs());
            }


        } catch (Throwable e) {
            Logger.getLogger().d(InternalConstants.THROWABLE_TAG, "PageStepEvent.addPageStep");
        } finally {
            // Runs on success, early return and exception alike, so any later call returns at
            // once.
            consumed = true;
        }
    }
}
