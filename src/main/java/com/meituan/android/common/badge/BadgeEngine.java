package com.meituan.android.common.badge;

import android.content.Context;

import java.util.Map;

/**
 * Keeps the app's badge producer, registered once at launch, with the extra fields given at
 * registration.
 */
public final class BadgeEngine {
    private static volatile Context context;
    private static volatile BadgeProducer producer;
    private static volatile Map<String, String> extras;

    private BadgeEngine() {
    }

    public static synchronized void register(Context ctx, BadgeProducer badgeProducer, Map<String, String> extraFields) {
        if (ctx == null || badgeProducer == null) {
            return;
        }
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        producer = badgeProducer;
        extras = extraFields;
    }
}
