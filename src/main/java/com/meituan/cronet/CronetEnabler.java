package com.meituan.cronet;

import android.content.Context;

import com.meituan.cronet.nativec.CronetNativeConfig;

/**
 * Loads the cronet native library once; until it has loaded, cronet is not used.
 */
public final class CronetEnabler {

    private static volatile boolean loaded;

    /**
     * Loads the library and initializes it; a failed try is repeated on the next call.
     */
    public static synchronized void loadCronet(Context context) {
        if (!loaded) {
            loaded = CronetNativeConfig.loadMTCronetAndEnsureInitialized(context);
        }
    }

    public static boolean isCronetLoaded() {
        return loaded;
    }

    public static boolean isEnabled() {
        return loaded;
    }
}
