/*
 * Returns a BrandStoreJumpTask for a non-cold-start flow whose link uri has strategy_type equal to
 * "2"; a missing scheme context, link info or uri yields null.
 */
package com.sankuai.sailor.kdoe.processor;

import android.net.Uri;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.BrandStoreJumpTask;

public final class StrategyTypeProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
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

        String strategyType = uri.getQueryParameter("strategy_type");

        // The string must be exactly "2", so "02" yields null; any non-empty value, "2" included,
        // also meets TrafficGuideProcessor's condition.
        if ("2".equals(strategyType)) {
            return new BrandStoreJumpTask(taskState);
        }

        return null;
    }
}
