/*
 * Holds optional parts of a session: profile, device sample, events, network, alerts, location and
 * session id.
 */
package com.alvotia.internal

internal data class SessionState(
    val profile: RequestInfo? = null,
    val device: TimedSample? = null,
    val events: List<SessionEvent>? = null,
    val network: NetworkInfo? = null,
    val alerts: List<ClientInfo>? = null,
    val location: LocationInfo? = null,
    val sessionId: String? = null,
) {
    override fun toString(): String = super.toString()
}
