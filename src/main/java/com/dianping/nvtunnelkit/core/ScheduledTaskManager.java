/*
 * A shared runner that executes Runnables on an eight-thread pool through RxJava, either at once
 * or after a delay. Each pending task is kept in a map from the Runnable to a holder of its
 * subscription. The entry is removed when the task finishes or throws, or when cancel unsubscribes
 * it. Errors a task throws are handed to ErrorLoggingSubscriber to be logged.
 */
package com.dianping.nvtunnelkit.core;

import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public final class ScheduledTaskManager {
    public static final ScheduledTaskManager INSTANCE;
    
    static {
        INSTANCE = new ScheduledTaskManager();
    }
    
    /**
     * Keyed by the Runnable instance, so submitting the same instance again replaces the earlier
     * holder and cancel reaches only the latest.
     */
    public final ConcurrentHashMap<Runnable, SubscriptionHolder> runningTasks;
    public final Scheduler scheduler;
    
    public ScheduledTaskManager() {
        this.runningTasks = new ConcurrentHashMap<>();
        final NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.counter = new AtomicInteger(1);
        // Eight core and eight maximum threads with an unbounded queue, so once eight tasks are
        // running, further ones wait in the queue.
        final ThreadPoolExecutor threadPoolExecutor = JarvisExecutors.createThreadPoolWithFactory("tunnelkit_exec#", 8, 8, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Lets even core threads exit after 60 idle seconds.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.scheduler = Schedulers.from(threadPoolExecutor);
    }
    
    public static ScheduledTaskManager getInstance() {
        return INSTANCE;
    }
    
    public static final class SubscriptionHolder {
        public Subscription subscription;
    }
    
    public Scheduler getScheduler() {
        return this.scheduler;
    }
    
    public void execute(final Runnable task) {
        if (task == null) {
            return;
        }
        final Observable realt = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                try {
                    task.run();
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
                finally {
                    // Runs even when the task throws, so a failed task does not stay in the map.
                    ScheduledTaskManager.this.runningTasks.remove(task);
                }
            }
        }).subscribeOn(this.scheduler);
        final SubscriptionHolder holder = new SubscriptionHolder();
        // The entry is stored before subscribing, because subscribing can start the task on a pool
        // thread at once and its finally step must find the entry to remove it.
        this.runningTasks.put(task, holder);
        holder.subscription = realt.subscribe(new ErrorLoggingSubscriber<>());
    }
    
    public void executeDelayed(final Runnable task, final long delayMills) {
        if (task == null) {
            return;
        }
        // The timer emits once after delayMills on the pool, and the task runs in that emission;
        // cancelling before then means it never runs.
        final Observable<Long> realt = Observable.timer(delayMills, TimeUnit.MILLISECONDS, this.scheduler).doOnNext(new rx.functions.Action1<Long>() {
            @Override
            public void call(final Long n) {
                try {
                    task.run();
                }
                finally {
                    ScheduledTaskManager.this.runningTasks.remove(task);
                }
            }
        });
        final SubscriptionHolder holder = new SubscriptionHolder();
        this.runningTasks.put(task, holder);
        holder.subscription = realt.subscribe(new ErrorLoggingSubscriber<>());
    }
    
    public void cancel(final Runnable task) {
        if (task == null) {
            return;
        }
        // Removing first means a second cancel, or one after the task has finished, finds nothing
        // and returns.
        final SubscriptionHolder holder = this.runningTasks.remove(task);
        if (holder == null) {
            return;
        }
        final Subscription subscription = holder.subscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
