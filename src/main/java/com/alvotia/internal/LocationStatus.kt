package com.alvotia.internal

internal data class LocationStatus(
    /*0*/ val gpsEnabled: Boolean,
    /*1*/ val networkEnabled: Boolean,
    /*2*/ val accuracy: Int,
    /*3*/ val satelliteCount: Int,
    /*4*/ val providerType: Int,
    /*5*/ val signalLevel: Int,
    /*6*/ val speed: Double,
    /*7*/ val bearing: Int,
    /*8*/ val provider: String?,
    /*9*/ val errorCode: Int?
) {
    /**
     * Any's default toString keeps these location fields out of logs and string output.
     */
    override fun toString(): String = super.toString()
}
