package com.dianping.video.videofilter.transcoder.compat;

import com.sankuai.globalpay.service.util.collection.MapSettingsWrapper;

import java.util.Map;

/**
 * Builds a report parameter map. Like MapSettingsWrapper.putParam, put takes the value first and
 * the key second, and drops a null value or an empty key.
 */
public class MapBuilder {
    private final MapSettingsWrapper params = MapSettingsWrapper.create();

    public static MapBuilder create() {
        return new MapBuilder();
    }

    public static MapBuilder of(Object value, String key) {
        MapBuilder builder = new MapBuilder();
        builder.put(value, key);
        return builder;
    }

    public MapBuilder put(Object value, String key) {
        params.putParam(value, key);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> build() {
        return params.getParams();
    }
}
