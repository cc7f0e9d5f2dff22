package com.alvotia.internal

internal object BlyJsonSerializer : (FlagsRecord) -> Any {
    /**
     * Delegates to the record's toJson, the cached form BlyJsonDeserializer reads back.
     */
    override fun invoke(p1: FlagsRecord): Any {
        with(p1) {
            return toJson()
        }
    }
}
