/*
 * Supplies the Titans web container with its app-specific inputs: app identity and user agent,
 * file-access and geolocation switches, the allowed URL schemes, web view and title bar factories,
 * a service manager and the ordered plugin lists. The constructor builds all of this once. It
 * assembles the top plugins from fixed instances, router-loaded ones and optional debug plugins,
 * and getAppTitansPlugin filters those lists against the config blacklist on every call.
 * Storage-backed and config-backed values are read afresh on each call; the CDN domain set is the
 * exception and is filled on first use.
 */
package com.sankuai.sailor.infra.contianer.knb.titans;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.titans.offline.OfflineInitConfig;
import com.meituan.android.globalpay.canvas.CanvasHelper;
import com.meituan.android.singleton.ServiceRegistry;
import com.meituan.msi.api.component.canvas.imp.SearchHornConfig;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.contianer.knb.utils.KnbEnvUtils;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.titans.StorageManager;
import com.sankuai.titans.TitansConfigPlugin;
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
import com.sankuai.titans.protocol.services.IServiceManager;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MTAppAdapter implements ITitansAppAdaptor {
    /**
     * Shared by every adapter instance and filled in by the static block at the end of the class.
     * It describes a bar 48 high with a back image on the left, a centred primary text title and a
     * 'more' action on the right.
     */
    static final DynamicTitleBarEntity DEFAULT_TITLE_BAR;

    private final Context context;

    private final IAppTitansInfo appInfo;
    private final MTAppServiceManager serviceManager;
    /**
     * Built once per adapter from a fixed list of schemes plus the device provider's app keys.
     * getSchemeWhiteSet hands out this same set object, so any change to it is seen by every
     * caller.
     */
    private final Set<String> schemeWhiteSet;

    //Plugins
    private final List<ITitansPlugin> tailPlugins;
    /**
     * Each list keeps insertion order, and getAppTitansPlugin passes that order through unchanged
     * apart from removing blacklisted entries.
     */
    private final List<ITitansPlugin> topPlugins;

    public MTAppAdapter(Context context) {
        this.schemeWhiteSet = new HashSet<String>() {{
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
        }};
        // The cast requires the hub to hold an AppProviders.SystemInfoProvider; any other
        // implementation throws ClassCastException here.
        this.schemeWhiteSet.addAll(((AppProviders.SystemInfoProvider) ProviderHub.getInstance().getDeviceInfoProvider()).getAppKeys());
        // Methods here read context, the constructor parameter, directly, so they work even though
        // this.context is assigned only further down.
        this.appInfo = new IAppTitansInfo() {
            private final HashSet cdnDomains = new HashSet();
            private final IFileAccess fileAccess = new IFileAccess() {
                @Override
                public boolean isFileAccessAllowed() {
                    // Each flag is true only when storage holds exactly "1". A missing key gives
                    // null and so false, as does any other value such as "true".
                    return "1".equals(getStorageValue(context, "isAllowFileAccess", null));
                }

                @Override
                public boolean isFileAccessFromFileUrlsAllowed() {
                    return "1".equals(getStorageValue(context, "isAllowFileAccessFromFileURLs", null));
                }

                @Override
                public boolean isUniversalAccessFromFileURLSAllowed() {
                    return "1".equals(getStorageValue(context, "isAllowUniversalAccessFromFileURLs", null));
                }
            };

            @Override
            public String appName() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName();
            }

            @Override
            public String appUa() {
                String version = AppUtils.getVersionName(context);
                String id = AppUtils.getPackageName(context);

                // Produces appName/packageName/versionName, for example "A/p.q/V" for those three
                // values.
                return appName() + "/" + id + "/" + version;
            }

            @Override
            public String titansAppId() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appInfoId();
            }

            @Override
            public boolean isDebugMode() {
                // Always answers false; checkBaselineDisabled runs first, but its outcome does not
                // affect the result.
                SearchHornConfig.checkBaselineDisabled();
                return false;
            }

            @Override
            public boolean geolocationEnable() {
                // Reads the live webview config on each call; switcher is dereferenced directly,
                // so that config must carry a switcher.
                return getWebViewConfig().switcher.allowGeolocation;
            }

            @Override
            public Set<String> CDNDomain() {
                // Filled on the first call and then returned as the same mutable set on later
                // calls, so the two default entries are added only once unless a caller empties
                // the set.
                if (cdnDomains.size() == 0) {
                    cdnDomains.add(".cdn-static.example");
                    cdnDomains.add(".cdn-files.example");
                }
                return cdnDomains;
            }

            @Override
            public IFileAccess getFileAccess() {
                return this.fileAccess;
            }

            @Override
            public boolean usingSlowDraw() {
                return false;
            }

            @Override
            public Set<String> getSchemeWhiteSet() {
                return schemeWhiteSet;
            }
        };

        this.context = context;

        BaseTopPlugin baseTopPlugin = new BaseTopPlugin();
        JsInjectPlugin jsInjectPlugin = new JsInjectPlugin();
        NativeRetryPlugin retryPlugin = new NativeRetryPlugin();
        SharkPlugin sharkPlugin = new SharkPlugin();
        OfflineInitConfig config = new OfflineInitConfig() {
            @Override
            public String getAppId() {
                // Delegates to appInfo, so the offline plugin and the container report the same
                // app id.
                return MTAppAdapter.this.appInfo.titansAppId();
            }

            @Override
            public int getCatId() {
                return ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appId();
            }

            @Override
            public String getUUID() {
                return KnbEnvUtils.getUuid4();
            }

            @Override
            public boolean isDebug() {
                SearchHornConfig.checkBaselineDisabled();
                return false;
            }

            @Nullable
            @Override
            public com.sankuai.meituan.retrofit2.raw.a_2.a_3 getCallFactory() {
                return ServiceRegistry.getCallFactory();
            }

            @Override
            public String getChannel() {
                return null;
            }

            @Override
            public String getCityId() {
                return KnbEnvUtils.getCityId();
            }

            @Override
            public String getUserId() {
                return KnbEnvUtils.getUserId();
            }
        };
        TitansOfflinePlugin offlinePlugin = new TitansOfflinePlugin(config);

        LocalIdPlugin localIdPlugin = new LocalIdPlugin();
        TitansConfigPlugin titansConfigPlugin = new TitansConfigPlugin();
        SailorTitansPlugin sailorPlugin = new SailorTitansPlugin();

        // Top plugins come in this order: config, base top, JS inject and this app's plugin first,
        // then any router-provided plugins, then debug plugins when present, and finally the
        // offline, retry, shark and local-id plugins.
        topPlugins = new ArrayList<>();
        topPlugins.add(titansConfigPlugin);
        topPlugins.add(baseTopPlugin);
        topPlugins.add(jsInjectPlugin);
        topPlugins.add(sailorPlugin);
        // 通过路由服务加载其余的顶部插件
        List iCanvasPlugins = com.sankuai.waimai.router.a_2.a(TopPluginService.class);
        if (!CanvasHelper.isListEmpty(iCanvasPlugins)) {
            topPlugins.addAll(iCanvasPlugins);
        }
        // When this returns null, no debug plugins are added and the config below is not built.
        ITitansDebugPlugin iTitansDebugPlugin = TitansDebugManager.getTitansDebugPlugin();
        if (iTitansDebugPlugin != null) {
            ITitansDebugPluginConfig iTitansDebugPluginConfig = new ITitansDebugPluginConfig() {
                @Override
                public boolean bitmapMonitorEnable() {
                    SearchHornConfig.checkBaselineDisabled();
                    return false;
                }

                @Nullable
                @Override
                public List<JsInjectEntity> getDebugInjectList() {
                    List<DebugSelector> jsInjectList = MTAppAdapter.getWebViewConfig().inject.debugJsInjectList;
                    // A null or empty list yields null rather than an empty list. Null selectors
                    // are skipped, so a list holding only nulls yields an empty list.
                    if (jsInjectList == null || jsInjectList.size() == 0) {
                        return null;
                    }

                    List<JsInjectEntity> injectEntities = new ArrayList<>();
                    for (DebugSelector selector : jsInjectList) {
                        if (selector == null) {
                            continue;
                        }

                        JsInjectEntity injectEntity = new JsInjectEntity();
                        injectEntity.label = selector.label;
                        injectEntity.labelId = selector.labelId;
                        injectEntity.script = selector.script;
                        injectEntities.add(injectEntity);
                    }
                    return injectEntities;
                }

                @Override
                public String getProxyUrl() {
                    // Falls back to an empty string when no proxy has been stored, so callers
                    // always get a non-null value.
                    return getStorageValue(context, "set_proxy", "");
                }

                @Override
                public String getUUID() {
                    return KnbEnvUtils.getUuid4();
                }
            };

            topPlugins.addAll(iTitansDebugPlugin.getDebugPlugin(iTitansDebugPluginConfig));
        }

        topPlugins.add(offlinePlugin);
        topPlugins.add(retryPlugin);
        topPlugins.add(sharkPlugin);

        topPlugins.add(localIdPlugin);

        BaseTailPlugin baseTailPlugin = new BaseTailPlugin();

        tailPlugins = new ArrayList<>();
        tailPlugins.add(baseTailPlugin);

        final Context appContext = context.getApplicationContext();
        SearchHornConfig.checkBaselineDisabled();
        // Both context arguments are the application context rather than the context passed in,
        // and forWeb is false.
        serviceManager = new MTAppServiceManager(appContext, false, appContext);
    }

    /**
     * Any non-null stored value, including an empty one, wins over defaultValue; the default is
     * used only when storage returns null.
     */
    private String getStorageValue(Context context, @NonNull String key, final String defaultValue) {
        String value = StorageManager.getInstance(context).getValue(key);
        if (value == null) {
            return defaultValue;
        }

        return value;
    }

    @Override
    public IAppTitansInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public IWebView getIWebView(Context context, String url_) {
        // The URL is ignored; every call creates a fresh web view on the given context.
        return new WebKitWebView(context);
    }

    @NonNull
    @Override
    public IServiceManager getServiceManager() {
        return serviceManager;
    }

    @Override
    public ITitleBar getTitleBar(Context context) {
        BaseTitleBar baseTitleBar = new BaseTitleBar(context);
        baseTitleBar.getTitleLLBtn().setTextColor(Color.BLACK);
        baseTitleBar.getTitleLRBtn().setTextColor(Color.BLACK);
        baseTitleBar.getTitleRLBtn().setTextColor(Color.BLACK);
        baseTitleBar.getTitleRRBtn().setTextColor(Color.BLACK);
        return baseTitleBar;
    }

    @Override
    public IAppTitansPlugin getAppTitansPlugin() {
        // A new wrapper object is returned per call, but it reads the shared topPlugins and
        // tailPlugins lists, so the same plugin instances are reused across web views.
        return new IAppTitansPlugin() {
            @NonNull
            @Override
            public List<ITitansPlugin> getTopPlugins() {
                // The blacklist is read from config on every call, so a config update takes effect
                // the next time the container asks for plugins.
                List<String> blackList = ConfigManager.getConfig().plugin.getBlackList();
                List<ITitansPlugin> topList = new ArrayList<>();
                for (ITitansPlugin plugin : topPlugins) {
                    // getAnnotation returns null for a class without @TitansPlugin, and name()
                    // would then throw. Every plugin in topPlugins must therefore carry that
                    // annotation.
                    String name = plugin.getClass().getAnnotation(TitansPlugin.class).name();
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }
                    topList.add(plugin);
                }
                return topList;
            }

            @NonNull
            @Override
            public List<ITitansPlugin> getTailPlugins() {
                List<String> blackList = ConfigManager.getConfig().plugin.getBlackList();
                List<ITitansPlugin> tailList = new ArrayList<>();
                for (ITitansPlugin plugin : tailPlugins) {
                    String name = plugin.getClass().getAnnotation(TitansPlugin.class).name();
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }
                    tailList.add(plugin);
                }
                return tailList;
            }

            @Override
            public Map<String, ITitansPlugin> getBusinessPlugins() {
                List<String> blackList = ConfigManager.getConfig().plugin.getBlackList();
                Map<String, ITitansPlugin> giniePlugins = new HashMap<>();
                Map<String, ITitansPlugin> finalPlugins = new HashMap<>();
                for (Map.Entry<String, ITitansPlugin> entry : giniePlugins.entrySet()) {
                    TitansPlugin plugin = entry.getValue().getClass().getAnnotation(TitansPlugin.class);
                    // Unlike the top and tail lists, a missing annotation here falls back to the
                    // name "unknown", which can itself be blacklisted.
                    String name = plugin != null ? plugin.name() : "unknown";
                    if (blackList != null && blackList.contains(name)) {
                        continue;
                    }

                    finalPlugins.put(entry.getKey(), entry.getValue());
                }

                return finalPlugins;
            }
        };
    }

    @Override
    public DynamicTitleBarEntity getDynamicTitleBar() {
        return DEFAULT_TITLE_BAR;
    }

    @Override
    public void onCookieChange(CookieChangeListener cookieChangeListener) {
    }

    @Override
    public boolean canWebViewDownload(String url) {
        Config config = getWebViewConfig();
        // A missing config, deploy section or white list each collapse to an empty list, which
        // makes every download check return false.
        List<String> webWhite = config == null || config.deploy == null || config.deploy.white == null ?
                Collections.<String>emptyList() : config.deploy.white;
        // URLs with no host, such as a null URL or a relative path, are rejected before the
        // whitelist is consulted.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || host.isEmpty()) {
            return false;
        }
        // Lowercased with Locale.ROOT so that case differences and locale-specific case rules
        // cannot make a matching host miss.
        host = host.toLowerCase(Locale.ROOT);
        boolean isMTDomain = false;
        for (int i = 0, n = webWhite.size(); i < n; i++) {
            if (hostMatches(host, webWhite.get(i))) {
                isMTDomain = true;
                break;
            }
        }
        return isMTDomain;
    }

    /**
     * Matches whole labels. Entry ".b.c" accepts host "b.c" and "a.b.c". Entry "b.c" accepts "b.c"
     * and "x.b.c" but not "xb.c", because the suffix test always includes the leading dot. Null or
     * empty entries never match.
     */
    private static boolean hostMatches(String host, String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        String d = domain.toLowerCase(Locale.ROOT);
        if (d.startsWith(".")) {
            return host.endsWith(d) || host.equals(d.substring(1));
        }
        return host.equals(d) || host.endsWith("." + d);
    }


    static {
        // Runs once on class load, before any constructor, so DEFAULT_TITLE_BAR is complete by the
        // time getDynamicTitleBar can be called.
        DEFAULT_TITLE_BAR = new DynamicTitleBarEntity();
        DEFAULT_TITLE_BAR.setHeight(48);
        DEFAULT_TITLE_BAR.setBorderWidth(0);

        DynamicTitleBarElementEntity leftBtnBean = new DynamicTitleBarElementEntity();
        leftBtnBean.setName("LL");
        leftBtnBean.setType("image");
        leftBtnBean.setContent("H5_Back");
        leftBtnBean.setAction("back");
        leftBtnBean.setWidth(0.15);
        leftBtnBean.setPaddingTop(12);
        leftBtnBean.setPaddingBottom(12);

        DynamicTitleBarElementEntity titleBean = new DynamicTitleBarElementEntity();
        titleBean.setName("main");
        titleBean.setType("text");
        titleBean.setPrimary(true);
        titleBean.setContent("星海");
        titleBean.setTextAlign("center");
        titleBean.setFontSize(18);
        titleBean.setFontColor("#222222");

        DynamicTitleBarElementEntity rightBtnBean = new DynamicTitleBarElementEntity();
        rightBtnBean.setName("RR");
        rightBtnBean.setType("image");
        // The right button has no image content but keeps its 'more' action.
        rightBtnBean.setContent("");
        rightBtnBean.setAction("more");
        rightBtnBean.setWidth(0.15);
        rightBtnBean.setPaddingTop(12);
        rightBtnBean.setPaddingBottom(12);

        DynamicTitleBarElementEntity[] elements = {
                leftBtnBean,
                titleBean,
                rightBtnBean
        };
        DEFAULT_TITLE_BAR.setElements(elements);
    }

    /**
     * Reads the "webview" section and falls back to a freshly built default Config; a new default
     * object is created on every call.
     */
    private static Config getWebViewConfig() {
        Config defaultConfig = new Config();
        return ConfigManager.getConfig("webview", Config.class, defaultConfig);
    }
}
