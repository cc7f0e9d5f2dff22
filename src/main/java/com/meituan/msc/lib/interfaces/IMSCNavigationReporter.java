package com.meituan.msc.lib.interfaces;

/**
 * The type the service table lists MSCRouteListener under ("MSCRouteListener",
 * "msc_navigation_start_time_reporter").
 */
public interface IMSCNavigationReporter {
}
