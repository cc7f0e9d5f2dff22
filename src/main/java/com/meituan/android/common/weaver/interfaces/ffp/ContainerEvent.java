package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.WeaverParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A container (a fragment, an MSC page ...) told the first-screen module that its page starts or
 * ends. The extra map carries EXTRA_TYPE ("start" or "end"), and may carry the page path, the
 * container's tech type (tType) and EXTRA_CREATE_MS, the time the page was created.
 */
public class ContainerEvent implements WeaverEvent, WithActivity {

    private static final String TYPE_PREFIX = "ct:";

    public static final String CONTAINER_NAME_FRAGMENT = "fragment";
    public static final String CONTAINER_NAME_MSC = "msc";

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CREATE_MS = "createMs";

    static {
        WeaverParser.register(new WeaverParser() {
            @Override
            public WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) {
                if (type.startsWith(TYPE_PREFIX)) {
                    ContainerEvent event = new ContainerEvent();
                    event.fromJson(type, jsonObject, ms);
                    return event;
                }
                return null;
            }
        });
    }

    private String containerName;
    private String activity;
    private String containerId;
    private long millis;
    private Map<String, Object> map;

    public boolean isConsumed;

    private ContainerEvent() {
    }

    /**
     * The event of the given container of an activity; its time is EXTRA_CREATE_MS when the map
     * has it, else now.
     */
    @NonNull
    public static ContainerEvent of(@NonNull String containerName, @Nullable Activity activity,
            @Nullable Object container, @Nullable Map<String, Object> extra) {
        ContainerEvent event = new ContainerEvent();
        event.containerName = containerName;
        event.activity = FFPUtil.idOfObj(activity);
        event.containerId = FFPUtil.idOfObj(container);
        event.map = extra != null ? extra : new HashMap<>();
        Object createMs = event.map.get(EXTRA_CREATE_MS);
        event.millis = createMs instanceof Number ? ((Number) createMs).longValue() : FFPUtil.currentTimeMillis();
        return event;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE_PREFIX + containerName;
    }

    @Override
    public long createMs() {
        return millis;
    }

    @NonNull
    @Override
    public String activity() {
        return activity;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getContainerId() {
        return containerId;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * The container's id and, when the map has one, its page path: "id/path".
     */
    public String getPageId() {
        Object pagePath = map == null ? null : map.get("pagePath");
        if (pagePath == null || TextUtils.isEmpty(pagePath.toString())) {
            return containerId;
        }
        return containerId + "/" + pagePath;
    }

    public boolean isEnd() {
        return map != null && "end".equals(map.get(EXTRA_TYPE));
    }

    @Override
    public void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms) {
        this.containerName = type.substring(TYPE_PREFIX.length());
        this.millis = ms;
        this.activity = jsonObject.optString("a");
        this.containerId = jsonObject.optString("c");
        this.map = FFPUtil.json2Map(jsonObject.optJSONObject("m"));
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("a", activity);
            result.put("c", containerId);
            if (map != null && !map.isEmpty()) {
                result.put("m", FFPUtil.map2Json(map));
            }
        } catch (Throwable ignore) {
        }
        return result;
    }
}
