package com.alvotia.internal

internal data class SignalSample(
    val level: Int,
    val frequency: Int,
    val timestamp: Long,
    val primary: Boolean,
    val hidden: Boolean,
    val ssid: String?,
    val bssid: String?,
    val channel: Int?,
    val secure: Boolean?,
) {
    /**
     * Uses Any.toString(), so ssid, bssid and the other fields never appear in the string
     */
    override fun toString(): String = super.toString()
}
