package com.alvotia.internal

/**
 * Holds information about a subscribed event listener.
 *
 * @param EventType The type of event this subscription listens to.
 * @property name Identifier for this listener.
 * @property filter Filter used to match events.
 * @property listener The callback to invoke when a matching event is emitted.
 */
internal data class EventSubscription<EventType : EventBase>(
    val name: String,
    val filter: EventFilter,
    val listener: (EventType) -> Unit,
) {
    /**
     * Uses Any.toString, so the name, filter and listener are not printed.
     */
    override fun toString(): String = super.toString()
}
