/*
 * Assigns the stored list as the tags of any event given.
 */
package com.alvotia.internal

class ListFieldSetter2(private val entries: List<String>): (MutableEvent) -> Unit {
    override fun invoke(event: MutableEvent) {
        event.tags = entries
    }
}
