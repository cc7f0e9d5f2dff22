/*
 * Experiment entry with two test values and one control value. The string is read once at
 * construction and compared on each call; null or any other string is neither test nor base.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class DecodeSwitchConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_decode_switch_android";
    }

    @Override
    public final boolean isTest() {
        // Either test value qualifies, e.g. "shiyanzu2" gives isTest true and isBase false.
        return "shiyanzu1".equals(this.value) || "shiyanzu2".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return "duizhaozu".equals(this.value);
    }

    public DecodeSwitchConfig(Context context) {
        try {
            // A failure here is logged and leaves value null, so both checks return false.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_decode_switch_android");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
