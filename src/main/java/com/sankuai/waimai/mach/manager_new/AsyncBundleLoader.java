/*
 * Loads a bundle from local storage as a second route to a result and reports it to a
 * MachBundleCallback. run first checks and sets the shared flags array. Then, only for bundle info
 * whose tags are non-empty and lack force-update, it either rebuilds a BundleInfo from the stored
 * local key and loads it from cache, or loads from file when no local bundle exists. A bundle
 * found either way is marked as not sync-loaded and passed to onSuccess. Every other path falls
 * through to BundleManager.handleLoadFailure with error code 17808.
 */
package com.sankuai.waimai.mach.manager_new;

import android.text.TextUtils;

import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.LoadBundleResult;
import com.sankuai.waimai.mach.manager.BundleCallbacks;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager.load.LoadException;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;

// flags[0] 表示本任务已执行，flags[1] 表示加载回调已先行处理
public final class AsyncBundleLoader implements Runnable {
    public final long startTime;
    public final BundleCallbacks.MachBundleCallback callback;
    public final BundleInfo bundleInfo;
    public final BundleManager manager;
    public final boolean[] flags;
    public final String machId;
    public final String version;
    public final String tag;

    public AsyncBundleLoader(long startTime, BundleCallbacks.MachBundleCallback callback, BundleInfo bundleInfo, BundleManager manager, String machId, String version, String tag, boolean[] flags) {
        this.manager = manager;
        this.flags = flags;
        this.bundleInfo = bundleInfo;
        this.callback = callback;
        this.machId = machId;
        this.version = version;
        this.startTime = startTime;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // If slot 1 is already set, the load is skipped and nothing is reported, so the callback
        // is not answered a second time from here.
        if (flags[1]) {
            return;
        }
        flags[0] = true;
        final BundleInfo info = bundleInfo;
        final BundleCallbacks.MachBundleCallback cb = callback;
        LoadBundleResult fileResult;
        // Empty tags or any tag text containing force-update skip both local routes and go
        // straight to the failure handler at the end. For example, tags "force-update,x" fail here
        // because contains matches a substring.
        if (!TextUtils.isEmpty(info.getTags()) && !info.getTags().contains("force-update")) {
            if (CommonUtils.hasLocalBundle(info)) {
                LoadBundleResult cacheResult = null;
                String key = CommonUtils.getLocalBundleKey(info.getMachId());
                if (!TextUtils.isEmpty(key)) {
                    String[] keyData = key.split("@");
                    if (keyData.length == 2) {
                        // This local variable shadows the bundleInfo field; the caller's info is
                        // still reachable as info.
                        BundleInfo bundleInfo = new BundleInfo();
                        bundleInfo.setMachId(info.getMachId());
                        bundleInfo.setBundleName(info.getName());
                        bundleInfo.setBundleVersion(keyData[1]);
                        bundleInfo.setVersion(keyData[1]);
                        if (com.dianping.nvtunnelkit.ext.u.j().i(key) == BundleState.INSTANCE) {
                            com.dianping.nvtunnelkit.ext.u.j().d(bundleInfo, key);
                        }
                        com.dianping.nvtunnelkit.ext.u.j().g(3, key);
                        cacheResult = manager.loadFromCache(bundleInfo, false);
                    }
                }
                // A null result, or one without a bundle, goes to the failure report and does not
                // try the file route.
                if (cacheResult != null && cacheResult.getMachBundle() != null) {
                    cacheResult.getMachBundle().setSyncLoad(false);
                    cb.onSuccess(cacheResult.getMachBundle());
                    return;
                }
            } else {
                // Only reached when no local bundle is recorded; a miss here also ends in the
                // failure handler.
                fileResult = manager.loadFromFile(info, true);
                if (fileResult != null && fileResult.getMachBundle() != null) {
                    fileResult.getMachBundle().setSyncLoad(false);
                    cb.onSuccess(fileResult.getMachBundle());
                    return;
                }
            }
        }
        // Shared end for every unsuccessful route: empty or force-update tags, an empty or
        // malformed local key, or a load that returned no bundle.
        LoadException exception = new LoadException(new CacheException(17808));
        BundleManager.handleLoadFailure(manager, exception, machId, version, info, startTime, tag, cb);
    }
}
