/*
 * Records a submitted event by first saving the user id if there is one. It then builds primary
 * info from the event fields and secondary info from the address, and sets the combined payload as
 * the scheduler's pending payload.
 */
package com.alvotia.internal

import com.alvotia.EventAddress
import com.alvotia.EventProperties

internal class EventSubmitAction(
    val userId: String?,
    val session: EventDispatcher,
    val eventName: String?,
    val address: EventAddress,
    val label: String?,
    val properties: EventProperties,
    val token: String?
) : (() -> Unit) {
    override fun invoke () {
        // A null user id skips the save, but the event is still built and set as pending.
        userId?.let { uid -> session.repository.save(uid) }
        val primary: PrimaryInfo = session.buffer.build(
            eventName, label, properties, token
        )
        val secondary: SecondaryInfo = AddressConverter.convert(address)
        val payload = Payload(primary, secondary)
        session.scheduler.pendingPayload.set(payload)
    }
}
