/*
 * Routes events from the app into the script host through the context's HostInterface, in four
 * styles: fire-and-forget to a view or to the host, asynchronous with a main-thread callback, and
 * blocking until the host answers. Every entry point first checks that the context exists and has
 * run its bundle; on failure the fire-and-forget methods log and drop the event, while the result
 * methods return or deliver an EVENT_DISPATCH_PANIC result. Blocking calls made off the host
 * thread hand a task to the host thread and wait on a private lock; calls already on the host
 * thread run inline.
 */
package com.meituan.android.recce.events;

import androidx.annotation.Nullable;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.host.HostInterface;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.ThreadUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 事件交付的类
 */
public final class RecceAppEventDispatcher {
    /**
     * May be null; every method then takes its failure path rather than calling into the host.
     */
    public final RecceContextHost context;

    public RecceAppEventDispatcher(@Nullable RecceContextHost context) {
        this.context = context;
    }

    /**
     * 带事件名称，结果通过回调返回
     */
    public final void dispatchWithCallback(NamedEvent event, EventCallback2 callback) {
        if (this.context == null || !this.context.hasRunBundle()) {
            // The failure result is also posted via runOnMainThread, matching the success path in
            // HostEventTask, so the callback is delivered the same way in both cases.
            ThreadUtils.runOnMainThread(() -> callback.onResult(new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC)));
            return;
        }

        HostEventTask eventTask = new HostEventTask(context, event, callback);
        // Returns at once; the host call and the callback happen later on the host and main
        // threads.
        context.getHostThread().execute(eventTask);
    }

    /**
     * 不带事件名称，携带ViewId
     */
    public final void dispatchToView1(ViewEvent event) {
        // 检查状态
        if (this.context == null || !this.context.hasRunBundle()) {
            // Reports why the event is dropped: a null context, or a context whose hasRunBundle is
            // false.
            String errorInfo = this.context == null ? "mRecceContext is null!" : "mRecceContext.hasRunBundle is " + this.context.hasRunBundle();
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2View1: " + errorInfo, tagMap);
            return;
        }

        HostInterface hostInterface = this.context.getHostInterface();
        if (hostInterface != null) {
            // Sent on the calling thread, unlike dispatchToView3, which moves to the main thread;
            // the event's name is not passed, only type, view id, param and data.
            hostInterface.dispatchEvent(event.getType(), event.getViewId(), event.getParam(), event.getData());
        } else {
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2View1: null hostInterface", tagMap);
        }
    }

    /**
     * @param type   事件类型
     * @param viewId 视图ID
     * @param param  参数1
     * @param data   参数2
     */
    public final void dispatchToView3(int type, int viewId, int param, String data) {
        // 检查状态
        if (this.context == null || !this.context.hasRunBundle()) {
            String errorInfo = this.context == null ? "mRecceContext is null!" : "mRecceContext.hasRunBundle is " + this.context.hasRunBundle();
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2View3: " + errorInfo, tagMap);
            return;
        }

        HostInterface hostInterface = this.context.getHostInterface();
        if (hostInterface != null) {
            ViewEventTask action = new ViewEventTask(hostInterface, type, viewId, param, data);
            // Already on the main thread the task runs synchronously before this method returns;
            // from any other thread it is posted and runs later.
            if (ThreadUtils.isMainThread()) {
                action.run();
            } else {
                ThreadUtils.runOnMainThread(action);
            }
        } else {
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2View3: null hostInterface", tagMap);
        }
    }

    /**
     * 带事件名称，无回执
     */
    public final void dispatchToHost(Event2 event) {
        // 检查状态
        if (this.context == null || !this.context.hasRunBundle()) {
            String errorInfo = this.context == null ? "mRecceContext is null!" : "mRecceContext.hasRunBundle is " + this.context.hasRunBundle();
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2Host: " + errorInfo, tagMap);
            return;
        }

        HostInterface hostInterface = this.context.getHostInterface();
        if (hostInterface != null) {
            // Uses the name-based overload of dispatchEvent, passing the event's type, name and
            // data.
            hostInterface.dispatchEvent(event.getType(), event.getName(), event.getData());
        } else {
            HashMap<String, Object> tagMap = new HashMap<>();
            tagMap.put("logan_tags", new String[]{"Recce-Android"});
            RecceLogger.sendEventWithContext(this.context, "RecceAppEventDispatcher.dispatch2Host: null hostInterface", tagMap);
        }
    }

    /**
     * 可以在任意线程调用,
     * dispatch事件,阻塞互斥等待结果
     */
    public final RecceEventResult dispatchWithResult(NamedEvent event) {
        RecceEventResult recceEventResult;
        // No context or no bundle run: a panic result is returned at once without touching any
        // thread.
        if (this.context == null || !this.context.hasRunBundle()) {
            recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            return recceEventResult;
        }

        HostInterface hostInterface = this.context.getHostInterface();
        // Off the host thread the call is handed over and awaited; on the host thread it runs
        // inline, since a task queued to that thread could not start while the same thread sits
        // blocked waiting for it.
        if (!this.context.getHostThread().isInHostThread()) {
            // 互斥等待线程异步事件
            AtomicReference result = new AtomicReference();
            Object lock = new Object();
            DispatchEventTask task = new DispatchEventTask(lock, hostInterface, result, event);
            // The lock is taken before execute so the task, which also synchronizes on it, cannot
            // set the result and notify until this thread is inside wait; executing first could
            // let the notification fire early and leave the caller waiting forever.
            synchronized (lock) {
                this.context.getHostThread().execute(task);
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }

            // The task always sets a value before notifying, a panic result when the host
            // interface was null.
            recceEventResult = (RecceEventResult) result.get();
        } else {
            // Default panic result, kept only when the host interface is null.
            recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                recceEventResult = hostInterface.dispatchEventWithResult(1, event.getName(), event.getData());
            }
        }
        return recceEventResult;
    }

    /**
     * 可以在任意线程调用,
     * 阻塞互斥等待结果
     */
    public final RecceEventResult recceWithResult(NamedEvent event) {
        RecceEventResult recceEventResult;
        if (this.context == null || !this.context.hasRunBundle()) {
            recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            return recceEventResult;
        }

        HostInterface hostInterface = this.context.getHostInterface();
        // Same hand-over and inline split as dispatchWithResult, but the host method called is
        // recceEventWithResult, run through RecceEventTask.
        if (!this.context.getHostThread().isInHostThread()) {
            // 互斥等待线程异步事件
            AtomicReference result = new AtomicReference();
            Object lock = new Object();
            RecceEventTask task = new RecceEventTask(lock, hostInterface, result, event);
            synchronized (lock) {
                this.context.getHostThread().execute(task);
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            recceEventResult = (RecceEventResult) result.get();
        } else {
            recceEventResult = new RecceEventResult(RecceException.EVENT_DISPATCH_PANIC);
            if (hostInterface != null) {
                recceEventResult = hostInterface.recceEventWithResult(1, event.getName(), event.getData());
            }
        }
        return recceEventResult;
    }

}
