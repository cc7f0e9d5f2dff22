/*
 * Casts its input to FlagListResult and converts it to JSON with SignalJsonMapper.
 */
package com.alvotia.internal

internal object FlagListMapper : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        val mapper = SignalJsonMapper
        val value = input as FlagListResult
        return mapper.toJson(value)
    }
}
