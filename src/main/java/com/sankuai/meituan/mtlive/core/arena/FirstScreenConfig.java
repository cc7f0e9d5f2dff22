/*
 * Experiment entry that keeps its string in its own final field testGroup rather than the
 * inherited value, which stays null. getValue returns testGroup. "ab_arena_test" counts as test,
 * "ab_arena_base" as base, and null or anything else is neither.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class FirstScreenConfig extends AbstractArenaConfig {
    public final String testGroup;

    @Override
    public final String getKey() {
        return "ab_arena_first_screen_android_new";
    }

    @Override
    public final boolean isTest() {
        // A failed read leaves testGroup null, which reports false.
        if (this.testGroup == null) {
            return false;
        }
        return "ab_arena_test".equals(this.testGroup);
    }

    @Override
    public final String getValue() {
        return this.testGroup;
    }

    @Override
    public final boolean isBase() {
        if (this.testGroup == null) {
            return false;
        }
        return "ab_arena_base".equals(this.testGroup);
    }

    public FirstScreenConfig(Context context) {
        // A local holds the result so the final field is assigned exactly once after the try, null
        // on failure.
        String str = null;
        try {
            str = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_first_screen_android_new");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
        this.testGroup = str;
    }
}
