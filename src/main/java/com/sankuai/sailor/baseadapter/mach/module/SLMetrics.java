/*
 * Gives scripts a device performance tier and a few home-page timing hooks, all marked to run on
 * the JS thread. deviceLevel maps the DeviceUtil level to its name, while the record methods only
 * write log lines.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import androidx.camera.video.e0;

import com.android.meituan.multiprocess.Logger;
import com.dianping.nvnetwork.tnold.secure.AppContextHolder;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

@SupportJSThread
public class SLMetrics extends MPModule {

    public SLMetrics(MPContext machContext) {
        super(machContext);
    }

    @JSMethod(methodName = "deviceLevel")
    @SupportJSThreadMethod
    public String deviceLevel() {
        // A null level is turned into UN_KNOW so the switch never sees null, which would throw a
        // NullPointerException on an enum switch.
        DeviceUtil.LEVEL deviceLevel = DeviceUtil.getDeviceLevel(AppContextHolder.getContext());
        if (null == deviceLevel) {
            deviceLevel = DeviceUtil.LEVEL.UN_KNOW;
        }
        switch (deviceLevel) {
            case LOW:
                return "LOW";
            case MIDDLE:
                return "MIDDLE";
            case HIGH:
                return "HIGH";
            // UN_KNOW and any level not listed above both answer "UN_KNOW".
            case UN_KNOW:
            default:
                return "UN_KNOW";
        }
    }

    @JSMethod(methodName = "recordHomeC1")
    @SupportJSThreadMethod
    public void recordHomeC1() {
        Logger.log("SLMetrics", "recordHomeC1");
    }

    @JSMethod(methodName = "recordHomeC2")
    @SupportJSThreadMethod
    public void recordHomeC2(MachMap data) {
        // The map is logged through its string form, and nothing else is recorded.
        Logger.log("SLMetrics", "recordHomeC2: " + data);
    }

    @JSMethod(methodName = "recordHomeKeyNode")
    @SupportJSThreadMethod
    public void recordHomeKeyNode(String name) {
        e0.c("recordHomeKeyNode: ", name, "SLMetrics");
    }

}
