package com.meituan.android.common.badge;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the app's badge producer, registered once at launch, and makes the badge from it: every
 * identity value the producer has, under its name, then the app's own fields and the extra fields
 * given at registration.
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

    public static Map<String, String> getBadge() {
        Map<String, String> badge = new LinkedHashMap<>();
        BadgeProducer p = producer;
        if (p == null) {
            return badge;
        }
        put(badge, "appHash", p.appHash());
        put(badge, "oneId", p.oneId());
        put(badge, "unionId", p.unionId());
        put(badge, "channel", p.channel());
        put(badge, "cityId", p.cityId());
        put(badge, "userId", p.userId());
        put(badge, "uuid", p.uuId());
        put(badge, "accountPhone", p.accountPhone());
        put(badge, "dxId", p.dxId());
        put(badge, "dpId", p.dpId());
        put(badge, "posSN", p.posSN());
        put(badge, "pushToken", p.pushToken());
        if (context != null) {
            put(badge, "packageName", context.getPackageName());
        }
        List<CustomizedProvider> customized = p.customizedInfo();
        if (customized != null) {
            for (CustomizedProvider provider : customized) {
                if (provider != null) {
                    put(badge, provider.key(), provider.value());
                }
            }
        }
        Map<String, String> extra = extras;
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                put(badge, entry.getKey(), entry.getValue());
            }
        }
        return badge;
    }

    private static void put(Map<String, String> badge, String key, String value) {
        if (key != null && value != null) {
            badge.put(key, value);
        }
    }
}
