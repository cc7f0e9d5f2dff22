package com.alvotia.internal

internal class ChannelAdapter(
    private val channel: Payload2<in MutableEvent>
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // A value that is null or not a MutableEvent makes the cast throw
        channel.send(event as MutableEvent)
    }
}
