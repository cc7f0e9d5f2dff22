/*
 * Empty interface with no members; Monitor.getReportConfig declares it as its return type.
 */
package com.sankuai.waimai.monitor;

public interface MonitorConfigProvider {
}
