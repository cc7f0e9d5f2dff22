/*
 * Runs DaltaVo setup in a fixed sequence. When Horn enables the native-library check and that
 * check fails, the run ends before anything else is touched. Otherwise it prepares network config,
 * CDN configs and Ksi, and preloads the "sailor_coldstart" bundles. An AdapterRegistry and an
 * AppInfo then go to MPGlobalConfig.init, after which the page adapter creator, monitor and native
 * classes are set. The startup-optimization AB flag is read once; it decides when the default
 * typeface is supplied and where native classes are found.
 */
package com.sankuai.sailor.task;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.meituan.multiprocess.LogUtils;
import com.bumptech.glide.load.model.p;
import com.dianping.codelog.LogManager;
import com.dianping.nvnetwork.util.NetworkConfigUtils;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.phoenix.ConfigLoader;
import com.sankuai.meituan.serviceloader.ServiceInfo2;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.meituan.serviceloader.ServiceTable;
import com.sankuai.sailor.ability.base.SailorAuroraUITask;
import com.sankuai.sailor.abtest.ABStrategy;
import com.sankuai.sailor.abtest.ABStrategyManager;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.baseadapter.mach.MPWorkServiceManager;
import com.sankuai.sailor.baseadapter.mach.image.ImageLoadAdapterWrapper;
import com.sankuai.sailor.baseadapter.mach.monitor.MachMonitorUtil;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.system.StartSourceResolver;
import com.sankuai.sailor.baseadapter.task.KsiSampleRateConfig;
import com.sankuai.sailor.baseadapter.utils.K3HomePagePerfOptAbTest;
import com.sankuai.sailor.baseadapter.utils.MachConfigFactory;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.ksi.runtime.KsiManager;
import com.sankuai.waimai.daltavo.monitor.DaltaVoMonitor;
import com.sankuai.waimai.mach.manager.load.BundlePreloader;
import com.sankuai.waimai.mach.manager_new.MachBundleManager;
import com.sankuai.waimai.machpro.AdapterRegistry;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ABTestAdapter;
import com.sankuai.waimai.machpro.adapter.ModuleCallAdapter;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.monitor.MPMonitor;
import com.sankuai.waimai.machpro.monitor.PerfTimer;
import com.sankuai.waimai.machpro.worker.MPWorkerService;
import com.squareup.okhttp.n;
import com.rallavik.android.i18n.client.locale.LocaleUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Startup task that configures the DaltaVo runtime: it installs the adapters, sets app info,
 * registers native components and modules, then loads and starts the worker bundle.
 */
public final class DaltaVoTask extends SailorAuroraUITask {
    /**
     * Exposure string saved by getImageLoadingExp on its first call that has an application.
     * Because the field is static, every DaltaVoTask instance shares it for the life of the
     * process. That also stops later calls from writing SharedPreferences again.
     */
    public static String imageExpCache;

    public DaltaVoTask() {
        super("daltavo");
    }

    /**
     * Forwards each DaltaVo monitor callback unchanged to the app's reporting utilities.
     */
    public static final class DaltaVoMonitorListener implements DaltaVoMonitor {
        public final void reportCustomError(String errLogTag, List throwables, HashMap info) {
            MachMonitorUtil.catCustomReport(errLogTag, throwables, info);
        }

        public final void reportCustomMetrics(HashMap points, HashMap info) {
            MachMonitorUtil.catCustomReport(points, info);
        }

        /**
         * Only the SVG path is logged, as an error tagged with the MPMonitor class.
         */
        public final void reportImageDrawException(String svgPath) {
            LogManager.error(MPMonitor.class, "MPImageView draw exception", svgPath);
        }

        public final void reportLogan(int l1Index, String l2Index, String log) {
            MachMonitorUtil.loganReport(l1Index, l2Index, log);
        }

        public final void reportMetrics(PerfTimer timer) {
            MachMonitorUtil.metricsReport(timer);
        }

        public final void reportMetrics(Map<String, Number> metrics, Map<String, String> tags) {
            MachMonitorUtil.catCustomReport(metrics, tags);
        }

        public final void reportFFP(FFPReportListener.IReportEvent event, HashMap params) {
            MachMonitorUtil.reportFFP(event, params);
        }
    }

    @Override
    public final void onExecute(Application application) {
        // Skip DaltaVo setup when the native library check fails.
        if (HornConfigManager.getInstance().isSoFileCheckEnabled() && !SystemUtils.checkNativeLibrary(application)) {
            // On failure the flag is set and nothing else runs, so DaltaVo stays unconfigured for
            // this process.
            SystemUtils.setSoFileCheckFailed(true);
            return;
        }
        // Reached when the check passed or when Horn has it disabled, so the flag reads false
        // whenever setup goes ahead.
        SystemUtils.setSoFileCheckFailed(false);
        NetworkConfigUtils.apply(application, MachConfigFactory.buildMachConfig());
        // Both CDN configs are converted from their ConfigLoader keys and then added to
        // MachBundleManager, the main config before the EU one.
        n cdnNativeConfig = (n) ConfigLoader.forKey("sailor_cdn_native_config").build().convert(new p());
        n cdnNativeEuConfig = (n) ConfigLoader.forKey("sailor_cdn_native_eu_config").build().convert(new p());
        MachBundleManager.getInstance().addCdnConfig(cdnNativeConfig);
        MachBundleManager.getInstance().addCdnConfig(cdnNativeEuConfig);
        KsiManager.ensureLoaded();
        KsiManager.Holder.INSTANCE.initFromServiceLoader(application);
        boolean debug = BaselineState.getBuild().isDebug();
        BaselineState.getProps();
        LogUtils.logFormat("Sailor", "开始下载 {0} 标记的bundle列表", "sailor_coldstart");
        // Starts fetching the bundles tagged "sailor_coldstart" before the runtime itself is
        // configured; the log line above names the same tag.
        BundlePreloader.preload("sailor_coldstart");

        ImageLoadAdapterWrapper imageLoadTaskAdapter = new ImageLoadAdapterWrapper(application);

        kotlin.Lazy<Boolean> perfOptEnabledLazy = K3HomePagePerfOptAbTest.perfOptEnabledLazy;
        // Read once here. The same value reaches DaltaVoTypefaceAdapter, the eager typeface branch
        // and the choice of registration source below, so all three agree for this run.
        boolean startupOptimizeEnabled = K3HomePagePerfOptAbTest.isStartupOptEnabled();

        MPGlobalConfig globalConfig = MPGlobalConfig.getInstance();
        // Each setter receives one object, either from this package or from an anonymous class
        // below; the registry exists only once builder.build runs after all setters.
        AdapterRegistry.Builder builder = new AdapterRegistry.Builder();
        builder.setImageAdapter(imageLoadTaskAdapter);
        builder.setStorageAdapter(new DaltaVoClockAdapter());
        builder.setNetworkAdapter(new DaltaVoTypefaceAdapter(startupOptimizeEnabled));
        builder.setTrackAdapter(new DaltaVoNoOpAdapter());
        builder.setLogAdapter(new DaltaVoEnvAdapter());
        // Reports sampled module-method calls: the Ksi sample rate is looked up per bundle, module
        // and method, and a fresh random draw decides each call.
        builder.setEnvAdapter(new ModuleCallAdapter() {
            public void onWillCallModuleMethod(String bundle, String bundlerVersion, String moduleName, String methodName) {
                double sampleRate = KsiSampleRateConfig.getInstance().getSampleRate(bundle, moduleName, methodName);
                double d = new Random().nextDouble();
                // A rate of 0 or below means the call is never reported. Otherwise it is reported
                // when the draw in [0, 1) is at most the rate. With rate 0.1, a draw of 0.05
                // reports and 0.5 returns early; a rate of 1 or more reports every call.
                if (sampleRate > 0.0d) {
                    if (d > sampleRate) {
                        return;
                    }

                    LogUtils.logFormat("DaltaVoTask", "onWillCallModuleMethod, sampleRate:{0},randomNum:{1}", Double.valueOf(sampleRate), Double.valueOf(d));
                    LogUtils.logFormat("DaltaVoTask", "onWillCallModuleMethod, bundleName:{0},bundlerVersion:{1},moduleName:{2},methodName:{3}", bundle, bundlerVersion, moduleName, methodName);
                    HashMap<String, Number> hashMap = new HashMap<>(1);
                    String bizname = "";
                    // fieldMap is the tag map sent together with hashMap; the fields below are
                    // added to it before reporting.
                    HashMap fieldMap = androidx.compose.animation.k.b(1, "KSIModuleCallInfo", hashMap);
                    // The business name is the third "_"-separated part of the bundle name.
                    if (!TextUtils.isEmpty(bundle) && bundle.length() >= 10) {
                        // Names shorter than 10 characters, or with fewer than three parts, leave
                        // biz empty; "mp_c_home_page" splits into four parts and yields "home".
                        String[] s = bundle.split("_");
                        if (s.length >= 3) {
                            bizname = s[2];
                        }
                    }
                    fieldMap.put("biz", bizname);
                    // The rate is stored as text, so 0.1 becomes "0.1".
                    fieldMap.put("sampleRate", sampleRate + "");
                    fieldMap.put("bundleName", bundle);
                    fieldMap.put("bundleVersion", bundlerVersion);
                    fieldMap.put("moduleName", moduleName);
                    fieldMap.put("methodName", methodName);
                    MonitorReporter.getInstance().report(hashMap, fieldMap);
                }
            }
        });
        builder.setBridgeAdapter(new DaltaVoComponentNames());
        // Every answer here comes from strategies already cached in ABStrategyManager, so results
        // depend on what is cached at the moment each method is called.
        builder.setDialogAdapter(new ABTestAdapter() {
            public String getImageLoadingExp() {
                // The result is the strategy's expKey, plus "-" and the "enable" param when a
                // param map exists. For example, expKey "B" with enable true gives "B-true", and a
                // missing strategy gives an empty string.
                StringBuilder result = new StringBuilder();
                ABStrategy machStrategy = ABStrategyManager.getInstance(application).findCachedStrategy("keeta_image_loading_optimization", "keeta_image_loading_optimization_exp");
                if (machStrategy != null) {
                    result.append(machStrategy.expKey);
                    if (machStrategy.param != null) {
                        result.append("-").append(machStrategy.param.get("enable"));
                    }
                }
                String exposure = result.toString();
                // Persist the first computed group only.
                if (imageExpCache == null && application != null) {
                    // Later calls skip this block but still return a freshly computed value; only
                    // the first value is kept in the field and under "KeetaImageExpStorageCenter".
                    imageExpCache = exposure;
                    SharedPreferences sp = application.getSharedPreferences("KeetaImageExpStorageCenter", 0);
                    if (sp != null) {
                        sp.edit().putString("keeta_image_loading_optimization_exp", exposure).apply();
                    }
                }
                return exposure;
            }

            // The close experiment takes priority. Once it is cached with an expKey, that branch
            // returns only "A" or "B", and the per-gundam experiment is never consulted.
            public String getJsThreadStrategy(String gundamId) {
                ABStrategy cachedStrategy = ABStrategyManager.getInstance(application).findCachedStrategy("sailor_c_gundam_js_thread_close", "sailor_c_gundam_js_thread_android_close");
                if (cachedStrategy != null && cachedStrategy.expKey != null) {
                    if (cachedStrategy.expKey.contains("B")) {
                        Map<String, Object> map = cachedStrategy.param;
                        if (map != null) {
                            // The gundamId param is either ".*", matched ignoring case and
                            // covering every id, or a comma list compared exactly without
                            // trimming. For "w1,w2" the id "w2" gets "B", but in "w1, w2" only "
                            // w2" would match.
                            String gundamIds = String.valueOf(map.get("gundamId"));
                            if (!TextUtils.isEmpty(gundamIds)) {
                                if (".*".equalsIgnoreCase(gundamIds)) {
                                    return "B";
                                }
                                String[] split = gundamIds.split(",");
                                for (String id : split) {
                                    if (id.equals(gundamId)) {
                                        return "B";
                                    }
                                }
                            }
                        }
                    }
                    // Reached when the expKey has no "B", the param map is missing, or the id is
                    // not covered, for example expKey "A" or a list that lacks the id.
                    return "A";
                }
                // Without the close experiment, the per-gundam experiment keyed by the id itself
                // decides and its expKey is returned as is; an empty id or no cached strategy
                // gives an empty string.
                if (!TextUtils.isEmpty(gundamId)) {
                    ABStrategy cachedStrategy2 = ABStrategyManager.getInstance(application).findCachedStrategy("sailor_c_gundam_js_thread_android", gundamId);
                    if (cachedStrategy2 != null) {
                        String expKey = cachedStrategy2.expKey;
                        return expKey;
                    }
                }
                return "";
            }

            // Exposure is on when the per-gundam expKey equals "A" ignoring case, or when the
            // shared "_all" expKey contains an uppercase "A". So a per-gundam "a" alone enables
            // it, while an "_all" key of "a" does not.
            public boolean isGundamExposureEnabled(String gundamId) {
                boolean allExposed = false;
                ABStrategy singleStrategy = TextUtils.isEmpty(gundamId) ? null : ABStrategyManager.getInstance(application).findCachedStrategy("sailor_c_gundam_exposure", "sailor_c_gundam_exposure_" + gundamId);
                boolean singleExposed = singleStrategy != null && "A".equalsIgnoreCase(singleStrategy.expKey);
                ABStrategy cachedStrategy = ABStrategyManager.getInstance(application).findCachedStrategy("sailor_c_gundam_exposure", "sailor_c_gundam_exposure_all");
                if (cachedStrategy != null && !TextUtils.isEmpty(cachedStrategy.expKey)) {
                    allExposed = cachedStrategy.expKey.contains("A");
                }
                if (singleExposed || allExposed) {
                    return true;
                }
                return false;
            }
        });
        AdapterRegistry registry = builder.build();
        AppInfo.Builder infoBuilder = new AppInfo.Builder();
        BaselineState.getBuild();
        infoBuilder.setDebug(false);
        BaselineState.getProps();
        infoBuilder.setAppName("Sailor");
        infoBuilder.setApplication(application);
        infoBuilder.setUuid(BaselineState.getEnvironment().getUuid());
        infoBuilder.setChannel(CompassUtil.applyRaptorProject("com.sankuai.sailorfe.c.exception"));
        // The registry and AppInfo go to init in a single call, before the typeface, page adapter
        // creator, monitor and native classes are set below.
        globalConfig.init(application, registry, infoBuilder.build());
        // With startup optimization off, the default typeface is set eagerly here. With it on,
        // DaltaVoTypefaceAdapter supplies it on demand.
        if (!startupOptimizeEnabled) {
            // Only the non-optimized path sets the default here; in that case
            // DaltaVoTypefaceAdapter.getDefaultTypeface returns null.
            MPGlobalConfig.getInstance().setDefaultTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        }
        Locale.getDefault().getLanguage();
        int textViewExtraWidth = HornConfigManager.getInstance().getTextViewExtraWidth();
        // The Horn extra width is passed on only when LocaleUtils reports that the application's
        // locale needs it; otherwise 0 is passed, so a configured width of 4 becomes either 4 or
        // 0.
        com.bumptech.glide.manager.d.n(LocaleUtils.needsTextExtraWidth(application) ? textViewExtraWidth : 0);
        MPGlobalConfig.getInstance().setPageAdapterCreator(new DaltaVoPageAdapterCreator());
        MPGlobalConfig.getInstance().setMonitor(new DaltaVoMonitorListener());
        // Optimized path: classes come straight from ServiceTable entries, while the other branch
        // loads class names through Class.forName.
        if (startupOptimizeEnabled) {
            Set servicesImpl = ServiceTable.find(MPComponent.class);
            // A null lookup is treated as an empty set, so the loop then registers nothing.
            Set<ServiceInfo2> mPComponentSets = servicesImpl == null ? Collections.<ServiceInfo2>emptySet() : (Set<ServiceInfo2>) servicesImpl;
            Iterator<ServiceInfo2> it = mPComponentSets.iterator();
            while (it.hasNext()) {
                ServiceInfo2 next = it.next();
                String nameKey = next.serviceName;
                // Each registration has its own try, so one failing component is logged and the
                // rest still register.
                try {
                    MPGlobalConfig.getInstance().registerComponent(next.serviceClass, nameKey);
                } catch (Exception e) {
                    LogUtils.logError("DaltaVoTask", "NativeComponent:{0} 注册异常", e, nameKey);
                }
            }
            Set servicesImpl2 = ServiceTable.find(MPModule.class);
            Set<ServiceInfo2> mPModuleSets = servicesImpl2 == null ? Collections.<ServiceInfo2>emptySet() : (Set<ServiceInfo2>) servicesImpl2;
            Iterator<ServiceInfo2> it2 = mPModuleSets.iterator();
            while (it2.hasNext()) {
                ServiceInfo2 next2 = it2.next();
                String nameKey2 = next2.serviceName;
                Class<?> cls = null;
                try {
                    // cls is assigned before registerModule, so if registration throws, the alias
                    // below is still tried with the same class.
                    cls = next2.serviceClass;
                    MPGlobalConfig.getInstance().registerModule(cls, nameKey2);
                } catch (Exception e2) {
                    LogUtils.logError("DaltaVoTask", "NativeModule:{0} 注册异常", e2, nameKey2);
                }

                // Core modules are also registered under a "WM"-prefixed alias.
                if (!(cls == null || (!TextUtils.equals(nameKey2, "Router")) && (!TextUtils.equals(nameKey2, "Network")) && (!TextUtils.equals(nameKey2, "EventCenter")))) {
                    // For example, "Router" is also registered as "WMRouter"; other names get no
                    // alias.
                    String compatKey = "WM".concat(nameKey2);
                    try {
                        MPGlobalConfig.getInstance().registerModule(cls, compatKey);
                    } catch (Exception e3) {
                        LogUtils.logError("DaltaVoTask", "NativeModule:{0} 注册异常", e3, compatKey);
                    }
                }
            }
            mPComponentSets.size();
            mPModuleSets.size();
        } else {
            // Here each entry maps a registration name to a class name, and each class is loaded
            // by name when it is registered.
            Map<String, String> components = (Map) ServiceLoader2.servicesMap().get(MPComponent.class.getName());

            for (Map.Entry<String, String> entry : components.entrySet()) {
                String k = entry.getKey();
                try {
                    MPGlobalConfig.getInstance().registerComponent(Class.forName(entry.getValue()), k);
                } catch (Exception e) {
                    LogUtils.logError("DaltaVoTask", "NativeComponent:{0} 注册异常", e, k);
                }
            }

            Map<String, String> module2 = (Map) ServiceLoader2.servicesMap().get(MPModule.class.getName());
            Class<?> cls = null;
            for (Map.Entry<String, String> entry2 : module2.entrySet()) {
                String nativeModuleName = entry2.getKey();
                cls = null;
                try {
                    // If Class.forName fails, cls stays null and the alias step is skipped for
                    // this entry, unlike a failure inside registerModule.
                    cls = Class.forName(entry2.getValue());
                    MPGlobalConfig.getInstance().registerModule(cls, nativeModuleName);
                } catch (Exception e) {
                    LogUtils.logError("DaltaVoTask", "NativeModule:{0} 注册异常", e, nativeModuleName);
                }

                // Continues to the next entry unless the class loaded and the name is Router,
                // Network or EventCenter.
                if (cls == null || (!TextUtils.equals(nativeModuleName, "Router")) && (!TextUtils.equals(nativeModuleName, "Network")) && (!TextUtils.equals(nativeModuleName, "EventCenter"))) {
                    continue;
                }
                String compatKey = androidx.browser.trusted.h.c("WM", nativeModuleName);
                try {
                    MPGlobalConfig.getInstance().registerModule(cls, compatKey);
                } catch (Exception e2) {
                    LogUtils.logError("DaltaVoTask", "NativeModule:{0} 注册异常", e2, compatKey);
                }
            }
            components.size();
            module2.size();
        }

        // The start report's info map carries device model, OS release, env "prod" and, when a
        // start source is known, its type, data and class name.
        HashMap<String, Number> daltaVoStartMetrics = new HashMap<>(1);
        HashMap daltaVoStartInfos = androidx.compose.animation.k.b(1, "MPTaskStart", daltaVoStartMetrics);
        daltaVoStartInfos.put("deviceModel", Build.MODEL);
        daltaVoStartInfos.put("deviceVersion", Build.VERSION.RELEASE);
        boolean debugBuild = BaselineState.getBuild().isDebug();
        BaselineState.getBuild();
        daltaVoStartInfos.put("env", "prod");
        StartSourceResolver.StartSource startSource = StartSourceResolver.getStartSource();
        if (startSource != null) {
            LogUtils.logFormat("MPWorkService", "start info: {0}", startSource.toString());
            daltaVoStartInfos.put("startType", startSource.type);
            // startClassName is added only when the start source has a component; type and data
            // are put with whatever they hold.
            if (startSource.component != null) {
                daltaVoStartInfos.put("startClassName", startSource.component.getClassName());
            }
            daltaVoStartInfos.put("startData", startSource.dataString);
        }
        MonitorReporter.getInstance().report(daltaVoStartMetrics, daltaVoStartInfos);
        MPWorkerService workService = MPWorkServiceManager.getInstance().getWorkService();
        MPWorkServiceManager.getInstance().reportWorkStart();
        // The load is asynchronous, so onExecute returns before the worker starts;
        // DaltaVoBundleLoadCallback later stores the bundle and starts this same service on
        // success.
        workService.asyncLoadBundle(5000, new DaltaVoBundleLoadCallback(workService));
    }
}
