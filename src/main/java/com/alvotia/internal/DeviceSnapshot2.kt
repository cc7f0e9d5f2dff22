package com.alvotia.internal

internal data class DeviceSnapshot2(
    /*0*/ @JvmField val timestamp: Long,
    /*1*/ @JvmField val timeZone: String,
    /*2*/ @JvmField val code: Int = 70202,
    /*3*/ @JvmField val message: String,
    /*4*/ @JvmField val stackTrace: String,
    /*5*/ @JvmField val urgent: Boolean,
    /*6*/ @JvmField val current: Boolean,
    /*7*/ @JvmField val deviceModel: String? = null,
    /*8*/ @JvmField val deviceBrand: String? = null,
    /*9*/ @JvmField val manufacturer: String? = null,
    /*10*/ @JvmField val osVersion: String? = null,
    /*11*/ @JvmField val sdkVersion: String? = null,
    /*12*/ @JvmField val installationId: String? = null,
    /*13*/ @JvmField val apiLevel: String? = null,
    /*14*/ @JvmField val packageName: String? = null,
    /*15*/ @JvmField val versionCode: Long? = null,
    /*16*/ @JvmField val versionName: String? = null,
    /*17*/ @JvmField val sequenceNumber: Long = 1753128052095L,
    /*18*/ @JvmField val buildFlavor: String,
    /*19*/ @JvmField val details: SnapshotRecord? = null
) {
    /**
     * Replaces the generated data-class toString with Any's default of class name and hash code,
     * so fields such as timeZone and buildFlavor never appear in string output.
     */
    override fun toString(): String = super.toString()
}
