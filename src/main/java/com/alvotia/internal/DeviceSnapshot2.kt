package com.alvotia.internal

internal data class DeviceSnapshot2(
    /*0*/ val timestampMillis: Long,
    /*1*/ val deviceId: String,
    /*2*/ val versionCode: Int = 70202,
    /*3*/ val osVersion: String,
    /*4*/ val model: String,
    /*5*/ val isRooted: Boolean,
    /*6*/ val isDebug: Boolean,
    /*7*/ val carrier: String? = null,
    /*8*/ val networkType: String? = null,
    /*9*/ val locale: String? = null,
    /*10*/ val timezone: String? = null,
    /*11*/ val manufacturer: String? = null,
    /*12*/ val brand: String? = null,
    /*13*/ val buildId: String? = null,
    /*14*/ val installSource: String? = null,
    /*15*/ val batteryPercent: Long? = null,
    /*16*/ val packageName: String? = null,
    /*17*/ val uptimeMillis: Long = 1753128052095L,
    /*18*/ val signature: String,
    /*19*/ val sensorData: SensorData? = null
) {
    /**
     * Replaces the generated data-class toString with Any's default of class name and hash code,
     * so fields such as deviceId and signature never appear in string output.
     */
    override fun toString(): String = super.toString()
}
