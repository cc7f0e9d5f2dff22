/*
 * Collects helpers for live-stream logging plus a few separate tasks: hashing, JSON conversion,
 * channel-info reading, UUID generation and one navigation step. Log data goes from reportLog
 * through toJsonString into reportLogMessage, which wraps it in a map for reportLogMap to stamp
 * and send to the QoS reporters. The static isMtContext flag, set by initMtContext and read by
 * reportLog, is shared state, so initMtContext must run first for that check to take effect.
 * logQos, logError and debugPrint write to the local log or standard output instead.
 */
package com.dianping.nvnetwork.tunnel.tool;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.util.MiscUtils;
import com.meituan.android.walle.ChannelReader;
import com.meituan.passport.oversea.login.LoginNavigateType;
import com.meituan.passport.oversea.view.PassportConfirmButton;
import com.sankuai.meituan.mtlive.core.LiveEngineManager;
import com.sankuai.meituan.mtlive.core.arena.ArenaConfigRegistry;
import com.sankuai.meituan.mtlive.core.horn.PlayController;
import com.sankuai.meituan.mtlive.core.log.LogConfig;
import com.sankuai.meituan.mtliveqos.QosRegistry;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.LiveConstant;
import com.sankuai.meituan.mtliveqos.common.QosInfo;
import com.sankuai.meituan.mtliveqos.statistic.LiveStatistic;
import com.sankuai.meituan.navigation.Navigation;
import com.sankuai.meituan.navigation.NavController;

import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveLogUtils {

    /**
     * Stays false until initMtContext sees the matching package name; reportLog uses it to drop
     * some reports.
     */
    public static boolean isMtContext = false;

    public static String md5(String input) {
        // 检查输入是否为空
        if (TextUtils.isEmpty(input)) {
            // Null or empty input gives an empty string rather than the hash of zero bytes.
            return "";
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(input.getBytes());

                byte[] digest = messageDigest.digest();
                // The digest is read as a positive number and printed in base 16, so leading zero
                // digits are dropped: a digest whose first byte is 0x0F gives 31 characters, not
                // 32.
                BigInteger bigInt = new BigInteger(1, digest);
                return bigInt.toString(16);
            } catch (NoSuchAlgorithmException e) {
                // 处理异常
                return "";
            }
        }
    }
    /**
     * Pops the current screen and, if the screen reached is one of the two registration verify
     * steps, pops once more; a null button or a failed controller lookup ends the call, the latter
     * with a log line.
     */
    public static void navigateBackToRegister(PassportConfirmButton mLoginButton) {
        if (mLoginButton == null) {
            return;
        }
        NavController fragmentNavigator = null;
        try {
            fragmentNavigator = Navigation.findNavController(mLoginButton);
        } catch (Throwable e) {
            MiscUtils.logPassport("backToRegisterPage", "throwable e = ", e.getMessage());
        }
        if (fragmentNavigator == null) {
            return;
        }

        fragmentNavigator.popBackStack();
        // After the first pop there may be no destination left to compare.
        if (fragmentNavigator.getCurrentDestination() == null) return;
        int direction = fragmentNavigator.getCurrentDestination().getId();
        if (direction == LoginNavigateType.EmailRegisterVerify.getIdRes() ||
                direction == LoginNavigateType.OauthRegisterVerify.getIdRes()) {
            fragmentNavigator.popBackStack();
        }
    }

    /**
     * A Map becomes a JSON object string, falling back to its toString if conversion throws; null
     * is not a Map, so it reaches the else branch and gives an empty string.
     */
    public static String toJsonString(Serializable serializable) {
        if (serializable instanceof Map) {
            try {
                JSONObject jsonObject = new JSONObject((Map) serializable);
                return jsonObject.toString();
            } catch (Exception e) {
                e.getMessage();
                return serializable.toString();
            }
        } else {
            return serializable != null ? serializable.toString() : "";
        }
    }
    public static void initMtContext(Context context) {
        if (context != null) {
            String packageName = context.getPackageName();
            // Only an exact, case-sensitive match of the package name sets the flag; a null
            // context resets it to false.
            isMtContext = packageName.equals("com.sankuai.meituan");
        } else {
            isMtContext = false;
            debugPrint("LogUtils", "Context is null, setting isMtContext to false");
        }
    }
    /**
     * Reports whenever the log-report switch or the A/B flag is off; with both on, it drops the
     * report only when isMtContext is true and playContext is 2. For example, both on with
     * isMtContext true: playContext 1 is reported, playContext 2 is not.
     */
    public static void reportLog(Serializable serializable, int playContext) {
        Context context = LiveEngineManager.getInstance().getContext();
        // Without the engine context the A/B flag cannot be read, so the entry is logged as an
        // error instead of reported.
        if (context == null) {
            logError("Context is null in MTLiveEngineEx");
            return;
        }
        boolean logReportEnabled = PlayController.getInstance().isLogReportEnabled();
        boolean isEnabled = ArenaConfigRegistry.getInstance(context).isEnabled("ab_arena_log_report_compact_test");
        if (!logReportEnabled || !isEnabled) {
            reportLogMessage(toJsonString(serializable));
            return;
        }
        if (!isMtContext || playContext != 2) {
            reportLogMessage(toJsonString(serializable));
        }
    }

    public static String generateUuid() {
        try {
            return UUID.randomUUID().toString().toUpperCase();
        } catch (Throwable e) {
            // The fallback is a millisecond timestamp, an underscore and a number from 0 to 999.
            return System.currentTimeMillis() + "_" + new SecureRandom().nextInt(1000);
        }
    }
    /**
     * Gives null when there is no raw channel string or it is not valid JSON; otherwise every
     * top-level key maps to its value read with getString.
     */
    public static HashMap readChannelInfo(File filePath) {
        try {
            String channelInfo = ChannelReader.getRaw(filePath);
            if (channelInfo == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(channelInfo);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> resultMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                String value = jsonObject.getString(key);
                resultMap.put(key, value);
            }
            return resultMap;
        } catch (JSONException e) {
            return null;
        }
    }
    //MSC上报日志接口
    public static void logMsc(String tag, String logMessage) {
        Logan.w(tag + " " + logMessage + " " + null, 45, new String[]{"MSC"});
    }
    /**
     * A detail is written only when it is non-empty, not blacklisted and whitelisted; the
     * blacklist is checked first, so a detail on both lists is dropped.
     */
    public static void logQos(String logLevel, String logModule, String logDetail) {
        if (TextUtils.isEmpty(logDetail)) {
            return;
        }
        if (LogConfig.getInstance().isBlacklisted(logDetail)) {
            return;
        }
        if (!LogConfig.getInstance().isWhitelisted(logDetail)) {
            return;
        }
        String logMessage = "logLevel:" + logLevel + ",logModule:" + logModule + ",logDetail:" + logDetail;
        QosInfo logger = QosRegistry.getLogger();
        if (logger != null) {
            logger.isDebug();
        }
        Logan.w(logMessage, 40, new String[]{"MTLiveQos"});
    }
    public static void reportLogMessage(String logMessage) {
        if (TextUtils.isEmpty(logMessage)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("logMsg", logMessage);
        reportLogMap(map);
    }
    /**
     * Adds the send time and a fixed scene marker to the caller's map in place, then sends the
     * same map through two reporters; any exception is swallowed, so callers never see a failure.
     */
    public static void reportLogMap(HashMap<String, String> map) {
        try {
            map.put("logTime", String.valueOf(System.currentTimeMillis()));
            map.put("MT_LIVE_REPORT_SCENE", "MT_LIVE_BEFORE_START");
            LiveStatistic liveStatistic = new LiveStatistic();
            liveStatistic.liveType = LiveConstant.MTLiveType.UNKNOWN;
            liveStatistic.metricSource = LiveConstant.MetricSource.PLAY_EVENT;
            debugPrint("LiveCoreLog", map.toString());
            MiscUtils.reportLiveQosWithMap(LiveEngineManager.getInstance().getContext(), liveStatistic, map);
            QosReporter.report(LiveEngineManager.getInstance().getContext(), "LiveCoreLog", map);
        } catch (Exception e) {
        }
    }
    public static void logError(String message) {
        QosInfo logger = QosRegistry.getLogger();
        if (logger != null) {
            logger.isDebug();
        }
        Logan.w(message, 40, new String[]{"MTLiveQos"});
    }
    /**
     * Prints only when a logger is registered and says debug is on; the line holds tag, time in
     * milliseconds, thread, process id and message.
     */
    public static void debugPrint(String tag, String message) {
        QosInfo logger = QosRegistry.getLogger();
        if (logger != null ? logger.isDebug() : false) {
            System.out.println(tag + " : " + System.currentTimeMillis() + " : " + Thread.currentThread() + " : " + Process.myPid() + " : " + message);
        }
    }

}
