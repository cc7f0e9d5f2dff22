/*
 * Lazily creates one shared DebugManager by reflectively constructing MRNDebugManagerImpl with a
 * Context taken from PikeUtils, or from ContextHolder as a fallback. When the class, the
 * constructor or a context is unavailable, a NoOpDebugManager is returned instead.
 */
package com.meituan.android.mrn.debug.interfaces;

import android.content.Context;

import com.dianping.sdk.pike.PikeUtils;
import com.meituan.android.mrn.utils.ContextHolder;

import java.lang.reflect.Constructor;

public final class DebugManagerProvider {

    public static DebugManager instance;

    public static synchronized DebugManager getInstance() {
        if (instance != null) {
            return instance;
        }
        try {
            Class<?> clazz = Class.forName("com.meituan.android.mrn.debug.MRNDebugManagerImpl");
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Context context = PikeUtils.getContext();
            if (context == null) context = ContextHolder.getContext();
            // Fallback instances are never stored in instance, so every later call retries the
            // reflective creation; only a successful construction is cached.
            if (context == null) return new NoOpDebugManager();
            instance = (DebugManager) constructor.newInstance(context);
            return instance;
        } catch (Exception ignored) {
            return new NoOpDebugManager();
        }
    }

    public static final class NoOpDebugManager implements DebugManager {}
}
