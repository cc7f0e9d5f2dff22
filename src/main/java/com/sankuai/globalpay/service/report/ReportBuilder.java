/*
 * Builds one report as a key/value map in reportParams, next to a static globalParams map that
 * every builder instance shares. Callers usually gather page data first with collectContext or
 * bindActivity, then call fillParams, which adds a timestamp and app and device fields from the
 * framework logger and finally merges globalParams in. Because putParam keeps the first value
 * written for a key, whatever is gathered earlier wins over later environment fields. putAllParams
 * overwrites, so globals replace any value with the same key. addReportParam works differently: it
 * writes into the page config's JSON report-params string, which a later collectContext reads back
 * into the map.
 */
package com.sankuai.globalpay.service.report;

import android.app.Activity;

import com.google.android.datatransport.runtime.logging.a_2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sankuai.globalpay.service.config.PayBaseConfig;
import com.sankuai.globalpay.service.container.neo.framework.NeoFramework;
import com.sankuai.globalpay.service.container.neo.protocol.config.NeoConfig;
import com.sankuai.globalpay.service.container.neo.protocol.context.PageContext;
import com.sankuai.globalpay.service.util.json.GlobalJsonUtils;
import com.sankuai.waimai.machpro.container.IMPScene;

import java.util.HashMap;
import java.util.Map;

/**
 * 报告构建基类
 * 
 * 提供了报告参数管理功能，包括参数添加、删除和自动注入环境信息。
 * 支持全局参数管理和页面级参数管理。
 * 
 * @param <T> 具体的报告构建器类型
 */
public class ReportBuilder<T extends ReportBuilder<T>> {

    /**
     * 全局报告参数，会自动注入到所有报告中
     */
    public static final HashMap globalParams = new HashMap<>();
    
    /**
     * 报告参数集合
     */
    public final HashMap reportParams = new HashMap<>();
    
    /**
     * 当前活动的Activity
     */
    public Activity activity;

    /**
     * 向页面上下文添加报告参数
     * 
     * @param camera 页面上下文
     * @param key 参数键
     * @param value 参数值
     */
    public static void addReportParam(PageContext camera, String key, Object value) {
        // If the page context, its internal object or its config is null, the call does nothing
        // and gives no signal.
        if (camera != null && camera.getCameraInternal() != null && camera.getCameraInternal().getConfig() != null) {
            String reportParams = camera.getCameraInternal().getConfig().getReportParams();
            JsonObject reportParamsJson = GlobalJsonUtils.fromJson(reportParams, JsonObject.class);
            // A null parse result starts a fresh object, so the value is still stored even when
            // the config held no report params.
            if (reportParamsJson == null) {
                reportParamsJson = new JsonObject();
            }
            // Gson's JsonObject.add replaces a key that is already present. For example, {"a":1}
            // with ("a", 2) becomes {"a":2}.
            reportParamsJson.add(key, GlobalJsonUtils.toJsonTree(value));
            // The whole object is written back as a string, so the config keeps every earlier key
            // along with the new one.
            camera.getCameraInternal().getConfig().setReportParams(reportParamsJson.toString());
        }
    }

    /**
     * 移除全局参数
     * 
     * @param key 要移除的参数键
     */
    public static void removeGlobalParam(String key) {
        // globalParams is static, so removing a key affects reports built afterwards by every
        // builder.
        globalParams.remove(key);
    }

    /**
     * 移除全局参数集合
     * 
     * @param globalParams 要移除的参数集合
     */
    public static void removeGlobalParams(Map<String, Object> globalParams) {
        // Only keys are matched and the argument's values are ignored. The parameter shadows the
        // static field, so the field is reached through the class name.
        ReportBuilder.globalParams.keySet().removeAll(globalParams.keySet());
    }

    /**
     * 添加全局参数
     * 
     * @param value 参数值
     * @param key 参数键
     */
    public static void putGlobalParam(Object value, String key) {
        // The value comes before the key, and an existing global with that key is replaced.
        globalParams.put(key, value);
    }

    /**
     * 添加全局参数集合
     * 
     * @param globalParams 要添加的参数集合
     */
    public static void putGlobalParams(Map<String, Object> globalParams) {
        // Keys already present in globalParams are overwritten by the incoming map.
        ReportBuilder.globalParams.putAll(globalParams);
    }

    /**
     * 填充报告参数
     * <p>自动注入环境信息，包括应用信息、设备信息等</p>
     */
    public void fillParams() {
        // Any exception stops filling at that point, so later fields and the global merge are
        // skipped without notice.
        try {
            // 添加当前时间戳
            putParam(String.valueOf(System.currentTimeMillis()), "report_timestamp");
            
            // 注入应用基础信息
            a_2 appInfoProvider = NeoFramework.getContext().getLogger();
            putParam(appInfoProvider.d(), "app_id");
            putParam(appInfoProvider.f(), "app_name");
            appInfoProvider.g();
            putParam("3.12.411", "app_version");
            putParam(appInfoProvider.i(), "city_id");
            putParam(appInfoProvider.r() ? "1" : "0", "is_debug");
            putParam("native", "tech_type");
            putParam(appInfoProvider.p(), "user_id");
            putParam(appInfoProvider.k(), "device_level");
            putParam(appInfoProvider.j(), "device_id");
            putParam(appInfoProvider.l(), "device_model");
            
            // 注入支付SDK版本
            PayBaseConfig.getProvider();
            // This goes into the shared globalParams rather than this report, so it stays for
            // every later report and reaches this one through the merge that follows.
            putGlobalParam("4.38.7", "app_pay_sdk_version");
            
            // 合并全局参数
            putAllParams(globalParams);
        } catch (Exception ignored) {
            // 忽略填充参数时的异常
        }
    }

    /**
     * 绑定Activity并自动获取相关信息
     * 
     * @param activity Activity实例
     */
    public final void bindActivity(Activity activity) {
        // A null activity is ignored, and any activity bound earlier stays in place.
        if (activity != null) {
            this.activity = activity;
            
            // 如果Activity实现了IMPScene接口，获取Bundle名称
            if (activity instanceof IMPScene) {
                // This goes through putParam, so a mach_bundle_name that is already present is not
                // replaced.
                putParam(((IMPScene) activity).getBundleName(), "mach_bundle_name");
            }
        }
    }

    /**
     * 收集页面上下文信息
     * 
     * @param camera 页面上下文
     */
    public final void collectContext(PageContext camera) {
        if (null != camera) {
            // The activity is bound before the config fields are read, so its bundle name is
            // stored first.
            if (camera.getActivity() != null) {
                bindActivity(camera.getActivity());
            }

            if (camera.getCameraInternal() != null && camera.getCameraInternal().getConfig() != null) {
                NeoConfig config = camera.getCameraInternal().getConfig();
                // These calls do not overwrite, so values already in the map win. Running this
                // before fillParams lets page values beat environment fields with the same key.
                putParam(config.getPageMode(), "page_mode");
                putParam(config.getUrl(), "url");
                putParam(config.getNbType(), "nb_type");
                // This reads back what addReportParam stored. Values are kept as Gson JsonElement
                // objects and are not converted to plain strings.
                JsonObject reportParamsJson = GlobalJsonUtils.fromJson(config.getReportParams(), JsonObject.class);
                if (reportParamsJson != null) {
                    for (Map.Entry<String, JsonElement> entry : reportParamsJson.entrySet()) {
                        String key = entry.getKey();
                        JsonElement value = entry.getValue();
                        putParam(value, key);
                    }
                }
            }
        }
    }

    /**
     * 添加单个参数，已存在的键不会被覆盖
     * 
     * @param value 参数值
     * @param key 参数键
     */
    public final void putParam(Object value, String key) {
        // The first write for a key wins, even when that value was null. For example,
        // putParam("a","k") followed by putParam("b","k") leaves "a".
        if (!reportParams.containsKey(key)) {
            reportParams.put(key, value);
        }
    }

    /**
     * 添加参数集合
     * 
     * @param map 参数集合
     */
    public final void putAllParams(Map map) {
        // Unlike putParam, this replaces existing keys.
        reportParams.putAll(map);
    }

}
