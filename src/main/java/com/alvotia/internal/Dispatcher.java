package com.alvotia.internal;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Where Presenter waits for its TimeRange: Presenter registers its ResultHandler here before
 * scheduling its timeout, and the handler is answered with the range or a failure.
 */
public interface Dispatcher {
    void register(Function1<? super Result<TimeRange>, Unit> handler);
}
