/*
 * Holds optional location, carrier, device and locale details; every field defaults to null, so
 * callers can fill in only what they know.
 */
package com.alvotia.internal

import java.util.Locale

data class DeviceInfo3(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val carrier: String? = null,
    val model: String? = null,
    val osVersion: String? = null,
    val brand: String? = null,
    val deviceName: String? = null,
    val timezone: String? = null,
    val locale: String? = null,
    val region: String? = null,
    val language: String? = null,
    val countryCode: String? = null,
    val deviceLocale: Locale? = null
)
