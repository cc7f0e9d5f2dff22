/*
 * Moves a list result onto the source's queue, then reports it as a named list payload or passes
 * the error through.
 */
package com.alvotia.internal

class ListResultHandler(
    private val request: ListSupplierSource,
    private val callback: ResponseHandler2,
): (Result<List<ListItem>>) -> Unit {
    override fun invoke(p1: Result<List<ListItem>>) {
        onResult(p1)
    }

    fun onResult(p1: Result<List<ListItem>>) {
        request.source.enqueue {
            val error = p1.exceptionOrNull()
            if (error == null) {
                // getOrThrow cannot throw here because error is null.
                callback(Result.success(ListPayload(request.name, p1.getOrThrow())))
            } else {
                callback(Result.failure(error))
            }
        }
    }
}
