/*
 * Loader that subscribes itself to an Observable and caches the latest emission or error as a
 * Result2. The observeOn in the constructor moves every notification to the main thread before it
 * reaches deliverResult. onStartLoading subscribes on the first start, redelivers a cached
 * success, or subscribes again after an error, and onAbandon unsubscribes.
 */
package com.meituan.retrofit2.androidadapter;

import androidx.loader.content.Loader;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RxLoader<D> extends Loader<Result2<D>> implements Observer<D> {

    public final Observable<D> source;

    public final boolean retryOnError = true;
    public Subscription subscription;
    public Result2<D> result;

    public RxLoader(Observable<D> source) {
        super(null);
        this.source = source.observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final void onAbandon() {
        // Only the subscription is dropped; the cached result is kept, unlike in CallLoader.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable t) {
        result = Result2.error(t);
        deliverResult(result);
    }

    /**
     * Each emission replaces the cache and is delivered, so an Observable with several items
     * reaches the callbacks once per item.
     */
    @Override
    public final void onNext(D data) {
        result = Result2.success(data);
        deliverResult(result);
    }

    @Override
    public final void onStartLoading() {
        // While a subscription exists but no result has arrived yet, starting again does nothing
        // and leaves the running subscription alone.
        if (subscription == null) {
            subscription = source.subscribe(this);
        } else if (result != null) {
            // Since retryOnError is always true, only a success is redelivered; an error clears
            // the result and subscribes again.
            if (result.isSuccess() || !retryOnError) {
                deliverResult(result);
            } else {
                result = null;
                subscription = source.subscribe(this);
            }
        }
    }
}
