/*
 * Starts a verification screen through a VIEW intent limited to this app's package, and guards
 * against duplicate launches. launchV2 registers one not-exported result receiver on the
 * application context, sets the started flag, schedules a 10-second main-thread timeout and starts
 * the activity. It then adds the caller's listener and sends a report. When the result broadcast
 * arrives, the receiver cancels any pending timeout and passes the intent to a single-thread
 * executor. The static flags and start time are shared between the launching thread, the
 * main-thread timeout and the receiver.
 */
package com.meituan.android.yoda.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facetec.sdk.t8;
import com.google.gson.JsonObject;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.activity.YodaRouterTransparentActivity;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.monitor.report.RaptorReporter;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class YodaSchemeUtil {

    /**
     * Set by launchV2 just before it starts the activity, and cleared by the timeout runnable.
     */
    public static final AtomicBoolean activityStarted = new AtomicBoolean(false);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the main-thread runnable sees the time written by whichever thread called
     * launchV2.
     */
    public static volatile long activityStartTime = 0;
    /**
     * True while activityTimeoutRunnable is posted, which lets onReceive tell whether there is a
     * callback to cancel.
     */
    public static final AtomicBoolean timeoutScheduled = new AtomicBoolean(false);

    // Resets the started flag if the verify activity has not reported back within 10 seconds.
    public static final Runnable activityTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis();
            YodaLogger.logInfo("YodaSchemeUtil", "activityTimeoutRunnable, currentTime = " + currentTime + ", activityStartTime = " + activityStartTime);
            // Example: a start at 1000 ms and a run at 11000 ms gives a difference of 10000, which
            // meets the bound, so the flag is cleared.
            if (activityStarted.get() && (currentTime - activityStartTime >= 10000)) {
                YodaLogger.logInfo("YodaSchemeUtil", "Activity start timeout, force reset isActivityStarted");
                activityStarted.set(false);
            }
            // Cleared whether or not the flag was reset, so the next launch can post a new
            // timeout.
            timeoutScheduled.set(false);
        }
    };

    public static void launchV2(Context context, String requestCode, int env, YodaResponseListener listener) {
        // Returns before any receiver, flag or listener is touched.
        if (context == null || TextUtils.isEmpty(requestCode)) {
            YodaLogger.logInfo("YodaSchemeUtil", "launchV2 - invalid parameters"
                    + ", context = " + (context != null) + ", requestCode = " + requestCode);
            return;
        }
        int themeResId = -1;
        YodaLogger.logInfo("YodaSchemeUtil", "launchV2 - entry, requestCode = " + requestCode + ", env = " + env + ", themeResId = " + themeResId);
        String url = "yoda://www.verify-host.example/v2/verify";
        YodaLogger.logInfo("YodaSchemeUtil", "launchUrl URL = " + url + ", requestCode = " + requestCode + ", env = " + env);
        Intent intent = new Intent("android.intent.action.VIEW");
        // With requestCode "abc" and env 1, the query becomes requestCode=abc&env=1&themeResId=-1,
        // encoded by Uri.Builder.
        intent.setData(Uri.parse(url).buildUpon()
                .appendQueryParameter("requestCode", requestCode)
                .appendQueryParameter("env", String.valueOf(env))
                .appendQueryParameter("themeResId", String.valueOf(themeResId))
                .build());
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the package keeps this implicit intent resolving only within this app.
        intent.setPackage(context.getPackageName());

        YodaLogger.logInfo("YodaSchemeUtil", "register, requestCode = " + requestCode + ", isRegistered = " + YodaResultReceiver.registered.get());
        // compareAndSet registers only once, even under concurrent calls; while registered stays
        // true, later calls do not update requestCode.
        if (YodaResultReceiver.registered.compareAndSet(false, true)) {
            YodaResultReceiver.requestCode = requestCode;
            if (YodaResultReceiver.instance == null) {
                YodaResultReceiver.instance = new YodaResultReceiver();
            }
            // API 33 and above take the framework overload with the export flag, and older
            // versions go through ContextCompat. The application context keeps the registration
            // independent of the caller's lifetime.
            if (Build.VERSION.SDK_INT >= 33) {
                context.getApplicationContext().registerReceiver(YodaResultReceiver.instance, new IntentFilter("com.meituan.android.yoda.result"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(context.getApplicationContext(), YodaResultReceiver.instance, new IntentFilter("com.meituan.android.yoda.result"), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            YodaLogger.logInfo("YodaSchemeUtil", "registerReceiver(receiver, new IntentFilter(com.meituan.android.yoda.result))");
        }

        // A second call made while the flag is true starts nothing but still adds its listener
        // below.
        if (activityStarted.compareAndSet(false, true)) {
            YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - entering critical section, starting activity with requestCode = " + requestCode);
            activityStartTime = System.currentTimeMillis();
            if (timeoutScheduled.compareAndSet(false, true)) {
                YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - start timeout scheduler for requestCode = " + requestCode);
                // Removing first prevents two copies of the timeout from being pending.
                mainHandler.removeCallbacks(activityTimeoutRunnable);
                mainHandler.postDelayed(activityTimeoutRunnable, 10000L);
            } else {
                YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - WARNING: timeout scheduler already started for requestCode = " + requestCode);
            }
            context.startActivity(intent);
            YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - activity started successfully for requestCode = " + requestCode);
        } else {
            YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - WARNING: duplicate call detected for requestCode = " + requestCode + ", isActivityStarted = " + activityStarted.get());
        }
        // Runs on every valid call, including duplicates, so several callers can wait on one
        // launch.
        YodaRouterTransparentActivity.addResponseListener(listener);
        YodaLogger.logInfo("YodaSchemeUtil", "launchUrl - listener registered for requestCode = " + requestCode + ", total listeners = " + ((ArrayList) YodaRouterTransparentActivity.getResponseListeners()).size());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("requestCode", requestCode);
        RaptorReporter.report("yoda_mtsi_intercept_call", 700, 10, jsonObject);
    }

    public static final class YodaResultReceiver extends BroadcastReceiver {
        /**
         * A single thread runs the result work in arrival order, away from the main thread that
         * onReceive is called on.
         */
        public static final ExecutorService executor = Executors.newSingleThreadExecutor();
        public static YodaResultReceiver instance = null;
        public static String requestCode;
        public static final AtomicBoolean registered = new AtomicBoolean(false);

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The timeout is cancelled only if one is pending, and the flag is cleared so the next
            // launch can schedule a new one.
            if (timeoutScheduled.compareAndSet(true, false)) {
                YodaLogger.logInfo("YodaSchemeUtil", "onReceive, cancel timeout");
                mainHandler.removeCallbacks(activityTimeoutRunnable);
            }
            executor.execute(new t8(intent, context, 1));
        }
    }

}
