/*
 * Holds process-wide static switches, limits and strings for the dynamic layout engine, each
 * starting at its field initializer. loadConfig runs once per process and registers every remotely
 * configurable field with HornConfigManager under a string key. It passes the field's current
 * value as the default, together with a lambda that overwrites that field whenever a value is
 * delivered. The getters only read these fields, so callers see the initializer until a value
 * arrives and the latest delivered value after that. getRatioFor and isSampled turn the delivered
 * name-to-number map into a per-name sampling decision, using one random draw fixed when the class
 * is loaded.
 */
package com.meituan.android.dynamiclayout.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.config.HornConfigManager;
import com.meituan.android.dynamiclayout.utils.config.HornValueStrategy;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public final class DynamicLayoutConfig {
    /**
     * Drawn once, in [0, 1), when the class initializes and never redrawn, so every isSampled call
     * in the process compares against the same number; a process that falls inside a name's ratio
     * stays inside it until restart.
     */
    public static final double randomSample = Math.random();
    // 字符串配置
    public static String smartFormat = "";
    /**
     * Guard for loadConfig. It becomes true only after the last registration, so later calls
     * return at once. A call that throws partway leaves it false, and the next call starts again
     * from the first registration.
     */
    public static boolean configApplied = false;
    public static boolean enabled = true;
    /** Set by the value callback RenderUtils stands for. */
    public static volatile boolean configSwitch = false;

    /**
     * Ratio getRatioFor returns when the name is empty, the map is null, or neither the name nor
     * "*" is a key. Because randomSample is uniform, 0.05 puts about 5 percent of processes in the
     * sample.
     */
    public static final float defaultRatio = 0.05f;
    /**
     * Filled by loadConfig from key "enableMetrics" and null until then. getRatioFor reads the
     * current reference on every lookup, so a replacement map takes effect on the next call.
     */
    public static Map<String, Number> numericOverrides;
    // 异常和降级上报
    public static volatile boolean fullExceptionReport = false;
    public static volatile boolean snifferFullExceptionReport = true;
    //启用策略
    public static volatile boolean snapshotEnabled = true;
    public static boolean expressionResultReuse = false;
    /**
     * Remote key "expressionCalcResultCacheCount". The initializer 256 is handed to the manager as
     * the default, and no bounds are applied here.
     */
    public static int expressionCacheCount = 256;
    /**
     * Handed to setExpressionCalcReportTemplates as the current value; no lambda in this class
     * assigns it, so it stays null unless written from outside.
     */
    public static Set<String> listConfig = null;
    /**
     * Null until the "snapshotUnsupportedTags" set is delivered; getSnapshotUnsupportedTags
     * returns this reference unchanged, so callers must handle null.
     */
    public static Set<String> unsupportedSnapshotTags;
    //bitmap生成配置
    public static int keepBitmapCount = 6;
    /**
     * Remote keys "snapshotBitmapFormat" and "snapshotBitmapQuality" feed this field and
     * bitmapQuality; the delivered string and int are stored without validation.
     */
    public static String bitmapFormat = "png";
    public static int bitmapQuality = 100;
    public static boolean bitmapSizeImprove = false;
    public static boolean forceNodeVisibility = false;

    /**
     * Remote key "snapshotParkWaitTimeout". It shares the 5000 initializer with
     * prefetchSyncWaitTimeout and renderTimeoutMs, but each is configured under its own key.
     */
    public static int snapshotParkTimeout = 5000;
    //preload优化
    public static boolean preloadOptimize = true;
    //releaseItem优化
    public static boolean releaseItemBlankFix = true;
    public static boolean waitPrefetchImprove = true;
    public static boolean prefetchSyncThreadImprove = true;
    public static int prefetchSyncWaitTimeout = 5000;
    public static boolean memoryLeakImprove = true;
    public static boolean enablePreRender = false;
    public static boolean gcMemoryRatio = false;
    public static boolean enableRtlSet = true;
    public static boolean enableImgPreloadControl = false;
    public static boolean enableFontAdaptForAndroid15 = true;
    public static boolean enableSwiperBackground = true;
    public static boolean enableLithoAccessibilityOpt = true;
    public static boolean enableSkeletonLoading = true;
    public static boolean enableImageCropSize = true;
    public static boolean enableStackDetailMonitor = true;
    public static boolean enableLeakMemory = true;
    public static boolean disableImageOutline = true;
    public static boolean enableRichTextTruncateFix = true;
    public static boolean enableCustomUnderline = true;
    public static boolean enableRichTextTypeface = true;
    public static boolean copyCachedDrawable = true;
    public static boolean enableHandleEventANR = true;
    public static boolean enableHandleReleaseCrashFix = true;
    public static boolean enableUnzipTemplateRes = true;
    public static boolean enableMemoryPruneMode = true;
    public static boolean enableCountDownInterval = true;
    public static boolean enableUnzipResOpt = true;
    public static boolean enableScrollViewPrefetchFix = true;
    public static boolean enableBackgroundRefreshOpt = true;
    public static boolean enableScrollViewDynamicHeight = true;
    public static boolean enableScrollViewAnimatorListenerRemove = true;
    public static boolean enableScrollViewDynamicHeightOpt = true;
    public static boolean fixScrollViewMemoryLeak = true;
    public static boolean fixComponentTreeMeasureListenerCycleLock = true;
    public static boolean enableThemeRes = true;
    public static boolean enableImgLifecycleLogan = false;
    public static boolean enableImgPreRenderFlag = true;
    public static boolean enableFailStateBlankFix = false;
    public static boolean enableRenderTimeoutMonitor = false;
    /**
     * Remote key "renderTimeoutMs", read through getRenderTimeoutMs; it is a separate value from
     * the enableRenderTimeoutMonitor switch.
     */
    public static int renderTimeoutMs = 5000;
    public static boolean enableRenderParkAtomicFix = false;
    public static boolean enableKeetaForVarStrict = true;
    public static boolean lowApiSingleRadiusInvalidFix = true;
    public static boolean enableAppEvent = true;
    public static boolean enableLocalLargeScreenSupport = true;
    public static boolean fixImageRefresh = false;
    public static boolean enableScrollViewLazyLoadHeightAdjust = true;
    // 释放与事件开关
    public static boolean enableQueueRemove = true;
    public static boolean enableLifecycleUnregister = true;
    public static boolean enableAsyncViewRemove = false;
    /**
     * Remote key "disablePageEventDispatcher"; true means the dispatcher is off, and the getter
     * disablePageEventDispatcher returns it unchanged.
     */
    public static boolean pageEventDispatcherDisabled = false;
    public static boolean globalEventDisabled = false;
    public static boolean pageScopeEnabled = false;
    /**
     * loadConfig registers none of enablePreloadSkipInit, enableMapConfig or enableModeConfig, so
     * only direct assignments change them.
     */
    public static boolean enablePreloadSkipInit = false;
    public static boolean enableMapConfig = false;
    public static boolean enableModeConfig = false;
    /**
     * Raw string from key "adReportConfig", empty until delivered and not parsed in this class.
     */
    public static String adReportConfig = "";
    /**
     * A Gson TypeToken subclass keeps the generic argument Map<String, Number>, which erasure
     * would drop from a plain Map.class. This lets the manager's put be given the full type of the
     * delivered map.
     */
    public static final Type numericOverridesType = new TypeToken<Map<String, Number>>() {}.getType();

    public static boolean getEnableScrollViewPrefetchFix() { return enableScrollViewPrefetchFix; }
    public static boolean getEnableSkeletonLoading() {return enableSkeletonLoading;}
    public static boolean getSnapshotEnabled() {
        return snapshotEnabled;
    }
    public static boolean getEnableStackDetailMonitor() { return enableStackDetailMonitor; }
    public static boolean getEnableSwiperBackground() { return enableSwiperBackground; }
    public static boolean getEnableUnzipTemplateRes() { return enableUnzipTemplateRes; }

    /**
     * True only when both flags are true; for example, with enableUnzipTemplateRes true and
     * enableThemeRes false it returns false.
     */
    public static boolean getUnzipAndThemeRes() { return enableUnzipTemplateRes && enableThemeRes; }
    public static boolean getEnableUnzipResOpt() { return enableUnzipResOpt; }
    public static boolean getFixComponentTreeMeasureListenerCycleLock() { return fixComponentTreeMeasureListenerCycleLock; }
    public static boolean getFixImageRefresh() { return fixImageRefresh; }
    public static boolean getFixScrollViewMemoryLeak() { return fixScrollViewMemoryLeak; }
    // 按名称取采样率，未配置时取 "*" 的值，再取默认值
    public static float getRatioFor(String bundleName) {
        float result = defaultRatio;
        // Read once into a local so both containsKey checks and the get below use the same map,
        // even if a callback replaces numericOverrides meanwhile.
        Map<String, ? extends Number> tmap = DynamicLayoutConfig.numericOverrides;
        if (!TextUtils.isEmpty(bundleName)) {
            if (tmap != null && tmap.containsKey(bundleName)) {
                Number ratioNumber = tmap.get(bundleName);
                result = ratioNumber.floatValue();
            } else if (tmap != null && tmap.containsKey("*")) {
                Number ratioNumber = tmap.get("*");
                result = ratioNumber.floatValue();
            }
        }
        return result;
    }
    public static boolean getEnableScrollViewDynamicHeightOpt() { return enableScrollViewDynamicHeightOpt; }
    public static boolean getFullExceptionReport() {
        return fullExceptionReport;
    }
    public static boolean getSnifferFullExceptionReport() { return snifferFullExceptionReport; }
    /**
     * A null or empty name is never sampled and skips the ratio lookup. Otherwise the result is
     * randomSample < ratio. With ratio 0.2, a randomSample of 0.13 gives true and 0.37 gives
     * false. A ratio of 1 or more is always true because randomSample is below 1, and a ratio of 0
     * or less is always false.
     */
    public static boolean isSampled(final String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        final float ratio = getRatioFor(name);
        if (randomSample < ratio) {
            return true;
        } else {
            return false;
        }
    }
    public static boolean getLowApiSingleRadiusInvalidFix() { return lowApiSingleRadiusInvalidFix; }
    public static boolean getMemoryLeakImprove() {
        return memoryLeakImprove;
    }
    public static boolean getPrefetchSyncThreadImprove() { return prefetchSyncThreadImprove; }
    public static int getPrefetchSyncWaitTimeout() { return prefetchSyncWaitTimeout; }
    /**
     * Each registration passes the context, a remote key, a lambda that assigns the delivered
     * value to one static field (oldValue is ignored), and that field's value at this moment as
     * the default. Changing an initializer therefore changes the default the manager receives.
     */
    public static void loadConfig(final Context context) {
        if (configApplied) {
            return;
        }
        HornConfigManager configManager = HornConfigManager.getInstance();
        // Unlike the setTemp calls, put and putStringSet name the namespace "mix_temporary_config"
        // explicitly; this one also needs numericOverridesType to build the Map<String, Number>
        // that getRatioFor reads.
        configManager.put(context, "mix_temporary_config", "enableMetrics", numericOverridesType, (value, oldValue) -> numericOverrides = value, numericOverrides);

        configManager.setTempBoolean(context, "fullExceptionReportConfig", (value, oldValue) -> fullExceptionReport = value, fullExceptionReport, HornValueStrategy.InstantRun);

        configManager.setTempBoolean(context, "enableSnifferFullExceptionReport", (value, oldValue) -> snifferFullExceptionReport = value, snifferFullExceptionReport, HornValueStrategy.InstantRun);

        // Delivers the set read through getSnapshotUnsupportedTags; the previous set is replaced
        // whole, not merged.
        configManager.putStringSet(context, "mix_temporary_config", "snapshotUnsupportedTags", (value, oldValue) -> unsupportedSnapshotTags = value, unsupportedSnapshotTags);

        configManager.setTempBoolean(context, "enableSnapshot", (value, oldValue) -> snapshotEnabled = value, snapshotEnabled, HornValueStrategy.InstantRun);

        configManager.setTempBoolean(context, "expressionCalcResultReuse", (value, oldValue) -> expressionResultReuse = value, expressionResultReuse, HornValueStrategy.InstantRun);

        // setTempInt and setTempString take no HornValueStrategy argument, unlike every
        // setTempBoolean call here.
        configManager.setTempInt(context, "expressionCalcResultCacheCount", (value, oldValue) -> expressionCacheCount = value, expressionCacheCount);

        // Registers a SetConfigListener instance instead of a field-assigning lambda, with
        // listConfig as the current value.
        configManager.setExpressionCalcReportTemplates(context, new SetConfigListener(), listConfig);

        //bitmap生成配置
        configManager.setTempInt(context, "keepSnapshotBitmapCount", (value, oldValue) -> keepBitmapCount = value, keepBitmapCount);
        // Whatever string arrives is stored as the format read through getBitmapFormat; no check
        // against known formats is made here.
        configManager.setTempString(context, "snapshotBitmapFormat", (value, oldValue) -> bitmapFormat = value, bitmapFormat);
        configManager.setTempInt(context, "snapshotBitmapQuality", (value, oldValue) -> bitmapQuality = value, bitmapQuality);
        configManager.setTempBoolean(context, "snapshotBitmapSizeImprove", (value, oldValue) -> bitmapSizeImprove = value, bitmapSizeImprove, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "forceCalculateNodeVisibility", (value, oldValue) -> forceNodeVisibility = value, forceNodeVisibility, HornValueStrategy.InstantRun);
        // Remote key "smartFormatConfig"; empty string until delivered.
        configManager.setTempString(context, "smartFormatConfig", (value, oldValue) -> smartFormat = value, smartFormat);

        configManager.setTempInt(context, "snapshotParkWaitTimeout", (value, oldValue) -> snapshotParkTimeout = value, snapshotParkTimeout);
        configManager.setTempBoolean(context, "preloadOptimize", (value, oldValue) -> preloadOptimize = value, preloadOptimize, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "releaseItemBlankFix", (value, oldValue) -> releaseItemBlankFix = value, releaseItemBlankFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "waitPrefetchImprove", (value, oldValue) -> waitPrefetchImprove = value, waitPrefetchImprove, HornValueStrategy.InstantRun);
        // Prefetch 改进
        configManager.setTempBoolean(context, "prefetchSyncThreadImprove", (value, oldValue) -> prefetchSyncThreadImprove = value, prefetchSyncThreadImprove, HornValueStrategy.InstantRun);
        // Remote int read through getPrefetchSyncWaitTimeout; it is stored as delivered without a
        // range check.
        configManager.setTempInt(context, "prefetchSyncWaitTimeout", (value, oldValue) -> prefetchSyncWaitTimeout = value, prefetchSyncWaitTimeout);
        // Memory leak 改进
        configManager.setTempBoolean(context, "memoryLeakImprove", (value, oldValue) -> memoryLeakImprove = value, memoryLeakImprove, HornValueStrategy.InstantRun);
        // 预渲染开关
        configManager.setTempBoolean(context, "enablePreRender", (value, oldValue) -> enablePreRender = value, enablePreRender, HornValueStrategy.InstantRun);
        // 垃圾回收改进
        configManager.setTempBoolean(context, "gcMemoryRatio", (value, oldValue) -> gcMemoryRatio = value, gcMemoryRatio, HornValueStrategy.InstantRun);
        // RTL设置
        configManager.setTempBoolean(context, "enableRTLSet", (value, oldValue) -> enableRtlSet = value, enableRtlSet, HornValueStrategy.InstantRun);

        // 动态图层图片预加载改进开关
        configManager.setTempBoolean(context, "enableImgPreloadControl", (value, oldValue) -> enableImgPreloadControl = value, enableImgPreloadControl, HornValueStrategy.InstantRun);
        // android 15 字体自适应开关
        configManager.setTempBoolean(context, "enableFontAdaptForAndroid15", (value, oldValue) -> enableFontAdaptForAndroid15 = value, enableFontAdaptForAndroid15, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableSwiperBackground", (value, oldValue) -> enableSwiperBackground = value, enableSwiperBackground, HornValueStrategy.InstantRun);
        // 无障碍改动
        configManager.setTempBoolean(context, "enableLithoAccessibilityOpt", (value, oldValue) -> enableLithoAccessibilityOpt = value, enableLithoAccessibilityOpt, HornValueStrategy.InstantRun);
        // The only boolean in this method registered with HornValueStrategy.ColdStart instead of
        // InstantRun; keep the strategy when moving or copying this line.
        configManager.setTempBoolean(context, "enableSkeletonLoading", (value, oldValue) -> enableSkeletonLoading = value, enableSkeletonLoading, HornValueStrategy.ColdStart);
        configManager.setTempBoolean(context, "enableImageCropSize", (value, oldValue) -> enableImageCropSize = value, enableImageCropSize, HornValueStrategy.InstantRun);

        configManager.setTempBoolean(context, "enableStackDetailMonitor", (value, oldValue) -> enableStackDetailMonitor = value, enableStackDetailMonitor, HornValueStrategy.InstantRun);

        configManager.setTempBoolean(context, "enableLeakMemory", (value, oldValue) -> enableLeakMemory = value, enableLeakMemory, HornValueStrategy.InstantRun);

        configManager.setTempBoolean(context, "disableImageOutline", (value, oldValue) -> disableImageOutline = value, disableImageOutline, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableRichTextTruncateFix", (value, oldValue) -> enableRichTextTruncateFix = value, enableRichTextTruncateFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableCustomUnderline", (value, oldValue) -> enableCustomUnderline = value, enableCustomUnderline, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableRichTextTypeface", (value, oldValue) -> enableRichTextTypeface = value, enableRichTextTypeface, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "copyCachedDrawable", (value, oldValue) -> copyCachedDrawable = value, copyCachedDrawable, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableHandleEventANR", (value, oldValue) -> enableHandleEventANR = value, enableHandleEventANR, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableHandleReleaseCrashFix", (value, oldValue) -> enableHandleReleaseCrashFix = value, enableHandleReleaseCrashFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableUnzipTemplateRes", (value, oldValue) -> enableUnzipTemplateRes = value, enableUnzipTemplateRes, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableMemoryPruneMode", (value, oldValue) -> enableMemoryPruneMode = value, enableMemoryPruneMode, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableCountDownInterval", (value, oldValue) -> enableCountDownInterval = value, enableCountDownInterval, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableUnzipResOpt", (value, oldValue) -> enableUnzipResOpt = value, enableUnzipResOpt, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableScrollViewPrefetchFix", (value, oldValue) -> enableScrollViewPrefetchFix = value, enableScrollViewPrefetchFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableBackgroundRefreshOpt", (value, oldValue) -> enableBackgroundRefreshOpt = value, enableBackgroundRefreshOpt, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableScrollViewDynamicHeight", (value, oldValue) -> enableScrollViewDynamicHeight = value, enableScrollViewDynamicHeight, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableScrollViewAnimatorListenerRemove", (value, oldValue) -> enableScrollViewAnimatorListenerRemove = value, enableScrollViewAnimatorListenerRemove, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableScrollViewDynamicHeightOpt", (value, oldValue) -> enableScrollViewDynamicHeightOpt = value, enableScrollViewDynamicHeightOpt, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "fixScrollViewMemoryLeak", (value, oldValue) -> fixScrollViewMemoryLeak = value, fixScrollViewMemoryLeak, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "fixComponentTreeMeasureListenerCycleLock", (value, oldValue) -> fixComponentTreeMeasureListenerCycleLock = value, fixComponentTreeMeasureListenerCycleLock, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableThemeRes", (value, oldValue) -> enableThemeRes = value, enableThemeRes, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableImgLifecycleLogan", (value, oldValue) -> enableImgLifecycleLogan = value, enableImgLifecycleLogan, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableImgPreRenderFlag", (value, oldValue) -> enableImgPreRenderFlag = value, enableImgPreRenderFlag, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableFailStateBlankFix", (value, oldValue) -> enableFailStateBlankFix = value, enableFailStateBlankFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableRenderTimeoutMonitor", (value, oldValue) -> enableRenderTimeoutMonitor = value, enableRenderTimeoutMonitor, HornValueStrategy.InstantRun);
        configManager.setTempInt(context, "renderTimeoutMs", (value, oldValue) -> renderTimeoutMs = value, renderTimeoutMs);
        configManager.setTempBoolean(context, "enableRenderParkAtomicFix", (value, oldValue) -> enableRenderParkAtomicFix = value, enableRenderParkAtomicFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableKeetaForVarStrict", (value, oldValue) -> enableKeetaForVarStrict = value, enableKeetaForVarStrict, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "lowApiSingleRadiusInvalidFix", (value, oldValue) -> lowApiSingleRadiusInvalidFix = value, lowApiSingleRadiusInvalidFix, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableAppEvent", (value, oldValue) -> enableAppEvent = value, enableAppEvent, HornValueStrategy.InstantRun);
        // 本地大屏开关
        configManager.setTempBoolean(context, "enableLocalLargeScreenSupport", (value, oldValue) -> enableLocalLargeScreenSupport = value, enableLocalLargeScreenSupport, HornValueStrategy.InstantRun);
        // 图片刷新开关
        configManager.setTempBoolean(context, "fixImageRefresh", (value, oldValue) -> fixImageRefresh = value, fixImageRefresh, HornValueStrategy.InstantRun);
        // 懒加载高度调整开关
        configManager.setTempBoolean(context, "enableScrollViewLazyLoadHeightAdjust", (value, oldValue) -> enableScrollViewLazyLoadHeightAdjust = value, enableScrollViewLazyLoadHeightAdjust, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableQueueRemove", (value, oldValue) -> enableQueueRemove = value, enableQueueRemove, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableLifecycleUnregister", (value, oldValue) -> enableLifecycleUnregister = value, enableLifecycleUnregister, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enableAsyncViewRemove", (value, oldValue) -> enableAsyncViewRemove = value, enableAsyncViewRemove, HornValueStrategy.InstantRun);
        // This line and the next map keys phrased as disable… to fields named …Disabled, so a
        // delivered true turns the feature off.
        configManager.setTempBoolean(context, "disablePageEventDispatcher", (value, oldValue) -> pageEventDispatcherDisabled = value, pageEventDispatcherDisabled, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "disableGlobalEvent", (value, oldValue) -> globalEventDisabled = value, globalEventDisabled, HornValueStrategy.InstantRun);
        configManager.setTempBoolean(context, "enablePageScope", (value, oldValue) -> pageScopeEnabled = value, pageScopeEnabled, HornValueStrategy.InstantRun);
        // The last registration; the guard below is set only once every key above has been
        // registered.
        configManager.setTempString(context, "adReportConfig", (value, oldValue) -> adReportConfig = value, adReportConfig);
        // Set last so that an early return on later calls happens only after a complete pass.
        configApplied = true;
    }
    public static boolean getReleaseItemBlankFix() { return releaseItemBlankFix; }
    public static int getRenderTimeoutMs() { return renderTimeoutMs; }
    public static String getSmartFormat() { return smartFormat; }
    public static boolean getEnableQueueRemove() { return enableQueueRemove; }
    public static boolean getEnableLifecycleUnregister() { return enableLifecycleUnregister; }
    public static boolean getEnableAsyncViewRemove() { return enableAsyncViewRemove; }
    /**
     * Returns true when the page event dispatcher is disabled; the name reads as an action but it
     * only reports the flag.
     */
    public static boolean disablePageEventDispatcher() { return pageEventDispatcherDisabled; }
    public static boolean isGlobalEventDisabled() { return globalEventDisabled; }
    public static boolean isPageScopeEnabled() { return pageScopeEnabled; }
    public static String getBitmapFormat() { return bitmapFormat; }
    public static int getBitmapQuality() { return bitmapQuality; }
    public static boolean getDisableImageOutline() { return disableImageOutline; }
    public static boolean getSnapshotBitmapSizeImprove() { return bitmapSizeImprove; }
    public static boolean getEnableAppEvent() { return enableAppEvent; }
    /**
     * May return null before the "snapshotUnsupportedTags" set has been delivered.
     */
    public static Set<String> getSnapshotUnsupportedTags() { return unsupportedSnapshotTags; }
    public static boolean getEnableBackgroundRefreshOpt() { return enableBackgroundRefreshOpt; }
    public static boolean getWaitPrefetchImprove() { return waitPrefetchImprove; }
    public static boolean getEnableCountDownInterval() { return enableCountDownInterval; }
    public static boolean getEnableCustomUnderline() { return enableCustomUnderline; }
    public static boolean isRichTextTypefaceEnabled() { return enableRichTextTypeface; }
    public static boolean shouldCopyCachedDrawable() { return copyCachedDrawable; }
    public static boolean getEnableFailStateBlankFix() { return enableFailStateBlankFix; }
    public static boolean getEnableFontAdaptForAndroid15() { return enableFontAdaptForAndroid15; }
    public static boolean getEnableHandleEventANR() { return enableHandleEventANR; }
    public static boolean getEnableHandleReleaseCrashFix() { return enableHandleReleaseCrashFix; }
    public static boolean getEnableImageCropSize() { return enableImageCropSize; }
    public static boolean getEnableImgLifecycleLogan() { return enableImgLifecycleLogan; }
    public static boolean getEnableImgPreRenderFlag() { return enableImgPreRenderFlag; }
    public static boolean getEnableImgPreloadControl() { return enableImgPreloadControl; }
    public static boolean getEnableKeetaForVarStrict() { return enableKeetaForVarStrict; }
    public static boolean getEnableLeakMemory() { return enableLeakMemory; }
    public static boolean getEnableLithoAccessibilityOpt() { return enableLithoAccessibilityOpt; }
    public static boolean getEnableLocalLargeScreenSupport() { return enableLocalLargeScreenSupport; }
    public static boolean getEnableMemoryPruneMode() { return enableMemoryPruneMode; }
    public static boolean getPreloadOptimize() { return preloadOptimize; }
    public static boolean getEnableRtlSet() { return enableRtlSet; }
    public static boolean getEnableRenderParkAtomicFix() { return enableRenderParkAtomicFix; }
    public static boolean getEnableRenderTimeoutMonitor() { return enableRenderTimeoutMonitor; }
    public static boolean getEnableRichTextTruncateFix() { return enableRichTextTruncateFix; }
    public static boolean getEnableScrollViewAnimatorListenerRemove() { return enableScrollViewAnimatorListenerRemove; }
    public static boolean getEnableScrollViewDynamicHeight() { return enableScrollViewDynamicHeight; }
    public static boolean getEnableScrollViewLazyLoadHeightAdjust() { return enableScrollViewLazyLoadHeightAdjust; }
}
