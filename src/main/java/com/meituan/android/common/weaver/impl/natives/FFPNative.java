/*
 * Runs one-time native measurement setup; the hook registrations run inside a catch-all, so
 * failures there are ignored.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.StartActivityRecord;

public class FFPNative {
    private static volatile boolean isInit = false;

    public static void init(@NonNull Context context) {
        if (isInit) {
            return;
        }
        // The flag is set before the hooks are registered, so a failed registration still counts
        // as done and init never retries it.
        isInit = true;
        PagePathHelper.NativePathHelper.init();
        try {
            ArbiterHook.addMTInstrumentation(new FFPInstrument());
            if (RemoteConfig.sConfig.featureRouterAndLifecycle()) {
                StartActivityRecord.registerListener(new NativeRouterListener());
            }
        } catch (Throwable th) {
            return;
        }
    }
}
