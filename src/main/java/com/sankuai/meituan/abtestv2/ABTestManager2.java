package com.sankuai.meituan.abtestv2;

import android.content.Context;

/**
 * The process's one A/B test manager, made on first use for the application.
 */
public final class ABTestManager2 {
    private static volatile ABTestManager instance;

    private ABTestManager2() {
    }

    public static ABTestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ABTestManager2.class) {
                if (instance == null) {
                    instance = new ABTestManager(context.getApplicationContext(), null);
                }
            }
        }
        return instance;
    }
}
