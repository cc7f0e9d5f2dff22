package com.meituan.crashreporter;

/**
 * The config used before init supplies one: every value is the base config's default.
 */
public final class DefaultCrashConfig extends CrashReporterConfig {
}
