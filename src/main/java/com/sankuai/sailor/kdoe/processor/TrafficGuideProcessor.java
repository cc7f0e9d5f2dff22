/*
 * Returns a UnifiedHavenJumpTask for a non-cold-start flow whose link uri carries a non-empty biz
 * code or strategy_type, provided the unified haven jump switch is on.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.config.MRNUtils;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.UnifiedHavenJumpTask;
import com.sankuai.sailor.traffic.TrafficHavenGuideInfo;

public final class TrafficGuideProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        // When MRNUtils.isUnifiedHavenJumpEnabled() is false, no other check runs and no task is produced.
        if (!MRNUtils.isUnifiedHavenJumpEnabled()) {
            return null;
        }

        if (taskState.flowContext.getSchemeContext() == null ||
                taskState.flowContext.getLinkInfo() == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return null;
        }

        final Uri uri = taskState.flowContext.getLinkInfo().uri;
        if (uri == null) {
            return null;
        }

        String bizCode = uri.getQueryParameter(TrafficHavenGuideInfo.BIZ_CODE);
        String strategyType = uri.getQueryParameter("strategy_type");

        // Either parameter alone suffices, with any non-empty value; e.g. strategy_type "5" and no
        // biz code still yields the task, though StrategyTypeProcessor would ignore it.
        if (!TextUtils.isEmpty(bizCode) || !TextUtils.isEmpty(strategyType)) {
            return new UnifiedHavenJumpTask(taskState);
        }

        return null;
    }
}
