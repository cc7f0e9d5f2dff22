/*
 * Records process keep-alive signals (service creation and starts, media playback, alarms, pending
 * intents, wake locks and job scheduling) by packing event details into a map and handing a task
 * to one shared background executor. Each public record method except recordEvent returns at once
 * unless the static keepAliveEnabled flag is true, and within this class only refreshEnabled sets
 * that flag, so refreshEnabled must run before anything is recorded. Events go out either as a
 * KeepAliveRecordTask carrying timestamp, caller and stack, or as a lighter KeepAliveEventTask
 * carrying only the map. The type codes are 0 for services, 1 for media players, 3 for alarms and
 * pending intents, 4 for wake locks and 5 for jobs. setCompletionListener wraps a MediaPlayer
 * listener so that playback completion reaches recordMediaPlayerCompletion through
 * CompletionLogger.
 */
package com.sankuai.battery.processkeepalive;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;
import com.meituan.metrics.Metrics;
import com.sankuai.android.jarvis.JarvisExecutors;
import com.sankuai.battery.utils.ProcessInfoStorage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * @Description 保活问题记录
 */
public final class KeepAliveRecorder {
    /**
     * Shared worker for all record tasks, created on first use with the name KeepAliveRecorder;
     * each method that submits a task creates it if it is still null.
     */
    public static ExecutorService executor;
    /**
     * Gate for all recording; it stays false until refreshEnabled reads the stored flag.
     */
    public static boolean keepAliveEnabled;

    static {
        new HashSet<>();
        new ConcurrentHashMap<>();
    }

    /**
     * Reloads the gate from the stored process_keep_alive_enable flag and returns the new value;
     * call it whenever the flag may have changed, since the record methods read only the cached
     * field.
     */
    public static boolean refreshEnabled(Context context) {
        keepAliveEnabled = ProcessInfoStorage.getFlag(context, "process_keep_alive_enable");
        return keepAliveEnabled;
    }

    /**
     * Returns the caller class name and the full stack text of the current thread, both read only
     * when the process_keep_alive_collect_stack_enable flag is set; otherwise it returns an empty
     * caller and the literal stack "disable". The caller is the frame right after the first
     * BatteryAop frame whose successor is not itself a BatteryAop frame: for frames [...,
     * X.aop.BatteryAop.a, X.aop.BatteryAop.b, com.example.Foo.run] the result is com.example.Foo.
     * If no BatteryAop frame appears, the caller stays empty.
     */
    public static Pair<String, String> captureCallerStack(Context context) {
        StringBuilder builder = new StringBuilder();
        String callerName = "";
        boolean isCallerSet = false;
        String stack = "disable";

        boolean isStackEnabled = ProcessInfoStorage.getFlag(context, "process_keep_alive_collect_stack_enable");

        if (isStackEnabled) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int index = 0; index < stackTrace.length; index++) {
                builder.append(stackTrace[index].toString()).append("\n");
                // 调用方为 BatteryAop 帧之后的第一个非 BatteryAop 帧
                if (!isCallerSet && stackTrace[index].getClassName().contains(".aop.BatteryAop")) {
                    String className = stackTrace[index + 1].getClassName();
                    if (!className.contains(".aop.BatteryAop")) {
                        isCallerSet = true;
                        callerName = className;
                    }
                }
            }
            // The stack holds every frame of the current thread, one per line, including the
            // recorder's own frames.
            stack = builder.toString();
        }

        return new Pair<>(callerName, stack);
    }

    /**
     * Common path for detailed events. Caller and stack are captured here, on the calling thread,
     * because the worker thread's stack would no longer show who triggered the event; only the map
     * and strings go to the executor.
     */
    public static void recordEvent(HashMap<String, Object> map, int type) {
        Context context = Metrics.getInstance().getContext();
        Pair<String, String> result = captureCallerStack(context);
        String callerName = result.first;
        String stack = result.second;

        KeepAliveRecordTask task = new KeepAliveRecordTask(context, System.currentTimeMillis(), type, callerName, stack, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Logs a wake lock acquire with its timeout as a detailed type-4 event; Gson serializes the
     * wake lock to JSON, so the record holds its field values rather than a reference.
     */
    public static void recordWakeLockAcquire(PowerManager.WakeLock wl, long timeout) {
        if (!keepAliveEnabled) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("timeout", timeout);
        map.put("wakeLock", new Gson().toJson(wl));
        recordEvent(map, 4);
    }

    /**
     * Adds the caller class and the creator uid to the map passed in, changing that map in place,
     * then queues a type-3 KeepAliveEventTask; null intents are ignored.
     */
    public static void recordPendingIntent(PendingIntent pendingIntent, HashMap<String, Object> map) {
        if (!keepAliveEnabled) return;
        if (pendingIntent == null) {
            return;
        }
        // Only the caller name is kept from the stack capture, and it is empty when stack
        // collection is off.
        String caller = captureCallerStack(Metrics.getInstance().getContext()).first;
        map.put("component", caller);
        map.put("creatorUid", pendingIntent.getCreatorUid());

        Context context = Metrics.getInstance().getContext();
        KeepAliveEventTask task = new KeepAliveEventTask(3, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Queues a type-5 event naming the job's service class and id, with no stack; recordJobDetails
     * records the full job parameters.
     */
    public static void recordJobSchedule(JobInfo jobInfo) {
        if (!keepAliveEnabled) return;
        if (jobInfo == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("component", jobInfo.getService().getClassName());
        map.put("jobId", String.valueOf(jobInfo.getId()));

        Context context = Metrics.getInstance().getContext();
        KeepAliveEventTask task = new KeepAliveEventTask(5, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Type-4 light event for a wake lock without a timeout, tagged with the caller class found by
     * captureCallerStack.
     */
    public static void recordWakeLock(PowerManager.WakeLock wl) {
        if (!keepAliveEnabled) return;

        HashMap<String, Object> map = new HashMap<>();
        String caller = captureCallerStack(Metrics.getInstance().getContext()).first;
        map.put("component", caller);
        map.put("wakeLock", new Gson().toJson(wl));

        Context context = Metrics.getInstance().getContext();
        KeepAliveEventTask task = new KeepAliveEventTask(4, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Builds a detailed type-5 record of the job's scheduling constraints; the component is the
     * job's service class rather than the stack-derived caller.
     */
    public static void recordJobDetails(JobInfo jobInfo) {
        if (!keepAliveEnabled) return;
        if (jobInfo == null) {
            return;
        }

        Context context = Metrics.getInstance().getContext();
        boolean isStackEnabled = ProcessInfoStorage.getFlag(context, "process_keep_alive_collect_stack_enable");
        // The full stack of the current thread comes from a fresh Throwable and does not depend on
        // BatteryAop frames.
        String stack = isStackEnabled ? Log.getStackTraceString(new Throwable()) : "disable";

        HashMap<String, Object> map = new HashMap<>();
        map.put("jobId", String.valueOf(jobInfo.getId()));
        map.put("isPeriodic", jobInfo.isPeriodic());
        // Periodic jobs record their interval and one-shot jobs their flex time, so exactly one of
        // the two keys is present.
        if (jobInfo.isPeriodic()) {
            map.put("intervalMillis", jobInfo.getIntervalMillis());
        } else {
            map.put("flexMillis", jobInfo.getFlexMillis());
        }
        map.put("isRequireDeviceIdle", jobInfo.isRequireDeviceIdle());
        map.put("isRequireCharging", jobInfo.isRequireCharging());
        map.put("isPersisted", jobInfo.isPersisted());
        // isRequireBatteryNotLow exists only from API 26, so older devices omit this key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            map.put("isRequireBatteryNotLow", jobInfo.isRequireBatteryNotLow());
        }
        map.put("minLatencyMillis", jobInfo.getMinLatencyMillis());
        map.put("maxExecutionDelayMillis", jobInfo.getMaxExecutionDelayMillis());

        String component = jobInfo.getService().getClassName();

        KeepAliveRecordTask task = new KeepAliveRecordTask(context, System.currentTimeMillis(), 5, component, stack, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Turns the alarm type constant into its name, adds the trigger time and the PendingIntent's
     * creator package and uid to the caller's map in place, and records a detailed type-3 event.
     */
    public static void recordAlarmSet(int type, long triggerAtMillis, PendingIntent operation, HashMap<String, Object> map) {
        if (!keepAliveEnabled) return;
        switch (type) {
            case AlarmManager.RTC_WAKEUP:
                map.put("type", "RTC_WAKEUP");
                break;
            case AlarmManager.RTC:
                map.put("type", "RTC");
                break;
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                map.put("type", "ELAPSED_REALTIME_WAKEUP");
                break;
            case AlarmManager.ELAPSED_REALTIME:
                map.put("type", "ELAPSED_REALTIME");
                break;
            // Any other type value is stored as UNKNOWN rather than dropped.
            default:
                map.put("type", "UNKNOWN");
                break;
        }
        map.put("triggerAtMillis", triggerAtMillis);
        map.put("creatorPackage", operation.getCreatorPackage());
        map.put("creatorUid", operation.getCreatorUid());
        KeepAliveRecorder.recordEvent(map, 3);
    }

    /**
     * Records a detailed type-1 event with the player's toString and looping state; a null player
     * records nothing.
     */
    public static void recordMediaPlayerStart(MediaPlayer mediaPlayer) {
        if (!keepAliveEnabled) return;
        if (mediaPlayer != null) {
            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("mediaType", "MediaPlayer");
            map2.put("mediaPlayer", mediaPlayer.toString());
            map2.put("isLooping", Boolean.valueOf(mediaPlayer.isLooping()));
            KeepAliveRecorder.recordEvent(map2, 1);
        }
    }

    /**
     * Detailed type-0 event for a service, using its Application as context and its runtime class
     * name as the component; it passes no extra map.
     */
    public static void recordServiceCreate(Service service) {
        if (!keepAliveEnabled) return;
        if (service == null) {
            return;
        }
        String stack;
        Context context = service.getApplication();
        boolean isStackEnabled = ProcessInfoStorage.getFlag(context, "process_keep_alive_collect_stack_enable");
        if (isStackEnabled) {
            stack = Log.getStackTraceString(new Throwable());
        } else {
            stack = "disable";
        }
        String component = service.getClass().getName();

        KeepAliveRecordTask task = new KeepAliveRecordTask(service.getApplication(), System.currentTimeMillis(), 0, component, stack, null);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Light type-1 event for the end of playback, reached through CompletionLogger; the component
     * is the stack-derived caller, which is empty when stack collection is off.
     */
    public static void recordMediaPlayerCompletion(MediaPlayer mp) {
        if (!keepAliveEnabled) return;
        if (mp == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("mediaPlayer", mp.toString());
        String caller = captureCallerStack(Metrics.getInstance().getContext()).first;
        map.put("component", caller);

        Context context = Metrics.getInstance().getContext();
        KeepAliveEventTask task = new KeepAliveEventTask(1, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Light type-0 event naming the service's runtime class, without any stack capture.
     */
    public static void recordServiceLifecycle(Service service) {
        if (!keepAliveEnabled) return;
        if (service == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("component", service.getClass().getName());
        Context context = service.getApplication();
        KeepAliveEventTask task = new KeepAliveEventTask(0, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Resolves the intent to a service through PackageManager and records that service's class
     * name as a light type-0 event; intents that resolve to no service are dropped.
     */
    public static void recordServiceIntent(final Context context, final Intent intent) {
        if (!keepAliveEnabled) return;
        if (intent == null) {
            return;
        }
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        if (resolveInfo == null || resolveInfo.serviceInfo == null) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("component", resolveInfo.serviceInfo.name);
        KeepAliveEventTask task = new KeepAliveEventTask(0, context, map);
        if (executor == null) {
            executor = JarvisExecutors.createDefaultExecutor("KeepAliveRecorder");
        }
        executor.execute(task);
    }

    /**
     * Installs the wrapper around the given listener. While recording is disabled it returns
     * before calling setOnCompletionListener, so the listener is not registered on the player at
     * all.
     */
    public static void setCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener) {
        if (!keepAliveEnabled) return;
        mediaPlayer.setOnCompletionListener(new CompletionListenerWrapper(listener));
    }

    /**
     * @Description 包装 MediaPlayer 的 onCompletion 回调，并记录播放结束事件
     */
    public static final class CompletionListenerWrapper implements MediaPlayer.OnCompletionListener {
        /**
         * Listener supplied by the app; it may be null.
         */
        public final MediaPlayer.OnCompletionListener delegate;
        public final CompletionLogger logger;

        public CompletionListenerWrapper(MediaPlayer.OnCompletionListener listener) {
            this.delegate = listener;
            this.logger = new CompletionLogger();
        }

        /**
         * Runs the app's listener first and then logs, so the app's own completion handling
         * happens before recording.
         */
        @Override
        public final void onCompletion(MediaPlayer mp) {
            if (delegate != null) {
                delegate.onCompletion(mp);
            }
            logger.onCompletion(mp);
        }
    }
}
