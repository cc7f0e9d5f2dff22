package com.meituan.metrics.laggy.anr;

import java.util.Map;

/**
 * Adds a business's own values to an ANR report.
 */
public interface AnrInfoProvider {
    String bizName();

    Map<String, String> provideAnrInfo();
}
