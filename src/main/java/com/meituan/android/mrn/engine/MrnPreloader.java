/*
 * Provides entry points that preload a JS bundle. Each makes sure MRN is initialized, then has the
 * bundle manager hold the preload until base initialization. The runnable used is DispatchRunnable
 * kind 0 for name-only preloads and PreloadRunnable for the deep variant.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.android.mrn.utils.LoganLogUtils;

public final class MrnPreloader {

    public static void preloadJsBundle(ReactApplicationContext context, String bundleName) {
        // A null context makes the call a silent no-op.
        if (context != null) {
            LoganLogUtils.logWarn("[MRNManger@preLoadJsBundle]", bundleName);
            MrnInitializer.ensureInitialized(context);
            MRNBundleManager.createInstance(context).executeWhenBaseInitialized(new DispatchRunnable(context, bundleName, 0));
        }
    }

    public static void preloadJsBundleDeep(Context context, String bundleName, String bundleVersion, Bundle extras) {
        // The deep variant also requires a non-empty version, while the bundle name itself is not
        // checked.
        if (context != null && !TextUtils.isEmpty(bundleVersion)) {
            LoganLogUtils.logWarn("[MRNManger@preLoadJsBundleDeep]", bundleName);
            MrnInitializer.ensureInitialized(context);
            MRNBundleManager.createInstance(context).executeWhenBaseInitialized(new PreloadRunnable(context, bundleName, bundleVersion, extras));
        }
    }
}
