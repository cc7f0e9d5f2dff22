/*
 * Starts cross-process communication: it registers a scene name built from the package name, then
 * starts ProcessContext with a callback that logs the provider's content URI.
 */
package com.meituan.msi.init;

import android.content.Context;

import com.android.meituan.multiprocess.Logger;
import com.android.meituan.multiprocess.ProcessContext;
import com.facebook.react.uimanager.e0;

public final class MsiIpcInitializer {
    public static volatile boolean initialized;

    public static void init(Context context) {
        if (initialized) return;
        final String folder = context.getPackageName();
        final String scene = "msi_" + folder;
        e0.p(scene);
        ProcessContext.init(context, new MsiInit$IpcCallback() {
            @Override
            public void onInit() {
                Logger.log(scene, "content://" + folder + "." + "MSIIPCMainContentProvider");
            }
        });
        initialized = true;
    }
}
