/*
 * Static push-service helpers: RSA signature checking against an embedded public key, exception
 * reporting that either throws or logs, push SDK setup and callback registration, same-signature
 * checks for intent targets, KNB URL parameter assembly, and a toString that does not throw. The
 * methods are independent and share only the volatile debugMode flag. initDebugMode sets it and
 * reportException reads it, so initDebugMode must run first for reports to follow the chosen mode.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.camera.video.e0;

import com.dianping.honorpush.HonorPushCallback;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.hihonor.push.sdk.d0;
import com.hihonor.push.sdk.m;
import com.hihonor.push.sdk.r;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.CommonConfig;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.common.UriUtils;
import com.meituan.android.knb.common.raptor.KnbRaptorLinker;
import com.meituan.android.knb.core.config.KnbCoreConfig;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.core.utils.CommonQueryUtils;
import com.meituan.android.knb.plugin.QueryPluginHelper;
import com.meituan.android.knb.prefetch.PrefetchModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.msc.modules.reporter.MSCLog;
import com.sankuai.meituan.skyeye.library.core.SkyeyeManager;
import com.sankuai.sailor.shell.ShellUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.ExecutorService;

public final class PushUtils {
    /**
     * Volatile because reportException may read it on any thread; while true, reports are printed
     * and may be thrown instead of being sent to remote logging.
     */
    public static volatile boolean debugMode;

    /**
     * Checks that str2, a Base64 SHA1-with-RSA signature, matches the bytes of str in the platform
     * default charset. Any failure, such as bad Base64, a null argument or an invalid key, gives
     * false instead of an exception.
     */
    public static boolean verifySignature(String str, String str2) {
        try {
            PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(TunnelHelper.decodeBase64("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCWMddA1y8VHiRS8mOmepx+/OPZvMI6jTJ2OcPTCACUsIWGAFuuMQAo3Dv+9TZ8KzIVFzJa84vcakohgsD+qGLg70E7CsuE/xdocCZFo8dyQ5geNn4LvgiYV8qerpcyTnN7VVIolIBLh86sB4hWAF90XcNd2klXeGVAA2d4nCW+EQIDAQAB")));
            Signature instance = Signature.getInstance("SHA1WithRSA");
            instance.initVerify(generatePublic);
            instance.update(str.getBytes());
            return instance.verify(TunnelHelper.decodeBase64(str2));
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isHonorPushAvailable(Context context) {
        r pushClient = r.e_3;
        return r.d(context);
    }

    /**
     * Throws only in debug mode; otherwise the message is reported and the caller carries on, and
     * a null message shows as "null" in the Logan entry.
     */
    public static void rethrowException(Throwable th) {
        reportException(th.getMessage(), true);
    }

    public static void logThrowable(Throwable th) {
        reportException(th.getMessage(), false);
    }

    /**
     * In debug mode the message is only printed, and when z is true it is thrown as a
     * RuntimeException. Otherwise it goes to Logan at level 3 and to Skyeye under the
     * "exceptionOccurred" key, with the debug flag passed as "1" or "0".
     */
    public static void reportException(String str, boolean z) {
        if (debugMode) {
            android.support.v4.media.session.b.e("EXCEPTIONUTIL_TAG::", str, System.out);
            if (z) {
                throw new RuntimeException(str);
            }
            return;
        }
        Logan.w("EXCEPTIONUTIL_TAG::" + str, 3);
        SkyeyeManager.report("EXCEPTIONUTIL_TAG::", "exceptionOccurred", debugMode ? "1" : "0", str, null);
    }

    public static void registerCallback(HonorPushCallback honorPushCallback) {
        r.e_3.c(new m(honorPushCallback, false), honorPushCallback);
    }

    /**
     * The SDK receives the application context even when an Activity is passed in.
     */
    public static void initHonorPush(Context context) {
        r pushClient = r.e_3;
        d0 options = new d0();
        options.a = context.getApplicationContext();
        d0.a(options);
        com.hihonor.push.sdk.d.b(new com.hihonor.push.sdk.k(options));
    }

    public static void initDebugMode() {
        if ("meituaninternaltest".equals(null)) {
            debugMode = true;
        } else {
            debugMode = false;
        }
    }

    /**
     * True only when the intent resolves to an activity whose app shares this app's signing
     * certificate, which is when checkSignatures returns 0 (SIGNATURE_MATCH); if nothing resolves,
     * the result is false.
     */
    public static boolean canResolveSameSignatureActivity(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        boolean z = false;
        ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 0);
        if (resolveActivity != null) {
            int i = resolveActivity.activityInfo.applicationInfo.uid;
            if (packageManager.checkSignatures(context.getApplicationInfo().uid, i) == 0) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Builds the final URL in a fixed order: plugin query params, then business params, then
     * common query params if config allows, then a trace id, then a prefetch id. Each step takes
     * the previous step's output.
     */
    public static String prepareKnbUrl(KnbContextImpl knbContextImpl, String str) {
        knbContextImpl.getRaptor().reportEvent("knb.load.plugin.initialization.start");
        String appendQueryParams = QueryPluginHelper.appendQueryParams(str, QueryPluginHelper.collectPluginParams(knbContextImpl, str));
        knbContextImpl.getRaptor().reportEventWithTags("knb.load.plugin.finish", knbContextImpl.getParams());
        String applyBusinessParams = ShellUtils.applyBusinessParams(knbContextImpl, appendQueryParams);
        KnbCoreConfig knbCoreConfig = KnbRemoteConfigManager.getInstance().getConfig(KnbCoreConfig.class);
        // When no remote config exists, a fresh KnbCoreConfig's defaults decide whether common
        // params are appended.
        if (knbCoreConfig == null) {
            knbCoreConfig = new KnbCoreConfig();
        }
        KnbLog.i("knb_core", "KnbUrlUtils", "enableAppendCommonParams:" + knbCoreConfig.enableAppendCommonParams);
        if (knbCoreConfig.enableAppendCommonParams) {
            applyBusinessParams = CommonQueryUtils.appendCommonQuery(knbContextImpl.getStartupParams(), applyBusinessParams);
        }
        CommonConfig commonConfig = knbContextImpl.getOrDefault(CommonConfig.class, new CommonConfig());
        // The trace id is added only when tracing is enabled, a raptor linker exists, the trace
        // and monitor ids are both non-empty, and the URL matches the monitor id; otherwise the
        // URL passes through unchanged.
        if (commonConfig.enableTraceId && knbContextImpl.getRaptor() != null) {
            KnbRaptorLinker raptor = knbContextImpl.getRaptor();
            String traceId = raptor.getTraceId();
            if (!TextUtils.isEmpty(traceId) && !TextUtils.isEmpty(raptor.getMonitorId()) && com.meituan.android.knb.common.url_set_id.UrlSetIdChecker.matchesUrlSetId(applyBusinessParams, raptor.getMonitorId())) {
                applyBusinessParams = UriUtils.appendQueryParam(applyBusinessParams, "knb_trace_id", traceId);
            }
        }
        KnbModule module = knbContextImpl.getModule(KnbModuleType.KNB_PREFETCH);
        // Only a PrefetchModule appends its id; a missing module or one of another type leaves the
        // URL as it is.
        if (module instanceof PrefetchModule) {
            return ((PrefetchModule) module).appendPrefetchId(applyBusinessParams);
        }
        return applyBusinessParams;
    }

    /**
     * A null object gives "null". If toString throws, the failure is logged to MSCLog with its
     * stack traces, and the failure message wrapped in braces is returned in place of the object's
     * text.
     */
    public static String safeToString(Object obj) {
        try {
            return obj == null ? "null" : obj.toString();
        } catch (Throwable th) {
            String message = androidx.appcompat.app.d.c(th, new StringBuilder("Failed to convert to log string, error: "));
            ExecutorService executor = MSCLog.EXECUTOR;
            StringBuilder builder = e0.b(th.toString());
            String stackTrace;
            try {
                // Collect the stack trace of the error and of each of its causes
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                th.printStackTrace(printWriter);
                for (Throwable cause = th.getCause(); cause != null; cause = cause.getCause()) {
                    cause.printStackTrace(printWriter);
                }
                printWriter.close();
                stackTrace = stringWriter.toString();
            } catch (Throwable th2) {
                MSCLog.error(null, "class MSCTrace.java - method getAllStackInformation(Throwable) catch error " + th2);
                stackTrace = "unknown: get stack information error";
            }
            MSCLog.error(message, builder.append(stackTrace).toString());
            return "{ " + message + " }";
        }
    }
}
