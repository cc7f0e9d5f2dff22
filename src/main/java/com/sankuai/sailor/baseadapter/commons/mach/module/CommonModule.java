/*
 * Exposes native Android features to Mach JS pages through @JSMethod entry points: text
 * measurement, phone calls, clipboard copy, install checks, distance math, push-permission
 * queries, URL and map launching, a key-value store and build/environment info. Several
 * callback-based methods capture the calling thread first and hand results to safeInvokeCallback,
 * which either answers inline or posts a MapCallbackRunnable to the callback's JS handler when the
 * result arrives on another thread. An Android Context is taken from the Mach page, falling back
 * to the tracked current activity and then to SecurityHelper's context. The outbound-call error
 * toast, the first-open flag and the opening of the app store are delegated to a
 * CommonModuleMediator, which is fetched from the service registry when the module is built.
 */
package com.sankuai.sailor.baseadapter.commons.mach.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.data.analysis.utils.AnalysisLog;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.facebook.react.uimanager.e0;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.clipboard.ClipboardHelper;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.meituan.android.common.unionid.oneid.oaid.OaidCallback;
import com.meituan.android.common.unionid.oneid.oaid.OaidManager;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.sailor.baseadapter.commons.system.NotificationSettingsUtils;
import com.sankuai.sailor.baseadapter.commons.utils.MapUtil;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.firebase.AsyncCompleter;
import com.sankuai.sailor.infra.base.firebase.CompletionListener;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.diagnose.NetDiagnoser;
import com.sankuai.sailor.infra.commons.system.CurrentActivityTracker;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.infra.commons.utils.ActivityResolveUtil;
import com.sankuai.sailor.infra.commons.utils.ThreadUtils;
import com.sankuai.sailor.infra.commons.utils.ToastUtils3;
import com.sankuai.waimai.foundation.utils.PhoneUtils;
import com.sankuai.waimai.foundation.utils.TelephonyUtils;
import com.sankuai.waimai.foundation.utils.ToastUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.base.SupportJSThreadMethod;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 该类结合 mach 开放的 android 接口能力，提供通用的 JS 方法
 */
@SupportJSThread
public class CommonModule extends MPModule {
    /**
     * Channel passed to CipStorage.getInstance, so getStorage and setStorage read and write one
     * named store shared by every page using this module.
     */
    private static final String CHANNEL_NAME = "channel_sailor_common";

    /**
     * Release-build box returned by getLimitBounds: latitude 21.776418 to 22.615131, longitude
     * 113.369698 to 114.419471.
     */
    private LatLng prodNortheast = new LatLng(22.615131,    114.419471); // 北东
    private LatLng prodSouthwest = new LatLng(21.776418,    113.369698); // 南西

    /**
     * Debuggable builds use the whole globe (latitude ±90, longitude ±180), so the bounds returned
     * there exclude no coordinate.
     */
    private LatLng testNortheast = new LatLng(90,   180); // 北东
    private LatLng testSouthwest = new LatLng(-90,  -180); // 南西

    /**
     * callPhone, gotoMarket and isAppFirstOpen dereference this without a null check, so the
     * registry must hold a CommonModuleMediator before the module is constructed.
     */
    private final CommonModuleMediator mCommonModuleMediator;

    public CommonModule(MPContext context) {
        super(context);
        mCommonModuleMediator = ServiceRegistryHolder.getInstance().getService(CommonModuleMediator.class);
    }

    /**
     * True when either the Mach context or its Android Context is missing; getInstalledAppList,
     * getInstalledAppListAsync and openMapByType return early on true.
     */
    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }

    /**
     * Tries three sources in order: the page's own Context, then the activity the tracker reports
     * as current, then SecurityHelper's; null comes back only when all three are null.
     */
    private Context getAndroidContext() {
        Context context = getMachContext().getContext();
        if (context == null) {
            context = CurrentActivityTracker.instance.getCurrentActivity();
        }

        if (context == null) {
            context = SecurityHelper.getContext();
        }
        return context;
    }

    /**
     * Null here makes getStorage answer "" and setStorage do nothing.
     */
    private CipStorage getCipStorage() {
        Context context = getAndroidContext();
        if (context == null) {
            return null;
        }
        return CipStorage.getInstance(context, CHANNEL_NAME);
    }


    /**
     * 从给定的URL中提取泳道名称。
     *
     * @param isbScheme 一个 HTTP/HTTPS URL 字符串，子域名中可能包含泳道信息。
     * @return 如果 URL 中包含泳道名称，则返回泳道名称；否则返回 null。
     */
    private String getSwimLaneName(String isbScheme) {
        try {
            String pattern = "(https?://([^/.]+))";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(isbScheme);
            if (m.find()) {
                String host = m.group(2);
                if (!TextUtils.isEmpty(host)) {
                    ServiceRegistryHolder.getInstance().getService(CommonModuleMediator.class);
                    int slindex = host.indexOf("-sl-");
                    if (slindex > 0) {
                        String swimLaneName = host.substring(0,slindex);
                        return swimLaneName;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            SailorErrorReporter.logException(CommonModule.class, e);
            return null;
        }
    }

    // 在调用线程上直接回调，否则切回 JS 线程回调
    private void safeInvokeCallback(Thread thread, MachMap machMap, MPJSCallBack machCallback) {
        // The thread was captured by the caller before any async work began, so a result produced
        // on that same thread is delivered at once, while one arriving from an SDK or delayed-task
        // thread is wrapped and posted to the callback's own JS handler.
        if (Thread.currentThread() == thread) {
            machCallback.invoke(machMap);
        } else {
            machCallback.getJSHandler().post(new MapCallbackRunnable(machCallback, machMap));
        }
    }

    @JSMethod(methodName = "triggerUserNetDiagnose")
    @SupportJSThreadMethod
    public void triggerUserNetDiagnose() {
        // Without an Android context the request is dropped silently; "user" is passed to
        // NetDiagnoser as the fixed second argument.
        if (getMachContext() != null && getMachContext().getContext() != null) {
            NetDiagnoser.getInstance().triggerDiagnose(getMachContext().getContext(), "user");
        }
    }

    /**
     * 获取文字宽度
     * 注：不要求精确
     */
    @JSMethod(methodName = "widthForText")
    @SupportJSThreadMethod
    public int widthForText(MachMap machMap) {
        String text = (String) machMap.get("content");
        String fontType = (String) machMap.get("fontFamily");
        int fontSize = AnalysisLog.toInt((Integer) machMap.get("fontSize"));
        int bold = AnalysisLog.toInt((Integer) machMap.get("bold"));
        // Empty text or a font size of 0 returns 0 without creating a Paint; otherwise the width
        // comes from getSingleStrWidth, where bold only matters if fontFamily is empty.
        if (!TextUtils.isEmpty(text) && fontSize != 0) {
            return getSingleStrWidth(text, bold, fontSize, fontType);
        }
        return 0;
    }

    /**
     * Base for the app-specific hooks this module calls; whichever subclass the registry returns
     * can override them to change callPhone's error toast, isAppFirstOpen's answer and
     * gotoMarket's behaviour.
     */
    public static abstract class CommonModuleMediator {

        public void showOutboundCallError(MPContext machContext) {
            SailorInit.SailorProps props = (SailorInit.SailorProps) BaselineState.getProps();
            // Project and namespace IDs come from the baseline props; the English sentence is
            // passed to getTextOrDefault alongside the key "hotline_exception".
            I18nClient client = I18nFacade.getClientByKey(props.i18nProps().projectId(), props.i18nProps().namespaceId());
            ToastUtils.show(machContext.getContext(), client.getTextOrDefault("hotline_exception", "your phone cannot make outbound calls"));
        }

        /**
         * isAppFirstOpen returns whatever this returns, so in the base class JS always sees false.
         */
        public boolean isFirstOpen() {
            return false;
        }

        public void openMarket(MPContext machContext, final MPJSCallBack machCallback) {
            Context context = machContext.getContext();
            String packageName = context.getPackageName();
            boolean isSuc = true;
            String msg = "打开Google应用市场成功";
            MachMap callbackResult = new MachMap();
            try {
                //跳转市场判断，前提参数格式没有问题且能正常跳转市场，才认为是正常调用。如果跳转过程出现异常则返回对象message字段说明异常原因
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent selfIntent = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK is needed because the Mach context is not guaranteed to
                // be an Activity, and starting an activity from a non-Activity context without it
                // throws.
                selfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(selfIntent);
                callbackResult.put("success", isSuc);
                callbackResult.put("message", msg);
                if (machCallback != null) {
                    machCallback.invoke(callbackResult);
                }
            } catch (Exception e) {
                // The callback still fires on this path, but success is false, so JS can tell the
                // browser fallback was used rather than the store app.
                msg = "未安装Google应用市场，尝试打开网页版Google市场";
                isSuc = false;
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(browserIntent);
                callbackResult.put("success", isSuc);
                callbackResult.put("message", msg);
                if (machCallback != null) {
                    machCallback.invoke(callbackResult);
                }
            }
        }
    }

    /**
     * 获取一个随机UUID（即时）（String）
     */
    @JSMethod(methodName = "randomUUID")
    @SupportJSThreadMethod
    public String randomUUID() {
    	// Each call yields a new random (version 4) UUID in the 36-character hyphenated form.
    	return UUID.randomUUID().toString();
    }

    /**
     * 获取环境信息
     */
    @JSMethod(methodName = "getEnv")
    @SupportJSThreadMethod
    public MachMap getEnv() {
        // "env" is present only when the test-env switcher reports a name, with "环境" stripped, so
        // "dev环境" becomes "dev"; "channel" and "buildVersion" are always added from the baseline
        // props and build info.
        MachMap machMap = new MachMap();
        String mEnv = DevOnekeySwitchTestEnv.getCurrentEnvName(getAndroidContext());
        if (!TextUtils.isEmpty(mEnv)) {
            machMap.put("env", mEnv.replace("环境", ""));
        }
        // The casts require BaselineState to hold SailorInit types; any other type throws
        // ClassCastException here.
        SailorInit.SailorProps sailorProps = (SailorInit.SailorProps) BaselineState.getProps();
        machMap.put("channel", sailorProps.appProps().channel());

        SailorInit.BuildInfo buildInfo = (SailorInit.BuildInfo) BaselineState.getBuild();
        machMap.put("buildVersion", buildInfo.buildNumber());

        BaselineState.getBuild();
        return machMap;
    }

    @JSMethod(methodName = "isHitCourierIdGrayStrategy")
    @SupportJSThreadMethod
    public boolean isHitCourierIdGrayStrategy(String courierId) {
        return false;
    }

    /**
     * 拨打电话
     *
     * @param machMap  电话号码、跳转失败文案
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "callPhone")
    public void callPhone(MachMap machMap) {
        String phoneNum = (String) machMap.get("content");
        String message = (String) machMap.get("successDescription");
        Context context = getMachContext().getContext();
        // An empty number returns before any telephony check or toast.
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        //处理可用性
        if (TelephonyUtils.canMakeCall(context)) {
            // Only when TelephonyUtils reports the device can place calls is the number handed to
            // PhoneUtils.call; otherwise the mediator shows its error toast.
            PhoneUtils.call(context, phoneNum);
        } else {
            mCommonModuleMediator.showOutboundCallError(getMachContext());
        }
    }

    /**
     * 复制内容到剪切版
     *
     * @param machMap  剪切板内容、复制成功提示文案
     */
    @JSMethod(methodName = "copyText")
    @SupportJSThreadMethod
    public void copyText(MachMap machMap) {
        String copyContent = (String) machMap.get("content");
        String message = (String) machMap.get("successDescription");
        String optShareToast = "";
        // Nothing is copied and no toast is shown for empty content.
        if (TextUtils.isEmpty(copyContent)) {
            return;
        }

        try {
            // Surrounding whitespace is trimmed before copying; the app name and privacy token
            // from the baseline props are passed along with the text.
            copyContent = copyContent.trim();
            ClipboardHelper.setText(copyContent, ((SailorInit.SailorProps) BaselineState.getProps()).appProps().appName(),((SailorInit.SailorProps) BaselineState.getProps()).commonProps().privacyToken());
            // Read only after setText returns; if anything in the try throws, optShareToast stays
            // "" and the plain ToastUtils branch is taken below.
            optShareToast = (String) machMap.get("optShareToast");
        } catch (Exception e) {
        }
        // A toast appears only for a non-empty successDescription, and only the exact string "1"
        // in optShareToast selects the toastOpt style.
        if (!TextUtils.isEmpty(message)) {
            if ("1".equals(optShareToast)) {
                toastOpt(message);
            } else {
                ToastUtils.show(getMachContext().getContext(), message);
            }
        }
    }

    /**
     * Falls back to SecurityHelper's context when the Mach page has none, so the toast can still
     * be shown after the page's context is gone.
     */
    private void toastOpt(String message) {
        Context context = getMachContext() == null || getMachContext().getContext() == null
                ? SecurityHelper.getContext() : getMachContext().getContext();
        ToastUtils3.showToast(context, 2, message);
    }

    /**
     * 跳转应用市场的本应用下载界面
     */
    @JSMethod(methodName = "gotoMarket")
    @SupportJSThreadMethod
    public void gotoMarket(final MPJSCallBack machCallback) {
        // Result delivery, including whether and how the callback fires, is entirely up to the
        // mediator's openMarket.
        mCommonModuleMediator.openMarket(getMachContext(), machCallback);
    }

    /**
     * 获取剪切板内容
     *
     * @return String
     */
    @JSMethod(methodName = "pasteboardContent")
    public String getClipboard(String param) {
        return "";
    }

    @JSMethod(methodName = "pasteboardContentAsync")
    @SupportJSThreadMethod
    public void getClipboardAsync(String param, MPJSCallBack machCallback) {
        if (machCallback != null) {
            machCallback.invoke(null);
        }
    }

    /**
     * 计算两个经纬度之间的距离
     * @param machMap  当前经纬度、目的地经纬度
     */
    @JSMethod(methodName = "getDistanceBetween")
    @SupportJSThreadMethod
    public int getDistanceBetween(MachMap machMap) {
        // Returns -1 when source or destination is missing; otherwise the spherical distance in
        // metres truncated to an int, e.g. (0,0) to (0,1) gives about 111319.49 and returns
        // 111319.
        MachMap currentPoint = (MachMap) machMap.get("source");
        MachMap destinationPoint = (MachMap) machMap.get("destination");
        double lat1, lng1, lat2, lng2;
        int m_distance = -1;
        if (currentPoint != null && destinationPoint != null) {
            lat1 = e0.k(String.valueOf(currentPoint.get("latitude")));
            lng1 =  e0.k(String.valueOf(currentPoint.get("longitude")));
            lat2 =  e0.k(String.valueOf(destinationPoint.get("latitude")));
            lng2 =  e0.k(String.valueOf(destinationPoint.get("longitude")));
            double distance = getDistanceBetween(lat1,lng1,lat2,lng2);
            m_distance = (int) distance;
        }
        return m_distance;
    }

    /**
     * Equatorial radius, so distances treat the Earth as a perfect sphere of this size.
     */
    private static final double EARTH_RADIUS = 6378137.0;// 地球赤道半径，单位米
    private static double getRad(double d){
        return d * Math.PI / 180.0;
    }

    // 半正矢公式计算球面距离
    private double getDistanceBetween(double lat1, double lng1, double lat2, double lng2){
        double radLat1 = getRad(lat1);
        double radLat2 = getRad(lat2);
        // a is sin²(Δlat/2), c is cos(lat1)·cos(lat2) and b is sin²(Δlng/2), giving d =
        // 2R·asin(√(a + c·b)); latitudes are converted to radians before the subtraction,
        // longitudes after.
        double a = Math.pow(Math.sin((radLat1 - radLat2)/2), 2);
        double c = Math.cos(radLat2) * Math.cos(radLat1);
        double b = Math.pow(Math.sin(getRad(lng1 - lng2)/2), 2);
        double distance = Math.asin(Math.sqrt(b*c + a)) * 2 * EARTH_RADIUS;
        // Keeps four decimal places: 111319.490789 × 10000 is rounded to a long, then divided by
        // 10000.0 to give 111319.4908.
        return Math.round(distance*10000)/10000.0;
    }

    /**
     * 判断手机上的app是否安装，并将结果返回给mach
     * @param machMap  app 对应的包名，回调方法
     * @param machCallback
     */
    @SupportJSThreadMethod
    @JSMethod(methodName = "isInstalledApp")
    public MachMap isInstalledApp(MachMap machMap, final MPJSCallBack machCallback) {
        // Answers twice, as the return value and through the callback when one is given; both
        // carry the same map.
        MachMap machMap2 = new MachMap();
        try {
            String pkgName = (String) machMap.get("package");
            Context context = getMachContext().getContext();
            // An empty package name returns installed=false at once and skips the callback
            // entirely.
            if (TextUtils.isEmpty(pkgName)) {
                machMap2.put("installed", false);
                return machMap2;
            }
            PackageManager manager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package it cannot find, which the
            // catch turns into installed=false.
            manager.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            machMap2.put("installed", true);
        }  catch (Exception ignore) {
            machMap2.put("installed", false);
        }
        if (machCallback != null) {
            machCallback.invoke(machMap2);
        }
        return machMap2;
    }


    /**
     * 获取手机是否获得推送权限
     */
    @JSMethod(methodName = "isOpenPush")
    public boolean isOpenPush() {
        // Synchronous form of the check that isOpenPushAsync performs and posts.
        Boolean notificationsEnabled = NotificationSettingsUtils.isNotificationEnabled(getMachContext().getContext());
        return notificationsEnabled;
    }

    /**
     * 获取手机是否获得推送权限
     */
    @JSMethod(methodName = "isOpenPushAsync")
    @SupportJSThreadMethod
    public void isOpenPushAsync(MPJSCallBack machCallback) {
        Boolean notificationsEnabled = NotificationSettingsUtils.isNotificationEnabled(getMachContext().getContext());
        // The answer is always posted through PushStatusRunnable rather than invoked inline; with
        // no callback or no JS handler it is dropped.
        if (machCallback != null && machCallback.getJSHandler() != null) {
            machCallback.getJSHandler().post(new PushStatusRunnable(machCallback, notificationsEnabled));
        }
    }

    /**
     * 打开推送设置面板
     */
    @JSMethod(methodName = "openPushNotice")
    @SupportJSThreadMethod
    public void openPushNotice() {
        NotificationSettingsUtils.openNotificationSettings(getMachContext().getContext());
    }

    /**
     * 获取 firebaseId
     */
    @JSMethod(methodName = "firebaseId")
    @SupportJSThreadMethod
    public void getFirebaseId(final MPJSCallBack machCallback) {
        // Captured before registering with the completer so safeInvokeCallback can tell whether
        // onComplete arrived on the caller's thread.
        Thread callThread = Thread.currentThread();
        AsyncCompleter.init();
        AsyncCompleter completer = AsyncCompleter.InstanceHolder.INSTANCE;
        getAndroidContext();
        completer.whenReady(new CompletionListener() {
            @Override
            public void onComplete() {
                MachMap machMap = new MachMap();
                machMap.put("firebaseId", "");
                safeInvokeCallback(callThread, machMap, machCallback);
            }
        });
    }

    /**
     * 获取广告id
     */
    @JSMethod(methodName = "gaid")
    @SupportJSThreadMethod
    public void getGoogleAdId(MPJSCallBack machCallback) {
        // One map is filled by whichever OaidCallback branch fires; with no context the callback
        // gets gaid "" immediately on the calling thread.
        MachMap machMap = new MachMap();
        Context context = getAndroidContext();
        if (context == null) {
            machMap.put("gaid", "");
            machCallback.invoke(machMap);
            return;
        }
        // The OAID SDK may answer on another thread, so the caller's thread is kept for
        // safeInvokeCallback.
        final Thread callThread = Thread.currentThread();
        OaidManager.getInstance().getOaid(context, new OaidCallback() {
            @Override
            public void onSuccuss(boolean isEnabled, String oaid, boolean isLimitAdTrackingEnabled) {
                // Success adds gaid and isLimitAdTrackingEnabled; failure adds an empty gaid plus
                // errMsg, so JS always finds a gaid key.
                machMap.put("gaid", oaid);
                machMap.put("isLimitAdTrackingEnabled", isLimitAdTrackingEnabled);
                safeInvokeCallback(callThread, machMap, machCallback);
            }

            @Override
            public void onFail(String errMsg) {
                machMap.put("gaid", "");
                machMap.put("errMsg", errMsg);
                safeInvokeCallback(callThread, machMap, machCallback);
            }
        });
    }



    /**
     * 扫描设备上已安装应用列表
     *
     * @param machArray  应用名称、对应的包名
     */
    @JSMethod(methodName = "getInstalledAppList")
    public MachArray getInstalledAppList(MachArray machArray) {
        MachArray installedMachArray = new MachArray();
        // No context also yields the empty array, so JS always receives an array it can map over.
        if (checkContextNull()) {
            return installedMachArray;
        }
        if (machArray == null || machArray.size() == 0) {
            //如果集合无内容则返回一个空的，方便JS处理result.map
            return installedMachArray;
        }
        String name, packageName;
        int size = machArray.size();
        MachMap machMap;
        for (int i = 0; i < size; i++) {
            machMap = (MachMap) machArray.get(i);
            // String.valueOf turns a missing entry into the text "null", which passes the
            // emptiness checks; only present-but-empty strings are skipped, and duplicate input
            // entries produce duplicate names in input order.
            name = String.valueOf(machMap.get("name"));
            packageName = String.valueOf(machMap.get("package"));
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(name) && MapUtil.isAppInstalled(getMachContext().getContext(), packageName)) {
                installedMachArray.add(name);
            }
        }
        return installedMachArray;
    }

    /**
     * 扫描设备上已安装应用列表异步调用
     *
     * @param machArray  应用名称、对应的包名，回调callBack
     */
    @JSMethod(methodName = "getInstalledAppListAsync")
    @SupportJSThreadMethod
    public void getInstalledAppListAsync(MachArray machArray, MPJSCallBack callBack) {
        // Unlike the synchronous version, a missing context or an empty input returns without
        // invoking the callback, so JS receives no answer in those cases; otherwise the callback
        // runs on the calling thread.
        MachArray installedMachArray = new MachArray();
        if (checkContextNull()) {
            return;
        }
        if (machArray == null || machArray.size() == 0) {
            return;
        }
        String name, packageName;
        int size = machArray.size();
        MachMap machMap;
        for (int i = 0; i < size; i++) {
            machMap = (MachMap) machArray.get(i);
            name = String.valueOf(machMap.get("name"));
            packageName = String.valueOf(machMap.get("package"));
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(name) && MapUtil.isAppInstalled(getMachContext().getContext(), packageName)) {
                installedMachArray.add(name);
            }
        }
        if (callBack != null) {
            callBack.invoke(installedMachArray);
        }
    }


    /**
     * 当前页面path
     * 支持延时返回
     *
     * @param machMap  延迟时间、当前页面path
     */
    @JSMethod(methodName = "curPage")
    public String curPage(MachMap machMap, final MPJSCallBack machCallback) {
        // Returns the page name at call time and also reports through the callback, immediately
        // when delay is 0, otherwise after the delay with a fresh reading.
        final Thread callThread = Thread.currentThread();
        final String currentPageName = CurrentActivityTracker.instance.getCurrentPageName();
        float delaySecond = e0.l(String.valueOf(machMap.get("delay")));
        if (delaySecond == 0) {
            MachMap machMap2 = new MachMap();
            machMap2.put("content", currentPageName);
            safeInvokeCallback(callThread, machMap2, machCallback);
        } else {
            // delay is in seconds, so 1.5 becomes 1500 ms; the int cast drops any fractional
            // millisecond.
            final int delayTime = (int) (delaySecond * 1000);
            ThreadUtils.runDelayed(delayTime, new Runnable() {
                @Override
                public void run() {
                    // Re-read inside the task, so the callback may report a different page than
                    // the one returned synchronously; the value is also logged under the app name
                    // as tag.
                    final String delayedCurrentPage = CurrentActivityTracker.instance.getCurrentPageName();
                    TunnelLogger.logFormattedTagged(((SailorInit.SailorProps)BaselineState.getProps()).appProps().appName(), "delayTime: {0}, delayedCurrentPage: {1}", new Object[]{delayTime, delayedCurrentPage});
                    MachMap machMap2 = new MachMap();
                    machMap2.put("content", delayedCurrentPage);
                    safeInvokeCallback(callThread, machMap2, machCallback);
                }
            });
        }
        return currentPageName;
    }

    @JSMethod(methodName = "curPageAsync")
    @SupportJSThreadMethod
    public void curPageAsync(MachMap machMap, final MPJSCallBack machCallback) {
        // Same immediate-or-delayed flow as curPage, without a synchronous return value.
        final Thread callThread = Thread.currentThread();
        final String currentPageName = CurrentActivityTracker.instance.getCurrentPageName();
        float delaySecond = e0.l(String.valueOf(machMap.get("delay")));
        if (delaySecond == 0) {
            MachMap machMap2 = new MachMap();
            machMap2.put("content", currentPageName);
            safeInvokeCallback(callThread, machMap2, machCallback);
        } else {
            final int delayTime = (int) (delaySecond * 1000);
            ThreadUtils.runDelayed(delayTime, new Runnable() {
                @Override
                public void run() {
                    final String delayedCurrentPage = CurrentActivityTracker.instance.getCurrentPageName();
                    TunnelLogger.logFormattedTagged(((SailorInit.SailorProps)BaselineState.getProps()).appProps().appName(), "delayTime: {0}, delayedCurrentPage: {1}", new Object[]{delayTime, delayedCurrentPage});
                    MachMap machMap2 = new MachMap();
                    machMap2.put("content", delayedCurrentPage);
                    safeInvokeCallback(callThread, machMap2, machCallback);
                }
            });
        }
    }

    @JSMethod(methodName = "enableStrokeText")
    @SupportJSThreadMethod
    public boolean enableStrokeText() {
        return true;
    }

    @JSMethod(methodName = "checkGooglePlayServices")
    @SupportJSThreadMethod
    public boolean checkGooglePlayServices() {
        Context context = getMachContext().getContext();
        return false;
    }

    @JSMethod(methodName = "isAppFirstOpen")
    @SupportJSThreadMethod
    public boolean isAppFirstOpen() {
        return mCommonModuleMediator.isFirstOpen();
    }

    /**
     * 获取全局存储的值
     *
     * @param machMap  存储的key
     */
    @JSMethod(methodName = "getStorage")
    @SupportJSThreadMethod
    public String getStorage(MachMap machMap) {
        // Returns "" when there is no context, the key is empty, or the key has never been stored,
        // since "" is the default passed to getString.
        CipStorage cipStorage = getCipStorage();
        if (cipStorage == null) {
            return "";
        }
        String value = "";
        String key = (String) machMap.get("key");
        if (!TextUtils.isEmpty(key)) {
            value = cipStorage.getString(key, "");
        }
        return value;
    }

    /**
     * 存储到全局的值
     *
     * @param machMap  存储的key和value
     */
    @JSMethod(methodName = "setStorage")
    @SupportJSThreadMethod
    public void setStorage(MachMap machMap) {
        CipStorage cipStorage = getCipStorage();
        if (cipStorage == null) {
            return;
        }
        String key = (String) machMap.get("key");
        if (!TextUtils.isEmpty(key)) {
            // The value is cast to String, so a non-string value from JS throws ClassCastException
            // here.
            String value = (String) machMap.get("value");
            cipStorage.setString(key, value);
        }
    }


    /**
     * Width is the smallest rectangle enclosing the drawn glyphs from Paint.getTextBounds, in
     * pixels with fontSize used directly as the text size; it is not the advance width from
     * measureText, so it can be narrower than the space the text takes up.
     */
    public int getSingleStrWidth(String singleStr, int bold, int fontSize, String fontType1) {
        int strWidth = 0;
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        // Bold is applied only when bold == 1 and no font family is given; a named family goes
        // through TypefaceUtil and ignores bold.
        if (TextUtils.isEmpty(fontType1)) {
            paint.setTypeface(bold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            paint.setTypeface(TypefaceUtil.getTypeface(fontType1));
        }
        Rect rect = new Rect();
        paint.getTextBounds(singleStr, 0, singleStr.length(), rect);
        strWidth = rect.width();
        return strWidth;
    }


    @JSMethod(methodName = "openURL")
    @SupportJSThreadMethod
    public void openURL(MachMap machMap, final MPJSCallBack machCallback) {
        // An empty url returns without calling the callback.
        String url = (String) machMap.get("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = getMachContext().getContext();
        MachMap machMap2 = new MachMap();
        try {
            Uri uri = Uri.parse(url);
            Intent selfIntent = new Intent(Intent.ACTION_VIEW,uri);
            // For intents that target this app's own activities, the package is pinned so
            // resolution stays inside the app rather than offering other handlers.
            if( ActivityResolveUtil.isSelfActivity(selfIntent)){
                selfIntent.setPackage(context.getPackageName());
            }
            // Three outcomes reach the callback: a resolvable intent gives success with "成功", no
            // resolving activity gives false with "未安装指定包", and any exception gives false with
            // "打开失败".
            if (selfIntent.resolveActivity(context.getPackageManager()) != null) {
                selfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(selfIntent);
                machMap2.put("success", true);
                machMap2.put("message", "成功");
                if (machCallback != null) {
                    machCallback.invoke(machMap2);
                }
            } else {
                machMap2.put("success", false);
                machMap2.put("message", "未安装指定包");
                if (machCallback != null) {
                    machCallback.invoke(machMap2);
                }
            }
        } catch (Exception e) {
            machMap2.put("success", false);
            machMap2.put("message", "打开失败");
            if (machCallback != null) {
                machCallback.invoke(machMap2);
            }
        }
    }

    @JSMethod(methodName = "openOutsideMap")
    @SupportJSThreadMethod
    /**
     * 通过地图APP打开地图
     *
     * @param machMap { latitude -> 纬度 longitude -> 经度 mode -> 地图类型（默认 3） type -> 即将去的地图类型 address-> 地图中的地名 }
     */
    public void openMapByType(MachMap machMap) {
        // Nothing is launched without a context.
        if (checkContextNull()) {
            return;
        }
        double latitude = e0.k(String.valueOf(machMap.get("latitude")));
        double longitude = e0.k(String.valueOf(machMap.get("longitude")));
        int mode = e0.m(String.valueOf(machMap.get("mode")), 3);
        // A missing address or type reaches MapUtil as the string "null" through String.valueOf.
        String address = String.valueOf(machMap.get("address"));
        String type = String.valueOf(machMap.get("type"));
        MapUtil.navigateToMapByName(getMachContext().getContext(), latitude, longitude, address, mode, type);
    }


    /**
     * 地图边界坐标数据
     */
    @JSMethod(methodName = "getLimitBounds")
    @SupportJSThreadMethod
    public MachMap getLimitBounds() {
        // Starts as an empty map so a failure anywhere in the conversion still returns a map, just
        // without keys.
        MachMap machMap = new MachMap();
        String jsonStr;
        LatLngBounds latLngBounds;
        try {
            JSONObject jsonObject;
            // FLAG_DEBUGGABLE unset means a release build, which gets the fixed production box;
            // debuggable builds get the whole-globe box.
            if ((getMachContext().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                //非debug模式
                latLngBounds = new LatLngBounds(prodSouthwest, prodNortheast); // 南西, 北东
            } else {
                latLngBounds = new LatLngBounds(testSouthwest, testNortheast);
            }
            // Converted via Gson, then JSONObject, then DensityUtils2, so the map keys are
            // whatever field names Gson emits for LatLngBounds.
            jsonStr = GsonUtil.getGson().toJson(latLngBounds);
            jsonObject = new JSONObject(jsonStr);
            machMap = DensityUtils2.toMachMap(jsonObject);
        } catch (Exception ignore) {
        }
        return machMap;
    }

}
