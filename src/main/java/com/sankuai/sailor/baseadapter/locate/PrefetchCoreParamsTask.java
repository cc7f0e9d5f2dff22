/*
 * Runnable that applies locally resolved core parameters for one location through the controller,
 * choosing the final flag from whether home page data was already prefetched. If the update
 * throws, it logs the error and asks the controller to request core parameters with the same
 * location and mode, passing forceRefresh through. Unlike this task, the core params update task
 * always passes false for that flag on its fallback.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.location.LocationParam;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

public final class PrefetchCoreParamsTask implements Runnable {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

    /**
     * 是否已预取首页数据
     */
    public final boolean hasPrefetchHomePageData;

    /**
     * 本次定位的地区信息
     */
    public final DeviceLocaleInfo localeInfo;

    /**
     * 本次定位的经纬度
     */
    public final MtLocation location;

    /**
     * 本次定位的定位模式
     */
    public final int locateType;

    /**
     * 是否强制刷新
     */
    public final boolean forceRefresh;

    public PrefetchCoreParamsTask(LocateController controller,
                                  boolean hasPrefetchHomePageData,
                                  DeviceLocaleInfo localeInfo,
                                  MtLocation location,
                                  int locateType,
                                  boolean forceRefresh) {
        this.locateController = controller;
        this.hasPrefetchHomePageData = hasPrefetchHomePageData;
        this.localeInfo = localeInfo;
        this.location = location;
        this.locateType = locateType;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        boolean prefetchHomePageData = hasPrefetchHomePageData;
        try {
            TunnelLogger.logRawTagged("LocateController",
                    "本地核心参数解析完成, updateCoreParamsSuccess hasPrefetchHomePageData=" + prefetchHomePageData);
            // The last argument is the negation of the prefetch flag, so prefetched data gives
            // false and no prefetch gives true; the eighth argument is plain false.
            locateController.updateCoreParamsSuccess(
                    localeInfo,
                    false,
                    location,
                    1,
                    null,
                    locateType,
                    false,
                    false,
                    !prefetchHomePageData
            );
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("LocateController", "使用本地核心参数updateCoreParamsSuccess失败", e);
            // The location parameter is derived only on failure, so a successful update never
            // converts the location.
            LocationParam locationParamLocal = LocationUtils2.toLocationParam(location);
            locateController.requestCoreParams(
                    1,
                    false,
                    location,
                    locationParamLocal,
                    null,
                    forceRefresh,
                    locateType,
                    false,
                    0
            );
        }
    }
}
