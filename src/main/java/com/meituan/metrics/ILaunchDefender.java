package com.meituan.metrics;

import java.util.Map;

/**
 * Decides whether a feature (an API, an A/B test, a remote config) stays locked during the start.
 */
public interface ILaunchDefender {

    boolean shouldLock(ILaunchDefenderProxy.LockType type, String option, Map<String, String> params);
}
