/*
 * Sends Request objects through an NVDefaultNetworkService, either directly or with progress
 * reporting. exec and execSync delegate straight to the service. For schedulers other than the
 * main thread, execWithProgress posts a start notification, runs the fetch on execScheduler and
 * delivers the result on the caller's scheduler through a RequestSubscriber. That subscriber is
 * registered in the static inFlightRequests map under request.key(). A static RxBus pipeline looks
 * up progress events in the same map and forwards them to listener callbacks. Entries leave the
 * map on onNext, onError or abort, and the map is shared by every manager instance.
 */
package com.dianping.dataservice.mapi.impl;

import com.dianping.dataservice.mapi.utils.ErrorLogger;
import com.dianping.dataservice.mapi.utils.MApiStats;
import com.dianping.dataservice.mapi.utils.MapiThreads;
import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NetworkCallback;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestEventListener;
import com.dianping.nvnetwork.cache.CacheService;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.dianping.nvnetwork.util.RxBus;
import com.sankuai.android.jarvis.JarvisExecutors;

import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class NetworkRequestManager {

    public final NVDefaultNetworkService networkService;

    /**
     * Shared by all instances; every progress-tracked fetch is subscribed on this scheduler.
     */
    public static final Scheduler execScheduler;

    static {
        // Map lookups for progress events run on this dispatcher thread; delivery then hops to
        // each request's own scheduler.
        Scheduler progressScheduler = Schedulers.from(JarvisExecutors.createDefaultExecutor("mapi-progress-dispatcher"));
        execScheduler = Schedulers.from(JarvisExecutors.createDefaultExecutor("mapi-sdk-exec-thread"));
        // Forwards request progress events to each request's callback scheduler.
        RxBus.getInstance()
                .toObservable(RxDefaultHttpService.RequestProgress.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(progressScheduler)
                .flatMap(new Func1<RxDefaultHttpService.RequestProgress, Observable<ProgressEvent>>() {
                    @Override
                    public Observable<ProgressEvent> call(RxDefaultHttpService.RequestProgress pe) {
                        // Gives null once the request has finished or been aborted, or when it was
                        // never sent through execWithProgress.
                        RequestSubscriber rs = inFlightRequests.get(pe.requestKey());
                        // Only callbacks that implement RequestEventListener, and that have a
                        // scheduler, receive progress.
                        if (rs != null && RequestSubscriber.getCallback(rs) instanceof RequestEventListener && RequestSubscriber.getObserveScheduler(rs) != null) {
                            return Observable.just(new ProgressEvent((RequestEventListener) RequestSubscriber.getCallback(rs), RequestSubscriber.getRequest(rs), pe.bytesDone(), pe.bytesTotal())).observeOn(RequestSubscriber.getObserveScheduler(rs));
                        }
                        // An event with a null listener that dispatch skips, so every bus event
                        // still maps to one emission.
                        return Observable.just(new ProgressEvent(null, null, 0, 0));
                    }
                })
                .subscribe(new Subscriber<ProgressEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.reportError("failed.handle.request.progress",
                                "Handle request progress error.", e);
                    }

                    @Override
                    public void onNext(ProgressEvent pe) {
                        ProgressEvent.dispatch(pe);
                    }
                });
    }

    /**
     * The service abort runs first, even for a null request. The request's own subscriber is then
     * removed, both it and the fetch subscription are unsubscribed, and the callback reference is
     * cleared.
     */
    public final void abort(final Request request) {
        this.networkService.abort(request);
        if (request != null) {
            try {
                RequestSubscriber rs = inFlightRequests.remove(request.key());
                if (rs != null) {
                    rs.unsubscribe();
                    if (rs.subscription != null) {
                        rs.subscription.unsubscribe();
                    }
                    rs.callback = null;
                }
            } catch (Throwable e) {
                ErrorLogger.reportError("failed.abort.request",
                        "Failed abort request: " + request.summary(), e);
            }
        }
    }

    public final CacheService getCacheService() {
        return this.networkService.cacheService();
    }

    public final void exec(final Request request, final NetworkCallback callback) {
        MApiStats.getInstance();
        this.networkService.exec(request, callback);
    }

    public final HttpResponse2 execSync(final Request request) {
        MApiStats.getInstance();
        return this.networkService.execSync(request);
    }

    /**
     * A null or main-thread scheduler falls back to plain exec, with no start notification and no
     * progress. A key that is already in flight is only warned about and never sent, so its
     * callback is not called.
     */
    public final void execWithProgress(final Request request, final MApiNetworkCallback callback, Scheduler scheduler) {
        if (scheduler == AndroidSchedulers.mainThread() || scheduler == null) {
            exec(request, callback);
            return;
        }
        if (inFlightRequests.containsKey(request.key())) {
            ErrorLogger.reportWarning("cannot exec duplicate request (same instance)");
            return;
        }
        MApiStats.getInstance();
        // Posts onRequestStart to the caller's scheduler before the fetch begins.
        MapiThreads.subscribe(scheduler, new CodelessIndexingTask(callback, request));
        Observable<HttpResponse2> fetch = this.networkService.exec(request);
        RequestSubscriber rs = new RequestSubscriber(request, callback, scheduler);
        rs.subscription = fetch.subscribeOn(execScheduler).observeOn(scheduler).subscribe(rs);

        // Registering the subscriber lets abort and the progress pipeline find it by request key.
        inFlightRequests.put(request.key(), rs);
    }

    public static final class ProgressEvent {
        public final RequestEventListener network;
        public final Request request;
        public final int bytesDone;
        public final int bytesTotal;

        public ProgressEvent(RequestEventListener network, Request request, int done, int total) {
            this.network = network;
            this.request = request;
            this.bytesDone = done;
            this.bytesTotal = total;
        }

        /**
         * Events missing a listener or a request are ignored. Note that onProgress receives the
         * total before the bytes done.
         */
        public static void dispatch(ProgressEvent pe) {
            if (pe.network != null && pe.request != null) {
                pe.network.onProgress(pe.request, pe.bytesTotal, pe.bytesDone);
            }
        }
    }

    /**
     * Keyed by Request.key(), so two requests with the same key cannot be in flight together
     * through execWithProgress.
     */
    public static final ConcurrentHashMap<String, RequestSubscriber> inFlightRequests = new ConcurrentHashMap<String, RequestSubscriber>();

    public static final class RequestSubscriber extends Subscriber<HttpResponse2> {
        public MApiNetworkCallback callback;
        public final Request request;
        public final Scheduler observeScheduler;
        /**
         * Set by execWithProgress after subscribing, and unsubscribed by abort.
         */
        public Subscription subscription;

        public RequestSubscriber(Request request, MApiNetworkCallback callback, Scheduler scheduler) {
            this.callback = callback;
            this.request = request;
            this.observeScheduler = scheduler;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Removes the entry, then reports the failure to the callback as a response with
            // status -170 that carries the throwable, and logs it.
            NetworkRequestManager.inFlightRequests.remove(this.request.key());
            MApiNetworkCallback mApiNetworkCallback = this.callback;
            Request request = this.request;
            HttpResponse2.Builder builder = new HttpResponse2.Builder();
            builder.statusCode(-170);
            builder.error(e);
            mApiNetworkCallback.onFailure(request, builder.build());
            ErrorLogger.reportError("mapi.met.inner.error",
                    "Met inner error: " + this.request.summary(), e);
        }

        @Override
        public void onNext(HttpResponse2 response) {
            // Removing the entry first means a later abort or progress lookup finds nothing for
            // this request.
            NetworkRequestManager.inFlightRequests.remove(this.request.key());
            try {
                if (response.isSuccess()) {
                    this.callback.onSuccess(this.request, response);
                } else {
                    this.callback.onFailure(this.request, response);
                }
            } catch (Exception e) {
                ErrorLogger.reportError("mapi.handle.req.finish.error",
                        "Handle request callback failed: " + this.request.summary(), e);
            }
        }

        /**
         * Static accessors used by the progress pipeline in the static initializer.
         */
        public static NetworkCallback getCallback(RequestSubscriber rs) {
            return rs.callback;
        }

        public static Request getRequest(RequestSubscriber rs) {
            return rs.request;
        }

        public static Scheduler getObserveScheduler(RequestSubscriber rs) {
            return rs.observeScheduler;
        }
    }

    public NetworkRequestManager(NVDefaultNetworkService networkService) {
        this.networkService = networkService;
    }

}
