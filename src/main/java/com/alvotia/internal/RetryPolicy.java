package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public final class RetryPolicy {
    /**
     * Fallback when no delays are stored: three entries of 5 000 ms each.
     */
    public static final ArrayList DEFAULT_DELAYS = new ArrayList(3);
    public SequenceRunner scheduler;
    public final EventFilter config;
    public final Function1<Boolean, kotlin.Unit> onResult;
    public final List<Long> delays;

    static {
        for (int i = 0; i < 3; i++) {
            DEFAULT_DELAYS.add(Long.valueOf(TimeUnit.SECONDS.toMillis(5)));
        }
    }

    public RetryPolicy(Preferences preferences, EventFilter config2, Function1<Boolean, kotlin.Unit> callback) {
        this.config = config2;
        this.onResult = callback;
        // A list stored under the retry key replaces the defaults entirely.
        this.delays = preferences.getLongList(LazyStrings.retryDelaysKey.getValue(), DEFAULT_DELAYS);
    }
}
