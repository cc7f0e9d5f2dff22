package com.alvotia.internal

import android.os.Environment
import android.os.StatFs

/**
 * Reads the sizes of the data partition (internal) and of the primary external storage.
 */
internal class StorageProvider {
    fun internalTotalBytes(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun internalFreeBytes(): Long = StatFs(Environment.getDataDirectory().path).freeBytes

    fun isEmulated(): Boolean = Environment.isExternalStorageEmulated()

    fun isRemovable(): Boolean = Environment.isExternalStorageRemovable()

    fun externalTotalBytes(): Long = StatFs(Environment.getExternalStorageDirectory().path).totalBytes

    fun externalFreeBytes(): Long = StatFs(Environment.getExternalStorageDirectory().path).freeBytes
}
