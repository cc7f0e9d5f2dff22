package com.meituan.metrics;

/**
 * What an app changes in safe mode; the env gives none by default.
 */
public class SafeModeConfig {
}
