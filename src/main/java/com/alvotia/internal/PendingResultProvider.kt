package com.alvotia.internal

import java.util.concurrent.atomic.AtomicReference
import kotlin.Result

class PendingResultProvider : Collector<Payload> {
    private val nameLazy = lazy(DefaultNameProvider)
    override val name: String get() = nameLazy.value
    private val pendingResult = AtomicReference<Payload>()

    override fun collect(request: RequestContext2, callback: ResponseHandler2) {
        val result = pendingResult.get()
        if (result != null) {
            callback(Result.success(NamedResult(name, result)))
        } else {
            callback(Result.failure(CollectionException.NoNewDataException(name)))
        }
        // Cleared after every call, success or failure, so later calls fail with
        // NoNewDataException until a new payload is stored.
        pendingResult.set(null)
    }
}
