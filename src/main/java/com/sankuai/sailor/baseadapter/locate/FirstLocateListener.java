/*
 * Listener for a single-shot location load. On the first non-null result it forwards the location
 * to the manager's callback, detaches and stops the one-time loader, and clears the manager's
 * loader and listener fields so the next once-locate builds fresh ones. It then reports the
 * elapsed time as a metric, plus locate result and truth records, to the monitor reporter. The
 * static flag on the manager marks whether a first-locate time metric is still outstanding.
 */
package com.sankuai.sailor.baseadapter.locate;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

import java.util.HashMap;

public final class FirstLocateListener implements Loader.OnLoadCompleteListener<MtLocation> {

    /**
     * 位置定位管理器
     */
    public final LocationLoaderManager manager;

    /**
     * 定位开始时间
     */
    public final long startTime;

    /**
     * 定位模式
     */
    public final int locateType;

    /**
     * 调用场景
     */
    public final int sceneId;

    /**
     * 定位服务是否开启且已授予精确定位权限
     */
    public final boolean background;

    public FirstLocateListener(final LocationLoaderManager manager,
                               final long startTime,
                               final int locateType,
                               final int sceneId,
                               final boolean background) {
        this.manager = manager;
        this.startTime = startTime;
        this.locateType = locateType;
        this.sceneId = sceneId;
        this.background = background;
    }

    @Override
    public final void onLoadComplete(final Loader<MtLocation> loader, final MtLocation location) {
        // A null result returns before unregistering, so the loader stays attached and a later
        // delivery can still complete it.
        if (location == null) {
            return;
        }
        if (manager.callback != null) {
            manager.callback.onLocationChanged(location);
        }
        manager.onceLoader.unregisterListener(this);
        manager.onceLoader.stopLoading();
        manager.onceLoader = null;
        manager.onceListener = null;
        final long locateTime = System.currentTimeMillis() - startTime;
        // For example, a start at 1000 ms and completion at 1850 ms give 850 ms; a zero or
        // negative span skips the metric and leaves the first-locate flag set.
        if (locateTime > 0L) {
            int firstlocate = 1;
            if (LocationLoaderManager.firstLocateFlag) {
                firstlocate = 0;
            }
            final int statusCode = location.getStatusCode();
            final HashMap tags = new HashMap();
            tags.put("type", "once");
            tags.put("firstLocate", String.valueOf(firstlocate));
            tags.put("locateScene", String.valueOf(locateType));
            tags.put("provider", location.getProvider());
            tags.put("code", String.valueOf(statusCode));
            // state collapses status codes to two values: 0 stays 0, and any other code becomes 1.
            tags.put("state", statusCode == 0 ? "0" : "1");
            tags.put("resultFrom", location.getFrom());
            MonitorReporter.getInstance().reportMetric("locateFirstTime", locateTime, tags);
            if (LocationLoaderManager.firstLocateFlag) {
                LocationLoaderManager.firstLocateFlag = false;
            }
        }
        MonitorReporter.getInstance().reportLocateResult(location, sceneId, locateType, background);
        MonitorReporter.getInstance().reportLocateTruth(location, sceneId, locateType, true);
    }
}
