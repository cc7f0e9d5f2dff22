/*
 * Two MSI methods in the mrn scope that warm up bundles, one by tag list and one by bundle-name
 * list. Each rejects a null or empty list through onFail and copies the list into an array. It
 * then initializes MRN with the application context and queues a warm-up task, which
 * MRNBundleManager runs once base initialization is done. The tag path also records the tags
 * first. Both report onSuccess right after queuing, not after the warm-up finishes.
 */
package com.meituan.android.mrn.module.msi.api.predownload;

import android.content.Context;

import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;

import unnamed.MRNInitializer;
import unnamed.MRNTraceLog;
import unnamed.MRNWarmUpManager;
import unnamed.MsiCallback;
import unnamed.MsiContextProvider;

public class MSIPreDownloadApi implements IMsiApi {

    @MsiApiMethod(name = "preDownloadByTags", request = PreDownloadTagParam.class, scope = "mrn")
    public void msiPreDownloadByTags(PreDownloadTagParam param, MsiCallback callback) {
        if (param.tags == null || param.tags.size() == 0) {
            callback.onFail("tags is empty!!!!");
            return;
        }
        String[] tags = param.tags.toArray(new String[param.tags.size()]);
        Context context = MsiContextProvider.getApplicationContext();
        // The array checks repeat the guard above; a null application context skips the warm-up
        // but still reaches onSuccess.
        if (context != null && tags != null && tags.length != 0) {
            MRNWarmUpManager.recordTags(context, tags);
            MRNTraceLog.log("[MRNManger@warmUpByTag]");
            MRNInitializer.init(context);
            // The task is handed over rather than run here, so it waits for base initialization.
            MRNBundleManager.createInstance(context).executeWhenBaseInitialized(new MRNWarmUpManager.TagWarmUpTask(tags));
        }
        callback.onSuccess("");
    }

    @MsiApiMethod(name = "preDownloadWithBundleNames", request = PreDownloadBundleNameParam.class, scope = "mrn")
    public void msiPreDownloadWithBundleNames(PreDownloadBundleNameParam param, MsiCallback callback) {
        if (param.bundleNames == null || param.bundleNames.size() == 0) {
            callback.onFail("bundleNames is empty!!!!");
            return;
        }
        // Same flow as the tag path, without recordTags.
        String[] bundleNames = param.bundleNames.toArray(new String[param.bundleNames.size()]);
        Context context = MsiContextProvider.getApplicationContext();
        if (context != null && bundleNames != null && bundleNames.length != 0) {
            MRNTraceLog.log("[MRNManger@warmUpByTag] 2");
            MRNInitializer.init(context);
            MRNBundleManager.createInstance(context).executeWhenBaseInitialized(new MRNWarmUpManager.BundleWarmUpTask(bundleNames));
        }
        callback.onSuccess("");
    }
}
