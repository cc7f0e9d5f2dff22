package com.meituan.android.common.weaver.impl.natives;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.WeaverParser;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The start or the end of a native page's first screen, found by the end-point detection, with
 * what the checkers add to it (with).
 */
public class NativeFFPEvent implements WeaverEvent {

    private static final String TYPE_START = "nf:start";
    private static final String TYPE_END = "nf:end";

    static {
        WeaverParser.register(new WeaverParser() {
            @Override
            public WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) {
                if (TYPE_START.equals(type) || TYPE_END.equals(type)) {
                    NativeFFPEvent event = new NativeFFPEvent(null, false, ms);
                    event.fromJson(type, jsonObject, ms);
                    return event;
                }
                return null;
            }
        });
    }

    private String pagePath;
    private boolean end;
    private long millis;
    private Map<String, Object> extra = new HashMap<>();

    public boolean isConsumed;

    public NativeFFPEvent(@Nullable String pagePath, boolean end, long millis) {
        this.pagePath = pagePath;
        this.end = end;
        this.millis = millis;
    }

    public NativeFFPEvent with(@NonNull String key, @Nullable Object value) {
        extra.put(key, value);
        return this;
    }

    public boolean isEnd() {
        return end;
    }

    public String getPagePath() {
        return pagePath;
    }

    @NonNull
    public Map<String, Object> getExtra() {
        return extra;
    }

    @NonNull
    @Override
    public String getType() {
        return end ? TYPE_END : TYPE_START;
    }

    @Override
    public long createMs() {
        return millis;
    }

    @Override
    public void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms) {
        this.end = TYPE_END.equals(type);
        this.millis = ms;
        this.pagePath = jsonObject.optString("p");
        this.extra = new HashMap<>(FFPUtil.<Object>json2Map(jsonObject.optJSONObject("m")));
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        FFPUtil.safePut(result, "p", pagePath);
        if (!extra.isEmpty()) {
            FFPUtil.safePut(result, "m", FFPUtil.map2Json(extra));
        }
        return result;
    }
}
