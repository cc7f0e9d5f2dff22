package com.sankuai.sailor.kdoe.processor;

import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.task.BaseKDoeTask;

/**
 * Task Processor
 */
public interface Processor {

    /**
     * Process and create task
     *
     * @param taskState task state holding the flow context
     * @return task or null if no task needed
     */
    BaseKDoeTask process(final KDoeTaskState taskState);
}
