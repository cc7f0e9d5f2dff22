package com.sankuai.sailor.baseadapter.mach.prerequest;

import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.Map;
import java.util.Set;

final class PreRequestSnapshot {
    private PreRequestSnapshot() {

    }

    /**
     * Deep-copies nested MachMap and MachArray values. Other values are shared by reference. A
     * null source gives null.
     */
    public static MachMap copy(MachMap source) {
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

    private static Object copyValue(Object value) {
        if (value instanceof MachMap) {
            return copy((MachMap) value);
        } else if (value instanceof MachArray) {
            MachArray source = (MachArray) value;
            MachArray spapshot = new MachArray();

            // Element order is kept, and nested containers are copied recursively.
            for (int i = 0; i < source.size(); i++) {
                spapshot.add(copyValue(source.get(i)));
            }

            return spapshot;
        }

        return value;
    }
}
