/*
 * Turns a path string into a list of PathSegment objects with a small state machine, caches that
 * list per path string, then applies the segments in order to a Dynamic value, returning null as
 * soon as a step yields null. toJava converts a Dynamic into a plain Java value based on its
 * reported type.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Supports resolving paths like: a.b[c].d, a.b.c[d]
 * Not supporting a[b.c]
 */
public final class PathResolver {
    /**
     * Cache parsed path
     */
    public final ConcurrentHashMap<String, List<PathSegment>> pathCache = new ConcurrentHashMap<>();

    /**
     * A Dynamic whose getType throws is treated as Null and gives null. Whole numbers within int
     * range come back as Integer (3.0 gives 3); others come back as Double (2.5, or 3e10 because
     * the int cast saturates and no longer equals the double).
     */
    public static Object toJava(Dynamic value) {
        ReadableType type = ReadableType.Null;
        try {
            type = value.getType();
        } catch (Exception ignored) {
        }
        switch (type) {
            case Null:
                return null;
            case Boolean:
                return value.asBoolean();
            case Number:
                // Return an Integer when the number has no fractional part
                double dval = value.asDouble();
                int ival = (int) dval;
                if (dval == ival) {
                    return ival;
                } else {
                    return dval;
                }
            case String:
                return value.asString();
            case Array:
                return value.asArray();
            case Map:
                return value.asMap();
        }
        throw new IllegalStateException("unknown type " + value.getType());
    }

    public final Dynamic resolvePath(Dynamic data, String path) {
        List<PathSegment> segments = pathCache.get(path);
        if (segments == null) {
            segments = new ArrayList<>();
            int start = -1;
            // States: 0 start, 1 after '.', 2 inside a dotted name, 3 after '[', 4 after ']', 5
            // inside brackets. E.g. "a.b[c].d" gives segments a, b, c, d: a is flushed by '.', b
            // by '[', c is added at ']', and d after the loop.
            int state = 0;
            for (int i = 0, len = path.length(); i < len; i++) {
                int input = path.codePointAt(i);
                switch (input) {
                    case '.':
                        // A leading dot or a dot right after ']' only changes state; a dot after a
                        // name first ends that name.
                        if (state == 0 || state == 4) {
                            state = 1;
                        }
                        else if (state == 2) {
                            segments.add(new PathSegment(path.substring(start, i)));
                            state = 1;
                        }
                        else {
                            throw new IllegalStateException("input '.' at state " + state);
                        }
                        break;
                    case '[':
                        if (state == 0 || state == 4) {
                            state = 3;
                        } else if (state == 2) {
                            segments.add(new PathSegment(path.substring(start, i)));
                            state = 3;
                        } else {
                            throw new IllegalStateException("input '[' at state " + state);
                        }
                        break;
                    case ']':
                        if (state == 5) {
                            segments.add(new PathSegment(path.substring(start, i)));
                            state = 4;
                        } else {
                            throw new IllegalStateException("input ']' at state " + state);
                        }
                        break;
                    default:
                        // Only the first character of a name or bracket key records start; later
                        // ones extend it. A character right after ']' with no dot or bracket
                        // between throws.
                        if (state == 0 || state == 1) {
                            start = i;
                            state = 2;
                        } else if (state == 3) {
                            start = i;
                            state = 5;
                        } else if (state != 2 && state != 5) {
                            throw new IllegalStateException("input '" + new String(Character.toChars(input)) + "' at state " + state);
                        }
                        break;
                }
            }
            // Only a still-open name needs flushing here, since bracket keys are added at ']'. A
            // malformed path throws before this point, so nothing is cached for it and it is
            // parsed again on each call.
            if (state == 2) {
                segments.add(new PathSegment(path.substring(start, path.length())));
                pathCache.put(path, segments);
            } else {
                pathCache.put(path, segments);
            }
        }

        // An empty path has no segments and returns data unchanged.
        for (PathSegment segment : segments) {
            if (data == null) {
                return null;
            }
            data = segment.resolve(data);
        }

        return data;
    }
}
