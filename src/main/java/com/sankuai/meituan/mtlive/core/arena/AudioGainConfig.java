/*
 * Experiment entry whose group is fixed at construction: shiyanGroup is true only when the stored
 * value equals "shiyanzu1". isBase is the plain negation of that flag, so a null or unknown value
 * counts as base, unlike the other entries.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public final class AudioGainConfig extends AbstractArenaConfig {
    public final boolean shiyanGroup;

    @Override
    public final String getKey() {
        return "ab_arena_mtlive_audio_gain_android_flip";
    }

    @Override
    public final boolean isTest() {
        return this.shiyanGroup;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final boolean isBase() {
        return !this.shiyanGroup;
    }

    public AudioGainConfig(Context context) {
        boolean isShiyan = false;
        try {
            // If this chain throws, the error is logged, value stays null and shiyanGroup ends
            // false.
            this.value = ((com.sankuai.meituan.abtestv2.c) com.sankuai.meituan.abtestv2.j.a(context)).g("ab_arena_mtlive_audio_gain_android_flip");
            isShiyan = "shiyanzu1".equals(this.value);
        } catch (Exception e) {
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
        // Assigned after the try so the final field receives exactly one value on every path.
        this.shiyanGroup = isShiyan;
    }
}
