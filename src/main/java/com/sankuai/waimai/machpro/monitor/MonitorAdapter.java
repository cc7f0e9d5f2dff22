package com.sankuai.waimai.machpro.monitor;

public interface MonitorAdapter {
}
