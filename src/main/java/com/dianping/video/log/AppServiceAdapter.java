/*
 * Collects unrelated helpers in one class: theme font-size lookups with fixed fallbacks, clock
 * reads, string crypto calls, cache-size parsing, diagnostic reporting, path building, and the
 * instance logging methods that CodeLogManager forwards to. The class has no fields, so its
 * methods share no state and need no call order. Only the Context constructor has side effects.
 * The g override is a one-step encoder. Each call reads the text from dVar.d() at index dVar.f,
 * passes one or two values to dVar.q, and then either advances dVar.f or passes a mode to dVar.n.
 */
package com.dianping.video.log;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.codelog.LogManager;
import com.dianping.util.exception.CryptoHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.datamatrix.encoder.c;
import com.google.zxing.datamatrix.encoder.d;
import com.google.zxing.datamatrix.encoder.f;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.KiteFly;
import com.sankuai.android.diagnostics.DiagnosisItem;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.meituan.retrofit2.downloader.NetworkType;
import com.sankuai.sailor.ThemeManager;
import com.sankuai.sailor.baseadapter.commons.account.AccountLoginCallback;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.contianer.knb.bean.MTUserInfo;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.daltavo.base.MachArray;
import com.sankuai.waimai.machpro.router.MPActivityStack;
import com.rallavik.android.i18n.monitor.MonitorListener;

import java.io.File;
import java.util.HashMap;

public final class AppServiceAdapter implements c, AccountLoginCallback, MonitorListener {
    public AppServiceAdapter() {
    }

    @Override
    public void onReport(HashMap hashMap, HashMap hashMap2) {
    }

    /**
     * Only WIFI_ONLY can block a download, and only while Wi-Fi is not connected. Every other
     * type, including null, returns true.
     */
    public static boolean isDownloadAllowed(Context context, NetworkType networkType) {
        if (networkType == NetworkType.WIFI_ONLY && !NetWorkUtils.isWifiConnected(context)) {
            return false;
        }
        return true;
    }

    /**
     * Any exception along the getter chain, such as a null link, is logged and replaced by a fixed
     * size. That size is 14 here, 16 for subheading large and heading medium, and 12 for both body
     * sizes.
     */
    public static int getSubheadingMediumFontSize() {
        try {
            return ThemeManager.getInstance().getTheme().getSystem().getTypography().getSubheading().getMedium().getFontSize();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("K3UITokenManager", "getPanelItemSize error", e);
            return 14;
        }
    }

    public static int getSubheadingLargeFontSize() {
        try {
            return ThemeManager.getInstance().getTheme().getSystem().getTypography().getSubheading().getLarge().getFontSize();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("K3UITokenManager", "getPanelItemSize error", e);
            return 16;
        }
    }

    public static int getBodyMediumFontSize() {
        try {
            return ThemeManager.getInstance().getTheme().getSystem().getTypography().getBody().getMedium().getFontSize();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("K3UITokenManager", "getPanelItemSize error", e);
            return 12;
        }
    }

    public static int getBodySmallFontSize() {
        try {
            return ThemeManager.getInstance().getTheme().getSystem().getTypography().getBody().getSmall().getFontSize();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("K3UITokenManager", "getBodySmallFontSize error", e);
            return 12;
        }
    }

    public static MachArray getRouterArray() {
        return MPActivityStack.getInstance().toMachArray();
    }

    /**
     * Calls finishActivities(i) on the shared MPActivityStack and returns its boolean. No router
     * setting is read here.
     */
    public static boolean isRouterEnabled(int i) {
        return MPActivityStack.getInstance().finishActivities(i);
    }

    public static float getHeadingMediumFontSize() {
        try {
            return ThemeManager.getInstance().getTheme().getSystem().getTypography().getHeading().getMedium().getFontSize();
        } catch (Exception e) {
            TunnelLogger.logMessageWithThrowable("K3UITokenManager", "getPanelItemSize error", e);
            return 16;
        }
    }

    /**
     * nanoTime and uptimeMillis are monotonic and fit interval measurement. wallClockMillis
     * follows the system clock and can jump when that clock is changed.
     */
    public static long nanoTime() {
        return System.nanoTime();
    }

    public static long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    public static long wallClockMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Passes str and the result of cVar.a() to CryptoHelper.decryptStringWithKey. hashBytes makes
     * the same call with a caller-supplied key, and encodeBytes calls encryptStringWithKey
     * instead.
     */
    public static String signWithKey(String str, com.huawei.secure.android.common.encrypt.utils.c cVar) {
        return CryptoHelper.decryptStringWithKey(str, cVar.a());
    }

    public static String hashBytes(String str, byte[] bArr) {
        return CryptoHelper.decryptStringWithKey(str, bArr);
    }

    public static String encodeBytes(String str, byte[] bArr) {
        return CryptoHelper.encryptStringWithKey(str, bArr);
    }

    /**
     * Returns the "picassoCacheSize" setting converted to bytes. Every other path returns
     * 209715200, which is 200 * 1048576, the cap itself. For example, {"picassoCacheSize": 50}
     * gives 52428800.
     */
    public static int parseCacheSize(String str) {
        if (str != null && !str.trim().isEmpty()) {
            try {
                JsonElement parseString = JsonParser.parseString(str);
                if (!parseString.isJsonObject()) {
                    return 209715200;
                }
                JsonElement jsonElement = parseString.getAsJsonObject().get("picassoCacheSize");
                if (jsonElement != null && jsonElement.isJsonPrimitive() && jsonElement.getAsJsonPrimitive().isNumber()) {
                    // Configured in MB, capped at 200 MB
                    long intValueExact = jsonElement.getAsBigDecimal().intValueExact() * 1048576L;
                    // The product is taken in long, so large settings don't wrap: 4096 gives
                    // 4294967296, which is above the cap and falls to the default, as do zero and
                    // negative values. Fractions such as 1.5 make intValueExact throw
                    // ArithmeticException, and the catch turns that into the default.
                    if (intValueExact > 0 && intValueExact <= 209715200) {
                        return (int) intValueExact;
                    }
                    return 209715200;
                }
            } catch (RuntimeException unused) {
            }
        }
        // Reached for null or blank input, for a missing or non-numeric field, and for any
        // RuntimeException from parsing, such as malformed JSON.
        return 209715200;
    }

    /**
     * Uses the same marker string for both steps and log.
     */
    public static void reportDiagnoseOver(String str, DiagnosisItem badge, short score) {
        reportDiagnostic(str, badge, "::diagnose_over::", score, "::diagnose_over::");
    }

    /**
     * Sends one "met_diagnostic" event with seven fields. badge must not be null because its
     * getters run first, while a null contact is sent as an empty string. The score goes into the
     * map as a boxed Short.
     */
    public static void reportDiagnostic(String str, DiagnosisItem badge, String steps, short score, String log) {
        String str2;
        HashMap<String, Object> diagnosticMethods = new HashMap<>();
        diagnosticMethods.put("badge", badge.getBadge());
        if (str == null) {
            str2 = "";
        } else {
            str2 = str;
        }
        diagnosticMethods.put("contact", str2);
        diagnosticMethods.put("diagnosis", badge.name());
        diagnosticMethods.put("argument", badge.getArgument());
        diagnosticMethods.put("score", Short.valueOf(score));
        diagnosticMethods.put("steps", steps);
        diagnosticMethods.put("log", log);
        Babel.logRT("met_diagnostic", null, diagnosticMethods);
    }

    /**
     * The product URL pair's first and second strings go to CompassUtil.getPlatformHost, so a host
     * H yields H/gundam/component/top. The location provider must be an
     * AppProviders.UrlConfigProvider, or the cast throws ClassCastException.
     */
    public static String getGundamTopPath(Application application) {
        Pair productUrl = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider()).getProductUrl();
        String host = CompassUtil.getPlatformHost((String) productUrl.first, (String) productUrl.second);
        boolean initialized = BaselineState.initialized;
        BaselineState.getBuild();
        return host + "/gundam/component/top";
    }

    /**
     * The directory under the app's cache where Gundam keeps the bundles it loads.
     */
    public static String getCacheDir(Application application) {
        // File only joins the path; the directory is not created here.
        return new File(application.getCacheDir(), "gundam").getAbsolutePath();
    }

    /**
     * Each use of this constructor calls Babel.init again. The no-arg constructor, which
     * CodeLogManager uses, skips this step.
     */
    public AppServiceAdapter(Context applicationContext) {
        Babel.init(applicationContext);
        KiteFly.debug(applicationContext, false);
    }

    public AppServiceAdapter(int i) {
    }

    public void logInfo(Class cls, String str) {
        LogManager.info(cls, str);
    }

    public void logInfoTagged(Class cls, String str, String str2) {
        LogManager.infoWithTag(cls, str, str2);
    }

    public void logError(Class cls, String str) {
        LogManager.error(cls, str);
    }

    public void logErrorTagged(Class cls, String str, String str2) {
        LogManager.errorWithTag(cls, str, str2);
    }

    /**
     * Writes to standard output instead of LogManager, joining the two strings with one space, so
     * "tag" and "msg" print "tag msg".
     */
    public void printLog(String str, String str2) {
        System.out.println(str + " " + str2);
    }

    @Override
    public void g(d dVar) {
        String message = dVar.d();
        // Two consecutive digits are packed into a single codeword
        if (f.f(dVar.f, message) >= 2) {
            // If f.k rejects either character, IllegalArgumentException is thrown with both
            // characters in its message.
            int first = dVar.d().charAt(dVar.f);
            int second = dVar.d().charAt(dVar.f + 1);
            if (!f.k((char) first) || !f.k((char) second)) {
                throw new IllegalArgumentException("not digits: " + (char) first + (char) second);
            }
            // Subtracting 48, the code of '0', gives each digit's value. The pair becomes first*10
            // + second + 130, so "42" passes 172 to q, and f then moves past both digits.
            first -= 48;
            second -= 48;
            dVar.q((char) (second + first * 10 + 130));
            dVar.f += 2;
            return;
        }
        int current = dVar.c();
        String remaining = dVar.d();
        // Look ahead to decide whether another encoding mode fits better
        int mode = f.o(dVar.f, 0, remaining);
        // Each nonzero mode passes its own value to q (230 for 1, 239 for 2, 238 for 3, 240 for 4,
        // 231 for 5) and the mode to n, then returns without moving f. Modes outside 0 to 5 throw
        // IllegalStateException.
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) {
                            if (mode != 5) {
                                throw new IllegalStateException("Illegal mode: " + mode);
                            }
                            dVar.q((char) 231);
                            dVar.n(5);
                            return;
                        }
                        dVar.q((char) 240);
                        dVar.n(4);
                        return;
                    }
                    dVar.q((char) 238);
                    dVar.n(3);
                    return;
                }
                dVar.q((char) 239);
                dVar.n(2);
                return;
            }
            dVar.q((char) 230);
            dVar.n(1);
            return;
        }
        // Mode 0 takes one character value c from dVar.c(). If f.l accepts it, 235 is passed and
        // then c - 127, so 200 becomes 235, 73. Otherwise c + 1 is passed, so 'A' (65) becomes 66.
        // In both cases f advances by one.
        if (f.l((char) current)) {
            dVar.q((char) 235);
            current -= 127;
            dVar.q((char) current);
            dVar.f++;
            return;
        }
        dVar.q((char) (current + 1));
        dVar.f++;
    }

    /**
     * Login failure and onReport do nothing; onSuccess only logs a fixed message under the
     * "MarketInviteV2" tag.
     */
    @Override
    public void onFail(int i, String str) {
    }

    @Override
    public void onSuccess(MTUserInfo mTUserInfo) {
        TunnelLogger.logTagged("MarketInviteV2", "MarketInvite \u7528\u6237\u6ce8\u518c\u767b\u5f55\u6210\u529f");
    }
}
