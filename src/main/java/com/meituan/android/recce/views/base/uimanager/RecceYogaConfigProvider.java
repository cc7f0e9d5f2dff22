package com.meituan.android.recce.views.base.uimanager;

import com.meituan.android.recce.yoga.YogaConfig;

/**
 * The Yoga config that every Recce shadow node shares. Layout values stay unrounded (point scale
 * factor 0): the views round them to pixels when they are placed.
 */
public final class RecceYogaConfigProvider {
    private static YogaConfig sYogaConfig;

    private RecceYogaConfigProvider() {
    }

    public static synchronized YogaConfig get() {
        if (sYogaConfig == null) {
            sYogaConfig = new YogaConfig();
            sYogaConfig.setPointScaleFactor(0f);
        }
        return sYogaConfig;
    }
}
