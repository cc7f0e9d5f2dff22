/*
 * Supplies the monitoring library with app and user details. Version and app name come from the
 * baseline build and props, and the channel is the same one ErrorReporter uses. Uuid and user id
 * come from the baseline environment, and the local one id is looked up through the application.
 * Every getter reads its value fresh on each call, with nothing cached here.
 */
package com.sankuai.sailor.infra.base.errorcode;

import android.app.Application;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.waimai.monitor.MonitorConfigProvider;
import com.sankuai.waimai.monitor.model.NativeParamsInfo;

public final class MonitorParamsProvider implements MonitorConfigProvider {
    public final Application application;

    public MonitorParamsProvider(Application application) {
        this.application = application;
    }

    public String getVersionName() {
        boolean initialized = BaselineState.initialized;
        // getBuild's result is cast to SailorInit.BuildInfo, and getProps' result below is cast to
        // SailorInit.SailorProps, so the baseline has to hold those types when the monitor asks.
        return ((SailorInit.BuildInfo) BaselineState.getBuild()).versionName();
    }

    public String getAppName() {

        boolean initialized = BaselineState.initialized;
        return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
    }

    public String getChannel() {
        return CompassUtil.applyRaptorProject("com.sankuai.sailorfe.diting");
    }

    public NativeParamsInfo createNativeParams() {
        // Returns a new, unfilled NativeParamsInfo on each call.
        NativeParamsInfo nativeParamsInfo = new NativeParamsInfo();
        return nativeParamsInfo;
    }

    public String getUuid3() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().getUuid();
    }

    public String getLocalOneId2() {
        String localOneId2 = OneIdHandler.getInstance(application).getLocalOneId();
        return localOneId2;
    }

    public String getUserId3() {
        boolean initialized = BaselineState.initialized;
        return BaselineState.getEnvironment().getUserId();
    }
}
