package com.meituan.android.mrn.config;

/**
 * The host app's configuration for MRN pages; HostConfigHolder keeps the one instance.
 */
public interface HostConfig {
}
