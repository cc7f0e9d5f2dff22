package com.meituan.metrics;

import android.app.Activity;

import java.util.Map;

/**
 * The first-screen module's tags for the metrics of a page.
 */
public interface MetricsFFPProvider {

    Map<String, Object> getFFPJsTags(Activity activity, String pagePath, String source);

    Map<String, Object> getFFPRefInfo(long pageCreateCost);

    Map<String, Object> getFFPTags(Activity activity);
}
