package com.sankuai.waimai.mach.manager_new.config.listener;

import com.sankuai.waimai.mach.manager.download.update.BundleInfo;

import java.util.List;

/**
 * Told the bundle list once it has loaded.
 */
public interface BundleListListener {

    void onBundleListLoaded(List<BundleInfo> list);
}
