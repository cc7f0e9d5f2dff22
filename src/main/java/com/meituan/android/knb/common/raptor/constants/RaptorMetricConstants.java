/*
 * Names the timing metrics reported at KNB page level, KNB view level and web level, and pairs
 * each KNB name with a web name in two fixed lists of WebPointRule. Both lists hold the same eight
 * kinds of metric in the same order and point at the same web.page.* keys, so they differ only in
 * their first arguments.
 */
package com.meituan.android.knb.common.raptor.constants;

import com.meituan.android.raptor.linker.WebPointRule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RaptorMetricConstants {
    // Page level metric names
    public static final String KNB_PAGE_NAVIGATION_START = "knb.page.navigationStart";
    public static final String KNB_PAGE_RESPONSE_START = "knb.page.responseStart";
    public static final String KNB_PAGE_DOMCONTENTLOADED_EVENT_END = "knb.page.domContentLoadedEventEnd";
    public static final String KNB_PAGE_LOAD_DURATION = "knb.page.load.duration";
    public static final String KNB_PAGE_FP = "knb.page.fp";
    public static final String KNB_PAGE_FCP = "knb.page.fcp";
    public static final String KNB_PAGE_LCP = "knb.page.lcp";
    public static final String KNB_PAGE_FFP = "knb.page.ffp";

    // View level metric names
    public static final String KNB_VIEW_NAVIGATION_START = "knb.view.navigationStart";
    public static final String KNB_VIEW_RESPONSE_START = "knb.view.responseStart";
    public static final String KNB_VIEW_DOMCONTENTLOADED_EVENT_END = "knb.view.domContentLoadedEventEnd";
    public static final String KNB_VIEW_LOAD_DURATION = "knb.load.duration";
    public static final String KNB_VIEW_FP = "knb.view.fp";
    public static final String KNB_VIEW_FCP = "knb.view.fcp";
    public static final String KNB_VIEW_LCP = "knb.view.lcp";
    public static final String KNB_VIEW_FFP = "knb.view.ffp";

    // Web level metric names
    public static final String WEB_PAGE_NAVIGATION_START = "web.page.navigationStart";
    public static final String WEB_PAGE_RESPONSE_START = "web.page.responseStart";
    public static final String WEB_PAGE_DOMCONTENTLOADED_EVENT_END = "web.page.domContentLoadedEventEnd";
    /**
     * The load-duration entry carries the key web.page.loadEventStart, so both load-duration rules
     * below pair with that key.
     */
    public static final String WEB_PAGE_LOAD_DURATION = "web.page.loadEventStart";
    public static final String WEB_PAGE_FP = "web.page.fp";
    public static final String WEB_PAGE_FCP = "web.page.fcp";
    public static final String WEB_PAGE_LCP = "web.page.lcp";
    public static final String WEB_PAGE_FFP = "web.page.ffp";

    /**
     * Wrapped with Collections.unmodifiableList over Arrays.asList, so add, remove or set throws
     * UnsupportedOperationException. Each rule takes the KNB page name first and the web name
     * second, and the order runs from paint metrics back to navigation start.
     */
    public static final List<WebPointRule> pageMetricMappings = Collections.unmodifiableList(Arrays.asList(
            new WebPointRule(KNB_PAGE_FP, WEB_PAGE_FP),
            new WebPointRule(KNB_PAGE_FCP, WEB_PAGE_FCP),
            new WebPointRule(KNB_PAGE_LCP, WEB_PAGE_LCP),
            new WebPointRule(KNB_PAGE_FFP, WEB_PAGE_FFP),
            new WebPointRule(KNB_PAGE_LOAD_DURATION, WEB_PAGE_LOAD_DURATION),
            new WebPointRule(KNB_PAGE_DOMCONTENTLOADED_EVENT_END, WEB_PAGE_DOMCONTENTLOADED_EVENT_END),
            new WebPointRule(KNB_PAGE_RESPONSE_START, WEB_PAGE_RESPONSE_START),
            new WebPointRule(KNB_PAGE_NAVIGATION_START, WEB_PAGE_NAVIGATION_START)
    ));

    /**
     * Reuses the page list's second arguments in the same order, so index i in both lists refers
     * to the same web metric.
     */
    public static final List<WebPointRule> viewMetricMappings = Collections.unmodifiableList(Arrays.asList(
            new WebPointRule(KNB_VIEW_FP, WEB_PAGE_FP),
            new WebPointRule(KNB_VIEW_FCP, WEB_PAGE_FCP),
            new WebPointRule(KNB_VIEW_LCP, WEB_PAGE_LCP),
            new WebPointRule(KNB_VIEW_FFP, WEB_PAGE_FFP),
            new WebPointRule(KNB_VIEW_LOAD_DURATION, WEB_PAGE_LOAD_DURATION),
            new WebPointRule(KNB_VIEW_DOMCONTENTLOADED_EVENT_END, WEB_PAGE_DOMCONTENTLOADED_EVENT_END),
            new WebPointRule(KNB_VIEW_RESPONSE_START, WEB_PAGE_RESPONSE_START),
            new WebPointRule(KNB_VIEW_NAVIGATION_START, WEB_PAGE_NAVIGATION_START)
    ));
}
