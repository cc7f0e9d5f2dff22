/*
 * Holds one process-wide event bus: a listener map keyed by event name, and a single executor from
 * JarvisExecutors on which each dispatched event runs as an EventDispatchTask.
 */
package com.android.meituan.multiprocess;

import android.os.Bundle;

import com.android.meituan.multiprocess.event.IpcEventListener;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class IpcEventBus {
    /**
     * Volatile so that a thread seeing a non-null instance outside the lock also sees its fully
     * built fields.
     */
    public static volatile IpcEventBus instance;
    public ExecutorService executor = null;
    /**
     * Keyed by event name; each list is shared with EventDispatchTask, which copies it under the
     * list's own monitor.
     */
    public final ConcurrentHashMap<String, List<IpcEventListener>> listeners;

    public IpcEventBus() {
        //创建线程池
        ExecutorService executor = JarvisExecutors.createDefaultExecutor("IPCEvent-Thread");
        this.executor = executor;
        //创建线程安全的map
        this.listeners = new ConcurrentHashMap<>();
    }

    /**
     * Double-Check Locking（双重检查锁定）
     */
    public static IpcEventBus getInstance() {
        if (instance == null)
            synchronized (IpcEventBus.class) {
                if (instance == null)
                    return instance = new IpcEventBus();
            }
        return instance;
    }

    public final void dispatchEvent(Bundle bundle, String eventName) {
        Executor executor = this.executor;
        // With a null executor the event is dropped without notice. Otherwise the call returns at
        // once and listeners run later on the pool. The bundle comes first here, while the task
        // takes the name first.
        if (executor != null) {
            executor.execute(new EventDispatchTask(this, eventName, bundle));
        }
    }
}
