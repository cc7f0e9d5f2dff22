/*
 * Yields a FirstInstallColdStartTask only for a cold-start flow whose link carries a uri; unlike
 * the other processors here it requires isColdStartFlow() rather than rejecting it.
 */
package com.sankuai.sailor.kdoe.processor;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;
import com.sankuai.sailor.kdoe.task.FirstInstallColdStartTask;

public final class ActiveStateProcessor implements Processor {


    @Override
    public final BaseKDoeTask process(KDoeTaskState taskState) {
        if (taskState.flowContext.getLinkInfo() == null ||
                taskState.flowContext.getLinkInfo().uri == null) {
            return null;
        }

        if (taskState.isColdStartFlow()) {
            return new FirstInstallColdStartTask(taskState);
        }

        return null;
    }
}
