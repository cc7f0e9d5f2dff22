package com.alvotia.internal

data class DeviceInfo2(
    val timestampMs: Long,
    val uptimeMs: Long,
    val elapsedMs: Long,
    val deviceModel: String?,
    val osVersion: String?,
    val appVersion: String?,
    val carrier: String?,
    val brand: String?,
    val manufacturer: String?,
) {
    /**
     * Any.toString keeps these fields out of string output. Equality still compares them all.
     */
    override fun toString(): String = super.toString()
}
