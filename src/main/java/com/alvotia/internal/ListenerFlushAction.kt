/*
 * While the owner is active, calls each listener with its key, then empties every listener list.
 * The snapshot argument is ignored.
 */
package com.alvotia.internal

internal class ListenerFlushAction(
    private val owner: ConfigManager2,
) : (ConfigSnapshot) -> Unit {
    override fun invoke(_ignored: ConfigSnapshot) {
        if (owner.state.isActive()) {
            owner.listeners.forEach { (key, listeners) ->
                listeners.forEach { listener ->
                    listener.invoke(key)
                }
            }
            owner.listeners.values.forEach { it.clear() }
        }
    }
}
