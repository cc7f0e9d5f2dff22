/*
 * Runs API observables through a shared pipeline and tracks their subscribers per owner object so
 * they can be cancelled together. subscribe wraps the caller's subscriber in a ManagedSubscriber,
 * records it under the owner in a weak map, and subscribes with upstream work on the io scheduler.
 * unsubscribeAll later cancels and drops every subscriber recorded for that owner. createApi keeps
 * one built API instance per interface class until clearCache empties the cache.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.foundation.utils.log.CrashLogger;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RequestManager {
    /**
     * With weak keys, an owner that is no longer referenced elsewhere is dropped together with its
     * entry, even if unsubscribeAll is never called for it.
     */
    public static final WeakHashMap<Object, HashSet<Subscriber>> subscriptions = new WeakHashMap<>();
    public static final Object lock = new Object();
    public static final ConcurrentHashMap apiCache = new ConcurrentHashMap(48);

    public static void unsubscribeAll(Object object) {
        WeakHashMap<Object, HashSet<Subscriber>> weakHashMap = subscriptions;
        synchronized (weakHashMap) {
            HashSet set = (HashSet) weakHashMap.get(object);
            if (set != null) {
                // Subscribers that are already unsubscribed are skipped. The owner's entry is then
                // removed, so a second call for the same owner finds nothing and does nothing.
                for (Subscriber subscriber : (HashSet<Subscriber>) set) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                }
                subscriptions.remove(object);
            }
        }
    }

    public static void clearCache() {
        apiCache.clear();
    }

    public static <T> T createApi(Class<T> clazz) {
        T t = (T) apiCache.get(clazz);
        // On a miss, the API is built from the environment's RetrofitManager and stored, so later
        // calls for the same class reuse it until clearCache.
        if (t == null) {
            // The environment must be the RetrofitManager, or this cast throws ClassCastException.
            t = ((RetrofitManager) ProviderHub.getInstance().getEnvironment()).getApi(clazz).e(clazz);
            apiCache.put(clazz, t);
        }
        return t;
    }

    public static <T> Subscription subscribe(Observable<T> observable, final Subscriber<T> subscriber, Object object) {
        Func1 identityOperator = new IdentityOperator();
        if (subscriber instanceof CompletionSubscriber) {
            CompletionSubscriber completionSubscriber = (CompletionSubscriber) subscriber;
        }

        Observable scheduledObservable = observable.map(identityOperator).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.a());

        ManagedSubscriber managedSubscriber = new ManagedSubscriber<>(subscriber);
        // A null owner skips tracking, so the returned Subscription is the only way to cancel that
        // request.
        if (object != null) {
            WeakHashMap<Object, HashSet<Subscriber>> weakHashMap = subscriptions;
            synchronized (weakHashMap) {
                HashSet<Subscriber> hashSet = weakHashMap.get(object);
                if (hashSet == null) {
                    hashSet = new HashSet<>();
                    weakHashMap.put(object, hashSet);
                }

                // The wrapper is stored, not the caller's subscriber, so unsubscribeAll cancels
                // the wrapper that the pipeline is actually subscribed with.
                hashSet.add(managedSubscriber);
            }
        }

        return scheduledObservable.subscribe(managedSubscriber);
    }

    public static final class IdentityOperator<T> implements Func1<T, T> {
        @Override
        public final T call(T t) {
            return t;
        }
    }

    public static final class ManagedSubscriber<T> extends Subscriber<T> {
        public final Subscriber<T> delegate;

        public ManagedSubscriber(Subscriber<T> subscriber) {
            this.delegate = subscriber;
        }

        @Override
        public final void onCompleted() {
            WeakHashMap<Object, HashSet<Subscriber>> weakHashMap = subscriptions;
            synchronized (weakHashMap) {
                // Completion does not know its owner, so every owner set is scanned. An owner
                // whose set becomes empty keeps its map entry until unsubscribeAll or garbage
                // collection removes it.
                for (HashSet hashSet : weakHashMap.values()) {
                    hashSet.remove(this);
                }
            }
            Observer observer = this.delegate;
            if (observer != null) {
                observer.onCompleted();
            }
        }

        @Override
        public final void onError(Throwable th) {
            // Only a RetrofitException, which onNext raises when the delegate throws, has its
            // cause reported to CrashLogger before the error is forwarded.
            boolean z = (th instanceof RetrofitException);
            if (z) {
                BaselineState.getBuild();
                CrashLogger.reportThrowable(th.getCause());
            }
            Observer observer = this.delegate;
            if (observer != null) {
                observer.onError(th);
            }
        }

        @Override
        public final void onNext(T t) {
            Observer observer = this.delegate;
            if (observer != null) {
                try {
                    observer.onNext(t);
                } catch (Throwable th) {
                    throw new RetrofitException(th);
                }
            }
        }
    }

    /**
     * A Subscriber base whose completion is ignored, so subclasses handle only onNext and onError.
     */
    public abstract static class CompletionSubscriber<T> extends Subscriber<T> {
        @Override
        public final void onCompleted() {
        }
    }
}
