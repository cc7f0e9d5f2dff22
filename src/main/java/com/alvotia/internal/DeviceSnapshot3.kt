package com.alvotia.internal

/**
 * Device data snapshot
 */
internal data class DeviceSnapshot3(
    val startTime: Long,
    val endTime: Long,
    val eventCount: Int,
    val sequence: Int,
    val elapsed: Long,
    val label: String?,
    val token: String?,
    val enabled: Boolean?,
    val region: String?,
    val location: SessionPayload?,
    val deviceInfo: DeviceInfo4?
) {
    /**
     * Any.toString replaces the generated field dump, so token and location are not printed.
     */
    override fun toString(): String {
        return super.toString()
    }
}
