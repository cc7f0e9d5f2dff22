/*
 * Lets callers run named custom speed-measurement tasks through MSI. Start creates a
 * MetricsSpeedMeterTask under an identifier, step and record add timing points to it, report sends
 * it, and cancel disables it. Tasks stay in the speedTasks map, keyed by identifier, between
 * calls, so start must come first, and every other call finds its task through getTask. All API
 * methods are marked to run on MSI's serialized thread, and onDestroy empties the map by posting a
 * task to ThreadUtil.SERIAL.
 */
package com.sankuai.meituan.msi;

import android.text.TextUtils;

import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.lifecycle.LifecycleListener;
import com.meituan.msi.util.ThreadUtil;

import java.util.HashMap;

public class SpeedMeterMsi implements IMsiApi, LifecycleListener {

    // 用于管理开启的自定义测速任务
    public final HashMap<String, MetricsSpeedMeterTask> speedTasks = new HashMap<>();

    @MsiApiMethod(name = "metricsCustomSpeedStart", onSerializedThread = true, request = SpeedParams.class)
    public void metricsCustomSpeedStart(SpeedParams params, ApiCallback callback) {
        final String identifier = params.identifier;
        // rejectEmptyIdentifier has already sent the error reply, so the method only needs to
        // return.
        if (rejectEmptyIdentifier(callback, identifier)) return;

        long startTimeStamp = params.startTime;
        if (startTimeStamp <= 0) {
            callback.onError(400, "测速开始时间异常", ApiErrors.fromCode(29999));
            return;
        }

        // startTime is treated as wall-clock milliseconds and shifted onto the
        // TimeUtil.elapsedTimeMillis clock by subtracting the current offset between the two
        // clocks. For start 10000, now 10500 and elapsed 2000, the offset is 8500 and the task
        // starts at 1500.
        MetricsSpeedMeterTask task = MetricsSpeedMeterTask
                .createCustomSpeedMeterTask(identifier, startTimeStamp - (System.currentTimeMillis() - TimeUtil.elapsedTimeMillis()));

        speedTasks.put(identifier, task);
        callback.onSuccess("");
    }

    @MsiApiMethod(name = "metricsCustomSpeedStep", onSerializedThread = true, request = SpeedParams.class)
    public void metricsCustomSpeedStep(SpeedParams params, ApiCallback callback) {
        final String identifier = params.identifier;
        if (rejectEmptyIdentifier(callback, identifier)) return;

        String stepName = params.stepName;
        if (TextUtils.isEmpty(stepName)) {
            callback.onError(500, "打点阶段标识为空", ApiErrors.fromCode(29999));
            return;
        }

        // If no task exists, getTask has already reported it through onError, and the step is
        // skipped.
        MetricsSpeedMeterTask task = getTask(callback, identifier);
        if (task != null) {
            task.recordStep(stepName);
        }
        callback.onSuccess("");
    }

    @MsiApiMethod(name = "metricsCustomSpeedRecord", onSerializedThread = true, request = SpeedParams.class)
    public void metricsCustomSpeedRecord(SpeedParams params, ApiCallback callback) {
        final String identifier = params.identifier;
        if (rejectEmptyIdentifier(callback, identifier)) return;

        HashMap<String, Long> stepNames = params.steps;
        if (stepNames == null || stepNames.size() == 0) {
            callback.onError(500, "打点阶段字典为空", ApiErrors.fromCode(29999));
            return;
        }

        // Entries with a null time are skipped, and each remaining entry uses the same clock shift
        // as start. getTask runs once per entry, so a missing task produces one error for each
        // non-null step.
        for (String stepName : stepNames.keySet()) {
            Long stepTime = stepNames.get(stepName);
            if (stepTime == null) {
                continue;
            }

            MetricsSpeedMeterTask task = getTask(callback, identifier);
            if (task != null) {
                task.recordStepUseDefined(stepName, stepTime - (System.currentTimeMillis() - TimeUtil.elapsedTimeMillis()));
            }
        }

        callback.onSuccess("");
    }

    @MsiApiMethod(name = "metricsCustomSpeedReport", onSerializedThread = true, request = SpeedParams.class)
    public void metricsCustomSpeedReport(SpeedParams params, ApiCallback callback) {
        final String identifier = params.identifier;
        if (rejectEmptyIdentifier(callback, identifier)) return;

        MetricsSpeedMeterTask task = getTask(callback, identifier);
        // The task is reported only if at least one middle step was recorded. Otherwise the call
        // ends with error 57998 and the task stays in the map, so the caller can add steps and
        // report again, or cancel.
        if (task != null && task.getMiddleSteps() != null && !task.getMiddleSteps().isEmpty()) {
            task.report();
        } else {
            callback.onError(500, "未进行过测速打点，不上报", ApiErrors.fromCode(57998));
            return;
        }

        // The entry is removed after reporting so that the identifier can be reused by a new
        // start.
        speedTasks.remove(identifier);
        callback.onSuccess("");

    }

    @MsiApiMethod(name = "metricsCustomSpeedCancel", onSerializedThread = true, request = SpeedParams.class)
    public void metricsCustomSpeedCancel(SpeedParams params, ApiCallback callback) {
        final String identifier = params.identifier;
        if (rejectEmptyIdentifier(callback, identifier)) return;

        MetricsSpeedMeterTask task = getTask(callback, identifier);
        if (task != null) {
            task.disable();
        }

        speedTasks.remove(identifier);
        callback.onSuccess("");
    }

    /**
     * Returns true after sending the error reply when the identifier is null or empty, so callers
     * must return at once.
     */
    public static boolean rejectEmptyIdentifier(ApiCallback callback, String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            callback.onError(500, "测速标识符为空", ApiErrors.fromCode(29999));
            return true;
        }
        return false;
    }

    /**
     * Looks the task up without removing it. On a miss it replies with onError and returns null,
     * so callers only need a null check.
     */
    public final MetricsSpeedMeterTask getTask(ApiCallback callback, String identifier) {
        MetricsSpeedMeterTask task = speedTasks.get(identifier);
        if (task == null) {
            callback.onError(500, "不存在对应该标识符的测速任务", ApiErrors.fromCode(29999));
        }
        return task;
    }

    @Override
    public final void onCreate() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onDestroy() {
        // Clearing is posted to ThreadUtil.SERIAL, so the unsynchronized HashMap is changed from
        // that executor and not from the thread that runs the lifecycle callback.
        ThreadUtil.SERIAL.execute(new Runnable() {
            @Override
            public void run() {
                speedTasks.clear();
            }
        });
    }
}
