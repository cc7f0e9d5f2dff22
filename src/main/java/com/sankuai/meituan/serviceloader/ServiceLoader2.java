/*
 * Maps a service interface, given by its binary class name, plus an optional key to implementation
 * class names, and creates instances of those classes. The registry exists twice. When
 * RouterConfig.isEnabled() is true, lookups go through LazyServiceMap, which fills a cache on
 * demand from the switch in getServiceMap(String). Otherwise getServicesMap builds the whole
 * servicesMap table at once. ensureMetaInfoLoaded builds the chosen table on first use and sets
 * loadServices, so RouterConfig has to be initialized before that first lookup, which init does.
 * load and getServiceCreator both resolve through getServiceMap(String, String) and load classes
 * through the stored application context's loader. Failures go to onError, which calls the
 * ErrorListener and, when RouterConfig is enabled, also files a report.
 */
package com.sankuai.meituan.serviceloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.meituan.router.config.RouterConfig;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Every member is static, so the class works as one registry for the whole process. Once the
 * tables are built, every caller and thread reads the same maps, and nothing here rebuilds them.
 */
public class ServiceLoader2 {

    /**
     * Read only when RouterConfig.isEnabled() is true. Each get builds an interface's entries from
     * the switch once, caches them and returns a new copy, so outside code cannot change what is
     * cached. The field is final and created when the class loads, so it exists before
     * ensureMetaInfoLoaded runs. Every reader here still calls ensureMetaInfoLoaded first, so both
     * paths behave the same way.
     */
    private static final Map<String, Map<String, String>> metaInfoWrapper = new LazyServiceMap();
    /**
     * Maps an implementation class name to a value. getSingletonMap seeds seven names with
     * Void.class, and releaseSingleton writes Void.class back; no code shown here stores any other
     * value. The field is package-private and volatile, so code in the same package can read it
     * and sees the map assigned by ensureMetaInfoLoaded without taking a lock.
     */
    static volatile Map<String, Object> singletonMap;
    /**
     * Set to true only at the end of ensureMetaInfoLoaded, after both tables hold non-null maps,
     * and never cleared. It is also set when building failed, so a failed load is not retried and
     * later lookups see whatever the tables hold. It is volatile so isInited can read it without
     * taking the class lock.
     */
    private static volatile boolean loadServices;
    /**
     * Maps an interface name to its key-to-class map when RouterConfig is off. When RouterConfig
     * is on, this field holds the empty map that ensureMetaInfoLoaded puts in. The inner maps are
     * the HashMaps built in getServicesMap, and getServiceMap(String, String) returns them as they
     * are when no key is given.
     */
    private static volatile Map<String, Map<String, String>> servicesMap;
    /**
     * init replaces this only when it is given a non-null listener, so a later init(context, null)
     * keeps the earlier listener. onError(Throwable) reads it once per error.
     */
    private static ErrorListener errorListener;
    /**
     * Created on the first runThread call and then reused for every later background task, both
     * from asyncInit and from asyncLoad.
     */
    private static ExecutorService sExecutor;
    /**
     * Set by setContext to the application context. Its class loader is used to load
     * implementation classes; while it is null, getClassLoader falls back to the loader of this
     * class.
     */
    private static Context appContext;

    /**
     * Runs init on the shared background executor and returns at once, so isInited may still be
     * false right after this call returns. The parameters are final so the anonymous Runnable can
     * capture them. The listener and context used are exactly the ones passed here, even if
     * another init call runs in the meantime.
     */
    public static void asyncInit(final Context context, final ErrorListener listener) {
        ServiceLoader2.runThread(new Runnable() {
            @Override
            public final void run() {
                // Runs on the executor thread. An exception thrown from init here is held in the
                // Future that submit returns, and nothing keeps that Future. Errors while building
                // the tables are already caught inside ensureMetaInfoLoaded and reported through
                // onError.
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
        // new Handler() with no arguments binds to the calling thread's Looper and throws if the
        // thread has none. Checking first turns that case into this explicit message before any
        // work is queued.
        if (Looper.myLooper() == null) {
            throw new RuntimeException("Thread lacks looper!");
        }

        // Bound to the caller's Looper and then handed to ServiceLoadTask. This gives the
        // background task a way to run code back on the thread that called asyncLoad.
        Handler handler = new Handler();
        // The lookup itself runs on the executor. Because this method is static synchronized, it
        // holds the class lock only while submitting the task, not while the task runs. That lock
        // is the same one ensureMetaInfoLoaded takes.
        ServiceLoader2.runThread(new ServiceLoadTask(serviceClass, scene, params, handler));
    }

    /**
     * Builds the lookup tables once per process. Being static synchronized, it locks the class:
     * concurrent first callers wait, then see loadServices set and return. After that, each call
     * costs only taking the lock and reading the flag.
     */
    private static synchronized void ensureMetaInfoLoaded() {
        // This check is the fast exit every lookup takes after the first load. It is read under
        // the class lock, so it also sees the tables published by the thread that built them.
        if (loadServices) {
            return;
        }
        try {
            // Only the static table depends on RouterConfig. When it is enabled, lookups use
            // metaInfoWrapper and servicesMap is left to the empty-map fallback below. The choice
            // is made once. getServiceMap still reads isEnabled on every call, so if that value
            // could change later, lookups would read the other source, which may be empty.
            if (!RouterConfig.isEnabled()) {
                getServicesMap();
            }
            // The singleton table is built on both paths, whichever lookup table RouterConfig
            // selects.
            getSingletonMap();
        } catch (Throwable throwable) {
            // The interface name and key are null because no single service is involved. onError
            // puts them into its report map as they are.
            onError(new RuntimeException("ServiceLoader fail to load meta info.", throwable), null, null);
        }
        // Ensures readers never see null. servicesMap is still null here when RouterConfig is
        // enabled or when something threw before the first assignment. Collections.emptyMap is
        // immutable, so lookups just find nothing.
        if (servicesMap == null) {
            servicesMap = Collections.emptyMap();
        }
        // Same fallback for the singleton table, used when getSingletonMap threw before assigning
        // the field.
        if (singletonMap == null) {
            singletonMap = Collections.emptyMap();
        }
        // Set last, after both fallbacks. The volatile write makes every earlier store visible to
        // a thread that later reads true, for example through isInited, so that thread also sees
        // non-null tables.
        loadServices = true;
    }

    /**
     * Prefers the loader of the stored application context. Before setContext has stored one, it
     * falls back to this class's loader. load and getServiceCreator both use this, so
     * implementation classes resolve the same way in both.
     */
    private static ClassLoader getClassLoader() {
        if (appContext == null) {
            return ServiceLoader2.class.getClassLoader();
        }
        return appContext.getClassLoader();
    }

    /**
     * Returns null, not an empty creator, both for a null class and when nothing matches, so
     * callers must check for null. The scene is used twice: as the key that narrows the lookup,
     * and again as an argument to ServiceCreator.
     */
    public static <T> ServiceCreator<T> getServiceCreator(Class<T> serviceClass, String scene) {
        if (serviceClass == null) {
            return null;
        }

        // Example: with scene null or empty, the interface's whole key-to-class map comes back and
        // a creator is returned if it has any entries. With a scene that names no key, the map is
        // empty and this method returns null.
        Map<String, String> serviceMap = getServiceMap(serviceClass.getName(), scene);
        if (!serviceMap.isEmpty()) {
            // Gets the selected map and the same loader that load uses, so the creator can load
            // the listed classes the same way load would.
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
        // Creates a new HashMap on every call. LazyServiceMap.get caches this exact instance and
        // copies it on the way out. An unknown interface yields this map still empty, and that
        // empty map is cached too, so later misses for the same name skip the switch.
        final Map<String, String> result = new HashMap<>();

        // A switch on a String compares hashCode, then equals, so each case label must be exactly
        // the binary name that Class.getName returns. A typo leaves the interface unknown and
        // every lookup for it returns empty. These entries are a separate copy from
        // getServicesMap, and RouterConfig decides which copy is read, so an edit here must be
        // repeated there by hand.
        switch (serviceName) {

            // Each case fills only its own keys and ends with break. Without the break, control
            // would fall into the next case and add that interface's entries to this result as
            // well.
            case "com.meituan.metrics.ResourceWatermark": {
                // A single key. load with a null or empty key still returns this one
                // implementation, because the whole map is used. Any other key returns an empty
                // list.
                result.put("resource_watermark", "com.meituan.metrics.common.ResourceWatermarkImpl");
            }
            break;

            // The key "ffp" is used again under MetricsFFPProvider with a different class. Keys
            // only have to be unique within one interface's map, because each case builds its own
            // result.
            case "com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage": {
                result.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
            }
            break;

            case "com.meituan.metrics.FFPProvider": {
                // The key "net" also appears under AbsNetReportProvider with another class. Each
                // interface has its own inner map, so the two entries never meet.
                result.put("net", "com.meituan.metrics.traffic.report.FFPProviderNetImpl");
            }
            break;

            case "com.meituan.metrics.MetricsFFPProvider": {
                result.put("ffp", "com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");
            }
            break;

            // The start and render-end listener interfaces each register one class under their own
            // key. Asking for either interface returns only its own entry.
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

            // The '$' marks ColorIntervalListener as a type nested in ColorInterval. Class.getName
            // reports nested types this way, so the label must use '$', not '.', or the lookup
            // never matches.
            case "com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalListener": {
                // "default" is an ordinary key string here. This class gives it no special
                // meaning: it is only matched when a caller passes exactly "default", or when no
                // key is passed.
                result.put("default", "com.meituan.metrics.traffic.report.ColorIntervalListenerImpl");
            }
            break;
            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporter": {
                // Two keys resolve to the same class. load with no key calls
                // InstanceFactory.newInstance once per entry, so this class is requested twice in
                // a single call.
                result.put("MSCRouteListener", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
                result.put("msc_navigation_start_time_reporter", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2": {
                // A separate interface reusing the same implementation class as the two keys
                // above. A lookup only ever sees entries stored under the interface name it asks
                // for.
                result.put("msc_navigation_start_time_reporter_v2", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.IMSCPageRouteListener": {
                // The key and the class name are unrelated strings. The key is just the lookup
                // token a caller passes, and nothing here derives one from the other.
                result.put("msc_page_route_listener", "com.meituan.metrics.lifecycle.MSCPageRouteManager");
            }
            break;

            case "com.meituan.msc.lib.interfaces.MSCPageListener": {
                // The value is the binary name of a nested class, with '$' before the inner name.
                // That is the form a class loader needs; the dotted source form would fail to
                // load.
                result.put("feedback_block_page_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageLifeCycleListener");
            }
            break;

            case "com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener": {
                // A second nested class of the same outer class, registered under a different
                // interface, so the two listeners are found by separate lookups.
                result.put("feedback_block_page_back_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageBackPressedListener");
            }
            break;


            // The largest case here, with 101 entries. Keys are plain strings and some carry a
            // dotted prefix. This class never splits a key, so a keyed lookup must pass the whole
            // string, such as "location.getLocationFingerprint".
            case "com.dianping.titans.js.jshandler.BaseJsHandler": {
                result.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
                result.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
                result.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");

                // The blank lines only group keys that share a prefix. The HashMap ignores both
                // grouping and order.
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
                // The same simple class name also appears two lines above in another package under
                // a prefixed key. The full class name is what gets loaded, so the two keys create
                // different classes.
                result.put("scanQRCode", "com.sankuai.sailor.baseadapter.knb.jshandler.ScanQRCodeJsHandler");
                result.put("pickCity", "com.sankuai.sailor.baseadapter.knb.jshandler.PickCityJsHandler");

                // Two related keys, each with its own handler class. A lookup for one never
                // returns the other.
                result.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
                result.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");

                // Fifty entries sharing one prefix. Asking for BaseJsHandler with no key would
                // make load create all 101 handlers of this case in one call.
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

                // Two more entries under a short prefix. Keys of this form live in the same flat
                // map as every other BaseJsHandler key.
                result.put("ffp.addCustomTags", "com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
                // AbsJsHandler registers the same key with a different class. Which class is
                // created depends only on which interface the caller names.
                result.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");

                // A single-key group. Like every entry here, it is found only through
                // BaseJsHandler.
                result.put("mlive.liveNetFlowInfoReport", "com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler");

                // Account-binding handlers. Each key is matched exactly and is case-sensitive, as
                // all HashMap String keys are.
                result.put("overseasAccount.facebookBind", "com.meituan.passport.oversea.jsbridges.FacebookBindJSHandler");
                result.put("overseasAccount.googleBind", "com.meituan.passport.oversea.jsbridges.GoogleBindJSHandler");

                result.put("overseasAccount.showLogoutDialog", "com.meituan.passport.oversea.jsbridges.ShowLogoutDialogJSHandler");
                result.put("overseasAccount.startOtpListening", "com.meituan.passport.oversea.jsbridges.StartOtpListeningJSHandler");
                result.put("overseasAccount.stopOtpListening", "com.meituan.passport.oversea.jsbridges.StopOtpListeningJSHandler");
                result.put("overseasAccount.thirdShowStatus", "com.meituan.passport.oversea.jsbridges.ThirdShowStatusJSHandler");
                result.put("overseasAccount.getRoutingParams", "com.meituan.passport.oversea.jsbridges.GetRoutingParamsJSHandler");

                // Thirteen handlers under one prefix. This prefix is upper case while most others
                // are lower case; since matching is case-sensitive, callers must use the exact
                // spelling.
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

                // The last keys of the BaseJsHandler table. Its entries must match the block in
                // getServicesMap one for one for both RouterConfig paths to resolve the same keys.
                result.put("privacy.getHistories", "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
                result.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
                result.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
                result.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
                result.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
                result.put("yoda.yodaVerify", "com.meituan.android.yoda.bridge.knb.YodaVerifyJSHandler");
                result.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
            }
            break;

            // This case has no braces, unlike the others. Braces in a case only scope local
            // variables, and none are declared, so the behaviour is the same.
            case "com.meituan.msi.protocol.IApiProtocolProvider":
                // Two keys, "msi" and "ksi". Both class names are also seeded in getSingletonMap.
                result.put("msi", "com.meituan.msi.protocol.DefaultProtocolProvider");
                result.put("ksi", "com.sankuai.sailor.ksi.runtime.KsiProtocolProvider");
                break;

            // The numeric suffix is part of the key. A caller must include it to select one
            // plugin.
            case "com.meituan.android.knb.plugin.IKnbPlugin": {
                result.put("sailorI18nPlugin001", "com.sankuai.sailor.knb.adapter.SailorI18nPlugin");
                result.put("sailorLoadingPlugin001", "com.sankuai.sailor.knb.adapter.SailorLoadingPlugin");
            }
            break;

            // A single initialization entry. A keyed lookup needs exactly "knbInitialization".
            case "com.meituan.android.knb.protocol.IKnbInitialization": {
                result.put("knbInitialization", "com.sankuai.sailor.knb.adapter.SailorKnbInitialization");
            }
            break;

            // Hyphens are allowed in keys. They are ordinary characters of the lookup string.
            case "com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate": {
                result.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");
            }
            break;

            // One entry. IGetWidgetString, further down, has a similarly named implementation but
            // is a separate interface.
            case "com.sankuai.titans.protocol.utils.IGetString": {
                result.put("GetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetStringImpl");
            }
            break;

            // Thirty handler keys for AbsJsHandler. Their classes are separate from those of
            // BaseJsHandler even where the key names look alike.
            case "com.sankuai.titans.protocol.jsbridge.AbsJsHandler": {
                result.put("publish", "com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler");
                result.put("subscribe", "com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler");
                result.put("unsubscribe", "com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler");
                result.put("ready", "com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler");
                result.put("closeWindow", "com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler");

                // A key with several dots. It is still one opaque string to the map.
                result.put("basic.webview.setHtmlTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler");
                result.put("setTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler");
                result.put("setTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler");
                result.put("setTitleBarAction", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler");
                result.put("addTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler");
                result.put("setBackgroundColor", "com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler");

                // Four two-letter-variant keys, each mapped to its own class. A one-letter
                // mismatch in the key returns nothing.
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

                // The blank lines only group related handlers; the map keeps no order.
                result.put("getSafeArea", "com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler");
                result.put("checkVersion", "com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler");
                result.put("postMessage", "com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler");

                // Same key as BaseJsHandler's entry, but a different class, as noted there.
                result.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
            }
            break;

            //global pay
            case "com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler": {
                // Fourteen handler keys under two prefixes. All of them are returned together when
                // FinanceJsHandler is loaded without a key.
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

            case "com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig": {
                // The keys "loading", "nsf", "ui", "exception", "benchmark", "doc_prefetch" and
                // "recce" are reused by NeoBridge and NeoPlugin with other classes. Keys never
                // cross interfaces, so each lookup gets its own set.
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
                // Thirteen entries. "loading", "ui" and "nsf" repeat the config keys above but
                // resolve to different classes because this is a different interface.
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
                // Thirteen entries. Several keys match those of BasePluginConfig and NeoBridge,
                // and again each resolves within this interface only.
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
                // Two loader implementations. With no key, load creates both, so a caller wanting
                // one must name its key.
                result.put("loading_default", "com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl");
                result.put("loading_pulsating_dot", "com.sankuai.globalpay.service.ui.dialog.PulsatingDotLoadingLoader");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.recce.IRecceEventHandler": {
                // This key is upper case, unlike most. Matching is case-sensitive, so
                // "bank_card_ocr" would find nothing.
                result.put("BANK_CARD_OCR", "com.sankuai.globalpay.feature.bankcardocr.util.OcrResultEventHandler");
            }
            break;

            case "com.sankuai.globalpay.service.registry.service.IGPActivityService": {
                // Seven registry interfaces follow, each with exactly one implementation under its
                // own key. A keyed lookup on any of them needs that exact key.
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
                // Two module keys. load without a key creates both, in HashMap iteration order.
                result.put("global-pay-module-pay-method", "com.sankuai.globalpay.service.paymentchannel.GlobalPayPayMethodModule");
                result.put("global-pay-module-bank-ocr", "com.sankuai.globalpay.feature.bankcardocr.GlobalPayBankOcrModule");
            }
            break;

            case "com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod": {
                // Twelve keys, one class each. With no key, load creates all twelve in HashMap
                // iteration order, not the order written here.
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
                // The key "doc_prefetch" also appears under BasePluginConfig and NeoPlugin with
                // other classes. This entry belongs only to DocPrefetchHelper.
                result.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.helper.DocPrefetchHelperImpl");
            }
            break;

            case "com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat": {
                // The key "recce" is shared with three other interfaces; the interface name
                // selects this class.
                result.put("recce", "com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl");
            }
            break;

            case "com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider": {
                // A single provider entry. Its interface sits in the same package as the listener
                // interfaces near the top.
                result.put("ffp_knb_page_metrics_provider", "com.meituan.android.common.weaver.impl.knb.KNBPageMetricsProvider");
            }
            break;

            //skyeye
            case "com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor": {
                // One monitor implementation. Any key other than "skyeye" yields nothing.
                result.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
            }
            break;

            case "com.meituan.met.mercury.load.core.DDDConfiguration": {
                // The class list here reaches into a different package tree than the interface.
                // Only the binary name string ties them together.
                result.put("mercury_loadConfiguration", "com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoaderHornServiceLoader");
            }
            break;
            case "com.sankuai.meituan.kernel.net.IBrotliService": {
                // A single entry. The class is loaded only when this interface is requested.
                result.put("cronet_brotli_service", "com.meituan.cronet.nativec.BrotliServiceImpl");
            }
            break;
            case "com.sankuai.meituan.kernel.net.INetFactory": {
                // The key repeats the simple name of the class it maps to. This is convention
                // only; nothing derives one from the other.
                result.put("NetFactoryImpl", "com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl");
            }
            break;

            case "com.meituan.android.mrn.config.IMRNConfigProvider": {
                // Two providers. load without a key returns both.
                result.put("aidata", "com.meituan.android.common.aidata.mrn.RNAIDataConfigProvider");
                result.put("rnstastics", "com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
            }
            break;

            case "com.meituan.msi.component.IMsiComponent": {
                // Three component keys. Their classes differ from the IMsiApi entries that handle
                // the same features.
                result.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
                result.put("MSIInput", "com.meituan.msi.api.component.input.Input");
                result.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
            }
            break;

            case "com.meituan.msi.api.IMsiApi": {
                // 111 entries, the largest single map. load with no key instantiates every one of
                // them in one call.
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
                // Lower-case keys follow the capitalized ones above. Order does not matter, but
                // the exact case of each key does.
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
                // Keys with the "ksi_" prefix are also used in IKsiApi. Those are separate entries
                // of a separate interface.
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
                // One preload entry. The interface beside it has a separate entry with a different
                // key.
                result.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");
            }
            break;
            case "com.sankuai.meituan.ipredownload.IPreDownload": {
                result.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");
            }
            break;

            case "com.sankuai.sailor.i18n.sdk.I18nReportService": {
                // A single report service entry. I18nCompassService, further down, registers its
                // own implementation separately.
                result.put("SailorI18nReportService", "com.sankuai.sailor.compass.service.I18nReportServiceImpl");
            }
            break;
            case "com.sankuai.sailor.ksi.runtime.IKsiApi":
            {
                // Fifty-three entries, counting all groups up to the closing brace. The opening
                // brace sits on its own line, which does not change the meaning of the case.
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

                // These three keys sit in a sub-package of the others. Only the class name string
                // shows that; the map holds them alongside the rest.
                result.put("ksi_Intl", "com.sankuai.sailor.ksi.api.common.I18n.I18nApi");
                result.put("ksi_I18nKey", "com.sankuai.sailor.ksi.api.common.I18n.I18nKeyApi");
                result.put("ksi_I18nTextModule", "com.sankuai.sailor.ksi.api.common.I18n.I18nTextApi");

                // Classes from another package tree registered under this interface. A key only
                // needs a loadable class name, wherever it lives.
                result.put("ksi_SOAAccount", "com.meituan.passport.mach.ksimodule.SOAAccountKsiApi");
                result.put("ksi_SOAConfig", "com.meituan.passport.mach.ksimodule.SOAConfigKsiApi");
                result.put("ksi_SOAMonitor", "com.meituan.passport.mach.ksimodule.SOAMonitorKsiApi");

                // The one key without the common prefix. A prefix filter would miss it, so callers
                // match whole keys.
                result.put("reportKsi", "com.sankuai.sailor.ksi.runtime.ReportKSIMetricsApi");
            }
            break;

            case "com.sankuai.meituan.location.core.collect.ICollectModule": {
                // The key contains a dot but is a single string. Both collect interfaces use keys
                // beginning with "locate.".
                result.put("locate.collect", "com.sankuai.meituan.location.collector.CollectModule");
            }
            break;

            case "com.sankuai.meituan.location.core.collect.ICollectUtil": {
                result.put("locate.collectUtil", "com.meituan.android.common.locate.CollectUtil");
            }
            break;

            case "com.meituan.metrics.PowerDimensionProvider": {
                // The key equals the simple class name. The class is also seeded in
                // getSingletonMap.
                result.put("MsiBridgeProvider", "com.sankuai.battery.core.MsiBridgeProvider");
            }
            break;

            case "com.meituan.metrics.AbsNetReportProvider": {
                // This class is also seeded in getSingletonMap, and this "net" differs from the
                // FFPProvider one.
                result.put("net", "com.meituan.metrics.traffic.report.NetReportProviderImpl");
            }
            break;

            case "com.meituan.metrics.CIPCacheProtocol": {
                // A single cache protocol entry. Any other key returns nothing.
                result.put("metrics_horn_cache_protocol", "com.meituan.CIPCacheProtocolImpl");
            }
            break;

            case "com.meituan.passport.standard.interfaces.IPassportOperationProvider": {
                // A dotted key. It is still matched as one exact string.
                result.put("passport.operation.provider", "com.meituan.passport.oversea.standard.PassportOperationProviderImpl");
            }
            break;

            case "com.meituan.android.data.prefetch.protocol.IMtPrefetcher": {
                // One prefetcher. A keyed lookup must pass "mtDataPrefetcher" exactly.
                result.put("mtDataPrefetcher", "com.sankuai.sailor.knb.adapter.SailorPreFetcher");
            }
            break;

            case "com.meituan.android.regioninfo.serviceinterface.IRegionInfoService": {
                // A single region-info implementation.
                result.put("base_region_info", "com.meituan.android.regioninfo.impl.service.RegionInfoService");
            }
            break;

            case "com.meituan.android.cipstorage.CIPSBusinessCleaner": {
                // One cleaner registered for the storage cleaner interface.
                result.put("logan", "com.dianping.networklog.LoganCIPSBusinessCleaner");
            }
            break;

            case "com.sankuai.titans.widget.i18n.IGetWidgetString": {
                // Separate from IGetString. The two interfaces share no entries.
                result.put("GetWidgetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetWidgetStringImpl");
            }
            break;

            case "com.meituan.passport.standard.IMTInterceptorProvider": {
                // This class name is seeded in getSingletonMap as well.
                result.put("passport.mt.interceptor", "com.meituan.passport.standard.InterceptorProviderImpl");
            }
            break;

            case "com.meituan.passport.oversea.interfaces.IOAuthProvider": {
                // A long key. Like all keys, it must be passed in full.
                result.put("key_service_loader_passport_oauth_provider", "com.meituan.passport.oversea.interfacesimpl.OAuthProviderImpl");
            }
            break;

            case "com.sankuai.sailor.ksi.runtime.KsiProvider": {
                // A nested class, written with '$', whose outer class is registered under
                // MsiModuleInit.
                result.put("KsiProvider", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule$KsiProviderImpl");
            }
            break;

            case "com.sankuai.titans.protocol.adaptor.IAppTitansInit": {
                // A single init entry.
                result.put("mt_titans_init", "com.sankuai.sailor.infra.contianer.knb.titans.NewTitansInit");
            }
            break;

            case "com.sankuai.sailor.i18n.sdk.I18nCompassService": {
                // A single compass service, separate from I18nReportService above.
                result.put("SailorI18nCompassService", "com.sankuai.sailor.compass.service.I18nCompassServiceImpl");
            }
            break;

            case "com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest": {
                // One AB-test entry. Its interface and implementation live in different packages.
                result.put("i18n_compass_ab", "com.sankuai.sailor.baseadapter.utils.I18nRequestABTest");
            }
            break;

            case "com.meituan.android.httpdns.IDnsListener": {
                // Two interfaces from the same package follow, each with one implementation.
                result.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");
            }
            break;

            case "com.meituan.android.httpdns.IConfigInit": {
                result.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
            }
            break;

            case "com.sankuai.clc.ad.pouch.core.PouchManager$IExtension": {
                // The interface is nested, with '$' after PouchManager. The label must keep that
                // form to match Class.getName.
                result.put("MTF_manager_key", "com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager");
            }
            break;

            case "com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin": {
                // Four plugin keys, all returned together when no key is given.
                result.put("clcad-container-life-cycle", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchContainerLifeCyclePlugin");
                result.put("clcad-pouch-common-report", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchCommonReportPlugin");
                result.put("clcad-pouch-effect-event", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchEffectEventPlugin");
                result.put("clcad-sailor-homepage-report", "com.sankuai.sailor.ad.container.homepage.SailorHomePageReportByMTF");
            }
            break;

            case "com.sankuai.clc.ad.pouch.core.view.PouchAdView": {
                // A single container view entry.
                result.put("clcad_mtf_pouch_container", "com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer");
            }
            break;

            case "com.sankuai.sailor.feedslot.api.IFeedSlotPlugin": {
                // One plugin for the feed-slot interface.
                result.put("AdFeedSlotPlugin", "com.sankuai.sailor.ad.container.homepage.AdFeedSlotPlugin");
            }
            break;

            case "com.meituan.msi.module.ApiModule": {
                // Four event keys. "OnAppStatusChangeEvent" is capitalized unlike the rest, and
                // the case must match exactly.
                result.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
                result.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");
                result.put("OnAppStatusChangeEvent", "com.meituan.msi.module.OnAppStatusChangeEvent");
                result.put("onAudioVolumeStatusChangeEvent", "com.meituan.msi.module.OnAudioVolumeStatusChangeEvent");
            }
            break;

            case "com.meituan.msi.init.MsiModuleInit": {
                // This class is also the outer class of the KsiProvider implementation registered
                // above.
                result.put("ksi_module_init", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule");
            }
            break;

            case "com.sankuai.waimai.mach.ITagProcessor": {
                // Seven tag processors. Keys with hyphens are matched as written.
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
                // Eight plugin keys in this copy. The static copy in getServicesMap is a separate
                // list and is read instead when RouterConfig is off.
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

            case "com.sankuai.waimai.machpro.component.MPComponent": {
                // Twenty-seven component keys, most of them hyphenated.
                result.put("adaptive-text", "com.sankuai.sailor.baseadapter.commons.mach.component.MPAdaptiveTextComponent");
                result.put("collapse-text", "com.sankuai.sailor.baseadapter.mach.component.collapsetext.MPCollapseTextViewComponent");
                result.put("globalpay-scroller", "com.meituan.android.internationCashier.view.GlobalPayScrollComponent");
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

            case "com.sankuai.waimai.machpro.module.MPModule": {
                // Sixty-nine module keys. This is the last interface in the switch.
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
            // A name matching no case leaves the switch with result still empty.
            break;
        }

        // Returns a mutable map. LazyServiceMap keeps it private and only ever returns copies.
        return result;
    }

    // Each putAndCreateMap call stores the filled map under the given interface name
    // and hands back a new empty map of the given capacity for the next interface.
    private static void getServicesMap() {
        // Capacity 103 is (int)(77 / 0.75) + 1 for the 77 interfaces stored below, so the outer
        // map does not resize at the default 0.75 load factor. The field is assigned before it is
        // filled. Readers here only touch it after ensureMetaInfoLoaded, which runs this method
        // under the class lock.
        servicesMap = new HashMap<>(103);
        // Capacity 135 fits the 101 BaseJsHandler entries that follow: (int)(101 / 0.75) + 1 =
        // 135.
        HashMap<String, String> serviceNames = new HashMap<>(135);
        // Every put up to the next putAndCreateMap call goes into the map stored under the
        // interface that call names, here BaseJsHandler. Moving a put across such a line moves the
        // entry to a different interface.
        serviceNames.put("MRN.callNativeModules", "com.meituan.android.mrn.knb.CallNativeModuleJsHandler");
        serviceNames.put("MRN.closePage", "com.meituan.android.mrn.module.jshandler.pageRouter.PageCloseJsHandler");
        serviceNames.put("MRN.currentSNTPTimeInterval", "com.meituan.android.mrn.module.jshandler.SNTPTimeJsHandler");
        serviceNames.put("MRN.getABStrategy", "com.meituan.android.mrn.module.jshandler.ABTestStrategyJsHandler");
        serviceNames.put("MRN.getBundleInfo", "com.meituan.android.mrn.module.jshandler.MRNInfoJsHandler");
        serviceNames.put("MRN.listContainers", "com.meituan.android.mrn.module.jshandler.pageRouter.ListContainersHandler");
        serviceNames.put("MRN.lxTrack", "com.meituan.android.mrn.module.jshandler.StatisticsJsHandler");
        serviceNames.put("MRN.mapi", "com.meituan.android.mrn.module.jshandler.MapiRequestJsHandler");
        serviceNames.put("MRN.openPage", "com.meituan.android.mrn.module.jshandler.pageRouter.OpenUrlWithResultCustomHandler");
        serviceNames.put("MRN.preLoadByPageURL", "com.meituan.android.mrn.module.jshandler.MRNDeepPreLoadJsHandler");
        serviceNames.put("MRN.registerHorn", "com.meituan.android.mrn.module.jshandler.RegisterHornJsHandler");
        serviceNames.put("MRN.request", "com.meituan.android.mrn.module.jshandler.RequestJSHandler");
        serviceNames.put("MRN.switchPage", "com.meituan.android.mrn.module.jshandler.pageRouter.SwitchPageJsHandler");
        serviceNames.put("dxsdk.addDownload", "com.sankuai.xm.integration.knb.handler.AddDownloadJsHandler");
        serviceNames.put("dxsdk.cancelMessage", "com.sankuai.xm.integration.knb.handler.CancelMessageJsHandler");
        serviceNames.put("dxsdk.cleanSessions", "com.sankuai.xm.integration.knb.handler.CleanSessionsJsHandler");
        serviceNames.put("dxsdk.deleteLocalMessage", "com.sankuai.xm.integration.knb.handler.DeleteLocalMsgJsHandler");
        serviceNames.put("dxsdk.deleteSession", "com.sankuai.xm.integration.knb.handler.DeleteSessionJsHandler");
        serviceNames.put("dxsdk.enterSession", "com.sankuai.xm.integration.knb.handler.JoinSessionJsHandler");
        serviceNames.put("dxsdk.getGroupMembers", "com.sankuai.xm.integration.knb.handler.GetGroupMembersJsHandler");
        serviceNames.put("dxsdk.getGroupPermission", "com.sankuai.xm.integration.knb.handler.GetGroupPermissionJsHandler");
        serviceNames.put("dxsdk.getMessageByUUID", "com.sankuai.xm.integration.knb.handler.GetMessageByUUIDJsHandler");
        serviceNames.put("dxsdk.getMessages", "com.sankuai.xm.integration.knb.handler.GetMessagesJsHandler");
        serviceNames.put("dxsdk.getMyDXUid", "com.sankuai.xm.integration.knb.handler.GetMyUidJsHandler");
        serviceNames.put("dxsdk.getSession", "com.sankuai.xm.integration.knb.handler.GetSessionJsHandler");
        serviceNames.put("dxsdk.getSessionList", "com.sankuai.xm.integration.knb.handler.GetSessionsJsHandler");
        serviceNames.put("dxsdk.getSessionListUnreadCount", "com.sankuai.xm.integration.knb.handler.GetUnreadCountJsHandler");
        serviceNames.put("dxsdk.getSpecialTags", "com.sankuai.xm.integration.knb.handler.GetSessionByTagJsHandler");
        serviceNames.put("dxsdk.getVcard", "com.sankuai.xm.integration.knb.handler.GetVCardJsHandler");
        serviceNames.put("dxsdk.getVcards", "com.sankuai.xm.integration.knb.handler.GetVCardsJsHandler");
        serviceNames.put("dxsdk.init", "com.sankuai.xm.integration.knb.handler.IMInitJsHandler");
        serviceNames.put("dxsdk.insertLocalMessage", "com.sankuai.xm.integration.knb.handler.InsertLocalMsgJsHandler");
        serviceNames.put("dxsdk.isDXSDKLogin", "com.sankuai.xm.integration.knb.handler.IsLoginJsHandler");
        serviceNames.put("dxsdk.isSupportGroupOpposite", "com.sankuai.xm.integration.knb.handler.SupportGroupOppositeJsHandler");
        serviceNames.put("dxsdk.isSupportPersonOpposite", "com.sankuai.xm.integration.knb.handler.SupportPersonOppositeJsHandler");
        serviceNames.put("dxsdk.isSupportPubOpposite", "com.sankuai.xm.integration.knb.handler.SupportPubOppositeJsHandler");
        serviceNames.put("dxsdk.leaveSession", "com.sankuai.xm.integration.knb.handler.LeaveSessionJsHandler");
        serviceNames.put("dxsdk.loginCancel", "com.sankuai.xm.integration.knb.handler.CancelLoginJsHandler");
        serviceNames.put("dxsdk.loginPassport", "com.sankuai.xm.integration.knb.handler.LoginByPassportJsHandler");
        serviceNames.put("dxsdk.loginUid", "com.sankuai.xm.integration.knb.handler.LoginByUidJsHandler");
        serviceNames.put("dxsdk.logout", "com.sankuai.xm.integration.knb.handler.LogoffJsHandler");
        serviceNames.put("dxsdk.openDXSDKEvent", "com.sankuai.xm.integration.knb.handler.OpenDXSDKEventJsHandler");
        serviceNames.put("dxsdk.playVoice", "com.sankuai.xm.integration.knb.handler.PlayVoiceJsHandler");
        serviceNames.put("dxsdk.queryGroupOpposite", "com.sankuai.xm.integration.knb.handler.QueryGroupOppositeJsHandler");
        serviceNames.put("dxsdk.queryMsgAddition", "com.sankuai.xm.integration.knb.handler.QueryMsgAdditionJsHandler");
        serviceNames.put("dxsdk.queryPersonOpposite", "com.sankuai.xm.integration.knb.handler.QueryPersonOppositeJsHandler");
        serviceNames.put("dxsdk.queryPubOpposite", "com.sankuai.xm.integration.knb.handler.QueryPubOppositeJsHandler");
        serviceNames.put("dxsdk.readSession", "com.sankuai.xm.integration.knb.handler.ReadSessionJsHandler");
        serviceNames.put("dxsdk.recordAmplitude", "com.sankuai.xm.integration.knb.handler.GetAudioAmplitudeJsHandler");
        serviceNames.put("dxsdk.recordDuration", "com.sankuai.xm.integration.knb.handler.AudioMaxDurationJsHandler");
        serviceNames.put("dxsdk.registerDXSDKEvent", "com.sankuai.xm.integration.knb.handler.RegisterEventJsHandler");
        serviceNames.put("dxsdk.resendMessage", "com.sankuai.xm.integration.knb.handler.ResendMessageJsHandler");
        serviceNames.put("dxsdk.sendGroupOpposite", "com.sankuai.xm.integration.knb.handler.SendGroupOppositeJsHandler");
        serviceNames.put("dxsdk.sendMessage", "com.sankuai.xm.integration.knb.handler.SendMessageJsHandler");
        serviceNames.put("dxsdk.sendPersonOpposite", "com.sankuai.xm.integration.knb.handler.SendPersonOppositeJsHandler");
        serviceNames.put("dxsdk.sendPubOpposite", "com.sankuai.xm.integration.knb.handler.SendPubOppositeJsHandler");
        serviceNames.put("dxsdk.setAllowBackgroundLogin", "com.sankuai.xm.integration.knb.handler.AllowBackgroundLoginJsHandler");
        serviceNames.put("dxsdk.startAudioRecord", "com.sankuai.xm.integration.knb.handler.StartRecordVoiceJsHandler");
        serviceNames.put("dxsdk.stopAudioRecord", "com.sankuai.xm.integration.knb.handler.StopRecordVoiceJsHandler");
        serviceNames.put("dxsdk.stopPlayVoice", "com.sankuai.xm.integration.knb.handler.StopPlayVoiceJsHandler");
        serviceNames.put("dxsdk.unregisterDXSDKEvent", "com.sankuai.xm.integration.knb.handler.UnregisterEventJsHandler");
        serviceNames.put("dxsdk.updateLocalMessage", "com.sankuai.xm.integration.knb.handler.UpdateLocalMsgJsHandler");
        serviceNames.put("dxsdk.uriToMediaPath", "com.sankuai.xm.integration.knb.handler.UriToMediaPath");
        serviceNames.put("ffp.addCustomTags", "com.meituan.android.common.weaver.impl.knb.FFPCustomTags");
        serviceNames.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandlerO");
        serviceNames.put("getAccessibilityStatus", "com.dianping.titans.js.jshandler.GetAccessibilityStatusJsHandler");
        serviceNames.put("getOfflineBundle", "com.dianping.titans.offline.bridge.GetOfflineBundleJsHandler");
        serviceNames.put("location.getLocationFingerprint", "com.meituan.android.common.locate.util.LocationFingerprintJsHandler");
        serviceNames.put("location.getLocationFingerprintWithGzip", "com.meituan.android.common.locate.util.LocationFingerprintWithGzipJsHandler");
        serviceNames.put("mlive.liveNetFlowInfoReport", "com.sankuai.meituan.mtlive.core.jsbrige.LiveNetFlowInfoJsHandler");
        serviceNames.put("overseasAccount.facebookBind", "com.meituan.passport.oversea.jsbridges.FacebookBindJSHandler");
        serviceNames.put("overseasAccount.getRoutingParams", "com.meituan.passport.oversea.jsbridges.GetRoutingParamsJSHandler");
        serviceNames.put("overseasAccount.googleBind", "com.meituan.passport.oversea.jsbridges.GoogleBindJSHandler");
        serviceNames.put("overseasAccount.showLogoutDialog", "com.meituan.passport.oversea.jsbridges.ShowLogoutDialogJSHandler");
        serviceNames.put("overseasAccount.startOtpListening", "com.meituan.passport.oversea.jsbridges.StartOtpListeningJSHandler");
        serviceNames.put("overseasAccount.stopOtpListening", "com.meituan.passport.oversea.jsbridges.StopOtpListeningJSHandler");
        serviceNames.put("overseasAccount.thirdShowStatus", "com.meituan.passport.oversea.jsbridges.ThirdShowStatusJSHandler");
        serviceNames.put("pickCity", "com.sankuai.sailor.baseadapter.knb.jshandler.PickCityJsHandler");
        serviceNames.put("privacy.getHistories", "com.meituan.android.privacy.histories.PrivacyHistoriesJsHandler");
        serviceNames.put("sailor.camera", "com.sankuai.sailor.infra.contianer.knb.jshandler.SailorOpenCameraJsHandler");
        serviceNames.put("sailor.compressVideo", "com.sankuai.sailor.infra.contianer.knb.jshandler.SailorCompressJsHandler");
        serviceNames.put("sailor.deleteFile", "com.sankuai.sailor.baseadapter.commons.knb.jshandler.DeleteFileJsHandler");
        serviceNames.put("sailor.getVideoFrame", "com.sankuai.sailor.infra.contianer.knb.jshandler.GetVideoFrameJsHandler");
        serviceNames.put("sailor.hideLoading", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorMPActDialogJsHandler");
        serviceNames.put("sailor.loading", "com.sankuai.sailor.infra.commons.widget.loading.SailorLoadingJsHandler");
        serviceNames.put("sailor.login", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorLoginJsHandler");
        serviceNames.put("sailor.scanQRCode", "com.sankuai.sailor.baseadapter.commons.knb.jshandler.ScanQRCodeJsHandler");
        serviceNames.put("sailor.share", "com.sankuai.fooddelivery.share.jsbrige.SailorShareJsHandler");
        serviceNames.put("sailor.startAccelerometer", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartAccelerometerJsHandler");
        serviceNames.put("sailor.startGravity", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStartGravityListeningJsHandler");
        serviceNames.put("sailor.stopAccelerometer", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopAccelerometerJsHandler");
        serviceNames.put("sailor.stopGravity", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorStopGravityListeningJsHandler");
        serviceNames.put("sailor.uploadFile", "com.sankuai.sailor.baseadapter.knb.jshandler.SailorUploadFileJsHandler");
        serviceNames.put("scanQRCode", "com.sankuai.sailor.baseadapter.knb.jshandler.ScanQRCodeJsHandler");
        serviceNames.put("unregisterServiceWorker", "com.dianping.titans.offline.bridge.UnregisterServiceWorkerJsHandler");
        serviceNames.put("yoda.getSensorData", "com.meituan.android.yoda.bridge.knb.GetSensorDataJsHandler");
        serviceNames.put("yoda.startPickSensorData", "com.meituan.android.yoda.bridge.knb.StartPickSensorDataJsHandler");
        serviceNames.put("yoda.stopPickSensorData", "com.meituan.android.yoda.bridge.knb.StopPickSensorDataJsHandler");
        serviceNames.put("yoda.useMobileNetRequest", "com.meituan.android.yoda.bridge.knb.UseMobileNetRequestJsHandler");
        serviceNames.put("yoda.yodaInfo", "com.meituan.android.yoda.bridge.knb.YodaInfoJsHandler");
        serviceNames.put("yoda.yodaVerify", "com.meituan.android.yoda.bridge.knb.YodaVerifyJSHandler");
        // Stores the 101 entries and gets an empty map of capacity 2 for the next interface, whose
        // one entry follows: (int)(1 / 0.75) + 1 = 2.
        serviceNames = putAndCreateMap(servicesMap, "com.dianping.titans.js.jshandler.BaseJsHandler", serviceNames, 2);
        serviceNames.put("logan", "com.dianping.networklog.LoganCIPSBusinessCleaner");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.cipstorage.CIPSBusinessCleaner", serviceNames, 2);
        serviceNames.put("MSIEndPublisher", "com.meituan.android.common.weaver.impl.msi.MSIEndPublisher");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener", serviceNames, 2);
        serviceNames.put("MSIStartPublisher", "com.meituan.android.common.weaver.impl.msi.MSIStartPublisher");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.common.weaver.interfaces.ffp.FFPStartListener", serviceNames, 2);
        serviceNames.put("ffp", "com.meituan.android.common.weaver.impl.utils.FFPTopPageImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.common.weaver.interfaces.ffp.IFFPTopPage", serviceNames, 2);
        serviceNames.put("ffp_knb_page_metrics_provider", "com.meituan.android.common.weaver.impl.knb.KNBPageMetricsProvider");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.common.weaver.interfaces.ffp.IPageMetricsProvider", serviceNames, 2);
        serviceNames.put("mtDataPrefetcher", "com.sankuai.sailor.knb.adapter.SailorPreFetcher");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.data.prefetch.protocol.IMtPrefetcher", serviceNames, 2);
        serviceNames.put("ConfigInit", "com.meituan.android.httpdns.business.ConfigInitImpl");
        // Capacity 2 is for the single DnsListener entry, which goes into IDnsListener on the next
        // line.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.httpdns.IConfigInit", serviceNames, 2);
        serviceNames.put("DnsListener", "com.meituan.android.httpdns.business.DefaultDnsListener");
        // Capacity 3 here sizes the two IKnbPlugin entries after it: (int)(2 / 0.75) + 1 = 3. The
        // number always sizes the map of the next interface, not the one being stored.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.httpdns.IDnsListener", serviceNames, 3);
        serviceNames.put("sailorI18nPlugin001", "com.sankuai.sailor.knb.adapter.SailorI18nPlugin");
        serviceNames.put("sailorLoadingPlugin001", "com.sankuai.sailor.knb.adapter.SailorLoadingPlugin");
        // Stores the two plugins. Capacity 2 is for the single initialization entry that follows.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.knb.plugin.IKnbPlugin", serviceNames, 2);
        serviceNames.put("knbInitialization", "com.sankuai.sailor.knb.adapter.SailorKnbInitialization");
        // Capacity 3 is for the two IMRNConfigProvider entries on the next lines.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.knb.protocol.IKnbInitialization", serviceNames, 3);
        serviceNames.put("aidata", "com.meituan.android.common.aidata.mrn.RNAIDataConfigProvider");
        serviceNames.put("rnstastics", "com.meituan.android.common.mrn.analytics.library.RNStasticsConfigProvider");
        // 13 covers the nine ReccePlugin entries: (int)(9 / 0.75) + 1 = 13. A number that is too
        // small only costs HashMap a resize while filling; no entry is lost.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.mrn.config.IMRNConfigProvider", serviceNames, 13);
        serviceNames.put("MTRecceOfflinePlugin", "com.meituan.android.recce.offline.MTRecceOfflinePlugin");
        serviceNames.put("MTReccePlugin", "com.meituan.android.recce.MTReccePlugin");
        serviceNames.put("PayPlugin", "com.meituan.android.recce.pay.ReccePayPlugin");
        serviceNames.put("RecceBridgePlugin", "com.meituan.android.recce.common.bridge.RecceBridgePlugin");
        serviceNames.put("RecceCashierPlugin", "com.sankuai.globalpay.launcher.cashier.recce.RecceCashierPlugin");
        serviceNames.put("RecceI18nPlugin", "com.meituan.android.recce.RecceI18nPlugin");
        serviceNames.put("RecceLottiePlugin", "com.meituan.android.recce.lottie.RecceLottiePlugin");
        serviceNames.put("RecceSoPlugin", "com.meituan.android.recce.so.RecceSoPlugin");
        serviceNames.put("RecceStatisticsPlugin", "com.meituan.android.recce.statistics.RecceStatisticsPlugin");
        // Stores the nine ReccePlugin entries, then sizes the single region-info entry with
        // capacity 2.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.recce.plugin.ReccePlugin", serviceNames, 2);
        serviceNames.put("base_region_info", "com.meituan.android.regioninfo.impl.service.RegionInfoService");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.android.regioninfo.serviceinterface.IRegionInfoService", serviceNames, 2);
        serviceNames.put("mercury_loadConfiguration", "com.sankuai.sailor.baseadapter.flexbox.FlexboxDDDLoaderHornServiceLoader");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.met.mercury.load.core.DDDConfiguration", serviceNames, 2);
        // "net" is put again a few lines down. By then this map has been stored and replaced, so
        // the two puts land in different maps and neither overwrites the other.
        serviceNames.put("net", "com.meituan.metrics.traffic.report.NetReportProviderImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.AbsNetReportProvider", serviceNames, 2);
        serviceNames.put("metrics_horn_cache_protocol", "com.meituan.CIPCacheProtocolImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.CIPCacheProtocol", serviceNames, 2);
        serviceNames.put("net", "com.meituan.metrics.traffic.report.FFPProviderNetImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.FFPProvider", serviceNames, 2);
        serviceNames.put("metrics_change_release", "com.meituan.MetricsChangeReleaseImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.MetricsChangeRelease", serviceNames, 2);
        serviceNames.put("ffp", "com.meituan.android.common.weaver.impl.rfc.MetricsFFPImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.MetricsFFPProvider", serviceNames, 2);
        serviceNames.put("MsiBridgeProvider", "com.sankuai.battery.core.MsiBridgeProvider");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.PowerDimensionProvider", serviceNames, 2);
        serviceNames.put("resource_watermark", "com.meituan.metrics.common.ResourceWatermarkImpl");
        // Capacity 3 covers the two IMSCNavigationReporter entries, which name the same class
        // under two keys.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.metrics.ResourceWatermark", serviceNames, 3);
        serviceNames.put("MSCRouteListener", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
        serviceNames.put("msc_navigation_start_time_reporter", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msc.lib.interfaces.IMSCNavigationReporter", serviceNames, 2);
        serviceNames.put("msc_navigation_start_time_reporter_v2", "com.meituan.android.common.weaver.impl.msc.MSCRouteListener");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msc.lib.interfaces.IMSCNavigationReporterV2", serviceNames, 2);
        serviceNames.put("msc_page_route_listener", "com.meituan.metrics.lifecycle.MSCPageRouteManager");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msc.lib.interfaces.IMSCPageRouteListener", serviceNames, 2);
        serviceNames.put("feedback_block_page_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageLifeCycleListener");
        // Capacity 149 sizes the IMsiApi map: (int)(111 / 0.75) + 1 = 149 for its 111 entries.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msc.lib.interfaces.MSCPageListener", serviceNames, 2);
        serviceNames.put("feedback_block_page_back_listener", "com.sankuai.meituan.feedbackblock.PageEventListener$MSCPageBackPressedListener");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener", serviceNames, 149);
        // Start of the 111 IMsiApi entries. They end at the putAndCreateMap call naming that
        // interface.
        serviceNames.put("AsyncApiWrapper", "com.meituan.android.knb.bridge.registry.AsyncApiWrapper");
        serviceNames.put("CipherApi", "com.meituan.msi.api.cipher.CipherApi");
        serviceNames.put("CreateBarcodeApi", "com.meituan.msi.api.image.createbarcode.CreateBarcodeApi");
        serviceNames.put("FileHashMsiDefault", "com.meituan.msi.api.file.FileHash");
        serviceNames.put("FileSystemManager", "com.meituan.msi.api.file.FileApi");
        serviceNames.put("IClearAppAllStorage", "com.meituan.msi.addapter.storage.IClearAppAllStorage");
        serviceNames.put("IGetDiskInfo", "com.meituan.msi.api.diskinfo.IGetDiskInfo");
        serviceNames.put("IJumpToLauncher", "com.meituan.msi.api.jumptolauncher.IJumpToLauncher");
        serviceNames.put("IMSIFingerprintInterface", "com.meituan.msi.addapter.fingerprint.IMSIFingerprint");
        serviceNames.put("IMSIModal", "com.meituan.msi.api.dialog.IModalApi");
        serviceNames.put("IMsiABTestInterface", "com.meituan.msi.api.abtest.IMsiABTest");
        serviceNames.put("IMsiAddressInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiAddressInfo");
        serviceNames.put("IMsiCheckHostInterface", "com.meituan.msi.addapter.update.IMsiCheckHost");
        serviceNames.put("IMsiChooseAddressInterface", "com.meituan.msi.api.address.IMsiChooseAddress");
        serviceNames.put("IMsiChooseInvoiceTitleInterface", "com.meituan.msi.addapter.invoicetitle.IMsiChooseInvoiceTitle");
        serviceNames.put("IMsiGetCityInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfo");
        serviceNames.put("IMsiGetCityInfoSyncInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetCityInfoSync");
        serviceNames.put("IMsiGetSelectedCityInfoInterface", "com.meituan.msi.addapter.cityinfo.IMsiGetSelectedCityInfo");
        serviceNames.put("IMsiGetWXAuthInfoInterface", "com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo");
        serviceNames.put("IMsiJumptolinkInterface", "com.meituan.msi.api.router.IJumpToLink");
        serviceNames.put("IMsiLocationApiInterface", "com.meituan.msi.api.location.IMsiLocationApi");
        serviceNames.put("IMsiMtLoginInterface", "com.meituan.msi.adapter.mtlogin.IMsiMtLogin");
        serviceNames.put("IMsiOpenLinkApi", "com.meituan.msi.api.schema.IOpenLinkApi");
        serviceNames.put("IMsiOpenLocationInterface", "com.meituan.msi.addapter.location.IMsiOpenLocation");
        serviceNames.put("IMsiOpenPOILocationInterface", "com.meituan.msi.addapter.poilocation.IMsiOpenPOILocation");
        serviceNames.put("IMsiPaymentCommissionInterface", "com.meituan.msi.addapter.payment.IMsiPaymentCommissionInterface");
        serviceNames.put("IMsiRequestPaymentInterface", "com.meituan.msi.addapter.payment.IMsiRequestPaymentInterface");
        serviceNames.put("IMsiScanCode", "com.meituan.msi.api.scancode.IMsiScanCode");
        serviceNames.put("IMsiScanImage", "com.meituan.msi.api.scanimage.IMsiScanImage");
        serviceNames.put("IMsiStartLocationUpdateInterface", "com.meituan.msi.api.location.IMsiStartLocationUpdate");
        serviceNames.put("IMsiUpdateHostInterface", "com.meituan.msi.addapter.update.IMsiUpdateHost");
        serviceNames.put("IRecordApi", "com.meituan.msi.api.record.IRecordApi");
        serviceNames.put("IShare", "com.meituan.msi.addapter.share.IShare");
        serviceNames.put("MsiPreloadBizApi", "com.meituan.msi.api.preload.PreloadBizApi");
        serviceNames.put("MsiPrivateApi", "com.meituan.msi.api.msiprivate.MsiFeConfigApi");
        serviceNames.put("PageResult", "com.meituan.msi.api.result.PageResultApi");
        serviceNames.put("PathConvertApi", "com.meituan.msi.api.convert.PathConvertApi");
        serviceNames.put("Record", "com.meituan.msi.api.record.RecordApi");
        serviceNames.put("StorageOverrideApi", "com.meituan.msi.api.storage.StorageOverrideApi");
        serviceNames.put("SyncApiWrapper", "com.meituan.android.knb.bridge.registry.SyncApiWrapper");
        serviceNames.put("WebFMsi", "com.sankuai.meituan.feedbackblock.WebFMsi");
        serviceNames.put("accelerometer", "com.meituan.msi.api.accelerometer.AccelerometerApi");
        serviceNames.put("accessibility", "com.meituan.msi.api.accessibility.AccessibilityApi");
        serviceNames.put("addPhoneContact", "com.meituan.msi.api.contact.AddPhoneContactApi");
        serviceNames.put("addPinShortcutApi", "com.meituan.msi.api.shortcut.ShortcutApi");
        serviceNames.put("aggPike_msi", "com.meituan.msi.pike.aggPike.AggPikeApi");
        serviceNames.put("alita", "com.meituan.msi.api.Alita.AlitaApi");
        serviceNames.put("audio", "com.meituan.msi.api.audio.AudioApi");
        serviceNames.put("audioDevice", "com.meituan.msi.api.audio.AudioDeviceChangeApi");
        serviceNames.put("batterOptimizations", "com.meituan.msi.api.batteryinfo.BatteryOptimizationsApi");
        serviceNames.put("batteryinfo", "com.meituan.msi.api.batteryinfo.GetBatteryInfoApi");
        serviceNames.put("calendar", "com.meituan.msi.api.calendar.CalendarApi");
        serviceNames.put("canIUse", "com.meituan.msi.api.caniuse.CanIUseApi");
        serviceNames.put("captureScreen", "com.meituan.msi.api.capturescreen.CaptureScreenApi");
        serviceNames.put("chooseContact", "com.meituan.msi.api.contact.ChooseContactApi");
        serviceNames.put("compass", "com.meituan.msi.api.compass.CompassApi");
        serviceNames.put("component_canvas", "com.meituan.msi.api.component.canvas.MsiCanvasViewApi");
        serviceNames.put("devicemotion", "com.meituan.msi.api.devicemotion.DeviceMotionApi");
        serviceNames.put("ffpAddCustomDetails", "com.meituan.android.common.weaver.impl.msi.FFPAddCustomDetailsAPI");
        serviceNames.put("fspRecord", "com.meituan.android.common.weaver.impl.msi.MSIBridge");
        serviceNames.put("globalPike_msi", "com.meituan.msi.pike.globalPike.GlobalPikeApi");
        serviceNames.put("gp_open_page_api", "com.sankuai.globalpay.service.api.GPOpenPageApi");
        serviceNames.put("gyroscope", "com.meituan.msi.api.gyroscope.GyroscopeApi");
        serviceNames.put("headSet", "com.meituan.msi.api.audio.HeadsetApi");
        serviceNames.put("isAppsInstalled", "com.meituan.msi.api.appsinstalled.IsAppsInstalledApi");
        serviceNames.put("jumptolink", "com.meituan.msi.api.router.RouterApi");
        serviceNames.put("knb_msi_preloadKNBBundle", "com.meituan.android.knb.bridge.api.msi_api.PreloadKNBBundleApi");
        serviceNames.put("knb_msi_prerender", "com.meituan.android.knb.bridge.api.msi_api.PrerenderApi");
        serviceNames.put("ksi_GlobalPayGetHornConfigSync", "com.sankuai.globalpay.launcher.msi.GetHornConfigSync");
        serviceNames.put("ksi_GlobalPayGuideUserSelectPayMethod", "com.sankuai.globalpay.launcher.msi.GuideUserSelectPayMethod");
        serviceNames.put("ksi_GlobalPayLivenessDetection", "com.sankuai.globalpay.feature.liveness.LivenessDetection");
        serviceNames.put("ksi_GlobalPayReportInfo", "com.sankuai.globalpay.launcher.msi.ReportInfo");
        serviceNames.put("ksi_GlobalPayStartCashier", "com.sankuai.globalpay.launcher.msi.StartCashier");
        serviceNames.put("ksi_GlobalPaySubmitPay", "com.sankuai.globalpay.launcher.msi.SubmitPay");
        serviceNames.put("ksi_GlobalPayUpdatePayMethod", "com.sankuai.globalpay.launcher.msi.UpdatePayMethod");
        serviceNames.put("ksi_GlobalPayUpdatePreDecision", "com.sankuai.globalpay.launcher.msi.UpdatePreDecision");
        serviceNames.put("ksi_PayService", "com.sankuai.globalpay.launcher.msi.PayServiceApi");
        serviceNames.put("loadFontFace", "com.meituan.msi.api.font.FontApi");
        serviceNames.put("msi-keyboard", "com.meituan.msi.api.keyboard.KeyboardApi");
        serviceNames.put("msiSendSMS", "com.meituan.msi.api.sendmessage.SendSMSApi");
        serviceNames.put("msi_AppStatusApi", "com.meituan.msi.api.appstatus.AppStatusApi");
        serviceNames.put("msi_IChooseLocation", "com.meituan.msi.addapter.location.IChooseLocation");
        serviceNames.put("msi_IGetCityById", "com.meituan.msi.addapter.city.IGetCityById");
        serviceNames.put("msi_IGetCityByIdSync", "com.meituan.msi.addapter.city.IGetCityByIdSync");
        serviceNames.put("msi_IPickCity", "com.meituan.msi.addapter.pickcity.IPickCity");
        serviceNames.put("msi_component_input", "com.meituan.msi.api.component.input.InputApi");
        serviceNames.put("msi_component_textArea", "com.meituan.msi.api.component.textaera.TextAreaApi");
        serviceNames.put("msi_cropImage", "com.meituan.msi.api.cropimage.ICropImage");
        serviceNames.put("msi_interface_account_get_current_account_type", "com.meituan.msi.api.account.IGetCurrentAccountTypeApi");
        serviceNames.put("msi_interface_common_toast_api", "com.meituan.msi.api.toast.IToastApi");
        serviceNames.put("msi_interface_swimlane_get_swimlane", "com.meituan.msi.api.swimlane.IGetSwimlaneApi");
        serviceNames.put("msi_picker", "com.meituan.msi.api.component.picker.PickerApi");
        serviceNames.put("msi_process", "com.meituan.msi.api.process.ProcessApi");
        serviceNames.put("msi_publish_sub_event", "com.meituan.msi.api.event.PublishSubApi");
        serviceNames.put("openwxminiprogram", "com.meituan.msi.api.router.OpenWxMiniProgram");
        serviceNames.put("pike_msi", "com.meituan.msi.pike.pike.PikeApi");
        serviceNames.put("pipApi", "com.meituan.msi.api.pip.PipApi");
        serviceNames.put("raptor_api", "com.meituan.andorid.raptor.linker.msi.RaptorLinker");
        serviceNames.put("rcfMeterMsi", "com.sankuai.meituan.msi.RcfMeterMsi");
        serviceNames.put("reportMsi", "com.meituan.msi.api.report.ReportMSIMetricsApi");
        serviceNames.put("schema", "com.meituan.msi.api.schema.OpenLinkApi");
        serviceNames.put("screen", "com.meituan.msi.api.screen.ScreenApi");
        serviceNames.put("sharedStorage", "com.meituan.msi.api.sharedstorage.SharedStorageApi");
        serviceNames.put("sound", "com.meituan.msi.api.audio.SoundApi");
        serviceNames.put("speedMeterMsi", "com.sankuai.meituan.msi.SpeedMeterMsi");
        serviceNames.put("storage", "com.meituan.msi.api.storage.StorageApi");
        serviceNames.put("systemInfo", "com.meituan.msi.api.systeminfo.SystemInfoApi");
        serviceNames.put("time", "com.meituan.msi.api.time.TimeApi");
        serviceNames.put("vibrate", "com.meituan.msi.api.vibrate.VibrateApi");
        serviceNames.put("wifi", "com.meituan.msi.api.wifi.WifiApi");
        serviceNames.put("wxAccount", "com.meituan.msi.api.wxauthinfo.IUnbindWxAccount");
        // Stores IMsiApi. Capacity 5 fits the three component entries after it: (int)(3 / 0.75) +
        // 1 = 5.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msi.api.IMsiApi", serviceNames, 5);
        serviceNames.put("MSICanvas", "com.meituan.msi.api.component.canvas.MsiNativeCanvas");
        serviceNames.put("MSIInput", "com.meituan.msi.api.component.input.Input");
        serviceNames.put("MSITextArea", "com.meituan.msi.api.component.textaera.TextArea");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msi.component.IMsiComponent", serviceNames, 2);
        serviceNames.put("ksi_module_init", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule");
        // Capacity 6 fits the four ApiModule event entries: (int)(4 / 0.75) + 1 = 6.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msi.init.MsiModuleInit", serviceNames, 6);
        serviceNames.put("OnAppStatusChangeEvent", "com.meituan.msi.module.OnAppStatusChangeEvent");
        serviceNames.put("onAudioVolumeStatusChangeEvent", "com.meituan.msi.module.OnAudioVolumeStatusChangeEvent");
        serviceNames.put("onScreenCapture", "com.meituan.msi.module.OnScreenCaptureEvent");
        serviceNames.put("onWindowChanged", "com.meituan.msi.module.OnWindowInfoChangedEvent");
        // Stores ApiModule. Capacity 3 is for the two protocol providers.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msi.module.ApiModule", serviceNames, 3);
        serviceNames.put("ksi", "com.sankuai.sailor.ksi.runtime.KsiProtocolProvider");
        serviceNames.put("msi", "com.meituan.msi.protocol.DefaultProtocolProvider");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.msi.protocol.IApiProtocolProvider", serviceNames, 2);
        serviceNames.put("key_service_loader_passport_oauth_provider", "com.meituan.passport.oversea.interfacesimpl.OAuthProviderImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.passport.oversea.interfaces.IOAuthProvider", serviceNames, 2);
        serviceNames.put("passport.mt.interceptor", "com.meituan.passport.standard.InterceptorProviderImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.passport.standard.IMTInterceptorProvider", serviceNames, 2);
        serviceNames.put("passport.operation.provider", "com.meituan.passport.oversea.standard.PassportOperationProviderImpl");
        // Capacity 6 fits the four AbsPouchBasePlugin entries that follow the single IExtension
        // entry.
        serviceNames = putAndCreateMap(servicesMap, "com.meituan.passport.standard.interfaces.IPassportOperationProvider", serviceNames, 2);
        serviceNames.put("MTF_manager_key", "com.sankuai.clc.ad.pouch.flexbox.PouchMTFManager");
        // Stores the nested IExtension interface. The next four puts belong to AbsPouchBasePlugin.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.clc.ad.pouch.core.PouchManager$IExtension", serviceNames, 6);
        serviceNames.put("clcad-container-life-cycle", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchContainerLifeCyclePlugin");
        serviceNames.put("clcad-pouch-common-report", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchCommonReportPlugin");
        serviceNames.put("clcad-pouch-effect-event", "com.sankuai.clc.ad.pouch.core.plugin.common.PouchEffectEventPlugin");
        serviceNames.put("clcad-sailor-homepage-report", "com.sankuai.sailor.ad.container.homepage.SailorHomePageReportByMTF");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.clc.ad.pouch.core.plugin.base.AbsPouchBasePlugin", serviceNames, 2);
        serviceNames.put("clcad_mtf_pouch_container", "com.sankuai.clc.ad.pouch.flexbox.view.MTFPouchContainer");
        // Capacity 3 is for the two IGlobalPayModule keys.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.clc.ad.pouch.core.view.PouchAdView", serviceNames, 3);
        serviceNames.put("global-pay-module-bank-ocr", "com.sankuai.globalpay.feature.bankcardocr.GlobalPayBankOcrModule");
        serviceNames.put("global-pay-module-pay-method", "com.sankuai.globalpay.service.paymentchannel.GlobalPayPayMethodModule");
        // Capacity 18 fits the 13 NeoBridge entries: (int)(13 / 0.75) + 1 = 18.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.bundle.inter.IGlobalPayModule", serviceNames, 18);
        serviceNames.put("decrypt", "com.sankuai.globalpay.service.container.neo.base.bridge.command.DecryptBridgeCommand");
        serviceNames.put("doc_prefetch_nsf", "com.sankuai.globalpay.service.container.neo.base.bridge.DocPrefetchBridge");
        serviceNames.put("encrypt", "com.sankuai.globalpay.service.container.neo.base.bridge.command.EncryptBridgeCommand");
        // "loading" is put again later into the BasePluginConfig and NeoPlugin maps. Each put goes
        // to whichever map the variable holds at that moment.
        serviceNames.put("loading", "com.sankuai.globalpay.service.container.neo.base.bridge.command.LoadingBridgeCommand");
        serviceNames.put("lx", "com.sankuai.globalpay.service.container.neo.base.bridge.command.LxBridgeCommand");
        serviceNames.put("network", "com.sankuai.globalpay.service.container.neo.base.bridge.command.NetworkBridgeCommand");
        serviceNames.put("nsf", "com.sankuai.globalpay.service.container.neo.base.bridge.command.NSFBridgeCommand");
        serviceNames.put("openHiddenWebView", "com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenHiddenWebViewBridgeCommand");
        serviceNames.put("openPage", "com.sankuai.globalpay.service.container.neo.base.bridge.command.OpenPageBridgeCommand");
        serviceNames.put("pay_component_bridge", "com.sankuai.globalpay.launcher.preorder.PayComponentBridgeCommand");
        serviceNames.put("raptor", "com.sankuai.globalpay.service.container.neo.base.bridge.command.RaptorBridgeCommand");
        serviceNames.put("toast", "com.sankuai.globalpay.service.container.neo.base.bridge.command.ToastBridgeCommand");
        serviceNames.put("ui", "com.sankuai.globalpay.service.container.neo.base.bridge.command.UIBridgeCommand");
        // Stores NeoBridge. Capacity 10 fits the seven BasePluginConfig entries: (int)(7 / 0.75) +
        // 1 = 10.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.bridge.NeoBridge", serviceNames, 10);
        serviceNames.put("benchmark", "com.sankuai.globalpay.service.container.neo.base.config.BenchmarkConfig");
        serviceNames.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.config.DocPrefetchConfig");
        serviceNames.put("exception", "com.sankuai.globalpay.service.container.neo.protocol.config.ExceptionConfig");
        serviceNames.put("loading", "com.sankuai.globalpay.service.container.neo.protocol.config.LoadingConfig");
        serviceNames.put("nsf", "com.sankuai.globalpay.service.container.neo.protocol.config.NSFConfig");
        serviceNames.put("recce", "com.sankuai.globalpay.service.container.neo.protocol.config.RecceConfig");
        serviceNames.put("ui", "com.sankuai.globalpay.service.container.neo.protocol.config.UIConfig");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.config.BasePluginConfig", serviceNames, 2);
        serviceNames.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.helper.DocPrefetchHelperImpl");
        // Stores the DocPrefetchHelper entry. Capacity 2 is for WebCompat's single "recce" entry.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.helper.DocPrefetchHelper", serviceNames, 2);
        serviceNames.put("recce", "com.sankuai.globalpay.service.container.neo.recce.RecceWebCompatImpl");
        // Capacity 18 fits the 13 NeoPlugin entries.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.kernel.WebCompat", serviceNames, 18);
        serviceNames.put("benchmark", "com.sankuai.globalpay.service.container.neo.base.plugin.BenchmarkPlugin");
        serviceNames.put("doc_prefetch", "com.sankuai.globalpay.service.container.neo.base.plugin.DocPrefetchPlugin");
        serviceNames.put("exception", "com.sankuai.globalpay.service.container.neo.base.plugin.ExceptionPlugin");
        serviceNames.put("loading", "com.sankuai.globalpay.service.container.neo.base.plugin.command.LoadingPlugin");
        serviceNames.put("nsf", "com.sankuai.globalpay.service.container.neo.base.plugin.command.NSFPlugin");
        serviceNames.put("pay_component_plugin", "com.sankuai.globalpay.launcher.preorder.PayComponentNeoPlugin");
        serviceNames.put("recce", "com.sankuai.globalpay.service.container.neo.recce.ReccePlugin");
        serviceNames.put("reccePreCashier", "com.sankuai.globalpay.launcher.cashier.precashier.ReccePreCashierNeoPlugin");
        serviceNames.put("recce_cashier", "com.sankuai.globalpay.launcher.cashier.recce.MTRecceCashierPlugin");
        serviceNames.put("recce_downgrade", "com.sankuai.globalpay.launcher.cashier.recce.DowngradePlugin");
        serviceNames.put("recreate", "com.sankuai.globalpay.launcher.cashier.recce.PageRecreatePlugin");
        serviceNames.put("statistic", "com.sankuai.globalpay.service.container.neo.base.plugin.command.StatisticPlugin");
        serviceNames.put("ui", "com.sankuai.globalpay.service.container.neo.base.plugin.command.UIPlugin");
        // Capacity 3 is for the two LoadingDialog entries.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.plugin.NeoPlugin", serviceNames, 3);
        serviceNames.put("loading_default", "com.sankuai.globalpay.service.container.neo.base.view.DefaultLoadingImpl");
        serviceNames.put("loading_pulsating_dot", "com.sankuai.globalpay.service.ui.dialog.PulsatingDotLoadingLoader");
        // Stores LoadingDialog. Capacity 2 is for the upper-case OCR key.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.protocol.view.LoadingDialog", serviceNames, 2);
        serviceNames.put("BANK_CARD_OCR", "com.sankuai.globalpay.feature.bankcardocr.util.OcrResultEventHandler");
        // Capacity 19 fits the 14 FinanceJsHandler entries: (int)(14 / 0.75) + 1 = 19.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.neo.recce.IRecceEventHandler", serviceNames, 19);
        serviceNames.put("globalpay.closePageWithKeys", "com.meituan.android.internationCashier.bridge.ClosePageWithKeys");
        serviceNames.put("globalpay.loading", "com.meituan.android.internationCashier.bridge.PayLoadingJsHandler");
        serviceNames.put("icpay.callThirdPay", "com.meituan.android.internationCashier.bridge.CallThirdPayJsHandler");
        serviceNames.put("icpay.caniuse", "com.meituan.android.internationCashier.bridge.CanIUseJsHandler");
        serviceNames.put("icpay.cashierDowngrade", "com.meituan.android.internationCashier.bridge.CashierDowngradeJsHandler");
        serviceNames.put("icpay.getNativeParams", "com.meituan.android.internationCashier.bridge.GetNativeParamsJsHandler");
        serviceNames.put("icpay.getTheme", "com.meituan.android.internationCashier.bridge.GetThemeJsHandler");
        serviceNames.put("icpay.hybridPayResult", "com.meituan.android.internationCashier.bridge.HybridPayResultJsHandler");
        serviceNames.put("icpay.i18nText", "com.meituan.android.internationCashier.bridge.LanguageTextJsHandler");
        serviceNames.put("icpay.openPageWebView", "com.meituan.android.internationCashier.bridge.OpenPageWebViewJsHandler");
        serviceNames.put("icpay.setPasteboard", "com.meituan.android.internationCashier.bridge.SetPasteboardJsHandler");
        serviceNames.put("icpay.web3DS2", "com.meituan.android.internationCashier.bridge.WebThreeDSJsHandler");
        serviceNames.put("icpay.webEventReport", "com.meituan.android.internationCashier.bridge.WebEventReportJsHandler");
        serviceNames.put("icpay.webShow", "com.meituan.android.internationCashier.bridge.WebShowJsHandler");
        // Capacity 17 fits the 12 payment-method entries: (int)(12 / 0.75) + 1 = 17.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.container.webview.jshandler.FinanceJsHandler", serviceNames, 17);
        serviceNames.put("alipay", "com.sankuai.globalpay.paymentchannel.alipay.AlipayPaymentMethod");
        serviceNames.put("alipay_hk", "com.sankuai.globalpay.paymentchannel.alipayhk.AlipayHKPaymentMethod");
        serviceNames.put("benefitpay", "com.sankuai.globalpay.paymentchannel.benefit.BenefitPayPaymentMethod");
        serviceNames.put("bocpay", "com.sankuai.globalpay.paymentchannel.bocpay.BoCPayPaymentMethod");
        serviceNames.put("googlepay", "com.sankuai.globalpay.paymentchannel.googlepay.GooglePayPaymentMethod");
        serviceNames.put("nupay_redirect", "com.sankuai.globalpay.paymentchannel.nupay.NuPayRedirectPaymentMethod");
        serviceNames.put("nupay_unlink", "com.sankuai.globalpay.paymentchannel.nupay.NuPayUnlinkPaymentMethod");
        serviceNames.put("octopuspay", "com.sankuai.globalpay.paymentchannel.octopus.OctopusPaymentMethod");
        serviceNames.put("paymepay", "com.sankuai.globalpay.paymentchannel.payme.PaymePaymentMethod");
        serviceNames.put("pix", "com.sankuai.globalpay.paymentchannel.pix.PixPaymentMethod");
        serviceNames.put("ticket_unlink", "com.sankuai.globalpay.paymentchannel.ticketunlink.TicketUnlinkPaymentMethod");
        serviceNames.put("wechatpay", "com.sankuai.globalpay.paymentchannel.wechat.WeChatPaymentMethod");
        // Seven one-entry registry interfaces follow, each sized with capacity 2.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.paymentchannel.base.IPaymentMethod", serviceNames, 2);
        serviceNames.put("gp_activity_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPActivityServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPActivityService", serviceNames, 2);
        serviceNames.put("gp_encrypt_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPEncryptServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPEncryptService", serviceNames, 2);
        serviceNames.put("gp_env_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPEnvServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPEnvService", serviceNames, 2);
        serviceNames.put("gp_i18n_text_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPI18NTextServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPI18nTextService", serviceNames, 2);
        serviceNames.put("gp_network_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPNetworkServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPNetworkService", serviceNames, 2);
        serviceNames.put("gp_theme_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPThemeServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPThemeService", serviceNames, 2);
        serviceNames.put("gp_ui_service_impl", "com.sankuai.globalpay.adapter.keeta.service.GPUIServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.globalpay.service.registry.service.IGPUIService", serviceNames, 2);
        serviceNames.put("titansx", "com.dianping.titans.offline.predownload.OfflinePreDownload");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.ipredownload.IPreDownload", serviceNames, 2);
        serviceNames.put("ddd", "com.meituan.met.mercury.load.preload.DDLoaderPreload");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.ipredownload.IPreDownloadDDD", serviceNames, 2);
        serviceNames.put("cronet_brotli_service", "com.meituan.cronet.nativec.BrotliServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.kernel.net.IBrotliService", serviceNames, 2);
        serviceNames.put("NetFactoryImpl", "com.sankuai.sailor.infra.base.network.retrofit.NetFactoryImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.kernel.net.INetFactory", serviceNames, 2);
        serviceNames.put("locate.collect", "com.sankuai.meituan.location.collector.CollectModule");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.location.core.collect.ICollectModule", serviceNames, 2);
        serviceNames.put("locate.collectUtil", "com.meituan.android.common.locate.CollectUtil");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.location.core.collect.ICollectUtil", serviceNames, 2);
        serviceNames.put("default", "com.meituan.metrics.traffic.report.ColorIntervalListenerImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.retrofit2.ext.ColorInterval$ColorIntervalListener", serviceNames, 2);
        serviceNames.put("skyeye", "com.sankuai.meituan.skyeye.library.core.SkyeyeMonitorImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.meituan.skyeye.library.core.ISkyeyeMonitor", serviceNames, 2);
        serviceNames.put("AdFeedSlotPlugin", "com.sankuai.sailor.ad.container.homepage.AdFeedSlotPlugin");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.feedslot.api.IFeedSlotPlugin", serviceNames, 2);
        serviceNames.put("SailorI18nCompassService", "com.sankuai.sailor.compass.service.I18nCompassServiceImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.i18n.sdk.I18nCompassService", serviceNames, 2);
        serviceNames.put("SailorI18nReportService", "com.sankuai.sailor.compass.service.I18nReportServiceImpl");
        // Capacity 71 is passed one call early. It sizes the IKsiApi map after the single AB-test
        // entry.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.i18n.sdk.I18nReportService", serviceNames, 2);
        serviceNames.put("i18n_compass_ab", "com.sankuai.sailor.baseadapter.utils.I18nRequestABTest");
        // Stores the AB-test entry. Capacity 71 fits the 53 IKsiApi entries: (int)(53 / 0.75) + 1
        // = 71.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.infra.launcher.I18nCompassTaskAbTest", serviceNames, 71);
        serviceNames.put("ksi_Diagnose", "com.sankuai.sailor.ksi.api.common.DiagnoseApi");
        serviceNames.put("ksi_Dialog", "com.sankuai.sailor.ksi.api.common.DialogApi");
        serviceNames.put("ksi_FlowStat", "com.sankuai.sailor.ksi.api.common.FlowStatApi");
        serviceNames.put("ksi_GetFingerprint", "com.sankuai.sailor.ksi.api.common.GetFingerprintApi");
        serviceNames.put("ksi_I18nKey", "com.sankuai.sailor.ksi.api.common.I18n.I18nKeyApi");
        serviceNames.put("ksi_I18nTextModule", "com.sankuai.sailor.ksi.api.common.I18n.I18nTextApi");
        serviceNames.put("ksi_IM", "com.sankuai.sailor.ksi.api.common.IMApi");
        serviceNames.put("ksi_Image", "com.sankuai.sailor.ksi.api.common.ImageApi");
        serviceNames.put("ksi_ImageLoader", "com.sankuai.sailor.ksi.api.common.ImageLoaderApi");
        serviceNames.put("ksi_Intl", "com.sankuai.sailor.ksi.api.common.I18n.I18nApi");
        serviceNames.put("ksi_KNBContainer", "com.sankuai.sailor.ksi.api.common.KNBContainerApi");
        serviceNames.put("ksi_KeyBoardModule", "com.sankuai.sailor.ksi.api.common.KeyBoardApi");
        serviceNames.put("ksi_Loading", "com.sankuai.sailor.ksi.api.common.LoadingApi");
        serviceNames.put("ksi_Logan", "com.sankuai.sailor.ksi.api.common.SLLoganApi");
        serviceNames.put("ksi_Login", "com.sankuai.sailor.ksi.api.common.LoginApi");
        serviceNames.put("ksi_DaltaVoContainer", "com.sankuai.sailor.ksi.api.common.DaltaVoContainerApi");
        serviceNames.put("ksi_QR", "com.sankuai.sailor.ksi.api.common.QRScanApi");
        serviceNames.put("ksi_SLABStrategy", "com.sankuai.sailor.ksi.api.common.SLABStrategyApi");
        serviceNames.put("ksi_SLADJust", "com.sankuai.sailor.ksi.api.common.SLADJustApi");
        serviceNames.put("ksi_SLAlita", "com.sankuai.sailor.ksi.api.common.SLAlitaApi");
        serviceNames.put("ksi_SLCHorn", "com.sankuai.sailor.ksi.api.common.SLCHornApi");
        serviceNames.put("ksi_SLCache", "com.sankuai.sailor.ksi.api.common.SLCacheApi");
        serviceNames.put("ksi_SLCommon", "com.sankuai.sailor.ksi.api.common.SLCommonApi");
        serviceNames.put("ksi_SLCompass", "com.sankuai.sailor.ksi.api.common.SLCompassApi");
        serviceNames.put("ksi_SLDataAnalysis", "com.sankuai.sailor.ksi.api.common.DataAnalysisApi");
        serviceNames.put("ksi_SLException", "com.sankuai.sailor.ksi.api.common.SLExceptionApi");
        serviceNames.put("ksi_SLHomeCore", "com.sankuai.sailor.ksi.api.common.SLHomeCoreApi");
        serviceNames.put("ksi_SLHomePopup", "com.sankuai.sailor.ksi.api.common.SLHomePopupApi");
        serviceNames.put("ksi_SLLocation", "com.sankuai.sailor.ksi.api.common.SLLocateApi");
        serviceNames.put("ksi_SLMap", "com.sankuai.sailor.ksi.api.common.SLMapApi");
        serviceNames.put("ksi_SLMetrics", "com.sankuai.sailor.ksi.api.common.SLMetricsApi");
        serviceNames.put("ksi_SLNetwork", "com.sankuai.sailor.ksi.api.common.SLNetworkApi");
        serviceNames.put("ksi_SLNetworkSurveyConfig", "com.sankuai.sailor.ksi.api.common.SLNetworkSurveyConfigApi");
        serviceNames.put("ksi_SLRaptor", "com.sankuai.sailor.ksi.api.common.SLRaptorApi");
        serviceNames.put("ksi_SLRegionInfo", "com.sankuai.sailor.ksi.api.common.SLRegionInfoApi");
        serviceNames.put("ksi_SLRouterApi", "com.sankuai.sailor.ksi.api.common.SLRouterApi");
        serviceNames.put("ksi_SLSaveState", "com.sankuai.sailor.ksi.api.common.SLSaveStateApi");
        serviceNames.put("ksi_SLShare", "com.sankuai.sailor.ksi.api.common.SLShareApi");
        serviceNames.put("ksi_SLStorage", "com.sankuai.sailor.ksi.api.common.SLStorageApi");
        serviceNames.put("ksi_SLTrafficHaven", "com.sankuai.sailor.ksi.api.common.SLTrafficHavenApi");
        serviceNames.put("ksi_SLUserAddress", "com.sankuai.sailor.ksi.api.common.SLUserAddressApi");
        serviceNames.put("ksi_SOAAccount", "com.meituan.passport.mach.ksimodule.SOAAccountKsiApi");
        serviceNames.put("ksi_SOAConfig", "com.meituan.passport.mach.ksimodule.SOAConfigKsiApi");
        serviceNames.put("ksi_SOAMonitor", "com.meituan.passport.mach.ksimodule.SOAMonitorKsiApi");
        serviceNames.put("ksi_SailorMediaApi", "com.sankuai.sailor.ksi.api.common.SLMediaApi");
        serviceNames.put("ksi_Statistics", "com.sankuai.sailor.ksi.api.common.StatisticsApi");
        serviceNames.put("ksi_StoreReview", "com.sankuai.sailor.ksi.api.common.AppStoreApi");
        serviceNames.put("ksi_Toast", "com.sankuai.sailor.ksi.api.common.ToastApi");
        serviceNames.put("ksi_adCharge", "com.sankuai.sailor.ksi.api.common.AdChargeApi");
        serviceNames.put("ksi_dtException", "com.sankuai.sailor.ksi.api.common.DTExceptionApi");
        serviceNames.put("ksi_text", "com.sankuai.sailor.ksi.api.common.TextApi");
        serviceNames.put("ksi_yoda", "com.meituan.passport.mach.ksimodule.SOAYodaApi");
        serviceNames.put("reportKsi", "com.sankuai.sailor.ksi.runtime.ReportKSIMetricsApi");
        // Stores the 53 IKsiApi entries. Capacity 2 is for the nested KsiProvider implementation.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.ksi.runtime.IKsiApi", serviceNames, 2);
        serviceNames.put("KsiProvider", "com.sankuai.sailor.ksi.api.common.KSIAsyncInitModule$KsiProviderImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.sailor.ksi.runtime.KsiProvider", serviceNames, 2);
        serviceNames.put("mt_titans_init", "com.sankuai.sailor.infra.contianer.knb.titans.NewTitansInit");
        // Capacity 41 fits the 30 AbsJsHandler entries: (int)(30 / 0.75) + 1 = 41.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.titans.protocol.adaptor.IAppTitansInit", serviceNames, 41);
        serviceNames.put("addTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.AddTitleBarElementJsHandler");
        serviceNames.put("basic.webview.setHtmlTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetHtmlTitleJsHandler");
        serviceNames.put("checkVersion", "com.sankuai.titans.jsbridges.base.knb.CheckVersionJsHandler");
        serviceNames.put("closeWindow", "com.sankuai.titans.jsbridges.base.Interactions.CloseWindowJsHandler");
        serviceNames.put("dismissLoadingView", "com.sankuai.titans.jsbridges.base.uiextensions.DismissLoadingViewJsHandler");
        // Same key as in the BaseJsHandler map, but a different class. The two maps are stored
        // under different interfaces.
        serviceNames.put("ffp.record", "com.meituan.android.common.weaver.impl.knb.FFPJsHandler");
        serviceNames.put("getPageState", "com.sankuai.titans.jsbridges.base.uiextensions.GetPageStateJsHandler");
        serviceNames.put("getSafeArea", "com.sankuai.titans.jsbridges.base.device.GetSafeAreaJsHandler");
        serviceNames.put("handleBackPressed", "com.sankuai.titans.jsbridges.base.uiextensions.HandleBackPressedJsHandler");
        serviceNames.put("postMessage", "com.sankuai.titans.jsbridges.base.knb.PostMessageJsHandler");
        serviceNames.put("publish", "com.sankuai.titans.jsbridges.base.Interactions.PublishJsHandler");
        serviceNames.put("ready", "com.sankuai.titans.jsbridges.base.Interactions.ReadyJsHandler");
        serviceNames.put("removeTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.RemoveTitleBarElementJsHandler");
        serviceNames.put("replaceTitleBarElement", "com.sankuai.titans.jsbridges.base.uiextensions.ReplaceTitleBarElementJsHandler");
        serviceNames.put("resetTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.ResetTitleBarJsHandler");
        serviceNames.put("setBackgroundColor", "com.sankuai.titans.jsbridges.base.uiextensions.SetBackgroundColorJsHandler");
        serviceNames.put("setImageTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetImageTitleJsHandler");
        serviceNames.put("setLLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLLButtonJsHandler");
        serviceNames.put("setLRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetLRButtonJsHandler");
        serviceNames.put("setNavigationBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarJsHandler");
        serviceNames.put("setNavigationBarHidden", "com.sankuai.titans.jsbridges.base.uiextensions.SetNavigationBarHiddenJsHandler");
        serviceNames.put("setRLButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRLButtonJsHandler");
        serviceNames.put("setRRButton", "com.sankuai.titans.jsbridges.base.uiextensions.SetRRButtonJsHandler");
        serviceNames.put("setSearchBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetSearchBarJsHandler");
        serviceNames.put("setStatusBarStyle", "com.sankuai.titans.jsbridges.base.uiextensions.SetStatusBarStyleJsHandler");
        serviceNames.put("setTitle", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleJsHandler");
        serviceNames.put("setTitleBar", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarJsHandler");
        serviceNames.put("setTitleBarAction", "com.sankuai.titans.jsbridges.base.uiextensions.SetTitleBarActionJsHandler");
        serviceNames.put("subscribe", "com.sankuai.titans.jsbridges.base.Interactions.SubscribeJsHandler");
        serviceNames.put("unsubscribe", "com.sankuai.titans.jsbridges.base.Interactions.UnsubscribeJsHandler");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.titans.protocol.jsbridge.AbsJsHandler", serviceNames, 2);
        serviceNames.put("knb-web-bridge-delegate", "com.dianping.titans.js.jshandler.DelegateHandlerFactory");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.titans.protocol.jsbridge.IKnbWebBridgeDelegate", serviceNames, 2);
        serviceNames.put("GetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetStringImpl");
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.titans.protocol.utils.IGetString", serviceNames, 2);
        serviceNames.put("GetWidgetStringImpl", "com.sankuai.sailor.infra.contianer.knb.impl.GetWidgetStringImpl");
        // Capacity 10 fits the seven ITagProcessor entries.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.titans.widget.i18n.IGetWidgetString", serviceNames, 10);
        serviceNames.put("countdown", "com.sankuai.waimai.mach.component.countdown.CountDownTagProcessor");
        serviceNames.put("indicator", "com.sankuai.waimai.mach.component.indicator.IndicatorTagProcessor");
        serviceNames.put("irmo-effect", "com.sankuai.waimai.irmo.render.IrmoEffectTagProcessor");
        serviceNames.put("scroller", "com.sankuai.waimai.mach.component.scroller.ScrollerTagProcessor");
        serviceNames.put("swiper", "com.sankuai.waimai.mach.component.swiper.SwiperTagProcessor");
        serviceNames.put("wm-effect", "com.sankuai.waimai.irmo.mach.effect.WmEffectTagProcessor");
        serviceNames.put("wm-vap", "com.sankuai.waimai.irmo.mach.vap.VapTagProcessor");
        // Capacity 37 fits the 27 MPComponent entries: (int)(27 / 0.75) + 1 = 37.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.waimai.mach.ITagProcessor", serviceNames, 37);
        serviceNames.put("adaptive-text", "com.sankuai.sailor.baseadapter.commons.mach.component.MPAdaptiveTextComponent");
        serviceNames.put("collapse-text", "com.sankuai.sailor.baseadapter.mach.component.collapsetext.MPCollapseTextViewComponent");
        serviceNames.put("globalpay-scroller", "com.meituan.android.internationCashier.view.GlobalPayScrollComponent");
        serviceNames.put("infinite-effect", "com.sankuai.waimai.irmo.render.daltavo.InfEffectMPComponent");
        serviceNames.put("ktd-error-view", "com.sankuai.sailor.baseadapter.commons.mach.component.MPKeetaDesignErrorComponent");
        serviceNames.put("lottie", "com.sankuai.sailor.baseadapter.mach.component.lottie.MPLottieComponent");
        serviceNames.put("map-callout", "com.daltavo.map.callout.MPMapCalloutComponent");
        serviceNames.put("map-circle", "com.daltavo.map.MPMapCircleComponent");
        serviceNames.put("map-ground-overlay", "com.daltavo.map.groundoverlay.MPMapGroundOverlayComponent");
        serviceNames.put("map-heat-map-overlay", "com.daltavo.map.MPMapHeatMapOverlayComponent");
        serviceNames.put("map-marker", "com.daltavo.map.marker.MPMapMarkerComponent");
        serviceNames.put("map-marker-content", "com.daltavo.map.marker.MPMapMarkerContentComponent");
        serviceNames.put("map-polygon", "com.daltavo.map.MPMapPolyGonComponent");
        serviceNames.put("map-polyline", "com.daltavo.map.MPMapPolyLineComponent");
        serviceNames.put("map-view", "com.daltavo.map.MPMapComponent");
        serviceNames.put("pay-component", "com.sankuai.globalpay.launcher.preorder.PayMachComponent");
        serviceNames.put("refresh", "com.sankuai.sailor.baseadapter.commons.mach.component.MPRefreshComponent");
        serviceNames.put("sl-camera-preview", "com.sankuai.sailor.baseadapter.mach.component.camera.MPCameraPreviewComponent");
        serviceNames.put("sl-shop-card", "com.sankuai.sailor.kmp.shop.android.component.productcard.MPSLShopCard");
        serviceNames.put("sl-shop-list", "com.sankuai.sailor.kmp.shop.android.component.productlist.list.MPSLShopList");
        serviceNames.put("sliding-content", "com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideContentComponent");
        serviceNames.put("sliding-scroller", "com.sankuai.sailor.baseadapter.mach.component.slidescroll.SlideScrollComponent");
        serviceNames.put("stroke-text", "com.sankuai.sailor.baseadapter.commons.mach.component.MPStrokeTextComponent");
        serviceNames.put("video", "com.sankuai.sailor.baseadapter.mach.component.video.MPVideoComponent");
        serviceNames.put("weather-animation", "com.sankuai.sailor.baseadapter.mach.component.weather.MPWeatherAnimationComponent");
        serviceNames.put("wm-canvas", "com.meituan.android.globalpay.canvas.WMBCanvasComponent");
        serviceNames.put("wm-nested-scroll-view", "com.sankuai.sailor.infra.commons.mach.component.nestedscroll.MPNestedScrollComponent");
        // Capacity 93 fits the 69 MPModule entries: (int)(69 / 0.75) + 1 = 93.
        serviceNames = putAndCreateMap(servicesMap, "com.sankuai.waimai.machpro.component.MPComponent", serviceNames, 93);
        serviceNames.put("ActivityIndicator", "com.sankuai.sailor.baseadapter.commons.mach.module.ActivityIndicatorModule");
        serviceNames.put("AdModule", "com.sankuai.sailor.ad.mach.AdMPModule");
        serviceNames.put("Compass", "com.sankuai.sailor.baseadapter.commons.mach.module.CompassModule");
        serviceNames.put("DTException", "com.sankuai.sailor.baseadapter.commons.mach.module.DTExceptionModule");
        serviceNames.put("Dialog", "com.sankuai.sailor.baseadapter.commons.mach.module.DialogModule");
        serviceNames.put("EventCenter", "com.sankuai.sailor.baseadapter.mach.module.EventCenter");
        serviceNames.put("I18nKey", "com.sankuai.sailor.baseadapter.commons.mach.module.I18nKeyModule");
        serviceNames.put("I18nText", "com.sankuai.sailor.baseadapter.commons.mach.module.I18nTextModule");
        serviceNames.put("IMCommon", "com.sankuai.sailor.baseadapter.commons.mach.module.IMModule");
        serviceNames.put("ImageLoader", "com.sankuai.sailor.baseadapter.commons.mach.module.ImageLoaderModule");
        serviceNames.put("Intl", "com.sankuai.sailor.baseadapter.commons.mach.module.DaltaVoI18nModule");
        serviceNames.put("LoganReport", "com.sankuai.sailor.baseadapter.commons.mach.module.LogModule");
        serviceNames.put("Login", "com.sankuai.sailor.baseadapter.mach.module.LoginModule");
        serviceNames.put("MPAlert", "com.sankuai.sailor.baseadapter.mach.module.MPDialogModule");
        serviceNames.put("Map", "com.daltavo.map.module.MPMapModule");
        serviceNames.put("Network", "com.sankuai.sailor.baseadapter.mach.module.NetworkModule");
        serviceNames.put("PayService", "com.sankuai.globalpay.launcher.preorder.PayMachModule");
        serviceNames.put("Phone", "com.sankuai.sailor.baseadapter.commons.mach.module.PhoneModule");
        serviceNames.put("QR", "com.sankuai.sailor.baseadapter.mach.module.QRScanModule");
        serviceNames.put("RoadTestFeedback", "com.sankuai.sailor.baseadapter.commons.mach.module.RoadTestFeedbackModule");
        serviceNames.put("Router", "com.sankuai.sailor.baseadapter.commons.mach.module.WMRouterModule");
        serviceNames.put("SLABStrategy", "com.sankuai.sailor.abtest.module.SLABStrategyModule");
        serviceNames.put("SLADJust", "com.sankuai.sailor.market.marketing.SLADJust");
        serviceNames.put("SLAlita", "com.sankuai.sailor.alita.AlitaObserveModule");
        serviceNames.put("SLBML", "com.sankuai.sailor.baseadapter.commons.mach.module.BMLModule");
        serviceNames.put("SLCHorn", "com.sankuai.sailor.baseadapter.commons.mach.module.HornModule");
        serviceNames.put("SLCommon", "com.sankuai.sailor.baseadapter.commons.mach.module.CommonModule");
        serviceNames.put("SLCompass", "com.sankuai.sailor.baseadapter.commons.mach.module.SLCompassModule");
        serviceNames.put("SLDataAnalysis", "com.sankuai.sailor.baseadapter.commons.mach.module.DataAnalysisModule");
        serviceNames.put("SLEventChain", "com.sankuai.sailor.baseadapter.commons.mach.module.EventChainModule");
        serviceNames.put("SLException", "com.sankuai.sailor.baseadapter.commons.mach.module.SLExceptionModule");
        serviceNames.put("SLFlowStat", "com.sankuai.sailor.baseadapter.mach.module.FlowStatModule");
        serviceNames.put("SLHomeConfig", "com.sankuai.sailor.base.machmodule.SLHomeConfigModule");
        serviceNames.put("SLHomeCore", "com.sankuai.sailor.baseadapter.mach.module.HomeCoreModule");
        serviceNames.put("SLHomePopupModule", "com.sankuai.sailor.market.marketing.homepopup.SLHomePopupModule");
        serviceNames.put("SLHorn", "com.sankuai.sailor.baseadapter.commons.mach.module.SLHornModule");
        serviceNames.put("SLIMCallModule", "com.sankuai.sailor.oversea.im.bridge.SLIMCallModule");
        serviceNames.put("SLLocation", "com.sankuai.sailor.baseadapter.mach.module.LocateModule");
        serviceNames.put("SLMPCache", "com.sankuai.sailor.baseadapter.commons.mach.module.CacheModule");
        serviceNames.put("SLMap", "com.sankuai.sailor.baseadapter.mach.module.MapModule");
        serviceNames.put("SLMapModule", "com.sankuai.sailor.baseadapter.commons.mach.module.MapModule");
        serviceNames.put("SLMetrics", "com.sankuai.sailor.baseadapter.mach.module.SLMetrics");
        serviceNames.put("SLPop", "com.sankuai.sailor.baseadapter.mach.module.PopModule");
        serviceNames.put("SLPreDownload", "com.sankuai.sailor.baseadapter.mach.module.SLPreDownload");
        serviceNames.put("SLProtocolConsent", "com.sankuai.sailor.baseadapter.mach.module.SLProtocolConsentModule");
        serviceNames.put("SLRaptor", "com.sankuai.sailor.baseadapter.mach.module.SLRaptorModule");
        serviceNames.put("SLRegionInfo", "com.sankuai.sailor.baseadapter.mach.module.RegionInfoModule");
        serviceNames.put("SLSaveStateModule", "com.sankuai.sailor.baseadapter.mach.module.MPSaveInstanceStateModule");
        serviceNames.put("SLShare", "com.sankuai.fooddelivery.share.module.ShareModule");
        serviceNames.put("SLStoreReview", "com.sankuai.sailor.baseadapter.mach.module.StoreReviewModule");
        serviceNames.put("SLTitans", "com.sankuai.sailor.baseadapter.mach.module.TitansModule");
        serviceNames.put("SLTraffichaven", "com.sankuai.sailor.base.machmodule.TrafficHavenModule");
        serviceNames.put("SLUserAddress", "com.sankuai.sailor.baseadapter.mach.module.UserAddressModule");
        serviceNames.put("SLYoda", "com.sankuai.sailor.baseadapter.mach.module.YodaModule");
        serviceNames.put("SOAAccount", "com.meituan.passport.mach.module.SOAAccountModule");
        serviceNames.put("SOAConfig", "com.meituan.passport.mach.module.SOAConfigModule");
        serviceNames.put("SOAEventCenter", "com.meituan.passport.mach.module.SOAEventCenter");
        serviceNames.put("SOAHorn", "com.meituan.passport.mach.module.SOAHornModule");
        serviceNames.put("SOAIntl", "com.meituan.passport.mach.module.SOAIntlModule");
        serviceNames.put("SOAMonitor", "com.meituan.passport.mach.module.SOAMonitorModule");
        serviceNames.put("SOANetwork", "com.meituan.passport.mach.module.SOANetworkModule");
        serviceNames.put("SOARouter", "com.meituan.passport.mach.module.SOARouterModule");
        serviceNames.put("SOAStatistics", "com.meituan.passport.mach.module.SOAStatisticsModule");
        serviceNames.put("SOAToast", "com.meituan.passport.mach.module.SOAToastModule");
        serviceNames.put("SOAYoda", "com.meituan.passport.mach.module.SOAYodaModule");
        serviceNames.put("Statistics", "com.sankuai.sailor.baseadapter.mach.module.StatisticsModule");
        serviceNames.put("Storage", "com.sankuai.sailor.baseadapter.commons.mach.module.StorageModule");
        serviceNames.put("Toast", "com.sankuai.sailor.baseadapter.commons.mach.module.ToastModule");
        serviceNames.put("diagnose", "com.sankuai.sailor.baseadapter.commons.mach.module.DiagnoseModule");
        // The last map is stored with a plain put because no further map is needed. Adding an
        // interface after this one means turning this line into a putAndCreateMap call and storing
        // the new map at the end.
        servicesMap.put("com.sankuai.waimai.machpro.module.MPModule", serviceNames);
    }

    /**
     * Puts the value into the map and returns a new map with the given initial capacity.
     */
    private static HashMap<String, String> putAndCreateMap(Map<String, Map<String, String>> map, String key, HashMap<String, String> value, int capacity) {
        // Stores the map itself, not a copy, so the caller must stop writing to value afterwards.
        // getServicesMap does that by replacing its variable with the returned map. An existing
        // key would be replaced, and its earlier map lost.
        map.put(key, value);
        // The new map is what the following puts fill, so capacity describes the next interface's
        // entries, not this one's.
        return new HashMap<>(capacity);
    }

    private static void getSingletonMap(){
        // Capacity 10 holds the seven names: (int)(7 / 0.75) + 1 = 10. A new map replaces any
        // earlier one, but ensureMetaInfoLoaded calls this only once.
        singletonMap = new HashMap<>(10);
        // Each key is an implementation class name that also appears as a value in the service
        // tables, for example the "msi" and "ksi" entries of IApiProtocolProvider. Void.class is
        // the same value releaseSingleton writes back.
        singletonMap.put("com.meituan.metrics.traffic.report.ColorIntervalListenerImpl",Void.class);
        singletonMap.put("com.sankuai.battery.core.MsiBridgeProvider",Void.class);
        singletonMap.put("com.sankuai.sailor.ksi.runtime.KsiProtocolProvider",Void.class);
        singletonMap.put("com.meituan.msi.protocol.DefaultProtocolProvider",Void.class);
        singletonMap.put("com.meituan.metrics.traffic.report.FFPProviderNetImpl",Void.class);
        singletonMap.put("com.meituan.metrics.traffic.report.NetReportProviderImpl",Void.class);
        singletonMap.put("com.meituan.passport.standard.InterceptorProviderImpl",Void.class);
    }

    /**
     * Order matters. The listener is set first so errors while building the tables reach it, and
     * RouterConfig is initialized before ensureMetaInfoLoaded reads isEnabled to choose a table.
     * Once a load has happened, later calls only update the listener and the context; the tables
     * stay as first built.
     */
    public static void init(Context context, ErrorListener listener) {
        if (listener != null) {
            ServiceLoader2.errorListener = listener;
        }
        // Does nothing for a null context, or one without an application context, so an earlier
        // context stays in place.
        setContext(context);
        // Runs whatever the context is, whereas setContext only initializes RouterConfig for a
        // usable context.
        RouterConfig.init(context);
        ensureMetaInfoLoaded();
    }

    /**
     * True once ensureMetaInfoLoaded has finished, even after a failed build left empty tables. It
     * does not mean that any service will resolve.
     */
    public static boolean isInited() {
        return loadServices;
    }


    public static <T> List<T> load(Class<T> service, String key) {
        // The cast passes a null array as argb. A bare null would do the same but draws a compiler
        // warning about an inexact varargs argument.
        return load(service, key, (Object[]) null);
    }

    /**
     * Calls the listener first, then the report. The report is sent only when RouterConfig is
     * enabled, so with it off the listener is the only outlet. Each call reports a count of 1.
     */
    public static void onError(Throwable e, String interfaceName, String key) {
        onError(e);
        if (RouterConfig.isEnabled()) {
            HashMap<String, Object> extra = new HashMap<>();
            // Sends the class name as a separate string alongside the throwable itself.
            extra.put("errorName", e.getClass().getName());
            extra.put("error", e);
            // interfaceName and key may be null, as when called from ensureMetaInfoLoaded. HashMap
            // stores null values without complaint.
            extra.put("className", interfaceName);
            extra.put("key", key);
            RouterConfig.report("serviceloader.error", 1, extra);
        }
    }

    /**
     * Resets a class's singleton entry to Void.class, choosing the class name by interface and
     * key. A null service, an unknown interface, or a key that names no class all return with
     * nothing changed. A name not yet in singletonMap is added, because put creates missing
     * entries.
     */
    public static void releaseSingleton(Class<?> service, String key) {
        if (service == null) {
            return;
        }
        // Loads the tables first, so servicesMap and singletonMap are non-null below.
        ensureMetaInfoLoaded();
        // Locks on the Class object. Two releases for the same interface run one after the other,
        // while different interfaces do not block each other. Any other code synchronizing on the
        // same Class shares this lock.
        synchronized (service) {
            Map<String, String> metaInfo;
            if (RouterConfig.isEnabled()) {
                // This returns a copy, so reading it here never changes the cache.
                metaInfo = metaInfoWrapper.get(service.getName());
            } else {
                metaInfo = servicesMap.get(service.getName());
            }
            // Also covers the cached empty map of an interface the switch does not know.
            if (metaInfo == null || metaInfo.size() == 0) {
                return;
            }
            // A null key finds nothing: both sources hand back HashMaps, which return null for an
            // absent null key, and TextUtils.isEmpty treats null as empty.
            String className = metaInfo.get(key);
            if (!TextUtils.isEmpty(className)) {
                // Void.class is the same value getSingletonMap gives every seeded name.
                singletonMap.put(className,Void.class);
            }
        }
    }

    /**
     * Creates the executor on first use, under the name "service_loader", and keeps it for the
     * life of the process. submit returns a Future that is dropped, so the task's result and any
     * exception it throws are not seen here.
     */
    private static void runThread(Runnable runnable) {
        if (sExecutor == null) {
            sExecutor = JarvisExecutors.createDefaultExecutor("service_loader");
        }
        sExecutor.submit(runnable);
    }

    /**
     * Returns one of two kinds of result. With RouterConfig enabled, it is the live
     * LazyServiceMap, whose keySet, entrySet and size cover only interfaces already fetched
     * through get. Otherwise it is a two-level copy of the whole static table, which the caller
     * may change freely.
     */
    public static Map<String, Map<String, String>> servicesMap() {
        ensureMetaInfoLoaded();
        if (RouterConfig.isEnabled()) {
            return metaInfoWrapper;
        }
        HashMap<String, Map<String, String>> map = new HashMap<>();

        // The table is empty when the build failed early or RouterConfig was on at load time; the
        // result is then an empty HashMap.
        if (servicesMap != null && !servicesMap.isEmpty()) {
            Set<Map.Entry<String, Map<String, String>>> entries = servicesMap.entrySet();
            for (Map.Entry<String, Map<String, String>> en : entries) {
                // Each inner map is copied, not shared, so a caller editing the result cannot
                // change the table load uses. A null inner map becomes an empty one.
                HashMap<String, String> target = new HashMap<>();
                if (en.getValue() != null) {
                    target.putAll(en.getValue());
                }
                map.put(en.getKey(), target);
            }

        }
        return map;
    }

    /**
     * Keeps the application context, not the one passed in, so a static field does not hold on to
     * a short-lived context such as an Activity. A null context, or one whose
     * getApplicationContext returns null, changes nothing and keeps any earlier value.
     */
    public static void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
            // RouterConfig receives the context exactly as passed, only on this non-null path.
            RouterConfig.init(context);
        }
    }

    /**
     * The shared lookup for load and getServiceCreator. It returns an empty immutable map for an
     * unknown or empty interface, the interface's whole map for a null or empty key, and otherwise
     * a one-entry map, or empty when the key names no class. Example for IApiProtocolProvider: key
     * null gives both "msi" and "ksi", key "msi" gives just that entry, and key "x" gives an empty
     * map.
     */
    private static Map<String, String> getServiceMap(String service, String key) {
        ensureMetaInfoLoaded();
        Map<String, String> classMap = null;
        // With RouterConfig on, classMap is a private copy made by LazyServiceMap.get. With it
        // off, it is the table's own inner HashMap.
        if (RouterConfig.isEnabled()) {
            classMap = metaInfoWrapper.get(service);
        } else {
            classMap = servicesMap.get(service);
        }
        if (classMap == null || classMap.isEmpty()) {
            return Collections.emptyMap();
        }

        if (TextUtils.isEmpty(key)) {
            // On the static path this returns the table's own map, not a copy. A caller that
            // changes it changes every later lookup for this interface.
            return classMap;
        }
        String className = classMap.get(key);
        // An empty class name counts as absent, the same as a missing key.
        if (TextUtils.isEmpty(className)) {
            return Collections.emptyMap();
        } else {
            // Collections.singletonMap is immutable, so callers cannot add entries to a keyed
            // result.
            return Collections.singletonMap(key, className);
        }
    }

    // Creates an instance of every implementation registered for the service (or only the one under key).
    @Deprecated
    public static <T> List<T> load(Class<T> service, String key, Object... argb) {
        // A null service, like a lookup with no match, yields the immutable Collections.emptyList.
        // Only a non-empty result is a mutable ArrayList.
        if (service == null) {
            return Collections.emptyList();
        }

        Map<String, String> classMap = getServiceMap(service.getName(), key);
        // Reporting happens before the empty check, so misses are reported too, with count 0.
        // shouldReport decides per interface name which loads are reported.
        if (RouterConfig.shouldReport(service.getName())) {
            Map<String, Object> map = new HashMap<>();
            map.put("interfaceName", service.getName());
            map.put("key", key);
            RouterConfig.report("serviceloader.load", classMap.size(), map);
        }

        if (classMap.isEmpty()) {
            return Collections.emptyList();
        }
        // Sized to the number of entries. The list ends up shorter when entries are skipped or
        // fail.
        List<T> list = new ArrayList<T>(classMap.size());
        Object object;
        // Fetched once for the whole loop rather than once per entry.
        ClassLoader loader = getClassLoader();
        // Iterates in HashMap order, so the list does not follow the order in which entries were
        // written. Callers should not depend on element positions.
        for (Map.Entry<String, String> entry : classMap.entrySet()) {
            String className = entry.getValue();
            // Empty class names are skipped silently, without calling onError.
            if (TextUtils.isEmpty(className)) {
                continue;
            }
            // argb is passed as given, including null when called through load(service, key).
            object = InstanceFactory.newInstance(loader, className, argb);
            // A null instance is reported with the interface and key, and that entry is dropped.
            // The loop carries on, so one failing implementation does not stop the others.
            if (object == null) {
                Exception exception = new Exception("serviceloader fail to create instance for key=" + entry.getKey() + " className=" + className);
                onError(exception, service.getName(), entry.getKey());
                continue;
            }
            // Unchecked cast. Because of erasure nothing is checked here, so an object that is not
            // a T only fails with ClassCastException later, where the caller uses it as T.
            list.add((T) object);
        }
        return list;
    }

    public static void onError(Throwable e) {
        // Reads the field once into a local, so the null check and the call use the same reference
        // even if init replaces the listener at the same moment. With no listener, the error is
        // dropped.
        final ErrorListener listener = ServiceLoader2.errorListener;
        if (listener != null) {
            listener.onError(e);
        }
    }

    /**
     * Declares no methods, so it serves only as the type of asyncLoad's callback parameter.
     */
    public interface LoadCallback<T> {
    }

    /**
     * Receives every error passed to either onError overload, including failures to build the
     * tables and to create instances. It is called on whichever thread hit the error, for example
     * the executor thread during asyncInit.
     */
    public interface ErrorListener {
        void onError(Throwable e);
    }

    // Read-only view that lazily fills its cache from the meta info and hands out copies.
    public static final class LazyServiceMap implements Map<String, Map<String, String>> {
        /**
         * Maps an interface name to the map built by getServiceMap(String), including empty maps
         * for unknown names. ConcurrentHashMap lets several threads read and fill it without a
         * lock, and it rejects null keys and values.
         */
        public final ConcurrentHashMap<String, Map<String, String>> cache = new ConcurrentHashMap();

        public LazyServiceMap() {
        }

        /**
         * Counts only interfaces already fetched through get, not every interface the switch
         * knows. It is 0 before the first get.
         */
        public int size() {
            return this.cache.size();
        }

        /**
         * True until the first get, even though the switch knows many interfaces.
         */
        public boolean isEmpty() {
            return this.cache.isEmpty();
        }

        /**
         * False for a known interface until it has been fetched through get. True for an unknown
         * name once it has been looked up, because its empty map is cached. A null key throws
         * NullPointerException.
         */
        public boolean containsKey(Object key) {
            return this.cache.containsKey(key);
        }

        /**
         * Compares against the cached inner maps with Map.equals, so any map holding the same
         * entries matches.
         */
        public boolean containsValue(Object value) {
            return this.cache.containsValue(value);
        }

        public Map<String, String> get(Object key) {
            // Returns a new HashMap each time, so callers can change their copy without touching
            // the cache. A null key throws NullPointerException from the ConcurrentHashMap, and a
            // non-String key that is not cached fails the cast below.
            Map<String, String> map = (Map)this.cache.get(key);
            if (map != null) {
                return new HashMap(map);
            } else {
                // Two threads missing on the same name at once may each build the map and put it.
                // The maps are equal, so the later put only replaces like with like.
                map = ServiceLoader2.getServiceMap((String)key);
                this.cache.put((String)key, map);
                return new HashMap(map);
            }
        }

        /**
         * Writes are ignored: this returns an empty map and leaves the cache unchanged, so content
         * can only come from the switch.
         */
        public Map<String, String> put(String key, Map<String, String> value) {
            return Collections.emptyMap();
        }

        /**
         * Like put, this changes nothing. The empty map returned is not the value that was cached.
         */
        public Map<String, String> remove(Object key) {
            return Collections.emptyMap();
        }

        /**
         * Ignored, so callers cannot load a table into this view.
         */
        public void putAll(Map<? extends String, ? extends Map<String, String>> m) {
        }

        /**
         * Ignored. The cache only grows through get, or through removal via the views below.
         */
        public void clear() {
        }

        /**
         * A live view of the cache. It grows as get fills the cache, and removing through it drops
         * a cached map, after which the next get rebuilds it from the switch.
         */
        public Set<String> keySet() {
            return this.cache.keySet();
        }

        /**
         * Live maps, not copies, unlike get. A caller that changes one of these inner maps changes
         * what later get calls copy.
         */
        public Collection<Map<String, String>> values() {
            return this.cache.values();
        }

        /**
         * Live entries of the cache. setValue on an entry writes through, which bypasses the
         * ignored put above.
         */
        public Set<Entry<String, Map<String, String>>> entrySet() {
            return this.cache.entrySet();
        }
    }
}
