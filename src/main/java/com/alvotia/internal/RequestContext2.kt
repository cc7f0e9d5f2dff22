package com.alvotia.internal

import kotlin.jvm.internal.Ref

/**
 * The request side of a ResultLoader's load: a value the collector reports before it completes
 * is turned into a request on the event filter, kept in the holder the completion handler shares,
 * and handed to the callback; a failure is handed on as it is.
 */
class RequestContext2(
    private val eventFilter: EventFilter,
    private val resultLoader: ResultLoader<*>,
    private val filters: List<ProviderType>,
    private val holder: Ref.ObjectRef<LocationCallbackRequest?>,
    private val callback: (Result<LocationCallbackRequest>) -> Unit
) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        eventFilter.execute {
            result.fold(
                onSuccess = { value ->
                    val request = resultLoader.source.build(value, filters)
                    holder.element = request
                    callback(Result.success(request))
                },
                onFailure = { t -> callback(Result.failure(t)) }
            )
        }
    }
}
