package com.meituan.android.common.weaver.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.WeaverParser;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The start of a custom link: a business's own page (named by pageName) whose first screen is
 * timed from startTime, with the business's params in the extra map.
 */
public class CustomLinkEvent implements WeaverEvent {

    private static final String TYPE_PREFIX = "cl:";

    static {
        WeaverParser.register(new WeaverParser() {
            @Override
            public WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) {
                if (type.startsWith(TYPE_PREFIX)) {
                    CustomLinkEvent event = new CustomLinkEvent(null, ms);
                    event.fromJson(type, jsonObject, ms);
                    return event;
                }
                return null;
            }
        });
    }

    private String pageName;
    private long startTime;
    private Map<String, Object> extra = new HashMap<>();
    private boolean consumed;

    public CustomLinkEvent(@Nullable String pageName, long startTime) {
        this.pageName = pageName;
        this.startTime = startTime;
    }

    public CustomLinkEvent withExtra(@Nullable Map<String, Object> params) {
        if (params != null) {
            extra.putAll(params);
        }
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    @NonNull
    public Map<String, Object> getExtra() {
        return extra;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE_PREFIX + pageName;
    }

    @Override
    public long createMs() {
        return startTime;
    }

    @Override
    public void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms) {
        this.pageName = type.substring(TYPE_PREFIX.length());
        this.startTime = ms;
        this.extra = new HashMap<>(FFPUtil.<Object>json2Map(jsonObject.optJSONObject("m")));
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        if (!extra.isEmpty()) {
            FFPUtil.safePut(result, "m", FFPUtil.map2Json(extra));
        }
        return result;
    }
}
