/*
 * Sets up the IM stack once at app start and keeps it in step with login, push token, locale and
 * remote config changes. initImSdk copies the caller's parameters into static ChannelIdRegistry
 * fields and builds the channel id map from getChannelList. It then hands IMKit init, listener
 * registration and IM login to ThreadUtils.execute, and on the calling thread registers the Horn
 * config, starts the call coordinator and sets the TUIKit language. HornConfigCallback stores
 * remote flags and the channel whitelist in CipStorage and rebuilds the channel map;
 * getChannelList reads that same storage first. The singleton comes from a holder class whose
 * static block also registers four Retrofit service interfaces on first access.
 */
package com.sankuai.sailor.oversea.im;

import android.content.Context;
import android.os.Build;

import androidx.camera.camera2.internal.n0;
import androidx.camera.video.e0;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.recce.utils.CommonUtils;
import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.Utils.UtilsHelper;
import com.dianping.nvnetwork.debug.HornConfigUtils;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.base.push.pushservice.Push;
import com.meituan.passport.pojo.User;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.base.network.retrofit.RetrofitManager;
import com.sankuai.sailor.infra.base.network.retrofit.SailorRetrofitFactory;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.middleware.push.PushListenerRegistry;
import com.sankuai.sailor.oversea.im.api.service.IMRiderInfoApi;
import com.sankuai.sailor.oversea.im.api.service.IMServerApi;
import com.sankuai.sailor.oversea.im.call.CallBusinessCoordinator;
import com.sankuai.sailor.oversea.im.call.data.service.IMCallServerApi;
import com.sankuai.sailor.oversea.im.cb_im.api.service.CbIMServerApi;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.init.ImConfig;
import com.sankuai.sailor.oversea.im.init.IMParameter;
import com.sankuai.sailor.oversea.im.init.IMTranslateManager;
import com.sankuai.sailor.oversea.im.init.ImLoginManager;
import com.sankuai.sailor.oversea.im.init.ImMessageDispatcher;
import com.sankuai.sailor.oversea.im.init.ImSessionManager;
import com.sankuai.sailor.oversea.im.init.im_horn.IMHornBean;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReporter;
import com.sankuai.sailor.oversea.im.ui.view.SessionObserver;
import com.sankuai.sailor.oversea.im.ui.view.IMSessionFragment;
import com.sankuai.sailor.oversea.im.utils.OrderInfoManager;
import com.sankuai.sailor.task.ImInitConfig;
import com.sankuai.xm.base.util.locale.LocaleHelper;
import com.sankuai.xm.im.ConfigHolder;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.ModuleConfig;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.common.panel.adapter.DefaultSendPanelAdapter;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.IMKit;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.callkit.adapter.kit.IMCallAdapter;
import com.rallavik.android.i18n.MLocale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * im初始化入口
 */
public final class ImManager {

    public static final String LOG_TAG = "SailorImSdk_IMManager";

    /**
     * Set by initImSdk to the context it is given; static, so it is shared by every caller in the
     * process.
     */
    public static Context appContext;
    /**
     * imChannel, userToken and deviceToken are only read and written through the plain getters and
     * setters below; nothing else in this class uses them.
     */
    public short imChannel;
    public String userToken;
    public String deviceToken;
    /**
     * Stored by initImSdk before its null check on imConfig. registerListeners, initImKit and
     * setPushToken all dereference config.imConfig, so they rely on initImSdk having run first.
     */
    public IMParameter config;

    // 默认通道列表（C）
    public static final List<String> defaultChannelList = Arrays.asList(
            String.valueOf(1056),
            String.valueOf(1147),
            String.valueOf(1172)
    );

    // 兜底通道列表（D）
    public static final List<String> fallbackChannelList = Arrays.asList(
            String.valueOf(1056)
    );

    // SP 存储序列化器
    public static final ObjectSerializer<List<String>> channelListSerializer = new ObjectSerializer<List<String>>() {
        @Override
        public List<String> deserializeFromString(String value) {
            // Any parse error is logged and returns null; getChannelList checks for null as well
            // as empty and falls back to the groupId defaults.
            try {
                Gson gson = HornConfigUtils.newGson();
                return gson.fromJson(value, new TypeToken<List<String>>() { }.getType());
            } catch (Throwable t) {
                TunnelLogger.logFormattedTagged("SailorImSdk", " deserializeFromString error:", t.getLocalizedMessage());
                return null;
            }
        }

        @Override
        public String serializeAsString(List<String> value) {
            Gson gson = HornConfigUtils.newGson();
            return gson.toJson(value);
        }
    };

    /**
     * The first call loads InstanceHolder, whose static block builds the instance and registers
     * the Retrofit APIs exactly once.
     */
    public static ImManager getInstance() {
        return ImManager.InstanceHolder.INSTANCE;
    }

    /**
     * 初始化Im
     */
    public final void initImSdk(Context application, IMParameter config) {
        // ImReporter.init() precedes every use of ImReporter.ImReporterHolder.INSTANCE in this class.
        ImReporter.init();
        // Marks the start of init; the matching success or failure report is sent later from
        // initImKit.
        ImReporter.ImReporterHolder.INSTANCE.reportInitStart();

        TunnelLogger.logRawTagged("SailorImSdk", "initImSDK = " + config);
        // Both are stored before any other step, because later steps, including the background
        // task, read this.config and appContext.
        appContext = application;
        this.config = config;
        ImInitConfig imData = config.imConfig;
        ChannelIdRegistry.appId = 72;
        ChannelIdRegistry.componentId = 73;
        ChannelIdRegistry.appName = imData.getAppName();
        //硬编码
        ChannelIdRegistry.appKey = "YOUR_IM_APP_KEY";
        ChannelIdRegistry.groupId = imData.getGroupId();
        ChannelIdRegistry.imConfigFunction = config.imConfigFunction;
        ChannelIdRegistry.imConfig = imData;
        ChannelIdRegistry.i18nInfo = config.i18nInfo;
        ChannelIdRegistry.imUploadPhotoConfig = config.imUploadPhotoConfig;
        ImConfig imConfig = ChannelIdRegistry.imConfig;
        // An invalid config is only logged and setup continues. Only a null config stops init, and
        // it does so before the channel map, background task, Horn registration, call setup and
        // TUIKit language steps.
        if (imConfig != null) {
            if (!imConfig.isValid()) {
                TunnelLogger.logFormattedWithTag("SailorImSdk", "initImSDK imConfig=" + ChannelIdRegistry.imConfig.toString());
            }
        } else {
            TunnelLogger.logFormattedWithTag("SailorImSdk", "initImSDK fail imConfig is null");
            return;
        }

        if (ChannelIdRegistry.imConfigFunction == null) {
            // A default UtilsHelper is written to both the registry and config, so both hold the
            // same object afterwards.
            config.imConfigFunction = ChannelIdRegistry.imConfigFunction = new UtilsHelper();
        }
        // A missing i18nInfo or upload photo config is only logged; init goes on without it.
        if (ChannelIdRegistry.i18nInfo == null) {
            TunnelLogger.logFormattedWithTag("SailorImSdk", "initImSDK iim18nInfo is null");
        }
        if (ChannelIdRegistry.imUploadPhotoConfig == null) {
            TunnelLogger.logFormattedWithTag("SailorImSdk", "initImSDK imUploadPhotoConfig is null");
        }
        EnvType envType = imData.getEnvType();

        // The map must exist before the background task runs, because initImKit reads channelIdMap
        // values as IMKit short ids. For example, with no cached whitelist and groupId 515, the
        // map is built from ["1056"].
        ChannelIdRegistry.buildChannelIdMap(getChannelList());

        // Inside the task, IMKit is initialized first, then listeners are registered, then login
        // runs. The steps after this call run on the calling thread and do not wait for the task.
        ThreadUtils.execute(() -> {
            initImKit(application, envType);

            registerListeners(application);
            // A stored user then signs in, as the first commit's DeferredTaskRunnable (type 2) does.
            ImLoginManager.getInstance().loginIm();
        });

        // Registers the remote business config. Its callback may rewrite the stored whitelist and
        // rebuild the channel map after init.
        initHornCache();

        CallBusinessCoordinator.INSTANCE.init(application);

        initTUIKitLanguage(application);
    }

    /**
     * Requires initImSdk to have set config, since the first line reads the push receiver from
     * config.imConfig.
     */
    public final void registerListeners(Context context) {
        ImMessageDispatcher.getInstance().registerPushListener(config.imConfig.getPushReceiver());

        // LoginCallback logs into IM for each non-null user. LogoutCallback logs out when the user
        // is null or has id 0.
        LoginManager.getInstance().getLoginObservable().subscribe(new LoginCallback());
        LoginManager.getInstance().getLogoutObservable().subscribe(new LogoutCallback());
        LocaleChangeDispatcher.getInstance().addListener(new LanguageChangeCallback());

        // The push token arrives from two paths: this listener for later changes and the async
        // fetch below for the current value. Both call setPushToken, so whichever runs last wins.
        PushListenerRegistry.getInstance().addListener(new PushListenerRegistry.PushTokenListener() {
            @Override
            public void onPushTokenChange(String token) {
                e0.c("PushTokenHelper onPushTokenChange token=", token, "SailorImSdk");
                ImManager.this.setPushToken(token);
            }
        });

        Push.getTokenAsync(context, token -> {
            e0.c("Push.getTokenAsync token=", token, "SailorImSdk");
            ImManager.this.setPushToken(token);
        });

        // Complements LanguageChangeCallback. That one acts on app locale changes and this one on
        // system locale changes, and each clears the translation cache only in the mode that
        // isUseAppLanguage selects.
        I18nManager.getInstance().addListener(new LocaleChangeCallback());
    }

    public final void initImKit(Context context, EnvType envType) {
        final ConfigHolder configHolder = new ConfigHolder();
        configHolder.setComponent(ChannelIdRegistry.i18nInfo);
        configHolder.setEnvType(envType);
        // Short ids are the distinct channelIdMap values; the HashSet drops any duplicates.
        configHolder.setShortIds(new HashSet<>(ChannelIdRegistry.channelIdMap.values()));

        // Enables peer, group and public chat, each with default module settings.
        HashMap moduleMap = new HashMap<>();
        moduleMap.put(ModuleConfig.Module.PEER_CHAT, new ModuleConfig.ModuleSettings());
        moduleMap.put(ModuleConfig.Module.GROUP_CHAT, new ModuleConfig.ModuleSettings());
        moduleMap.put(ModuleConfig.Module.PUB_CHAT, new ModuleConfig.ModuleSettings());
        configHolder.setModuleConfigs(moduleMap);

        boolean result = IMKit.getInstance().init(context, ChannelIdRegistry.appId, ChannelIdRegistry.groupId, configHolder);
        TunnelLogger.logRawTagged("SailorImSdk", "IMKit.getInstance().init result=" + result);
        // A reset follows only a successful init. Each branch calls ImReporter.init before using
        // the reporter instance.
        if (result) {
            IMKit.getInstance().resetConnection();
            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportInitSuccess();
        } else {
            // 初始化失败
            ImReporter.init();
            ImReporter.ImReporterHolder.INSTANCE.reportInitFail();
        }
        // The monitor receives 0 for success and -1 for failure.
        ImMonitor.getInstance().reportInit(result ? 0 : -1);
        // Both tokens are applied whether or not init succeeded; an empty IM token is skipped so
        // no blank token is set.
        IMClient.getInstance().getPushConfig().setPushToken(config.imConfig.getPushToken());
        String imToken = ChannelIdRegistry.imConfig.getImToken();
        if (!CommonUtils.isEmptyString(imToken)) {
            IMClient.getInstance().setImToken(imToken);
        }
        // Expired translation and order entries are pruned on every init.
        IMTranslateManager.getInstance().clearExpiredCache();
        OrderInfoManager.getInstance().removeExpiredOrderInfo();
    }

    private void initHornCache() {
        TunnelLogger.logRawTagged("sailor_im_biz_conf", "initHornCache");
        // Horn receives these values with the registration; the version code, platform and env are
        // fixed values and the brand is lowercased.
        HashMap<String, Object> magicMap = new HashMap<String, Object>();
        magicMap.put("region", BaselineState.getEnvironment().getAppRegion());
        magicMap.put("uuid", BaselineState.getEnvironment().getUuid());
        magicMap.put("appVersionCode", 300120411);
        magicMap.put("platform", "android");
        magicMap.put("env", "release");
        magicMap.put("deviceType", BaselineState.getEnvironment().getDeviceType());
        magicMap.put("osVersion", Build.VERSION.SDK_INT);
        magicMap.put("brand", Build.BRAND.toLowerCase());

        HornConfigCallback hornConfigCallback = new HornConfigCallback();
        // register and accessCache share one callback object, so whatever either call delivers is
        // handled by HornConfigCallback.onChanged.
        Horn.register("sailor_im_biz_conf", hornConfigCallback, magicMap);
        Horn.accessCache("sailor_im_biz_conf", hornConfigCallback);
    }

    /**
     * initImSdk made config.imConfig and ChannelIdRegistry.imConfig the same object, so the first
     * two lines normally write the same field. The IMClient push config is updated as well so the
     * live client uses the new token.
     */
    public final void setPushToken(String token) {
        e0.c("setPushToken token=", token, "SailorImSdk");
        config.imConfig.setPushToken(token);
        ChannelIdRegistry.imConfig.setPushToken(token);
        IMClient.getInstance().getPushConfig().setPushToken(token);
    }

    public final short getImChannel() {
        return imChannel;
    }

    public final void setImChannel(short imChannel) {
        this.imChannel = imChannel;
    }

    public final IMParameter getConfig() {
        return config;
    }

    public final String getDeviceToken() {
        return deviceToken;
    }

    public final void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public final String getUserToken() {
        return userToken;
    }

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Walks from the chat view holder to its fragment to the send panel adapter; if any of them is
     * null, the call does nothing.
     */
    public static void setSendPanelText(String text) {
        SessionObserver holder = ImSessionManager.getInstance().getChatViewHolder();
        if (holder != null) {
            IMSessionFragment fragment = holder.getSessionFragment();
            if (fragment != null) {
                DefaultSendPanelAdapter adapter = fragment.sendPanelAdapter;
                if (adapter != null) {
                    adapter.setInputText(text);
                }
            }
        }
    }


    // 国际化相关的设置参数
    public static void attachLocaleInfo(ImMessage messageSnapshot) {
        // The locale and deliveryTaskId are always added. i18nInfo is added only if the whole JSON
        // block builds without an exception.
        HashMap<String, Object> info = new HashMap<>();
        String nowLocaleLanguage = BaselineState.getEnvironment().getAppLocale();
        info.put("locale", nowLocaleLanguage);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("locale", BaselineState.getEnvironment().getAppLocale());
            jsonObject.put("region", BaselineState.getEnvironment().getAppRegion());
            String cityId = BaselineState.getEnvironment().getCityId();
            // A null cityId throws here, and the catch below swallows it. In that case i18nInfo is
            // left out, but locale and deliveryTaskId are still set on the message.
            Objects.requireNonNull(cityId);
            jsonObject.put("cityId", cityId);
            jsonObject.put("sysLocale", I18nManager.getInstance().getSystemLocale());
            info.put("i18nInfo", jsonObject);
            TunnelLogger.logFormattedTagged(
                    "SailorImSdk",
                    "IMSessionFragment onPreSendMessage",
                    jsonObject.toString()
            );
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(
                    "SailorImSdk",
                    "IMSessionFragment onPreSendMessage",
                    e
            );
        }
        // 在设置 requestInfo 之前，添加 deliveryTaskId 到 info 中
        info.put("deliveryTaskId", ImSessionManager.getInstance().getSessionExtra());
        messageSnapshot.setRequestInfo(info);
    }

    /**
     * Class loading makes this init run once. The four Retrofit registrations happen before
     * INSTANCE is published.
     */
    public static final class InstanceHolder {
        public static final ImManager INSTANCE;

        static {
            ImManager manager = new ImManager();
            TunnelLogger.logRawTagged("SailorImSdk", "IMManager");
            RetrofitManager.getInstance().register(IMServerApi.class, new SailorRetrofitFactory(RetrofitManager.getApis()));
            RetrofitManager.getInstance().register(IMRiderInfoApi.class, new SailorRetrofitFactory(RetrofitManager.getApis()));
            RetrofitManager.getInstance().register(IMCallServerApi.class, new SailorRetrofitFactory(RetrofitManager.getApis()));
            RetrofitManager.getInstance().register(CbIMServerApi.class, new SailorRetrofitFactory(RetrofitManager.getApis()));
            INSTANCE = manager;
        }
    }

    @SuppressWarnings("Convert2Lambda")
    public static final class HornConfigCallback implements HornCallback {
        @Override
        public void onChanged(boolean enable, String s) {
            TunnelLogger.logRawTagged("sailor_im_biz_conf", "enable = " + enable + " result = " + s);
            if (!enable) {
                return;
            }
            try {
                Gson gson = HornConfigUtils.newGson();
                IMHornBean clazz = gson.fromJson(s, IMHornBean.class);
                if (clazz != null) {
                    CipStorage.getStorage(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                            .setBoolean("key_sp_horn_type_is_mach", clazz.isUseMpSessionPage());

                    CipStorage.getStorage(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                            .setBoolean("key_sp_horn_type_c_im_tips_optimization", clazz.isCImTipsOptimization());

                    CipStorage.getStorage(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                            .setObject("key_sp_horn_type_im_channel_whitelist", clazz.getImChannelWhitelist(), channelListSerializer, StorageScope.DEFAULT);

                    // 重新计算通道列表
                    ChannelIdRegistry.buildChannelIdMap(getChannelList());

                    // 保存语音通话配置
                    CipStorage.getStorage(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                            .setString("key_sp_horn_type_in_app_call_config",
                                    HornConfigUtils.newGson().toJson(clazz.getInAppCallConfig()));
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("sailor_im_biz_conf",
                        n0.a(e, new StringBuilder(" horn callback ")), e);
            }
        }
    }

    public static final class LoginCallback implements Action1 {
        @Override
        public void call(Object o) {
            // A null user is ignored, so only a real login emission starts an IM login.
            User user = (User) o;
            if (user != null) {
                TunnelLogger.logRawTagged("SailorImSdk", "login callback user=" + user.id);
                ImLoginManager.getInstance().loginIm();
            }
        }
    }

    public static final class LogoutCallback implements Action1 {
        @Override
        public void call(Object o) {
            User user = (User) o;
            // Any user with a non-zero id is ignored; only null or id 0 logs out of IM.
            if (user == null || user.id == 0L) {
                TunnelLogger.logRawTagged("SailorImSdk", "logout callback");
                ImLoginManager.getInstance().logoutIm();
            }
        }
    }

    public static final class LanguageChangeCallback implements LocaleChangeDispatcher.LocaleChangeListener {
        @Override
        public void onLocaleChanged(String localeStr) {
            // The whole string becomes the language part of the Locale; no region is split out of
            // it.
            LocaleHelper.getInstance().setLocale(new Locale(localeStr));
            // This path clears the cache only when the IM follows the app language.
            if (ChannelIdRegistry.imConfig.isUseAppLanguage()) {
                IMTranslateManager.getInstance().clearExpiredCache();
            }
        }
    }

    /**
     * 国际化语言变化回调
     */
    public static final class LocaleChangeCallback implements I18nManager.SystemLocaleListener {
        @Override
        public void onSystemLocaleChanged(String localeLang) {
            // This path clears the cache only when the IM does not follow the app language, so the
            // two listeners never both act for one config.
            if (!ChannelIdRegistry.imConfig.isUseAppLanguage()) {
                IMTranslateManager.getInstance().clearExpiredCache();
            }
        }
    }

    /**
     * 通知IM的国家地区发生变化，重新登录IM
     */
    public static void notifyCountryRegionChanged() {
        // Does nothing until IMKit has initialized, so no reset or login happens before initImKit
        // succeeds.
        if (!IMKit.getInstance().isInitialized()) {
            return;
        }
        TunnelLogger.logRawTagged("SailorImSdk", "IMManager notifyCountryRegionChanged");
        // The connection is reset first, so the login that follows runs on a fresh connection.
        IMKit.getInstance().resetConnection();
        ImLoginManager.getInstance().loginIm();
    }

    /**
     * 从 SP 缓存读取通道列表，缓存为空时按 groupId 使用默认列表
     */
    @SuppressWarnings("unchecked")
    public static List<String> getChannelList() {
        // 1. 优先从 SP 缓存读取最新配置
        try {
            // A non-empty cached whitelist always wins over the defaults. Read errors are logged
            // and treated like an empty cache.
            List<String> list = (List<String>) CipStorage.getStorage(SecurityHelper.getContext(), "channel_sailor_im_biz_conf")
                    .getObject("key_sp_horn_type_im_channel_whitelist", channelListSerializer, new ArrayList<>());
            if (list != null && !list.isEmpty()) {
                TunnelLogger.logRawTagged(LOG_TAG, "getChannelList from cache: " + list);
                return list;
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable(LOG_TAG, n0.a(e, new StringBuilder("getChannelList from cache failed: ")), e);
        }
        // 2. 根据 groupId 返回默认通道列表
        List<String> result;
        // groupId 517 and any unlisted groupId both get the C list; only 515 gets D. For example,
        // 515 with an empty cache returns ["1056"]. The result is always a new mutable list.
        int grpId = ChannelIdRegistry.groupId;
        if (grpId == 517) {
            result = new ArrayList<>(defaultChannelList);
            TunnelLogger.logRawTagged(LOG_TAG, "getChannelList using C default: " + result);
        } else if (grpId == 515) {
            result = new ArrayList<>(fallbackChannelList);
            TunnelLogger.logRawTagged(LOG_TAG, "getChannelList using D default: " + result);
        } else {
            // 其他情况使用 C 的默认
            result = new ArrayList<>(defaultChannelList);
            TunnelLogger.logRawTagged(LOG_TAG, "getChannelList using C default: " + result);
        }
        return result;
    }

    private void initTUIKitLanguage(Context context) {
        String initLanguage = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        // zh-HK is added before changeLanguage so that tag can be resolved on the first switch.
        TUIThemeManager.addLanguage("zh-HK", new Locale("zh", "HK"));
        TUIThemeManager.getInstance().changeLanguage(context, initLanguage);
        String languageTag = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        IMCallAdapter.INSTANCE.updateLocale(languageTag);
        // The listener keeps this manager and the context, so later locale changes can be applied
        // to TUIKit as well.
        MLocale.addListener(new LocaleChangeListener(this, context));
    }
}
