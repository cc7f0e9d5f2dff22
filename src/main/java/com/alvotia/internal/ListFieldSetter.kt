/*
 * Assigns the captured list to each event's stringList; this is the same ArrayList instance that
 * was passed in.
 */
package com.alvotia.internal

internal class ListFieldSetter(names: ArrayList<String>) : Function1<MutableEvent, Unit> {
    val names: List<String> = names

    override fun invoke(event: MutableEvent) {
        event.stringList = names
    }
}
