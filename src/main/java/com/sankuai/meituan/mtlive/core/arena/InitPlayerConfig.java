/*
 * Experiment entry whose groups are the plain strings "test" and "base", read once at construction
 * and compared on each call.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class InitPlayerConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_init_player_test";
    }

    @Override
    public final boolean isTest() {
        // A null or other value gives false here and in isBase.
        return "test".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return "base".equals(this.value);
    }

    public InitPlayerConfig(Context context) {
        try {
            // An exception is logged and leaves value null.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_init_player_test");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
