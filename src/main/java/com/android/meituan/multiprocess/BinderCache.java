/*
 * Looks up a cached IBinder under a key built from a component name and a package name, with each
 * read guarded by the class monitor.
 */
package com.android.meituan.multiprocess;

import android.os.IBinder;
import android.text.TextUtils;

import androidx.camera.camera2.internal.o0;

import java.util.HashMap;

public final class BinderCache {
    public static final HashMap<String, IBinder> binderMap = new HashMap<>();

    /**
     * @param componentName String
     * @param packageName   String
     * @return IBinder?
     */
    public static IBinder getBinder(String componentName, String packageName) {
        String key;
        // A null or empty name returns null before the map is touched, so no key is ever built
        // from a partial pair.
        if (TextUtils.isEmpty(componentName) || TextUtils.isEmpty(packageName)) {
            key = null;
        } else {
            key = o0.a(componentName, "_", packageName);
        }
        if (key == null) {
            return null;
        }
        // binderMap is a plain HashMap, so any code that writes to it must lock BinderCache.class
        // as well.
        synchronized (BinderCache.class) {
            return binderMap.get(key);
        }
    }
}
