/*
 * Deep-copies nested map and array structures for pre-request snapshots. copy builds a new map and
 * passes each value through copyValue, which recurses into nested maps and arrays and returns
 * every other value as the same reference. The result uses the machpro MachMap and MachArray
 * types.
 */
package com.sankuai.sailor.baseadapter.mach.prerequest;

import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;

import java.util.Map;
import java.util.Set;

final class PreRequestSnapshot {
    private PreRequestSnapshot() {

    }

    /**
     * A null source returns null, which callers pass on for an unknown session.
     */
    public static MachMap copy(com.sankuai.waimai.daltavo.base.MachMap source) {
        if (source == null) {
            return null;
        }

        MachMap spapshot = new MachMap();
        Map<String, Object> map = source.getJavaMap();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            String key = entry.getKey();
            spapshot.put(key, copyValue(entry.getValue()));
        }

        return spapshot;
    }

    /**
     * For example, {"a":[1,{"b":2}]} yields a new outer map, a new array and a new inner map,
     * while 1 and 2 are shared as they are.
     */
    private static Object copyValue(Object value) {
        if (value instanceof com.sankuai.waimai.daltavo.base.MachMap) {
            return copy((com.sankuai.waimai.daltavo.base.MachMap) value);
        } else if (value instanceof com.sankuai.waimai.daltavo.base.MachArray) {
            com.sankuai.waimai.daltavo.base.MachArray source = (com.sankuai.waimai.daltavo.base.MachArray) value;
            MachArray spapshot = new MachArray();

            for (int i = 0; i < source.size(); i++) {
                spapshot.add(copyValue(source.get(i)));
            }

            return spapshot;
        }

        return value;
    }
}
