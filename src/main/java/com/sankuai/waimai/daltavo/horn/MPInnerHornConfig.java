/*
 * Gson model of the Horn switches plus flags derived from them. Deserialization fills the
 * SerializedName fields, and keys absent from the JSON keep the declared defaults; @Keep stops
 * shrinking from renaming fields that Gson reads by reflection. updateConfig turns the raw values
 * into InUse flags: six copy top-level switches, the rest come from entries in the rcf_opt and
 * quality_config maps, each overriding its default only when its key is present. hasUpdate limits
 * this to the first call on each instance.
 */
package com.sankuai.waimai.daltavo.horn;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.waimai.daltavo.util.MPUtils;

import java.util.Map;

/**
 * MP内部使用的Horn配置
 */
@Keep
public class MPInnerHornConfig {

    // updateConfig只执行一次
    private boolean hasUpdate = false;

    // 是否开启Bundle加载优化
    @SerializedName("bundleLoadOpt")
    public boolean bundleLoadOpt = true;

    // 是否开启初始化阶段优化的开关
    @SerializedName("initOpt")
    public boolean initOpt = true;

    // 是否开启新SO加载机制
    @SerializedName("newSoLoad")
    public boolean newSoLoad = true;
    // 是否开启列表中键盘避让修复
    @SerializedName("fixKeyboardAvoidInList")
    public boolean fixKeyboardAvoidInList = true;
    // 是否开启QuickJS崩溃修复
    @SerializedName("fixQuickJSCrash")
    public boolean fixQuickJSCrash = true;
    // 是否降级KSI库
    @SerializedName("downgradeKsi")
    public boolean downgradeKsi = false;
    // 两次加载Bundle的时间间隔
    @SerializedName("bundleLoadInterval")
    public long bundleLoadInterval = 1000;

    // text组件onChange优化
    @SerializedName("inputTextChangeOpt")
    public boolean inputTextChangeOpt = true;

    // Whether Mach's disk cache manager is loaded (the key is ours; off without a config)
    @SerializedName("diskManagerEnabled")
    public boolean diskManagerEnabled = false;
    // rcf horn配置对象
    @SerializedName("rcf_opt")
    public Map<String, Object> rcfOpt;

    // 稳定性相关horn配置对象
    @SerializedName("quality_config")
    public Map<String, Object> qualityConfig;

    // updateConfig时由对应的horn开关赋值
    public boolean sdkInitHornInUse;
    /**
     * Until updateConfig runs these stay false, even though every source switch defaults to true.
     */
    public boolean bundleLoadOptHornInUse;
    public boolean newSoLoadHornInUse;
    public boolean fixKeyboardAvoidInListInUse;
    public boolean inputTextChangeOptInUse;
    public boolean fixQuickJSCrashInUse;

    // 稳定性horn
    public boolean fixFrameAnimMemoryLeakInUse = true;
    /**
     * Flags from here down keep these defaults unless updateConfig finds their key in
     * quality_config or rcf_opt; optJSCallbackInUse and optGundamStoreInUse default to false.
     */
    public boolean fixGundamUnzipInUse = true;
    // 创建对象预创建优化
    public boolean preCreateOptInUse = true;
    // 方法解析优化
    public boolean parseMethodOptInUse = true;
    // 数据清理
    public boolean dataClearInUse = true;
    // Java侧异常抛出开关
    public boolean throwJavaExceptionInUse = true;

    // FrameCallback优化
    public boolean frameCallbackOptInUse = false;

    // Bundle加载优化
    public boolean bundleLoadOptInUse = true;

    // 配置保存优化
    public boolean saveConfigOptInUse = true;

    // 记录崩溃修复
    public boolean fixRecordCrashInUse = true;

    // 线程崩溃修复
    public boolean fixThreadCrashInUse = true;

    // 动画取消修复
    public boolean fixAnimCancelInUse = true;

    // 比较时Bundle加载修复
    public boolean fixBundleLoadWhenCompareInUse = true;

    // JSCallback优化
    public boolean optJSCallbackInUse;

    //是否开启gundamStore组件的优化
    public boolean optGundamStoreInUse;
    public void updateConfig() {
        // Later calls, including the one after each Horn merge, return without touching any flag.
        if (hasUpdate) {
            return;
        }
        // Set before the copies, so a second call returns even if the first one threw partway.
        hasUpdate = true;
        sdkInitHornInUse = initOpt;
        bundleLoadOptHornInUse = bundleLoadOpt;
        newSoLoadHornInUse = newSoLoad;
        fixKeyboardAvoidInListInUse = fixKeyboardAvoidInList;
        inputTextChangeOptInUse = inputTextChangeOpt;
        fixQuickJSCrashInUse = fixQuickJSCrash;
        // A null map, as when the JSON has no rcf_opt key, leaves all seven derived flags at their
        // defaults.
        if (rcfOpt != null) {
            Object preCreateOpt = rcfOpt.get("preCreate");
            Object parseMethodOpt= rcfOpt.get("parseMethod");
            Object frameCallbackOpt= rcfOpt.get("frameCallback");
            Object saveConfigOpt= rcfOpt.get("saveConfig");
            // This local shadows the bundleLoadOpt field: bundleLoadOptInUse comes from rcf_opt's
            // bundleLoad entry, while bundleLoadOptHornInUse above comes from the top-level
            // bundleLoadOpt switch.
            Object bundleLoadOpt = rcfOpt.get("bundleLoad");
            Object optJSCallback = rcfOpt.get("optJSCallback");
            Object optGundamStore = rcfOpt.get("optGundamStore");
            // Only present keys override: for rcf_opt {"frameCallback": true},
            // frameCallbackOptInUse takes MPUtils.toBoolean(true) while preCreateOptInUse keeps
            // its default true.
            if (preCreateOpt != null) {
                preCreateOptInUse = MPUtils.toBoolean(preCreateOpt);
            }
            if (parseMethodOpt != null) {
                parseMethodOptInUse = MPUtils.toBoolean(parseMethodOpt);
            }
            if (frameCallbackOpt != null) {
                frameCallbackOptInUse = MPUtils.toBoolean(frameCallbackOpt);
            }
            if (bundleLoadOpt != null) {
                bundleLoadOptInUse = MPUtils.toBoolean(bundleLoadOpt);
            }
            if (saveConfigOpt != null) {
                saveConfigOptInUse = MPUtils.toBoolean(saveConfigOpt);
            }
            if (optJSCallback != null) {
                optJSCallbackInUse = MPUtils.toBoolean(optJSCallback);
            }
            if (optGundamStore != null) {
                optGundamStoreInUse = MPUtils.toBoolean(optGundamStore);
            }
        }

        // The same pattern applies to eight stability keys; an absent key or a null map keeps the
        // default, which is true for every flag set here.
        if (qualityConfig != null) {
            Object dataClear = qualityConfig.get("dataClear");
            Object throwJavaException = qualityConfig.get("throwJavaException");
            Object fixRecordCrash = qualityConfig.get("fixRecordCrash");
            Object fixThreadCrash = qualityConfig.get("fixThreadCrash");
            Object fixAnimCancel = qualityConfig.get("fixAnimCancel");
            Object fixFrameAnimMemoryLeak = qualityConfig.get("fixFrameAnimMemoryLeak");
            Object fixGundamUnzip = qualityConfig.get("fixGundamUnzip");
            Object fixBundleLoadWhenCompare = qualityConfig.get("fixBundleLoadWhenCompare");

            if (dataClear != null) {
                dataClearInUse = MPUtils.toBoolean(dataClear);
            }
            if (throwJavaException != null) {
                throwJavaExceptionInUse = MPUtils.toBoolean(throwJavaException);
            }
            if (fixRecordCrash != null) {
                fixRecordCrashInUse = MPUtils.toBoolean(fixRecordCrash);
            }
            if (fixThreadCrash != null) {
                fixThreadCrashInUse = MPUtils.toBoolean(fixThreadCrash);
            }
            if (fixAnimCancel != null) {
                fixAnimCancelInUse = MPUtils.toBoolean(fixAnimCancel);
            }
            if (fixFrameAnimMemoryLeak != null) {
                fixFrameAnimMemoryLeakInUse = MPUtils.toBoolean(fixFrameAnimMemoryLeak);
            }
            if (fixGundamUnzip != null) {
                fixGundamUnzipInUse = MPUtils.toBoolean(fixGundamUnzip);
            }
            if (fixBundleLoadWhenCompare != null) {
                fixBundleLoadWhenCompareInUse = MPUtils.toBoolean(fixBundleLoadWhenCompare);
            }
        }
    }
}
