/*
 * Lets JS write log lines and report monitoring data. Both report methods unpack a MachMap and use
 * its nested map only when it has entries. They then hand the values to a reporter chosen by a
 * field of the payload. Nothing is kept between calls.
 */
package com.meituan.passport.mach.module;

import android.text.TextUtils;

import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.passport.oversea.utils.BabelUtil;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.Map;

public class SOAMonitorModule extends MPModule {

    public SOAMonitorModule(MPContext mpContext) {
        super(mpContext);
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    /**
     * js 调用原生日志方法
     * @param log 日志
     */
    @JSMethod(methodName = "log")
    public void log(String log) {
        // Every line is written under the fixed tag SOAMonitor.log with the category passport.
        MiscUtils.logPassport("SOAMonitor.log", "passport", log);
    }

    /**
     * 上报系统监控状态
     * @param data 包含 module、type、exceptional、description、info
     */
    @JSMethod(methodName = "reportMonitor")
    public void reportMonitor(MachMap data) {
        String module = (String) data.get("module");
        String type = (String) data.get("type");
        // This is an unboxing cast, so a missing exceptional key yields null and throws
        // NullPointerException; JS must always send it.
        boolean exceptional = (boolean) data.get("exceptional");
        String des = (String) data.get("description");
        MachMap info = (MachMap) data.get("info");
        Map<String, Object> map = null;
        // An absent or empty info map is passed on as null rather than as an empty map.
        if (info != null && !DeviceUtil2.isEmpty(info.getJavaMap())) {
            map = info.getJavaMap();
        }
        // Exceptional reports also carry the description; normal ones send only module, type and
        // map.
        if (exceptional) {
            coil3.intercept.b.b(module, type, des, map);
        } else {
            coil3.intercept.b.c(module, type, map);
        }
    }

    /**
     * 上报自定义监控信息
     * @param data 包含 method、type、value、raw、tags
     */
    @JSMethod(methodName = "reportCustomMonitor")
    public void reportCustomMonitor(MachMap data) {
        String method = (String) data.get("method");
        String name = (String) data.get("type");
        String valueStr = (String) data.get("value");
        // The value defaults to 1 when it is missing or not numeric: "2.5" reports 2.5, while
        // "abc" or null makes parseDouble throw, and 1 is kept.
        double value = 1;
        try {
            value = Double.parseDouble(valueStr);
        } catch (Exception e) {
            //do nothing
        }
        String des = (String) data.get("raw");
        MachMap info = (MachMap) data.get("tags");
        Map<String, Object> map = null;
        // raw is written into the tags map itself, and only when tags has entries; otherwise map
        // stays null and raw is not sent at all.
        if (info != null && !DeviceUtil2.isEmpty(info.getJavaMap())) {
            map = info.getJavaMap();
            map.put("raw", des);
        }
        // The method field picks the reporter: "perf" reports asynchronously, "raptor" goes to
        // reportRaptorMetric, and any other value, including null, falls to reportMetric. The same
        // map serves as both map arguments.
        if (TextUtils.equals("perf",method)){
            BabelUtil.reportBabelLogAsync(value, name, map, map);
        } else if (TextUtils.equals("raptor",method)){
            BabelUtil.reportRaptorMetric(name, value, map);
        }else {
            BabelUtil.reportMetric(value, name, map, map);
        }
    }
}
