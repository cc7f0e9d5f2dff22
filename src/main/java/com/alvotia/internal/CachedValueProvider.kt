package com.alvotia.internal

import java.util.concurrent.atomic.AtomicReference

class CachedValueProvider : Collector<SessionState> {
    private val lazyName: String by lazy {
        LazyStrings.sessionLabel.value
    }

    private val cachedValue = AtomicReference<SessionState?>()

    override val name: String get() {
        return lazyName
    }

    override fun collect(ctx: RequestContext2, onComplete: ResponseHandler2) {
        val es1 = cachedValue.get()

        if (es1 != null) {
            onComplete(Result.success(NamedResult(name, es1)))
        } else {
            onComplete(Result.failure(CollectionException.NoNewDataException(name)))
        }

        // Cleared after every fetch, so a stored value is reported at most once. An empty
        // reference fails with NoNewDataException.
        cachedValue.set(null)
    }
}
