/*
 * Turns an asynchronous resource load into a blocking getLocalPath call. It starts the load for
 * the template name, waits on a latch for at most the configured timeout, and returns whatever
 * path the callback stored, or an empty string on failure or timeout. A timeout also sends a
 * FlexboxDownloadTimeout metric labelled with the card name, strategy and device level, and writes
 * a log line.
 */
package com.sankuai.sailor.flash.list.data;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.metrics.util.DeviceUtil;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.flexbox.FlexboxResourceManager;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.homepage.k3.net.HomePageHornSwitches;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// 获取FlexboxManager中的OfflineRes模块的本地指定资源
public final class ResourceResolver implements DynamicData.DynamicDataAccessor {

    public final String cardName;

    public ResourceResolver(final String cardName) {
        this.cardName = cardName;
    }

    @Override
    public String getLocalPath(final DynamicData dynamicData) {
        long startTimeMillis = System.currentTimeMillis();
        CountDownLatch latch = new CountDownLatch(1);
        // This one-element array is shared with the callback so it can hand back the path. The
        // preset empty string is what gets returned if nothing is written in time.
        String[] resultHolder = {""};
        FlexboxResourceManager.getInstance().loadResource(
                dynamicData.getTemplateName(),
                DDLoadStrategy.LOCAL_OR_NET,
                new ResourceLoadCallback(resultHolder, dynamicData, startTimeMillis, latch));
        boolean loaded;
        try {
            // await returns false when the timeout elapses before the callback counts down, and
            // the calling thread stays blocked for up to that long.
            loaded = latch.await(HomePageHornSwitches.getFlexboxDDDownloadTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt is treated the same as a timeout.
            loaded = false;
        }
        if (!loaded) {
            String strategy = DDLoadStrategy.LOCAL_OR_NET.toString();
            HashMap<String, Number> metrics = new HashMap<>();
            HashMap labels = androidx.compose.animation.k.b(1, "FlexboxDownloadTimeout", metrics);
            labels.put("resourceName", cardName);
            labels.put("strategy", strategy);
            labels.put("deviceLevel", String.valueOf(DeviceUtil.getDeviceLevel(SecurityHelper.getContext())));
            MonitorReporter.getInstance().sendMetrics(metrics, labels);
            TunnelLogger.logRawTagged("FlexboxManager", "load Resource timeout from paramsProvider name:" + dynamicData.getTemplateName());
        }
        // A callback that arrives after a timeout still writes the array, but this method has
        // already returned the value it read here.
        return resultHolder[0];
    }

}
