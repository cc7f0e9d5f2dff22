package com.alvotia.internal;

import java.net.BindException;
import java.net.ServerSocket;

import kotlin.Result;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

public final class PortProbeSource implements Collector<Boolean> {
    public final EventFilter source;
    public final PortProbeGuard probe;
    public final Lazy nameLazy;

    public PortProbeSource(Logger2 logger, PortProbeGuard guard) {
        this.source = logger;
        this.probe = guard;
        this.nameLazy = LazyKt.lazy(PortProbeNameProvider.INSTANCE);
    }

    @Override // com.alvotia.internal.Collector
    public final String getName() {
        return (String) this.nameLazy.getValue();
    }

    @Override // com.alvotia.internal.Collector
    public final void collect(RequestContext2 context, ResponseHandler2 handler) {
        // The probe runs on the logger's executor, not on the caller's thread.
        this.source.execute(() -> runProbe(handler, this));
    }

    public static final void runProbe(Function1 callback, PortProbeSource portProbeSource) {
        Object result;
        try {
            boolean portFree;
            // Locking on the guard keeps two probes from binding the port together, which would
            // make one report it as taken.
            synchronized (portProbeSource.probe) {
                // A bind failure means something already listens on the port
                try {
                    // The bind succeeds only when the port is free; the socket is closed at once.
                    new ServerSocket(27042).close();
                    portFree = true;
                } catch (BindException e) {
                    portFree = false;
                }
            }
            // The reported value is true when the port is taken.
            boolean inUse = !portFree;
            String name = portProbeSource.getName();
            Boolean value = inUse;
            BooleanValue booleanValue = new BooleanValue(inUse);
            result = new CachedResult<>(name, value, new ValueHolder(booleanValue));
        } catch (Throwable th) {
            // Any other error becomes a failed Result, so callback runs exactly once on every
            // path.
            result = kotlin.ResultKt.createFailure(th);
        }
        callback.invoke(Results.box(result));
    }
}
