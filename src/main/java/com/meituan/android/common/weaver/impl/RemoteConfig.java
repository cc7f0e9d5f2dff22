/*
 * Holds remotely delivered page-monitoring configuration in a shared instance, sConfig, and
 * answers per-page questions from it: whether a page is sampled, its timeout and grid count,
 * feature switches, A/B group draws and many page lists. fromHorn parses a JSON string into the
 * fields, and outLinkInitConfig feeds it the cached config string. The query methods read only
 * those fields, so any call made before the first parse sees the field defaults. Page lists are
 * matched against a PagePathHelper's activity class name and, when it has a special page path, its
 * config page path, where a trailing "*" means a prefix match. indicatorSample merges the FFP,
 * feedback-block, custom-link and out-link decisions into one bit set.
 */
package com.meituan.android.common.weaver.impl;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;
import com.meituan.android.common.weaver.interfaces.ffp.ContainerEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Normally used through sConfig; the public constructor leaves every field at the defaults written
 * below.
 */
public class RemoteConfig {
    /** 无采样 **/
    public static final int NO_SAMPLE = (0);                       // 0000
    /** ffp **/
    public static final int FFP_HIT_SAMPLE = (1 << 0);             // 0001
    /** 反馈阻断 **/
    public static final int FEEDBACK_BLOCK_HIT_SAMPLE = (1 << 1); // 0010
    /** 自定义链路 **/
    public static final int CUSTOM_LINK_HIT_SAMPLE = (1 << 2);     // 0100
    /**
     * Set only from outLinkT3 in indicatorSample, and removed again by convertSampleToLogType.
     */
    public static final int LAUNCH_OUT_LINK_SAMPLE = (1 << 3);     // 1000

    /**
     * Master switch read by detectActivity and detectNativeFragment; while false, both return
     * false unless the debugger is active. Kept at its previous value when a parse lacks "enable".
     */
    public boolean enable = false;
    /**
     * Fallback returned by timeoutOfActivity when activity2Timeout has no numeric entry for the
     * page.
     */
    private long timeout = 6000;
    private int attachDataTimeout = 200;
    private int msiPublishDelay = 1000; // msi跨端推送消息时间间隔
    /**
     * Fallback returned by gridsOfActivity and getGrids; 17 until a config supplies "grids".
     */
    private int grids = 17;
    /**
     * Reset on every parse: a missing "delay" gives 2000, not the previous value, and negatives
     * are clamped to 0.
     */
    private int delay;
    /**
     * Fallback sample rate for pages without an activity2Sample entry; at exactly 1,
     * detectActivity accepts the page without drawing a random number.
     */
    private double renderSample = 1;

    /**
     * The activity2* maps are keyed by activity class name or config page path, and only Number
     * values are used; other value types fall through to the global default.
     */
    private Map<String, Object> activity2Timeout = Collections.emptyMap();
    private Map<String, Object> activity2Grids = Collections.emptyMap();
    private Map<String, Object> activity2Sample = Collections.emptyMap();

    /**
     * Each page set starts empty and is replaced wholesale by every successful parse, so a key
     * missing from the config clears the earlier list only if FFPUtil.array2Set returns an empty
     * set for a null array.
     */
    private Set<String> ignoreActivities = Collections.emptySet();
    private Set<String> pageStackIgnorePages = Collections.emptySet();
    private Set<String> nativeFragments = Collections.emptySet();
    private Set<String> nonFullPages = Collections.emptySet();
    private Set<String> ignoreTexts = Collections.emptySet();
    private Set<String> lithoDetectPages = Collections.emptySet();
    private Set<String> lithoImageDetectPages = Collections.emptySet();
    private Set<String> ignoreFilterPages = Collections.emptySet();
    private Set<String> hintTextDetectPages = Collections.emptySet();
    private Set<String> correctImeAdjustPanPages = Collections.emptySet();
    private Set<String> fixMscWebViewStartPages = Collections.emptySet();
    private Set<String> ignoreNativeEventPages = Collections.emptySet();
    private Set<String> delayGetFFPStartPages = Collections.emptySet();
    private Set<String> ignoreOnCreateWaterMarkPages = Collections.emptySet();

    public int routerStepMinLength = 10;

    private Set<String> correctMscPages = Collections.emptySet();
    private Set<String> correctMscStart = Collections.emptySet();
    private Set<String> correctMscDetect = Collections.emptySet();
    private Set<String> correctClsPages = Collections.emptySet();
    private Set<String> correctFlexbox2RealPages = Collections.emptySet();
    private Set<String> virtualNodePages = Collections.emptySet();
    private Set<String> customTextPages = Collections.emptySet();

    private Map<String, Boolean> ffpSelfRenderViewConfig = Collections.emptyMap();
    /**
     * Switch names map to flags; feature() treats a missing name or a null value as off.
     */
    private Map<String, Boolean> featureSwitch = Collections.emptyMap();
    private Map<String, ABTest> abTestMap = Collections.emptyMap();

    /**
     * Stays null until a parse yields at least one valid entry; later parses with no valid entries
     * keep the previous list.
     */
    private List<IgnoreImageConfig> ignoreImageConfigs;

    /**
     * Receives any Throwable raised while parsing in fromHorn.
     */
    private final ErrorReporter reporter = new ErrorReporter(RemoteConfig.class.getSimpleName(), 2);
    /**
     * Two generators keep page-sampling draws and A/B draws apart: random feeds detectActivity and
     * abRandom feeds abGroup/abGroupV2.
     */
    private final Random random = new Random();
    private final Random abRandom = new Random();

    /**
     * Static and write-once through setFeedbackBlockSampler, so it is shared by every RemoteConfig
     * instance, not only sConfig.
     */
    private static ISessionSampler feedbackBlockSampler;
    public static final String HIT_SAMPLE_TYPE = "hit_sampling_type";

    public boolean pageStep;
    public boolean gridView;
    public double mrnReportRatio;

    /**
     * Reset to the DEFAULT_CLS_* values on each parse whose config omits the matching key.
     */
    public int clsCycleNum;
    public int clsCycleLength;
    public double clsThreshold;
    public static final int DEFAULT_CLS_CYCLE_LENGTH = 200;
    public static final int DEFAULT_CLS_CYCLE_NUM = 5;
    public static final double DEFAULT_CLS_THRESHOLD = 0.02;
    public static final String AB_TEST_CLS = "test_cls_coordinate";
    public static final String AB_TEST_LITHO = "test_litho";
    public static final String AB_TEST_VIRTUAL_NODE = "test_virtual_node";
    public static final String AB_TEST_DOUBLE_VIEW_TREE_CLS = "test_double_tree_cls";

    public static final String AB_TEST_IGNORE_FILTER = "test_ignore_filter";

    public static final String AB_TEST_MSC_START = "test_msc_start";

    /**
     * Also used as the key under which needCorrect(ContainerEvent) writes the drawn group into the
     * event map.
     */
    private static final String AB_CORRECT_MSC_FFP = "correct_msc_ffp";
    public boolean customLinkEnable;
    public boolean outLinkT3;
    /**
     * Read only through featureRemoveConsumedEvents, not through featureSwitch; reset to false
     * when the key is missing.
     */
    private boolean fixStartEventDiscard;

    //    双树渲染
    public boolean enableDoubleViewTreeCls = true;
    public boolean enableDoubleViewTreeReport;
    public boolean enableDoubleViewTreeHighLight;

    /**
     * Reset to 4 on each parse that lacks "quad_tree_max_object".
     */
    public int quadTreeMaxObject = 4;

    public RemoteConfig() {
    }

    // transfer activities
    private static final Set<String> TRANSFER_ACTIVITIES = new HashSet<>();

    /**
     * Built in the static block only after TRANSFER_ACTIVITIES has been filled, and never
     * reassigned; fromHorn mutates it in place.
     */
    @NonNull
    public static final RemoteConfig sConfig;

    static {
        TRANSFER_ACTIVITIES.add("com.sankuai.waimai.foundation.core.base.activity.transfer.TransferActivity");
        TRANSFER_ACTIVITIES.add("com.sankuai.meituan.mbc.dsp.DspActivity");
        TRANSFER_ACTIVITIES.add("com.sankuai.meituan.mbc.dsp.TransitActivity");
        TRANSFER_ACTIVITIES.add("com.sankuai.meituan.router.ArbiterLoadingActivity");
        TRANSFER_ACTIVITIES.add("com.meituan.android.pt.homepage.activity.GuideLineActivity");
        sConfig = new RemoteConfig();
    }

    /**
     * Exact string match against the fixed set; subclasses or near names do not match.
     */
    public boolean isTransferActivity(@NonNull String activityClassName) {
        return TRANSFER_ACTIVITIES.contains(activityClassName);
    }

    /**
     * Each feature* accessor below reads one key of featureSwitch through feature(), so it returns
     * false until a config turns that key on.
     */
    public boolean featureLimitPageStep() {
        return feature("limit_page_step");
    }

    public boolean featureLogEvent() {
        return feature("log_event");
    }

    /**
     * Reads fixStartEventDiscard, set by the "fix_start_event_discarded" key, not a featureSwitch
     * entry.
     */
    public boolean featureRemoveConsumedEvents() {
        return fixStartEventDiscard;
    }

    public boolean featureScheduleLoadedInspect() {
        return feature("schedule_loaded_inspect");
    }

    public boolean featureFixFragmentFFPTags() {
        return feature("fix_fragment_ffp_tags");
    }

    public boolean featureFFPCallback() {
        return feature("ffp_callback");
    }

    public boolean featurePageStack() {
        return feature("page_stack");
    }

    public boolean featureMRNFromMetrics() {
        return feature("mrn_from_metrics");
    }

    public boolean featureRemoveWindowCallback() {
        return feature("remove_window_callback");
    }

    public boolean featureLogToLogan() {
        return feature("log_to_logan");
    }

    public boolean featurePageStackFixRef() {
        return feature("page_stack_fix_ref");
    }

    public boolean featureRouterAndLifecycle() {
        return feature("router_and_lifecycle");
    }

    public boolean featureMscWebWidgetId() {
        return feature("msc_web_widget_id");
    }

    public boolean featureAddCustomDetails() {
        return feature("add_custom_details");
    }

    public boolean featureRenderEndAfterInteract() {
        return feature("render_end_after_interact");
    }

    public boolean featureFBFilterViewType() {
        return feature("fb_filter_view_type");
    }

    public boolean featureFixKnbNonFullPageStart() {
        return feature("fix_knb_non_full_page_start");
    }

    public boolean featureRcfStatus() {
        return feature("rcf_status");
    }

    public boolean featureFirstFrame() {
        return feature("first_frame");
    }

    public boolean featureRenderRate() {
        return feature("render_rate");
    }

    public boolean featureMrnPagePath() {
        return feature("mrn_page_path");
    }

    public boolean featureAddRef() {
        return feature("ref");
    }

    public boolean featurePointInfo() {
        return feature("ffp_point_info");
    }

    public boolean featureRangeInfo() {
        return feature("ffp_range_info");
    }

    public boolean featureOutLinkTag() {
        return feature("out_link_tag");
    }

    public boolean featureMSCReplaceRootView() {
        return feature("msc_replace_root_view");
    }

    public boolean featureViewType() {
        return feature("view_type");
    }

    public boolean featureViewInfo() {
        return feature("view_info");
    }

    public boolean featureAdaptSelfRender() {
        return feature("self_render_adaption");
    }

    public boolean featureWatermark() {
        return feature("watermark");
    }

    public boolean featureViewMark() {
        return feature("view_mark");
    }

    public boolean featureNonFullPage() {
        return feature("non_full_page");
    }

    /**
     * Inverted: with no config, or with the key absent, this returns true, and only an explicit
     * true for "disable_page_metrics_provider" turns it off.
     */
    public boolean featurePageMetricsProvider() {
        return !feature("disable_page_metrics_provider");
    }

    public boolean featureNet() {
        return feature("net");
    }

    /**
     * Boolean.TRUE.equals handles the absent-key case (null) without unboxing, which would
     * otherwise throw.
     */
    private boolean feature(String s) {
        Boolean bool = featureSwitch.get(s);
        return Boolean.TRUE.equals(bool);
    }


    /**
     * Fields are assigned in order inside one try block, so if a step throws, the fields before it
     * keep the new values and the rest keep the old ones. Scalars with a default of the current
     * field (enable, timeout, grids and others) survive a missing key, while the collections and
     * many flags are overwritten.
     */
    public void fromHorn(String s) {
        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d(" fromHorn ", s);
        }

        try {
            final JSONObject json = new JSONObject(s);
            enable = json.optBoolean("enable", enable);
            timeout = json.optLong("timeout", timeout);
            // Negative attach and publish delays are clamped to 0, for example -5 becomes 0.
            attachDataTimeout = Math.max(0, json.optInt("attach_data_timeout", attachDataTimeout));
            msiPublishDelay = Math.max(0, json.optInt("msi_publish_delay", msiPublishDelay));
            grids = json.optInt("grids", grids);
            delay = Math.max(0, json.optInt("delay", 2000));
            renderSample = json.optDouble("renderSample", renderSample);

            activity2Sample = FFPUtil.json2Map(json.optJSONObject("activity2Sample"));
            activity2Timeout = FFPUtil.json2Map(json.optJSONObject("activity2timeout"));
            activity2Grids = FFPUtil.json2Map(json.optJSONObject("activity2grids"));
            ignoreActivities = FFPUtil.array2Set(json.optJSONArray("ignore_activity"));
            pageStackIgnorePages = FFPUtil.array2Set(json.optJSONArray("page_stack_ignore_pages"));
            nativeFragments = FFPUtil.array2Set(json.optJSONArray("native_fragment"));
            nonFullPages = FFPUtil.array2Set(json.optJSONArray("non_full_page"));
            // Only entries with valid test/compare shares are kept; see parseABTests.
            abTestMap = parseABTests(json.optJSONObject("ab"));
            ignoreTexts = FFPUtil.array2Set(json.optJSONArray("ignore_texts"));
            lithoDetectPages = FFPUtil.array2Set(json.optJSONArray("litho_detect_pages"));
            lithoImageDetectPages = FFPUtil.array2Set(json.optJSONArray("litho_image_detect_pages"));
            correctMscPages = FFPUtil.array2Set(json.optJSONArray("correct_msc_pages"));
            correctMscStart = FFPUtil.array2Set(json.optJSONArray("correct_msc_start"));

            correctMscDetect = FFPUtil.array2Set(json.optJSONArray("correct_msc_detect"));

            correctClsPages = FFPUtil.array2Set(json.optJSONArray("correct_cls_pages"));
            correctFlexbox2RealPages = FFPUtil.array2Set(json.optJSONArray("correct_flexbox2real_pages"));
            virtualNodePages = FFPUtil.array2Set(json.optJSONArray("virtual_node_pages"));
            customTextPages = FFPUtil.array2Set(json.optJSONArray("custom_text_pages"));

            featureSwitch = FFPUtil.json2Map(json.optJSONObject("feature_switch"));

            ffpSelfRenderViewConfig = FFPUtil.json2Map(json.optJSONObject("self_render_config"));

            ignoreFilterPages = FFPUtil.array2Set(json.optJSONArray("ignore_filter_pages"));

            pageStep = json.optBoolean("page_step", false);
            gridView = json.optBoolean("grid_view", false);

            clsCycleLength = json.optInt("cls_cycle_length", DEFAULT_CLS_CYCLE_LENGTH);
            clsCycleNum = json.optInt("cls_cycle_num", DEFAULT_CLS_CYCLE_NUM);
            clsThreshold = json.optDouble("cls_threshold", DEFAULT_CLS_THRESHOLD);
            customLinkEnable = json.optBoolean("custom_link_enable", false);
            // Does not replace ignoreImageConfigs when the array is absent or has no valid
            // entries.
            parseIgnoreImageConfigs(json.optJSONArray("ignore_images"));

            enableDoubleViewTreeCls = json.optBoolean("enable_double_view_tree_cls", enableDoubleViewTreeCls);
            quadTreeMaxObject = json.optInt("quad_tree_max_object", 4);
            routerStepMinLength = json.optInt("router_step_min_length", routerStepMinLength);
            hintTextDetectPages = FFPUtil.array2Set(json.optJSONArray("hint_text_detect_pages"));
            correctImeAdjustPanPages = FFPUtil.array2Set(json.optJSONArray("correct_ime_adjust_pan_pages"));
            fixMscWebViewStartPages = FFPUtil.array2Set(json.optJSONArray("fix_msc_webview_start_pages"));
            ignoreNativeEventPages = FFPUtil.array2Set(json.optJSONArray("ignore_native_event_pages"));
            delayGetFFPStartPages = FFPUtil.array2Set(json.optJSONArray("delay_get_ffp_start_pages"));
            fixStartEventDiscard = json.optBoolean("fix_start_event_discarded", false);

            enableDoubleViewTreeReport = json.optBoolean("enable_double_view_tree_report", false);
            enableDoubleViewTreeHighLight = json.optBoolean("enable_double_view_tree_high_light", false);
            // Read with optInt, so a fractional value such as 0.5 in the JSON is stored as 0.0.
            mrnReportRatio = json.optInt("mrn_report_ratio", 0);
            ignoreOnCreateWaterMarkPages = FFPUtil.array2Set(json.optJSONArray("ignore_on_create_watermark_pages"));
        } catch (Throwable tr) {
            reporter.report(tr);
        }
    }

    public int getAttachDataTimeout() {
        return attachDataTimeout;
    }

    public int getMsiPublishDelay() {
        return msiPublishDelay;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Debug full-sample mode forces 1. Otherwise it looks up the activity class name first and the
     * config page path only if that lookup found nothing, so an activity entry wins over a
     * page-path entry. Example: activity2Sample {"p/home": 0.2} with a special page path "p/home"
     * and no activity key yields 0.2; a non-numeric value yields renderSample.
     */
    private double sampleForActivity(PagePathHelper pathHelper) {
        if (FFPDebugger.isDebug() && FFPDebugger.getFFPDebugger().isFullSample()) {
            return 1;
        }
        String activityClassName = pathHelper.getActivityClassName();
        Object sample = activity2Sample.get(activityClassName);
        if (sample == null && pathHelper.hasSpecialPagePath()) {
            sample = activity2Sample.get(pathHelper.getConfigPagePath());
        }
        if (sample instanceof Number) {
            return ((Number) sample).doubleValue();
        }
        return renderSample;
    }

    /**
     * Same two-step lookup as sampleForActivity: class name first, then config page path, then the
     * global timeout; numbers are truncated with longValue, so 1500.7 gives 1500.
     */
    public long timeoutOfActivity(@NonNull PagePathHelper pathHelper) {
        String activityClassName = pathHelper.getActivityClassName();
        Object time = activity2Timeout.get(activityClassName);
        if (time == null && pathHelper.hasSpecialPagePath()) {
            time = activity2Timeout.get(pathHelper.getConfigPagePath());
        }
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        return timeout;
    }

    /**
     * Class name first, then config page path, then grids; intValue truncates, so 12.9 gives 12.
     */
    public int gridsOfActivity(@NonNull PagePathHelper pathHelper) {
        String activityClassName = pathHelper.getActivityClassName();
        Object grid = activity2Grids.get(activityClassName);
        if (grid == null && pathHelper.hasSpecialPagePath()) {
            grid = activity2Grids.get(pathHelper.getConfigPagePath());
        }
        if (grid instanceof Number) {
            return ((Number) grid).intValue();
        }
        return grids;
    }

    /**
     * Empty page names are always treated as ignored, before the configured set is consulted.
     */
    public boolean pageStackIgnorePage(@NonNull String page) {
        return TextUtils.isEmpty(page) || pageStackIgnorePages.contains(page);
    }

    /**
     * Each key maps to an object with "test" and "compare" shares. An entry is dropped when either
     * share is negative or their sum exceeds 1, for example test 0.6 and compare 0.5 (sum 1.1) is
     * skipped, while 0.3 and 0.3 is kept. Non-object values are skipped too.
     */
    private Map<String, ABTest> parseABTests(JSONObject json) {
        if (json == null || json.length() == 0) {
            return Collections.emptyMap();
        }
        Iterator<String> iterator = json.keys();
        if (iterator == null) {
            return Collections.emptyMap();
        }
        HashMap<String, ABTest> result = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject ab = json.optJSONObject(key);
            if (ab == null) {
                continue;
            }
            double testPercent = ab.optDouble("test");
            double comparePercent = ab.optDouble("compare");
            if (testPercent < 0 || comparePercent < 0 || testPercent + comparePercent > 1) {
                continue;
            }
            ABTest abTest = new ABTest(testPercent, comparePercent);
            result.put(key, abTest);
        }
        return result;
    }

    /**
     * Gated like detectActivity: when disabled outside debug, every fragment name is rejected
     * before the set is consulted.
     */
    public boolean detectNativeFragment(@NonNull String name) {
        if (!enable && !FFPDebugger.isDebug()) {
            return false;
        }
        return nativeFragments.contains(name);
    }

    /**
     * Checks the activity class name, then the config page path when the helper has one, so
     * ignore_activity may list either form.
     */
    private boolean isPageIgnoredByConfig(String name, @NonNull PagePathHelper pathHelper) {
        if (ignoreActivities.contains(name)) {
            return true;
        }
        // 配置的是pagePath
        return pathHelper.hasSpecialPagePath() && ignoreActivities.contains(pathHelper.getConfigPagePath());
    }

    /**
     * Used by the feedback-block and custom-link samplers. It rejects web, hybrid and mini-program
     * containers by substring, and MSC activities only for NativePathHelper instances. The
     * configured ignore list is consulted only when checkConfig is true. The substring list is
     * wider than the one in detectActivity.
     */
    private boolean isPageDetectIgnore(@NonNull PagePathHelper pathHelper, boolean checkConfig) {
        String activityClassName = pathHelper.getActivityClassName();
        if (activityClassName.contains("WebView")
                || activityClassName.contains("WebActivity")
                || activityClassName.contains("HeraActivity")
                || activityClassName.contains(".MPActivity")
                || activityClassName.contains(".EHContainerActivity")
                || activityClassName.contains("HybridCashierActivity")
                || activityClassName.contains("StandardKnbActivity"))
            return true;
        // msc
        if (pathHelper instanceof PagePathHelper.NativePathHelper &&
                activityClassName.contains("MSCActivity")) {
            return true;
        }
        return checkConfig && isPageIgnoredByConfig(activityClassName, pathHelper);
    }

    /**
     * No sampler registered means no hit. The config ignore list applies only when the
     * "ignore_pages_for_feedback_block" switch is on.
     */
    private boolean detectActivityByFeedbackBlockSampler(@NonNull PagePathHelper pathHelper) {
        if (feedbackBlockSampler == null) {
            return false;
        }
        if (isPageDetectIgnore(pathHelper, feature("ignore_pages_for_feedback_block"))) {
            return false;
        }
        return feedbackBlockSampler.isFeedbackBlockSample();
    }

    /**
     * Never consults the config ignore list; only built-in container names exclude a page.
     */
    private boolean detectActivityByCustomLinkSampler(@NonNull PagePathHelper pathHelper) {
        if (isPageDetectIgnore(pathHelper, false)) {
            return false;
        }
        return CustomLinkMonitor.getInstance().isCustomLinkSample(pathHelper.getActivity());
    }

    /**
     * A trailing "*" turns config into a prefix. For example, "com.app.Home*" matches class
     * "com.app.HomeActivity" or a config page path starting with "com.app.Home". Without "*", the
     * match must be exact against either the class name or the config page path.
     */
    private boolean containPage(@NonNull String config, @NonNull PagePathHelper pathHelper) {
        String activityClassName = pathHelper.getActivityClassName();
        if (config.endsWith("*")) {
            String configRealPrefix = config.substring(0, config.length() - 1);
            if (activityClassName.startsWith(configRealPrefix)) {
                return true;
            }
            // 配置的是pagePath
            if (pathHelper.hasSpecialPagePath()
                    && !TextUtils.isEmpty(pathHelper.getConfigPagePath())
                    && pathHelper.getConfigPagePath().startsWith(configRealPrefix)) {
                return true;
            }
        } else {
            if (config.equals(activityClassName)) {
                return true;
            }
            // 配置的是pagePath
            if (pathHelper.hasSpecialPagePath()
                    && !TextUtils.isEmpty(pathHelper.getConfigPagePath())
                    && config.equals(pathHelper.getConfigPagePath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Order matters: enable gate, config ignore list, container name filters, then sampling. With
     * sample 1 it returns true without recording the sample. Otherwise the helper records the rate
     * and one draw from random decides, for example sample 0.25 passes about one page in four.
     */
    public boolean detectActivity(@NonNull PagePathHelper pathHelper) {
        if (!enable && !FFPDebugger.isDebug()) {
            return false;
        }
        String activityClassName = pathHelper.getActivityClassName();
        if (isPageIgnoredByConfig(activityClassName, pathHelper)) {
            return false;
        }
        if (activityClassName.contains("WebView")
                || activityClassName.contains("WebActivity")
                || activityClassName.contains("HeraActivity")
                || activityClassName.contains(".MPActivity")) {
            return false;
        }
        // msc
        if (pathHelper instanceof PagePathHelper.NativePathHelper &&
                activityClassName.contains("MSCActivity")) {
            return false;
        }
        double sample = sampleForActivity(pathHelper);
        if (sample == 1) {
            return true;
        }
        pathHelper.withSample(sample);
        return random.nextDouble() <= sample;
    }

    /**
     * A lone "*" matches every page with a non-empty config path, but a "*" next to other entries
     * is compared literally. Pages without a config page path are never non-full.
     */
    public boolean detectNonFullPage(PagePathHelper pagePathHelper) {
        String pagePath = pagePathHelper.getConfigPagePath();
        Logger.getLogger().d("detectNonFullPage: pagePath=", pagePath, " nonFullPages=", nonFullPages);
        if (nonFullPages == null || nonFullPages.isEmpty() || TextUtils.isEmpty(pagePath)) {
            return false;
        }
        if (nonFullPages.size() == 1 && nonFullPages.contains("*")) {
            return true;
        }
        return nonFullPages.contains(pagePath);
    }

    public int getGrids() {
        return grids;
    }

    /**
     * Whether the text is one the config's "ignore_texts" names, which never counts as content.
     */
    public boolean ignoreText(String text) {
        return ignoreTexts.contains(text);
    }

    public boolean detectLitho(@NonNull PagePathHelper pathHelper) {
        return containPage(lithoDetectPages, pathHelper);
    }

    public boolean detectLithoImage(@NonNull PagePathHelper pathHelper) {
        return containPage(lithoImageDetectPages, pathHelper);
    }

    public boolean detectIgnoreFilter(@NonNull PagePathHelper pathHelper) {
        return containPage(ignoreFilterPages, pathHelper);
    }

    public boolean detectHintText(@NonNull PagePathHelper pathHelper) {
        return containPage(hintTextDetectPages, pathHelper);
    }

    public boolean correctImeAdjustPan(@NonNull PagePathHelper pathHelper) {
        return containPage(correctImeAdjustPanPages, pathHelper);
    }

    /**
     * Exact match on the activity name only; no wildcard handling.
     */
    public boolean ignoreOnCreateWaterMarkPages(@NonNull String activityName) {
        return ignoreOnCreateWaterMarkPages.contains(activityName);
    }

    /**
     * A "*" anywhere in the set matches every page; other entries must equal pageId exactly, with
     * no prefix form.
     */
    public boolean fixMscWebViewStartPages(@NonNull String pageId) {
        if(fixMscWebViewStartPages.contains("*")){
            return true;
        }
        for (String fixMscWebViewStartPage : fixMscWebViewStartPages) {
            if (pageId.equals(fixMscWebViewStartPage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are combined keys of the form activity class name + "/" + config page path, for
     * example "a.b.HomeActivity/pages/index". Apart from the "*" catch-all, a page lacking either
     * part never matches.
     */
    public boolean ignoreNativeEventPages(@NonNull PagePathHelper pathHelper) {
        if (ignoreNativeEventPages.contains("*")) {
            return true;
        }
        String activity = pathHelper.getActivityClassName();
        String configPagePath = pathHelper.getConfigPagePath();
        Logger.getLogger().d("checkIgnoreNativeEvent: page=", activity, "/", configPagePath);
        if (TextUtils.isEmpty(activity) || TextUtils.isEmpty(configPagePath)) {
            return false;
        }
        return ignoreNativeEventPages.contains(activity + "/" + configPagePath);
    }

    /**
     * A "*" anywhere in the set matches all; otherwise an exact activity-name match.
     */
    public boolean delayGetFFPStartPages(@NonNull String activityName) {
        if (delayGetFFPStartPages.contains("*")) {
            return true;
        }
        return delayGetFFPStartPages.contains(activityName);
    }

    /**
     * 判断 当前页面是否适配js兼容msc 顺序问题
     */
    public boolean needCorrect(@NonNull PagePathHelper pathHelper) {
        // Uses the string overload with the config page path, so a null or empty path never
        // matches, and debug correction mode is not consulted here.
        if (!needCorrectMsc()) {
            return false;
        }
        return containPage(correctMscPages, pathHelper.getConfigPagePath());
    }

    /**
     * 判断事件是否适配MSC加载顺序问题
     */
    public boolean needCorrect(ContainerEvent event) {
        // The event must come from an "msc" container, the correction list must be non-empty and
        // the page id must be listed. Only then is an A/B group drawn. The group is written into
        // the event map as a side effect even when the result is false, and only the TEST group
        // returns true.
        if (event == null || event.getMap() == null) {
            return false;
        }
        Object obj = event.getMap().get("tType");
        if (!(obj instanceof String)) {
            return false;
        }
        String tType = (String) obj;
        if (!TextUtils.equals("msc", tType)) {
            return false;
        }
        if (!needCorrectMsc()) {
            return false;
        }
        String pageId = event.getPageId();
        if (!containPage(correctMscPages, pageId)) {
            return false;
        }
        // If "correct_msc_ffp" has no A/B entry, abGroup returns DEFAULT and the event is not
        // corrected.
        int abGroup = abGroup(AB_CORRECT_MSC_FFP);
        event.getMap().put(AB_CORRECT_MSC_FFP, abGroup);
        return abGroup == ABGroup.TEST;
    }

    /**
     * getPageId decides which identifier is matched; a null helper gives "", which never matches.
     */
    public boolean needCorrectClsPage(PagePathHelper helper) {
        String pageId = getPageId(helper);
        return containPage(correctClsPages, pageId);
    }

    public boolean needCorrectFlexbox2Real(PagePathHelper helper) {
        String pageId = getPageId(helper);
        Logger.getLogger().d("needCorrectFlexbox2Real pageId:", pageId);
        return containPage(correctFlexbox2RealPages, pageId);
    }

    /**
     * Debug correction mode short-circuits to true. A set whose only entry is "*" matches
     * everything. Otherwise each non-empty entry is tried with the single-pattern containPage,
     * where a "*" among other entries still matches all pages because its prefix is empty.
     */
    private boolean containPage(Set<String> pages, @NonNull PagePathHelper pathHelper) {
        if (FFPDebugger.getFFPDebugger().correctFFP()) { // 测试
            return true;
        }
        if (pages == null || pages.isEmpty()) {
            return false;
        }
        if (pages.size() == 1 && pages.contains("*")) {
            return true;
        }
        for (String page : pages) {
            if (TextUtils.isEmpty(page)) {
                continue;
            }
            if (containPage(page, pathHelper)) {
                return true;
            }
        }
        return false;
    }

    private boolean containPage(Set<String> pages, String pageId) {
        if (pages == null || pages.isEmpty() || TextUtils.isEmpty(pageId)) {
            return false;
        }
        if (pages.size() == 1 && pages.contains("*")) {
            return true;
        }
        for (String page : pages) {
            if (TextUtils.isEmpty(page)) {
                continue;
            }
            if (page.endsWith("*")) {
                String realPage = page.substring(0, page.length() - 1);
                if (pageId.startsWith(realPage)) {
                    return true;
                }
            } else {
                if (page.equals(pageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否需要 适配msc加载顺序问题
     */
    public boolean needCorrectMSCStart(String pageId) {
        return containPage(correctMscStart, pageId);
    }

    /**
     * 判断是否需要 适配msc加载顺序问题
     */
    public boolean needCorrectMSCDetect(String pageId) {
        return containPage(correctMscDetect, pageId);
    }

    /**
     * 判断是否需要 适配msc加载顺序问题
     */
    public boolean needCorrectMsc() {
        // Correction counts as enabled purely by correctMscPages being non-empty.
        return !correctMscPages.isEmpty();
    }

    public boolean detectVirtualNode(@NonNull PagePathHelper pathHelper) {
        return containPage(virtualNodePages, pathHelper);
    }

    public boolean detectCustomText(@NonNull PagePathHelper pathHelper) {
        return containPage(customTextPages, pathHelper);
    }

    /**
     * A sample value: NO_SAMPLE or the hit bits above, or-ed together.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {NO_SAMPLE, FFP_HIT_SAMPLE, FEEDBACK_BLOCK_HIT_SAMPLE, CUSTOM_LINK_HIT_SAMPLE,
            LAUNCH_OUT_LINK_SAMPLE})
    public @interface SampleCategoryType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ABGroup {
        int COMPARE = -1;
        int DEFAULT = 0;
        int TEST = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ABGroupV2 {
        int UNKNOWN = -2;
        int COMPARE = -1;
        int DEFAULT = 0;
        int TEST = 1;
    }

    /**
     * Debug correction mode enables every view type; otherwise a type is enabled only when
     * "self_render_config" maps it to true.
     */
    public boolean enableViewType(String viewType) {
        if (FFPDebugger.getFFPDebugger().correctFFP()) {
            return true;
        }

        Boolean enable = ffpSelfRenderViewConfig.get(viewType);
        if (enable == null) {
            return false;
        }
        return enable;

    }

    /**
     * One abRandom draw is split into bands. For test 0.1 and compare 0.2: a draw of 0.05 gives
     * TEST, 0.25 gives COMPARE, and 0.6 gives DEFAULT. An unknown or empty test name gives DEFAULT
     * without drawing.
     */
    public int abGroup(String testName) {
        if (abTestMap == null || abTestMap.isEmpty() || TextUtils.isEmpty(testName) || !abTestMap.containsKey(testName))
            return ABGroup.DEFAULT;
        ABTest abTest = abTestMap.get(testName);
        if (abTest == null) {
            return ABGroup.DEFAULT;
        }
        double percent = abRandom.nextDouble();
        if (percent < abTest.testPercent) {
            return ABGroup.TEST;
        }

        if (percent < abTest.testPercent + abTest.comparePercent) {
            return ABGroup.COMPARE;
        }
        return ABGroup.DEFAULT;
    }

    /**
     * Same bands as abGroup, returning ABGroupV2 values. The shared numbers (-1, 0, 1) mean the
     * results equal those of abGroup.
     */
    public int abGroupV2(String testName) {
        if (abTestMap == null || abTestMap.isEmpty() || TextUtils.isEmpty(testName) || !abTestMap.containsKey(testName))
            return ABGroupV2.DEFAULT;
        ABTest abTest = abTestMap.get(testName);
        if (abTest == null) {
            return ABGroup.DEFAULT;
        }
        double percent = abRandom.nextDouble();
        if (percent < abTest.testPercent) {
            return ABGroupV2.TEST;
        }

        if (percent < abTest.testPercent + abTest.comparePercent) {
            return ABGroupV2.COMPARE;
        }
        return ABGroupV2.DEFAULT;
    }

    /**
     * Shares are fractions of one abRandom draw; parseABTests guarantees both are non-negative and
     * sum to at most 1.
     */
    public static class ABTest {
        private double testPercent;
        private double comparePercent;

        public ABTest(double testPercent, double comparePercent) {
            this.testPercent = testPercent;
            this.comparePercent = comparePercent;
        }
    }

    /**
     * page uses the same pattern form as containPage; grids is a bit mask and both ratios are
     * lower bounds.
     */
    public static class IgnoreImageConfig {
        String page;
        int grids;
        double widthRatio;
        double heightRatio;

        public IgnoreImageConfig(String page, int grids, double widthRatio, double heightRatio) {
            this.page = page;
            this.grids = grids;
            this.widthRatio = widthRatio;
            this.heightRatio = heightRatio;
        }
    }

    /**
     * A config matches when the page matches, every bit of config.grids is set in gridMask and
     * both ratios strictly exceed the configured ones. Example: config.grids 0b0110 with gridMask
     * 0b1110 passes the mask test, but gridMask 0b0100 does not. The first matching config
     * decides.
     */
    public boolean ignoreImage(@NonNull PagePathHelper pathHelper, int gridMask, double widthRatio, double heightRatio) {
        if (CollectionUtils.isEmpty(ignoreImageConfigs)) {
            return false;
        }

        for (IgnoreImageConfig config : ignoreImageConfigs) {
            if (config != null && containPage(config.page, pathHelper) && (gridMask & config.grids) == config.grids && widthRatio > config.widthRatio && heightRatio > config.heightRatio) {
                return true;
            }
        }
        return false;

    }

    /**
     * Page-only check: true if any configured entry's pattern matches, whatever its grid or ratio
     * limits.
     */
    public boolean ignoreImage(@NonNull PagePathHelper pathHelper) {
        if (CollectionUtils.isEmpty(ignoreImageConfigs)) {
            return false;
        }

        for (IgnoreImageConfig config : ignoreImageConfigs) {
            if (config != null && containPage(config.page, pathHelper)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries that are not objects throw JSONException and are skipped individually, so one bad
     * element does not discard the others. The list is built lazily and only assigned when at
     * least one entry survives.
     */
    private void parseIgnoreImageConfigs(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return;
        }

        List<IgnoreImageConfig> configs = null;

        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject configJson = jsonArray.getJSONObject(i);
                String page = configJson.optString("page");
                // optInt yields 0 for a missing "grids", which the validity check below rejects.
                int grid = configJson.optInt("grids");
                double widthRatio = configJson.optDouble("widthRatio");
                double heightRatio = configJson.optDouble("heightRatio");
                // missing ratios are NaN and must be skipped as well
                if (TextUtils.isEmpty(page) || grid <= 0 || !(widthRatio > 0) || !(heightRatio > 0)) {
                    continue;
                }
                if (configs == null) {
                    configs = new ArrayList<>();
                }
                configs.add(new IgnoreImageConfig(page, grid, widthRatio, heightRatio));
            } catch (JSONException ignore) {

            }
        }
        if (configs != null) {
            ignoreImageConfigs = configs;
        }

    }

    /**
     * Reads the cached config under WeaverProxy.hornConfigName() and applies it to sConfig; an
     * empty cache leaves the current settings untouched.
     */
    @WorkerThread
    public static void outLinkInitConfig() {
        Logger.getLogger().d("outLinkInitConfig");
        String config = Horn.accessCache(WeaverProxy.hornConfigName());
        if (TextUtils.isEmpty(config)) {
            return;
        }
        RemoteConfig.sConfig.fromHorn(config);
    }

    /**
     * The first non-null sampler wins. Later calls throw in debug builds and are ignored
     * otherwise, while a null first call leaves the slot open.
     */
    public static void setFeedbackBlockSampler(ISessionSampler sampler) {
        if (feedbackBlockSampler != null) {
            if (FFPDebugger.isDebug()) {
                throw new RuntimeException("ISessionSampler 只能被反馈阻断组件设置一次");
            }
            return;
        }
        feedbackBlockSampler = sampler;
    }

    /**
     * Keeps the FFP, feedback-block and custom-link bits and drops LAUNCH_OUT_LINK_SAMPLE. For
     * example, 0b1011 becomes 0b0011.
     */
    public static int convertSampleToLogType(int sample) {
        int type = sample & FFP_HIT_SAMPLE;
        if ((sample & FEEDBACK_BLOCK_HIT_SAMPLE) != 0) {
            type |= FEEDBACK_BLOCK_HIT_SAMPLE;
        }
        if ((sample & CUSTOM_LINK_HIT_SAMPLE) != 0) {
            type |= CUSTOM_LINK_HIT_SAMPLE;
        }

        return type;
    }

    /**
     * All three detectors run on every call without short-circuiting, so the random draws and the
     * helper's recorded sample happen even when an earlier check already hit. The FFP result is 0
     * or 1, which is exactly the FFP_HIT_SAMPLE bit. Example: FFP and custom-link hits with
     * outLinkT3 false give 0b0101.
     */
    public int indicatorSample(@NonNull PagePathHelper pathHelper) {
        int ffp = detectActivity(pathHelper) ? 1 : 0;
        boolean fb = detectActivityByFeedbackBlockSampler(pathHelper);
        boolean customLink = detectActivityByCustomLinkSampler(pathHelper);
        int result = ffp;
        if (fb) {
            result |= FEEDBACK_BLOCK_HIT_SAMPLE;
        }
        if (customLink) {
            result |= CUSTOM_LINK_HIT_SAMPLE;
        }
        if (outLinkT3) {
            result |= LAUNCH_OUT_LINK_SAMPLE;
        }

        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d("indicatorSample result: " + Integer.toBinaryString(result));
        }
        return result;
    }

    /**
     * Substring test over container activity names, with no PagePathHelper type check, so any name
     * containing "MSCActivity" counts.
     */
    public boolean isContainerActivity(@NonNull String activityName) {
        return activityName.contains("WebView") || activityName.contains("WebActivity") ||
                activityName.contains("HeraActivity") || activityName.contains(".MPActivity") ||
                activityName.contains(".EHContainerActivity") || activityName.contains("MSCActivity") || activityName.contains("MSCTransparentActivity");
    }

    /**
     * Prefers the config page path when the helper has a special one, else the page path, and
     * falls back to the activity class name when the chosen path is empty.
     */
    private String getPageId(PagePathHelper helper) {
        if (helper == null) {
            return "";
        }

        final String reportPage;
        if (helper.hasSpecialPagePath()) {
            reportPage = helper.getConfigPagePath();
        } else {
            reportPage = helper.getPagePath();
        }
        if (TextUtils.isEmpty(reportPage)) {
            return helper.getActivityClassName();
        }
        return reportPage;
    }

    /**
     * Reads the static field once into a local, so the null check and the call use the same
     * reference.
     */
    public boolean detectWebFeedbackBlockSampler() {
        ISessionSampler sampler = feedbackBlockSampler;
        return sampler != null && sampler.isFeedbackBlockSample();
    }

    /**
     * Gated by sConfig's log_event switch rather than this instance's. When enabled, it returns
     * FFP|custom-link (5), plus the feedback-block bit (7) when the web sampler hits.
     */
    public int webLogTypes() {
        if (!sConfig.featureLogEvent()) {
            return 0;
        }
        return convertSampleToLogType(detectWebFeedbackBlockSampler() ? (FFP_HIT_SAMPLE | FEEDBACK_BLOCK_HIT_SAMPLE | CUSTOM_LINK_HIT_SAMPLE) : (FFP_HIT_SAMPLE | CUSTOM_LINK_HIT_SAMPLE));
    }

    /**
     * Bits are set by FFPUtil.maskEnable for masks 1 and 2, mapping to FFP_HIT_SAMPLE and
     * FEEDBACK_BLOCK_HIT_SAMPLE; the custom-link bit is never set here.
     */
    public int webLogTypes(int feature) {
        int types = 0;
        if (FFPUtil.maskEnable(feature, 1)) {
            types |= FFP_HIT_SAMPLE;
        }
        if (FFPUtil.maskEnable(feature, 2)) {
            types |= FEEDBACK_BLOCK_HIT_SAMPLE;
        }
        return types;
    }
}
