/*
 * Bundles three small hooks: a static helper that records one float under a metric name, a
 * resource fetcher that opens a bundled script asset for a host, and a loader callback that asks
 * the dynamic loader to download a Cronet native library once that loader finishes initializing. A
 * static flag on CronetEngineLoader limits the download request to one.
 */
package com.dianping.monitor.impl;

import com.dianping.nvnetwork.DynamicLayoutReportBinder;
import com.dianping.nvnetwork.util.NvLogger;
import com.meituan.android.knb.common.FileUtils2;
import com.meituan.android.knb.common.ResourceLoader;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.loader.DynInitCallback;
import com.meituan.android.loader.DynLoader;
import com.meituan.android.loader.DynParams;
import com.meituan.cronet.CronetEngineLoader;
import com.meituan.cronet.util.CronetLogger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class CronetInitializer implements ResourceLoader.ResourceFetcher, DynInitCallback {
    /**
     * Wraps the value in an immutable one-element list, so it goes through the recorder's sampling
     * and empty-name rules like any other addValues call.
     */
    public static void addSingleValue(float value, MetricRecorder recorder, String name) {
        recorder.addValues(name, Collections.singletonList(value));
    }

    @Override
    public InputStream fetch(KnbHost knbHost) {
        return FileUtils2.openAssetInputStream(knbHost, "raptor-mt-lazy.js");
    }

    @Override
    public void onInitFinish() {
        CronetLogger.log("dynloader init finished, timestamp:", Long.valueOf(System.currentTimeMillis()));
        if (!CronetEngineLoader.downloadRequested) {
            // The flag is set before the request, so any later init callback in the process skips
            // it.
            CronetEngineLoader.downloadRequested = true;
            ArrayList singletonList = DynamicLayoutReportBinder.singletonList("cronet_90_0_4402_0_12_26_400");
            DynParams.DynParamsBuilder dynParamsBuilder = new DynParams.DynParamsBuilder();
            dynParamsBuilder.setSoFileParams(singletonList);
            DynLoader.toggleDownload(new NvLogger(0), dynParamsBuilder.build(), false);
        }
    }
}
