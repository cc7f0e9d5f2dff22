package com.alvotia.internal

/**
 * Setter for the always_finish_activities value read by AlwaysFinishFetcher.
 */
internal class StringHolder(val value: String?) : (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        throw IllegalStateException("StringHolder.invoke: no file shows which event field it fills")
    }
}
