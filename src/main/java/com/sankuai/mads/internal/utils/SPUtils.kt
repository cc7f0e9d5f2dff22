/*
 * Lazily opens the "sp_mads" CipStorage instance with InternalMads.context on first access.
 */
package com.sankuai.mads.internal.utils

import com.meituan.android.cipstorage.CipStorage
import com.sankuai.mads.internal.InternalMads

internal object SPUtils {

    private val preferences by lazy {
        CipStorage.getInstance(InternalMads.context, "sp_mads")
    }

}
