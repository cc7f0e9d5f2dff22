/*
 * Experiment entry that reads one string at construction and compares it on each call:
 * "decode_pre_create_open" counts as test and "decode_pre_create_close" as base.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class DecodePreCreateConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_decode_pre_create_android";
    }

    @Override
    public final boolean isTest() {
        // Calling equals on the literal makes a null value return false rather than throw.
        return "decode_pre_create_open".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return "decode_pre_create_close".equals(this.value);
    }

    public DecodePreCreateConfig(Context context) {
        try {
            // On any exception the error is logged and value stays null, so both checks return
            // false.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_decode_pre_create_android");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
