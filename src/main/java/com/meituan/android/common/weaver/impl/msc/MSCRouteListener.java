package com.meituan.android.common.weaver.impl.msc;

import com.meituan.msc.lib.interfaces.IMSCNavigationReporter;
import com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2;

/**
 * Listed by the service table under IMSCNavigationReporter and IMSCNavigationReporterV2.
 */
public class MSCRouteListener implements IMSCNavigationReporter, IMSCNavigationReporterV2 {
}
