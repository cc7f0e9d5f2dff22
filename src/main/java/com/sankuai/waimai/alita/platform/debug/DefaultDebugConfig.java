/*
 * Groups several static helpers around one lazily created singleton that supplies fixed debug
 * flags and Jarvis tuning constants. hookActivityThread works through a chain of lookups: the
 * ActivityThread class, then its current instance, then its main Handler. It stops at the first
 * step that fails and logs why, and a successful hook sets the shared hooked flag so later calls
 * return at once. toBase31Code re-encodes a decimal id with a 31-symbol alphabet, and the
 * remaining helpers build or classify ApiException values and probe the RxJava error handler.
 */
package com.sankuai.waimai.alita.platform.debug;

import android.os.Handler;

import com.android.meituan.multiprocess.MultiProcessUtils;
import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.passport.oversea.exceptions.ApiException;
import com.sankuai.android.jarvis.JarvisConfig;
import com.sankuai.android.jarvis.JarvisReporter;
import com.sankuai.sailor.infra.base.crash.CrashConfigManager;
import com.sankuai.sailor.infra.base.crash.HandlerCallbackWrapper;

import rx.plugins.RxJavaPlugins;

/**
 * 内部环境开关
 *
 */
public class DefaultDebugConfig implements DebugSettings, JarvisConfig {

    /**
     * Volatile so an instance created under getInstance's lock is visible to readers on other
     * threads.
     */
    public static volatile DefaultDebugConfig instance;
    /**
     * Set only from the result of setHandlerCallback and never reset, so the hook is retried on
     * each call until it succeeds once.
     */
    public static volatile boolean hooked = false;

    public DefaultDebugConfig() {
    }

    private static final String DEFAULT_CHARA = "12345689ABCDEGHJKLMNPQRSTUVWXYZ";
    /**
     * Thirty-one symbols, which gives toBase31Code its radix.
     */
    private static final int DEFAULT_BASE = DEFAULT_CHARA.length();

    /**
     * 替换 ActivityThread.mH 的 mCallback，已经 hook 过的，就直接 return
     */
    public static void hookActivityThread() {
        // Returning early keeps a second HandlerCallbackWrapper from being installed over one that
        // is already in place.
        if (hooked) {
            TunnelLogger.logRawTagged("ActivityThreadHooker", "already hooked");
            return;
        }

        // The crash config switch can disable the hook entirely, in which case nothing is touched.
        if (!CrashConfigManager.getInstance().isActivityThreadCrashCatch()) {
            TunnelLogger.logRawTagged("ActivityThreadHooker", "ActivityThreadHook disable");
            return;
        }

        Object currentActivityThread = null;
        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("get activityThreadClass error", e);
        }

        if (activityThreadClass == null) {
            TunnelLogger.logRawTagged("ActivityThreadHooker", "hook get activityThreadClass failed");
            return;
        }
        try {
            // Asks the framework method for the current instance first; if that throws, reads the
            // static field instead, and if both fail the instance stays null and the method
            // returns below.
            currentActivityThread = MultiProcessUtils.invokeCurrentActivityThread(activityThreadClass);
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("ActivityThread.currentActivityThread() is inaccessible", e);
            try {
                currentActivityThread = MultiProcessUtils.getCurrentActivityThread(activityThreadClass);
            } catch (Throwable e1) {
                TunnelLogger.logThrowableFormatted("ActivityThread.sCurrentActivityThread is inaccessible", e1);
            }
        }

        if (currentActivityThread == null) {
            TunnelLogger.logRawTagged("ActivityThreadHooker", "ActivityThread instance is inaccessible");
            return;
        }

        try {
            Handler mainThreadHandler = (Handler) MultiProcessUtils.getHandlerFieldValue(currentActivityThread);

            // When the direct field read yields null, looks on currentActivityThread for a field
            // whose type is the inner H class.
            if (mainThreadHandler == null) {
                try {
                    Class inner_H = Class.forName("android.app.ActivityThread$H");
                    mainThreadHandler = (Handler) MultiProcessUtils.getFieldValueByType(inner_H, currentActivityThread);
                } catch (ClassNotFoundException e) {
                    TunnelLogger.logThrowableFormatted("Main thread handler is inaccessible", e);
                }
            }

            if (mainThreadHandler != null) {
                // The wrapper is given the original handler; hooked takes whatever
                // setHandlerCallback reports, so a false result is logged as a failure just below.
                hooked = MultiProcessUtils.setHandlerCallback(mainThreadHandler, new HandlerCallbackWrapper(mainThreadHandler));
            }

            if (!hooked) {
                TunnelLogger.logRawTagged("ActivityThreadHooker", "Hook ActivityThread.mH.mCallback failed");
            }
        } catch (Throwable e) {
            TunnelLogger.logThrowableFormatted("Hook ActivityThread.mH.mCallback failed", e);
        }

        if (hooked) {
            TunnelLogger.logRawTagged("ActivityThreadHooker", "Hook ActivityThread.mH.mCallback success!");
        }

    }

    public static synchronized DefaultDebugConfig getInstance() {
        if (instance == null) {
            instance = new DefaultDebugConfig();
        }
        return instance;
    }

    /**
     * Converts the decimal value to base 31 by taking each remainder as a digit and prepending it;
     * for example "31" gives remainder 0 and then 1, producing "21", and "0" gives "1". Input that
     * Integer.valueOf cannot parse is returned unchanged.
     */
    public static String toBase31Code(String strId) {
        try {
            int targetId = Integer.valueOf(strId);
            StringBuilder sb = new StringBuilder();
            int rem;
            // Zero would skip the loop and give an empty string, so it is encoded here as the
            // first symbol.
            if (targetId == 0) {
                rem = targetId % DEFAULT_BASE;
                sb.insert(0, DEFAULT_CHARA.charAt(rem));
                targetId = targetId / DEFAULT_BASE;
            }
            while (targetId > 0) {
                rem = targetId % DEFAULT_BASE;
                sb.insert(0, DEFAULT_CHARA.charAt(rem));
                targetId = targetId / DEFAULT_BASE;
            }
            return sb.toString();
        } catch (Exception ex) {

        }
        return strId;
    }

    /**
     * The three factories use the negative codes -1, -2 and -3 with type "no_type", each with a
     * message naming the empty input.
     */
    public static ApiException emailEmptyError() {
        return new ApiException(-1, "no_type", "The email cannot be empty");
    }

    public static ApiException responseEmptyError() {
        return new ApiException(-2, "no_type", "Response、response.body() cannot be empty");
    }

    public static ApiException ticketEmptyError() {
        return new ApiException(-3, "no_type", "The ticket cannot be empty");
    }

    /**
     * A null exception counts as not special; only codes 101135 and 101144 match.
     */
    public static boolean isSpecialCodeError(ApiException e) {
        if (e != null) {
            if (e.code == 101135 || e.code == 101144) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCodeEleven(int errCode) {
        return errCode == 11;
    }

    public static boolean isCodeTen(int errCode) {
        return errCode == 10;
    }

    /**
     * The returned handler is not used; any Throwable from the lookup is printed to standard error
     * and is not rethrown.
     */
    public static void initRxErrorHandler() {
        try {
            RxJavaPlugins.getInstance().getErrorHandler();
        } catch (Throwable e) {
            System.err.println("RxJavaErrorHandler threw an Exception. It shouldn't. => " + e.getMessage());
        }
    }

    /**
     * Constant flags that DebugSettingsManager copies when it builds its default settings.
     */
    @Override
    public boolean isBundleProd() {
        return true;
    }

    @Override
    public boolean isHornDevelop() {
        return true;
    }

    @Override
    public boolean isDataDownloadDevelop() {
        return false;
    }

    @Override
    public boolean isOpenQALog() {
        return false;
    }

    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isCacheEnabled() {
        return true;
    }

    /**
     * Returns null, so callers must cope with having no reporter.
     */
    public JarvisReporter getJarvisConfig() {
        return null;
    }

    /**
     * This and the getters below return fixed values with no configuration source behind them.
     */
    public int getMaxRetryCount() {
        return 20;
    }

    public int getPageSize() {
        return 24;
    }

    public long getTimeoutMillis() {
        return 10L;
    }

    public int getMaxQueueSize() {
        return 200;
    }

    public int getThreadCount() {
        return 1;
    }

    public int getBatchSize() {
        return 10;
    }


}
