package com.meituan.crashreporter;

import java.util.Map;

/**
 * Adds a business's own fields to each crash report; registered with
 * CrashReporterManager.addCrashInfoProvider.
 */
public interface CrashInfoProvider {

    Map<String, Object> getCrashInfo(String crashInfo, boolean background);
}
