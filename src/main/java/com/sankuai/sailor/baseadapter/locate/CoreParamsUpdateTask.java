/*
 * Runnable that applies locally resolved core parameters for one locate result through the
 * controller. If that update throws, it logs the failure and asks the controller to fetch the core
 * parameters instead, using the same location and locate mode. The location is converted to a
 * location parameter only on that fallback path.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.rallavik.android.i18n.client.model.DeviceLocaleInfo;

public final class CoreParamsUpdateTask implements Runnable {

    /**
     * 控制器实例
     */
    public final LocateController locateController;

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

    public CoreParamsUpdateTask(LocateController controller,
                                DeviceLocaleInfo localeInfo,
                                MtLocation location,
                                int locateType) {
        this.locateController = controller;
        this.localeInfo = localeInfo;
        this.location = location;
        this.locateType = locateType;
    }

    @Override
    public final void run() {
        try {
            TunnelLogger.logRawTagged("LocateController",
                    "本地核心参数解析完成, updateCoreParamsSuccess hasPrefetchHomePageData=true");
            // Every argument is fixed except the locale, location and mode fields, and the last
            // argument is always true here.
            locateController.updateCoreParamsSuccess(
                    localeInfo,
                    false,
                    location,
                    1,
                    null,
                    locateType,
                    false,
                    Boolean.FALSE,
                    true
            );
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("LocateController", "使用本地核心参数updateCoreParamsSuccess失败", e);
            // Any exception from the update, not only a parse error, triggers this request, which
            // passes force refresh as false and a final argument of 0.
            locateController.requestCoreParams(
                    1,
                    false,
                    location,
                    LocationUtils2.toLocationParam(location),
                    null,
                    false,
                    locateType,
                    false,
                    0
            );
        }
    }
}
