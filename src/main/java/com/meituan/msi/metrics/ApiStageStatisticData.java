package com.meituan.msi.metrics;

import java.util.LinkedHashMap;

/**
 * The times of one call's stages, by stage name, in the order they were reached.
 */
public final class ApiStageStatisticData {
    public final LinkedHashMap<String, Long> stageTimes = new LinkedHashMap<>();
}
