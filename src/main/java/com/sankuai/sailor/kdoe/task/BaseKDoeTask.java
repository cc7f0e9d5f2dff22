package com.sankuai.sailor.kdoe.task;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.sailor.kdoe.data.KDoeState;
import com.sankuai.sailor.kdoe.data.KDoeTaskState;
import com.sankuai.sailor.kdoe.utils.KdoeLogger;

import java.util.HashMap;

/**
 * Base for KDOE tasks. getEntryId and getUriString tolerate null data and fall back to an empty
 * string. reportSuccess and reportFailure require non-null data.
 */
public abstract class BaseKDoeTask {
    public final KDoeTaskState data;

    public BaseKDoeTask(final KDoeTaskState data) {
        this.data = data;
    }

    public abstract String getTaskName();
    public abstract void run(FragmentActivity activity);

    public final String getEntryId() {
        return data != null && data.flowContext != null ? data.flowContext.getEntryId() : "";
    }

    public final String getUriString() {
        if (data != null && data.flowContext != null && data.flowContext.getLinkInfo() != null && data.flowContext.getLinkInfo().uri != null) {
            return data.flowContext.getLinkInfo().uri.toString();
        }
        return "";
    }

    public final KDoeTaskState getData() {
        return data;
    }

    /**
     * Both reports use the KDOE_TaskSuccess metric, 1.0 here and 0.0 on failure, tagged with task
     * name, entry id and URI.
     */
    public final void reportSuccess() {
        KDoeState s = data.state;
        if (s != null) {
            s.f(getEntryId());
        }
        HashMap<String, String> tags = KdoeLogger.toMap("task_name", getTaskName(), "entry_id", getEntryId());
        tags.put("uri", getUriString());
        KdoeLogger.reportMetric(1.0F, "KDOE_TaskSuccess", tags);
    }

    public final void reportFailure() {
        KDoeState s = data.state;
        if (s != null) {
            s.g(getEntryId());
        }
        HashMap<String, String> tags = KdoeLogger.toMap("task_name", getTaskName(), "entry_id", getEntryId());
        tags.put("uri", getUriString());
        KdoeLogger.reportMetric(0.0F, "KDOE_TaskSuccess", tags);
    }
}
