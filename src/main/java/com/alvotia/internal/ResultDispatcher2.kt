package com.alvotia.internal

class ResultDispatcher2(
    private val collector: TimedCollector,
    private val callback: (Result<Payload2<ResponseData>>) -> Unit
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        handle(result)
    }

    fun handle(result: Result<Any?>) {
        val collector = collector
        val filter = collector.scheduler
        val cb = callback

        // Delivery runs through the collector's scheduler rather than on the calling thread.
        filter.execute { deliver(result, collector, cb) }
    }

    private fun deliver(
        result: Result<Any?>,
        collector: TimedCollector,
        callback: (Result<Payload2<ResponseData>>) -> Unit
    ) {
        if (result.isSuccess) {
            // Success values must be DeviceInfo3. The cast throws otherwise.
            val info = result.getOrNull() as DeviceInfo3
            val token = collector.firstTask
            // Only a result arriving while the first task is uncancelled reaches the callback.
            // Cancelling it makes later results drop.
            if (token != null && !token.cancelled.get()) {
                collector.firstTask?.cancel()
                callback(
                    Result.success(
                        collector.cachedResult?.let { cached ->
                            NamedResult(TimedCollector.tagKey, ResponseData(cached, info))
                        } ?: NamedResult(TimedCollector.tagKey, null)
                    )
                )
            }
        } else {
            val token = collector.firstTask
            if (token != null && !token.cancelled.get()) {
                collector.firstTask?.cancel()
                // A failure is still reported as success, built from the cached result.
                val retryResult = TimedCollector.buildResult(collector, collector.cachedResult, 2)
                callback(Result.success(retryResult))
            }
        }
    }
}
