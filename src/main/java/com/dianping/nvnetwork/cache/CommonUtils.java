package com.dianping.nvnetwork.cache;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.camera.camera2.internal.o0;
import androidx.compose.animation.k;

import com.google.zxing.datamatrix.encoder.c;
import com.google.zxing.datamatrix.encoder.d;
import com.meituan.android.knb.protocol.KnbAppInfo;
import com.meituan.msi.protocol.IApiProtocolProvider;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.serviceloader.ServiceCreator;
import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.mach.log.MachLog;
import com.sankuai.waimai.machpro.AppInfo;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.monitor.MonitorAdapter;
import com.sankuai.xm.base.db.LayoutController;
import com.sankuai.xm.base.systemdb.SysDBDatabase;
import com.sankuai.xm.base.tinyorm.TinyORM;
import com.sankuai.xm.im.vcard.db.VCard;
import com.sankuai.xm.log.XmLog;
import com.meituan.msi.log.MsiLogger;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.monitor.TextPackageInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils implements c, KnbAppInfo, LayoutController {
    public static boolean debugFlag;
    public static volatile boolean debugEnabled;

    public static long packIntPair(int i2, int i3) {
        return packFloatPair(i2, i3);
    }

    public static void logDebug(String str, String str2) {
        System.out.println(str + str2);
    }

    public static void reportBatchVersionQueryFailed(String str, String str2) {
        HashMap hashMap = new HashMap(1);
        HashMap params = k.b(1, "Appi18nBatchVersionQueryFailed", hashMap);
        params.put("region", str2 == null ? "" : str2);
        if (TextUtils.isEmpty(str)) {
            str = "-2010";
        }
        params.put("code", str);
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static void reportBatchVersionQuerySuccess(int i2, String str) {
        HashMap hashMap = new HashMap(1);
        HashMap params = k.b(1, "Appi18nBatchVersionQuerySuccess", hashMap);
        params.put("namespaceCount", String.valueOf(i2));
        params.put("region", str == null ? "" : str);
        params.put("code", "2010");
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static void reportBundleCacheUsage(TextPackageInfo textPackageInfo) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleCacheUsage", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, "1011"));
    }

    public static void reportBundleDownloadFailure(TextPackageInfo textPackageInfo, String str) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleDownloadFailure", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, str));
    }

    public static void reportBundleDownloadSuccess(TextPackageInfo textPackageInfo, long j2) {
        HashMap hashMap = new HashMap(2);
        hashMap.put("Appi18nBundleDownloadSuccess", 1);
        hashMap.put("Appi18nBundleDownloadTime", j2);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, null));
    }

    public static void reportBundleUnZipFailure(TextPackageInfo textPackageInfo, String str) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleUnZipFailure", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, str));
    }

    public static void reportBundleUnZipSuccess(TextPackageInfo textPackageInfo) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleUnZipSuccess", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, null));
    }

    public static void reportBundleUpdateFailure(TextPackageInfo textPackageInfo, String str) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleUpdateFailure", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, str));
    }

    public static void reportBundleUpdateSuccess(TextPackageInfo textPackageInfo) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nBundleUpdateSuccess", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, buildMonitorParams(textPackageInfo, "1010"));
    }

    public static void reportGetTextPackageNull(String str, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap(1);
        HashMap params = androidx.appcompat.app.a_2.g(1, "Appi18nGetTextPackageNull", "key", str, hashMap);
        params.put("locale", str2);
        params.put("projectId", str3);
        params.put("namespaceId", str4);
        params.put("code", "-1050");
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static void reportGetTextValueNull(String str, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap(1);
        HashMap params = k.b(1, "Appi18nGetTextValueNull", hashMap);
        if (str == null) {
            str = "";
        }
        params.put("key", str);
        if (str2 == null) {
            str2 = "";
        }
        params.put("locale", str2);
        if (str3 == null) {
            str3 = "";
        }
        params.put("projectId", str3);
        if (str4 == null) {
            str4 = "";
        }
        params.put("namespaceId", str4);
        params.put("code", "-1051");
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static void reportLocaleStorageNull() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nSupportLocaleStorageNull", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, new HashMap());
    }

    public static void reportI18nNotFound(String str) {
        HashMap hashMap = new HashMap(1);
        hashMap.put("i18nNotFoundError", 1);
        HashMap hashMap2 = new HashMap(1);
        hashMap2.put("errorMsg", str);
        I18nManager.getInstance().getMonitor().report(hashMap, hashMap2);
    }

    public static void reportReplaceTextFailure(String str, String str2, String str3, String str4) {
        HashMap hashMap = new HashMap();
        HashMap params = k.b(1, "AppI18nReplaceTextReport", hashMap);
        if (str == null) {
            str = "";
        }
        params.put("region", str);
        if (str2 == null) {
            str2 = "";
        }
        params.put("locale", str2);
        if (str3 == null) {
            str3 = "";
        }
        params.put("targetSubstring", str3);
        params.put("originalText", str4);
        params.put("code", "-1042");
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static void reportLocaleConfigError() {
        HashMap hashMap = new HashMap(1);
        hashMap.put("Appi18nSupportLocaleConfigError", 1);
        I18nManager.getInstance().getMonitor().report(hashMap, new HashMap());
    }

    public static void reportLocaleMismatch(String str, String str2) {
        HashMap hashMap = new HashMap(1);
        HashMap params = androidx.appcompat.app.a_2.g(1, "Appi18nLocaleMismatch", "appLocale", str, hashMap);
        params.put("systemLocale", str2 == null ? "" : str2);
        params.put("code", "2014");
        I18nManager.getInstance().getMonitor().report(hashMap, params);
    }

    public static int parseColor(Object obj) {
        if (!(obj instanceof String)) {
            return 0;
        }
        String str = (String) obj;
        if (str.startsWith("#")) {
            str = str.substring(1);
        }
        int i2 = -1;
        int i3 = -1;
        int i4 = -1;
        int i5 = -1;
        if (str.length() == 0) {
            i2 = 255;
            i3 = 0;
            i4 = 0;
            i5 = 0;
        } else if (str.length() <= 2) {
            i2 = 255;
            i5 = Integer.parseInt(str, 16);
            i4 = 0;
            i3 = 0;
        } else if (str.length() == 3) {
            i2 = 255;
            i4 = Integer.parseInt(str.substring(0, 1), 16);
            i3 = Integer.parseInt(str.substring(1, 2), 16);
            i5 = Integer.parseInt(str.substring(2, 3), 16);
        } else {
            if (str.length() == 4) {
                i2 = 255;
                i4 = 0;
                i3 = Integer.parseInt(str.substring(0, 2), 16);
                i5 = Integer.parseInt(str.substring(2, 4), 16);
            } else if (str.length() != 5) {
                if (str.length() == 6) {
                    i2 = 255;
                    i4 = Integer.parseInt(str.substring(0, 2), 16);
                    i3 = Integer.parseInt(str.substring(2, 4), 16);
                    i5 = Integer.parseInt(str.substring(4, 6), 16);
                } else if (str.length() == 7) {
                    i2 = Integer.parseInt(str.substring(0, 1), 16);
                    i4 = Integer.parseInt(str.substring(1, 3), 16);
                    i3 = Integer.parseInt(str.substring(3, 5), 16);
                    i5 = Integer.parseInt(str.substring(5, 7), 16);
                } else if (str.length() == 8) {
                    int parseInt = Integer.parseInt(str.substring(0, 2), 16);
                    int parseInt2 = Integer.parseInt(str.substring(2, 4), 16);
                    int parseInt3 = Integer.parseInt(str.substring(4, 6), 16);
                    i5 = Integer.parseInt(str.substring(6, 8), 16);
                    i2 = parseInt;
                    i4 = parseInt2;
                    i3 = parseInt3;
                }
            } else {
                i2 = 255;
                i4 = Integer.parseInt(str.substring(0, 1), 16);
                i3 = Integer.parseInt(str.substring(1, 3), 16);
                i5 = Integer.parseInt(str.substring(3, 5), 16);
            }
        }
        return Color.argb(i2, i4, i3, i5);
    }

    public static void enableDebugMode() {
        debugEnabled = true;
    }

    public static boolean isValidPoint(PointF pointF) {
        return pointF != null;
    }

    public static boolean isValidCameraPosition(CameraPosition cameraPosition) {
        return (cameraPosition == null || !isValidLatLng(cameraPosition.target) || Float.isNaN(cameraPosition.zoom) || Float.isInfinite(cameraPosition.zoom) || Float.isNaN(cameraPosition.zoom) || Float.isInfinite(cameraPosition.zoom) || Float.isNaN(cameraPosition.zoom) || Float.isInfinite(cameraPosition.zoom)) ? false : true;
    }

    public static boolean isValidLatLng(LatLng latLng) {
        return latLng != null && latLng.longitude >= -180.0d && latLng.longitude <= 180.0d && !Double.isNaN(latLng.longitude) && !Double.isInfinite(latLng.longitude) && latLng.latitude >= -90.0d && latLng.latitude <= 90.0d && !Double.isNaN(latLng.latitude) && !Double.isInfinite(latLng.latitude);
    }

    public static boolean isValidLatLngBounds(LatLngBounds latLngBounds) {
        return latLngBounds != null && isValidLatLng(latLngBounds.southwest) && isValidLatLng(latLngBounds.northeast);
    }

    public static boolean isNonEmptyList(List list) {
        return list != null && list.size() > 0;
    }

    public static boolean isNonZero(long j) {
        return j != 0;
    }

    public static boolean hasZeroCoordinate(LatLng latLng) {
        return latLng != null && (Math.abs(latLng.latitude) == 0.0d || Math.abs(latLng.longitude) == 0.0d);
    }

    // Packs the first three buffered values into two codewords.
    public static void appendEncodedTriplet(d context, StringBuilder sb) {
        int value = (sb.charAt(2) + (sb.charAt(0) * '\u0640') + (sb.charAt(1) * '(')) + 1;
        char[] codewords = {(char) (value / 256), (char) (value % 256)};
        context.r(new String(codewords));
        sb.delete(0, 3);
    }

    public static HashMap buildMonitorParams(TextPackageInfo textPackageInfo, String str) {
        HashMap params = androidx.compose.ui.graphics.colorspace.b.b("i18nVersion", "1.0.130");
        params.put("projectId", textPackageInfo.name);
        String str2 = textPackageInfo.source;
        String str3 = textPackageInfo.checksum;
        if (!TextUtils.isEmpty(str2)) {
            str3 = o0.a(str3, "-", str2);
        }
        params.put("namespaceId", str3);
        if (!TextUtils.isEmpty(textPackageInfo.version)) {
            params.put("textVersion", textPackageInfo.version);
        }
        if (!TextUtils.isEmpty(textPackageInfo.locale)) {
            params.put("textLocale", textPackageInfo.locale);
        }
        if (!TextUtils.isEmpty(textPackageInfo.url)) {
            params.put("resourceUrl", textPackageInfo.url);
        }
        if (!TextUtils.isEmpty(str)) {
            params.put("code", str);
        }
        if (!TextUtils.isEmpty(textPackageInfo.displayName)) {
            params.put("region", textPackageInfo.displayName);
        }
        params.put("isRegionChanged", String.valueOf(textPackageInfo.active));
        return params;
    }

    public static void logCustom(String str) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            int level = MachLog.logLevel;
            monitor.reportLogan(1, "daltavo_log_custom", str);
        }
    }

    public static void logDebugIfEnabled(String str, String str2) {
        AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
        if (appInfo != null && appInfo.debug) {
            logDebug(str, str2);
        }
    }

    public static void logSdk(String str) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            int level = MachLog.logLevel;
            monitor.reportLogan(level, "daltavo_log_sdk: ", str);
        }
        AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
        if (appInfo != null && appInfo.debug) {
            logDebug("daltavo_log_sdk: ", str);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static String md5(String str) {
        byte[] bArr = null;
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes();
        if (bytes == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            bArr = messageDigest.digest();
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
        for (int i2 = 0; i2 < bArr.length; i2++) {
            int i3 = bArr[i2];
            if (i3 < 0) {
                i3 += 256;
            }
            if (i3 < 16) {
                stringBuffer.append("0");
            }
            stringBuffer.append(Integer.toHexString(i3));
        }
        return stringBuffer.toString();
    }

    public static IApiProtocolProvider getApiProtocolProvider(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ServiceCreator serviceCreator = ServiceLoader2.getServiceCreator(IApiProtocolProvider.class, str);
        IApiProtocolProvider iApiProtocolProvider = serviceCreator != null ? (IApiProtocolProvider) serviceCreator.create() : null;
        if (iApiProtocolProvider == null) {
            MsiLogger.log("use defaultProvider because no provider found with protocol " + str);
        }
        return iApiProtocolProvider;
    }

    public static void logSdkInfo(String str) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            int level = MachLog.logLevel;
            monitor.reportLogan(1, "daltavo_log_sdk: ", str);
        }
        AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
        if (appInfo != null && appInfo.debug) {
            logDebug("daltavo_log_sdk: ", str);
        }
    }

    public static boolean isIntegerString(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException unused) {
            return false;
        }
    }

    public static boolean isJsonString(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        String trim = str.trim();
        try {
            if (trim.startsWith("{") && trim.endsWith("}")) {
                new JSONObject(str);
                return true;
            }
            if (trim.startsWith("[") && trim.endsWith("]")) {
                new JSONArray(str);
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void logSdkIfEnabled(String str) {
        AppInfo appInfo = MPGlobalConfig.getInstance().getAppInfo();
        if (appInfo != null && appInfo.debug) {
            logDebug("daltavo_log_sdk: ", str);
        }
    }

    public static void logSdkWarning(String str) {
        MonitorAdapter monitor = MPGlobalConfig.getInstance().getMonitorAdapter();
        if (monitor != null) {
            int level = MachLog.logLevel;
            monitor.reportLogan(1, "daltavo_log_sdk: ", str);
        }
    }

    // Stores the bits of f in the high 32 bits and the bits of f2 in the low 32 bits.
    public static long packFloatPair(float f, float f2) {
        return ((long) Float.floatToRawIntBits(f) << 32) | (Float.floatToRawIntBits(f2) & 0xFFFFFFFFL);
    }

    @Override
    public com.google.i18n.phonenumbers.internal.a_2 getLoginInfo() {
        return null;
    }

    @Override
    public void onUpgrade(SysDBDatabase sysDBDatabase, int i2, int i3) {
        XmLog.log("CommonSQLiteHelper", new StringBuilder("CommonSQLiteHelper::onUpgrade, oldVersion:").append(i2).append(",newVersion:").append(i3).append(" ,path:").append(sysDBDatabase.getPath()).toString());
        if (i2 == 1) {
            sysDBDatabase.execSQL("drop table vcard");
            TinyORM.getInstance().createTable(sysDBDatabase, VCard.class);
        }
    }

    @Override
    public void onCreate(SysDBDatabase sysDBDatabase) {
        sysDBDatabase.beginTransaction();
        TinyORM.getInstance().createTable(sysDBDatabase, VCard.class);
        sysDBDatabase.setTransactionSuccessful();
        sysDBDatabase.endTransaction();
    }

    @Override
    public Map getExtraParams() {
        return Collections.emptyMap();
    }

    @Override
    public void onDowngrade(SysDBDatabase sysDBDatabase, int i2, int i3) {
    }

    @Override
    public void g(d context) {
        StringBuilder sb = new StringBuilder();
        while (context.h()) {
            char ch = context.c();
            context.f++;
            int lastCharSize = encodeChar(ch, sb);
            int unwritten = (sb.length() / 3) << 1;
            int codewordCount = context.a() + unwritten;
            context.p(codewordCount);
            int available = context.g().a() - codewordCount;
            if (context.h()) {
                if (sb.length() % 3 == 0 && com.google.zxing.datamatrix.encoder.f.o(context.f, getEncodingMode(), context.d()) != getEncodingMode()) {
                    context.n(0);
                    break;
                }
            } else {
                // At the end of the message, give back characters that would leave an incomplete triplet.
                StringBuilder sb2 = new StringBuilder();
                if (sb.length() % 3 == 2 && available != 2) {
                    int length = sb.length();
                    sb.delete(length - lastCharSize, length);
                    context.f--;
                    lastCharSize = encodeChar(context.c(), sb2);
                    context.j();
                }
                while (sb.length() % 3 == 1 && ((lastCharSize <= 3 && available != 1) || lastCharSize > 3)) {
                    int length = sb.length();
                    sb.delete(length - lastCharSize, length);
                    context.f--;
                    lastCharSize = encodeChar(context.c(), sb2);
                    context.j();
                }
                break;
            }
        }
        encodeRemaining(context, sb);
    }

    public int getEncodingMode() {
        return 1;
    }

    public void encodeRemaining(d context, StringBuilder sb) {
        int length = sb.length();
        int i2 = (length / 3) << 1;
        int i3 = length % 3;
        int codewordCount = context.a() + i2;
        context.p(codewordCount);
        int available = context.g().a() - codewordCount;
        if (i3 == 2) {
            sb.append('\0');
            while (sb.length() >= 3) {
                appendEncodedTriplet(context, sb);
            }
            if (context.h()) {
                context.q((char) 254);
            }
        } else if (available == 1 && i3 == 1) {
            while (sb.length() >= 3) {
                appendEncodedTriplet(context, sb);
            }
            if (context.h()) {
                context.q((char) 254);
            }
            context.f--;
        } else {
            if (i3 != 0) {
                throw new IllegalStateException("Unexpected case. Please report!");
            }
            while (sb.length() >= 3) {
                appendEncodedTriplet(context, sb);
            }
            if (available > 0 || context.h()) {
                context.q((char) 254);
            }
        }
        context.n(0);
    }

    // Appends the values for c to sb and returns how many values were appended.
    public int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append((char) 3);
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - ','));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - '3'));
            return 1;
        }
        if (c >= 0 && c <= 31) {
            sb.append((char) 0);
            sb.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            sb.append((char) 1);
            sb.append((char) (c - '!'));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            sb.append((char) 1);
            sb.append((char) (c - '+'));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            sb.append((char) 1);
            sb.append((char) (c - 'E'));
            return 2;
        }
        if (c >= '`' && c <= 127) {
            sb.append((char) 2);
            sb.append((char) (c - '`'));
            return 2;
        }
        if (c >= 128) {
            sb.append("\u0001\u001e");
            return 2 + encodeChar((char) (c - 128), sb);
        }
        throw new IllegalArgumentException("Illegal character: " + c);
    }

    @Override
    public String getCityId() {
        return "";
    }

    @Override
    public String getAppName() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getToken() {
        return "";
    }

    @Override
    public String getLat() {
        return "";
    }

    @Override
    public String getLng() {
        return "";
    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public String getChannel() {
        return "";
    }

    @Override
    public String getPlatform() {
        return "";
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }
}
