/*
 * Base for the experiment entries held by ArenaConfigRegistry. It stores a raw string in value and
 * an object in testInfo, and by default returns testInfo as the config. Subclasses supply the key
 * and the group checks. The Context constructor fills both fields, always from the cronet media
 * key; the other subclasses use the empty constructor and set value themselves.
 */
package com.sankuai.meituan.mtlive.core.arena;

import android.content.Context;

public abstract class AbstractArenaConfig implements ArenaConfig {
    public String value;
    public com.sankuai.meituan.abtestv2.mode.a_2 testInfo;

    /**
     * Every subclass except CronetMediaConfig runs this implicitly, so value and testInfo stay
     * null until the subclass constructor assigns value.
     */
    public AbstractArenaConfig() {
    }

    @Override
    public Object getConfig() {
        return this.testInfo;
    }

    // Loads the strategy and experiment data of the cronet media config experiment.
    public AbstractArenaConfig(Context context) {
        try {
            com.sankuai.meituan.abtestv2.d instance = com.sankuai.meituan.abtestv2.j.a(context);
            // A null instance leaves both fields null, and getConfig then returns null.
            if (instance == null) {
                return;
            }
            com.sankuai.meituan.abtestv2.c aBTestManager = (com.sankuai.meituan.abtestv2.c) instance;
            this.value = aBTestManager.g("ab_arena_mtcronet_media_config_android");
            this.testInfo = aBTestManager.f("ab_arena_mtcronet_media_config_android");
        } catch (Exception e) {
            // Any failure, including a failed cast, is logged and swallowed; a field read before
            // the failure keeps its value.
            com.dianping.base.push.pushservice.PushLogger.logError(e);
        }
    }
}
