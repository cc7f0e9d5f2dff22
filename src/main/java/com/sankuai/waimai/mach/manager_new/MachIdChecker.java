/*
 * Listens for a loaded bundle list and fails the callback with code 17807 when no entry has the
 * stored machId. A match returns silently, so this listener never reports success; it only rejects
 * ids that are missing from the list.
 */
package com.sankuai.waimai.mach.manager_new;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.config.listener.BundleListListener;

import java.util.List;

public final class MachIdChecker implements BundleListListener {
    public final String machId;
    public final BundleCallbacks.MachBundleCallback callback;

    public MachIdChecker(String str, BundleCallbacks.MachBundleCallback cb) {
        this.machId = str;
        this.callback = cb;
    }

    @Override
    public final void onBundleListLoaded(List<BundleInfo> list) {
        // An empty list has no match and so leads straight to the failure.
        for (int i = 0; i < list.size(); i++) {
            String machId = list.get(i).getMachId();
            // equals is called on the stored id, so an entry whose machId is null simply does not
            // match.
            if (this.machId.equals(machId)) {
                return;
            }
        }
        CacheException cachetException = new CacheException(17807);
        callback.onFailure(cachetException);
    }
}
