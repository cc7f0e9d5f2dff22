package com.alvotia.internal

/**
 * All fields default to null, meaning not set. toString uses Any's class-and-hash form, so values
 * such as serial and fingerprint are never printed.
 */
internal data class DeviceAttributes(
    val model: String? = null,
    val version: Int? = null,
    val brand: String? = null,
    val manufacturer: String? = null,
    val product: String? = null,
    val device: String? = null,
    val board: String? = null,
    val hardware: String? = null,
    val serial: String? = null,
    val fingerprint: String? = null,
    val display: String? = null,
    val buildId: String? = null,
    val release: String? = null,
    val language: String? = null,
    val country: String? = null,
    val timezone: String? = null,
    val carrier: String? = null,
    val networkType: String? = null,
    val osName: String? = null,
    val osVersion: String? = null,
    val userAgent: String? = null
) {
    // Identity-based representation instead of the generated field listing.
    override fun toString(): String = super.toString()
}
