package com.dianping.nvnetwork;

import android.content.Context;

import com.dianping.nvnetwork.cache.CacheService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The app's network service: an {@link NVHttpClient} with the builder's interceptors, plus
 * execution with a callback, blocking execution and cancelling of requests in flight. With
 * starship on, its requests ask for the QUIC tunnel.
 */
public class NVDefaultNetworkService implements r {
    private final NVHttpClient client;
    private final boolean starship;
    private final ConcurrentHashMap<String, Subscription> running = new ConcurrentHashMap<>();

    protected NVDefaultNetworkService(Builder builder) {
        NVHttpClient.Builder clientBuilder = new NVHttpClient.Builder(builder.context);
        clientBuilder.addInterceptors(new ArrayList<>(builder.interceptors));
        clientBuilder.setRetryEnabled(builder.retryEnabled);
        this.client = clientBuilder.build();
        this.starship = builder.starship;
    }

    private Request prepare(Request request) {
        return starship && !request.isQuicRequired() ? request.newBuilder().quicRequired(true).build() : request;
    }

    @Override
    public Observable<HttpResponse2> exec(Request request) {
        return client.exec(prepare(request));
    }

    /**
     * Executes the request and tells the callback on the main thread (NetworkRequestManager hands a
     * request whose callback scheduler is the main thread here); a thrown error comes back as a
     * failure with status -170.
     */
    @Override
    public void exec(final Request request, final NetworkCallback callback) {
        final String key = request.key();
        Subscription subscription = exec(request).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HttpResponse2>() {
            private boolean answered;

            @Override
            public void onNext(HttpResponse2 response) {
                if (answered) {
                    return;
                }
                answered = true;
                running.remove(key);
                if (response.isSuccess()) {
                    callback.onSuccess(request, response);
                } else {
                    callback.onFailure(request, response);
                }
            }

            @Override
            public void onError(Throwable e) {
                running.remove(key);
                if (!answered) {
                    answered = true;
                    callback.onFailure(request, new HttpResponse2.Builder().statusCode(-170).error(e).build());
                }
            }

            @Override
            public void onCompleted() {
                running.remove(key);
            }
        });
        if (!subscription.isUnsubscribed()) {
            running.put(key, subscription);
        }
    }

    @Override
    public HttpResponse2 execSync(Request request) {
        try {
            return exec(request).toBlocking().first();
        } catch (RuntimeException e) {
            return new HttpResponse2.Builder().statusCode(-170).error(e).build();
        }
    }

    /**
     * Cancels the request if it is in flight; its callback is not called.
     */
    @Override
    public void abort(Request request) {
        if (request == null) {
            return;
        }
        Subscription subscription = running.remove(request.key());
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public CacheService cacheService() {
        return client.getCacheStore();
    }

    public static class Builder {
        final Context context;
        final List<RxInterceptor> interceptors = new ArrayList<>();
        boolean retryEnabled;
        boolean starship;

        public Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder addInterceptor(RxInterceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder setRetryEnabled(boolean enabled) {
            retryEnabled = enabled;
            return this;
        }

        public Builder setStarship(boolean enabled) {
            starship = enabled;
            return this;
        }

        public NVDefaultNetworkService build() {
            return new NVDefaultNetworkService(this);
        }
    }

    /**
     * The builder under its short names: a adds an interceptor, b builds, c sets starship, d sets
     * retrying.
     */
    public static final class g extends Builder {
        public g(Context context) {
            super(context);
        }

        public g a(RxInterceptor interceptor) {
            addInterceptor(interceptor);
            return this;
        }

        public NVDefaultNetworkService b() {
            return build();
        }

        public g c(boolean starshipEnabled) {
            setStarship(starshipEnabled);
            return this;
        }

        public g d(boolean enabled) {
            setRetryEnabled(enabled);
            return this;
        }
    }
}
