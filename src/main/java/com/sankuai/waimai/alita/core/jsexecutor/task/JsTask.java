/*
 * Base for units of work run against a JS runtime: a subclass supplies createRunnable, and run()
 * marks the task running, executes that body, logs the bundle id and params, then ends it. Status
 * moves through waiting, preparing, running, result and end via the mark methods and the end
 * steps. Either end step, finish or onError, notifies the context's engine when one is set and
 * calls the runtime's onTaskFinished. setRuntime must be called before running; without a runtime,
 * script and method calls are skipped and no completion reaches the runtime.
 */
package com.sankuai.waimai.alita.core.jsexecutor.task;

import androidx.annotation.NonNull;

import com.dianping.jscore.JSRuntimeException;
import com.dianping.jscore.Value;
import com.sankuai.waimai.alita.core.jsexecutor.AlitaJSValue;
import com.sankuai.waimai.alita.core.jsexecutor.JsRuntime;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.monitor.AlitaMonitorCenter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public abstract class JsTask implements Runnable {
    public JsRuntime runtime;
    public long scheduledTime; // 任务被调度处理的时间
    public long waitingTime;   // 等待执行任务的时间: 进入任务队列的时间
    public TaskStatus status = TaskStatus.STATUS_INIT;
    public final TaskContext context;

    /**
     * Strings added by addRecord and queried by hasRecord; being a plain list it keeps duplicates.
     */
    public final ArrayList<String> records; // 已添加的记录

    public JsTask(final TaskContext context) {
        this.context = context;
        this.records = new ArrayList<>();
    }

    public final void addRecord(String record) {
        Objects.toString(Thread.currentThread());
        records.add(record);
    }

    public abstract Runnable createRunnable();


    /**
     * Runs the script in the runtime's JS context with the instance name as the second argument; a
     * no-op when the runtime or its context is null.
     */
    public final void execScript(String script) {
        if(runtime != null && runtime.getJsContext() != null) {
            runtime.getJsContext().execJS(script,context.getInstanceName());
        }
    }

    public final String getBundleId() {
        return context.getBundleId();
    }
    public final int getBundleType() {
        return context.getBundleType();
    }

    public final String getBundleVersion() {
        return context.getBundleVersion();
    }

    public final long getWaitingTime() {
        return waitingTime;
    }

    public final long getScheduledTime() {
        return scheduledTime;
    }

    public final TaskContext getContext() {
        return context;
    }

    public final String getInstanceName() {
        return context.getInstanceName();
    }

    @NonNull
    public final TaskStatus getStatus() {
        return status;
    }

    /**
     * Invokes methodName on the JS object named by the instance name, with the same null guard as
     * execScript.
     */
    public final void callJsMethod(String methodName, Value[] args) {
        if(runtime != null && runtime.getJsContext() != null) {
            runtime.getJsContext().invokeMethod(context.getInstanceName(), methodName, args);
        }
    }

    /**
     * False for an empty list; otherwise a linear equals-based contains check.
     */
    public final boolean hasRecord(String url) {
        boolean ret = (records != null && records.size() > 0 && records.contains(url));
        Objects.toString(Thread.currentThread());
        return ret;
    }

    /**
     * Failure path: sets end status, reports message and stack to the monitor center, notifies the
     * engine, tells the runtime the task finished, then logs the message under alita_js.
     */
    public void onError(Exception e) {
        System.currentTimeMillis();
        status = TaskStatus.STATUS_END;
        String msg = e.getMessage();
        String stack = "";
        // A JSRuntimeException contributes its message as the stack; any other exception has its
        // Java stack trace printed into a buffer and decoded with the platform charset.
        if (e instanceof JSRuntimeException) {
            msg = e.getMessage();
            stack = e.getMessage();
        } else {
            msg = e.getMessage();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                e.printStackTrace(new PrintStream(buf));
                stack = new String(buf.toByteArray());
            } catch (Exception ee) {
            }
        }

        // 执行异常数据上报
        AlitaMonitorCenter.getCenter().getMonitor().jsExceptionLogBuilder(context.getBundleId(), 2)
                .bundleVersion(context.getBundleVersion()).message(msg).content(stack).commit();

        // The engine is notified only when both it and the runtime exist, but onTaskFinished below
        // needs only the runtime.
        if (context.getEngine() != null && runtime != null) {
            runtime.notifyError(context.getEngine(), e);
        }
        if ( runtime != null) {
            runtime.onTaskFinished(this);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("value", e.getMessage());
        AlitaLogger.reportMap("alita_js", null, "exception", map);
    }

    /**
     * Normal completion: wraps the result in AlitaJSValue for the engine, then calls
     * onTaskFinished; run() passes an empty string here.
     */
    public void finish(String result) {
        System.currentTimeMillis();
        status = TaskStatus.STATUS_END;
        if (context.getEngine() != null && runtime != null)
            runtime.notifyResult(context.getEngine(), context.getInstanceName(), new AlitaJSValue(result));

        if ( runtime != null) {
            runtime.onTaskFinished(this);
        }

        AlitaLogger.report("alita_js", "end", androidx.concurrent.futures.a_2.a("bundle_id", context.getBundleId(),
                "result", result));
    }

    public final void markPreparing() {
        System.currentTimeMillis();
        status = TaskStatus.STATUS_PREPARE;
    }

    /**
     * Only moves status to result; ending the task is left to finish or onError.
     */
    public void onResultReceived(String result) {
        try {
            System.currentTimeMillis();
            status = TaskStatus.STATUS_RESULT;
        } catch (Exception e) {
            onError(e);
        }
    }

    public void markRunning() {
        System.currentTimeMillis();
        status = TaskStatus.STATUS_RUNNING;
    }

    @Override
    public final void run() {
        final TaskContext context = this.context;
        try {
            // Status is set before the body runs, so the body sees the task as running.
            markRunning();
            createRunnable().run();
            String bundleId = context.getBundleId();
            List<JSONObject> params = context.getParams();
            // Null params are logged as an empty string; otherwise as the list's text, for example
            // [{"a":1}].
            String data = params != null? params.toString() : "";
            HashMap<String, Object> map1 = new HashMap<>();
            map1.put("bundle_id", bundleId);
            map1.put("params", data);
            AlitaLogger.report("alita_js", "execute", map1);
            // RequireBundleTask is not finished here; every other task ends as soon as its body
            // and the log call return.
            if (!(this instanceof RequireBundleTask)) {
                finish("");
            }
        } catch (Exception e) {
            // An exception from the body, the logging or finish itself is routed to onError.
            onError(e);
        }
    }

    public final void markWaiting() {
        // The only mark method that stores a time: when the task entered the queue.
        waitingTime = System.currentTimeMillis();
        status = TaskStatus.STATUS_WAITING;
    }

    public final void setRuntime(JsRuntime runtime) {
        this.runtime = runtime;
    }

    public final void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

}
