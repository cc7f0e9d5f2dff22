package com.meituan.android.common.horn;

/**
 * Tells Horn that the app's region changed, so that the configs added for region refresh are
 * handed out again with their new parameters.
 */
public class HornRegionRefreshService {
}
