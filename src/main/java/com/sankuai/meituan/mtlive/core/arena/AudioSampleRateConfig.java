/*
 * Experiment entry that reads one string at construction and classifies it on each call:
 * "shiyanzu1" is test, "duizhaozu" is base, and null or any other value is neither.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class AudioSampleRateConfig extends AbstractArenaConfig {
    @Override
    public final String getKey() {
        return "ab_arena_audiosamplerate_config_android";
    }

    @Override
    public final boolean isTest() {
        // A failed read leaves value null, and both checks then return false.
        if (this.value == null) {
            return false;
        }
        return "shiyanzu1".equals(this.value);
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        // Both checks can be false at once, so isBase is not the inverse of isTest.
        if (this.value == null) {
            return false;
        }
        return "duizhaozu".equals(this.value);
    }

    public AudioSampleRateConfig(Context context) {
        try {
            // Any exception is logged and swallowed, leaving value null.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_audiosamplerate_config_android");
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
