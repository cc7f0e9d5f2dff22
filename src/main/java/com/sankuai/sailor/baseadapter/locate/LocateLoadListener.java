/*
 * Listener attached to the repeating timer loader: each non-null location is forwarded to the
 * manager's callback and then reported to the monitor as a result and as a truth record. Unlike
 * the single-shot listener, it stays registered and leaves the loader running.
 */
package com.sankuai.sailor.baseadapter.locate;

import androidx.loader.content.Loader;

import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;

public final class LocateLoadListener implements Loader.OnLoadCompleteListener<MtLocation> {

    /**
     * 位置定位管理器
     */
    public final LocationLoaderManager manager;

    /**
     * 定位模式
     */
    public final int locateType;

    /**
     * 定位服务是否开启且已授予精确定位权限
     */
    public final boolean background;

    public LocateLoadListener(final LocationLoaderManager manager,
                              final int locateType,
                              final boolean background) {
        this.manager = manager;
        this.locateType = locateType;
        this.background = background;
    }

    @Override
    public final void onLoadComplete(Loader<MtLocation> loader, MtLocation location) {
        if (location != null) {
            if (manager.callback != null) {
                manager.callback.onLocationChanged(location);
            }
            // Scene id is fixed at 0 for timer results, and the background flag is the one
            // captured when the listener was built, not rechecked on each update.
            MonitorReporter.getInstance().reportLocateResult(
                    location,
                    0,
                    locateType,
                    background
            );
            MonitorReporter.getInstance().reportLocateTruth(
                    location,
                    0,
                    locateType,
                    true
            );
        }
    }
}
