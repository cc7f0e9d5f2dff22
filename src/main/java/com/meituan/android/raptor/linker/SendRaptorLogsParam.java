package com.meituan.android.raptor.linker;

import java.util.ArrayList;
import java.util.List;

/**
 * Logs a page sends to be reported as they are, each sampled by its project and tag.
 */
public class SendRaptorLogsParam {
    public List<RaptorLog> logs;

    /** A copy whose log list is its own, so the caller may change its list. */
    public SendRaptorLogsParam copy() {
        SendRaptorLogsParam copy = new SendRaptorLogsParam();
        copy.logs = logs == null ? null : new ArrayList<>(logs);
        return copy;
    }
}
