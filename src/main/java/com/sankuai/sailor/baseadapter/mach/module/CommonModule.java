/*
 * Exposes native utilities to MachPro JavaScript as @JSMethod calls: dialing, clipboard,
 * current-page lookup, distance and map-bounds queries, environment info, device identifiers,
 * installed-app checks, key-value storage, URL and market launching, push settings and text-width
 * measurement. Most methods take the Android context straight from the MachPro context, while
 * getAndroidContext adds two fallbacks for the storage, environment and identifier calls.
 * Asynchronous results capture the calling thread before starting work and deliver through
 * safeInvokeCallback, which posts to the JS handler when the result arrives on another thread.
 * getStorage and setStorage share one CipStorage channel, so a value written by one is read back
 * by the other.
 */
package com.sankuai.sailor.baseadapter.mach.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.o;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.unionid.oneid.oaid.OaidCallback;
import com.meituan.android.common.unionid.oneid.oaid.OaidManager;
import com.meituan.android.internationalBase.utils.LogUtils;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.switchtestenv.DevOnekeySwitchTestEnv;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.data.analysis.utils.AnalysisUtils;
import com.sankuai.sailor.infra.base.firebase.FirebaseIdCallback;
import com.sankuai.sailor.infra.commons.system.AppRuntime;
import com.sankuai.waimai.foundation.utils.PhoneUtils;
import com.sankuai.waimai.foundation.utils.TelephonyUtils;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.bridge.MPJSCallBack;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.module.MPModule;

import java.util.UUID;

import org.json.JSONObject;

public class CommonModule extends MPModule {
    /**
     * Channel name shared by getStorage and setStorage; changing it makes previously stored values
     * unreachable.
     */
    private static final String CHANNEL_NAME = "channel_sailor_common";

    /**
     * Production map limits as a southwest/northeast pair, returned by getLimitBounds for
     * non-debuggable builds.
     */
    private LatLng prodNortheast = new LatLng(22.615131d, 114.419471d);
    private LatLng prodSouthwest = new LatLng(21.776418d, 113.369698d);
    /**
     * The test pair spans latitude -90 to 90 and longitude -180 to 180, so debuggable builds get
     * bounds that cover the whole globe.
     */
    private LatLng testNortheast = new LatLng(90.0d, 180.0d);
    private LatLng testSouthwest = new LatLng(-90.0d, -180.0d);

    public CommonModule(MPContext mPContext) {
        super(mPContext);
    }

    /**
     * Resolves a context in order: the MachPro instance context, then the app runtime's context,
     * then the analysis utility's app context. It can still return null if all three are null.
     */
    private Context getAndroidContext() {
        Context mContext = getMachContext().getContext();
        if (mContext == null) {
            mContext = AppRuntime.getInstance().getContext();
        }
        return mContext == null ? AnalysisUtils.getAppContext() : mContext;
    }

    /**
     * Returns null when no context resolves; getStorage then answers an empty string and
     * setStorage skips the write.
     */
    private CipStorage getCipStorage() {
        Context context = getAndroidContext();
        if (context == null) {
            return null;
        }
        return CipStorage.getInstance(context, CHANNEL_NAME);
    }

    // Invokes the callback directly when still on the calling thread, otherwise posts it to the JS thread.
    private void safeInvokeCallback(final Thread startThread, final MachMap result, final MPJSCallBack callback) {
        // startThread is the thread the JS method was entered on. If the async API called back
        // synchronously, we are still on that thread and can invoke directly; otherwise the result
        // must be posted to the JS handler.
        if (Thread.currentThread() == startThread) {
            callback.invoke(result);
        } else {
            callback.getJSHandler().post(new Runnable() {
                public void run() {
                    callback.invoke(result);
                }
            });
        }
    }

    /**
     * Does nothing for a null or empty number. When the device cannot place calls, it shows a
     * localized toast instead of dialing. content must be a String or the cast throws;
     * successDescription is read but not used here.
     */
    @JSMethod(methodName = "callPhone")
    public void callPhone(MachMap dict) {
        String content = (String) dict.get("content");
        String successDescription = (String) dict.get("successDescription");
        Context context = getMachContext().getContext();
        if (!TextUtils.isEmpty(content)) {
            if (TelephonyUtils.canMakeCall(context)) {
                PhoneUtils.call(context, content);
            } else {
                com.sankuai.sailor.infra.commons.utils.ToastUtils3.show(context, com.rallavik.android.i18n.I18n.getBundle("3", "bmd8psktiz").getString("your_phone_cannot_make_outbound_calls"));
            }
        }
    }

    /**
     * Copies the trimmed text. Exceptions from the clipboard helper are swallowed, and the toast
     * step runs after the try block whatever its outcome, whenever successDescription is
     * non-empty.
     */
    @JSMethod(methodName = "copyText")
    public void copyText(MachMap dict) {
        String content = (String) dict.get("content");
        String successDescription = (String) dict.get("successDescription");
        if (!TextUtils.isEmpty(content)) {
            try {
                com.meituan.android.clipboard.ClipboardHelper.setText(content.trim(), "Sailor", "sailor_c_privacy_token");
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(successDescription)) {
                com.sankuai.sailor.infra.commons.utils.ToastUtils3.show(getMachContext().getContext(), successDescription);
            }
        }
    }

    /**
     * Returns the page read at call time and also reports a page through the callback. With a zero
     * delay, the callback gets the same value at once. Otherwise the delay is taken as seconds and
     * the page is read again when the timer fires, so the callback value can differ from the
     * return value.
     */
    @JSMethod(methodName = "curPage")
    public String curPage(final MachMap dict, final MPJSCallBack callback) {
        // Captured before anything is posted, so safeInvokeCallback can tell whether the delayed
        // runnable runs on a different thread.
        final Thread startThread = Thread.currentThread();
        String currentPage = AppRuntime.getInstance().getCurrentPage();
        final float delay = o.i1(String.valueOf(dict.get("delay")));
        if (delay == 0.0f) {
            MachMap dict2 = new MachMap();
            dict2.put("content", currentPage);
            safeInvokeCallback(startThread, dict2, callback);
        } else {
            // The delay is converted to milliseconds and truncated: a delay of 0.5 posts after
            // (int)(0.5 * 1000) = 500 ms, and 0.0015 becomes 1 ms.
            com.sankuai.sailor.infra.commons.utils.HandlerUtils.postDelayed(new Runnable() {
                public void run() {
                    MachMap result = new MachMap();
                    String delayedCurrentPage = AppRuntime.getInstance().getCurrentPage();
                    LogUtils.info("Sailor", "delayTime: {0}, delayedCurrentPage: {1}", Integer.valueOf((int) (delay * 1000.0f)), delayedCurrentPage);
                    result.put("content", delayedCurrentPage);
                    CommonModule.this.safeInvokeCallback(startThread, result, callback);
                }
            }, (int) (delay * 1000.0f));
        }
        return currentPage;
    }

    /**
     * Returns -1 when either the source or the destination map is absent. Otherwise the helper's
     * distance is truncated by the int cast, so 1234.9 becomes 1234.
     */
    @JSMethod(methodName = "getDistanceBetween")
    public int getDistanceBetween(MachMap dict) {
        MachMap source = (MachMap) dict.get("source");
        MachMap destination = (MachMap) dict.get("destination");
        if (!(source == null || destination == null)) {
            return (int) com.sankuai.sailor.baseadapter.locate.DistanceHelper.Holder.INSTANCE.distanceBetween(o.h1(String.valueOf(source.get("latitude"))), o.h1(String.valueOf(source.get("longitude"))), o.h1(String.valueOf(destination.get("latitude"))), o.h1(String.valueOf(destination.get("longitude"))));
        }
        return -1;
    }

    /**
     * Always sets channel and buildVersion. env is added only when the switch tool reports a
     * non-empty name, with a fixed suffix removed. swimlane is added only when the rule URL's host
     * carries the swimlane marker.
     */
    @JSMethod(methodName = "getEnv")
    public MachMap getEnv() {
        MachMap machMap = new MachMap();
        String envName = DevOnekeySwitchTestEnv.getCurrentEnvName(getAndroidContext());
        if (!TextUtils.isEmpty(envName)) {
            machMap.put("env", envName.replace("环境", ""));
        }
        machMap.put("channel", BaselineState.getProps().appProps().channel());
        machMap.put("buildVersion", BaselineState.getBuild().buildNumber());
        String currentWebViewUrl = DevOnekeySwitchTestEnv.getRuleUrl(getAndroidContext(), "https://fooddelivery.example");
        Uri uri = Uri.parse(currentWebViewUrl);
        String hostStr = uri.getHost();
        if (!TextUtils.isEmpty(hostStr)) {
            // A host of the form a-sl-b splits into [a, b], giving swimlane name a and effectUrl
            // equal to the whole host. A host without "-sl-" yields one element, so no swimlane
            // entry is added.
            String[] hostSplit = hostStr.split("-sl-");
            if (hostSplit.length >= 2) {
                MachMap swimlane = new MachMap();
                swimlane.put("name", hostSplit[0]);
                swimlane.put("effectUrl", hostStr);
                machMap.put("swimlane", swimlane);
            }
        }
        return machMap;
    }

    /**
     * Runs FirebaseIdManager.init before each request, then answers asynchronously with a map
     * whose firebaseId is whatever the manager delivers to onComplete.
     */
    @JSMethod(methodName = "firebaseId")
    public void getFirebaseId(final MPJSCallBack callback) {
        final Thread startThread = Thread.currentThread();
        com.sankuai.sailor.infra.base.firebase.FirebaseIdManager.init();
        com.sankuai.sailor.infra.base.firebase.FirebaseIdManager.Holder.INSTANCE.getFirebaseId(getAndroidContext(), new FirebaseIdCallback() {
            public void onComplete(String firebaseId) {
                MachMap machMap = new MachMap();
                machMap.put("firebaseId", firebaseId);
                CommonModule.this.safeInvokeCallback(startThread, machMap, callback);
            }
        });
    }

    /**
     * Reports the advertising ID under the key gaid. With no context it answers synchronously with
     * an empty gaid. On failure gaid is empty and errMsg carries the reason; on success
     * isLimitAdTrackingEnabled is added, and the isSuccess flag is not inspected.
     */
    @JSMethod(methodName = "gaid")
    public void getGoogleAdId(final MPJSCallBack callback) {
        // One map is shared by both callback branches, so whichever branch fires fills it before
        // delivery.
        final MachMap machMap = new MachMap();
        Context context = getAndroidContext();
        if (context == null) {
            machMap.put("gaid", "");
            callback.invoke(machMap);
            return;
        }
        final Thread startThread = Thread.currentThread();
        OaidManager.getInstance().getOaid(context, new OaidCallback() {
            public void onSuccuss(boolean isSuccess, String oaid, boolean isLimitAdTrackingEnabled) {
                machMap.put("gaid", oaid);
                machMap.put("isLimitAdTrackingEnabled", Boolean.valueOf(isLimitAdTrackingEnabled));
                CommonModule.this.safeInvokeCallback(startThread, machMap, callback);
            }

            public void onFail(String errMsg) {
                machMap.put("gaid", "");
                machMap.put("errMsg", errMsg);
                CommonModule.this.safeInvokeCallback(startThread, machMap, callback);
            }
        });
    }

    /**
     * Filters a list of {name, package} maps down to the names of installed apps, keeping input
     * order. A null context or empty input gives an empty array, and each element must be a
     * MachMap or the cast throws.
     */
    @JSMethod(methodName = "getInstalledAppList")
    public MachArray getInstalledAppList(MachArray installAppInfos) {
        MachArray installedApps = new MachArray();
        if (checkContextNull()) {
            return installedApps;
        }
        if (installAppInfos == null || installAppInfos.size() == 0) {
            return installedApps;
        }
        int size = installAppInfos.size();
        for (int i = 0; i < size; i++) {
            MachMap machMap = (MachMap) installAppInfos.get(i);
            // String.valueOf turns a missing key into the text "null", which is not empty, so such
            // entries still pass the emptiness checks and reach the install check.
            String appName = String.valueOf(machMap.get("name"));
            String pkgName = String.valueOf(machMap.get("package"));
            if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(appName) && com.sankuai.sailor.baseadapter.utils.AppUtils.isAppInstalled(getMachContext().getContext(), pkgName)) {
                installedApps.add(appName);
            }
        }
        return installedApps;
    }

    /**
     * Serializes the chosen LatLngBounds to JSON through Gson and converts that JSON to a MachMap.
     * Any exception, including a null context, leaves the empty map created above.
     */
    @JSMethod(methodName = "getLimitBounds")
    public MachMap getLimitBounds() {
        LatLngBounds bounds;
        MachMap machMap = new MachMap();
        try {
            // Debuggable builds get unrestricted bounds.
            if ((getMachContext().getContext().getApplicationInfo().flags & 2) == 0) {
                bounds = new LatLngBounds(this.prodSouthwest, this.prodNortheast);
            } else {
                bounds = new LatLngBounds(this.testSouthwest, this.testNortheast);
            }
            machMap = com.sankuai.waimai.machpro.util.MPUtils.jsonToMachMap(new JSONObject(com.sankuai.waimai.mach.utils.GsonUtils.getGson().toJson(bounds)));
        } catch (Exception e) {
        }
        return machMap;
    }

    /**
     * Measures the tight pixel bounds of str with a fresh Paint at the given size. bold applies
     * only with the default typeface; when fontFamily is set, the loaded typeface is used as is
     * and bold is ignored. getTextBounds gives the inked width, not the advance width, so spacing
     * around the glyphs is not counted.
     */
    public int getSingleStrWidth(String str, int bold, int fontSize, String fontFamily) {
        Paint ret = new Paint();
        ret.setTextSize((float) fontSize);
        if (TextUtils.isEmpty(fontFamily)) {
            ret.setTypeface(bold == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            ret.setTypeface(com.sankuai.sailor.baseadapter.typeface.TypefaceLoader.getTypeface(fontFamily));
        }
        Rect boundsRect = new Rect();
        ret.getTextBounds(str, 0, str.length(), boundsRect);
        return boundsRect.width();
    }

    /**
     * Returns an empty string when storage is unavailable, the key is empty, or nothing is stored
     * under the key.
     */
    @JSMethod(methodName = "getStorage")
    public String getStorage(MachMap dict) {
        CipStorage cipStorage = getCipStorage();
        if (cipStorage == null) {
            return "";
        }
        String key = (String) dict.get("key");
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return cipStorage.getString(key, "");
    }

    /**
     * Asks MarketHelper to open the market, then reports success true with a fixed message to the
     * optional callback once openMarket returns.
     */
    @JSMethod(methodName = "gotoMarket")
    public void gotoMarket(MPJSCallBack callback) {
        com.sankuai.sailor.infra.middleware.dd.MarketHelper.openMarket(getMachContext().getContext(), 2);
        MachMap res = new MachMap();
        res.put("success", Boolean.TRUE);
        res.put("message", "Open the app market successfully");
        if (callback != null) {
            callback.invoke(res);
        }
    }

    @JSMethod(methodName = "isAppFirstOpen")
    public boolean isAppFirstOpen() {
        return com.sankuai.android.diagnostics.library.LaunchInfo.isFirstLaunch();
    }

    /**
     * Returns the result and also passes it to the callback when one is given. An empty package
     * name returns installed false without invoking the callback.
     */
    @JSMethod(methodName = "isInstalledApp")
    public MachMap isInstalledApp(MachMap query, MPJSCallBack callback) {
        boolean installed = false;
        MachMap res = new MachMap();
        try {
            String packageName = (String) query.get("package");
            Context context = getMachContext().getContext();
            if (TextUtils.isEmpty(packageName)) {
                res.put("installed", Boolean.FALSE);
                return res;
            }
            // getPackageInfo throws when the package is absent, which skips the next line and
            // leaves installed false.
            context.getPackageManager().getPackageInfo(packageName, 16384);
            installed = true;
        } catch (Exception e) {
        }
        res.put("installed", Boolean.valueOf(installed));
        if (callback != null) {
            callback.invoke(res);
        }
        return res;
    }

    @JSMethod(methodName = "isOpenPush")
    public boolean isOpenPush() {
        return com.sankuai.sailor.baseadapter.system.PushPermission.isEnabled(getMachContext().getContext());
    }

    @JSMethod(methodName = "openPushNotice")
    public void openPushNotice() {
        com.sankuai.sailor.baseadapter.system.PushPermission.openSettings(getMachContext().getContext());
    }

    /**
     * Reads latitude, longitude, mode, address and type from dict and forwards them to
     * AppUtils.openMap, passing 3 as the second argument of the mode lookup. Nothing happens
     * without a context. A missing address or type reaches openMap as the text "null".
     */
    @JSMethod(methodName = "openOutsideMap")
    public void openMapByType(MachMap dict) {
        if (!checkContextNull()) {
            double lat = o.h1(String.valueOf(dict.get("latitude")));
            double lng = o.h1(String.valueOf(dict.get("longitude")));
            int mode = o.j1(String.valueOf(dict.get("mode")), 3);
            String des = String.valueOf(dict.get("address"));
            String type = String.valueOf(dict.get("type"));
            com.sankuai.sailor.baseadapter.utils.AppUtils.openMap(getMachContext().getContext(), lat, lng, des, mode, type);
        }
    }

    /**
     * Opens url with a VIEW intent only when some activity resolves it. The optional callback gets
     * success true, or success false with separate fixed messages for "no resolver" and
     * "exception". A null or empty url returns without any callback.
     */
    @JSMethod(methodName = "openURL")
    public void openURL(MachMap dict, MPJSCallBack callback) {
        String url = (String) dict.get("url");
        if (!TextUtils.isEmpty(url)) {
            Context context = getMachContext().getContext();
            MachMap res = new MachMap();
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    // FLAG_ACTIVITY_NEW_TASK, required by Android when starting an activity from a
                    // context that is not an Activity.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    res.put("success", Boolean.TRUE);
                    res.put("message", "成功");
                    if (callback != null) {
                        callback.invoke(res);
                        return;
                    }
                    return;
                }
                res.put("success", Boolean.FALSE);
                res.put("message", "未安装指定包");
                if (callback != null) {
                    callback.invoke(res);
                }
            } catch (Exception e) {
                res.put("success", Boolean.FALSE);
                res.put("message", "打开失败");
                if (callback != null) {
                    callback.invoke(res);
                }
            }
        }
    }

    @JSMethod(methodName = "enableStrokeText")
    public boolean enableStrokeText() {
        return true;
    }

    @JSMethod(methodName = "pasteboardContent")
    public String getClipboard(String clipContent) {
        return "";
    }

    /**
     * UUID.randomUUID gives a random version-4 UUID, formatted as 36 characters with hyphens.
     */
    @JSMethod(methodName = "randomUUID")
    public String randomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes value under key in the shared channel. The write is skipped when storage is
     * unavailable or the key is empty; value is passed on unchecked.
     */
    @JSMethod(methodName = "setStorage")
    public void setStorage(MachMap dict) {
        CipStorage cipStorage = getCipStorage();
        if (cipStorage != null) {
            String key = (String) dict.get("key");
            if (!TextUtils.isEmpty(key)) {
                cipStorage.setString(key, (String) dict.get("value"));
            }
        }
    }

    @JSMethod(methodName = "checkGooglePlayServices")
    public boolean checkGooglePlayServices() {
        return com.sankuai.sailor.infra.commons.utils.GooglePlayUtils.isAvailable(getMachContext().getContext());
    }

    /**
     * Starts a network diagnosis tagged "user", only when a MachPro context and its Android
     * context both exist.
     */
    @JSMethod(methodName = "triggerUserNetDiagnose")
    public void triggerUserNetDiagnose() {
        if (!(getMachContext() == null || getMachContext().getContext() == null)) {
            com.sankuai.sailor.infra.commons.diagnose.NetDiagnoseManager.getInstance().triggerDiagnose(getMachContext().getContext(), "user");
        }
    }

    /**
     * Returns 0 for empty content or a zero font size; otherwise it delegates to
     * getSingleStrWidth. fontSize and bold must arrive as Integer or the cast throws. For example,
     * bold 1 with no fontFamily measures with DEFAULT_BOLD.
     */
    @JSMethod(methodName = "widthForText")
    public int widthForText(MachMap dict) {
        String content = (String) dict.get("content");
        String fontFamily = (String) dict.get("fontFamily");
        int fontSize = com.meituan.android.internationCashier.utils.NumberUtils.toInt((Integer) dict.get("fontSize"));
        int bold = com.meituan.android.internationCashier.utils.NumberUtils.toInt((Integer) dict.get("bold"));
        if (TextUtils.isEmpty(content) || fontSize == 0) {
            return 0;
        }
        return getSingleStrWidth(content, bold, fontSize, fontFamily);
    }

    private boolean checkContextNull() {
        return getMachContext() == null || getMachContext().getContext() == null;
    }
}
