package com.alvotia.internal

internal object WymJsonSerializer : (WymRecord) -> Any {
    /**
     * Delegates to the record's own toJson; the result is typed as Any.
     */
    override fun invoke(p1: WymRecord): Any {
        with(p1) {
            return toJson()
        }
    }
}
