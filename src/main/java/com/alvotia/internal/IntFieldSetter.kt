/*
 * Copies the stored priority, null included, onto any event given.
 */
package com.alvotia.internal

class IntFieldSetter(private val value: Int?): (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        event.priority = value
    }
}
