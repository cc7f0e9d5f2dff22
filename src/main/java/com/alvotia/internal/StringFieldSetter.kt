/*
 * Writes the captured string into each event's stringValue field.
 */
package com.alvotia.internal

internal class StringFieldSetter(val value: String) : Function1<MutableEvent, Unit> {
    override fun invoke(event: MutableEvent) {
        event.stringValue = value
    }
}
