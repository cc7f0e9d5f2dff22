package com.alvotia.internal

/**
 * Numeric and boolean fields default to 0 or false, while strings default to null.
 */
internal data class DeviceSnapshot(
    val batteryLevel: Int? = 0,
    val carrier: String? = null,
    val networkType: Int? = 0,
    val model: String? = null,
    val charging: Boolean? = false,
    val screenWidth: Int? = 0,
    val screenHeight: Int? = 0,
    val rooted: Boolean? = false,
    val uptime: Long? = 0L
) {
    /**
     * Same defaults as the constructor, so an untouched builder matches DeviceSnapshot().
     */
    class Builder {
        var carrier: String? = null
        var model: String? = null
        var batteryLevel: Int? = 0
        var networkType: Int? = 0
        var charging: Boolean? = false
        var screenWidth: Int? = 0
        var screenHeight: Int? = 0
        var rooted: Boolean? = false
        var uptime: Long? = 0L
    }
}
