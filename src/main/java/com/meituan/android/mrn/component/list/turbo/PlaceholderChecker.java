/*
 * Reports whether a bridged array or map, searched recursively through nested arrays and maps,
 * holds any string containing a placeholder of the form $$name$$, where name starts with a letter
 * and may be followed by .field or [key] parts. The two methods call each other and return true at
 * the first match; null containers count as having no placeholder.
 */
package com.meituan.android.mrn.component.list.turbo;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.regex.Pattern;

public final class PlaceholderChecker {
    /**
     * find() is used, so a match anywhere in the string counts: "Hi $$user.name$$!" and
     * "$$list[0]$$" match, while "$$1a$$" does not because the name must start with a letter.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\$(([a-zA-Z]+\\w*)((\\.\\w+)|(\\[\\w+]))*)\\$\\$");

    public static boolean hasPlaceholderInArray(ReadableArray array) {
        if (array == null) {
            return false;
        }

        for (int i = 0; i < array.size(); i++) {
            // Numbers, booleans and nulls match no case and are skipped.
            switch (array.getType(i)) {
                case String:
                    String str = array.getString(i);
                    if (str != null && PLACEHOLDER_PATTERN.matcher(str).find()) {
                        return true;
                    }
                    continue;
                case Map:
                    if (hasPlaceholderInMap(array.getMap(i))) {
                        return true;
                    }
                    break;
                case Array:
                    if (hasPlaceholderInArray(array.getArray(i))) {
                        return true;
                    }
                    break;
            }
        }

        return false;
    }

    public static boolean hasPlaceholderInMap(ReadableMap map) {
        if (map == null) {
            return false;
        }

        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();

            switch (map.getType(key)) {
                case String:
                    String str = map.getString(key);
                    if (str != null && PLACEHOLDER_PATTERN.matcher(str).find()) {
                        return true;
                    }
                    continue;
                case Map:
                    if (hasPlaceholderInMap(map.getMap(key))) {
                        return true;
                    }
                    continue;
                case Array:
                    if (hasPlaceholderInArray(map.getArray(key))) {
                        return true;
                    }
                    continue;
            }
        }

        return false;
    }
}
