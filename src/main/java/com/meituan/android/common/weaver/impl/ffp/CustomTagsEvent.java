package com.meituan.android.common.weaver.impl.ffp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.WeaverEvent;
import com.meituan.android.common.weaver.interfaces.WeaverParser;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Custom tags that a business adds to the first screen of a page, at a stage (null for any); the
 * tags ride in the extra map.
 */
public class CustomTagsEvent implements WeaverEvent {

    private static final String TYPE_PREFIX = "tg:";

    static {
        WeaverParser.register(new WeaverParser() {
            @Override
            public WeaverEvent fromJson(@NonNull String type, JSONObject jsonObject, long ms) {
                if (type.startsWith(TYPE_PREFIX)) {
                    CustomTagsEvent event = new CustomTagsEvent(null);
                    event.fromJson(type, jsonObject, ms);
                    return event;
                }
                return null;
            }
        });
    }

    protected String stage;
    protected long millis;
    protected Map<String, Object> extra = new HashMap<>();

    public boolean isConsumed;

    public CustomTagsEvent(@Nullable String stage) {
        this.stage = stage;
        this.millis = FFPUtil.currentTimeMillis();
    }

    /**
     * Adds the tags to this event's extra map; a later tag with the same key replaces the earlier.
     */
    public CustomTagsEvent withExtra(@Nullable Map<String, Object> tags) {
        if (tags != null) {
            extra.putAll(tags);
        }
        return this;
    }

    @Nullable
    public String getStage() {
        return stage;
    }

    @NonNull
    public Map<String, Object> getExtra() {
        return extra;
    }

    @NonNull
    @Override
    public String getType() {
        return TYPE_PREFIX + (stage == null ? "" : stage);
    }

    @Override
    public long createMs() {
        return millis;
    }

    @Override
    public void fromJson(@NonNull String type, @NonNull JSONObject jsonObject, long ms) {
        String value = type.substring(TYPE_PREFIX.length());
        this.stage = value.isEmpty() ? null : value;
        this.millis = ms;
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
