// Stands in for Tencent's TUIKit engine's system info: the phone call state it follows. Its steps, under the short names the minified
// callers use, start and stop following it.
package com.tencent.cloud.tuikit.engine.base;

public class SystemInfoAndroid {
    boolean monitoring;

    /** Starts following the call state. */
    public static void a(SystemInfoAndroid info) {
        info.monitoring = true;
    }

    /** Stops following the call state. */
    public static void d(SystemInfoAndroid info) {
        info.monitoring = false;
    }
}
