package com.alvotia.internal

import java.util.concurrent.atomic.AtomicReference

class ResultHolder : Collector<Payload> {
    override val name: String by lazy { LazyStrings.pendingResultCollectorName.value }
    val pending = AtomicReference<Payload>()

    override fun collect(context: RequestContext2, callback: ResponseHandler2) {
        val payload = pending.get()

        if (payload != null) {
            callback(Result.success(NamedResult(name, payload)))
        } else {
            // An empty slot is reported as NoNewDataException rather than a success.
            callback(Result.failure(CollectionException.NoNewDataException(name)))
        }

        // Cleared after every collect, so the next collect reports no new data unless a payload is
        // set again.
        pending.set(null)
    }


}
