/*
 * Minimal engine task that stores the application context on attach; its readiness check returns
 * false unconditionally.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.edfu.utils.RiskInfoUtils;

public class AppContextEngine implements EngineTask {

    public Context appContext;

    @Override
    public void attach(Context context, RiskInfoUtils riskInfoUtils) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
