package com.meituan.msc.lib.interfaces;

/**
 * The type the service table lists MSCRouteListener under ("msc_navigation_start_time_reporter_v2").
 */
public interface IMSCNavigationReporterV2 {
}
