package com.sankuai.waimai.mach.manager_new.config.listener;

public interface BundleListListener {
}
