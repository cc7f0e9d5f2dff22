package com.alvotia.internal

import org.json.JSONObject

/**
 * Writes a PrimaryResult as LocationTracker caches it; PrimaryParser reads it back. A null field
 * writes no key. The key names are our choice.
 */
internal object ResultMapper : (PrimaryResult) -> JSONObject {
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val ACCURACY = "accuracy"
    const val TIME = "time"
    const val IS_MOCK = "isMock"
    const val ALTITUDE = "altitude"
    const val BEARING = "bearing"
    const val SPEED = "speed"
    const val VERTICAL_ACCURACY = "verticalAccuracy"
    const val BEARING_ACCURACY = "bearingAccuracy"
    const val SPEED_ACCURACY = "speedAccuracy"
    const val PROVIDER = "provider"
    const val PERMISSION_STATUS = "permissionStatus"
    const val SOURCE = "source"
    const val EXTRA = "extra"

    override fun invoke(result: PrimaryResult): JSONObject = JSONObject().apply {
        put(LATITUDE, result.latitude)
        put(LONGITUDE, result.longitude)
        put(ACCURACY, result.accuracy.toDouble())
        put(TIME, result.time)
        put(IS_MOCK, result.isMock)
        put(ALTITUDE, result.altitude)
        put(BEARING, result.bearing?.toDouble())
        put(SPEED, result.speed?.toDouble())
        put(VERTICAL_ACCURACY, result.verticalAccuracy?.toDouble())
        put(BEARING_ACCURACY, result.bearingAccuracy?.toDouble())
        put(SPEED_ACCURACY, result.speedAccuracy?.toDouble())
        put(PROVIDER, result.provider)
        put(PERMISSION_STATUS, result.permissionStatus)
        put(SOURCE, result.source)
        put(EXTRA, result.extra)
    }
}
