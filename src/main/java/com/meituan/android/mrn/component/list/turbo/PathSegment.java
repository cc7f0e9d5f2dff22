package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

/**
 * One step of a path parsed by {@link PathResolver}: a key of a map or an index of an array.
 */
public final class PathSegment {
    public final String name;

    public PathSegment(String name) {
        this.name = name;
    }

    /**
     * A map gives the value under this key, an array the value at this index; a missing key, an
     * index out of range or a value of another type gives null.
     */
    public Dynamic resolve(Dynamic data) {
        ReadableType type = data.getType();
        if (type == ReadableType.Map) {
            ReadableMap map = data.asMap();
            return map.hasKey(name) ? map.getDynamic(name) : null;
        }
        if (type == ReadableType.Array) {
            ReadableArray array = data.asArray();
            int index;
            try {
                index = Integer.parseInt(name);
            } catch (NumberFormatException e) {
                return null;
            }
            return index >= 0 && index < array.size() ? array.getDynamic(index) : null;
        }
        return null;
    }
}
