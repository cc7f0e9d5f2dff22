/*
 * Multimap from string keys to lists of string values; copyTo flattens it into one consumer call
 * per key and value pair.
 */
package com.sankuai.statictunnel.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StringListMap {

    public final HashMap<String, List<String>> entries = new HashMap<>();

    public interface PairConsumer {
        void accept(String key, String value);
    }

    public void add(String key, String value) {
        List<String> strings = entries.get(key);
        if (strings == null) {
            // The first value for a key creates its list, which the put below then stores.
            strings = new ArrayList<>();
        }
        strings.add(value);
        entries.put(key, strings);
    }

    public void addAll(String key, List<String> list) {
        List<String> strings = entries.get(key);
        if (strings == null) {
            // The caller's list is stored as is, not copied, so later add or addAll calls on this
            // key append to that same list object.
            entries.put(key, list);
        } else {
            strings.addAll(list);
            entries.put(key, strings);
        }
    }

    /**
     * Keys come in HashMap iteration order, which is unspecified; the values of one key keep their
     * insertion order.
     */
    public void copyTo(PairConsumer consumer) {
        for (String key : entries.keySet()) {
            List<String> valueList = entries.get(key);
            if (valueList != null) {
                for (String value : valueList) {
                    consumer.accept(key, value);
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : entries.keySet()) {
            List<String> valueList = entries.get(key);
            if (valueList != null) {
                for (String value : valueList) {
                    // Key a with values 1 and 2 produces "a:1 / a:2 / ", including the trailing
                    // separator.
                    stringBuilder.append(key).append(":").append(value).append(" / ");
                }
            }
        }
        return stringBuilder.toString();
    }

}
