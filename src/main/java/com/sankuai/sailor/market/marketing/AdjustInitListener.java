/*
 * Runs once a device UUID arrives and uses it to finish first-install reporting and start the
 * Adjust SDK with attribution, deeplink and tracking callbacks. notify first settles the install
 * flags in the "sailor_install" storage. It then fills the held AdjustConfig, adds global callback
 * parameters and calls Adjust.initSdk. After that it binds the UUID, starts vague attribution,
 * subscribes to login changes and watches the Google deferred-deeplink preferences. A Facebook
 * deferred app link fetch is tried only when AdjustApiRequest.firstOpen() and a second literal
 * condition both hold.
 */
package com.sankuai.sailor.market.marketing;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.oaid.AdjustOaid;
import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.CardStyleHelper;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.dianping.sdk.pike.service.EventTrackingFailedListener;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.passport.standard.utils.PassportUtils;
import com.meituan.shadowsong.mss.AttributionCallback;
import com.meituan.uuid.UUIDListener;
import com.sankuai.sailor.baseadapter.commons.account.LoginManager;
import com.sankuai.sailor.baseadapter.commons.statics.AppFirstInstallStatics;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.market.marketing.attribute.AttributionManager;
import com.sankuai.sailor.market.marketing.attribute.AttributionParams;
import com.sankuai.sailor.market.marketing.attribute.model.AttributeType;
import com.sankuai.sailor.market.marketing.lxreport.AttributeReporter;
import com.sankuai.sailor.market.marketing.monitor.TrafficMonitor;
import com.sankuai.sailor.market.marketing.service.AdjustApiRequest;
import com.sankuai.sailor.market.marketing.utils.NewUserDetector;

public final class AdjustInitListener implements UUIDListener {
    /**
     * Config given by the caller: notify adds listeners, log level, external device ID and tracker
     * to it before handing it to Adjust.initSdk.
     */
    public final AdjustConfig adjustConfig;

    public AdjustInitListener(AdjustConfig adjustConfig) {
        this.adjustConfig = adjustConfig;
    }

    @Override
    public void notify(final Context context, final String internalUUID) {
        // 首次安装上报，需要在获取到 uuid 之后进行
        final CipStorage sailorInstall = CipStorage.getInstance(SecurityHelper.getContext(), "sailor_install");
        // A missing "first_install" key reads as true, so a fresh store counts as a first install;
        // this class only reads this key.
        final boolean isFirst = sailorInstall.getBoolean("first_install", true);
        // "first_install_c" marks the first-install report as still pending; it defaults to true
        // until notify clears it.
        final boolean isToReport = sailorInstall.getBoolean("first_install_c", true);
        if (isToReport) {
            // If the report is pending but this is not a first install, the flag is cleared
            // without reporting. On a first install, the report is sent, the user is marked not
            // new, and then the flag is cleared.
            if (!isFirst) {
                // 非首次安装，不再上报
                sailorInstall.setBoolean("first_install_c", false);
            } else {
                try {
                    AppFirstInstallStatics.reportFirstInstall(context);
                    NewUserDetector.markNotNewUser();
                    // The flag is cleared last, so an exception from reporting or markNotNewUser
                    // leaves it true and a later notify reports again.
                    sailorInstall.setBoolean("first_install_c", false);
                } catch (Exception e) {
                    // 上报失败时忽略，下次启动再试
                }
            }
        }
        // Posts 1.0 when the UUID is non-empty and 0.0 when it is null or empty, recording whether
        // the UUID lookup succeeded.
        TrafficMonitor.getInstance().postEvent("launchGetUuidComplete",
                TextUtils.isEmpty(internalUUID) ? 0.0F : 1.0F);
        // adjust归因回传监听设置
        adjustConfig.setOnAttributionChangedListener(new AdjustAttributionListener(internalUUID));
        // Both attribution and deferred deeplink listeners carry the UUID so their results can be
        // tied to this device.
        adjustConfig.setOnDeferredDeeplinkResponseListener(new DeferredDeeplinkListener(context, internalUUID));

        adjustConfig.setOnSessionTrackingSucceededListener(new com.facebook.litho.widget.AdjustSessionListener(0));
        adjustConfig.setOnSessionTrackingFailedListener(new com.google.android.datatransport.cct.d(0));
        adjustConfig.setOnEventTrackingSucceededListener(new CardStyleHelper(0));
        adjustConfig.setOnEventTrackingFailedListener(new EventTrackingFailedListener(0));
        //配置日志
        adjustConfig.setLogLevel(LogLevel.VERBOSE);

        if (!"huawei".toLowerCase().contains("google")) {
            // 初始化oaid读写
            AdjustOaid.readOaid(context);
        }
        // 使用 uuid 作为外部设备 ID
        adjustConfig.setExternalDeviceId(internalUUID);
        // 配置 channel tracker
        AdjustParam.configureTracker(adjustConfig);
        // 配置全局callback参数
        Adjust.addGlobalCallbackParameter("unionId", null);
        Adjust.addGlobalCallbackParameter("uuid", internalUUID);
        AdjustParam.addChannelCallbackParam();
        // Every listener, setting and global parameter above is in place before this call, and the
        // monitor and attribution events below follow it.
        Adjust.initSdk(adjustConfig);
        TrafficMonitor.getInstance().postEvent("AdjustSDKInit");
        // adjust sdk 初始化完成记录归因事件
        AttributeReporter.reportAttributeEvent(AttributeType.ADJUST_DDL);
        TunnelLogger.logRawTagged("AdjustUtil", "createAdjust done");
        //绑定平台uuid unionId
        AdjustUtil.bindUuidAndUnionId(internalUUID, Boolean.FALSE);

        // The third argument is passed as null here.
        AttributionParams attributionParams = new AttributionParams(context, internalUUID, null);
        // 模糊归因
        AttributionManager.getInstance().attribute(AttributeType.VAGUE, attributionParams);
        LoginManager.getInstance().getLoginObservable().subscribe(new androidx.concurrent.futures.a_2());

        if (!"huawei".toLowerCase().contains("google")) {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                ThreadUtils.runOnMain(() -> {
                    AdjustUtil.logOaidInfo(context);
                });
            } else {
                AdjustUtil.logOaidInfo(context);
            }
        }
        PassportUtils.isBaselineAllowed(context);

        AttributeType type = AttributeType.GOOGLE_DDL;
        boolean googleDdlPrefsLoaded;
        // Loading the preferences is guarded, and on an exception the whole Google
        // deferred-deeplink block is skipped.
        try {
            AdjustUtil.googleDdlPrefs = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs",
                    Context.MODE_PRIVATE);
            googleDdlPrefsLoaded = true;
        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("AdjustUtil", "Google DDL get SharedPreferences exception", e);
            googleDdlPrefsLoaded = false;
        }
        if (googleDdlPrefsLoaded) {
            AdjustUtil.googleDdlListener = new DeeplinkPreferenceListener(context, internalUUID);
            // The change listener and the GOOGLE_DDL attribution event both depend on the
            // preferences being non-null.
            if (AdjustUtil.googleDdlPrefs != null) {
                AdjustUtil.googleDdlPrefs.registerOnSharedPreferenceChangeListener(AdjustUtil.googleDdlListener);
                AttributeReporter.reportAttributeEvent(type);
            }

            try {
                // A change listener fires only on later writes, so a deeplink already stored
                // before registration is read here and handled at once.
                String deeplink = AdjustUtil.googleDdlPrefs.getString("deeplink", null);
                if (!TextUtils.isEmpty(deeplink)) {
                    TunnelLogger.logRawTagged("AdjustUtil", "Google DDL found existing deeplink, triggering attribution");
                    AdjustUtil.handleGoogleDeferredDeeplink(context, deeplink, internalUUID);
                }
            } catch (Exception e) {
                // A failure while reading the stored deeplink is only logged; the listener
                // registered above stays in place.
                TunnelLogger.logFormattedThrowable("AdjustUtil", "Google DDL check existing deeplink exception",
                        e);
            }
        }

        if (AdjustApiRequest.firstOpen() && "huawei".toLowerCase().contains("google")) {
            PassportUtils.isBaselineReady(context);
            // 尝试主动拉取fb归因信息
            AttributeType facebookType = AttributeType.FACEBOOK_DDL;
            try {
                // The SDK is initialized only if it is not already, and FACEBOOK_DDL is reported
                // only when this call did the initialization.
                if (!FacebookSdk.isInitialized()) {
                    FacebookSdk.sdkInitialize(context);
                    AttributeReporter.reportAttributeEvent(facebookType);
                }
                // The fetch has its own try, so a fetch failure is logged separately from an SDK
                // initialization failure.
                try {
                    fetchDeferredAppLinkData(context, internalUUID);
                } catch (Exception e) {
                    TunnelLogger.logFormattedThrowable("AdjustUtil", "Facebook DDL fetchDeferredAppLinkData exception", e);
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedThrowable("AdjustUtil", "Facebook SDK initialize exception", e);
            }
        }
    }

    private void fetchDeferredAppLinkData(final Context context, final String internalUUID) {
        // The deferred app link result arrives later through AttributionCallback, which receives
        // the context and UUID.
        AppLinkData.fetchDeferredAppLinkData(context, new AttributionCallback(context, internalUUID));
    }
}
