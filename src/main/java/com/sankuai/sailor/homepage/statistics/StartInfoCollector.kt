/*
 * Picks the start-info source by SDK level. API 35 and later uses Api35StartInfoProvider; older
 * versions use the base provider and mark both indexes -1.
 */
package com.sankuai.sailor.homepage.statistics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

object StartInfoCollector {

    @SuppressLint("NewApi")
    fun collect(context: Context): IndexPair = when (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) 1 else 0) {
        1 -> {
            Api35StartInfoProvider().collect(context)
        }

        0 -> {
            val collect = StartInfoProvider().collect(context)
            collect.setSecondaryIndex(-1)
            collect.setPrimaryIndex(-1)
            collect
        }

        else -> throw NoWhenBranchMatchedException()
    }
}
