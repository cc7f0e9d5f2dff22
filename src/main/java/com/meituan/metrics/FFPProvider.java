package com.meituan.metrics;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The page the first-screen module has on top, for the metrics of a network request: "pageName",
 * "moduleName" and "pageTime"; null before any page.
 */
public interface FFPProvider {
    @Nullable
    Map<String, Object> getCurrentPage();
}
