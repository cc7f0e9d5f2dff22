/*
 * Routes events to listeners registered by event name, splitting each emit between the calling
 * thread and a two-thread pool. Thread-bound listeners go straight to dispatchToListeners, and the
 * rest are wrapped in one DispatchRunnable for postTask. Every listener error passes through
 * handleDispatchError, which swallows it only when the listener or handler reports itself
 * suppressible. close stops the pool and empties the registry.
 */
package com.meituan.android.mrn.utils.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dianping.nvtunnelkit.utils.NetUtils;
import com.meituan.android.mrn.utils.collection.ListenerRegistry;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventEmitter implements Closeable  {
    public final ListenerRegistry<String, Object> listeners = ListenerRegistry.create();

    public final int maxConcurrency = 2;
    public ExecutorService executor; // 线程池

    public final boolean allowSyncReceive = true; // 为 false 时所有监听器都同步接收事件
    public final boolean tolerateCastErrors = true; // 是否容忍类型转换错误

    public final void addContainerListener(ContainerListener listener) {
        if (listener == null) {
            return;
        }
        register(listener, "MRNContainerListener");
    }

    public final void register(Object listener, String name) {
        if (listener == null || name == null) {
            return;
        }
        listeners.put(name, listener);
    }

    @Override
    public final void close() {
        if (executor != null) {
            executor.shutdownNow();
        }
        listeners.clear();
    }

    // 监听器或事件处理器任一可抑制时吞掉异常，否则抛出
    public static void handleDispatchError(Throwable error, String eventName, EventHandler eventHandler, Object listener, NetUtils tolerance) {
        if (listener instanceof Suppressible && ((Suppressible) listener).isSuppressible()) {
            return;
        }
        if (!(eventHandler instanceof Suppressible) || !((Suppressible) eventHandler).isSuppressible()) {
            // Any error, including ForbiddenOperationException, escapes wrapped in a
            // RuntimeException.
            throw new RuntimeException(error);
        }
    }

    public final void dispatchToListeners(@NonNull String eventName, @NonNull EventHandler eventHandler, @NonNull ArrayList listeners, NetUtils tolerance) {
        // A rethrown error stops this loop, so later listeners in the batch miss the event.
        for (Object listener : listeners) {
            if (listener == null) {
                continue;
            }
            try {
                // 事件分发
                eventHandler.onEvent(listener, tolerance);
            } catch (ClassCastException e) {
                // tolerateCastErrors is true, so a ClassCastException is skipped and the next
                // listener still runs.
                if (!tolerateCastErrors) {
                    handleDispatchError(e, eventName, eventHandler, listener, tolerance);
                }
            } catch (Throwable e) {
                handleDispatchError(e, eventName, eventHandler, listener, tolerance);
            }
        }
    }

    public void postTask(DispatchRunnable runnable) {
        // Only creation is locked, so the pool is created once. After close it stays non-null but
        // shut down, so later posts are rejected.
        synchronized (this) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(maxConcurrency);
            }
        }
        executor.execute(runnable);
    }

    // 事件发送
    public final void emit(String name, EventHandler eventHandler, NetUtils tolerance) {
        if (eventHandler == null) {
            return;
        }

        // 获取事件名称
        if (name == null) {
            // A null name falls back to the handler's own event name, and an empty result ends
            // emit with nothing sent.
            name = eventHandler.getEventName();
        }
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // 获取等待处理监听器的 listeners
        Collection list = listeners.get(name);
        if (list == null || list.size() <= 0) {
            return;
        }

        if (tolerance != null) {
            System.currentTimeMillis();
            tolerance.getClass();
        }

        ArrayList<Object> postList = new ArrayList<>();
        ArrayList<Object> rawList = new ArrayList<>();

        // 分发监听器
        for (Object listener : list) {
            boolean isThreadBound = false;
            boolean accepted = allowSyncReceive;
            if (listener instanceof ThreadBoundListener) {
                isThreadBound = true;

                ((ThreadBoundListener) listener).getClass();
            }

            // Since allowSyncReceive is true, only thread-bound listeners take this synchronous
            // path, and the ScopedReceiver check below never applies to them.
            if (isThreadBound || !allowSyncReceive) {
                // 如果handler是同步filter，并且 canReceiveSync返回false，则不允许同步接收当前事件
                if (eventHandler instanceof SyncFilter && !((SyncFilter) eventHandler).canReceiveSync(listener)) {
                    // Unless suppressible, this throws out of emit, so no listener in either list
                    // gets the event.
                    handleDispatchError(new EventEmitter.ForbiddenOperationException("This EventEmitter forbid " + listener.getClass().getName() + " to receive synchronously!"),
                            name, eventHandler, listener, tolerance);
                    continue;
                }
                // 当前线程执行当前事件
                rawList.add(listener);
                continue;
            }

            if (listener instanceof ScopedReceiver) {
                // ScopedReceiver 只接受一部分的 event
                Collection<EventHandler> scopes = ((ScopedReceiver) listener).getScopes();
                // A null scope set accepts every handler; otherwise the handler itself must be in
                // it.
                accepted = scopes == null || scopes.contains(eventHandler);
            }

            if (accepted) {
                // 分发到线程池中
                postList.add(listener);
            }
        }


        // Synchronous listeners finish on the caller's thread before the batch is posted. Example:
        // thread-bound A, ScopedReceiver B whose scopes lack this handler, and plain C give
        // rawList [A] and postList [C], and B is dropped.
        if (rawList.size() > 0) {
            dispatchToListeners(name, eventHandler, rawList, tolerance);
        }

        if (postList.size() > 0) {
            // The whole batch shares one runnable, so its listeners run in order on one pool
            // thread.
            DispatchRunnable dispatchRunnable = new DispatchRunnable(this, name, eventHandler, postList, tolerance);
            postTask(dispatchRunnable);
        }
    }

    public final void unregister(Object listener, String name) {
        if (listener == null || name == null) {
            return;
        }
        listeners.remove(listener, name);
    }

    /**
     * Raised when a SyncFilter refuses a listener synchronous delivery.
     */
    public static class ForbiddenOperationException extends RuntimeException {

        public ForbiddenOperationException(String message) {
            super(message);
        }
    }
}
