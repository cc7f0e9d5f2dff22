/*
 * Gathers device and request facts for the risk module: the charging state, the ringer mode and
 * the clock hour and minute, plus an A/B test logger and a request signature. requestSignature
 * reads the request body into bytes, fills in header defaults, and passes everything to the guard
 * SDK's Babel V4 signing call, returning its map. The A/B logger writes only after
 * initAbTestClient has set abTestClient; init stores the application context.
 */
package com.meituan.android.risk.mapi.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.Request;
import com.facebook.react.modules.network.f;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.android.risk.mapi.monitor.log.RiskLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Map;

public final class RiskEnvUtils {

    /**
     * Non-null only after initAbTestClient; it gates logAbTestMessage.
     */
    public static f abTestClient;
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
        com.kwai.performance.a.a.a.a_2.a(context);
    }

    public static void logAbTest(String testName, String value) {
        logAbTestMessage(testName, value);
    }

    public static String getBatteryState( Application application) {
        if (application != null) {

            // Passing a null receiver returns the current sticky battery intent without
            // registering anything; charging and full both report "charging".
            Intent batteryStatus = application.registerReceiver(null, new
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int state = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = (state == BatteryManager.BATTERY_STATUS_CHARGING || state ==
                    BatteryManager.BATTERY_STATUS_FULL);

            if (isCharging) {
                return "charging";
            } else {
                return "discharging";
            }
        }
        return "unknown";
    }


    public static String getRingerMode2( Application application) {
        if (application != null) {

            AudioManager audioService;
            // Stays -1 when the audio service cannot be read, which falls to the default case and
            // gives "unknown".
            int ringerMode = -1;

            try {
                audioService = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
                ringerMode = audioService.getRingerMode();
            } catch (Exception e) {
                // ignore it
            }
            switch (ringerMode) {
                case AudioManager.RINGER_MODE_NORMAL:
                    return "normal";
                case AudioManager.RINGER_MODE_VIBRATE:
                    return "vibrate";
                case AudioManager.RINGER_MODE_SILENT:
                    return "silent";
                default:
                    break;
            }
        }
        return "unknown";
    }


    public static int getHourOfDay(Application application) {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay;
        // 24-hour devices get 0..23. Otherwise HOUR gives 0..11 and 0 becomes 12, so 00:30 and
        // 12:30 both give 12 and 15:00 gives 3, a range of 1..12.
        if (application != null && DateFormat.is24HourFormat(application)) {
            hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            // Don't classify hour with AM/PM differently
            final int hour12 = calendar.get(Calendar.HOUR);
            if (hour12 == 0) {
                // 12小时制下0点按12点计
                hourOfDay = 12;
            } else {
                hourOfDay = hour12;
            }
        }
        return hourOfDay;
    }


    public static int getMinuteOfHour() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }


    public static void initAbTestClient() {
        abTestClient = new f();
    }

    /**
     * The tag is "【ABTest】" plus the test name, and the line "tag -> message" goes to the network
     * log at type 3, but only once abTestClient exists.
     */
    public static void logAbTestMessage(String testName, String message) {

        String subTag = "【ABTest】".concat(testName);
        if (abTestClient != null) {
            Logan.w(subTag + " -> " + message, 3);
        }
    }

    public static void logAbTestDefault(String message) {
        logAbTestMessage("ABTestImpl", message);
    }


    /**
     * Returns null for a null request or when the signing call throws.
     */
    public static Map requestSignature(Request request) {
        if (request == null) {
            return null;
        }

        String url = request.url();
        String path = request.path();
        String userAgent = null;
        // A missing or empty Content-Encoding becomes "" and a missing Content-Type becomes
        // "text/html" before signing; User-Agent stays null when absent.
        String encoding = "";
        String mimeType = "text/html";

        if (request.headers() != null) {
            userAgent = (String) request.headers().get("User-Agent");
            encoding = (String) request.headers().get("Content-Encoding");
            mimeType = (String) request.headers().get("Content-Type");
        }
        if (TextUtils.isEmpty(encoding)) {
            encoding = "";
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "text/html";
        }
        byte[] data = null;
        Map map = null;
        InputStream inputStream = request.input();
        if (inputStream == null) {
            // A request without a body is signed over a 10-byte array of zeros.
            data = new byte[10];
        } else {
            try {
                // When the stream supports marking, it is marked before and reset after the full
                // read, so the body position is restored if the reset succeeds.
                boolean mark = inputStream.markSupported();
                if (mark) {
                    inputStream.mark(0);
                }
                int available = inputStream.available();
                // The buffer starts at available() bytes, or at 4096 when that reports 0; reads
                // continue in 4096-byte chunks until the end of the stream.
                ByteArrayOutputStream swapStream = new ByteArrayOutputStream(available > 0 ? available : 4096);
                int len;
                byte[] ioBuff = new byte[4096];
                while ((len = inputStream.read(ioBuff)) != -1) {
                    swapStream.write(ioBuff, 0, len);
                }
                if (mark) {
                    inputStream.reset();
                }
                data = swapStream.toByteArray();
            } catch (Exception ex) {
                // Any read failure signs with null data rather than a partial body.
                data = null;
            }
        }
        try {
            map = MTGuard.requestSignatureForBabelV4(url, path, userAgent, encoding, mimeType, data);
        } catch (Exception e) {
            RiskLogger.log("signature-nv", "exception = " + e.getMessage());
        }
        return map;
    }

}
