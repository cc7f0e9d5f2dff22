package com.alvotia.internal

/**
 * An int that may be absent, as PlayServicesInfoProvider reports the play services version.
 */
data class NullableInt(@JvmField val value: Int?)
