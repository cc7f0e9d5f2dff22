/*
 * Reports each IndexedKey as a success tagged with the source's name; it never reports failure.
 */
package com.alvotia.internal

class PairResultForwarder(
    private val callback: ResponseHandler2,
    private val source: IndexSource,
): (IndexedKey) -> Unit {
    override fun invoke(bounds: IndexedKey) {
        callback(Result.success(IndexedPayload(source.name, bounds)))
    }
}
