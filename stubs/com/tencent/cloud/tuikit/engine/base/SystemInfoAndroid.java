// Stands in for Tencent's TUIKit engine's system info: the phone call state it follows. Its steps, under the short names the minified
// callers use, start and stop following it and record each change.
package com.tencent.cloud.tuikit.engine.base;

public class SystemInfoAndroid {
    boolean monitoring;
    int callState;

    /** Starts following the call state. */
    public static void a(SystemInfoAndroid info) {
        info.monitoring = true;
    }

    /** Records a call state change. */
    public static void c(SystemInfoAndroid info, int state) {
        if (info.monitoring) {
            info.callState = state;
        }
    }

    /** Stops following the call state. */
    public static void d(SystemInfoAndroid info) {
        info.monitoring = false;
    }
}
