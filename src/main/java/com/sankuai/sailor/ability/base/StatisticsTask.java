/*
 * Initializes the statistics library at startup with a StatisticsEnvironment bound to the
 * application and the configured channel name, without cold-start step reporting.
 */
package com.sankuai.sailor.ability.base;

import android.app.Application;

import com.meituan.android.common.statistics.Statistics;
import com.sankuai.sailor.baseline.BaselineState;

/**
 * 设置 Statistics 初始化的环境信息
 */
public final class StatisticsTask extends SailorAuroraUITask {

    public StatisticsTask() {
        super("lx");
    }

    @Override
    public final void onExecute(Application application) {
        Statistics.initStatistics(application,
                new StatisticsEnvironment(application),
                BaselineState.getProps().lxProps().lxChannelName());
    }
}
