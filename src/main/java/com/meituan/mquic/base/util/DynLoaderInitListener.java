/*
 * Once the dynamic loader reports that it has finished initializing, tries to load the mquic
 * native library and reports the outcome to a SoLoadCallback with a code showing which path ran.
 * If the library is already available it is loaded at once (code 1); otherwise a download is
 * requested and loading happens in the download success handler (code 2). A failed load hands the
 * callback to LoadRetryScheduler for delayed retries.
 */
package com.meituan.mquic.base.util;

import com.facebook.react.uimanager.events.g;
import com.meituan.android.loader.DynDownloadListener;
import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;
import com.sankuai.meituan.mquic.SoLoadCallback;

import java.util.ArrayList;

public final class DynLoaderInitListener implements DynInitCallback {
    public final SoLoadCallback callback;

    public DynLoaderInitListener(SoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitFinish() {
        g.m("DynLoader", "registerInitListener finish");
        if (DynLoader.available("mquic", 1)) {
            if (DynLoader.load("mquic")) {
                callback.onLoadSuccess(1);
                g.m("DynLoader", "加载 libmquic.so SUCCESS ");
            } else {
                callback.onLoadFailed(1);
                g.m("DynLoader", "加载 libmquic.so failed");
                // The 10 becomes the base of the code LoadRetryTask reports, so the first retry
                // after a direct load reports 10 plus a counter of 1, which is 11.
                LoadRetryScheduler.scheduleRetry(callback, 10);
            }
        } else {
            g.m("DynLoader", "准备下载..");
            ArrayList<String> fileNames = new ArrayList<>();
            fileNames.add("mquic");
            DynParams.DynParamsBuilder builder = new DynParams.DynParamsBuilder();
            builder.setSoFileParams(fileNames);
            DynParams params = builder.build();
            // Only download success is handled here, so callback hears nothing unless the download
            // succeeds.
            DynLoader.toggleDownload(new DynDownloadListener() {
                @Override
                public final void onDynDownloadSuccess() {
                    g.m("DynLoader", "toggleDownload 下载 SUCCESS");
                    if (DynLoader.load("mquic")) {
                        callback.onLoadSuccess(2);
                        g.m("DynLoader", "toggleDownload 加载 libmquic.so SUCCESS ");
                    } else {
                        callback.onLoadFailed(2);
                        g.m("DynLoader", "toggleDownload 加载 libmquic.so failed");
                        // A base of 20 makes the first retry after a download report 21.
                        LoadRetryScheduler.scheduleRetry(callback, 20);
                    }
                }
            }, params, false);
        }
    }
}
