/*
 * Collector that waits for a token from a BundleSource while a timeout request is pending.
 * startRequest runs on the dispatcher: it registers with the source, then creates a
 * CancellationToken2 and schedules it after a timeout read from settings. deliverAsync moves a
 * received token back onto the dispatcher and into deliverToken. currentRequest is the state
 * shared between the request and delivery paths.
 */
package com.alvotia.internal;

import androidx.camera.core.processing.o;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TokenFetcher implements Collector<String> {
    public static final String TOKEN_KEY = (String) LazyStrings.tokenTimeoutKey.getValue();
    /**
     * Ten seconds (10,000 ms) is the fallback timeout when settings hold nothing under TOKEN_KEY.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10L);

    public final SettingsReader storage;
    public final BundleSource scheduler;
    public final EventFilter dispatcher;
    public final Lazy tokenLazy;
    public CancellationToken2 currentRequest;

    public TokenFetcher(SettingsReader storage, BundleSource scheduler, Logger2 dispatcher) {
        this.storage = storage;
        this.scheduler = scheduler;
        this.dispatcher = dispatcher;
        this.tokenLazy = LazyKt.lazy(DefaultNameSupplier.INSTANCE);
    }

    @Override
    public String getName() {
        return (String) this.tokenLazy.getValue();
    }

    @Override
    public void collect(RequestContext2 request, ResponseHandler2 callback) {
        this.dispatcher.execute(() -> startRequest(TokenFetcher.this, callback));
    }

    public static final void startRequest(TokenFetcher fetcher, Function1 callback) {
        fetcher.scheduler.register(new o(fetcher, callback));

        // A timeout request fails the collection if no token arrives in time.
        fetcher.currentRequest = fetcher.createRequest(callback);
        long timeout = fetcher.storage.getLong(TOKEN_KEY, TIMEOUT_MS);
        // Example: a stored value of 5000 schedules the request 5 seconds out; with no stored
        // value it is 10,000 ms.
        fetcher.dispatcher.schedule(timeout, fetcher.currentRequest);
    }

    public static final void deliverAsync(
            TokenFetcher fetcher, Function1 callback, String token) {
        fetcher.dispatcher.execute(() -> deliverToken(fetcher, callback, token));
    }

    public final CancellationToken2 createRequest(Function1<? super Result<? extends Payload2<String>>, Unit> callback) {
        return new CancellationToken2(new androidx.camera.core.j(callback, this, 1));
    }

    /**
     * Despite its name, this method reports a failure rather than a token: the callback receives a
     * failed Result that wraps a CollectionTimeoutException named after this collector.
     */
    public static final void completeWithToken(Function1 callback, TokenFetcher fetcher) {
        callback.invoke(Results.box(ResultKt.createFailure(new CollectionException.CollectionTimeoutException(fetcher.getName()))));
    }

    public static final void deliverToken(
            TokenFetcher fetcher, Function1 callback, String token) {
        // Only deliver while the pending timeout request has not completed.
        if (fetcher.currentRequest != null && !fetcher.currentRequest.done.get()) {
            // The request is cancelled before the callback runs. If the guard fails, the token is
            // dropped and the callback is not invoked at all.
            CancellationToken2 request = fetcher.currentRequest;
            if (request != null) {
                request.cancel();
            }
            // The CachedResult carries the token directly and also inside a TokenHolder wrapped in
            // a ConsumerAdapter.
            callback.invoke(Results.box(new CachedResult(
                    fetcher.getName(), token, new ConsumerAdapter(new TokenHolder(token)))));
        }
    }
}
