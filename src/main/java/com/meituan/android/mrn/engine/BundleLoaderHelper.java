package com.meituan.android.mrn.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.utils.LoganLogUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for MRN's bundle loader, which runs a bundle's script in a React Native instance ahead
 * of its page. There is no script engine here: a preload finds the installed bundle (the given
 * version, else the newest) and keeps it as preloaded; a bundle that is not installed is logged
 * and skipped.
 */
public final class BundleLoaderHelper {
    public static final Set<String> preloadedBundles = ConcurrentHashMap.newKeySet();

    private BundleLoaderHelper() {
    }

    public static void preloadBundle(Context context, String bundleName, String bundleVersion, Bundle extras) {
        if (context == null || TextUtils.isEmpty(bundleName)) {
            return;
        }
        MRNBundleManager manager = MRNBundleManager.createInstance(context);
        MRNBundle bundle = TextUtils.isEmpty(bundleVersion) ? manager.getHighestBundle(bundleName) : manager.getBundle(bundleName, bundleVersion);
        if (bundle == null) {
            LoganLogUtils.logWarn("[BundleLoaderHelper@preloadBundle]", bundleName, bundleVersion, "not installed");
            return;
        }
        preloadedBundles.add(MRNBundle.makeKey(bundle.name, bundle.version));
    }
}
