package com.meituan.android.mrn.util;

import com.dianping.codelog.Utils.d;

/**
 * The Neo container's log: each message goes out under the tags of the part that writes it, for
 * example j("onCreate", "PluginManager").
 */
public final class b {
    private final d log = new d();

    public void j(String message, String... tags) {
        log.o(message, tags);
    }
}
