/*
 * Collects display details into a DisplayData and hands the result to the callback, keyed by
 * LazyStrings.displayKey, which also names the collector. The display id and the density are each
 * read inside their own try, so a failure in either makes only that field null. A throw anywhere
 * else reaches the callback as a failed Result from runCatching.
 */
package com.alvotia.internal

import android.util.DisplayMetrics

class DisplayInfoCollector(
    private val displaySource: DisplaySource
) : Collector<DisplayData> {

    private val lazyName by lazy(DisplayKeySupplier)

    override val name: String get() = lazyName

    override fun collect(
        requestContext: RequestContext2,
        callback: ResultCallback
    ) {
        val result = runCatching {
            // toString is called on a nullable id, so a missing display gives the text "null"
            // rather than a null field; missing resources or metrics fall back to a fresh
            // DisplayMetrics and its default density.
            val payload = DisplayData(
                displayId = @Suppress("TooGenericExceptionCaught") try { displaySource.display.value?.displayId.toString() } catch (_: Throwable) { null },
                modelName = displaySource.modelName,
                rotation = displaySource.rotation,
                density = @Suppress("TooGenericExceptionCaught") try { (displaySource.context.resources?.displayMetrics ?: DisplayMetrics()).density } catch (_: Throwable) { null }
            )
            NamedDisplayResult(key = LazyStrings.displayKey.value, data = payload)
        }
        callback.invoke(result)
    }

    private object DisplayKeySupplier : () -> String {
        override fun invoke(): String = LazyStrings.displayKey.value
    }
}
