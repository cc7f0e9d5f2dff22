package com.meituan.android.common.horn;

/**
 * The region refresh service that the app's Horn configuration hands in.
 */
public class HornRegionRefreshServiceImpl extends HornRegionRefreshService {
}
