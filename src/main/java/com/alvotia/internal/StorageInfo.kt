package com.alvotia.internal

/**
 * The device's storage as StorageInfoFetcher reads it: whether external storage is mounted,
 * emulated and removable, and the total and free bytes of internal and external storage.
 */
internal data class StorageInfo(
    val externalMounted: Boolean,
    val externalEmulated: Boolean,
    val internalTotalBytes: Long,
    val internalFreeBytes: Long,
    val externalRemovable: Boolean,
    val externalTotalBytes: Long,
    val externalFreeBytes: Long
) {
    override fun toString(): String = super.toString()
}
