/*
 * Reports the Google Play services client version as a named result. collect runs deliverResult on
 * the executor. That step reads or fills a version cache on the shared DeviceIdProvider and pairs
 * the value with the lazily computed name. It then hands either that NamedResult or the caught
 * failure to the handler.
 */
package com.alvotia.internal;

import com.google.android.gms.common.GoogleApiAvailability;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

public final class PlayServicesInfoProvider implements Collector<NullableInt> {
    public final Lazy lazyName;
    public final DeviceIdProvider holder;
    public final EventFilter executor;

    public PlayServicesInfoProvider(DeviceIdProvider deviceIdProvider, Logger2 logger2) {
        this.holder = deviceIdProvider;
        this.executor = logger2;
        this.lazyName = LazyKt.lazy(StringSupplier.INSTANCE);
    }

    public static final void deliverResult(Function1 callback, PlayServicesInfoProvider playServicesInfoProvider) {
        Object result;
        try {
            DeviceIdProvider deviceIdProvider = playServicesInfoProvider.holder;
            Integer version;
            // The version is computed once and cached on the provider.
            synchronized (deviceIdProvider) {
                if (deviceIdProvider.versionCache.isUnset()) {
                    // Example: if playServicesAvailable is false the cache holds -1, and later
                    // deliveries return -1 without reading the flag again; if true it holds the
                    // library's GOOGLE_PLAY_SERVICES_VERSION_CODE constant.
                    deviceIdProvider.versionCache.set(Integer.valueOf(((Boolean) deviceIdProvider.playServicesAvailable.getValue()).booleanValue()
                            ? GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE : -1));
                }
                version = deviceIdProvider.versionCache.value;
            }
            NullableInt nullableInt = new NullableInt(version);
            String name = playServicesInfoProvider.getName();
            result = new NamedResult(name, nullableInt);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // Errors from the cache or the name lookup travel through the same callback as a failed
        // Result rather than being thrown on the executor thread.
        callback.invoke(Results.box(result));
    }

    @Override
    public final String getName() {
        return (String) this.lazyName.getValue();
    }

    @Override
    public final void collect(RequestContext2 requestContext, ResponseHandler2 handler) {
        this.executor.execute(() -> deliverResult(handler, this));
    }
}
