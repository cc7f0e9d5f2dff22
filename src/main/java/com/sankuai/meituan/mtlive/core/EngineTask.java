/*
 * Contract for engines checked by the manager: attach a context and helper, then query readiness.
 */
package com.sankuai.meituan.mtlive.core;

import android.content.Context;

import com.meituan.android.edfu.utils.RiskInfoUtils;

/**
 * 内部引擎初始化接口
 */
public interface EngineTask {

    void attach(Context context, RiskInfoUtils riskInfoUtils);
    boolean isReady();
}
