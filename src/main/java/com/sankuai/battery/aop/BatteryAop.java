/*
 * Static wrappers that take the receiver as their first argument, make the platform call for wake
 * locks, services, media players, jobs or alarms, and pass back the platform's result unchanged.
 * Most also report the call to KeepAliveRecorder or StartupServiceRecorder. Some record before the
 * platform call and some after, so a platform call that throws skips recording only in the second
 * group. @Keep stops the class from being removed when code is shrunk.
 */
package com.sankuai.battery.aop;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;

import androidx.annotation.Keep;

import com.meituan.metrics.Metrics;
import com.sankuai.battery.processkeepalive.KeepAliveRecorder;
import com.sankuai.battery.processstartup.StartupServiceRecorder;

import java.util.HashMap;

@Keep
public class BatteryAop {

    /**
     * Records the acquire with a timeout of 0, the value used for an acquire without a timeout;
     * recording follows the acquire, so an acquire that throws is not recorded.
     */
    public static void acquire(PowerManager.WakeLock wakeLock) {
        wakeLock.acquire();
        KeepAliveRecorder.recordWakeLockAcquire(wakeLock, 0);
    }

    public static void acquire(PowerManager.WakeLock wakeLock, long timeout) {
        wakeLock.acquire(timeout);
        KeepAliveRecorder.recordWakeLockAcquire(wakeLock, timeout);
    }

    /**
     * Recording comes before release, so the lock is recorded in its pre-release state and the
     * record is made even if release throws.
     */
    public static void release(PowerManager.WakeLock wakeLock) {
        KeepAliveRecorder.recordWakeLock(wakeLock);
        wakeLock.release();
    }

    /**
     * Forwards to the resolver without recording anything.
     */
    public static ContentProviderClient acquireUnstableContentProviderClient(ContentResolver contentResolver, Uri uri) {
        return contentResolver.acquireUnstableContentProviderClient(uri);
    }

    /**
     * Recording follows the start, so a start that throws is not recorded.
     */
    public static ComponentName startService(Context context, Intent intent) {
        final ComponentName service = context.startService(intent);
        StartupServiceRecorder.recordStartService(context, intent);
        return service;
    }

    /**
     * Unlike startService, the bind is recorded before binding, so it is recorded even when
     * bindService returns false or throws.
     */
    public static boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flag) {
        StartupServiceRecorder.recordStartService(context, intent);
        return context.bindService(intent, serviceConnection, flag);
    }

    /**
     * The intent is recorded after stopping, whatever the returned flag is.
     */
    public static boolean stopService(Context context, Intent intent) {
        final boolean stopped = context.stopService(intent);
        KeepAliveRecorder.recordServiceIntent(context, intent);
        return stopped;
    }

    /**
     * This and the other stop wrappers record the service's lifecycle first, so the record is made
     * even if the stop call throws.
     */
    public static void stopForeground(android.app.Service service, boolean removeNotification) {
        KeepAliveRecorder.recordServiceLifecycle(service);
        service.stopForeground(removeNotification);
    }

    public static void stopForeground(android.app.Service service, int flags) {
        KeepAliveRecorder.recordServiceLifecycle(service);
        service.stopForeground(flags);
    }

    public static void stopSelf(android.app.Service service) {
        KeepAliveRecorder.recordServiceLifecycle(service);
        service.stopSelf();
    }

    public static void stopSelf(android.app.Service service, final int endId) {
        KeepAliveRecorder.recordServiceLifecycle(service);
        service.stopSelf(endId);
    }

    public static boolean stopSelfResult(android.app.Service service, final int endId) {
        KeepAliveRecorder.recordServiceLifecycle(service);
        return service.stopSelfResult(endId);
    }

    /**
     * The service is recorded as created before it enters the foreground.
     */
    public static void startForeground(Service service, int id, Notification notification) {
        KeepAliveRecorder.recordServiceCreate(service);
        service.startForeground(id, notification);
    }

    /**
     * The start is recorded only after start returns without throwing.
     */
    public static void start(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        KeepAliveRecorder.recordMediaPlayerStart(mediaPlayer);
    }

    /**
     * Enablement is re-read through the Metrics context on every call. When recording is enabled
     * and the listener is not already a CompletionListenerWrapper, the call goes to
     * KeepAliveRecorder.setCompletionListener and the direct set is skipped; a wrapper listener,
     * or disabled recording, falls through to setting the listener on the player.
     */
    public static void setOnCompletionListener(MediaPlayer mediaPlayer, MediaPlayer.OnCompletionListener listener) {
        final boolean isEnable = KeepAliveRecorder.refreshEnabled(Metrics.getInstance().getContext());
        if (isEnable) {
            if (!(listener instanceof KeepAliveRecorder.CompletionListenerWrapper)) {
                KeepAliveRecorder.setCompletionListener(mediaPlayer, listener);
                return;
            }
        }
        mediaPlayer.setOnCompletionListener(listener);
    }

    /**
     * pause, reset, release and stop each record a completion only after the player call returns.
     */
    public static void pause(MediaPlayer mediaPlayer) {
        mediaPlayer.pause();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void reset(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void release(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    public static void stop(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        KeepAliveRecorder.recordMediaPlayerCompletion(mediaPlayer);
    }

    /**
     * Job details are recorded before scheduling, so they are captured whatever schedule returns.
     */
    public static int schedule(JobScheduler jobScheduler, JobInfo jobInfo) {
        KeepAliveRecorder.recordJobDetails(jobInfo);
        return jobScheduler.schedule(jobInfo);
    }

    /**
     * The pending job is looked up before cancel because it is no longer pending afterwards; an
     * unknown id gives null, and that null is passed to the recorder.
     */
    public static void cancel(JobScheduler jobScheduler, int jobId){
        final JobInfo pendingJob = jobScheduler.getPendingJob(jobId);
        KeepAliveRecorder.recordJobSchedule(pendingJob);
        jobScheduler.cancel(jobId);
    }

    /**
     * Each alarm wrapper sets the alarm, then records type, trigger time and PendingIntent with a
     * detail map naming the AlarmManager instance and the method used, which distinguishes the set
     * variants in the record.
     */
    public static void set(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent alarmPendingIntent) {
        alarmManager.set(type, triggerAtMillis, alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        detailInfo.put("method", "set");
        KeepAliveRecorder.recordAlarmSet(type, triggerAtMillis, alarmPendingIntent, detailInfo);
    }

    public static void setAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent alarmPendingIntent) {
        alarmManager.setAndAllowWhileIdle(type, triggerAtMillis, alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        detailInfo.put("method", "setAndAllowWhileIdle");
        KeepAliveRecorder.recordAlarmSet(type, triggerAtMillis, alarmPendingIntent, detailInfo);
    }

    public static void setExact(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent alarmPendingIntent) {
        alarmManager.setExact(type, triggerAtMillis, alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        detailInfo.put("method", "setExact");
        KeepAliveRecorder.recordAlarmSet(type, triggerAtMillis, alarmPendingIntent, detailInfo);
    }

    public static void setExactAndAllowWhileIdle(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent alarmPendingIntent) {
        alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        detailInfo.put("method", "setExactAndAllowWhileIdle");
        KeepAliveRecorder.recordAlarmSet(type, triggerAtMillis, alarmPendingIntent, detailInfo);
    }

    /**
     * setRepeating also puts the interval into the detail map, boxed as a Long.
     */
    public static void setRepeating(AlarmManager alarmManager, int type, long triggerAtMillis, long intervalMillis, PendingIntent alarmPendingIntent) {
        alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        detailInfo.put("method", "setRepeating");
        detailInfo.put("intervalMillis", intervalMillis);
        KeepAliveRecorder.recordAlarmSet(type, triggerAtMillis, alarmPendingIntent, detailInfo);
    }

    /**
     * Cancel records only the PendingIntent and the manager, with no method entry in the detail
     * map.
     */
    public static void cancel(AlarmManager alarmManager, PendingIntent alarmPendingIntent) {
        alarmManager.cancel(alarmPendingIntent);
        HashMap<String, Object> detailInfo = new HashMap<>();
        detailInfo.put("alarmManager", alarmManager.toString());
        KeepAliveRecorder.recordPendingIntent(alarmPendingIntent, detailInfo);
    }

}
