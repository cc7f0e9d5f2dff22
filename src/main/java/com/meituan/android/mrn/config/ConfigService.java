package com.meituan.android.mrn.config;

/**
 * A config that a module registers with the service loader under its service name; ConfigLookup
 * finds it.
 */
public interface ConfigService {
}
