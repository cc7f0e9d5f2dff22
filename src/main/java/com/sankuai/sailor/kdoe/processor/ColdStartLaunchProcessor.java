/*
 * Returns a TrafficGuideTask whenever the scheme context's launch type is exactly "cold_start"; it
 * checks neither the link info nor isColdStartFlow(), so it fires for cold-start flows too.
 */
package com.sankuai.sailor.kdoe.processor;

import android.text.TextUtils;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.TrafficGuideTask;

public final class ColdStartLaunchProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getSchemeContext() == null) {
            return null;
        }

        if (!TextUtils.equals(taskState.flowContext.getSchemeContext().getLaunchType(), "cold_start")) {
            return null;
        }

        return new TrafficGuideTask(taskState);
    }
}
