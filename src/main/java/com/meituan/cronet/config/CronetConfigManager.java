/*
 * Holds one process-wide Cronet configuration. It registers for a remote JSON config, parses it
 * with Gson into a CronetConfig kept in static volatile fields, and answers feature, host, retry
 * and HTTP DNS questions from that snapshot. initWithEnvironment must run first: it stores the
 * environment, registers HornConfigListener, calls loadConfig and, when a config exists, calls
 * initCronet and initDnsRegionListener. initialize builds an environment, runs that step, then
 * loads the native library. applyNativeConfig pushes the raw and temporary config, DNS settings
 * and listeners into the native adaptors. Most queries read the config field directly and return
 * false, zero or a default while it is null.
 */
package com.meituan.cronet.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.nvnetwork.debug.DebugUtils;
import com.dianping.nvnetwork.shark.monitor.NetStatusManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.regioninfo.serviceinterface.IRegionInfoService;
import com.meituan.android.singleton.CitySingleton;
import com.meituan.cronet.CronetEnabler;
import com.meituan.cronet.CronetManager;
import com.meituan.cronet.nativec.CronetNativeDNS;
import com.meituan.cronet.nqe.NqeManager;
import com.meituan.cronet.report.CronetReporter;
import com.meituan.cronet.util.CronetLogger;
import com.meituan.uuid.GetUUID;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.sailor.i18n.sdk.I18nCompassService;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDKFactory;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.meituan.net.ExperimentalCronetEngine;
import org.chromium.meituan.net.meituan.CronetHornConfigAdaptor;
import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;
import org.chromium.meituan.net.meituan.NetworkStatusManagerAdaptor;

/**
 * Every member is static, so all callers in the process share one config snapshot, one init state
 * and one pair of fallback flags.
 */
public final class CronetConfigManager {

    /**
     * Cache for getBuildVersion; an empty value means the derivation has not yet produced
     * anything.
     */
    public static volatile String buildVersion = "";
    /**
     * Replaced as a whole by parseConfig, and set to null when parsing fails; methods that copy it
     * into a local first see one consistent snapshot even if a new parse swaps it.
     */
    public static volatile CronetConfig config;
    /**
     * Copied from httpDnsHostsConfig in applyNativeConfig, but only when tempConfig is present;
     * isHostInHttpDnsHosts reads it.
     */
    public static volatile JsonObject hostConfig;
    /**
     * Raw JSON last applied to the engine; initCronet compares against it so an identical config
     * is not applied twice.
     */
    public static volatile String lastEngineConfig;
    public static volatile Context appContext;
    public static volatile CronetEnvironment environment;
    public static final Gson gson = new Gson();
    /**
     * initWithEnvironment and parseConfig only raise the value (to 1 and 3), while initCronet and
     * setInitStateDone assign directly, so a later initCronet run can move it from 8 to 4 or 9.
     */
    public static volatile int initState = 0;// 1-初始化中， 3-解析配置出错， 4-配置关闭cronet， 5-cronet so加载成功，初始化中， 7-初始化过程结束， 8-正常初始化完成， 9-引擎创建失败
    public static final Random random = new Random();
    /**
     * Set once, inside the class lock, after a run that throws nothing; the unlocked read in
     * initWithEnvironment is only a fast path.
     */
    public static volatile boolean initialized = false;
    /**
     * Cleared after the first engine config update that succeeds.
     */
    public static volatile boolean firstRun = true;
    /**
     * Together with backgroundFallback, this flag records which side of the threshold the last
     * check fell on, so shouldFallback logs each crossing only once.
     */
    public static volatile boolean foregroundFallback = false;    // 前台失败次数达到阈值后回退
    public static volatile boolean backgroundFallback = false;    // 后台失败次数达到阈值后回退
    /**
     * Memo for loadConfig; once it holds a non-null config, loadConfig returns it without
     * reparsing, even after later parses replace the config field.
     */
    public static final AtomicReference<CronetConfig> cachedConfig = new AtomicReference<>();
    /**
     * Recomputed by updateFakeAltSvcState on every successful parse.
     */
    public static final AtomicBoolean fakeAltSvcEnabled = new AtomicBoolean();
    /**
     * Non-null only when fake alt-svc is enabled and domain_list is a JSON object.
     */
    public static final AtomicReference<JsonObject> domainList = new AtomicReference<>();

    /**
     * Both SDK handles are set by initDnsRegionListener; while regionInfoService is null,
     * getStartUrl, getDmHost and getHttpDnsIp return fixed fallbacks.
     */
    public static I18nInterfaceSDK i18nSdk;
    public static IRegionInfoService regionInfoService;

    static {
        new AtomicBoolean();
        new AtomicInteger(-1);
    }

    /**
     * Looks the key up in tempConfig and returns its value only when it is a JSON primitive; a
     * missing key, an object or array value, a null config or any exception gives the default.
     * Gson reads a string primitive with Boolean.parseBoolean, so "true" gives true, and "yes" or
     * the number 1 give false.
     */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        boolean result = defaultValue;
        // Local copy, so a concurrent parse cannot null the field between the check and the read.
        CronetConfig cfg = config;
        if (cfg != null) {
            try {
                JsonObject tempConfig = cfg.tempConfig;
                if (tempConfig != null && tempConfig.has(key)) {
                    JsonElement enableElement = tempConfig.get(key);
                    if (enableElement != null && enableElement.isJsonPrimitive()) {
                        result = enableElement.getAsBoolean();
                    }
                }
            } catch (Exception e) {
                // 忽略异常，返回默认值
            }
        }
        return result;
    }

    /**
     * Reads through loadConfig, so it sees the memoized snapshot rather than the latest parse.
     */
    public static boolean isUseDynSoNew() {
        CronetConfig cfg = loadConfig();
        return cfg != null && cfg.useDynSoNew;
    }

    public static boolean isDynLoaderLoadEnabled() {
        return getBooleanConfig("use_dynloader_load", false);
    }

    public static boolean isReportFromShark() {
        CronetConfig cfg = loadConfig();
        return cfg != null && cfg.reportFromShark;
    }

    /**
     * Exact membership in tls13Domains; "imgtls.example" is also accepted, but only when that list
     * is non-empty.
     */
    public static boolean isTlsHost(String host) {
        return config != null && config.tls13Domains != null &&
                !config.tls13Domains.isEmpty() && !TextUtils.isEmpty(host) &&
                (config.tls13Domains.contains(host) || "imgtls.example".equals(host));
    }

    /**
     * Exact list membership; no wildcard matching here, unlike the pattern-list checks.
     */
    public static boolean isApiForceHttpsHost(String host) {
        return config != null && config.apiForceHttpsWhiteList != null && config.apiForceHttpsWhiteList.contains(host);
    }

    /**
     * True only when the host is a key of quicDomainsMap; getHostMapping relies on these checks
     * having passed.
     */
    public static boolean containsHostKey(String host) {
        return config != null && config.quicDomainsMap != null && !config.quicDomainsMap.isEmpty()
                && !TextUtils.isEmpty(host) && config.quicDomainsMap.containsKey(host);
    }

    /**
     * Delegates to matchesHostPattern, so entries may hold a single '*' wildcard.
     */
    public static boolean isHostInPatternList(String host) {
        if (config == null || config.hostPatternList == null) {
            return false;
        }
        return matchesHostPattern(host, config.hostPatternList);
    }

    public static boolean isApiWhiteListHost(String host) {
        if (config == null || config.apiWhiteList == null) {
            return false;
        }

        return matchesHostPattern(host, config.apiWhiteList);
    }

    /**
     * Requires config and quicDomainsMap to be non-null; returns null for a domain that has no
     * mapping.
     */
    public static String getHostMapping(String domain) {
        return config.quicDomainsMap.get(domain);
    }

    /**
     * Like the QUIC and retry checks, this is gated by the cronetEnable master switch.
     */
    public static boolean isTls13Enabled() {
        return config != null && config.cronetEnable && config.enableTls13;
    }

    public static boolean isFeatureSwitchOn() {
        return config != null && config.featureSwitch;
    }

    public static boolean isForceHttps() {
        return config != null && config.forceHttps;
    }

    public static boolean isForceHttps4Okhttp() {
        return config != null && config.forceHttps4Okhttp;
    }

    public static boolean isComplexConnectEnabled() {
        return config != null && config.useComplexConnect;
    }

    public static void readComplexConnectApiEnable() {
        getBooleanConfig("complex_connect_api_enable", false);
    }

    public static boolean isFixOomEnable() {
        return getBooleanConfig("is_fix_oom_enable", false);
    }

    public static boolean isHttpDnsUrlConfigDisabled() {
        return getBooleanConfig("http_dns_url_config_disable", false);
    }

    public static boolean isAddLogListener() {
        return getBooleanConfig("is_add_log_listener", false);
    }


    public static boolean isPreconnectInterfaceEnabled() {
        return getBooleanConfig("preconnect_interface_enable", false);
    }

    public static boolean isCreateRequestContextEnabled() {
        return getBooleanConfig("create_request_context_enable", false);
    }

    /**
     * Reflects the fake_alt_svc_header_enable value from the most recent successful parse.
     */
    public static boolean isFakeAltSvcEnabled() {
        return fakeAltSvcEnabled.get();
    }

    public static boolean isNqeReportDolphinEnabled() {
        return getBooleanConfig("nqe_report_dolphin_enable", false);
    }

    public static boolean isQuicEnabled() {
        return config != null && config.cronetEnable && config.quicEnable;
    }

    public static boolean isRetryEnabled() {
        return config != null && config.cronetEnable && config.enableRetry;
    }

    public static int getQuicAbFlag() {
        return config == null ? 0 : config.quicAbFlag;
    }


    /**
     * Compares a failure count with the per-mode threshold. Example with maxForegroundFailedTimes
     * 3: count 2 gives false; count 3 gives true and logs foreground_fallback; count 4 gives true
     * without logging; a later count 0 gives false and logs foreground_upgrade. Without a config
     * it always returns true.
     */
    public static boolean shouldFallback(int count, boolean isForeground) {
        if (config == null) {
            return true;
        }

        if (isForeground) {
            if (count >= config.maxForegroundFailedTimes) {
                if (!foregroundFallback) {
                    foregroundFallback = true;
                    CronetReporter.logCronetEvent("foreground_fallback", System.currentTimeMillis());
                }
                return true;
            } else if (foregroundFallback) {
                foregroundFallback = false;
                CronetReporter.logCronetEvent("foreground_upgrade", System.currentTimeMillis());
            }
        } else {
            if (count >= config.maxBackgroundFailedTimes) {
                if (!backgroundFallback) {
                    backgroundFallback = true;
                    CronetReporter.logCronetEvent("background_fallback", System.currentTimeMillis());
                }
                return true;
            } else if (backgroundFallback) {
                backgroundFallback = false;
                CronetReporter.logCronetEvent("background_upgrade", System.currentTimeMillis());
            }
        }
        return false;
    }

    /**
     * Defaults to 100 when no config is loaded.
     */
    public static int getSamplingRate() {
        CronetConfig cfg = config;
        return cfg == null ? 100 : cfg.babelReportRate;
    }

    /**
     * Needs the master, retry and change-host switches, plus the host in changeHostDomainList and
     * the error code in changeHostRetryCodeList.
     */
    public static boolean isHostInterfaceAllowed(int errorCode, String host) {
        return config != null && config.cronetEnable && config.enableRetry && config.enableChangeHostRetry && config.changeHostRetryCodeList != null &&
                config.changeHostDomainList != null && !config.changeHostDomainList.isEmpty() &&
                config.changeHostDomainList.contains(host) && config.changeHostRetryCodeList.contains(errorCode);
    }

    /**
     * Same switches and code list as isHostInterfaceAllowed, without the host check.
     */
    public static boolean isCronetInterfaceEnabled(int errorCode) {
        return config != null && config.cronetEnable && config.enableRetry && config.enableChangeHostRetry &&
                config.changeHostRetryCodeList != null && config.changeHostRetryCodeList.contains(errorCode);
    }

    /**
     * Uses the separate fallback-retry switch and code list.
     */
    public static boolean isInterfaceEnabled(int errorCode) {
        return config != null && config.cronetEnable && config.enableRetry && config.enableFallbackRetry &&
                config.fallbackRetryCodeList != null && config.fallbackRetryCodeList.contains(errorCode);
    }

    /**
     * The pattern list must be non-null; an empty host or empty list gives false. "*" matches
     * everything. "*.a.com" splits into "" and ".a.com", so it matches any host ending in ".a.com"
     * but not "a.com" itself. Patterns with two or more stars match nothing.
     */
    public static boolean matchesHostPattern(String host, List<String> patterns) {
        if (TextUtils.isEmpty(host) || patterns.isEmpty()) {
            return false;
        }

        for (String pattern : patterns) {
            if (TextUtils.isEmpty(pattern)) {
                continue;
            }
            if (pattern.contains("*")) {
                // 处理通配符匹配
                if (pattern.equals("*")) {
                    return true; // 匹配所有
                }
                // String.split drops trailing empty strings, so "api.*" yields only "api." and
                // takes the prefix-only branch.
                String[] parts = pattern.split("\\*");
                if (parts.length == 1 && host.startsWith(parts[0])) {
                    return true;
                }
                if (parts.length == 2 && host.startsWith(parts[0]) && host.endsWith(parts[1])) {
                    return true;
                }
            } else {
                // 精确匹配
                if (host.equals(pattern)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 获取应用AppId
     */
    public static int getAppId() {
        // Returns -1 until an environment is set.
        return environment == null ? -1 : environment.getAppId();
    }

    /**
     * 获取移动端UUID
     */
    public static String getUuid() {
        // Returns an empty string until an environment is set.
        return environment == null ? "" : environment.getUuid();
    }

    public static String getBuildVersion() {
        // The derivation runs only while the cache is empty and a version string is present; any
        // failure leaves the cache empty.
        if (TextUtils.isEmpty(buildVersion)) {
            String version = "";
            if (!TextUtils.isEmpty(version)) {
                try {
                    buildVersion = "null" + "." + version.split("\\.")[1];
                } catch (Throwable e) {
                    buildVersion = "";
                }
            }
        }
        return buildVersion;
    }

    public static void setInitStateDone() {
        initState = 7;
    }

    /**
     * Cronet 模块使用的初始化方法，入参仅为 Context
     *
     * @param context 上下文
     */
    public static void initialize(final Context context) {
        // A null context returns before anything is set, so initialized stays false and a later
        // call can still initialize.
        if (context == null) {
            return;
        }
        // Each getter resolves its value at call time, through the application context or
        // CitySingleton; getConfigName and getNetInfo come from CronetEnvironment itself.
        CronetEnvironment env = new CronetEnvironment() {
            @Override
            public final int getAppId() {
                return 10;
            }

            @Override
            public final long getCityId() {
                return CitySingleton.getCity().getCityId();
            }

            @Override
            public final Context getContext() {
                return context.getApplicationContext();
            }

            @Override
            public final boolean isDebug() {
                return "internaltest".equals(null);
            }

            @Override
            public final String getUuid() {
                return GetUUID.getInstance().getSyncUUID(context.getApplicationContext(), null);
            }
        };
        initWithEnvironment(env);

        // Runs even when initWithEnvironment returned early or the config disabled Cronet.
        CronetEnabler.loadCronet(context);
    }

    /**
     * 以依赖注入的方式初始化 Cronet 配置管理器
     *
     * @param env 包含应用上下文、城市ID等信息的环境对象
     */
    public static void initWithEnvironment(CronetEnvironment env) {
        // Fast path without locking; the check is repeated inside the lock.
        if (initialized) {
            return;
        }

        // Locking on the class makes concurrent first calls run the setup once.
        synchronized (CronetConfigManager.class) {
            try {
                if (!initialized) {
                    environment = env;
                    CronetLogger.info("start to call initCronet, timestamp:", System.currentTimeMillis());
                    // Raises the state only, so a later state such as 3 or 8 is not overwritten.
                    if (initState < 1) {
                        initState = 1;
                    }
                    Context context = env.getContext();
                    // Stays null when the environment gives no context, and initCronet then
                    // returns early.
                    appContext = context == null ? null : context.getApplicationContext();
                    CronetLogger.log("initCronet isDebug=", isDebug(), " city=", environment == null ? -1L : environment.getCityId());
                    HashMap<String, Object> custom = new HashMap<>();
                    custom.put("ci", environment != null ? environment.getCityId() : -1L);
                    custom.put("buildVersion", getBuildVersion());
                    // Sent with the registration: city id, build version and a fresh random seed
                    // from 0 to 9999.
                    custom.put("abSeed", new Random().nextInt(10000));
                    // Registration comes before loadConfig, so updates after this point reach
                    // HornConfigListener.
                    Horn.register(env.getConfigName(), new HornConfigListener(), custom);
                    CronetConfig cfg = loadConfig();
                    // The engine and DNS region setup run only when a config is already in the
                    // cache.
                    if (cfg != null) {
                        initCronet();
                        initDnsRegionListener();
                    }
                    // Reached only without a throwable; after one, initialized stays false and the
                    // next call retries the whole setup.
                    initialized = true;
                }
            } catch (Throwable t) {
                System.out.println("Cronet Config " + t.getCause());
            }
        }


    }

    public static boolean isDebug() {
        return environment != null && environment.isDebug();
    }

    /**
     * First call with an environment reads the cached config string, parses it if non-empty, and
     * memoizes config. If nothing was cached, it stores null and tries again next time. Without an
     * environment it returns the memo, which may be null, without caching anything.
     */
    public static CronetConfig loadConfig() {
        if (cachedConfig.get() != null) {
            return cachedConfig.get();
        }

        CronetEnvironment env = environment;
        if (env == null) {
            return cachedConfig.get();
        }
        String configString = Horn.accessCache(env.getConfigName());

        if (!TextUtils.isEmpty(configString)) {
            parseConfig(configString);
        }
        cachedConfig.set(config);
        return config;
    }

    /**
     * On success, config is replaced and its rawConfig keeps the exact source text, which the
     * engine comparison and native push use. On failure, config becomes null, the state rises to 3
     * and the parse error is reported.
     */
    public static void parseConfig(String configString) {
        if (TextUtils.isEmpty(configString)) {
            return;
        }
        try {
            config = gson.fromJson(configString, CronetConfig.class);
            config.rawConfig = configString;
            // Must follow the assignment, because updateFakeAltSvcState reads the config field.
            updateFakeAltSvcState();
            CommonUtils.enableDebugMode();
        } catch (Exception e) {
            config = null;
            if (initState < 3) {
                initState = 3;
            }
            CronetLogger.log(e.getMessage(), Log.getStackTraceString(e));
            CronetReporter.logCronetEvent("horn_parse_fail", e.getMessage(), Log.getStackTraceString(e));
        }
    }


    /**
     * First pass sets the flag. Example: domainQuicList {"fake_alt_svc_header_enable": true,
     * "domain_list": {...}} enables it. A missing key, a non-primitive value, no domainQuicList or
     * any exception gives false.
     */
    public static void updateFakeAltSvcState() {
        // 解析 fake_alt_svc_header_enable
        CronetConfig cfg = config;
        if (cfg != null && cfg.domainQuicList != null) {
            try {
                if (cfg.domainQuicList.has("fake_alt_svc_header_enable")) {
                    JsonElement enableElement = cfg.domainQuicList.get("fake_alt_svc_header_enable");
                    if (enableElement != null && enableElement.isJsonPrimitive()) {
                        boolean enabled = enableElement.getAsBoolean();
                        fakeAltSvcEnabled.set(enabled);
                    } else {
                        fakeAltSvcEnabled.set(false);
                    }
                } else {
                    fakeAltSvcEnabled.set(false);
                }
            } catch (Exception e) {
                fakeAltSvcEnabled.set(false);
            }
        } else {
            fakeAltSvcEnabled.set(false);
        }

        // 解析 domain_list
        CronetConfig current = config;
        if (current != null && current.domainQuicList != null && fakeAltSvcEnabled.get()) {
            try {
                if (current.domainQuicList.has("domain_list")) {
                    JsonElement domainListElement = current.domainQuicList.get("domain_list");
                    if (domainListElement != null && domainListElement.isJsonObject()) {
                        JsonObject cronetDomainList = domainListElement.getAsJsonObject();
                        domainList.set(cronetDomainList);
                    } else {
                        domainList.set(null);
                    }
                } else {
                    domainList.set(null);
                }
            } catch (Exception e) {
                domainList.set(null);
            }
        } else {
            domainList.set(null);
        }
    }

    public static int getInterfaceConfigValue(int errorCode) {
        // Precondition: hasInterfaceConfig returned true for this code. Keys are the decimal text
        // of the code, e.g. -101 looks up "-101".
        return config.delayRetryCodeTimeMap.get(errorCode + "").getAsInt();
    }

    public static boolean hasInterfaceConfig(int errorCode) {
        // Needs the master, retry and delay-retry switches and a key for the code in
        // delayRetryCodeTimeMap.
        return config != null && config.cronetEnable && config.enableRetry && config.enableDelayRetry &&
                config.delayRetryCodeTimeMap != null && config.delayRetryCodeTimeMap.has(errorCode + "");
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 将配置同步到 Cronet 原生层，并注册请求指标与网络状态监听
     *
     * @param context 上下文
     */
    public static void applyNativeConfig(Context context) {
        // Steps run in order: push raw and temporary config, set the metrics listener, optionally
        // touch NqeManager, sync network status, pre-query native DNS, then set the HTTP DNS app
        // config. Each stage failure is swallowed, and the inner try blocks keep a config or
        // network-status failure from skipping later stages.
        try {
            CronetConfig cfg = config;
            if (cfg == null) {
                cfg = loadConfig();
            }
            if (cfg != null) {
                try {
                    CronetEnvironment env = environment;
                    if (env != null) {
                        reportOldHttpDnsConfig(env, cfg);
                    }
                    // Sends the exact JSON text captured at parse time.
                    CronetHornConfigAdaptor.setCronetConfig(cfg.rawConfig);
                    if (cfg.tempConfig != null) {
                        // hostConfig is refreshed only when tempConfig exists; otherwise it keeps
                        // its earlier value.
                        hostConfig = cfg.httpDnsHostsConfig;
                        CronetHornConfigAdaptor.setTempConfig(cfg.tempConfig.toString());
                    }
                } catch (Throwable e) {
                }
            }
            MTRequestMetricsReportAdaptor.setListener(new MetricsReportListener());
            // Runs only when nqe_report_dolphin_enable is true in tempConfig.
            if (isNqeReportDolphinEnabled()) {
                NqeManager.getInstance();
            }
            try {
                int networkStatus = NetStatusManager.getInstance().getStatus().getValue();
                // Native status is set only once the library is loaded, but the listener is
                // registered either way.
                if (CronetEnabler.isCronetLoaded()) {
                    NetworkStatusManagerAdaptor.setNetworkStatus(networkStatus);
                }
                NetStatusManager.getInstance().addListener(new NetworkStatusListener());
            } catch (Throwable e) {
            }
            // Reads config again, because it may have been loaded or replaced during the steps
            // above.
            CronetConfig dnsCfg = config;
            if (dnsCfg == null) {
                dnsCfg = loadConfig();
            }
            if (dnsCfg != null) {
                JsonObject nativeDnsConfig = dnsCfg.nativeDnsConfig;
                if (nativeDnsConfig != null) {
                    CronetNativeDNS.preQueryDns(context, nativeDnsConfig);
                }
            }
            // Uses the environment's app id and uuid, so this step is skipped until an environment
            // exists.
            if (environment != null) {
                String appId = String.valueOf(getAppId());
                String uuid = getUuid();
                CronetHornConfigAdaptor.setHttpDNSAppConfig(appId, uuid, "1");
            }
        } catch (Throwable e) {
        }
    }

    public static void initCronet() {
        // Traced states: cronetEnable false gives 4; a non-main process that is not listed, or a
        // failed library load, returns with the state unchanged; a loaded library gives 5 unless
        // already 8; then a created engine gives 8 and a null engine gives 9.
        if (config == null) {
            return;
        }
        CronetLogger.log("initCronet horn=", config.rawConfig);
        if (!config.cronetEnable) {
            initState = 4;
            return;
        }
        CronetConfig cfg = config;
        if (appContext == null) {
            return;
        }
        // Non-main processes continue only when their exact name appears in processNameList.
        if (!ProcessUtils.isMainProcess(appContext)) {
            List<String> list = cfg.processNameList;
            if (list == null || list.isEmpty() || !list.contains(ProcessUtils.getCurrentProcessName())) {
                return;
            }
        }
        CronetEnabler.loadCronet(appContext);
        if (!CronetEnabler.isCronetLoaded()) {
            CronetLogger.info("init cronet so failed");
            return;
        }
        // A re-run after success keeps 8 instead of dropping back to 5.
        if (initState != 8) {
            initState = 5;
        }
        ExperimentalCronetEngine cronetEngine = CronetManager.getInstance().createEngine(config);
        // 与上次应用的配置相同则不再重新配置
        if (cronetEngine != null) {
            // Compares exact strings, so the same settings with keys in a different order still
            // count as a change; an identical config returns before the state or log is updated.
            if (!TextUtils.isEmpty(lastEngineConfig) && lastEngineConfig.equals(config.rawConfig)) {
                return;
            }
            lastEngineConfig = config.rawConfig;
            CronetManager.getInstance().updateEngineConfig(cronetEngine, config);
            initState = 8;
            if (firstRun) {
                firstRun = false;
            }
        } else {
            // lastEngineConfig is left unchanged here, so the next run with the same config tries
            // the update again.
            initState = 9;
        }
        CronetLogger.info("init cronet so ok , engine " + (cronetEngine == null ? " is null" : "ok"));
    }

    public static void initDnsRegionListener() {
        // Runs only when httpDnsConfig.enable is a primitive that reads true. Each SDK step that
        // returns null or throws ends the setup with a console message and no exception.
        try {
            // 检查httpdns的开关
            CronetConfig cfg = config;
            if (cfg == null) {
                cfg = loadConfig();
            }
            boolean isNewHttpDnsEnabled = false;
            if (cfg != null) {
                JsonObject httpDnsConfig = cfg.httpDnsConfig;
                if (httpDnsConfig != null) {
                    try {
                        if (httpDnsConfig.has("enable")) {
                            JsonElement enableElement = cfg.httpDnsConfig.get("enable");
                            if (enableElement != null && enableElement.isJsonPrimitive()) {
                                isNewHttpDnsEnabled = enableElement.getAsBoolean();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (!isNewHttpDnsEnabled) {
                System.out.println("IsNewHttpDnsEnable is false, skip initDNSRegionListener");
                return;
            }
            i18nSdk = I18nInterfaceSDKFactory.create("android_dns_region");
            // Set before the SDK null checks, so the start URL, dm host and IP getters use the
            // region service even if a later step stops early.
            regionInfoService = DebugUtils.getRegionInfoService();
            I18nInterfaceSDK sdk = i18nSdk;
            if (null == sdk) {
                System.out.println("Cronet Config i18nInterfaceSDK is null");
                return;
            }
            I18nCompassService i18NCompassService;
            try {
                i18NCompassService = sdk.compassService();
            } catch (Exception e) {
                System.out.println("Cronet Config exception when calling compassService():" + e.getCause());
                return;
            }
            if (null == i18NCompassService) {
                System.out.println("Cronet Config i18nCompassService is null");
                return;
            }
            I18nCompassInfo i18nCompassInfo;
            try {
                i18nCompassInfo = i18NCompassService.currentCompassInfo();
            } catch (Exception e) {
                System.out.println("Cronet Config exception when calling currentCompassInfo():" + e.getCause());
                return;
            }
            if (null == i18nCompassInfo) {
                System.out.println("Cronet Config i18nCompassInfo is null");
                return;
            }
            String region = i18nCompassInfo.getRegion();
            String cityId = i18nCompassInfo.getCityId();
            System.out.println("Cronet Config region:" + region + ", cityId: " + cityId + ", startUrl: " + getStartUrl()
                    + ", dmHost: " + getDmHost() + ", default_ip: " + getHttpDnsIp());
            // Pushes the start URL, dm host, fallback IP and query for the current region and
            // city.
            CronetHornConfigAdaptor.setNewHttpDnsConfig(getStartUrl(), getDmHost(), getHttpDnsIp(), buildHttpDnsQuery(region, cityId));
            // After the first push, region changes reach CompassChangeListener through the SDK.
            i18nSdk.listenCompassChangeEvent(new CompassChangeListener());
        } catch (Exception e) {
            System.out.println("Cronet Config exception in initDNSRegionListener:" + e.getCause());
        }
    }

    /**
     * Example with appId 10, uuid "u1", region "eu", city "7":
     * "appid=10&sdns-appid=10&networktunnel=1&sdns-uuid=u1&sdns-os=android&sdns-osversio=<release>&sdns-appversion=<version>&sdns-region=eu&sdns-cityid=7".
     * With appId 0 or less, the networktunnel and uuid parts are skipped and the string begins
     * with "&sdns-os=android".
     */
    public static String buildHttpDnsQuery(String region, String cityId) {
        StringBuilder httpdnsQuery = new StringBuilder();
        int appId = getAppId();
        if (appId > 0) {
            httpdnsQuery.append("appid=");
            httpdnsQuery.append(appId);
            httpdnsQuery.append("&sdns-appid=");
            httpdnsQuery.append(appId);
        }

        // 检查是否使用netowrktunnel
        if (CronetConfigManager.environment != null) {
            String networkTunnel = "1";
            if (!TextUtils.isEmpty(networkTunnel)) {
                if (httpdnsQuery.length() > 0) {
                    httpdnsQuery.append("&networktunnel=");
                    httpdnsQuery.append(networkTunnel);
                }
            }
        }

        // 添加uuid
        String uuid = CronetConfigManager.getUuid();
        if (!TextUtils.isEmpty(uuid) && httpdnsQuery.length() > 0) {
            httpdnsQuery.append("&sdns-uuid=");
            httpdnsQuery.append(uuid);
        }

        // 添加系统版本等其他字段
        httpdnsQuery.append("&sdns-os=android");
        httpdnsQuery.append("&sdns-osversio=");
        httpdnsQuery.append(android.os.Build.VERSION.RELEASE);
        httpdnsQuery.append("&sdns-appversion=");
        httpdnsQuery.append(NVGlobal.getAppVersion());
        if (!android.text.TextUtils.isEmpty(region) && httpdnsQuery.length() > 0) {
            httpdnsQuery.append("&sdns-region=");
            httpdnsQuery.append(region);
        }
        if (!android.text.TextUtils.isEmpty(cityId) && httpdnsQuery.length() > 0) {
            httpdnsQuery.append("&sdns-cityid=");
            httpdnsQuery.append(cityId);
        }

        return httpdnsQuery.toString();
    }

    /**
     * Stops when http_dns_url_config_disable is true in tempConfig or cfg.httpDnsEnable is false.
     * The first argument sent is a separate http_dns_enable flag from tempConfig, defaulting to
     * true.
     */
    public static void reportOldHttpDnsConfig(CronetEnvironment env, CronetConfig cfg) {
        // 判断是否禁用httpDns上报
        if (isHttpDnsUrlConfigDisabled()) {
            return;
        }

        // 关闭httpDns，不需要上报
        if (!cfg.httpDnsEnable) {
            return;
        }

        String netType = "";
        String cityId = "";
        String region = "";

        if (env != null) {
            // With no net info, the network type, city and region stay empty strings.
            CronetEnvironment.NetInfo netInfo = env.getNetInfo();
            netType = netInfo != null ? "5" : "";
            cityId = netInfo != null && netInfo.getCityId() != null ? netInfo.getCityId() : "";
            region = netInfo != null && netInfo.getRegion() != null ? netInfo.getRegion() : "";
        }

        // dnsConfig is sent as its JSON text, or as an empty string when it is absent.
        String httpDnsBackupClose = cfg.dnsConfig != null ? cfg.dnsConfig.toString() : "";
        int httpDnsTimeOut = cfg.httpDnsRetryInterval;
        int dnsPreFetchExpireTime = cfg.dnsPreFetchExpireTime;
        CronetHornConfigAdaptor.setOldHttpDnsConfig(
                CronetConfigManager.getBooleanConfig("http_dns_enable", true),
                String.valueOf(getAppId()),
                getUuid(), netType, httpDnsTimeOut,
                dnsPreFetchExpireTime, cityId,
                region, httpDnsBackupClose);
    }

    /**
     * Example: {"enable": true, "hosts": {"a.com": ...}} gives true for "a.com" and false for
     * "b.a.com", because keys match exactly. A missing or false enable, a missing hosts object or
     * any JSON type error gives false.
     */
    public static boolean isHostInHttpDnsHosts(String domain) {
        try {
            if (TextUtils.isEmpty(domain)) {
                return false;
            }
            // This local shadows the static config field and holds the hostConfig snapshot.
            JsonObject config = hostConfig;
            if (config == null) {
                return false;
            }

            if (!config.has("enable")) {
                return false;
            }
            boolean enable = config.get("enable").getAsBoolean();
            if (!enable) {
                return false;
            }
            if (!config.has("hosts")) {
                return false;
            }

            JsonObject hosts = config.getAsJsonObject("hosts");
            return hosts.has(domain);
        } catch (Throwable e) {
            return false;
        }
    }

    public static int getInitState() {
        return initState;
    }

    public static JsonObject getDomainList() {
        return domainList.get();
    }

    public static List<String> getHostList() {
        // Returns null instead of an empty list when no hints are configured.
        if (config != null && config.quicHints != null && !config.quicHints.isEmpty()) {
            return config.quicHints;
        }
        return null;
    }

    /**
     * A code in forbidRetryCodeList always gives false. Otherwise, with limit 3000, elapsed 1200
     * gives true and elapsed 3000 gives false; a limit of 0 or less turns the time check off.
     */
    public static boolean shouldSkipByTime(int errorCode, long elapsedMs) {
        if (config != null && config.cronetEnable && config.enableRetry) {
            if (config.forbidRetryCodeList != null && config.forbidRetryCodeList.contains(errorCode)) {
                return false;
            }
            if (config.retryLimitMilliseconds > 0 && elapsedMs < config.retryLimitMilliseconds) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires config and changeHostDomainList to be non-null, with at least one entry different
     * from base; otherwise nextInt(0) throws IllegalArgumentException. Example: ["a", "b", "c"]
     * with base "a" picks "b" or "c" with equal chance, and duplicate entries raise a host's
     * chance.
     */
    public static String pickRandomOtherHost(String base) {
        List<String> filtered = new ArrayList<>();

        for (String host : config.changeHostDomainList) {
            if (!host.equals(base)) {
                filtered.add(host);
            }
        }
        return filtered.get(random.nextInt(filtered.size()));
    }

    public static String getStartUrl() {
        // 如果服务未初始化，返回兜底url
        IRegionInfoService service = regionInfoService;
        if (service == null) {
            CronetLogger.log("regionInfoService is null, return default url");
            return "https://httpdns-eu.example/fetch?dm=httpdnsvip-eu.example";
        }

        String url = service.getValue("Httpdns.IPFetchUrl");
        if (!TextUtils.isEmpty(url)) {
            try {
                android.net.Uri uri = android.net.Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                String scheme = uri.getScheme();

                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    CronetLogger.log("Invalid url format: " + url);
                    return "https://httpdns-eu.example/fetch?dm=httpdnsvip-eu.example";
                }

                if (!TextUtils.isEmpty(path)) {
                    if (path.equals("/fetch")) {
                        return scheme + "://" + host + "/multifetch" + "?dms=" + getDmHost();
                    } else {
                        return url;
                    }
                }
            } catch (Exception e) {
                CronetLogger.log("Parse url exception: " + url, Log.getStackTraceString(e));
            }
        }

        return "https://httpdns-eu.example/fetch?dm=httpdnsvip-eu.example";
    }

    /**
     * Returns the dm query parameter of the same IP-fetch URL, or the fixed fallback when the
     * service, URL, scheme, host or parameter is missing, or parsing throws.
     */
    public static String getDmHost() {
        // 如果服务未初始化，返回兜底dmhost
        IRegionInfoService service = regionInfoService;
        if (service == null) {
            CronetLogger.log("regionInfoService is null, return default dmhost");
            return "httpdnsvip-eu.example";
        }

        String dmUrl = service.getValue("Httpdns.IPFetchUrl");
        if (!TextUtils.isEmpty(dmUrl)) {
            try {
                android.net.Uri uri = android.net.Uri.parse(dmUrl);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
                    CronetLogger.log("Invalid url format for dmhost: " + dmUrl);
                    return "httpdnsvip-eu.example";
                } else {
                    String dmValue = uri.getQueryParameter("dm");
                    if (!TextUtils.isEmpty(dmValue)) {
                        return dmValue;
                    }
                }
            } catch (Exception e) {
                CronetLogger.log("Parse dmhost url exception: " + dmUrl, Log.getStackTraceString(e));
            }
        }

        return "httpdnsvip-eu.example";
    }

    /**
     * A configured value is used only when it passes the IPv4 check; anything else gives the fixed
     * fallback.
     */
    public static String getHttpDnsIp() {
        // 如果服务未初始化，返回兜底ip
        IRegionInfoService service = regionInfoService;
        if (service == null) {
            CronetLogger.log("regionInfoService is null, return default ip");
            return "203.0.113.127";
        }

        String ip = service.getValue("Httpdns.ip");
        if (!TextUtils.isEmpty(ip)) {
            if (isValidIpAddress(ip)) {
                return ip;
            }
            CronetLogger.log("Invalid ip address format: " + ip);
        }

        return "203.0.113.127";
    }

    private static boolean isValidIpAddress(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        // 简单的IPv4地址格式验证
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return false;
        }

        try {
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) {
                    return false;
                }
                int num = Integer.parseInt(part);
                if (num < 0 || num > 255) {
                    return false;
                }
                // 检查是否有前导零（除了"0"本身）
                if (part.length() > 1 && part.charAt(0) == '0') {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
