/*
 * Experiment entry that reads one string at construction and classifies it on each call:
 * "shiyanzu1" is test, "duizhaozu" is base, and others are neither.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class PreConnectConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_pre_connect_android";
    }

    @Override
    public final boolean isTest() {
        // A null value returns false, with no exception.
        return "shiyanzu1".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return "duizhaozu".equals(this.value);
    }

    public PreConnectConfig(Context context) {
        this.value = null;
        try {
            // Any exception is logged and swallowed, leaving value null and both checks false.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_pre_connect_android");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
