// Stands in for the Facebook SDK's CrashShieldHandler under its minified name: b(object, error)
// is handleThrowable, which marks the object as crashing, and c(object) is isObjectCrashing, so
// code that failed once is skipped afterwards.
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    private static final Set<Object> CRASHING = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<>()));

    private a_2() {
    }

    public static boolean c(Object object) {
        return CRASHING.contains(object);
    }

    public static void b(Object object, Throwable e) {
        CRASHING.add(object);
        Log.w("CrashShieldHandler", "crash in " + object, e);
    }
}
