/*
 * Supplies the Titans web container with this app's settings and services. The constructor builds
 * two ordered plugin lists and a service manager once, and getAppTitansPlugin filters those lists
 * against the config blacklist each time its getters run. The appInfo object answers identity,
 * user-agent, scheme whitelist, CDN and file-access queries, reading switches from StorageManager
 * and from the "webview" config through getWebViewConfig. Other methods create the WebView and
 * title bar for a given context and decide which URLs may download. A static block fills one
 * shared default dynamic title bar that getDynamicTitleBar hands to every caller.
 */
package com.sankuai.sailor.baseadapter.knb.titans;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.titans.offline.OfflineInitConfig;
import com.sankuai.titans.StorageManager;
import com.sankuai.titans.TitansConfigPlugin;
import com.sankuai.titans.adapter.base.TitansServiceManager;
import com.sankuai.titans.adapter.base.TitansStatisticsService;
import com.sankuai.titans.adapter.base.observers.jsinject.JsInjectPlugin;
import com.sankuai.titans.adapter.base.observers.localId.LocalIdPlugin;
import com.sankuai.titans.adapter.base.observers.tail.BaseTailPlugin;
import com.sankuai.titans.adapter.base.observers.top.BaseTopPlugin;
import com.sankuai.titans.base.titlebar.BaseTitleBar;
import com.sankuai.titans.base.webkit.WebKitWebView;
import com.sankuai.titans.config.Config;
import com.sankuai.titans.config.ConfigManager;
import com.sankuai.titans.config.DebugSelector;
import com.sankuai.titans.debug.adapter.TitansDebugManager;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPlugin;
import com.sankuai.titans.debug.adapter.plugin.ITitansDebugPluginConfig;
import com.sankuai.titans.debug.adapter.plugin.JsInjectEntity;
import com.sankuai.titans.offline.titans.adapter.plugin.TitansOfflinePlugin;
import com.sankuai.titans.protocol.adaptor.CookieChangeListener;
import com.sankuai.titans.protocol.adaptor.IAppTitansInfo;
import com.sankuai.titans.protocol.adaptor.IAppTitansPlugin;
import com.sankuai.titans.protocol.adaptor.IFileAccess;
import com.sankuai.titans.protocol.adaptor.ITitansAppAdaptor;
import com.sankuai.titans.protocol.lifecycle.ITitansPlugin;
import com.sankuai.titans.protocol.lifecycle.annotation.TitansPlugin;
import com.sankuai.titans.protocol.services.ICookieService;
import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeCallBackInfo;
import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;
import com.sankuai.titans.protocol.utils.AppUtils;
import com.sankuai.titans.protocol.webcompat.IWebView;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarElementEntity;
import com.sankuai.titans.protocol.webcompat.elements.DynamicTitleBarEntity;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBar;
import com.sankuai.titans.proxy.nativeretry.NativeRetryPlugin;
import com.sankuai.titans.proxy.shark.SharkPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppChannelConfig;
import unnamed.WebViewProvider;
import unnamed.CallFactoryProvider;
import unnamed.HttpCall.CallFactory;
import unnamed.LocalDebugPlugin;
import unnamed.UserInfoProvider;
import unnamed.KnbLogger;
import unnamed.AppEnvironment;
import unnamed.DeviceIdentity.DeviceIdProvider;

public class MTAppAdapter implements ITitansAppAdaptor {
    /**
     * Kept exactly as passed, possibly an Activity; the service manager takes the application
     * context instead.
     */
    private final Context context;
    /**
     * Order matters: both lists are returned in insertion order, minus blacklisted entries.
     */
    private final List<ITitansPlugin> topPlugins;
    private final List<ITitansPlugin> tailPlugins;

    @NonNull
    private final TitansServiceManager serviceManager;

    /**
     * The double-brace form creates an anonymous HashSet subclass; getSchemeWhiteSet returns this
     * same mutable instance, so every caller shares it.
     */
    private final Set<String> schemeWhiteSet = new HashSet<String>() {{
        add("tel");
        add("sms");
        add("geo");
        add("mailto");
        add("imeituan");
        add("meituanpayment");
        add("weixin");
        add("mqqapi");
        add("alipay");
        add("alipays");
        add("mttower");
        add("wtloginmqq");
        add("qqmap");
        add("bizmeituan");
        add("baidumap");
        add("iosamap");
        add("comgooglemaps");
        add("paesuperbank");
        add("meituanwaimai");
        add("market");
        add("dianping");
        add("mobike");
        add("yoda");
        add("sailorc");
    }};

    private final IAppTitansInfo appInfo = new IAppTitansInfo() {
        // Each switch is read fresh from StorageManager on every call and is on only when the
        // stored value is exactly "1"; null, "0" or "true" all mean off.
        private final IFileAccess fileAccess = new IFileAccess() {
            private String getFileAccessEnable() {
                return StorageManager.getInstance(context).getValue("isAllowFileAccess");
            }

            private String getFileAccessFromFileURLsAllowed() {
                return StorageManager.getInstance(context).getValue("isAllowFileAccessFromFileURLs");
            }

            private String getUniversalAccessFromFileURLsEnable() {
                return StorageManager.getInstance(context).getValue("isAllowUniversalAccessFromFileURLs");
            }

            @Override
            public final boolean isFileAccessAllowed() {
                return "1".equals(getFileAccessEnable());
            }

            @Override
            public final boolean isFileAccessFromFileUrlsAllowed() {
                return "1".equals(getFileAccessFromFileURLsAllowed());
            }

            @Override
            public final boolean isUniversalAccessFromFileURLSAllowed() {
                return "1".equals(getUniversalAccessFromFileURLsEnable());
            }
        };

        // Filled lazily by the first CDNDomain call and then returned as the same mutable set.
        private final Set<String> cdnDomains = new HashSet<>();

        @Override
        public final IFileAccess getFileAccess() {
            return fileAccess;
        }

        @Override
        public final boolean geolocationEnable() {
            // Reads the current webview config on every call, so a config update changes the
            // answer without rebuilding the adapter.
            return getWebViewConfig().switcher.allowGeolocation;
        }

        @Override
        public final String appName() {
            return AppEnvironment.appName();
        }

        @Override
        public final String titansAppId() {
            return AppEnvironment.titansAppId();
        }

        @Override
        public final String appUa() {
            // Example: package com.example.app at version 1.2 gives "mt/com.example.app/1.2".
            return "mt/" + AppUtils.getPackageName(context) + "/" + AppUtils.getVersionName(context);
        }

        @Override
        public final Set<String> getSchemeWhiteSet() {
            return schemeWhiteSet;
        }

        @Override
        public final Set<String> CDNDomain() {
            // The check is on emptiness, so if a caller clears the returned set the next call
            // refills it, while entries a caller adds stay in place.
            if (cdnDomains.size() == 0) {
                cdnDomains.add(".static-cdn.example");
                cdnDomains.add(".file-cdn.example");
            }
            return cdnDomains;
        }

        @Override
        public final boolean isDebugMode() {
            return AppEnvironment.isDebugMode();
        }

        @Override
        public final boolean usingSlowDraw() {
            return false;
        }
    };

    /**
     * Static, so one entity is shared by every adapter instance and every getDynamicTitleBar
     * caller; a change made through one caller is seen by all.
     */
    private static final DynamicTitleBarEntity defaultTitleBar = new DynamicTitleBarEntity();

    public MTAppAdapter(Context context) {
        this.context = context;
        // 插件
        BaseTopPlugin baseTopPlugin = new BaseTopPlugin();
        JsInjectPlugin jsInjectPlugin = new JsInjectPlugin();
        NativeRetryPlugin nativeRetryPlugin = new NativeRetryPlugin();
        SharkPlugin sharkPlugin = new SharkPlugin();
        // The offline plugin pulls its settings through these getters when it needs them, each
        // returning live values from the environment and user providers; getAppId goes through
        // appInfo so it always matches titansAppId.
        TitansOfflinePlugin titansOfflinePlugin =
                new TitansOfflinePlugin(new OfflineInitConfig() {
                    @Override
                    public int getCatId() {
                        return AppEnvironment.getCatId();
                    }

                    @Override
                    public String getUserId() {
                        return UserInfoProvider.getUserId();
                    }

                    @Override
                    public String getChannel() {
                        return AppChannelConfig.channel;
                    }

                    @Override
                    public String getAppId() {
                        return appInfo.titansAppId();
                    }

                    @Override
                    public String getCityId() {
                        return UserInfoProvider.getCityId();
                    }

                    @Nullable
                    @Override
                    public CallFactory getCallFactory() {
                        return CallFactoryProvider.getCallFactory();
                    }

                    @Override
                    public String getUUID() {
                        return DeviceIdProvider.getInstance().getUuid();
                    }

                    @Override
                    public boolean isDebug() {
                        return AppEnvironment.isDebugMode();
                    }
                });
        LocalIdPlugin localIdPlugin = new LocalIdPlugin();
        TitansConfigPlugin titansConfigPlugin = new TitansConfigPlugin();
        LocalDebugPlugin localDebugPlugin = new LocalDebugPlugin();

        // Resulting top order: config, base top, JS inject, local debug, any debug plugins,
        // offline, native retry, shark, local id.
        topPlugins = new ArrayList<>();
        topPlugins.add(titansConfigPlugin);
        topPlugins.add(baseTopPlugin);
        topPlugins.add(jsInjectPlugin);
        topPlugins.add(localDebugPlugin);

        // Debug plugins are added only when the debug manager returns a plugin, and they land
        // between the local debug plugin and the offline plugin.
        ITitansDebugPlugin titansDebugPlugin = TitansDebugManager.getTitansDebugPlugin();
        if (titansDebugPlugin != null) {
            List<ITitansPlugin> plugins = titansDebugPlugin.getDebugPlugin(new ITitansDebugPluginConfig() {
                @Override
                public String getProxyUrl() {
                    String proxyUrl = StorageManager.getInstance(context).getValue("set_proxy");
                    // A missing proxy setting is returned as an empty string instead of null.
                    return proxyUrl == null ? "" : proxyUrl;
                }

                @Override
                public List<JsInjectEntity> getDebugInjectList() {
                    List<DebugSelector> debugJsInjectList = getWebViewConfig().inject.debugJsInjectList;
                    // Returns null rather than an empty list when the config has no debug inject
                    // entries; null selectors inside the list are skipped, so two entries with one
                    // null give a list of one.
                    if (debugJsInjectList == null || debugJsInjectList.size() == 0) {
                        return null;
                    }
                    List<JsInjectEntity> result = new ArrayList<>();
                    for (DebugSelector selector : debugJsInjectList) {
                        if (selector != null) {
                            JsInjectEntity entity = new JsInjectEntity();
                            entity.label = selector.label;
                            entity.labelId = selector.labelId;
                            entity.script = selector.script;
                            result.add(entity);
                        }
                    }
                    return result;
                }

                @Override
                public boolean bitmapMonitorEnable() {
                    return AppEnvironment.isDebugMode();
                }

                @Override
                public String getUUID() {
                    return DeviceIdProvider.getInstance().getUuid();
                }
            });
            topPlugins.addAll(plugins);
        }

        topPlugins.add(titansOfflinePlugin);
        topPlugins.add(nativeRetryPlugin);
        topPlugins.add(sharkPlugin);
        topPlugins.add(localIdPlugin);

        BaseTailPlugin baseTailPlugin = new BaseTailPlugin();
        tailPlugins = new ArrayList<>();
        tailPlugins.add(baseTailPlugin);

        // The service manager keeps only the application context, not the context passed in.
        final Context applicationContext = context.getApplicationContext();
        serviceManager = new TitansServiceManager(applicationContext, AppEnvironment.isDebugMode()) {
            @Override
            public ICookieService getCookieService() {
                // Each call creates a new MTCookieService rather than reusing one.
                return new MTCookieService(applicationContext);
            }

            @Override
            @NonNull
            public IStatisticsService getStatisticsService() {
                // Each call builds a new statistics service that first reports as the base class
                // does, then logs the bridge call through KnbLogger, filling placeholders {0}, {1}
                // and onward from the array in order.
                return new TitansStatisticsService() {
                    @Override
                    public void reportBridgeInfo(BridgeInfo bridgeInfo) {
                        super.reportBridgeInfo(bridgeInfo);
                        KnbLogger.log("SailorKNB", "invoke knb bridge, method: {0}, source: {1}, containerName: {2}",
                                new Object[]{bridgeInfo.getMethod(), bridgeInfo.getSource(), bridgeInfo.getContainerName()});
                    }

                    @Override
                    public void reportBridgeCallBack(BridgeCallBackInfo bridgeCallBackInfo) {
                        super.reportBridgeCallBack(bridgeCallBackInfo);
                        KnbLogger.log("SailorKNB", "invoke knb callback, method: {0}, source: {1}, containerName: {2}, status: {3}, errorCode: {4}, errorMessage: {5}",
                                new Object[]{bridgeCallBackInfo.getMethod(), bridgeCallBackInfo.getSource(),
                                        bridgeCallBackInfo.getContainerName(), bridgeCallBackInfo.getStatus(),
                                        bridgeCallBackInfo.getErrorCode(), bridgeCallBackInfo.getErrorMessage()});
                    }
                };
            }
        };
    }

    @Override
    public IWebView getIWebView(Context context, String url) {
        // A context that implements WebViewProvider creates its own view for the URL; any other
        // context gets a plain WebKitWebView and the url is not used.
        if (context instanceof WebViewProvider) {
            WebViewProvider webViewProvider = (WebViewProvider) context;
            return webViewProvider.createWebView(url);
        } else {
            return new WebKitWebView(context);
        }
    }

    @Override
    public boolean canWebViewDownload(String url) {
        List<String> whiteList;
        Config config = getWebViewConfig();
        // Any missing level of the config chain yields an empty whitelist, which refuses every
        // URL.
        if (config != null && config.deploy != null && config.deploy.white != null) {
            whiteList = config.deploy.white;
        } else {
            whiteList = Collections.emptyList();
        }
        for (String whiteUrl : whiteList) {
            if (url.contains(whiteUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IAppTitansPlugin getAppTitansPlugin() {
        // A new object is returned on each call, and filtering happens inside each getter, so
        // blacklist changes in config apply on the next call.
        return new IAppTitansPlugin() {
            @Override
            @NonNull
            public List<ITitansPlugin> getTopPlugins() {
                // A plugin is dropped when the name in its TitansPlugin annotation appears in the
                // blacklist; a null blacklist keeps all plugins. For example, a blacklist holding
                // only the offline plugin's name returns the other top plugins in their original
                // order.
                Config config = ConfigManager.getConfig();
                List<String> blackList = config.plugin.getBlackList();
                List<ITitansPlugin> pluginList = new ArrayList<>();
                for (ITitansPlugin plugin : topPlugins) {
                    TitansPlugin titansPlugin = (TitansPlugin) plugin.getClass().getAnnotation(TitansPlugin.class);
                    String name = titansPlugin.name();
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }
                    pluginList.add(plugin);
                }
                return pluginList;
            }

            @Override
            public Map<String, ITitansPlugin> getBusinessPlugins() {
                Config config = ConfigManager.getConfig();
                List<String> blackList = config.plugin.getBlackList();
                Map<String, ITitansPlugin> rawPlugins = new HashMap<>();
                Map<String, ITitansPlugin> pluginMap = new HashMap<>();
                for (Map.Entry<String, ITitansPlugin> pluginEntry : rawPlugins.entrySet()) {
                    ITitansPlugin plugin = pluginEntry.getValue();
                    TitansPlugin titansPlugin = plugin.getClass().getAnnotation(TitansPlugin.class);
                    String name = titansPlugin != null ? titansPlugin.name() : "unknown";
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }
                    pluginMap.put(pluginEntry.getKey(), pluginEntry.getValue());
                }
                return pluginMap;
            }

            @Override
            @NonNull
            public List<ITitansPlugin> getTailPlugins() {
                // Same blacklist rule as getTopPlugins, applied to the tail list.
                Config config = ConfigManager.getConfig();
                List<String> blackList = config.plugin.getBlackList();
                List<ITitansPlugin> pluginList = new ArrayList<>();
                for (ITitansPlugin plugin : tailPlugins) {
                    TitansPlugin titansPlugin = (TitansPlugin) plugin.getClass().getAnnotation(TitansPlugin.class);
                    String name = titansPlugin.name();
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }
                    pluginList.add(plugin);
                }
                return pluginList;
            }
        };
    }

    @Override
    public DynamicTitleBarEntity getDynamicTitleBar() {
        return defaultTitleBar;
    }

    @Override
    @NonNull
    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    @Override
    public void onCookieChange(CookieChangeListener listener) {

    }

    @Override
    public ITitleBar getTitleBar(Context context) {
        // Each call builds a new title bar and sets the text of all four corner buttons to black.
        BaseTitleBar titleBar = new BaseTitleBar(context);
        titleBar.getTitleLLBtn().setTextColor(Color.BLACK);
        titleBar.getTitleLRBtn().setTextColor(Color.BLACK);
        titleBar.getTitleRLBtn().setTextColor(Color.BLACK);
        titleBar.getTitleRRBtn().setTextColor(Color.BLACK);
        return titleBar;
    }

    static {
        // Height 48 with no border. The three elements follow left to right: a back image, a
        // primary centred text, and a "more" image.
        defaultTitleBar.setHeight(48);
        defaultTitleBar.setBorderWidth(0);

        DynamicTitleBarElementEntity LL = new DynamicTitleBarElementEntity();
        LL.setName("LL");
        LL.setType("image");
        LL.setContent("H5_Back");
        LL.setAction("back");
        // Both side elements share a width of 0.15 and top and bottom padding of 12.
        LL.setWidth(0.15d);
        LL.setPaddingTop(12);
        LL.setPaddingBottom(12);

        DynamicTitleBarElementEntity main = new DynamicTitleBarElementEntity();
        main.setName("main");
        main.setType("text");
        main.setPrimary(true);
        main.setContent("\u793a\u4f8b");
        main.setTextAlign("center");
        main.setFontSize(18);
        main.setFontColor("#222222");

        DynamicTitleBarElementEntity RR = new DynamicTitleBarElementEntity();
        RR.setName("RR");
        RR.setType("image");
        // The right element has empty content but still carries the "more" action.
        RR.setContent("");
        RR.setAction("more");
        RR.setWidth(0.15d);
        RR.setPaddingTop(12);
        RR.setPaddingBottom(12);

        defaultTitleBar.setElements(new DynamicTitleBarElementEntity[]{LL, main, RR});
    }

    @Override
    public IAppTitansInfo getAppInfo() {
        return appInfo;
    }

    private Config getWebViewConfig() {
        // Reads the "webview" section as a Config and passes a new default Config as the fallback;
        // geolocationEnable and getDebugInjectList read its fields directly.
        return ConfigManager.getConfig("webview", Config.class, new Config());
    }
}
