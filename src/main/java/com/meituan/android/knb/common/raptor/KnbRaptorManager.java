/*
 * Serves three monitoring jobs for KNB pages. It builds the tag map that describes a page's
 * loading modes. It produces the monitoring script, either as an injected web response or as a
 * start snippet. It tells registered listeners that a page failed to load. Each entry point reads
 * CommonConfig and RaptorConfig from the given context or host and falls back to fresh default
 * configs. Failures while building the optimized response, the start script or the notifications
 * are logged instead of thrown.
 */
package com.meituan.android.knb.common.raptor;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.knb.bridge.util.BaseLibraryLoader;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.raptor.config.RaptorConfig;
import com.meituan.android.knb.core.init.KnbInitializer;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.runtime.StartupParams;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.knb.protocol.KnbHost;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 监控服务管理类
 * 负责监控脚本注入、白屏检测标签及页面加载失败通知
 *
 */
public final class KnbRaptorManager {

    public static volatile KnbRaptorManager instance;

    /**
     * Double-checked locking on the volatile field; the instance has no fields of its own.
     */
    public static KnbRaptorManager getInstance() {
        if (instance == null) {
            synchronized (KnbRaptorManager.class) {
                if (instance == null) {
                    instance = new KnbRaptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Raptor监控标签
     *
     * @param knbHost KNB宿主
     * @param knbPage KNB页面
     * @return 标签映射
     */
    @NonNull
    public static HashMap getRaptorTags(@Nullable KnbHost knbHost, @Nullable KnbPage knbPage) {
        // Each mode flag is false when its host or page is null. A non-null page must be a
        // StartupParams instance, because these casts are outside the try block.
        HashMap<String, Object> tags = new HashMap<>();
        //Knb容器预加载模式
        tags.put("isPrerenderMode", knbHost != null && knbHost.isReady());
        //Knb离线包模式
        tags.put("isOfflineMode", knbPage != null && ((StartupParams) knbPage).isOfflineEnabled());
        //Knb预拉模式
        tags.put("isPrefetchMode", knbPage != null && !((StartupParams) knbPage).isNoPrefetch());
        //Knb模板复用
        tags.put("isDocPrefetchMode", knbPage != null && ((StartupParams) knbPage).isDocPrefetch());
        //Knb预等资源加载策略
        tags.put("isPluginStrategy", knbPage != null && !TextUtils.isEmpty(((StartupParams) knbPage).getEnabledPlugins()));
        //Knb首帧资源加载
        tags.put("isPageLoadStrategy", knbPage != null && ((StartupParams) knbPage).isPageLoadStrategy());
        //Knb页面快照
        tags.put("isDomCacheMode", knbPage != null && ((StartupParams) knbPage).isDomCache());
        //监控业务
        if (knbPage != null && !TextUtils.isEmpty(((StartupParams) knbPage).getBusinessTag())) {
            // A missing page or an empty tag gives the literal Empty, so businessTag is always
            // present.
            tags.put("businessTag", ((StartupParams) knbPage).getBusinessTag());
        } else {
            tags.put("businessTag", "Empty");
        }

        // 添加白屏检测的tag
        try {
            // appId and traceId come from the host's linker and are added only when white-screen
            // detection is on. If this throws, the error is logged and the mode tags already
            // collected are still returned.
            if (knbHost != null && knbHost.getOrDefault(
                RaptorConfig.class, new RaptorConfig()).whiteScreenDetectEnable) {
                tags.put("appId", knbHost.getRaptor().getMonitorId());
                tags.put("traceId", knbHost.getRaptor().getTraceId());
            }
        } catch (Exception e) {
            KnbLog.errorWithContext(knbHost, "knb_core", "KnbRaptorManager", "setTagForWhiteScreen: 设置白屏检测标签失败", e);
        }
        return tags;
    }


    /**
     * 创建并返回 Raptor 响应
     *
     * @param knbContext KNB上下文
     * @return Raptor 响应
     */
    @NonNull
    public static MTWebResourceResponse createRaptorScriptResponse(@NonNull KnbContextImpl knbContext) {
        CommonConfig commonConfig = knbContext.getOrDefault(CommonConfig.class, new CommonConfig());
        // With either switch off there is no injection; this path and the non-optimized branch
        // return the same call's result.
        if (!commonConfig.raptorSwitch || !commonConfig.raptorJsLoadSwitch) {
            return com.google.mlkit.vision.text.d.d();
        }

        // 检查是否启用裁剪后的监控基础库注入
        RaptorConfig config = knbContext.getOrDefault(RaptorConfig.class, new RaptorConfig());
        boolean useOptimizedLogic = config.isJsInjectOptimized(knbContext);

        // The project falls back to an empty string when there is no linker or its monitor id is
        // null or empty.
        String project = "";
        if (knbContext.getRaptor() != null) {
            project = knbContext.getRaptor().getMonitorId();
        }
        if (TextUtils.isEmpty(project)) {
            project = "";
        }

        if (useOptimizedLogic) {
            try {
                // 获取基础库
                boolean devMode = KnbInitializer.getAdapter().isDebugMode();
                String raptorLoaderJs = BaseLibraryLoader.getRaptorJs(knbContext);

                // 获取RCF配置，并注入到window对象中
                JSONObject rcfConfig = Weaver.getExtension().metricsInfoForPage("knb", project);
                // The RCF config is set on window before the start call, as {} when none is
                // returned. The body is the base library, a semicolon line, this assignment, the
                // start call and a guarded setConfig. For example, devMode false, project abc and
                // trace t1 give window.raptor('start', { devMode: false, project: 'abc', traceId:
                // 't1' }).
                String addRCFJs = String.format("window.__RCFConfig = %s; ", rcfConfig != null ? rcfConfig.toString() : "{}");

                // 拼接官方基础库+RCF配置+监控开启逻辑
                String injectJs = raptorLoaderJs + ";\n"
                    + addRCFJs
                    + String.format("window.raptor && window.raptor('start', { devMode: %s, project: '%s', traceId: '%s' }); ",
                    devMode,
                    project,
                    knbContext.getRaptor().getTraceId())
                    + "if (window.raptor && typeof window.raptor === 'function') { window.raptor('setConfig', { page: { auto: true, sample: 1 } }); }";

                // Served as a 200 JavaScript response of UTF-8 bytes with a wildcard
                // Access-Control-Allow-Origin header.
                byte[] jsBytes = injectJs.getBytes(StandardCharsets.UTF_8);
                HashMap<String, String> hashHeader = new HashMap<>();
                hashHeader.put("Access-Control-Allow-Origin", "*");

                return new MTWebResourceResponse(
                    "application/javascript",
                    "UTF-8",
                    200,
                    "OK",
                    hashHeader,
                    new ByteArrayInputStream(jsBytes)
                );

            } catch (Exception e) {
                // On failure the page still gets a 200 JavaScript response, but with an empty
                // body.
                KnbLog.errorWithContext(knbContext, "knb_core", "KnbRaptorManager", "裁剪监控基础库注入异常", e);
                HashMap<String, String> header = new HashMap<>();
                header.put("Access-Control-Allow-Origin", "*");
                return new MTWebResourceResponse(
                    "application/javascript",
                    "UTF-8",
                    200,
                    "OK",
                    header,
                    new ByteArrayInputStream("".getBytes(StandardCharsets.UTF_8))
                );
            }
        } else {
            // 原始逻辑：不执行插桩
            return com.google.mlkit.vision.text.d.d();
        }
    }

    /**
     * 获取调用raptor启动监控的脚本
     */
    @NonNull
    public static String getRaptorStartScript(@NonNull KnbContextImpl knbContext, @NonNull String bandAppName) {
        try {
            CommonConfig commonConfig = knbContext.getOrDefault(CommonConfig.class, new CommonConfig());
            // An empty string means no script; it is returned when either switch is off and when
            // anything below throws.
            if (!commonConfig.raptorSwitch || !commonConfig.raptorJsLoadSwitch) {
                return "";
            }
            boolean devMode = KnbInitializer.getAdapter().isDebugMode();
            // The project comes from the startup params, the URL and the given app name, unlike
            // the response path, which uses the linker's monitor id.
            String project = UriUtils.getRaptorProject(knbContext.getStartupParams(), knbContext.getUrl(), bandAppName);
            // The snippet calls containerStart only when the loader reports itself executed and
            // window.raptor exists, so it does nothing if it runs before the library.
            String containerStartScript = String.format("window.___KNB_RAPTOR_LOADER_JS___ && window.___KNB_RAPTOR_LOADER_JS___.isExecuted && window.raptor && window.raptor('containerStart', { devMode: %s, project: '%s', traceId: '%s' }); ",
                devMode,
                project,
                knbContext.getRaptor().getTraceId());
            RaptorConfig raptorConfig = knbContext.getOrDefault(RaptorConfig.class, new RaptorConfig());
            if (raptorConfig.whiteScreenDetectEnable) {
                // 拼接RCF配置至window对象中
                JSONObject rcfConfig = Weaver.getExtension().rcfStatus();
                String addRCFJs = String.format("window.__RCFConfig = %s; ", rcfConfig != null ? rcfConfig.toString() : "{}");
                // The RCF config is prepended, so it is on window before containerStart runs.
                containerStartScript = addRCFJs + containerStartScript;
            }
            if (raptorConfig.webFullSampledEnable) {
                // With the bugfix flag, setConfig is guarded by a function check; without it,
                // window.raptor is called directly.
                if (raptorConfig.webFullSampledBugfix) {
                    containerStartScript += "if (window.raptor && typeof window.raptor === 'function') { window.raptor('setConfig', { page: { auto: true, sample: 1 } }); }";
                } else {
                    containerStartScript += "window.raptor('setConfig', { page: { auto: true, sample: 1 } });";
                }
            }
            return containerStartScript;
        } catch (Exception e) {
            KnbLog.errorWithContext(knbContext, "knb_core", "KnbRaptorManager", "getRaptorStartScript: 获取监控能力开启脚本失败", e);
            return "";
        }
    }

    /**
     * 通知页面加载失败
     *
     * @param knbContext KNB上下文
     * @param error       错误信息
     */
    public static void notifyPageLoadFailed(KnbContextImpl knbContext, KnbError error) {
        try {
            RaptorConfig config = knbContext.getOrDefault(RaptorConfig.class, new RaptorConfig());
            if (!config.whiteScreenDetectEnable) {
                return;
            }

            // A context that is not an Activity is passed on as null.
            final Activity context = knbContext.getContext() instanceof Activity ? (Activity) knbContext.getContext() : null;
            String appId = knbContext.getAppId();

            // 获取通知服务
            final List<IPageLoadFailedListener> listeners = com.sankuai.meituan.serviceloader.c.load(IPageLoadFailedListener.class,
                "feedback_block_page_load_failed_listener");
            // If no listener is registered under the feedback key, this is recorded and nothing is
            // sent.
            if (listeners == null || listeners.isEmpty()) {
                KnbLog.record("knb_core", "KnbRaptorManager", "onPageLoadFailed: 未找到IPageLoadFailedListener实现");
                return;
            }

            // 发送通知
            for (IPageLoadFailedListener listener : listeners) {
                // Each listener gets the same fixed arguments plus the error message. The catch is
                // outside the loop, so an exception from one listener skips the ones after it.
                listener.onPageLoadFailed(context, "knb", null, appId, false, error.getMessage(), null);
            }
        } catch (Exception e) {
            KnbLog.errorWithContext(knbContext, "knb_core", "KnbRaptorManager", "onPageLoadFailed: 通知监控SDK失败", e);
        }
    }
}
