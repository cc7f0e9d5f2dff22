/*
 * Supplies storage for a container without its own: a per-instance counter for sequence numbers,
 * the env provider's user id as user key, and private SharedPreferences per directory.
 */
package com.meituan.msi.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.msi.MsiContext;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Preferences of a container that brings none: the app's preferences under "msi_" names.
 */
public final class DefaultStorageProvider implements e {
    /**
     * Starts at 0 and is only incremented, so the first a() returns 1; the atomic increment keeps
     * values distinct across threads.
     */
    private final AtomicLong sequence = new AtomicLong();

    @Override
    public long a() {
        return sequence.incrementAndGet();
    }

    @Override
    public String b() {
        d env = MsiContext.getAppEnvProvider();
        return env == null ? "" : env.getUserId();
    }

    @Override
    public SharedPreferences c(String dir) {
        Context ctx = MsiContext.getContext();
        // Null before MsiContext has a context, and d() passes that null on; c("storage") opens
        // "msi_storage".
        return ctx == null ? null : ctx.getSharedPreferences("msi_" + dir, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences d() {
        return c("storage");
    }
}
