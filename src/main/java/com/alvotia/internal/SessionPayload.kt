package com.alvotia.internal

import android.telephony.CellInfo

/**
 * Numeric fields default to 0 and the others to null, so an unset count differs from an explicit
 * null.
 */
internal data class SessionPayload(
    val sessionId: Long? = 0L,
    val deviceId: String? = null,
    val appId: String? = null,
    val token: String? = null,
    val startTime: Long? = 0,
    val endTime: Long? = 0,
    val durationMs: Long? = 0,
    val locale: String? = null,
    val tags: List<String>? = null,
    val count: Long? = 0,
    val location: DeviceSnapshot? = null,
    val region: String? = null,
    val wifis: List<WifiSnapshot>? = null,
    val cells: List<CellInfo>? = null,
    val sequence: Long? = 0L,
    val enabled: Boolean? = false
) {
    /**
     * Delegates to Any.toString, so output shows the class name and hash, not the field values.
     */
    override fun toString(): String = super.toString()

    /**
     * The builder has lastUpdate but no cells or sequence. Its other defaults match the payload.
     */
    class SessionPayloadBuilder {
        var sessionId: Long? = 0L
        var deviceId: String? = null
        var appId: String? = null
        var token: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var durationMs: Long? = 0L
        var locale: String? = null
        var tags: List<String>? = null
        var count: Long? = 0L
        var location: DeviceSnapshot? = null
        var region: String? = null
        var wifis: List<WifiSnapshot>? = null
        var lastUpdate: Long? = 0L
        var enabled: Boolean? = false
    }

}
