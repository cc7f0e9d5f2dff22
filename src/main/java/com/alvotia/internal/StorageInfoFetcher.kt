package com.alvotia.internal

import android.os.Environment

/**
 * Reports internal and external storage figures in one StorageInfo.
 */
internal class StorageInfoFetcher(private val storageSource: StorageProvider) :
    Collector<StorageInfo> {
    override val name by lazy { LazyStrings.storageInfoName.value }

    override fun collect(
        request: RequestContext2,
        k: ResponseHandler2
    ) {
        // An exception from any storage call fails the whole result rather than giving a partial
        // StorageInfo.
        k(runCatching {
            val internalTotal = storageSource.internalTotalBytes()
            val internalFree = storageSource.internalFreeBytes()
            NamedResult(
                LazyStrings.storageInfoName.value,
                StorageInfo(
                    Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED,
                    storageSource.isEmulated(),
                    internalTotal,
                    internalFree,
                    storageSource.isRemovable(),
                    storageSource.externalTotalBytes(),
                    storageSource.externalFreeBytes()
                )
            )
        })
    }
}
