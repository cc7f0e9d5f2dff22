package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.sankuai.meituan.router.config.RouterConfig;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Static-only registry. It maps an interface name to its implementation class names, keyed by a
 * short service key. It also holds the shared state behind lookups. Every member is static, so one
 * copy of this state serves the whole process.
 */
public class ServiceLoader2 {

    /**
     * The reference is final and built once, when the class is initialised; only the map's
     * contents can change.
     */
    private static final Map<String, Map<String, String>> metaInfoWrapper = new LazyServiceMap();
    /**
     * ensureMetaInfoLoaded writes this under the class lock and leaves it non-null. It is volatile
     * so threads reading without the lock still see the published map.
     */
    static volatile Map<String, Object> singletonMap;
    /**
     * ensureMetaInfoLoaded only ever sets this to true, and does so whether or not loading
     * succeeded.
     */
    private static volatile boolean loadServices;
    /**
     * When RouterConfig is enabled, ensureMetaInfoLoaded does not load this map and installs an
     * empty map instead of leaving it null.
     */
    private static volatile Map<String, Map<String, String>> servicesMap;
    private static ErrorListener errorListener;
    private static ExecutorService sExecutor;
    /**
     * While this is null, getClassLoader falls back to the loader that loaded this class.
     */
    private static Context appContext;

    /**
     * Hands init to runThread instead of calling it directly. Whether init has run by the time
     * this returns depends on runThread, so callers should not rely on it. The context and
     * listener are captured as final for the runnable.
     */
    public static void asyncInit(final Context context, final ErrorListener listener) {
        ServiceLoader2.runThread(new Runnable() {
            @Override
            public final void run() {
                init(context, listener);
            }
        });
    }

    /**
     * 异步加载
     *
     * @param serviceClass 服务类型
     * @param scene        场景值
     * @param callback     结果回调
     * @param params       参数
     */
    @Deprecated
    public static synchronized <T> void asyncLoad(final Class<T> serviceClass, String scene, final LoadCallback<T> callback, final Object... params) {
        // The no-argument Handler below binds to the calling thread's Looper, so a thread without
        // one is rejected here with a fixed message before any work is queued. The method is
        // synchronized on the class, so it also serialises with ensureMetaInfoLoaded.
        if (Looper.myLooper() == null) {
            throw new RuntimeException("Thread lacks looper!");
        }

        // Built on the caller's thread so the task holds a handler tied to that thread's Looper.
        Handler handler = new Handler();
        ServiceLoader2.runThread(new ServiceLoadTask(serviceClass, scene, params, handler));
    }

    /**
     * Loads service metadata at most once per process. Later calls return at once because of
     * loadServices. Being synchronized on the class means concurrent first calls cannot both run
     * the load.
     */
    private static synchronized void ensureMetaInfoLoaded() {
        if (loadServices) {
            return;
        }
        // Every Throwable is caught, including Errors, so a failed load never reaches the caller.
        // It is reported through onError instead, wrapped with the original kept as the cause.
        try {
            // With RouterConfig enabled the services map is skipped here, and the empty-map
            // fallback below applies to it.
            if (!RouterConfig.isEnabled()) {
                getServicesMap();
            }
            getSingletonMap();
        } catch (Throwable throwable) {
            onError(new RuntimeException("ServiceLoader fail to load meta info.", throwable), null, null);
        }
        // Null is replaced with an empty map so readers can use these maps without null checks.
        // Collections.emptyMap() rejects put, so code that wants entries in them must assign a new
        // map rather than add to this one.
        if (servicesMap == null) {
            servicesMap = Collections.emptyMap();
        }
        if (singletonMap == null) {
            singletonMap = Collections.emptyMap();
        }
        // This line must stay last. loadServices is volatile, so a thread that sees true also sees
        // the map assignments above. The flag is set even after a failure, so a failed load is not
        // retried and the maps stay as left above, possibly empty.
        loadServices = true;
    }

    /**
     * Prefers the application's class loader once appContext is set; until then it uses this
     * class's own loader.
     */
    private static ClassLoader getClassLoader() {
        if (appContext == null) {
            return ServiceLoader2.class.getClassLoader();
        }
        return appContext.getClassLoader();
    }

    /**
     * Returns null both for a null serviceClass and when no implementation is registered, so
     * callers must check for null. The lookup uses Class.getName(), which writes nested types in
     * binary form with '$'. That is the same form the one-argument getServiceMap switches on.
     */
    public static <T> ServiceCreator<T> getServiceCreator(Class<T> serviceClass, String scene) {
        if (serviceClass == null) {
            return null;
        }

        Map<String, String> serviceMap = getServiceMap(serviceClass.getName(), scene);
        if (!serviceMap.isEmpty()) {
            // The creator receives the class loader current at this call. A creator made before
            // appContext is set therefore gets the fallback loader.
            return new ServiceCreator<T>(serviceMap, scene, getClassLoader());
        }
        return null;
    }

    /**
     * 按接口名返回服务 key 到实现类名的映射
     *
     * @param serviceName 接口全名
     * @return key 到实现类名的映射，未知接口返回空表
     */
    private static Map<String, String> getServiceMap(String serviceName) {
        // A new map is built on every call, so a caller may modify the result without affecting
        // other callers, and each lookup allocates again. A null serviceName throws
        // NullPointerException, because a switch on a String calls hashCode on it. Matching is
        // exact and case-sensitive. Implementation names are plain strings the compiler does not
        // check, so renaming or moving an implementation class needs this table updated by hand.
        final Map<String, String> result = new HashMap<>();

        // There is no default branch: an unknown interface name matches nothing and gets the empty
        // map. A key only has to be unique within one case. A second put with the same key in one
        // case would silently replace the earlier class.
        switch (serviceName) {

            case "com.meituan.metrics.ResourceWatermark": {
                result.put("resource_watermark", "com.meituan.metrics.common.ResourceWatermarkImpl");
            }
            break;

            case "com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage": {
                result.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
            }
            break;

            case "com.meituan.metrics.FFPProvider": {
                result.put("net", "com.meituan.metrics.traffic.report.FFPProviderNetImpl");
            }
            break;

            case "com.meituan.metrics.MetricsFFPProvider": {
                result.put("ffp", "com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");
            }
            break;

            case "com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener": {
                result.put("MSIStartPublisher", "com.meituan.android.common.weaver.impl.msi.MSIStartPublisher");
            }
            break;

            case "com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener": {
                result.put("MSIEndPublisher", "com.meituan.android.common.weaver.impl.msi.MSIEndPublisher");
            }
            break;

            case "com.meituan.metrics.MetricsChangeRelease": {
                result.put("metrics_change_release", "com.meituan.MetricsChangeReleaseImpl");
            }
            break;

            // The '$' marks a nested type in binary-name form, as Class.getName() reports it; a
            // dotted form of this name would never match.
            case "com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalListener": {
                result.put("default", "com.meituan.metrics.traffic.report.ColorIntervalListenerImpl");
            }
            break;
            // Both keys resolve to the same implementation class. The V2 interface below also maps
            // that class, under its own key.
            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporter": {
                result.put("MSCRouteListener", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
                result.put("msc_navigation_start_time_reporter", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2": {
                result.put("msc_navigation_start_time_reporter_v2", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.IMSCPageRouteListener": {
                result.put("msc_page_route_listener", "com.meituan.metrics.lifecycle.MSCPageRouteManager");
            }
            break;

            case "com.meituan.msc.lib.interfaces.MSCPageListener": {
                // Nested implementation type, so the value uses the '$' binary-name form as well.
                result.put("feedback_block_page_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageLifeCycleListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener": {
                result.put("feedback_block_page_back_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageBackPressedListener");
            }
            break;


            // Keys here carry dotted prefixes such as "sailor.", "dxsdk." and "MRN.". HashMap
            // keeps no insertion order, so the blank-line grouping below is only for reading and
            // has no effect at runtime.
            case "com.dianping.titans.js.jshandler.BaseJsHandler": {
                result.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
                result.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
                result.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");

                result.put("sailor.camera", "com.sankuai.sailor.infra.contianer.knb.jshandler.SailorOpenCameraJsHandler");
                result.put("sailor.compressVideo", "com.sankuai.sailor.infra.contianer.knb.jshandler.SailorCompressJsHandler");
                result.put("sailor.getVideoFrame", "com.sankuai.sailor.infra.contianer.knb.jshandler.GetVideoFrameJsHandler");
                result.put("sailor.deleteFile", "com.sankuai.sailor.baseadapter.commons.knb.jshandler.DeleteFileJsHandler");
                result.put("sailor.scanQRCode", "com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler");
                result.put("sailor.hideLoading", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorMPActDialogJsHandler");
                result.put("sailor.loading", "com.sankuai.sailor.infra.commons.widget.loading.SailorLoadingJsHandler");
                result.put("sailor.login", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorLoginJsHandler");
                result.put("sailor.share", "com.sankuai.fooddelivery.share.jsbrige.SailorShareJsHandler");
                result.put("sailor.startGravity", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartGravityListeningJsHandler");
                result.put("sailor.stopGravity", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopGravityListeningJsHandler");
                result.put("sailor.startAccelerometer", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartAccelerometerJsHandler");
                result.put("sailor.stopAccelerometer", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopAccelerometerJsHandler");
                result.put("sailor.uploadFile", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorUploadFileJsHandler");
                // "scanQRCode" and "sailor.scanQRCode" are distinct keys, each mapped to a
                // different class.
                result.put("scanQRCode", "com.sankuai.sailor.baseadapter.knb.jshandler.ScanQRCodeJsHandler");
                result.put("pickCity", "com.sankuai.sailor.baseadapter.knb.jshandler.PickCityJsHandler");

                result.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
                result.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");

                result.put("dxsdk.addDownload", "com.sankuai.xm.integration.knb.handler.AddDownloadJsHandler");
                result.put("dxsdk.cancelMessage", "com.sankuai.xm.integration.knb.handler.CancelMessageJsHandler");
                result.put("dxsdk.cleanSessions", "com.sankuai.xm.integration.knb.handler.CleanSessionsJsHandler");
                result.put("dxsdk.deleteLocalMessage", "com.sankuai.xm.integration.knb.handler.DeleteLocalMsgJsHandler");
                result.put("dxsdk.deleteSession", "com.sankuai.xm.integration.knb.handler.DeleteSessionJsHandler");
                result.put("dxsdk.enterSession", "com.sankuai.xm.integration.knb.handler.JoinSessionJsHandler");
                result.put("dxsdk.getGroupMembers", "com.sankuai.xm.integration.knb.handler.GetGroupMembersJsHandler");
                result.put("dxsdk.getGroupPermission", "com.sankuai.xm.integration.knb.handler.GetGroupPermissionJsHandler");
                result.put("dxsdk.getMessageByUUID", "com.sankuai.xm.integration.knb.handler.GetMessageByUUIDJsHandler");
                result.put("dxsdk.getMessages", "com.sankuai.xm.integration.knb.handler.GetMessagesJsHandler");
                result.put("dxsdk.getMyDXUid", "com.sankuai.xm.integration.knb.handler.GetMyUidJsHandler");
                result.put("dxsdk.getSession", "com.sankuai.xm.integration.knb.handler.GetSessionJsHandler");
                result.put("dxsdk.getSessionList", "com.sankuai.xm.integration.knb.handler.GetSessionsJsHandler");
                result.put("dxsdk.getSessionListUnreadCount", "com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler");
                result.put("dxsdk.getSpecialTags", "com.sankuai.xm.integration.knb.handler.GetSessionByTagJsHandler");
                result.put("dxsdk.getVcard", "com.sankuai.xm.integration.knb.handler.GetVCardJsHandler");
                result.put("dxsdk.getVcards", "com.sankuai.xm.integration.knb.handler.GetVCardsJsHandler");
                result.put("dxsdk.init", "com.sankuai.xm.integration.knb.handler.IMInitJsHandler");
                result.put("dxsdk.insertLocalMessage", "com.sankuai.xm.integration.knb.handler.InsertLocalMsgJsHandler");
                result.put("dxsdk.isDXSDKLogin", "com.sankuai.xm.integration.knb.handler.IsLoginJsHandler");
                result.put("dxsdk.isSupportGroupOpposite", "com.sankuai.xm.integration.knb.handler.SupportGroupOppositeJsHandler");
                result.put("dxsdk.isSupportPersonOpposite", "com.sankuai.xm.integration.knb.handler.SupportPersonOppositeJsHandler");
                result.put("dxsdk.isSupportPubOpposite", "com.sankuai.xm.integration.knb.handler.SupportPubOppositeJsHandler");
                result.put("dxsdk.leaveSession", "com.sankuai.xm.integration.knb.handler.LeaveSessionJsHandler");
                result.put("dxsdk.loginCancel", "com.sankuai.xm.integration.knb.handler.CancelLoginJsHandler");
                result.put("dxsdk.loginPassport", "com.sankuai.xm.integration.knb.handler.LoginByPassportJsHandler");
                result.put("dxsdk.loginUid", "com.sankuai.xm.integration.knb.handler.LoginByUidJsHandler");
                result.put("dxsdk.logout", "com.sankuai.xm.integration.knb.handler.LogoffJsHandler");
                result.put("dxsdk.openDXSDKEvent", "com.sankuai.xm.integration.knb.handler.OpenDXSDKEventJsHandler");
                result.put("dxsdk.playVoice", "com.sankuai.xm.integration.knb.handler.PlayVoiceJsHandler");
                result.put("dxsdk.queryGroupOpposite", "com.sankuai.xm.integration.knb.handler.QueryGroupOppositeJsHandler");
                result.put("dxsdk.queryMsgAddition", "com.sankuai.xm.integration.knb.handler.QueryMsgAdditionJsHandler");
                result.put("dxsdk.queryPersonOpposite", "com.sankuai.xm.integration.knb.handler.QueryPersonOppositeJsHandler");
                result.put("dxsdk.queryPubOpposite", "com.sankuai.xm.integration.knb.handler.QueryPubOppositeJsHandler");
                result.put("dxsdk.readSession", "com.sankuai.xm.integration.knb.handler.ReadSessionJsHandler");
                result.put("dxsdk.recordAmplitude", "com.sankuai.xm.integration.knb.handler.GetAudioAmplitudeJsHandler");
                result.put("dxsdk.recordDuration", "com.sankuai.xm.integration.knb.handler.AudioMaxDurationJsHandler");
                result.put("dxsdk.registerDXSDKEvent", "com.sankuai.xm.integration.knb.handler.RegisterEventJsHandler");
                result.put("dxsdk.resendMessage", "com.sankuai.xm.integration.knb.handler.ResendMessageJsHandler");
                result.put("dxsdk.sendGroupOpposite", "com.sankuai.xm.integration.knb.handler.SendGroupOppositeJsHandler");
                result.put("dxsdk.sendMessage", "com.sankuai.xm.integration.knb.handler.SendMessageJsHandler");
                result.put("dxsdk.sendPersonOpposite", "com.sankuai.xm.integration.knb.handler.SendPersonOppositeJsHandler");
                result.put("dxsdk.sendPubOpposite", "com.sankuai.xm.integration.knb.handler.SendPubOppositeJsHandler");
                result.put("dxsdk.setAllowBackgroundLogin", "com.sankuai.xm.integration.knb.handler.AllowBackgroundLoginJsHandler");
                result.put("dxsdk.startAudioRecord", "com.sankuai.xm.integration.knb.handler.StartRecordVoiceJsHandler");
                result.put("dxsdk.stopAudioRecord", "com.sankuai.xm.integration.knb.handler.StopRecordVoiceJsHandler");
                result.put("dxsdk.stopPlayVoice", "com.sankuai.xm.integration.knb.handler.StopPlayVoiceJsHandler");
                result.put("dxsdk.unregisterDXSDKEvent", "com.sankuai.xm.integration.knb.handler.UnregisterEventJsHandler");
                result.put("dxsdk.updateLocalMessage", "com.sankuai.xm.integration.knb.handler.UpdateLocalMsgJsHandler");
                result.put("dxsdk.uriToMediaPath", "com.sankuai.xm.integration.knb.handler.UriToMediaPath");

                result.put("ffp.addCustomTags", "com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
                // "ffp.record" maps to FFPJsHandlerO here but to FFPJsHandler under AbsJsHandler
                // below. Keys are scoped per interface, so both entries coexist.
                result.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");

                result.put("mlive.liveNetFlowInfoReport", "com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler");

                result.put("overseasAccount.facebookBind", "com.meituan.passport.oversea.jsbridges.FacebookBindJSHandler");
                result.put("overseasAccount.googleBind", "com.meituan.passport.oversea.jsbridges.GoogleBindJSHandler");

                result.put("overseasAccount.showLogoutDialog", "com.meituan.passport.oversea.jsbridges.ShowLogoutDialogJSHandler");
                result.put("overseasAccount.startOtpListening", "com.meituan.passport.oversea.jsbridges.StartOtpListeningJSHandler");
                result.put("overseasAccount.stopOtpListening", "com.meituan.passport.oversea.jsbridges.StopOtpListeningJSHandler");
                result.put("overseasAccount.thirdShowStatus", "com.meituan.passport.oversea.jsbridges.ThirdShowStatusJSHandler");
                result.put("overseasAccount.getRoutingParams", "com.meituan.passport.oversea.jsbridges.GetRoutingParamsJSHandler");

                result.put("MRN.callNativeModules", "com.meituan.android.mrn.knb.CallNativeModuleJsHandler");
                result.put("MRN.closePage", "com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler");
                result.put("MRN.currentSNTPTimeInterval", "com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
                result.put("MRN.getABStrategy", "com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
                result.put("MRN.getBundleInfo", "com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
                result.put("MRN.listContainers", "com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
                result.put("MRN.lxTrack", "com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
                result.put("MRN.mapi", "com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
                result.put("MRN.openPage", "com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
                result.put("MRN.preLoadByPageURL", "com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
                result.put("MRN.registerHorn", "com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
                result.put("MRN.request", "com.meituan.android.mrn.module.jshandler.RequestJSHandler");
                result.put("MRN.switchPage", "com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");

                result.put("privacy.getHistories", "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
                result.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
                result.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
                result.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
                result.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
                result.put("yoda.yodaVerify", "com.meituan.android.yoda.bridge.knb.YodaVerifyJSHandler");
                result.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
            }
            break;

            // This case has no braces, unlike the others; the break still ends it, so it behaves
            // the same.
            case "com.meituan.msi.protocol.IApiProtocolProvider":
                result.put("msi", "com.meituan.msi.protocol.DefaultProtocolProvider");
                result.put("ksi", "com.sankuai.sailor.ksi.runtime.KsiProtocolProvider");
                break;

            case "com.meituan.android.knb.plugin.IKnbPlugin": {
                result.put("sailorI18nPlugin001", "com.sankuai.sailor.knb.adapter.SailorI18nPlugin");
                result.put("sailorLoadingPlugin001", "com.sankuai.sailor.knb.adapter.SailorLoadingPlugin");
            }
            break;

            case "com.meituan.android.knb.protocol.IKnbInitialization": {
                result.put("knbInitialization", "com.sankuai.sailor.knb.adapter.SailorKnbInitialization");
            }
            break;

            case "com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate": {
                result.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");
            }
            break;

            case "com.sankuai.titans.protocol.utils.IGetString": {
                result.put("GetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetStringImpl");
            }
            break;

            // A few keys here also appear under BaseJsHandler, such as "ffp.record". Each lookup
            // only sees the entries of the interface it asked for.
            case "com.sankuai.titans.protocol.jsbridge.AbsJsHandler": {
                result.put("publish", "com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler");
                result.put("subscribe", "com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler");
                result.put("unsubscribe", "com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler");
                result.put("ready", "com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler");
                result.put("closeWindow", "com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler");

                result.put("basic.webview.setHtmlTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler");
                result.put("setTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler");
                result.put("setTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler");
                result.put("setTitleBarAction", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler");
                result.put("addTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler");
                result.put("setBackgroundColor", "com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler");

                result.put("setLLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler");
                result.put("setRRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRRButtonJsHandler");
                result.put("setRLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRLButtonJsHandler");
                result.put("setLRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLRButtonJsHandler");

                result.put("setNavigationBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarJsHandler");
                result.put("setNavigationBarHidden", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarHiddenJsHandler");
                result.put("setSearchBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetSearchBarJsHandler");
                result.put("resetTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.ResetTitleBarJsHandler");
                result.put("setStatusBarStyle", "com.sankuai.titans.jsbridges.base.uiextensions.SetStatusBarStyleJsHandler");

                result.put("handleBackPressed", "com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler");
                result.put("dismissLoadingView", "com.sankuai.titans.jsbridges.base.uiextensions.DismissLoadingViewJsHandler");
                result.put("getPageState", "com.sankuai.titans.jsbridges.base.uiextensions.GetPageStateJsHandler");

                result.put("setImageTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetImageTitleJsHandler");

                result.put("removeTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.RemoveTitleBarElementJsHandler");
                result.put("replaceTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.ReplaceTitleBarElementJsHandler");

                result.put("getSafeArea", "com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler");
                result.put("checkVersion", "com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler");
                result.put("postMessage", "com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler");

                // Same key as under BaseJsHandler, but a different class; see the note there.
                result.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
            }
            break;

            //global pay
            case "com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler": {
                result.put("globalpay.closePageWithKeys", "com.meituan.android.internationCashier.bridge.ClosePageWithKeys");
                result.put("globalpay.loading", "com.meituan.android.internationCashier.bridge.PayLoadingJsHandler");
                result.put("icpay.callThirdPay", "com.meituan.android.internationCashier.bridge.CallThirdPayJsHandler");
                result.put("icpay.caniuse", "com.meituan.android.internationCashier.bridge.CanIUseJsHandler");
                result.put("icpay.cashierDowngrade", "com.meituan.android.internationCashier.bridge.CashierDowngradeJsHandler");
                result.put("icpay.getNativeParams", "com.meituan.android.internationCashier.bridge.GetNativeParamsJsHandler");
                result.put("icpay.getTheme", "com.meituan.android.internationCashier.bridge.GetThemeJsHandler");
                result.put("icpay.hybridPayResult", "com.meituan.android.internationCashier.bridge.HybridPayResultJsHandler");
                result.put("icpay.i18nText", "com.meituan.android.internationCashier.bridge.LanguageTextJsHandler");
                result.put("icpay.openPageWebView", "com.meituan.android.internationCashier.bridge.OpenPageWebViewJsHandler");
                result.put("icpay.setPasteboard", "com.meituan.android.internationCashier.bridge.SetPasteboardJsHandler");
                result.put("icpay.web3DS2", "com.meituan.android.internationCashier.bridge.WebThreeDSJsHandler");
                result.put("icpay.webEventReport", "com.meituan.android.internationCashier.bridge.WebEventReportJsHandler");
                result.put("icpay.webShow", "com.meituan.android.internationCashier.bridge.WebShowJsHandler");
            }
            break;

            // "loading", "nsf", "ui" and similar keys recur under BasePluginConfig, NeoBridge and
            // NeoPlugin with different classes. A lookup for one interface never returns another's
            // entry.
            case "com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig": {
                result.put("loading", "com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig");
                result.put("nsf", "com.sankuai.globalpay.service.container.neo.protocol.config.NSFConfig");
                result.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.config.DocPrefetchConfig");
                result.put("exception", "com.sankuai.globalpay.service.container.neo.protocol.config.ExceptionConfig");
                result.put("ui", "com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig");
                result.put("recce", "com.sankuai.globalpay.service.container.neo.protocol.config.RecceConfig");
                result.put("benchmark", "com.sankuai.globalpay.service.container.neo.base.config.BenchmarkConfig");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge": {
                result.put("pay_component_bridge", "com.sankuai.globalpay.launcher.preorder.PayComponentBridgeCommand");
                result.put("openPage", "com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenPageBridgeCommand");
                result.put("openHiddenWebView", "com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenHiddenWebViewBridgeCommand");
                result.put("decrypt", "com.sankuai.globalpay.service.container.neo.base.bridge.command.DecryptBridgeCommand");
                result.put("encrypt", "com.sankuai.globalpay.service.container.neo.base.bridge.command.EncryptBridgeCommand");
                result.put("toast", "com.sankuai.globalpay.service.container.neo.base.bridge.command.ToastBridgeCommand");
                result.put("loading", "com.sankuai.globalpay.service.container.neo.base.bridge.command.LoadingBridgeCommand");
                result.put("ui", "com.sankuai.globalpay.service.container.neo.base.bridge.command.UIBridgeCommand");
                result.put("lx", "com.sankuai.globalpay.service.container.neo.base.bridge.command.LxBridgeCommand");
                result.put("raptor", "com.sankuai.globalpay.service.container.neo.base.bridge.command.RaptorBridgeCommand");
                result.put("nsf", "com.sankuai.globalpay.service.container.neo.base.bridge.command.NSFBridgeCommand");
                result.put("network", "com.sankuai.globalpay.service.container.neo.base.bridge.command.NetworkBridgeCommand");
                result.put("doc_prefetch_nsf", "com.sankuai.globalpay.service.container.neo.base.bridge.DocPrefetchBridge");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin": {
                result.put("loading", "com.sankuai.globalpay.service.container.neo.base.plugin.command.LoadingPlugin");
                result.put("nsf", "com.sankuai.globalpay.service.container.neo.base.plugin.command.NSFPlugin");
                result.put("ui", "com.sankuai.globalpay.service.container.neo.base.plugin.command.UIPlugin");
                result.put("statistic", "com.sankuai.globalpay.service.container.neo.base.plugin.command.StatisticPlugin");
                result.put("benchmark", "com.sankuai.globalpay.service.container.neo.base.plugin.BenchmarkPlugin");
                result.put("exception", "com.sankuai.globalpay.service.container.neo.base.plugin.ExceptionPlugin");
                result.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.plugin.DocPrefetchPlugin");
                result.put("recce", "com.sankuai.globalpay.service.container.neo.recce.ReccePlugin");
                result.put("pay_component_plugin", "com.sankuai.globalpay.launcher.preorder.PayComponentNeoPlugin");
                result.put("recreate", "com.sankuai.globalpay.launcher.cashier.recce.PageRecreatePlugin");
                result.put("recce_cashier", "com.sankuai.globalpay.launcher.cashier.recce.MTRecceCashierPlugin");
                result.put("recce_downgrade", "com.sankuai.globalpay.launcher.cashier.recce.DowngradePlugin");
                result.put("reccePreCashier", "com.sankuai.globalpay.launcher.cashier.precashier.ReccePreCashierNeoPlugin");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog": {
                result.put("loading_default", "com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl");
                result.put("loading_pulsating_dot", "com.sankuai.globalpay.service.ui.dialog.PulsatingDotLoadingLoader");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.recce.IRecceEventHandler": {
                result.put("BANK_CARD_OCR", "com.sankuai.globalpay.feature.bankcardocr.util.OcrResultEventHandler");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPActivityService": {
                result.put("gp_activity_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPActivityServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPI18nTextService": {
                result.put("gp_i18n_text_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPI18NTextServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPEnvService": {
                result.put("gp_env_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPEnvServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPEncryptService": {
                result.put("gp_encrypt_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPEncryptServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPUIService": {
                result.put("gp_ui_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPUIServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPNetworkService": {
                result.put("gp_network_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPNetworkServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPThemeService": {
                result.put("gp_theme_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPThemeServiceImpl");
            }
            break;

            case "com.sankuai.globalpay.service.bundle.inter.IGlobalPayModule": {
                result.put("global-pay-module-pay-method", "com.sankuai.globalpay.service.paymentchannel.GlobalPayPayMethodModule");
                result.put("global-pay-module-bank-ocr", "com.sankuai.globalpay.feature.bankcardocr.GlobalPayBankOcrModule");
            }
            break;

            case "com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod": {
                result.put("wechatpay", "com.sankuai.globalpay.paymentchannel.wechat.WeChatPaymentMethod");
                result.put("alipay", "com.sankuai.globalpay.paymentchannel.alipay.AlipayPaymentMethod");
                result.put("alipay_hk", "com.sankuai.globalpay.paymentchannel.alipayhk.AlipayHKPaymentMethod");
                result.put("bocpay", "com.sankuai.globalpay.paymentchannel.bocpay.BoCPayPaymentMethod");
                result.put("googlepay", "com.sankuai.globalpay.paymentchannel.googlepay.GooglePayPaymentMethod");
                result.put("pix", "com.sankuai.globalpay.paymentchannel.pix.PixPaymentMethod");
                result.put("octopuspay", "com.sankuai.globalpay.paymentchannel.octopus.OctopusPaymentMethod");
                result.put("paymepay", "com.sankuai.globalpay.paymentchannel.payme.PaymePaymentMethod");
                result.put("benefitpay", "com.sankuai.globalpay.paymentchannel.benefit.BenefitPayPaymentMethod");
                result.put("ticket_unlink", "com.sankuai.globalpay.paymentchannel.ticketunlink.TicketUnlinkPaymentMethod");
                result.put("nupay_redirect", "com.sankuai.globalpay.paymentchannel.nupay.NuPayRedirectPaymentMethod");
                result.put("nupay_unlink", "com.sankuai.globalpay.paymentchannel.nupay.NuPayUnlinkPaymentMethod");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.helper.DocPrefetchHelper": {
                result.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.helper.DocPrefetchHelperImpl");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat": {
                result.put("recce", "com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl");
            }
            break;

            case "com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider": {
                result.put("ffp_knb_page_metrics_provider", "com.meituan.android.common.weaver.impl.knb.KNBPageMetricsProvider");
            }
            break;

            //skyeye
            case "com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor": {
                result.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
            }
            break;

            case "com.meituan.met.mercury.load.core.DDDConfiguration": {
                result.put("mercury_loadConfiguration", "com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoaderHornServiceLoader");
            }
            break;
            case "com.sankuai.meituan.kernel.net.IBrotliService": {
                result.put("cronet_brotli_service", "com.meituan.cronet.nativec.BrotliServiceImpl");
            }
            break;
            case "com.sankuai.meituan.kernel.net.INetFactory": {
                result.put("NetFactoryImpl", "com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl");
            }
            break;

            case "com.meituan.android.mrn.config.IMRNConfigProvider": {
                result.put("aidata", "com.meituan.android.common.aidata.mrn.RNAIDataConfigProvider");
                result.put("rnstastics", "com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
            }
            break;

            case "com.meituan.msi.component.IMsiComponent": {
                result.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
                result.put("MSIInput", "com.meituan.msi.api.component.input.Input");
                result.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
            }
            break;

            case "com.meituan.msi.api.IMsiApi": {
                result.put("AsyncApiWrapper", "com.meituan.android.knb.bridge.registry.AsyncApiWrapper");
                result.put("CipherApi", "com.meituan.msi.api.cipher.CipherApi");
                result.put("CreateBarcodeApi", "com.meituan.msi.api.image.createbarcode.CreateBarcodeApi");
                result.put("FileHashMsiDefault", "com.meituan.msi.api.file.FileHash");
                result.put("FileSystemManager", "com.meituan.msi.api.file.FileApi");
                result.put("IClearAppAllStorage", "com.meituan.msi.addapter.storage.IClearAppAllStorage");
                result.put("IGetDiskInfo", "com.meituan.msi.api.diskinfo.IGetDiskInfo");
                result.put("IJumpToLauncher", "com.meituan.msi.api.jumptolauncher.IJumpToLauncher");
                result.put("IMSIFingerprintInterface", "com.meituan.msi.addapter.fingerprint.IMSIFingerprint");
                result.put("IMSIModal", "com.meituan.msi.api.dialog.IModalApi");
                result.put("IMsiABTestInterface", "com.meituan.msi.api.abtest.IMsiABTest");
                result.put("IMsiAddressInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiAddressInfo");
                result.put("IMsiCheckHostInterface", "com.meituan.msi.addapter.update.IMsiCheckHost");
                result.put("IMsiChooseAddressInterface", "com.meituan.msi.api.address.IMsiChooseAddress");
                result.put("IMsiChooseInvoiceTitleInterface", "com.meituan.msi.addapter.invoicetitle.IMsiChooseInvoiceTitle");
                result.put("IMsiGetCityInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfo");
                result.put("IMsiGetCityInfoSyncInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfoSync");
                result.put("IMsiGetSelectedCityInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetSelectedCityInfo");
                result.put("IMsiGetWXAuthInfoInterface", "com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo");
                result.put("IMsiJumptolinkInterface", "com.meituan.msi.api.router.IJumpToLink");
                result.put("IMsiLocationApiInterface", "com.meituan.msi.api.location.IMsiLocationApi");
                result.put("IMsiMtLoginInterface", "com.meituan.msi.adapter.mtlogin.IMsiMtLogin");
                result.put("IMsiOpenLinkApi", "com.meituan.msi.api.schema.IOpenLinkApi");
                result.put("IMsiOpenLocationInterface", "com.meituan.msi.addapter.location.IMsiOpenLocation");
                result.put("IMsiOpenPOILocationInterface", "com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation");
                result.put("IMsiPaymentCommissionInterface", "com.meituan.msi.addapter.payment.IMsiPaymentCommissionInterface");
                result.put("IMsiRequestPaymentInterface", "com.meituan.msi.addapter.payment.IMsiRequestPaymentInterface");
                result.put("IMsiScanCode", "com.meituan.msi.api.scancode.IMsiScanCode");
                result.put("IMsiScanImage", "com.meituan.msi.api.scanimage.IMsiScanImage");
                result.put("IMsiStartLocationUpdateInterface", "com.meituan.msi.api.location.IMsiStartLocationUpdate");
                result.put("IMsiUpdateHostInterface", "com.meituan.msi.addapter.update.IMsiUpdateHost");
                result.put("IRecordApi", "com.meituan.msi.api.record.IRecordApi");
                result.put("IShare", "com.meituan.msi.addapter.share.IShare");
                result.put("MsiPreloadBizApi", "com.meituan.msi.api.preload.PreloadBizApi");
                result.put("MsiPrivateApi", "com.meituan.msi.api.msiprivate.MsiFeConfigApi");
                result.put("PageResult", "com.meituan.msi.api.result.PageResultApi");
                result.put("PathConvertApi", "com.meituan.msi.api.convert.PathConvertApi");
                result.put("Record", "com.meituan.msi.api.record.RecordApi");
                result.put("StorageOverrideApi", "com.meituan.msi.api.storage.StorageOverrideApi");
                result.put("SyncApiWrapper", "com.meituan.android.knb.bridge.registry.SyncApiWrapper");
                result.put("WebFMsi", "com.sankuai.meituan.feedbackblock.WebFMsi");
                result.put("accelerometer", "com.meituan.msi.api.accelerometer.AccelerometerApi");
                result.put("accessibility", "com.meituan.msi.api.accessibility.AccessibilityApi");
                result.put("addPhoneContact", "com.meituan.msi.api.contact.AddPhoneContactApi");
                result.put("addPinShortcutApi", "com.meituan.msi.api.shortcut.ShortcutApi");
                result.put("aggPike_msi", "com.meituan.msi.pike.aggPike.AggPikeApi");
                result.put("alita", "com.meituan.msi.api.Alita.AlitaApi");
                result.put("audio", "com.meituan.msi.api.audio.AudioApi");
                result.put("audioDevice", "com.meituan.msi.api.audio.AudioDeviceChangeApi");
                result.put("batterOptimizations", "com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi");
                result.put("batteryinfo", "com.meituan.msi.api.batteryinfo.GetBatteryInfoApi");
                result.put("calendar", "com.meituan.msi.api.calendar.CalendarApi");
                result.put("canIUse", "com.meituan.msi.api.caniuse.CanIUseApi");
                result.put("captureScreen", "com.meituan.msi.api.capturescreen.CaptureScreenApi");
                result.put("chooseContact", "com.meituan.msi.api.contact.ChooseContactApi");
                result.put("compass", "com.meituan.msi.api.compass.CompassApi");
                result.put("component_canvas", "com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
                result.put("devicemotion", "com.meituan.msi.api.devicemotion.DeviceMotionApi");
                result.put("ffpAddCustomDetails", "com.meituan.android.common.weaver.impl.msi.FFPAddCustomDetailsAPI");
                result.put("fspRecord", "com.meituan.android.common.weaver.impl.msi.MSIBridge");
                result.put("globalPike_msi", "com.meituan.msi.pike.globalPike.GlobalPikeApi");
                result.put("gp_open_page_api", "com.sankuai.globalpay.service.api.GPOpenPageApi");
                result.put("gyroscope", "com.meituan.msi.api.gyroscope.GyroscopeApi");
                result.put("headSet", "com.meituan.msi.api.audio.HeadsetApi");
                result.put("isAppsInstalled", "com.meituan.msi.api.appsinstalled.IsAppsInstalledApi");
                result.put("jumptolink", "com.meituan.msi.api.router.RouterApi");
                result.put("knb_msi_preloadKNBBundle", "com.meituan.android.knb.bridge.api.msi_api.PreloadKNBBundleApi");
                result.put("knb_msi_prerender", "com.meituan.android.knb.bridge.api.msi_api.PrerenderApi");
                result.put("ksi_GlobalPayGetHornConfigSync", "com.sankuai.globalpay.launcher.msi.GetHornConfigSync");
                result.put("ksi_GlobalPayGuideUserSelectPayMethod", "com.sankuai.globalpay.launcher.msi.GuideUserSelectPayMethod");
                result.put("ksi_GlobalPayLivenessDetection", "com.sankuai.globalpay.feature.liveness.LivenessDetection");
                result.put("ksi_GlobalPayReportInfo", "com.sankuai.globalpay.launcher.msi.ReportInfo");
                result.put("ksi_GlobalPayStartCashier", "com.sankuai.globalpay.launcher.msi.StartCashier");
                result.put("ksi_GlobalPaySubmitPay", "com.sankuai.globalpay.launcher.msi.SubmitPay");
                result.put("ksi_GlobalPayUpdatePayMethod", "com.sankuai.globalpay.launcher.msi.UpdatePayMethod");
                result.put("ksi_GlobalPayUpdatePreDecision", "com.sankuai.globalpay.launcher.msi.UpdatePreDecision");
                result.put("ksi_PayService", "com.sankuai.globalpay.launcher.msi.PayServiceApi");
                result.put("loadFontFace", "com.meituan.msi.api.font.FontApi");
                result.put("msi-keyboard", "com.meituan.msi.api.keyboard.KeyboardApi");
                result.put("msiSendSMS", "com.meituan.msi.api.sendmessage.SendSMSApi");
                result.put("msi_AppStatusApi", "com.meituan.msi.api.appstatus.AppStatusApi");
                result.put("msi_IChooseLocation", "com.meituan.msi.addapter.location.IChooseLocation");
                result.put("msi_IGetCityById", "com.meituan.msi.addapter.city.IGetCityById");
                result.put("msi_IGetCityByIdSync", "com.meituan.msi.addapter.city.IGetCityByIdSync");
                result.put("msi_IPickCity", "com.meituan.msi.addapter.pickcity.IPickCity");
                result.put("msi_component_input", "com.meituan.msi.api.component.input.InputApi");
                result.put("msi_component_textArea", "com.meituan.msi.api.component.textaera.TextAreaApi");
                result.put("msi_cropImage", "com.meituan.msi.api.cropimage.ICropImage");
                result.put("msi_interface_account_get_current_account_type", "com.meituan.msi.api.account.IGetCurrentAccountTypeApi");
                result.put("msi_interface_common_toast_api", "com.meituan.msi.api.toast.IToastApi");
                result.put("msi_interface_swimlane_get_swimlane", "com.meituan.msi.api.swimlane.IGetSwimlaneApi");
                result.put("msi_picker", "com.meituan.msi.api.component.picker.PickerApi");
                result.put("msi_process", "com.meituan.msi.api.process.ProcessApi");
                result.put("msi_publish_sub_event", "com.meituan.msi.api.event.PublishSubApi");
                result.put("openwxminiprogram", "com.meituan.msi.api.router.OpenWxMiniProgram");
                result.put("pike_msi", "com.meituan.msi.pike.pike.PikeApi");
                result.put("pipApi", "com.meituan.msi.api.pip.PipApi");
                result.put("raptor_api", "com.meituan.andorid.raptor.linker.msi.RaptorLinker");
                result.put("rcfMeterMsi", "com.sankuai.meituan.msi.RcfMeterMsi");
                result.put("reportMsi", "com.meituan.msi.api.report.ReportMSIMetricsApi");
                result.put("schema", "com.meituan.msi.api.schema.OpenLinkApi");
                result.put("screen", "com.meituan.msi.api.screen.ScreenApi");
                result.put("sharedStorage", "com.meituan.msi.api.sharedstorage.SharedStorageApi");
                result.put("sound", "com.meituan.msi.api.audio.SoundApi");
                result.put("speedMeterMsi", "com.sankuai.meituan.msi.SpeedMeterMsi");
                result.put("storage", "com.meituan.msi.api.storage.StorageApi");
                result.put("systemInfo", "com.meituan.msi.api.systeminfo.SystemInfoApi");
                result.put("time", "com.meituan.msi.api.time.TimeApi");
                result.put("vibrate", "com.meituan.msi.api.vibrate.VibrateApi");
                result.put("wifi", "com.meituan.msi.api.wifi.WifiApi");
                result.put("wxAccount", "com.meituan.msi.api.wxauthinfo.IUnbindWxAccount");
            }
            break;

            case "com.sankuai.meituan.ipredownload.IPreDownloadDDD": {
                result.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");
            }
            break;
            case "com.sankuai.meituan.ipredownload.IPreDownload": {
                result.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");
            }
            break;

            case "com.sankuai.sailor.i18n.sdk.I18nReportService": {
                result.put("SailorI18nReportService", "com.sankuai.sailor.compass.service.I18nReportServiceImpl");
            }
            break;
            case "com.sankuai.sailor.ksi.runtime.IKsiApi":
            {
                result.put("ksi_Dialog", "com.sankuai.sailor.ksi.api.common.DialogApi");
                result.put("ksi_Loading", "com.sankuai.sailor.ksi.api.common.LoadingApi");
                result.put("ksi_Login", "com.sankuai.sailor.ksi.api.common.LoginApi");
                result.put("ksi_QR", "com.sankuai.sailor.ksi.api.common.QRScanApi");
                result.put("ksi_KNBContainer", "com.sankuai.sailor.ksi.api.common.KNBContainerApi");
                result.put("ksi_DaltaVoContainer", "com.sankuai.sailor.ksi.api.common.DaltaVoContainerApi");
                result.put("ksi_ImageLoader", "com.sankuai.sailor.ksi.api.common.ImageLoaderApi");
                result.put("ksi_SailorMediaApi", "com.sankuai.sailor.ksi.api.common.SLMediaApi");
                result.put("ksi_StoreReview", "com.sankuai.sailor.ksi.api.common.AppStoreApi");
                result.put("ksi_Statistics", "com.sankuai.sailor.ksi.api.common.StatisticsApi");
                result.put("ksi_Image", "com.sankuai.sailor.ksi.api.common.ImageApi");
                result.put("ksi_SLAlita", "com.sankuai.sailor.ksi.api.common.SLAlitaApi");
                result.put("ksi_SLCache", "com.sankuai.sailor.ksi.api.common.SLCacheApi");
                result.put("ksi_SLMetrics", "com.sankuai.sailor.ksi.api.common.SLMetricsApi");
                result.put("ksi_SLLocation", "com.sankuai.sailor.ksi.api.common.SLLocateApi");
                result.put("ksi_SLShare", "com.sankuai.sailor.ksi.api.common.SLShareApi");
                result.put("ksi_SLMap", "com.sankuai.sailor.ksi.api.common.SLMapApi");
                result.put("ksi_SLDataAnalysis", "com.sankuai.sailor.ksi.api.common.DataAnalysisApi");
                result.put("ksi_SLUserAddress", "com.sankuai.sailor.ksi.api.common.SLUserAddressApi");
                result.put("ksi_SLCompass", "com.sankuai.sailor.ksi.api.common.SLCompassApi");
                result.put("ksi_IM", "com.sankuai.sailor.ksi.api.common.IMApi");
                result.put("ksi_Diagnose", "com.sankuai.sailor.ksi.api.common.DiagnoseApi");
                result.put("ksi_adCharge", "com.sankuai.sailor.ksi.api.common.AdChargeApi");
                result.put("ksi_KeyBoardModule", "com.sankuai.sailor.ksi.api.common.KeyBoardApi");
                result.put("ksi_SLHomeCore", "com.sankuai.sailor.ksi.api.common.SLHomeCoreApi");
                result.put("ksi_SLHomePopup", "com.sankuai.sailor.ksi.api.common.SLHomePopupApi");
                result.put("ksi_SLCHorn", "com.sankuai.sailor.ksi.api.common.SLCHornApi");
                result.put("ksi_GetFingerprint", "com.sankuai.sailor.ksi.api.common.GetFingerprintApi");
                result.put("ksi_SLRegionInfo", "com.sankuai.sailor.ksi.api.common.SLRegionInfoApi");
                result.put("ksi_SLABStrategy", "com.sankuai.sailor.ksi.api.common.SLABStrategyApi");
                result.put("ksi_SLException", "com.sankuai.sailor.ksi.api.common.SLExceptionApi");
                result.put("ksi_dtException", "com.sankuai.sailor.ksi.api.common.DTExceptionApi");
                result.put("ksi_SLADJust", "com.sankuai.sailor.ksi.api.common.SLADJustApi");
                result.put("ksi_SLCommon", "com.sankuai.sailor.ksi.api.common.SLCommonApi");
                result.put("ksi_FlowStat", "com.sankuai.sailor.ksi.api.common.FlowStatApi");
                result.put("ksi_Logan", "com.sankuai.sailor.ksi.api.common.SLLoganApi");
                result.put("ksi_text", "com.sankuai.sailor.ksi.api.common.TextApi");
                result.put("ksi_SLTrafficHaven", "com.sankuai.sailor.ksi.api.common.SLTrafficHavenApi");
                result.put("ksi_Toast", "com.sankuai.sailor.ksi.api.common.ToastApi");
                result.put("ksi_SLNetwork", "com.sankuai.sailor.ksi.api.common.SLNetworkApi");
                result.put("ksi_SLNetworkSurveyConfig", "com.sankuai.sailor.ksi.api.common.SLNetworkSurveyConfigApi");
                result.put("ksi_yoda", "com.meituan.passport.mach.ksimodule.SOAYodaApi");
                result.put("ksi_SLRaptor", "com.sankuai.sailor.ksi.api.common.SLRaptorApi");
                result.put("ksi_SLStorage", "com.sankuai.sailor.ksi.api.common.SLStorageApi");
                result.put("ksi_SLRouterApi", "com.sankuai.sailor.ksi.api.common.SLRouterApi");
                result.put("ksi_SLSaveState", "com.sankuai.sailor.ksi.api.common.SLSaveStateApi");

                result.put("ksi_Intl", "com.sankuai.sailor.ksi.api.common.I18n.I18nApi");
                result.put("ksi_I18nKey", "com.sankuai.sailor.ksi.api.common.I18n.I18nKeyApi");
                result.put("ksi_I18nTextModule", "com.sankuai.sailor.ksi.api.common.I18n.I18nTextApi");

                result.put("ksi_SOAAccount", "com.meituan.passport.mach.ksimodule.SOAAccountKsiApi");
                result.put("ksi_SOAConfig", "com.meituan.passport.mach.ksimodule.SOAConfigKsiApi");
                result.put("ksi_SOAMonitor", "com.meituan.passport.mach.ksimodule.SOAMonitorKsiApi");

                result.put("reportKsi", "com.sankuai.sailor.ksi.runtime.ReportKSIMetricsApi");
            }
            break;

            case "com.sankuai.meituan.location.core.collect.ICollectModule": {
                result.put("locate.collect", "com.sankuai.meituan.location.collector.CollectModule");
            }
            break;

            case "com.sankuai.meituan.location.core.collect.ICollectUtil": {
                result.put("locate.collectUtil", "com.meituan.android.common.locate.CollectUtil");
            }
            break;

            case "com.meituan.metrics.PowerDimensionProvider": {
                result.put("MsiBridgeProvider", "com.sankuai.battery.core.MsiBridgeProvider");
            }
            break;

            case "com.meituan.metrics.AbsNetReportProvider": {
                result.put("net", "com.meituan.metrics.traffic.report.NetReportProviderImpl");
            }
            break;

            case "com.meituan.metrics.CIPCacheProtocol": {
                result.put("metrics_horn_cache_protocol", "com.meituan.CIPCacheProtocolImpl");
            }
            break;

            case "com.meituan.passport.standard.interfaces.IPassportOperationProvider": {
                result.put("passport.operation.provider", "com.meituan.passport.oversea.standard.PassportOperationProviderImpl");
            }
            break;

            case "com.meituan.android.data.prefetch.protocol.IMtPrefetcher": {
                result.put("mtDataPrefetcher", "com.sankuai.sailor.knb.adapter.SailorPreFetcher");
            }
            break;

            case "com.meituan.android.regioninfo.serviceinterface.IRegionInfoService": {
                result.put("base_region_info", "com.meituan.android.regioninfo.impl.service.RegionInfoService");
            }
            break;

            case "com.meituan.android.cipstorage.CIPSBusinessCleaner": {
                result.put("logan", "com.dianping.networklog.LoganCIPSBusinessCleaner");
            }
            break;

            case "com.sankuai.titans.widget.i18n.IGetWidgetString": {
                result.put("GetWidgetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetWidgetStringImpl");
            }
            break;

            case "com.meituan.passport.standard.IMTInterceptorProvider": {
                result.put("passport.mt.interceptor", "com.meituan.passport.standard.InterceptorProviderImpl");
            }
            break;

            case "com.meituan.passport.oversea.interfaces.IOAuthProvider": {
                result.put("key_service_loader_passport_oauth_provider", "com.meituan.passport.oversea.interfacesimpl.OAuthProviderImpl");
            }
            break;

            case "com.sankuai.sailor.ksi.runtime.KsiProvider": {
                // Nested implementation type, written with '$' as Class.getName() gives it.
                result.put("KsiProvider", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule$KsiProviderImpl");
            }
            break;

            case "com.sankuai.titans.protocol.adaptor.IAppTitansInit": {
                result.put("mt_titans_init", "com.sankuai.sailor.infra.contianer.knb.titans.NewTitansInit");
            }
            break;

            case "com.sankuai.sailor.i18n.sdk.I18nCompassService": {
                result.put("SailorI18nCompassService", "com.sankuai.sailor.compass.service.I18nCompassServiceImpl");
            }
            break;

            case "com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest": {
                result.put("i18n_compass_ab", "com.sankuai.sailor.baseadapter.utils.I18nRequestABTest");
            }
            break;

            case "com.meituan.android.httpdns.IDnsListener": {
                result.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");
            }
            break;

            case "com.meituan.android.httpdns.IConfigInit": {
                result.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
            }
            break;

            // Both the interface name and its key use the '$' binary-name form for a nested type.
            case "com.sankuai.clc.ad.pouch.core.PouchManager$IExtension": {
                result.put("MTF_manager_key", "com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager");
            }
            break;

            case "com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin": {
                result.put("clcad-container-life-cycle", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchContainerLifeCyclePlugin");
                result.put("clcad-pouch-common-report", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchCommonReportPlugin");
                result.put("clcad-pouch-effect-event", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchEffectEventPlugin");
                result.put("clcad-sailor-homepage-report", "com.sankuai.sailor.ad.container.homepage.SailorHomePageReportByMTF");
            }
            break;

            case "com.sankuai.clc.ad.pouch.core.view.PouchAdView": {
                result.put("clcad_mtf_pouch_container", "com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer");
            }
            break;

            case "com.sankuai.sailor.feedslot.api.IFeedSlotPlugin": {
                result.put("AdFeedSlotPlugin", "com.sankuai.sailor.ad.container.homepage.AdFeedSlotPlugin");
            }
            break;

            case "com.meituan.msi.module.ApiModule": {
                result.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
                result.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");
                result.put("OnAppStatusChangeEvent", "com.meituan.msi.module.OnAppStatusChangeEvent");
                result.put("onAudioVolumeStatusChangeEvent", "com.meituan.msi.module.OnAudioVolumeStatusChangeEvent");
            }
            break;

            case "com.meituan.msi.init.MsiModuleInit": {
                result.put("ksi_module_init", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule");
            }
            break;

            case "com.sankuai.waimai.mach.ITagProcessor": {
                result.put("countdown", "com.sankuai.waimai.mach.component.countdown.CountDownTagProcessor");
                result.put("indicator", "com.sankuai.waimai.mach.component.indicator.IndicatorTagProcessor");
                result.put("irmo-effect", "com.sankuai.waimai.irmo.render.IrmoEffectTagProcessor");
                result.put("scroller", "com.sankuai.waimai.mach.component.scroller.ScrollerTagProcessor");
                result.put("swiper", "com.sankuai.waimai.mach.component.swiper.SwiperTagProcessor");
                result.put("wm-effect", "com.sankuai.waimai.irmo.mach.effect.WmEffectTagProcessor");
                result.put("wm-vap", "com.sankuai.waimai.irmo.mach.vap.VapTagProcessor");
            }
            break;

            case "com.meituan.android.recce.plugin.ReccePlugin": {
                result.put("MTRecceOfflinePlugin", "com.meituan.android.recce.offline.MTRecceOfflinePlugin");
                result.put("MTReccePlugin", "com.meituan.android.recce.MTReccePlugin");
                result.put("PayPlugin", "com.meituan.android.recce.pay.ReccePayPlugin");
                result.put("RecceBridgePlugin", "com.meituan.android.recce.common.bridge.RecceBridgePlugin");
                result.put("RecceCashierPlugin", "com.sankuai.globalpay.launcher.cashier.recce.RecceCashierPlugin");
                result.put("RecceLottiePlugin", "com.meituan.android.recce.lottie.RecceLottiePlugin");
                result.put("RecceSoPlugin", "com.meituan.android.recce.so.RecceSoPlugin");
                result.put("RecceStatisticsPlugin", "com.meituan.android.recce.statistics.RecceStatisticsPlugin");
            }
            break;

            case "com.sankuai.waimai.daltavo.component.MPComponent": {
                result.put("adaptive-text", "com.sankuai.sailor.baseadapter.commons.mach.component.MPAdaptiveTextComponent");
                result.put("collapse-text", "com.sankuai.sailor.baseadapter.mach.component.collapsetext.MPCollapseTextViewComponent");
                result.put("globalpay-scroller", "com.sankuai.globalpay.service.ui.widget.overscroll.GlobalPayScrollComponent");
                result.put("infinite-effect", "com.sankuai.waimai.irmo.render.daltavo.InfEffectMPComponent");
                result.put("ktd-error-view", "com.sankuai.sailor.baseadapter.commons.mach.component.MPKeetaDesignErrorComponent");
                result.put("lottie", "com.sankuai.sailor.baseadapter.mach.component.lottie.MPLottieComponent");
                result.put("map-callout", "com.daltavo.map.callout.MPMapCalloutComponent");
                result.put("map-circle", "com.daltavo.map.MPMapCircleComponent");
                result.put("map-ground-overlay", "com.daltavo.map.groundoverlay.MPMapGroundOverlayComponent");
                result.put("map-heat-map-overlay", "com.daltavo.map.MPMapHeatMapOverlayComponent");
                result.put("map-marker", "com.daltavo.map.marker.MPMapMarkerComponent");
                result.put("map-marker-content", "com.daltavo.map.marker.MPMapMarkerContentComponent");
                result.put("map-polygon", "com.daltavo.map.MPMapPolyGonComponent");
                result.put("map-polyline", "com.daltavo.map.MPMapPolyLineComponent");
                result.put("map-view", "com.daltavo.map.MPMapComponent");
                result.put("pay-component", "com.sankuai.globalpay.launcher.preorder.PayMachComponent");
                result.put("refresh", "com.sankuai.sailor.baseadapter.commons.mach.component.MPRefreshComponent");
                result.put("sl-camera-preview", "com.sankuai.sailor.baseadapter.mach.component.camera.MPCameraPreviewComponent");
                result.put("sl-shop-card", "com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard");
                result.put("sl-shop-list", "com.sankuai.sailor.kmp.shop.android.component.productlist.list.MPSLShopList");
                result.put("sliding-content", "com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideContentComponent");
                result.put("sliding-scroller", "com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideScrollComponent");
                result.put("stroke-text", "com.sankuai.sailor.baseadapter.commons.mach.component.MPStrokeTextComponent");
                result.put("video", "com.sankuai.sailor.baseadapter.mach.component.video.MPVideoComponent");
                result.put("weather-animation", "com.sankuai.sailor.baseadapter.mach.component.weather.MPWeatherAnimationComponent");
                result.put("wm-canvas", "com.meituan.android.globalpay.canvas.WMBCanvasComponent");
                result.put("wm-nested-scroll-view", "com.sankuai.sailor.infra.commons.mach.component.nestedscroll.MPNestedScrollComponent");
            }
            break;

            case "com.sankuai.waimai.daltavo.module.MPModule": {
                result.put("ActivityIndicator", "com.sankuai.sailor.baseadapter.commons.mach.module.ActivityIndicatorModule");
                result.put("AdModule", "com.sankuai.sailor.ad.mach.AdMPModule");
                result.put("Compass", "com.sankuai.sailor.baseadapter.commons.mach.module.CompassModule");
                result.put("DTException", "com.sankuai.sailor.baseadapter.commons.mach.module.DTExceptionModule");
                result.put("Dialog", "com.sankuai.sailor.baseadapter.commons.mach.module.DialogModule");
                result.put("EventCenter", "com.sankuai.sailor.baseadapter.mach.module.EventCenter");
                result.put("I18nKey", "com.sankuai.sailor.baseadapter.commons.mach.module.I18nKeyModule");
                result.put("I18nText", "com.sankuai.sailor.baseadapter.commons.mach.module.I18nTextModule");
                result.put("IMCommon", "com.sankuai.sailor.baseadapter.commons.mach.module.IMModule");
                result.put("ImageLoader", "com.sankuai.sailor.baseadapter.commons.mach.module.ImageLoaderModule");
                result.put("Intl", "com.sankuai.sailor.baseadapter.commons.mach.module.DaltaVoI18nModule");
                result.put("LoganReport", "com.sankuai.sailor.baseadapter.commons.mach.module.LogModule");
                result.put("Login", "com.sankuai.sailor.baseadapter.mach.module.LoginModule");
                result.put("MPAlert", "com.sankuai.sailor.baseadapter.mach.module.MPDialogModule");
                result.put("Map", "com.daltavo.map.module.MPMapModule");
                result.put("Network", "com.sankuai.sailor.baseadapter.mach.module.NetworkModule");
                result.put("PayService", "com.sankuai.globalpay.launcher.preorder.PayMachModule");
                result.put("Phone", "com.sankuai.sailor.baseadapter.commons.mach.module.PhoneModule");
                result.put("QR", "com.sankuai.sailor.baseadapter.mach.module.QRScanModule");
                result.put("RoadTestFeedback", "com.sankuai.sailor.baseadapter.commons.mach.module.RoadTestFeedbackModule");
                result.put("Router", "com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule");
                result.put("SLABStrategy", "com.sankuai.sailor.abtest.module.SLABStrategyModule");
                result.put("SLADJust", "com.sankuai.sailor.market.marketing.SLADJust");
                result.put("SLAlita", "com.sankuai.sailor.alita.AlitaObserveModule");
                result.put("SLBML", "com.sankuai.sailor.baseadapter.commons.mach.module.BMLModule");
                result.put("SLCHorn", "com.sankuai.sailor.baseadapter.commons.mach.module.HornModule");
                result.put("SLCommon", "com.sankuai.sailor.baseadapter.commons.mach.module.CommonModule");
                result.put("SLCompass", "com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule");
                result.put("SLDataAnalysis", "com.sankuai.sailor.baseadapter.commons.mach.module.DataAnalysisModule");
                result.put("SLEventChain", "com.sankuai.sailor.baseadapter.commons.mach.module.EventChainModule");
                result.put("SLException", "com.sankuai.sailor.baseadapter.commons.mach.module.SLExceptionModule");
                result.put("SLFlowStat", "com.sankuai.sailor.baseadapter.mach.module.FlowStatModule");
                result.put("SLHomeConfig", "com.sankuai.sailor.base.machmodule.SLHomeConfigModule");
                result.put("SLHomeCore", "com.sankuai.sailor.baseadapter.mach.module.HomeCoreModule");
                result.put("SLHomePopupModule", "com.sankuai.sailor.market.marketing.homepopup.SLHomePopupModule");
                result.put("SLHorn", "com.sankuai.sailor.baseadapter.commons.mach.module.SLHornModule");
                result.put("SLIMCallModule", "com.sankuai.sailor.oversea.im.bridge.SLIMCallModule");
                result.put("SLLocation", "com.sankuai.sailor.baseadapter.mach.module.LocateModule");
                result.put("SLMPCache", "com.sankuai.sailor.baseadapter.commons.mach.module.CacheModule");
                result.put("SLMap", "com.sankuai.sailor.baseadapter.mach.module.MapModule");
                result.put("SLMapModule", "com.sankuai.sailor.baseadapter.commons.mach.module.MapModule");
                result.put("SLMetrics", "com.sankuai.sailor.baseadapter.mach.module.SLMetrics");
                result.put("SLPop", "com.sankuai.sailor.baseadapter.mach.module.PopModule");
                result.put("SLPreDownload", "com.sankuai.sailor.baseadapter.mach.module.SLPreDownload");
                result.put("SLProtocolConsent", "com.sankuai.sailor.baseadapter.mach.module.SLProtocolConsentModule");
                result.put("SLRaptor", "com.sankuai.sailor.baseadapter.mach.module.SLRaptorModule");
                result.put("SLRegionInfo", "com.sankuai.sailor.baseadapter.mach.module.RegionInfoModule");
                result.put("SLSaveStateModule", "com.sankuai.sailor.baseadapter.mach.module.MPSaveInstanceStateModule");
                result.put("SLShare", "com.sankuai.fooddelivery.share.module.ShareModule");
                result.put("SLStoreReview", "com.sankuai.sailor.baseadapter.mach.module.StoreReviewModule");
                result.put("SLTitans", "com.sankuai.sailor.baseadapter.mach.module.TitansModule");
                result.put("SLTraffichaven", "com.sankuai.sailor.base.machmodule.TrafficHavenModule");
                result.put("SLUserAddress", "com.sankuai.sailor.baseadapter.mach.module.UserAddressModule");
                result.put("SLYoda", "com.sankuai.sailor.baseadapter.mach.module.YodaModule");
                result.put("SOAAccount", "com.meituan.passport.mach.module.SOAAccountModule");
                result.put("SOAConfig", "com.meituan.passport.mach.module.SOAConfigModule");
                result.put("SOAEventCenter", "com.meituan.passport.mach.module.SOAEventCenter");
                result.put("SOAHorn", "com.meituan.passport.mach.module.SOAHornModule");
                result.put("SOAIntl", "com.meituan.passport.mach.module.SOAIntlModule");
                result.put("SOAMonitor", "com.meituan.passport.mach.module.SOAMonitorModule");
                result.put("SOANetwork", "com.meituan.passport.mach.module.SOANetworkModule");
                result.put("SOARouter", "com.meituan.passport.mach.module.SOARouterModule");
                result.put("SOAStatistics", "com.meituan.passport.mach.module.SOAStatisticsModule");
                result.put("SOAToast", "com.meituan.passport.mach.module.SOAToastModule");
                result.put("SOAYoda", "com.meituan.passport.mach.module.SOAYodaModule");
                result.put("Statistics", "com.sankuai.sailor.baseadapter.mach.module.StatisticsModule");
                result.put("Storage", "com.sankuai.sailor.baseadapter.commons.mach.module.StorageModule");
                result.put("Toast", "com.sankuai.sailor.baseadapter.commons.mach.module.ToastModule");
                result.put("diagnose", "com.sankuai.sailor.baseadapter.commons.mach.module.DiagnoseModule");
            }
            break;
        }

        // Empty when nothing matched, never null.
        return result;
    }

    /**
     * Declares no methods.
     */
    public interface LoadCallback<T> {
    }

    /**
     * Callback for failures reported by this class.
     */
    public interface ErrorListener {
        void onError(Throwable e);
    }
}
