package com.sankuai.meituan.dev.horn.networkmonitor;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.horn.monitor.HornMonitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the horn tools watch: the focus configs (types the user follows, kept in the
 * "horn_devtools" storage) and the types that Horn was asked for and had no config for (HornMonitor).
 */
public final class NetworkMonitorStore {

    private static final String KEY_FOCUS = "devtools_focus_configs";

    /** The focus configs, in name order. */
    public static List<String> c() {
        List<String> list = new ArrayList<>(storage().getStringSet(KEY_FOCUS, Collections.<String>emptySet()));
        Collections.sort(list);
        return list;
    }

    public static void addFocus(String type) {
        Set<String> set = new HashSet<>(c());
        set.add(type);
        storage().setStringSet(KEY_FOCUS, set);
    }

    public static void removeFocus(List<String> types) {
        Set<String> set = new HashSet<>(c());
        set.removeAll(types);
        storage().setStringSet(KEY_FOCUS, set);
    }

    /** The types Horn had no config for when asked, in name order. */
    public static List<String> d() {
        List<String> list = new ArrayList<>(HornMonitor.getInstance().missing.keySet());
        Collections.sort(list);
        return list;
    }

    /** Opened with a context first by Horn and the horn screens. */
    private static CipStorage storage() {
        return CipStorage.getInstance(null, 2, "horn_devtools");
    }
}
