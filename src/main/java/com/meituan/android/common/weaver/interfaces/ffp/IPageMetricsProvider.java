package com.meituan.android.common.weaver.interfaces.ffp;

import java.util.Map;

/**
 * Adds the settings of one page type to the first-screen metrics of a page.
 */
public interface IPageMetricsProvider {

    Map<String, Object> getMetricsInfo(String pageType, String pageId);
}
