/*
 * Experiment entry that reads one string at construction: "shiyanzu1" is test, "duizhaozu" is
 * base, and any other value is neither.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class RetryOptimizeConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_retry_optimize_success";
    }

    @Override
    public final boolean isTest() {
        // equals on the literal keeps a null value from throwing.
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

    public RetryOptimizeConfig(Context context) {
        try {
            // A failure is logged, and value stays null, so isTest and isBase both report false.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_retry_optimize_success");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
